/*
 * Looks up logical subsystems through the server's logical configuration service, choosing one of
 * three service calls according to the constructor used. Each constructor stores its arguments and
 * sets queryType to ESS, ESS_DEVICETYPE or LSSID. execute switches on that value, passes the
 * matching fields to getLogicalSubsystems and keeps the returned NIConfigQueryResult for
 * getResults. Service errors are handed to setException instead of thrown. toStringImpl prints
 * either the ID list or the ESS and device type, then the result.
 */
package com.ibm.storage.ess.ni.command.query;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NIConfigQueryResult;
import com.ibm.storage.ess.ni.communication.common.NIClientInterface;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnknownServerException;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.option.config.NIDeviceType;
import com.ibm.storage.ess.ni.server.common.NIServer;
import com.ibm.storage.ess.ni.services.NILogicalConfigurationService;

/**
 * Queries the logical subsystems of an ESS.
 */
public class NILogicalConfigurationLSSQuery extends NIQuery
{
  private static final Logger logger = NILoggerFactory.getLogger(NILogicalConfigurationLSSQuery.class);
  private static final long serialVersionUID = 1L;
  // Kinds of lookup, chosen by the constructor used
  private static final short ESS=1;
  private static final short ESS_DEVICETYPE=2;
  private static final short LSSID=3;
  /**
   * Every constructor sets this to one of the three codes above. The zero written first in two
   * constructors is overwritten before they return.
   */
  private short queryType;
  private NIConfigQueryResult results;
  private NIESSID ess;
  private NIDeviceType deviceType;
  private NILSSID[] LSSIDs;

  /** 
   * Creates a new object.
   * @param ESS the ESS to query
   */
  public NILogicalConfigurationLSSQuery(NIESSID ESS)
  {
    super();
    // All fields are cleared before only the ESS is set, so deviceType and LSSIDs stay null.
    // toStringImpl then prints the ESS form, because it tests LSSIDs for null.
    queryType=0;
    results=null;
    ess=null;
    deviceType=null;
    LSSIDs=null;

    queryType = NILogicalConfigurationLSSQuery.ESS;
    ess = ESS;
  }

  /**
   * Creates a new object.
   * 
   * @param ESS the ESS to query
   * @param device the device type to restrict to
   */
  public NILogicalConfigurationLSSQuery(NIESSID ESS, NIDeviceType device)
  {
    super();
    queryType = 0;
    results = null;
    ess = null;
    deviceType = null;
    LSSIDs = null;

    queryType = NILogicalConfigurationLSSQuery.ESS_DEVICETYPE;
    ess = ESS;
    deviceType = device;
  }

  /**
   * Creates a new object.
   * 
   * @param ids the logical subsystems to query
   */
  public NILogicalConfigurationLSSQuery(NILSSID[] ids)
  {
    // ess and deviceType keep their Java default of null here, and a non-null array makes
    // toStringImpl take the ID-list branch.
    super();

    queryType = NILogicalConfigurationLSSQuery.LSSID;
    LSSIDs = ids;
  }

  public void execute(NIServer server, NIClientInterface clntIntf)
  {
    // This call is made outside the try, so a failure to get the service reaches the caller
    // unconverted.
    NILogicalConfigurationService lcs = server.getLogicalConfigurationService();
    try
    {
    
      // Each case reads only the fields its constructor set. For example, a query built from an
      // ESS alone calls the one-argument getLogicalSubsystems with ess.
      switch (queryType)
      {
        case NILogicalConfigurationLSSQuery.ESS :
          {
           results = lcs.getLogicalSubsystems(ess);
          }
          break;
        case NILogicalConfigurationLSSQuery.ESS_DEVICETYPE :
          {
            results = lcs.getLogicalSubsystems(ess, deviceType);
          }
          break;
        case NILogicalConfigurationLSSQuery.LSSID :
          {
            results = lcs.getLogicalSubsystems(LSSIDs);
          }
          break;
        // This branch runs only when queryType matches none of the three codes. It logs, leaves
        // results null and sets no exception.
        default :
          {
            logger.error("Missing information.  ");
            results = null;
          }
      }
    
     }
    catch (NIUnauthorizedServerException e)
    {
      // Authorization failures are passed on without being logged.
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

      // Any other exception is logged and replaced by a generic server exception.
      setException(new NIUnknownServerException(0));
    }
 
  }

  /**
   * Returns null before execute runs, after a failure, or after the default branch.
   */
  public NIConfigQueryResult getResults()
  {
    return results;
  }

  public String toStringImpl()
  {
    StringBuffer sb = new StringBuffer();

    // Print IDs if this query was built from a list of IDs
    if (LSSIDs != null)
    {
      sb.append("ids:" + '\n');

      for (int i = 0; i < LSSIDs.length; i++)
      {
        sb.append(LSSIDs[i]).append('\n');
      }
    }
    // The individual fields of the query
    else
    {
      // With the ESS-only constructor, deviceType is null, so this prints "<ess>:null:".
      sb.append(ess).append(":").append(deviceType).append(":");
    }

    sb.append(results);

    return sb.toString();
  }
}
