/*
 * Carries one session's view on one LSS: an open flag, the member volume numbers there and the
 * async state, fixed at construction. It prints them on one line.
 */
package com.ibm.storage.ess.ni.application.results;

import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NISessionID;

import java.io.Serializable;
import java.util.Arrays;

/**
 * A session on an LSS: whether it is open, its member volumes there, and its async PPRC state.
 */
public class NIXDCSessionStatus implements Serializable
{
  private static final long serialVersionUID = 1L;
  private final NISessionID session;
  private final NILSSID lss;
  private final boolean open;
  /**
   * Plain volume numbers within the LSS, not NIVolumeIDs; the array is stored and returned as
   * passed, not copied.
   */
  private final int[] memberVolumes;
  private final String asyncState;

  public NIXDCSessionStatus(NISessionID session, NILSSID lss, boolean open, int[] memberVolumes,
                            String asyncState)
  {
    this.session = session;
    this.lss = lss;
    this.open = open;
    this.memberVolumes = memberVolumes;
    this.asyncState = asyncState;
  }

  public boolean isOpen()
  {
    return open;
  }

  public int[] getMemberVolumes()
  {
    return memberVolumes;
  }

  public String getAsyncState()
  {
    return asyncState;
  }

  public String toString()
  {
    // E.g. members {0, 1} print as "members=[0, 1]"; a null array prints "members=null".
    return session + " on " + lss + (open ? " open" : " not open") + " members="
      + Arrays.toString(memberVolumes) + " async=" + asyncState;
  }
}
