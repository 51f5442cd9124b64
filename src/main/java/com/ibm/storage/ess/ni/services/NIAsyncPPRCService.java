/*
 * Declares the operations for asynchronous PPRC sessions, each identified by a session ID. There
 * are four queries read by LSS, three of which also take a session and an option array, and
 * actions that start, resume, pause and terminate a session from a master LSS together with an
 * array of resource pairs for its subordinates. Every method declares NIServerException, so a
 * failed call reaches the caller as that exception. Only start and one resume overload take the
 * three int timing values: consistency-group interval, extended-distance consistency time and
 * maximum drain time.
 */
package com.ibm.storage.ess.ni.services;

import com.ibm.storage.ess.ni.application.results.NIAsyncPPRCResult;
import com.ibm.storage.ess.ni.application.results.NIAsyncPPRCStatus;
import com.ibm.storage.ess.ni.application.results.NIXDCIncrementStatus;
import com.ibm.storage.ess.ni.application.results.NIXDCOutOfSyncStatus;
import com.ibm.storage.ess.ni.application.results.NIXDCSessionStatus;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIResourceIDPair;
import com.ibm.storage.ess.ni.identifiers.NISessionID;
import com.ibm.storage.ess.ni.option.NIAsyncPPRC;
import com.ibm.storage.ess.ni.option.NIXDCQueryIncr;
import com.ibm.storage.ess.ni.option.NIXDCQueryOOS;
import com.ibm.storage.ess.ni.option.NIXDCQuerySession;

/**
 * Asynchronous PPRC sessions, run from a master LSS over its subordinate LSSs.
 */
public interface NIAsyncPPRCService
{
  NIAsyncPPRCStatus queryAsyncPPRC(NILSSID lss) throws NIServerException;

  NIXDCIncrementStatus queryXDCIncrementStatus(NISessionID session, NILSSID lss, NIXDCQueryIncr[] options)
    throws NIServerException;

  NIXDCOutOfSyncStatus queryXDCOutOfSync(NISessionID session, NILSSID lss, NIXDCQueryOOS[] options)
    throws NIServerException;

  NIXDCSessionStatus queryXDCSession(NISessionID session, NILSSID lss, NIXDCQuerySession[] options)
    throws NIServerException;

  NIAsyncPPRCResult startAsyncPPRC(NISessionID session, int cgIntervalTime, int extDistConsisTime,
                                   int maxCGDrainTime, NILSSID master, NIResourceIDPair[] masterSubAssoc,
                                   NIAsyncPPRC[] options) throws NIServerException;

  /**
   * Resume without timing values; the overload below takes the same arguments plus the three
   * timing ints, in the same positions that startAsyncPPRC uses.
   */
  NIAsyncPPRCResult resumeAsyncPPRC(NISessionID session, NILSSID master, NIResourceIDPair[] masterSubAssoc,
                                    NIAsyncPPRC[] options) throws NIServerException;

  NIAsyncPPRCResult resumeAsyncPPRC(NISessionID session, int cgIntervalTime, int extDistConsisTime,
                                    int maxCGDrainTime, NILSSID master, NIResourceIDPair[] masterSubAssoc,
                                    NIAsyncPPRC[] options) throws NIServerException;

  NIAsyncPPRCResult pauseAsyncPPRC(NISessionID session, NILSSID master, NIResourceIDPair[] masterSubAssoc,
                                   NIAsyncPPRC[] options) throws NIServerException;

  /**
   * Terminating from the master names the master LSS and the subordinate associations;
   * forceTerminateAsyncPPRC below takes the same arguments.
   */
  NIAsyncPPRCResult terminateAsyncPPRC(NISessionID session, NILSSID master, NIResourceIDPair[] masterSubAssoc,
                                       NIAsyncPPRC[] options) throws NIServerException;

  NIAsyncPPRCResult forceTerminateAsyncPPRC(NISessionID session, NILSSID master,
                                            NIResourceIDPair[] masterSubAssoc, NIAsyncPPRC[] options)
    throws NIServerException;

  /**
   * Works from the subordinate end, so it takes the subordinate LSS and the master's storage unit
   * ID instead of a master LSS and an association array; it also has a forced variant.
   */
  NIAsyncPPRCResult terminateSubordinateAsyncPPRC(NISessionID session, NILSSID subordinate, NIESSID masterESS,
                                                  NIAsyncPPRC[] options) throws NIServerException;

  NIAsyncPPRCResult forceTerminateSubordinateAsyncPPRC(NISessionID session, NILSSID subordinate,
                                                       NIESSID masterESS, NIAsyncPPRC[] options)
    throws NIServerException;
}
