package com.ibm.storage.ess.ni.command.action;

/**
 * An action on a session of an LSS.
 */
public abstract class NISessionAction extends NIAction
{
  private static final long serialVersionUID = 1L;
}
