/*
 * Asks the server's PPRC service for out-of-sync track counts for a set of volume pairs. The
 * constructor stores the pairs, and execute makes one service call that either fills results or
 * records an exception through setException. getResults and toStringImpl then read whatever
 * execute left behind.
 */
package com.ibm.storage.ess.ni.command.query;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.communication.common.NIClientInterface;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnknownServerException;
import com.ibm.storage.ess.ni.identifiers.NIResourceIDPair;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.server.common.NIServer;
import com.ibm.storage.ess.ni.services.NIPPRCService;

public class NIPPRCOutOfSyncTrackQuery extends NIOutOfSyncTrackQuery {

  private static final Logger logger = NILoggerFactory.getLogger(NIPPRCOutOfSyncTrackQuery.class);
  private static final long serialVersionUID = 1L;
  private NIResourceIDPair[] volumes = null;
  /**
   * Assigned only when queryCopyOutOfSync returns normally, so it is null before execute and after
   * a first failed call.
   */
  private long[] results = null;

  public NIPPRCOutOfSyncTrackQuery(NIResourceIDPair[] volumes) {
    this.volumes = volumes;
  }

  public void execute(NIServer server, NIClientInterface client) {
    NIPPRCService service = server.getPPRCService();

    try {
      results = service.queryCopyOutOfSync(volumes);
    } catch(NIUnauthorizedServerException e) {
      setException(e);
    } catch (NIServerException e) {
      logger.error("NIServerException: ", new Object[]{e});
      setException(e);
    } catch (Exception e) {
      logger.error("Exception ", new Object[]{e});
      setException(new NIUnknownServerException(0));
    }
  }

  public long[] getResults() { return results; }

  public String toStringImpl() {
    StringBuffer buff = new StringBuffer();
    buff.append("volumes: ");
    // Each pair goes on its own line indented three spaces; a null array appends the text null
    // after the label.
    if( volumes != null ) {
      for(int i=0; i<volumes.length; i++) {
        buff.append("\n   ").append(volumes[i]);
      }
    } else {
      buff.append(volumes);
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
