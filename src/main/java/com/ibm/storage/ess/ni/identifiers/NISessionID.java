package com.ibm.storage.ess.ni.identifiers;

import java.io.Serializable;

/**
 * A session, known by its number on each LSS it is opened on.
 */
public class NISessionID implements Serializable
{
  private static final long serialVersionUID = 1L;
  private final int sessionNumber;

  public NISessionID(int sessionNumber)
  {
    this.sessionNumber = sessionNumber;
  }

  public int getSessionNumber()
  {
    return sessionNumber;
  }

  public boolean equals(Object other)
  {
    return other instanceof NISessionID && sessionNumber == ((NISessionID) other).sessionNumber;
  }

  public int hashCode()
  {
    return sessionNumber;
  }

  public String toString()
  {
    return "SESSION-" + sessionNumber;
  }
}
