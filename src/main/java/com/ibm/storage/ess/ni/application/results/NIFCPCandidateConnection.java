/*
 * Labels a PPRC candidate connection as FCP; apart from the kind, all state and printing come from
 * NIPPRCCandidateConnection.
 */
package com.ibm.storage.ess.ni.application.results;

import com.ibm.storage.ess.ni.identifiers.NIHostPortID;

/**
 * A FCP connection that can carry PPRC.
 */
public class NIFCPCandidateConnection extends NIPPRCCandidateConnection
{
  private static final long serialVersionUID = 1L;

  public NIFCPCandidateConnection(NIHostPortID localPort, NIHostPortID remotePort)
  {
    super("FCP", localPort, remotePort);
  }
}
