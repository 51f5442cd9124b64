/*
 * Identifies an LSS by its unit and LSS number; two LSSs are equal only when both match. It is the
 * parent part of each NIVolumeID.
 */
package com.ibm.storage.ess.ni.identifiers;

/**
 * A logical subsystem (LSS) of a storage unit.
 */
public class NILSSID extends NIResourceID
{
  private static final long serialVersionUID = 1L;
  private final NIESSID essID;
  private final int lssNumber;

  public NILSSID(NIESSID essID, int lssNumber)
  {
    this.essID = essID;
    this.lssNumber = lssNumber;
  }

  public NIESSID getESSID()
  {
    return essID;
  }

  public int getLSSNumber()
  {
    return lssNumber;
  }

  public boolean equals(Object other)
  {
    return other instanceof NILSSID && lssNumber == ((NILSSID) other).lssNumber
      && essID.equals(((NILSSID) other).essID);
  }

  public int hashCode()
  {
    return essID.hashCode() * 31 + lssNumber;
  }

  public String toString()
  {
    // At least two uppercase hex digits: 0x10 gives "LSS-10", 5 gives "LSS-05" and 300 gives
    // "LSS-12C".
    return essID + "/LSS-" + String.format("%02X", lssNumber);
  }
}
