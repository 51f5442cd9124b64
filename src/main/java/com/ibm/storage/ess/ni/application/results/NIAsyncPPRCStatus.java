/*
 * Holds, for one LSS, the asynchronous PPRC session it belongs to, with its role, state and three
 * timing values, and prints them as one line. All of them are fixed at construction.
 */
package com.ibm.storage.ess.ni.application.results;

import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NISessionID;

import java.io.Serializable;

/**
 * The asynchronous PPRC session an LSS is master or subordinate of; session is null when there is
 * none.
 */
public class NIAsyncPPRCStatus implements Serializable
{
  private static final long serialVersionUID = 1L;
  private final NILSSID lss;
  private final NISessionID session;
  private final String role;
  private final String state;
  private final int cgIntervalTime;
  private final int extDistConsisTime;
  private final int maxCGDrainTime;

  public NIAsyncPPRCStatus(NILSSID lss, NISessionID session, String role, String state,
                           int cgIntervalTime, int extDistConsisTime, int maxCGDrainTime)
  {
    this.lss = lss;
    this.session = session;
    this.role = role;
    this.state = state;
    this.cgIntervalTime = cgIntervalTime;
    this.extDistConsisTime = extDistConsisTime;
    this.maxCGDrainTime = maxCGDrainTime;
  }

  public NISessionID getSession()
  {
    return session;
  }

  public String getRole()
  {
    return role;
  }

  public String getState()
  {
    return state;
  }

  public int getCGIntervalTime()
  {
    return cgIntervalTime;
  }

  public String toString()
  {
    // With no session, the role, state and times are not printed even if set, e.g. "no async PPRC
    // session on ESS-10001/LSS-10".
    if (session == null)
    {
      return "no async PPRC session on " + lss;
    }
    // Role and state are printed as given, between the LSS and the session, e.g. role "master"
    // gives "ESS-10001/LSS-10 master of SESSION-1 ..." followed by the state and the three times.
    return lss + " " + role + " of " + session + " " + state + " cgIntervalTime=" + cgIntervalTime
      + " extDistConsisTime=" + extDistConsisTime + " maxCGDrainTime=" + maxCGDrainTime;
  }
}
