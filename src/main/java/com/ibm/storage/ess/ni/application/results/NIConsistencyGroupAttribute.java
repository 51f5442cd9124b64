/*
 * Carries an LSS's consistency group heavy mode flag and timeout, both fixed at construction, and
 * prints them as key=value pairs, e.g. "heavyMode=true timeout=120".
 */
package com.ibm.storage.ess.ni.application.results;

import java.io.Serializable;

/**
 * The consistency group setting of an LSS: heavy mode and timeout.
 */
public class NIConsistencyGroupAttribute implements Serializable
{
  private static final long serialVersionUID = 1L;
  private final boolean heavyMode;
  private final long timeout;

  public NIConsistencyGroupAttribute(boolean heavyMode, long timeout)
  {
    this.heavyMode = heavyMode;
    this.timeout = timeout;
  }

  public boolean isHeavyMode()
  {
    return heavyMode;
  }

  public long getTimeout()
  {
    return timeout;
  }

  public String toString()
  {
    return "heavyMode=" + heavyMode + " timeout=" + timeout;
  }
}
