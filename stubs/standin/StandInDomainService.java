/*
 * Stand-in for the storage units behind the NI services: these machines have no storage units, so
 * this service works on the in-memory model of StorageDomain. Not a part of the product.
 */
package standin;

import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.services.NIDomainService;

/**
 * The storage units of the domain.
 */
public class StandInDomainService implements NIDomainService
{
  private final StorageDomain domain;

  StandInDomainService(StorageDomain domain)
  {
    this.domain = domain;
  }

  public NIESSID[] getAllESS()
  {
    return domain.units.keySet().toArray(new NIESSID[0]);
  }
}
