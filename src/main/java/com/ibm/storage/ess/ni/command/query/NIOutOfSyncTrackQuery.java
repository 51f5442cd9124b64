package com.ibm.storage.ess.ni.command.query;

/**
 * A query of the tracks out of sync of copy pairs.
 */
public abstract class NIOutOfSyncTrackQuery extends NIQuery
{
  private static final long serialVersionUID = 1L;
}
