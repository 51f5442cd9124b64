/*
 * Queries the increment status of an XDC session on one LSS through the server's asynchronous PPRC
 * service. The constructor keeps the session, the LSS and the option list, and execute passes all
 * three to queryXDCIncrementStatus. The call either stores the single status object or records an
 * exception with setException, and getResults and toStringImpl report that outcome.
 */
package com.ibm.storage.ess.ni.command.query;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NIXDCIncrementStatus;
import com.ibm.storage.ess.ni.communication.common.NIClientInterface;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnknownServerException;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NISessionID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.option.NIXDCQueryIncr;
import com.ibm.storage.ess.ni.server.common.NIServer;
import com.ibm.storage.ess.ni.services.NIAsyncPPRCService;

public class NIXDCIncrementStatusQuery extends NIQuery {

  private static final Logger logger = NILoggerFactory.getLogger(NIXDCIncrementStatusQuery.class);
  private static final long serialVersionUID = 1L;  
  private NISessionID sessionID = null;
  private NILSSID lss = null;
  private NIXDCQueryIncr[] options = null;
  /**
   * A single status object rather than an array; it stays null until a successful execute.
   */
  private NIXDCIncrementStatus results = null;
  
  public NIXDCIncrementStatusQuery(NISessionID sessionID, NILSSID lss, NIXDCQueryIncr[] options) {
    this.sessionID = sessionID;
    this.lss = lss;
    this.options = options;
  }
  
  public void execute(NIServer server, NIClientInterface nici) {
    NIAsyncPPRCService service = server.getAsyncPPRCService();
    
    try {
      results = service.queryXDCIncrementStatus(sessionID,lss,options);
    } catch(NIUnauthorizedServerException e) {
      setException(e);
    } catch(NIServerException e) {
      logger.error("NIServerException: ", new Object[]{e});
      setException(e);
    } catch(Exception e) {
      // Anything else is logged and then replaced by a generic NIUnknownServerException, hiding
      // the original type.
      logger.error("Exception ", new Object[]{e});
      setException(new NIUnknownServerException(0));      
    }
  }
  
  public NIXDCIncrementStatus getResults() {
    return results;
  }
  
  public String toStringImpl() {
     StringBuffer buff = new StringBuffer();
     // Session and LSS are joined by a colon, and either one prints as null when absent.
     buff.append(sessionID).append(":").append(lss);
     
     buff.append("\noptions: ");
     // Each option gets its own line with no indentation; a null option array prints null after
     // the label.
     if( options != null ) {
       for(int i=0; i<options.length; i++) {
         buff.append('\n').append(options[i]);
       }
     } else {
       buff.append(options);
     }

     // The status object is appended as a whole, so a failed or not-yet-run query shows "results:
     // null".
     buff.append("\nresults: ").append(results);    
     return buff.toString();     
  }
}
