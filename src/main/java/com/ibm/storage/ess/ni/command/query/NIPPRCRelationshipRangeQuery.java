/*
 * Queries PPRC relationships for a volume range given by a start and end volume, and stores them
 * in the inherited results array. Entry and exit of execute, as well as construction, are traced
 * through the logger.
 */
package com.ibm.storage.ess.ni.command.query;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.communication.common.NIClientInterface;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnknownServerException;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.server.common.NIServer;

public class NIPPRCRelationshipRangeQuery extends NIRelationshipQuery {

  private static final long serialVersionUID = 1L;
  private static final Logger logger = NILoggerFactory.getLogger(NIPPRCRelationshipRangeQuery.class);
  
  private NIVolumeID startVolume = null;
  private NIVolumeID endVolume = null;  

  public NIPPRCRelationshipRangeQuery(NIVolumeID startVolume, NIVolumeID endVolume) {
    logger.enter("<init>","NIPPRCRelationshipRangeQuery");  
    
    this.startVolume = startVolume;   
    this.endVolume = endVolume;
  }

  public void execute(NIServer server, NIClientInterface client) {
    logger.enter("NIPPRCRelationshipRangeQuery","execute");
    try {
      // The service is fetched inline here rather than stored in a local as the other queries do.
      results = server.getPPRCService().queryRelationship(startVolume, endVolume);
    } catch(NIServerException e) {
      logger.error("NIServerException: ", new Object[]{e});
      setException(e);
    } catch(Exception e) {
      logger.error("Exception ", new Object[]{e});
      setException(new NIUnknownServerException(0));      
    }
    // Both catch blocks fall through, so the exit trace is written whether the call succeeded or
    // raised an Exception.
    logger.exit("NIPPRCRelationshipRangeQuery","execute");
  }

  public String toStringImpl() { 
    // Produces "start:end:results: ..." with the parent's results text last; null volumes print as
    // null.
    return new StringBuffer().append(startVolume)
                             .append(":").append(endVolume)
                             .append(":").append(super.toStringImpl()).toString();
  }
}
