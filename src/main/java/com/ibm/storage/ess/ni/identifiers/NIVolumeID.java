/*
 * Identifies a volume by its LSS and volume number, with value equality on both, and prints it
 * after the LSS path.
 */
package com.ibm.storage.ess.ni.identifiers;

/**
 * A volume of an LSS.
 */
public class NIVolumeID extends NIResourceID
{
  private static final long serialVersionUID = 1L;
  private final NILSSID lssID;
  private final int volumeNumber;

  public NIVolumeID(NILSSID lssID, int volumeNumber)
  {
    this.lssID = lssID;
    this.volumeNumber = volumeNumber;
  }

  public NILSSID getLSSID()
  {
    return lssID;
  }

  public int getVolumeNumber()
  {
    return volumeNumber;
  }

  public boolean equals(Object other)
  {
    return other instanceof NIVolumeID && volumeNumber == ((NIVolumeID) other).volumeNumber
      && lssID.equals(((NIVolumeID) other).lssID);
  }

  public int hashCode()
  {
    return lssID.hashCode() * 31 + volumeNumber;
  }

  public String toString()
  {
    // E.g. volume 1 of LSS 0x10 on unit "10001" prints "ESS-10001/LSS-10/VOL-01".
    return lssID + "/VOL-" + String.format("%02X", volumeNumber);
  }
}
