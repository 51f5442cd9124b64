/*
 * Looks up logical PPRC paths by local host port through the server's PPRC service. The
 * constructor keeps the port identifiers, and execute passes them to the queryPPRCPath overload
 * that takes ports. It either stores the returned paths or records an exception with setException,
 * which getResults and toStringImpl then reflect.
 */
package com.ibm.storage.ess.ni.command.query;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NILogicalPPRCPath;
import com.ibm.storage.ess.ni.communication.common.NIClientInterface;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnknownServerException;
import com.ibm.storage.ess.ni.identifiers.NIHostPortID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.server.common.NIServer;
import com.ibm.storage.ess.ni.services.NIPPRCService;

public class NIPPRCPathQuery extends NIQuery {

  private static final Logger logger = NILoggerFactory.getLogger(NIPPRCPathQuery.class);
  private static final long serialVersionUID = 1L;
  private NIHostPortID[] localPort = null;
  /**
   * Written only on a successful service call, so it is null before execute and after a first
   * failed call.
   */
  private NILogicalPPRCPath[] results = null;

  public NIPPRCPathQuery(NIHostPortID[] portID) {
    localPort = portID;
  }

  public void execute(NIServer server, NIClientInterface client) {
    NIPPRCService service = server.getPPRCService();

    try {
      results = service.queryPPRCPath(localPort);
    } catch(NIUnauthorizedServerException e) {
      // An unauthorized failure is stored as is and is not logged, and it is caught before the
      // general server exception branch.
      setException(e);
    } catch (NIServerException e) {
      logger.error("NIServerException:  ", new Object[]{e});
      setException(e);
    } catch (Exception e) {
      // Any other exception is logged and then swapped for a generic NIUnknownServerException
      // before being recorded.
      logger.error("Exception:  ", new Object[]{e});
      setException(new NIUnknownServerException(0));
    }
  }

  public NILogicalPPRCPath[] getResults() { return results; }

  public String toStringImpl() {
    StringBuffer buff = new StringBuffer();
    buff.append("ports: ");
    // Two ports give "ports: " followed by two lines indented three spaces; a null array appends
    // null directly after the label.
    if( localPort != null ) {
      for(int i=0; i<localPort.length; i++) {
        buff.append("\n   ").append(localPort[i]);
      }
    } else {
      buff.append(localPort);
    }

    buff.append("\nresults: ");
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
