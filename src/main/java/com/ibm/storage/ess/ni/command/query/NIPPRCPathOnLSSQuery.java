/*
 * Looks up logical PPRC paths for a set of source LSS identifiers through the server's PPRC
 * service. The constructor keeps the identifiers, and execute hands them to queryPPRCPath. It
 * either stores the returned paths or records the failure with setException, and getResults and
 * toStringImpl read that outcome afterwards.
 */
package com.ibm.storage.ess.ni.command.query;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NILogicalPPRCPath;
import com.ibm.storage.ess.ni.communication.common.NIClientInterface;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnknownServerException;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.server.common.NIServer;
import com.ibm.storage.ess.ni.services.NIPPRCService;

public class NIPPRCPathOnLSSQuery extends NIQuery {

  private static final Logger logger = NILoggerFactory.getLogger(NIPPRCPathOnLSSQuery.class);
  private static final long serialVersionUID = 1L;
  private NILSSID[] sourceLSS = null;
  /**
   * Stays null until a successful execute, and a failed execute never overwrites it.
   */
  private NILogicalPPRCPath[] results = null;

  public NIPPRCPathOnLSSQuery(NILSSID[] sourceLSS) {
    this.sourceLSS = sourceLSS;
  }

  public void execute(NIServer server, NIClientInterface client) {
    NIPPRCService service = server.getPPRCService();

    try {
        results = service.queryPPRCPath(sourceLSS);
    } catch(NIUnauthorizedServerException e) {
      // Unauthorized failures skip the error log and are recorded unchanged, ahead of the broader
      // NIServerException branch.
      setException(e);
    } catch (NIServerException e) {
      logger.error("NIServerException:  ", new Object[]{e});
      setException(e);
    } catch (Exception e) {
      logger.error("Exception:  ", new Object[]{e});
      setException(new NIUnknownServerException(0));
    }
  }

  public NILogicalPPRCPath[] getResults() { return results; }
  
  protected String toStringImpl() {
    StringBuffer buff = new StringBuffer();
    buff.append("SourceLSSs:\n");
    
    // Unlike the sibling queries, each entry is prefixed by one space and ends with a newline, and
    // a null array prints three spaces and null. For example, one LSS and no results give
    // "SourceLSSs:\n <lss>\nResults: ( null\n )".
    if(sourceLSS != null) {
	    for(int i=0; i<sourceLSS.length; i++) {
	        buff.append(" ").append(sourceLSS[i]).append("\n");
	    }
	} else {
	    buff.append("   ").append(sourceLSS).append("\n");
	}
    
    buff.append("Results: (");
    
    if(results != null) {
	    for(int i=0; i<results.length; i++) {
	        buff.append(" ").append(results[i]).append("\n");
	    }
	}else {
	    buff.append(" ").append(results).append("\n");
	}
    buff.append(" )");
    
   return buff.toString();
  }
}
