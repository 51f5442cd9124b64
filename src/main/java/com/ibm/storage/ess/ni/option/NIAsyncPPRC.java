package com.ibm.storage.ess.ni.option;

/**
 * Options of the asynchronous PPRC actions.
 */
public enum NIAsyncPPRC
{
  DEFAULT
}
