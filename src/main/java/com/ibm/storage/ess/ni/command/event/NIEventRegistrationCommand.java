/*
 * Registers the calling client interface with the server's event server as a subscriber to a set
 * of event types, and records whether that succeeded. setEvents must be called before execute,
 * otherwise a null event list is passed to setSubscriber. getExecuteResult reports false until
 * execute has run and succeeded.
 */
package com.ibm.storage.ess.ni.command.event;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.command.NICommand;
import com.ibm.storage.ess.ni.communication.common.NIClientInterface;
import com.ibm.storage.ess.ni.event.NIEventImpl;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.server.common.NIServer;

public class NIEventRegistrationCommand extends NICommand
{
  private static final Logger logger = NILoggerFactory.getLogger(NIEventRegistrationCommand.class);
  
  private NIEventImpl[] events = null;
  private boolean result;
  private static final long serialVersionUID = 1L;

  public NIEventRegistrationCommand() {}

  public void execute(NIServer server, NIClientInterface clientInterface)
  {
    // The boolean from setSubscriber becomes the command's result; a failure sets no exception and
    // only writes an error log entry.
    this.result = server.getEventServer().setSubscriber(clientInterface, this.events);
    if (this.result)
    {
      this.logger.debug_general("event registration was successful", "NIEventRegistrationCommand", "execute", null);
    }
    else
    {
      this.logger.error("event registration failed", "NIEventRegistrationCommand", "execute", null);
    }
  }

  public void setEvents(NIEventImpl[] event) {
    this.events = event;
  }

  public boolean getExecuteResult() {
    return this.result;
  }

  protected String toStringImpl() {
    StringBuffer buf = new StringBuffer();
    buf.append("registered event types:\n");
    // The null check in the loop condition lets an unset event list print just the header line
    // before the result.
    for (int i = 0; this.events != null && i < this.events.length; i++) {
      buf.append(this.events[i]).append('\n');
    }
    buf.append("result: ").append(this.result);
    return buf.toString();
  }
}
