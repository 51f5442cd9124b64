/*
 * Looks up volumes through the server's logical configuration service, choosing one of four
 * getVolumes calls according to the constructor used. The constructors set queryType to ESS,
 * ESS_DEVICETYPE, LSS or VOLUMEIDS and store only the arguments for that lookup. execute switches
 * on queryType, calls the matching overload and keeps the NIConfigQueryResult for getResults.
 * Failures go to setException rather than being thrown. toStringImpl picks what to print by
 * checking which of the volume IDs, the LSS or the ESS is set.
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
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.option.config.NIDeviceType;
import com.ibm.storage.ess.ni.server.common.NIServer;
import com.ibm.storage.ess.ni.services.NILogicalConfigurationService;

/**
 * Queries the volumes of an ESS.
 */
public class NILogicalConfigurationVolumeQuery extends NIQuery
{
  private static final Logger logger = NILoggerFactory.getLogger(NILogicalConfigurationVolumeQuery.class);
  private static final long serialVersionUID = 1L;
  // Kinds of lookup, chosen by the constructor used
  private static final short ESS=1;
  private static final short ESS_DEVICETYPE=2;
  private static final short LSS=3;
  private static final short VOLUMEIDS=4;
  /**
   * Each constructor leaves one of the four codes above in this field. The initial zero in the
   * first two constructors is replaced before they return.
   */
  private short queryType;
  private NIConfigQueryResult results;
  private NIESSID ess;
  private NIDeviceType deviceType;
  private NILSSID lss;
  private NIVolumeID volIds[];

  /** 
   * Creates a new object.
   * @param ESS the ESS to query
   */
  public NILogicalConfigurationVolumeQuery(NIESSID ESS)
  {
    super();
    queryType=0;
    results=null;
    ess=null;
    deviceType=null;
    lss=null;
    volIds=null;

    // All other fields were cleared first, so deviceType, lss and volIds stay null and
    // toStringImpl prints the ESS form.
    queryType = NILogicalConfigurationVolumeQuery.ESS;
    ess = ESS;
  }

  /**
   * Creates a new object.
   * 
   * @param ESS the ESS to query
   * @param device the device type to restrict to
   */
  public NILogicalConfigurationVolumeQuery(NIESSID ESS, NIDeviceType device)
  {
    super();
    queryType = 0;
    results = null;
    ess = null;
    deviceType = null;
    lss = null;
    volIds = null;

    queryType = NILogicalConfigurationVolumeQuery.ESS_DEVICETYPE;
    ess = ESS;
    deviceType = device;
  }

  /**
   * Creates a new object.
   * 
   * @param lss the logical subsystem to query
   */
  public NILogicalConfigurationVolumeQuery(NILSSID lss)
  {
    // ess, deviceType and volIds keep their default of null, so toStringImpl prints the LSS form.
    super();

    queryType = NILogicalConfigurationVolumeQuery.LSS;
    this.lss = lss;
  }

  /**
   * Creates a new object.
   * 
   * @param volIds the volumes to query
   */
  public NILogicalConfigurationVolumeQuery(NIVolumeID[] volIds)
  {
    // With a non-null array, toStringImpl lists these IDs whatever else is set.
    super();

    queryType = NILogicalConfigurationVolumeQuery.VOLUMEIDS;
    this.volIds = volIds;
  }

  public void execute(NIServer server, NIClientInterface clntIntf)
  {
    // This call is made outside the try, so a failure to get the service reaches the caller
    // unconverted.
    NILogicalConfigurationService lcs = server.getLogicalConfigurationService();
    try
    {
      // Each case passes only the fields its constructor stored. For example, a query built from
      // an LSS calls getVolumes(lss).
      switch (queryType)
      {
        case NILogicalConfigurationVolumeQuery.ESS :
          results = lcs.getVolumes(ess);
          break;
        case NILogicalConfigurationVolumeQuery.ESS_DEVICETYPE :
          results = lcs.getVolumes(ess, deviceType);
          break;
        case NILogicalConfigurationVolumeQuery.LSS :
          results = lcs.getVolumes(lss);
          break;
        case NILogicalConfigurationVolumeQuery.VOLUMEIDS :
          results = lcs.getVolumes(volIds);
          break;
        // This branch runs only when queryType matches none of the four codes. results stays null,
        // and no exception is set.
        default :
          logger.error("Missing information.  ");
          results = null;
      }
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
    if (volIds != null)
    {
      sb.append("ids:" + '\n');

      for (int i = 0; i < volIds.length; i++)
      {
        sb.append(volIds[i]).append('\n');
      }
    }
    // The individual fields of the query
    else
    {
      // A query built from an LSS prints "<lss>:". An ESS-based query prints
      // "<ess>:<deviceType>:", where deviceType is "null" for the ESS-only constructor.
      if (lss != null)
      {
        sb.append(lss).append(":");
      }
      else
      {
        sb.append(ess).append(":").append(deviceType).append(":");
      }
    }

    // The result is printed last, as "null" before execute runs or when the lookup failed.
    sb.append(results);

    return sb.toString();
  }
}
