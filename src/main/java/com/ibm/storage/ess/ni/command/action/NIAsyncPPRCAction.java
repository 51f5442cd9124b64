package com.ibm.storage.ess.ni.command.action;

/**
 * An asynchronous PPRC action.
 */
public abstract class NIAsyncPPRCAction extends NIAction
{
  private static final long serialVersionUID = 1L;
}
