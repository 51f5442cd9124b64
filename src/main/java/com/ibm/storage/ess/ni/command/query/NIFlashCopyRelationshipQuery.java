/*
 * Runs a FlashCopy relationship lookup for one source volume and keeps the outcome on the query
 * object. execute gets the server's FlashCopy service and stores what queryRelationship returns in
 * the inherited results field. Failures are handed to setException instead of being thrown.
 * toStringImpl puts the source volume in front of the parent's text.
 */
package com.ibm.storage.ess.ni.command.query;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.communication.common.NIClientInterface;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnknownServerException;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.server.common.NIServer;
import com.ibm.storage.ess.ni.services.NIFlashCopyService;

/**
 * Queries the FlashCopy relationships of a single volume.
 */
public class NIFlashCopyRelationshipQuery extends NIRelationshipQuery
{
  private static final Logger logger = NILoggerFactory.getLogger(NIFlashCopyRelationshipQuery.class);
  private static final long serialVersionUID = 1L;
  private NIVolumeID volume;

  /**
   * @param source the volume whose relationships are queried
   */
  public NIFlashCopyRelationshipQuery(NIVolumeID source)
  {
    volume = source;
  }

  public void execute(NIServer server, NIClientInterface clntIntf)
  {
    // This call is made outside the try, so an exception from getFlashCopyService goes to the
    // caller and is not converted by the handlers below.
    NIFlashCopyService fcs = server.getFlashCopyService();
    
    try
    {
      results = fcs.queryRelationship(volume);
    }
    catch (NIUnauthorizedServerException e)
    {
      // Authorization failures are passed on without being logged, unlike the other errors below.
      setException(e);
    }
    catch (NIServerException e)
    {
      logger.error("NIServerException: ", new Object[] { e });

      setException(e);
    }
    catch (Exception e)
    {
      logger.error("Exception ", new Object[] { e });

      // Any other exception is replaced by a generic server exception, so only NI exception types
      // reach setException.
      setException(new NIUnknownServerException(0));
    }
  }

  public String toStringImpl()
  {
    StringBuffer sb = new StringBuffer();

    sb.append("source: ").append(volume).append('\n');
    sb.append(super.toStringImpl());
    return sb.toString();
  }
}
