package com.ibm.storage.ess.ni.application.results;

import java.io.Serializable;

/**
 * The outcome of a copy action for one item: a volume pair, an LSS or an LSS pair.
 */
public class NICopyResult extends NIResult
{
  private static final long serialVersionUID = 1L;
  private final Serializable subject;

  public NICopyResult(Serializable subject, int returnCode, String message)
  {
    super(returnCode, message);
    this.subject = subject;
  }

  public String toString()
  {
    return subject + ": " + super.toString();
  }
}
