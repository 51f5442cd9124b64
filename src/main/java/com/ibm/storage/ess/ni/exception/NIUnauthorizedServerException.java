package com.ibm.storage.ess.ni.exception;

/**
 * The client may not run what it asked for.
 */
public class NIUnauthorizedServerException extends NIServerException
{
  private static final long serialVersionUID = 1L;

  public NIUnauthorizedServerException(int code, String message)
  {
    super(code, message);
  }
}
