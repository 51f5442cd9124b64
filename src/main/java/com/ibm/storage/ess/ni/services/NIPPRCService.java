/*
 * Declares the PPRC operations in the order a caller uses them. Candidate ESCON or FCP connections
 * between a source and a target LSS are queried, a set of them is passed to establishPath, volume
 * pairs are established over that path and later suspended or terminated, and removePath drops the
 * path. Queries read paths by source LSS or by local port, relationships by pairs or by a volume
 * range, and out-of-sync tracks per pair. freezeConsistencyGroup and resetConsistencyGroupLongBusy
 * take LSS pairs, not volume pairs. The path calls return a single result, while the pair calls
 * return an array.
 */
package com.ibm.storage.ess.ni.services;

import com.ibm.storage.ess.ni.application.results.NICopyResult;
import com.ibm.storage.ess.ni.application.results.NIESCONCandidateConnection;
import com.ibm.storage.ess.ni.application.results.NIFCPCandidateConnection;
import com.ibm.storage.ess.ni.application.results.NILogicalPPRCPath;
import com.ibm.storage.ess.ni.application.results.NIPPRCCandidateConnection;
import com.ibm.storage.ess.ni.application.results.NIRelationship;
import com.ibm.storage.ess.ni.application.results.NIResult;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.identifiers.NIHostPortID;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIResourceIDPair;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.option.NIPPRCEstablish;
import com.ibm.storage.ess.ni.option.NIPPRCEstablishPath;
import com.ibm.storage.ess.ni.option.NIPPRCRemovePath;
import com.ibm.storage.ess.ni.option.NIPPRCSuspend;
import com.ibm.storage.ess.ni.option.NIPPRCTerminate;

/**
 * PPRC paths between LSSs and PPRC pairs between volumes of different storage units.
 */
public interface NIPPRCService
{
  NIESCONCandidateConnection[] queryESCONAvailableForPPRC(NILSSID source, NILSSID target) throws NIServerException;

  NIFCPCandidateConnection[] queryFCPAvailableForPPRC(NILSSID source, NILSSID target) throws NIServerException;

  long[] queryCopyOutOfSync(NIResourceIDPair[] pairs) throws NIServerException;

  NILogicalPPRCPath[] queryPPRCPath(NILSSID[] sourceLSS) throws NIServerException;

  NILogicalPPRCPath[] queryPPRCPath(NIHostPortID[] localPorts) throws NIServerException;

  NIRelationship[] queryRelationship(NIResourceIDPair[] pairs) throws NIServerException;

  NIRelationship[] queryRelationship(NIVolumeID first, NIVolumeID last) throws NIServerException;

  NIRelationship[] syncQueryRelationship(NIResourceIDPair[] pairs) throws NIServerException;

  NICopyResult[] resetConsistencyGroupLongBusy(NIResourceIDPair[] lssPairs) throws NIServerException;

  NICopyResult[] establish(NIResourceIDPair[] pairs, NIPPRCEstablish[] options) throws NIServerException;

  NICopyResult[] freezeConsistencyGroup(NIResourceIDPair[] lssPairs) throws NIServerException;

  /**
   * The connections parameter has the candidate base type; the tests pass the array from an FCP
   * candidate query directly, and an empty array is refused.
   */
  NICopyResult establishPath(NILSSID source, NILSSID target, NIPPRCEstablishPath[] options,
                             NIPPRCCandidateConnection[] connections) throws NIServerException;

  NICopyResult removePath(NILSSID source, NILSSID target, NIPPRCRemovePath[] options) throws NIServerException;

  NICopyResult[] suspend(NIResourceIDPair[] pairs, NIPPRCSuspend[] options) throws NIServerException;

  NICopyResult[] terminate(NIResourceIDPair[] pairs, NIPPRCTerminate[] options) throws NIServerException;

  /**
   * Takes no arguments; in the tests the result message starts with the number of ESCON
   * connections in the domain.
   */
  NIResult refreshESCONConnectivity() throws NIServerException;
}
