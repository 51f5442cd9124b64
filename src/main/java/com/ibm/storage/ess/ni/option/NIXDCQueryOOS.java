package com.ibm.storage.ess.ni.option;

/**
 * Options of the XDC out of sync query.
 */
public enum NIXDCQueryOOS
{
  DEFAULT
}
