package com.ibm.storage.ess.ni.option;

/**
 * Options of a FlashCopy establish: FREEZE puts the source LSS into long busy until a reset.
 */
public enum NIFlashCopyEstablish
{
  FREEZE
}
