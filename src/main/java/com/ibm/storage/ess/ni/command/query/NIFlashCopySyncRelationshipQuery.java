/*
 * Sends an array of volume IDs to the FlashCopy service's syncQueryRelationship and keeps its
 * return in the inherited results field. The constructor stores the array, and execute makes the
 * single service call. Errors become setException calls instead of thrown exceptions, and only
 * errors other than authorization errors are logged. toStringImpl lists the volumes before the
 * parent's text.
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
 * Synchronously queries the FlashCopy relationships of the given volumes.
 */
public class NIFlashCopySyncRelationshipQuery extends NIRelationshipQuery
{
  private static final Logger logger = NILoggerFactory.getLogger(NIFlashCopySyncRelationshipQuery.class);
  private static final long serialVersionUID = 1L;
  private NIVolumeID[] volumes;

  /**
   * @param ids the volumes whose relationships are queried
   */
  public NIFlashCopySyncRelationshipQuery(NIVolumeID[] ids)
  {
    // The array is stored by reference, with no copy, so the caller must not change it before
    // execute runs.
    volumes = ids;
  }

  public void execute(NIServer server, NIClientInterface clntIntf)
  {
    // This call is made outside the try, so a failure to get the service reaches the caller
    // unconverted.
    NIFlashCopyService fcs = server.getFlashCopyService();
    
    try
    {
      results = fcs.syncQueryRelationship(volumes);
    }
    catch (NIUnauthorizedServerException e)
    {
      // Authorization failures are recorded without being logged.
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

      // Any other exception becomes a generic server exception, so callers only see NI exception
      // types.
      setException(new NIUnknownServerException(0));
    }
  }

  public String toStringImpl()
  {
    StringBuffer sb = new StringBuffer();

    sb.append("pairs: ");

    // Each volume ID goes on its own indented line after the "pairs: " heading. A null array
    // prints "pairs: null" instead.
    if (volumes != null)
    {
      for (int i = 0; i < volumes.length; i++)
      {
        sb.append("\n   ").append(volumes[i]);
      }
    }
    else
    {
      sb.append(volumes);
    }

    sb.append('\n');
    sb.append(super.toStringImpl());
    return sb.toString();
  }
}
