package com.ibm.storage.ess.ni.application.results;

import java.io.Serializable;

/**
 * The outcome of an action: a return code, 0 for success, and a message.
 */
public class NIResult implements Serializable
{
  private static final long serialVersionUID = 1L;
  private final int returnCode;
  private final String message;

  public NIResult(int returnCode, String message)
  {
    this.returnCode = returnCode;
    this.message = message;
  }

  public int getReturnCode()
  {
    return returnCode;
  }

  public String getMessage()
  {
    return message;
  }

  public String toString()
  {
    return "rc=" + returnCode + " " + message;
  }
}
