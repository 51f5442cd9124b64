package com.ibm.storage.ess.ni.application.results;

import com.ibm.storage.ess.ni.identifiers.NISessionID;

/**
 * The outcome of an asynchronous PPRC action on one session.
 */
public class NIAsyncPPRCResult extends NIResult
{
  private static final long serialVersionUID = 1L;
  private final NISessionID session;

  public NIAsyncPPRCResult(NISessionID session, int returnCode, String message)
  {
    super(returnCode, message);
    this.session = session;
  }

  public String toString()
  {
    return session + ": " + super.toString();
  }
}
