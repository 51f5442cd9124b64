/*
 * Groups the FlashCopy actions; it adds nothing to NIAction but its type.
 */
package com.ibm.storage.ess.ni.command.action;

/**
 * A FlashCopy action.
 */
public abstract class NIFlashCopyAction extends NIAction
{
  private static final long serialVersionUID = 1L;
}
