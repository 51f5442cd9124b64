/*
 * Queries FlashCopy relationships for an array of resource ID pairs and keeps the outcome on the
 * query object. The array is stored as given and passed to the overload of the service's
 * queryRelationship that takes pairs. The return goes into the inherited results field.
 * Authorization errors go to setException without being logged, other server errors are logged
 * first, and anything else becomes a generic server exception.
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
import com.ibm.storage.ess.ni.services.NIFlashCopyService;

/**
 * Queries the FlashCopy relationships of the given volume pairs.
 */
public class NIFlashCopyRelationshipVolumePairQuery extends NIRelationshipQuery
{
  private static final Logger logger = NILoggerFactory.getLogger(NIFlashCopyRelationshipVolumePairQuery.class);
  private static final long serialVersionUID = 1L;
  private NIResourceIDPair[] volumePair;

  /**
   * @param pairs the volume pairs whose relationships are queried
   */
  public NIFlashCopyRelationshipVolumePairQuery(NIResourceIDPair[] pairs)
  {
    // The caller's array is kept by reference, so later changes to it affect the pairs that
    // execute sends and that toStringImpl prints.
    volumePair = pairs;
  }

  public void execute(NIServer server, NIClientInterface clntIntf)
  {
    // This call is made before the try, so a failure here is not converted by the handlers.
    NIFlashCopyService fcs = server.getFlashCopyService();
    
    try
    {
      results = fcs.queryRelationship(volumePair);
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

  public String toStringImpl()
  {
    StringBuffer sb = new StringBuffer();

    sb.append("pairs: ");

    // Each pair goes on its own indented line. An empty array prints only "pairs: " before the
    // newline, and a null array prints "pairs: null".
    if (volumePair != null)
    {
      for (int i = 0; i < volumePair.length; i++)
      {
        sb.append("\n   ").append(volumePair[i]);
      }
    }
    else
    {
      sb.append(volumePair);
    }

    sb.append('\n');
    sb.append(super.toStringImpl());
    return sb.toString();
  }
}
