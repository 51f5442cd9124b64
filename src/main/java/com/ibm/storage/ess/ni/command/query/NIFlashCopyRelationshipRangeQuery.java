/*
 * Queries FlashCopy relationships for the volumes from a start ID to an end ID and keeps the
 * outcome on the query object. The constructor only stores both bounds. execute passes them
 * unchanged to the service's two-argument queryRelationship and stores its return in the inherited
 * results field. Failures are logged and handed to setException instead of being thrown, and the
 * logger traces entry to and exit from execute.
 */
package com.ibm.storage.ess.ni.command.query;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.communication.common.NIClientInterface;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnknownServerException;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.server.common.NIServer;
import com.ibm.storage.ess.ni.services.NIFlashCopyService;

/**
 * Queries the FlashCopy relationships of a range of volumes.
 */
public class NIFlashCopyRelationshipRangeQuery extends NIRelationshipQuery
{
  private static final long serialVersionUID = 1L;
  private static final Logger logger = NILoggerFactory.getLogger(NIFlashCopyRelationshipRangeQuery.class);
  private NIVolumeID startVolume = null;
  private NIVolumeID endVolume = null;

  /**
   * @param vol_startRange first volume of the range
   * @param vol_endRange last volume of the range
   */
  public NIFlashCopyRelationshipRangeQuery(NIVolumeID vol_startRange, NIVolumeID vol_endRange)
  {
    logger.enter("<init>", "NIFlashCopyRelationshipRangeQuery");
    startVolume = vol_startRange;
    endVolume = vol_endRange;
  }

  public void execute(NIServer server, NIClientInterface clntIntf)
  {
    logger.enter("NIFlashCopyRelationshipRangeQuery", "execute");
    
    try
    {
      // The service lookup sits inside the try here, so a failure while getting the service is
      // also logged and converted.
      NIFlashCopyService fcs = server.getFlashCopyService();
      results = fcs.queryRelationship(startVolume, endVolume);
    }
    catch (NIServerException e)
    {
      logger.error("NIServerException: ", new Object[] { e });

      setException(e);
    }
    catch (Exception e)
    {
      logger.error("Exception ", new Object[] { e });

      setException(new NIUnknownServerException(0));
    }

    // This line runs on success and after either handler, because neither handler rethrows.
    logger.exit("NIFlashCopyRelationshipRangeQuery", "execute");
  }

  public String toStringImpl()
  {
    StringBuffer sb = new StringBuffer();

    // Produces start:end: followed by the parent's text, for example "<start>:<end>:<parent>". A
    // null bound prints as "null".
    sb.append(startVolume).append(":").append(endVolume).append(":").append(super.toStringImpl());

    return sb.toString();
  }
}
