/*
 * Runs the synchronous form of the PPRC relationship query for a list of volume pairs through
 * syncQueryRelationship. It fills the results array inherited from NIRelationshipQuery, or records
 * an exception through setException. Its control flow and text layout match the volume-pair
 * relationship query apart from the service call.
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

public class NIPPRCSyncRelationshipQuery extends NIRelationshipQuery {

	  private static final Logger logger = NILoggerFactory.getLogger(NIPPRCSyncRelationshipQuery.class);
	  private static final long serialVersionUID = 1L;
	  private NIResourceIDPair[] volumes = null;

	  public NIPPRCSyncRelationshipQuery(NIResourceIDPair[] volumes) {
	    this.volumes = volumes;
	  }

	  public void execute(NIServer server, NIClientInterface client) {
	    NIPPRCService service = server.getPPRCService();

	    try {
	      // Results are replaced only when the service call returns normally; every exception path
	      // leaves them untouched.
	      results = service.syncQueryRelationship(volumes);
	    } catch(NIUnauthorizedServerException e) {
	      // An unauthorized failure is recorded unchanged and not logged, and it is caught before
	      // the broader server exception branch.
	      setException(e);
	    } catch (NIServerException e) {
	      logger.error("NIServerException: ", new Object[]{e});
	      setException(e);
	    } catch (Exception e) {
	      // Other exceptions are logged, then recorded as a generic NIUnknownServerException.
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

	    // A newline separates the pair list from the parent's "results: " text.
	    buff.append('\n').append(super.toStringImpl());
	    return buff.toString();
	  }
	}
