/*
 * Stand-in for the storage units behind the NI services: these machines have no storage units, so
 * this service works on the in-memory model of StorageDomain. Not a part of the product.
 */
package standin;

import com.ibm.storage.ess.ni.application.results.NICopyResult;
import com.ibm.storage.ess.ni.application.results.NILogicalPPRCPath;
import com.ibm.storage.ess.ni.application.results.NIRelationship;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIResourceIDPair;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.option.NIFlashCopyEstablish;
import com.ibm.storage.ess.ni.option.NIFlashCopyWithdraw;
import com.ibm.storage.ess.ni.services.NIFlashCopyService;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * FlashCopy relationships between volumes of one unit.
 */
public class StandInFlashCopyService implements NIFlashCopyService
{
  private final StorageDomain domain;

  StandInFlashCopyService(StorageDomain domain)
  {
    this.domain = domain;
  }

  public long[] queryOutOfSync(NIResourceIDPair[] pairs) throws NIServerException
  {
    return domain.outOfSync(domain.flashCopies, pairs, StorageDomain.NO_RELATIONSHIP);
  }

  public NIRelationship[] queryRelationship(NIVolumeID volume) throws NIServerException
  {
    return syncQueryRelationship(new NIVolumeID[] { volume });
  }

  public NIRelationship[] queryRelationship(NIVolumeID first, NIVolumeID last) throws NIServerException
  {
    return domain.inRange(domain.flashCopies, first, last);
  }

  public NIRelationship[] queryRelationship(NIResourceIDPair[] pairs) throws NIServerException
  {
    return domain.matching(domain.flashCopies, pairs);
  }

  /** The relationships that each volume is source or target of, each listed once. */
  public NIRelationship[] syncQueryRelationship(NIVolumeID[] volumes) throws NIServerException
  {
    Set<StorageDomain.Copy> found = new LinkedHashSet<StorageDomain.Copy>();
    for (int i = 0; i < volumes.length; i++)
    {
      NIVolumeID volume = domain.volume(volumes[i]);
      for (StorageDomain.Copy copy : domain.flashCopies)
      {
        if (copy.involves(volume))
        {
          found.add(copy);
        }
      }
    }
    List<NIRelationship> relationships = new ArrayList<NIRelationship>();
    for (StorageDomain.Copy copy : found)
    {
      relationships.add(copy.toRelationship());
    }
    return relationships.toArray(new NIRelationship[0]);
  }

  public boolean isTargetIndicatorSet(NIVolumeID volume) throws NIServerException
  {
    domain.volume(volume);
    for (StorageDomain.Copy copy : domain.flashCopies)
    {
      if (copy.target.equals(volume))
      {
        return true;
      }
    }
    return false;
  }

  public NICopyResult[] resetConsistencyGroupLongBusy(NILSSID[] lss)
  {
    return StorageDomain.perItem(lss, id -> domain.endLongBusy(domain.lss(id)));
  }

  public NICopyResult[] establish(NIResourceIDPair[] pairs, NIFlashCopyEstablish[] options)
  {
    return StorageDomain.perItem(pairs, pair -> establish(pair, options, null));
  }

  public NICopyResult[] establishOverPPRCLink(NILSSID conduit, NIResourceIDPair[] pairs,
                                              NIFlashCopyEstablish[] options) throws NIServerException
  {
    NIESSID remote = reachedFrom(conduit);
    return StorageDomain.perItem(pairs, pair -> establish(pair, options, requirePath(remote, conduit)));
  }

  public NICopyResult[] withdraw(NIResourceIDPair[] pairs, NIFlashCopyWithdraw[] options)
  {
    return StorageDomain.perItem(pairs, pair -> withdraw(pair, null));
  }

  public NICopyResult[] withdrawOverPPRCLink(NILSSID conduit, NIResourceIDPair[] pairs,
                                             NIFlashCopyWithdraw[] options) throws NIServerException
  {
    NIESSID remote = reachedFrom(conduit);
    return StorageDomain.perItem(pairs, pair -> withdraw(pair, requirePath(remote, conduit)));
  }

  /**
   * Records a relationship with all the source's tracks out of sync. unit, when not null, is the
   * unit both volumes must be on.
   */
  private String establish(NIResourceIDPair pair, NIFlashCopyEstablish[] options, NIESSID unit)
    throws NIServerException
  {
    NIVolumeID source = domain.volume(pair.getSource());
    NIVolumeID target = domain.volume(pair.getTarget());
    NIESSID sourceUnit = source.getLSSID().getESSID();
    if (!sourceUnit.equals(target.getLSSID().getESSID()))
    {
      throw new NIServerException(StorageDomain.DIFFERENT_UNITS, "source and target are on different units");
    }
    requireOn(unit, sourceUnit);
    for (StorageDomain.Copy copy : domain.flashCopies)
    {
      if (copy.target.equals(target))
      {
        throw new NIServerException(StorageDomain.ALREADY_TARGET, target + " is already a FlashCopy target");
      }
    }
    domain.flashCopies.add(new StorageDomain.Copy(source, target, StorageDomain.FLASHCOPY,
                                                  domain.unit(sourceUnit).tracksPerVolume));
    if (StorageDomain.has(options, NIFlashCopyEstablish.FREEZE))
    {
      domain.longBusy.add(source.getLSSID());
      return "established, source LSS in long busy";
    }
    return "established";
  }

  private String withdraw(NIResourceIDPair pair, NIESSID unit) throws NIServerException
  {
    StorageDomain.Copy copy = domain.require(domain.flashCopies, pair, StorageDomain.NO_RELATIONSHIP);
    requireOn(unit, copy.source.getLSSID().getESSID());
    domain.flashCopies.remove(copy);
    return "withdrawn";
  }

  private static void requireOn(NIESSID unit, NIESSID actual) throws NIServerException
  {
    if (unit != null && !unit.equals(actual))
    {
      throw new NIServerException(StorageDomain.DIFFERENT_UNITS, "not on " + unit + ", which the conduit reaches");
    }
  }

  /** The unit that a PPRC path from the conduit LSS reaches, or null without such a path. */
  private NIESSID reachedFrom(NILSSID conduit) throws NIServerException
  {
    domain.lss(conduit);
    for (NILogicalPPRCPath path : domain.paths.values())
    {
      if (path.getSource().equals(conduit))
      {
        return path.getTarget().getESSID();
      }
    }
    return null;
  }

  private static NIESSID requirePath(NIESSID remote, NILSSID conduit) throws NIServerException
  {
    if (remote == null)
    {
      throw new NIServerException(StorageDomain.NO_PATH, "no PPRC path from " + conduit);
    }
    return remote;
  }
}
