/*
 * Reads and sets the consistency-group attribute of one LSS; the setter takes a heavy-mode flag
 * and a long timeout and returns a plain result, and the query returns the attribute object.
 */
package com.ibm.storage.ess.ni.services;

import com.ibm.storage.ess.ni.application.results.NIConsistencyGroupAttribute;
import com.ibm.storage.ess.ni.application.results.NIResult;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.identifiers.NILSSID;

/**
 * Settings shared by the copy services.
 */
public interface NICopyCommonService
{
  NIConsistencyGroupAttribute queryConsistencyGroupSetting(NILSSID lss) throws NIServerException;

  NIResult setConsistencyGroupAttribute(NILSSID lss, boolean heavyMode, long timeout) throws NIServerException;
}
