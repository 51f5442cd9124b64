/*
 * Carries the out-of-sync track count of a session's member volumes on one LSS, and prints it on
 * one line.
 */
package com.ibm.storage.ess.ni.application.results;

import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NISessionID;

import java.io.Serializable;

/**
 * The tracks out of sync of a session's member volumes on an LSS.
 */
public class NIXDCOutOfSyncStatus implements Serializable
{
  private static final long serialVersionUID = 1L;
  private final NISessionID session;
  private final NILSSID lss;
  private final long outOfSyncTracks;

  public NIXDCOutOfSyncStatus(NISessionID session, NILSSID lss, long outOfSyncTracks)
  {
    this.session = session;
    this.lss = lss;
    this.outOfSyncTracks = outOfSyncTracks;
  }

  public long getOutOfSyncTracks()
  {
    return outOfSyncTracks;
  }

  public String toString()
  {
    // E.g. session 2 on ESS-10001/LSS-10 with 40 tracks gives "SESSION-2 on ESS-10001/LSS-10: 40
    // tracks out of sync".
    return session + " on " + lss + ": " + outOfSyncTracks + " tracks out of sync";
  }
}
