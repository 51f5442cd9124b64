package com.ibm.storage.ess.ni.option;

/**
 * What a session action does: open or close a session, add or remove its member volumes.
 */
public enum NISession
{
  OPEN, CLOSE, ADD_VOLUMES, REMOVE_VOLUMES
}
