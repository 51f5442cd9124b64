package com.ibm.storage.ess.ni.event;

import com.ibm.storage.ess.ni.communication.common.NIClientInterface;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the event types that each client has subscribed to.
 */
public class NIEventServer
{
  private final Map<NIClientInterface, NIEventImpl[]> subscriptions = new HashMap<NIClientInterface, NIEventImpl[]>();

  /**
   * @return false, and nothing kept, when events is null
   */
  public synchronized boolean setSubscriber(NIClientInterface client, NIEventImpl[] events)
  {
    if (events == null)
    {
      return false;
    }
    subscriptions.put(client, events.clone());
    return true;
  }
}
