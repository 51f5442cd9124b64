package com.ibm.storage.ess.ni.command.action;

import com.ibm.storage.ess.ni.command.NICommand;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;

/**
 * A command that changes the state of the storage units.
 */
public abstract class NIAction extends NICommand
{
  private static final long serialVersionUID = 1L;

  /**
   * The resources the action works on, or null when it names none.
   */
  public abstract NIResourceID[] getResources();
}
