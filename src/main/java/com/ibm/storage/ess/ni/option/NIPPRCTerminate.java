package com.ibm.storage.ess.ni.option;

/**
 * Options of a PPRC pair terminate.
 */
public enum NIPPRCTerminate
{
  DEFAULT
}
