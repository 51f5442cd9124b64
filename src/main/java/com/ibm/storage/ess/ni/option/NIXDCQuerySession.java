package com.ibm.storage.ess.ni.option;

/**
 * Options of the XDC session query.
 */
public enum NIXDCQuerySession
{
  DEFAULT
}
