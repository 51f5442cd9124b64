/*
 * Lists LSSs or volumes, each as a single query-result type: by storage unit, by unit narrowed to
 * a device type, or by an explicit ID array; volumes can also be listed for one LSS. The tests
 * show that ID-array queries return the IDs in the order they were given.
 */
package com.ibm.storage.ess.ni.services;

import com.ibm.storage.ess.ni.application.results.NIConfigQueryResult;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.option.config.NIDeviceType;

/**
 * The LSSs and volumes of the storage units.
 */
public interface NILogicalConfigurationService
{
  NIConfigQueryResult getLogicalSubsystems(NIESSID ess) throws NIServerException;

  NIConfigQueryResult getLogicalSubsystems(NIESSID ess, NIDeviceType deviceType) throws NIServerException;

  NIConfigQueryResult getLogicalSubsystems(NILSSID[] lssIDs) throws NIServerException;

  NIConfigQueryResult getVolumes(NIESSID ess) throws NIServerException;

  NIConfigQueryResult getVolumes(NIESSID ess, NIDeviceType deviceType) throws NIServerException;

  NIConfigQueryResult getVolumes(NILSSID lss) throws NIServerException;

  NIConfigQueryResult getVolumes(NIVolumeID[] volumeIDs) throws NIServerException;
}
