package com.ibm.storage.ess.ni.exception;

/**
 * A failure on the server side, with the code that tells what went wrong.
 */
public class NIServerException extends Exception
{
  private static final long serialVersionUID = 1L;
  private final int code;

  public NIServerException(int code, String message)
  {
    super(message);
    this.code = code;
  }

  public int getCode()
  {
    return code;
  }

  public String toString()
  {
    return getClass().getName() + "(" + code + "): " + getMessage();
  }
}
