package com.ibm.storage.ess.ni.command;

import com.ibm.storage.ess.ni.communication.common.NIClientInterface;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.server.common.NIServer;

import java.io.Serializable;

/**
 * A command that a client makes and the server runs. execute calls one of the server's services,
 * keeps the results, and records a failure with setException instead of throwing it.
 */
public abstract class NICommand implements Serializable
{
  private static final long serialVersionUID = 1L;
  private NIServerException exception = null;

  public abstract void execute(NIServer server, NIClientInterface clientInterface);

  protected abstract String toStringImpl();

  protected void setException(NIServerException exception)
  {
    this.exception = exception;
  }

  /**
   * The failure recorded by execute, or null when there was none.
   */
  public NIServerException getException()
  {
    return exception;
  }

  public String toString()
  {
    StringBuffer buf = new StringBuffer();
    buf.append(getClass().getName()).append(" [\n").append(toStringImpl()).append("\n]");
    if (exception != null)
    {
      buf.append(" exception: ").append(exception);
    }
    return buf.toString();
  }
}
