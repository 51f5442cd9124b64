package com.ibm.storage.ess.ni.event;

import java.io.Serializable;

/**
 * One event type that a client subscribes to.
 */
public class NIEventImpl implements Serializable
{
  private static final long serialVersionUID = 1L;
  private final String eventType;

  public NIEventImpl(String eventType)
  {
    this.eventType = eventType;
  }

  public String toString()
  {
    return eventType;
  }
}
