/*
 * Stand-in for the storage units behind the NI services: these machines have no storage units, so
 * this service works on the in-memory model of StorageDomain. Not a part of the product.
 */
package standin;

import com.ibm.storage.ess.ni.application.results.NIConfigQueryResult;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.option.config.NIDeviceType;
import com.ibm.storage.ess.ni.services.NILogicalConfigurationService;

import java.util.ArrayList;
import java.util.List;

/**
 * The LSSs and volumes of the domain's units.
 */
public class StandInLogicalConfigurationService implements NILogicalConfigurationService
{
  private final StorageDomain domain;

  StandInLogicalConfigurationService(StorageDomain domain)
  {
    this.domain = domain;
  }

  public NIConfigQueryResult getLogicalSubsystems(NIESSID ess) throws NIServerException
  {
    return result(lssOf(ess, null));
  }

  public NIConfigQueryResult getLogicalSubsystems(NIESSID ess, NIDeviceType deviceType) throws NIServerException
  {
    return result(lssOf(ess, deviceType));
  }

  public NIConfigQueryResult getLogicalSubsystems(NILSSID[] lssIDs) throws NIServerException
  {
    List<NIResourceID> found = new ArrayList<NIResourceID>();
    for (int i = 0; i < lssIDs.length; i++)
    {
      found.add(domain.lss(lssIDs[i]));
    }
    return result(found);
  }

  public NIConfigQueryResult getVolumes(NIESSID ess) throws NIServerException
  {
    return result(volumesOf(lssOf(ess, null)));
  }

  public NIConfigQueryResult getVolumes(NIESSID ess, NIDeviceType deviceType) throws NIServerException
  {
    return result(volumesOf(lssOf(ess, deviceType)));
  }

  public NIConfigQueryResult getVolumes(NILSSID lss) throws NIServerException
  {
    List<NIResourceID> lssList = new ArrayList<NIResourceID>();
    lssList.add(domain.lss(lss));
    return result(volumesOf(lssList));
  }

  public NIConfigQueryResult getVolumes(NIVolumeID[] volumeIDs) throws NIServerException
  {
    List<NIResourceID> found = new ArrayList<NIResourceID>();
    for (int i = 0; i < volumeIDs.length; i++)
    {
      found.add(domain.volume(volumeIDs[i]));
    }
    return result(found);
  }

  /** The unit's LSSs, of the given device type only, or all of them for null. */
  private List<NIResourceID> lssOf(NIESSID ess, NIDeviceType deviceType) throws NIServerException
  {
    List<NIResourceID> found = new ArrayList<NIResourceID>();
    int[] lssNumbers = domain.unit(ess).lssNumbers;
    for (int i = 0; i < lssNumbers.length; i++)
    {
      if (deviceType == null || StorageDomain.deviceType(lssNumbers[i]) == deviceType)
      {
        found.add(new NILSSID(ess, lssNumbers[i]));
      }
    }
    return found;
  }

  private List<NIResourceID> volumesOf(List<NIResourceID> lssList) throws NIServerException
  {
    List<NIResourceID> found = new ArrayList<NIResourceID>();
    for (NIResourceID lss : lssList)
    {
      for (int v = 0; v < domain.unit(((NILSSID) lss).getESSID()).volumesPerLSS; v++)
      {
        found.add(new NIVolumeID((NILSSID) lss, v));
      }
    }
    return found;
  }

  private static NIConfigQueryResult result(List<NIResourceID> found)
  {
    return new NIConfigQueryResult(found.toArray(new NIResourceID[0]));
  }
}
