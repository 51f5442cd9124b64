/*
 * Base of the PPRC candidate connection kinds. A subclass passes its kind label, and toString
 * prints that label before the two host ports.
 */
package com.ibm.storage.ess.ni.application.results;

import com.ibm.storage.ess.ni.identifiers.NIHostPortID;

import java.io.Serializable;

/**
 * A connection from a local host port to a remote one that can carry PPRC.
 */
public abstract class NIPPRCCandidateConnection implements Serializable
{
  private static final long serialVersionUID = 1L;
  /**
   * The label a subclass supplies, such as "ESCON" or "FCP".
   */
  private final String kind;
  private final NIHostPortID localPort;
  private final NIHostPortID remotePort;

  protected NIPPRCCandidateConnection(String kind, NIHostPortID localPort, NIHostPortID remotePort)
  {
    this.kind = kind;
    this.localPort = localPort;
    this.remotePort = remotePort;
  }

  public NIHostPortID getLocalPort()
  {
    return localPort;
  }

  public NIHostPortID getRemotePort()
  {
    return remotePort;
  }

  public String toString()
  {
    // E.g. "FCP ESS-10001/PORT-0 -> ESS-20002/PORT-1".
    return kind + " " + localPort + " -> " + remotePort;
  }
}
