/*
 * Stand-in for the storage units behind the NI services: these machines have no storage units, so
 * this service works on the in-memory model of StorageDomain. Not a part of the product.
 */
package standin;

import com.ibm.storage.ess.ni.application.results.NIConsistencyGroupAttribute;
import com.ibm.storage.ess.ni.application.results.NIResult;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.services.NICopyCommonService;

/**
 * The consistency group attribute of each LSS.
 */
public class StandInCopyCommonService implements NICopyCommonService
{
  /** What an LSS reads before any set. */
  public static final NIConsistencyGroupAttribute DEFAULT_ATTRIBUTE = new NIConsistencyGroupAttribute(false, 120);

  private final StorageDomain domain;

  StandInCopyCommonService(StorageDomain domain)
  {
    this.domain = domain;
  }

  public NIConsistencyGroupAttribute queryConsistencyGroupSetting(NILSSID lss) throws NIServerException
  {
    return domain.cgAttributes.getOrDefault(domain.lss(lss), DEFAULT_ATTRIBUTE);
  }

  public NIResult setConsistencyGroupAttribute(NILSSID lss, boolean heavyMode, long timeout) throws NIServerException
  {
    NIConsistencyGroupAttribute attribute = new NIConsistencyGroupAttribute(heavyMode, timeout);
    domain.cgAttributes.put(domain.lss(lss), attribute);
    return new NIResult(0, lss + " set to " + attribute);
  }
}
