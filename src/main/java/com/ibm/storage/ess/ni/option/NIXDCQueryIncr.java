package com.ibm.storage.ess.ni.option;

/**
 * Options of the XDC increment status query.
 */
public enum NIXDCQueryIncr
{
  DEFAULT
}
