/*
 * Asks the FlashCopy service whether the target indicator is set for one volume and keeps that
 * boolean on the query. It extends NIQuery directly and declares its own results field, which
 * getResults reads after execute. Errors are handed to setException rather than thrown, and only
 * errors other than authorization errors are logged.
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
 * Queries whether the FlashCopy target indicator is set for a volume.
 */
public class NIFlashCopyTargetIndicatorQuery extends NIQuery
{
  private static final Logger logger = NILoggerFactory.getLogger(NIFlashCopyTargetIndicatorQuery.class);
  private static final long serialVersionUID = 1L;
  private NIVolumeID volume;
  /**
   * This field starts as false and is assigned only when isTargetIndicatorSet returns. It stays
   * false if execute has not run or has failed.
   */
  private boolean results;

  /**
   * Creates a new object.
   * 
   * @param volId the volume to check
   */
  public NIFlashCopyTargetIndicatorQuery(NIVolumeID volId)
  {
    super();
    volume = volId;
  }

  public void execute(NIServer server, NIClientInterface clntIntf)
  {
    // This call is made before the try, so an exception from getFlashCopyService is not converted
    // below.
    NIFlashCopyService fcs = server.getFlashCopyService();
    
    try
    {
      results = fcs.isTargetIndicatorSet(volume);
    }
    catch (NIUnauthorizedServerException e)
    {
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

      // Unexpected exceptions are replaced by a generic server exception after they are logged.
      setException(new NIUnknownServerException(0));
    }
  }

  /**
   * A false value does not on its own mean the indicator is clear, because a failed or unrun query
   * also leaves false.
   */
  public boolean getResults()
  {
    return results;
  }

  public String toStringImpl()
  {
    StringBuffer sb = new StringBuffer();

    // Prints volume:result, for example "<volume>:false" before execute has run.
    sb.append(volume).append(':').append(results);

    return sb.toString();
  }
}
