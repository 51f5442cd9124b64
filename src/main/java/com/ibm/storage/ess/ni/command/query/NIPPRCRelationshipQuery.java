/*
 * Queries PPRC relationships for a list of volume pairs. execute fills the results array inherited
 * from NIRelationshipQuery, or records an exception. toStringImpl prefixes the pair list to the
 * parent's rendering of those results, so getResults comes from the base class.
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

public class NIPPRCRelationshipQuery extends NIRelationshipQuery {

  private static final Logger logger = NILoggerFactory.getLogger(NIPPRCRelationshipQuery.class);
  private static final long serialVersionUID = 1L;
  private NIResourceIDPair[] volumes = null;

  public NIPPRCRelationshipQuery(NIResourceIDPair[] volumes) {
    this.volumes = volumes;
  }

  public void execute(NIServer server, NIClientInterface client) {
    NIPPRCService service = server.getPPRCService();

    // The inherited results field is assigned only if queryRelationship returns; any exception
    // leaves it as it was.
    try {
      results = service.queryRelationship(volumes);
    } catch(NIUnauthorizedServerException e) {
      // Unauthorized failures are recorded without a log entry, ahead of the general server
      // exception branch.
      setException(e);
    } catch (NIServerException e) {
      logger.error("NIServerException: ", new Object[]{e});
      setException(e);
    } catch (Exception e) {
      logger.error("Exception ", new Object[]{e});
      setException(new NIUnknownServerException(0));
    }
  }

  public String toStringImpl() {
    StringBuffer buff = new StringBuffer();
    buff.append("pairs: ");
    if( volumes != null ) {
      for(int i=0; i<volumes.length; i++) {
        buff.append("\n   ").append(volumes[i]);
      }
    } else {
      buff.append(volumes);
    }

    // The parent's text starts with "results: ", so a newline separates it from the pair list.
    buff.append('\n').append(super.toStringImpl());
    return buff.toString();
  }
}
