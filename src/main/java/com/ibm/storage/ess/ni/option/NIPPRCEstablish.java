package com.ibm.storage.ess.ni.option;

/**
 * Options of a PPRC pair establish: NOCOPY starts the pair with no tracks out of sync.
 */
public enum NIPPRCEstablish
{
  NOCOPY
}
