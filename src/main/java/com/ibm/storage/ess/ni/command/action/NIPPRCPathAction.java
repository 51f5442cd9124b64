package com.ibm.storage.ess.ni.command.action;

/**
 * An action on a PPRC path between two LSSs.
 */
public abstract class NIPPRCPathAction extends NIPPRCAction
{
  private static final long serialVersionUID = 1L;
}
