package com.ibm.storage.ess.ni.option;

/**
 * Options of a PPRC pair suspend.
 */
public enum NIPPRCSuspend
{
  DEFAULT
}
