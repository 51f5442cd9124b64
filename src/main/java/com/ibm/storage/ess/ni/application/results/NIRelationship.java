/*
 * Carries a copy relationship's source and target volumes, its state text and how many tracks are
 * out of sync, all set once at construction. It prints them as one line.
 */
package com.ibm.storage.ess.ni.application.results;

import com.ibm.storage.ess.ni.identifiers.NIVolumeID;

import java.io.Serializable;

/**
 * A copy relationship between a source and a target volume.
 */
public class NIRelationship implements Serializable
{
  private static final long serialVersionUID = 1L;
  private final NIVolumeID source;
  private final NIVolumeID target;
  private final String state;
  private final long outOfSyncTracks;

  public NIRelationship(NIVolumeID source, NIVolumeID target, String state, long outOfSyncTracks)
  {
    this.source = source;
    this.target = target;
    this.state = state;
    this.outOfSyncTracks = outOfSyncTracks;
  }

  public NIVolumeID getSource()
  {
    return source;
  }

  public NIVolumeID getTarget()
  {
    return target;
  }

  public String getState()
  {
    return state;
  }

  public long getOutOfSyncTracks()
  {
    return outOfSyncTracks;
  }

  public String toString()
  {
    // The state string goes between the pair and the track count, e.g. state "copying" and 12
    // tracks give "... copying, 12 tracks out of sync".
    return source + " -> " + target + " " + state + ", " + outOfSyncTracks + " tracks out of sync";
  }
}
