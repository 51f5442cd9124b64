/*
 * Labels a PPRC candidate connection as ESCON; apart from the kind, all state and printing come
 * from NIPPRCCandidateConnection.
 */
package com.ibm.storage.ess.ni.application.results;

import com.ibm.storage.ess.ni.identifiers.NIHostPortID;

/**
 * A ESCON connection that can carry PPRC.
 */
public class NIESCONCandidateConnection extends NIPPRCCandidateConnection
{
  private static final long serialVersionUID = 1L;

  public NIESCONCandidateConnection(NIHostPortID localPort, NIHostPortID remotePort)
  {
    super("ESCON", localPort, remotePort);
  }
}
