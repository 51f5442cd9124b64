/*
 * Declares the FlashCopy operations. Relationships can be queried by one volume, by a
 * first-to-last range, by source-target pairs, or synchronously by a volume list, and there are
 * queries for out-of-sync track counts per pair and for a volume's target indicator. Establish and
 * withdraw act on pair arrays with option arrays and return an array of copy results; the tests
 * read one code per pair, in input order. The OverPPRCLink variants add a conduit LSS, and
 * resetConsistencyGroupLongBusy takes LSSs rather than volume pairs.
 */
package com.ibm.storage.ess.ni.services;

import com.ibm.storage.ess.ni.application.results.NICopyResult;
import com.ibm.storage.ess.ni.application.results.NIRelationship;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIResourceIDPair;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.option.NIFlashCopyEstablish;
import com.ibm.storage.ess.ni.option.NIFlashCopyWithdraw;

/**
 * FlashCopy relationships between volumes of one storage unit.
 */
public interface NIFlashCopyService
{
  long[] queryOutOfSync(NIResourceIDPair[] pairs) throws NIServerException;

  NIRelationship[] queryRelationship(NIVolumeID volume) throws NIServerException;

  NIRelationship[] queryRelationship(NIVolumeID first, NIVolumeID last) throws NIServerException;

  NIRelationship[] queryRelationship(NIResourceIDPair[] pairs) throws NIServerException;

  NIRelationship[] syncQueryRelationship(NIVolumeID[] volumes) throws NIServerException;

  boolean isTargetIndicatorSet(NIVolumeID volume) throws NIServerException;

  NICopyResult[] resetConsistencyGroupLongBusy(NILSSID[] lss) throws NIServerException;

  NICopyResult[] establish(NIResourceIDPair[] pairs, NIFlashCopyEstablish[] options) throws NIServerException;

  NICopyResult[] establishOverPPRCLink(NILSSID conduit, NIResourceIDPair[] pairs, NIFlashCopyEstablish[] options)
    throws NIServerException;

  NICopyResult[] withdraw(NIResourceIDPair[] pairs, NIFlashCopyWithdraw[] options) throws NIServerException;

  NICopyResult[] withdrawOverPPRCLink(NILSSID conduit, NIResourceIDPair[] pairs, NIFlashCopyWithdraw[] options)
    throws NIServerException;
}
