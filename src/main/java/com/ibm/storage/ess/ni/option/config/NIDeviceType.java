package com.ibm.storage.ess.ni.option.config;

/**
 * The kind of device an LSS and its volumes emulate.
 */
public enum NIDeviceType
{
  CKD, FB
}
