/*
 * Identifies a host port by its unit and port number; two ports are equal only when both match. It
 * prints as, e.g., "ESS-10001/PORT-3".
 */
package com.ibm.storage.ess.ni.identifiers;

/**
 * A host port of a storage unit.
 */
public class NIHostPortID extends NIResourceID
{
  private static final long serialVersionUID = 1L;
  private final NIESSID essID;
  private final int portNumber;

  public NIHostPortID(NIESSID essID, int portNumber)
  {
    this.essID = essID;
    this.portNumber = portNumber;
  }

  public NIESSID getESSID()
  {
    return essID;
  }

  public int getPortNumber()
  {
    return portNumber;
  }

  public boolean equals(Object other)
  {
    return other instanceof NIHostPortID && portNumber == ((NIHostPortID) other).portNumber
      && essID.equals(((NIHostPortID) other).essID);
  }

  public int hashCode()
  {
    // The unit's hash times 31 plus the port number, the same recipe NILSSID and NIVolumeID use.
    return essID.hashCode() * 31 + portNumber;
  }

  public String toString()
  {
    return essID + "/PORT-" + portNumber;
  }
}
