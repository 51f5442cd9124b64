/*
 * Manages a session on an LSS and its member volumes. Members are given either as a first and last
 * volume number or as an explicit array of numbers, and an option array goes with the call. Each
 * call returns one session result or throws NIServerException.
 */
package com.ibm.storage.ess.ni.services;

import com.ibm.storage.ess.ni.application.results.NISessionResult;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NISessionID;
import com.ibm.storage.ess.ni.option.NISession;

/**
 * Sessions on LSSs and their member volumes.
 */
public interface NISessionService
{
  NISessionResult manageSession(NILSSID lss, NISessionID session, NISession[] options) throws NIServerException;

  NISessionResult manageMemberSession(NILSSID lss, NISessionID session, int firstVolume, int lastVolume,
                                      NISession[] options) throws NIServerException;

  NISessionResult manageMemberSession(NILSSID lss, NISessionID session, int[] volumes, NISession[] options)
    throws NIServerException;
}
