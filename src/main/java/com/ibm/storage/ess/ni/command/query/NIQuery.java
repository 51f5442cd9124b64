package com.ibm.storage.ess.ni.command.query;

import com.ibm.storage.ess.ni.command.NICommand;

/**
 * A command that reads from the server without changing it.
 */
public abstract class NIQuery extends NICommand
{
  private static final long serialVersionUID = 1L;
}
