package com.ibm.storage.ess.ni.command.query;

/**
 * A query of the connections that can carry PPRC between two LSSs.
 */
public abstract class NIPPRCCandidateConnectionQuery extends NIQuery
{
  private static final long serialVersionUID = 1L;
}
