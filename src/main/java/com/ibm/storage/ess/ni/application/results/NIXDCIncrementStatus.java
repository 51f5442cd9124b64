/*
 * Carries a session's async state on one LSS and the number of increments it has formed, all fixed
 * at construction, and prints them on one line.
 */
package com.ibm.storage.ess.ni.application.results;

import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NISessionID;

import java.io.Serializable;

/**
 * The async PPRC state of a session seen from an LSS, and how many increments it has formed.
 */
public class NIXDCIncrementStatus implements Serializable
{
  private static final long serialVersionUID = 1L;
  private final NISessionID session;
  private final NILSSID lss;
  private final String asyncState;
  private final int incrementCount;

  public NIXDCIncrementStatus(NISessionID session, NILSSID lss, String asyncState, int incrementCount)
  {
    this.session = session;
    this.lss = lss;
    this.asyncState = asyncState;
    this.incrementCount = incrementCount;
  }

  public String getAsyncState()
  {
    return asyncState;
  }

  public int getIncrementCount()
  {
    return incrementCount;
  }

  public String toString()
  {
    // E.g. session 1 on LSS 0x10 of unit "10001", with state "active" and 3 increments, gives
    // "SESSION-1 on ESS-10001/LSS-10: async=active increments=3".
    return session + " on " + lss + ": async=" + asyncState + " increments=" + incrementCount;
  }
}
