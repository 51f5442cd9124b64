/*
 * Wraps the identifiers a logical configuration query returned, and prints a count followed by one
 * identifier per line.
 */
package com.ibm.storage.ess.ni.application.results;

import com.ibm.storage.ess.ni.identifiers.NIResourceID;

import java.io.Serializable;

/**
 * The LSSs or volumes that a logical configuration query found.
 */
public class NIConfigQueryResult implements Serializable
{
  private static final long serialVersionUID = 1L;
  private final NIResourceID[] ids;

  public NIConfigQueryResult(NIResourceID[] ids)
  {
    this.ids = ids;
  }

  public NIResourceID[] getIDs()
  {
    return ids;
  }

  public String toString()
  {
    // E.g. one LSS gives "1 found\nESS-10001/LSS-10"; an empty array gives just "0 found".
    StringBuffer buf = new StringBuffer().append(ids.length).append(" found");
    for (int i = 0; i < ids.length; i++)
    {
      buf.append('\n').append(ids[i]);
    }
    return buf.toString();
  }
}
