/*
 * Holds a source LSS, a target LSS and the candidate connections between them. It prints the path
 * on one line, with each connection in brackets.
 */
package com.ibm.storage.ess.ni.application.results;

import com.ibm.storage.ess.ni.identifiers.NILSSID;

import java.io.Serializable;

/**
 * A PPRC path from a source LSS to a target LSS over its connections.
 */
public class NILogicalPPRCPath implements Serializable
{
  private static final long serialVersionUID = 1L;
  private final NILSSID source;
  private final NILSSID target;
  private final NIPPRCCandidateConnection[] connections;

  public NILogicalPPRCPath(NILSSID source, NILSSID target, NIPPRCCandidateConnection[] connections)
  {
    this.source = source;
    this.target = target;
    this.connections = connections;
  }

  public NILSSID getSource()
  {
    return source;
  }

  public NILSSID getTarget()
  {
    return target;
  }

  public NIPPRCCandidateConnection[] getConnections()
  {
    return connections;
  }

  public String toString()
  {
    // E.g. "ESS-10001/LSS-10 -> ESS-20002/LSS-11 over [FCP ESS-10001/PORT-0 -> ESS-20002/PORT-1]";
    // an empty array leaves the line ending in "over".
    StringBuffer buf = new StringBuffer().append(source).append(" -> ").append(target).append(" over");
    for (int i = 0; i < connections.length; i++)
    {
      buf.append(' ').append('[').append(connections[i]).append(']');
    }
    return buf.toString();
  }
}
