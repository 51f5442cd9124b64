package com.ibm.storage.ess.ni.option;

/**
 * Options of a PPRC path establish.
 */
public enum NIPPRCEstablishPath
{
  DEFAULT
}
