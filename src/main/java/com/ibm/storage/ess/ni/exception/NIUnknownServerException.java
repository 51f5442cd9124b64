package com.ibm.storage.ess.ni.exception;

/**
 * Stands for a failure that is not a server exception; its cause is kept only in the log.
 */
public class NIUnknownServerException extends NIServerException
{
  private static final long serialVersionUID = 1L;

  public NIUnknownServerException(int code)
  {
    super(code, "unknown server error");
  }
}
