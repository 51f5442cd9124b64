/*
 * Groups the PPRC actions, path actions among them; it adds nothing else.
 */
package com.ibm.storage.ess.ni.command.action;

/**
 * A PPRC action.
 */
public abstract class NIPPRCAction extends NIAction
{
  private static final long serialVersionUID = 1L;
}
