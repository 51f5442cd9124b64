/*
 * Abstract base for the relationship queries, holding the results array that subclasses assign in
 * execute and rendering it as text.
 */
package com.ibm.storage.ess.ni.command.query;

import com.ibm.storage.ess.ni.application.results.NIRelationship;

public abstract class NIRelationshipQuery extends NIQuery {

  private static final long serialVersionUID = 1L;
  protected NIRelationship[] results = null;

  /**
   * Returns the field itself, not a copy, so callers share the array held by the query.
   */
  public NIRelationship[] getResults() { return results; }
  
  protected String toStringImpl() {
    StringBuffer buff = new StringBuffer();
    buff.append("results: ");
    if( results != null ) {
      for(int i=0; i<results.length; i++) {
        buff.append("\n   ").append(results[i]);
      }
    } else {
      buff.append(results);
    }

    return buff.toString();
  }
}
