package com.ibm.storage.ess.ni.option;

/**
 * Options of a PPRC path removal: FORCE removes a path that pairs still use.
 */
public enum NIPPRCRemovePath
{
  FORCE
}
