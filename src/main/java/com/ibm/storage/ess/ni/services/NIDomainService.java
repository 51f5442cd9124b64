package com.ibm.storage.ess.ni.services;

import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.identifiers.NIESSID;

/**
 * The storage units of the domain.
 */
public interface NIDomainService
{
  NIESSID[] getAllESS() throws NIServerException;
}
