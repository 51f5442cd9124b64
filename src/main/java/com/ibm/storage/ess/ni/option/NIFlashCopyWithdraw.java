package com.ibm.storage.ess.ni.option;

/**
 * Options of a FlashCopy withdraw.
 */
public enum NIFlashCopyWithdraw
{
  DEFAULT
}
