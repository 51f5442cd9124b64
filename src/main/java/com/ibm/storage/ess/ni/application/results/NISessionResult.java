/*
 * Adds the LSS and session to an NIResult's return code and message, and prints all of them on one
 * line.
 */
package com.ibm.storage.ess.ni.application.results;

import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NISessionID;

/**
 * The outcome of a session action on one LSS.
 */
public class NISessionResult extends NIResult
{
  private static final long serialVersionUID = 1L;
  private final NILSSID lss;
  private final NISessionID session;

  public NISessionResult(NILSSID lss, NISessionID session, int returnCode, String message)
  {
    super(returnCode, message);
    this.lss = lss;
    this.session = session;
  }

  public String toString()
  {
    // E.g. "ESS-10001/LSS-10:SESSION-1: rc=0 ok".
    return lss + ":" + session + ": " + super.toString();
  }
}
