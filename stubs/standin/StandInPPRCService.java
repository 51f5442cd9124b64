/*
 * Stand-in for the storage units behind the NI services: these machines have no storage units, so
 * this service works on the in-memory model of StorageDomain. Not a part of the product.
 */
package standin;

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
import com.ibm.storage.ess.ni.services.NIPPRCService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * PPRC paths between LSSs and PPRC pairs between their volumes.
 */
public class StandInPPRCService implements NIPPRCService
{
  private final StorageDomain domain;

  StandInPPRCService(StorageDomain domain)
  {
    this.domain = domain;
  }

  /** Pairs the source unit's n-th ESCON port with the target unit's n-th. */
  public NIESCONCandidateConnection[] queryESCONAvailableForPPRC(NILSSID source, NILSSID target)
    throws NIServerException
  {
    StorageDomain.Unit local = domain.unit(domain.lss(source).getESSID());
    StorageDomain.Unit remote = domain.unit(domain.lss(target).getESSID());
    NIESCONCandidateConnection[] connections = new NIESCONCandidateConnection[Math.min(local.esconPorts, remote.esconPorts)];
    for (int n = 0; n < connections.length; n++)
    {
      connections[n] = new NIESCONCandidateConnection(new NIHostPortID(local.id, n), new NIHostPortID(remote.id, n));
    }
    return connections;
  }

  /** Pairs the source unit's n-th FCP port with the target unit's n-th. */
  public NIFCPCandidateConnection[] queryFCPAvailableForPPRC(NILSSID source, NILSSID target)
    throws NIServerException
  {
    StorageDomain.Unit local = domain.unit(domain.lss(source).getESSID());
    StorageDomain.Unit remote = domain.unit(domain.lss(target).getESSID());
    NIFCPCandidateConnection[] connections = new NIFCPCandidateConnection[Math.min(local.fcpPorts, remote.fcpPorts)];
    for (int n = 0; n < connections.length; n++)
    {
      connections[n] = new NIFCPCandidateConnection(new NIHostPortID(local.id, local.esconPorts + n),
                                                    new NIHostPortID(remote.id, remote.esconPorts + n));
    }
    return connections;
  }

  /** Counts the ESCON connections between each two units of the domain. */
  public NIResult refreshESCONConnectivity()
  {
    List<StorageDomain.Unit> units = new ArrayList<StorageDomain.Unit>(domain.units.values());
    int count = 0;
    for (int i = 0; i < units.size(); i++)
    {
      for (int j = i + 1; j < units.size(); j++)
      {
        count += Math.min(units.get(i).esconPorts, units.get(j).esconPorts);
      }
    }
    return new NIResult(0, count + " ESCON connections");
  }

  public long[] queryCopyOutOfSync(NIResourceIDPair[] pairs) throws NIServerException
  {
    return domain.outOfSync(domain.pprcPairs, pairs, StorageDomain.NO_PAIR);
  }

  public NILogicalPPRCPath[] queryPPRCPath(NILSSID[] sourceLSS) throws NIServerException
  {
    List<NILSSID> sources = new ArrayList<NILSSID>();
    for (int i = 0; i < sourceLSS.length; i++)
    {
      sources.add(domain.lss(sourceLSS[i]));
    }
    List<NILogicalPPRCPath> found = new ArrayList<NILogicalPPRCPath>();
    for (NILogicalPPRCPath path : domain.paths.values())
    {
      if (sources.contains(path.getSource()))
      {
        found.add(path);
      }
    }
    return found.toArray(new NILogicalPPRCPath[0]);
  }

  public NILogicalPPRCPath[] queryPPRCPath(NIHostPortID[] localPorts) throws NIServerException
  {
    for (int i = 0; i < localPorts.length; i++)
    {
      StorageDomain.Unit unit = domain.unit(localPorts[i].getESSID());
      if (localPorts[i].getPortNumber() < 0 || localPorts[i].getPortNumber() >= unit.esconPorts + unit.fcpPorts)
      {
        throw new NIServerException(StorageDomain.UNKNOWN_PORT, "unknown port " + localPorts[i]);
      }
    }
    List<NIHostPortID> ports = Arrays.asList(localPorts);
    List<NILogicalPPRCPath> found = new ArrayList<NILogicalPPRCPath>();
    for (NILogicalPPRCPath path : domain.paths.values())
    {
      if (Arrays.stream(path.getConnections()).anyMatch(c -> ports.contains(c.getLocalPort())))
      {
        found.add(path);
      }
    }
    return found.toArray(new NILogicalPPRCPath[0]);
  }

  public NIRelationship[] queryRelationship(NIResourceIDPair[] pairs) throws NIServerException
  {
    return domain.matching(domain.pprcPairs, pairs);
  }

  public NIRelationship[] queryRelationship(NIVolumeID first, NIVolumeID last) throws NIServerException
  {
    return domain.inRange(domain.pprcPairs, first, last);
  }

  public NIRelationship[] syncQueryRelationship(NIResourceIDPair[] pairs) throws NIServerException
  {
    return domain.matching(domain.pprcPairs, pairs);
  }

  public NICopyResult[] resetConsistencyGroupLongBusy(NIResourceIDPair[] lssPairs)
  {
    return StorageDomain.perItem(lssPairs, pair -> {
      domain.lss(pair.getTarget());
      return domain.endLongBusy(domain.lss(pair.getSource()));
    });
  }

  /** Needs a path between the volumes' LSSs, and neither volume in a pair already. */
  public NICopyResult[] establish(NIResourceIDPair[] pairs, NIPPRCEstablish[] options)
  {
    return StorageDomain.perItem(pairs, pair -> {
      NIVolumeID source = domain.volume(pair.getSource());
      NIVolumeID target = domain.volume(pair.getTarget());
      if (!domain.paths.containsKey(new NIResourceIDPair(source.getLSSID(), target.getLSSID())))
      {
        throw new NIServerException(StorageDomain.NO_PATH, "no PPRC path from " + source.getLSSID() + " to "
                                    + target.getLSSID());
      }
      for (StorageDomain.Copy copy : domain.pprcPairs)
      {
        if (copy.involves(source) || copy.involves(target))
        {
          throw new NIServerException(StorageDomain.ALREADY_IN_PAIR, "a volume is already in the pair " + copy.source
                                      + " -> " + copy.target);
        }
      }
      boolean noCopy = StorageDomain.has(options, NIPPRCEstablish.NOCOPY);
      long tracks = noCopy ? 0 : domain.unit(source.getLSSID().getESSID()).tracksPerVolume;
      domain.pprcPairs.add(new StorageDomain.Copy(source, target, StorageDomain.FULL_DUPLEX, tracks));
      return "established";
    });
  }

  /** Removes the path, suspends every pair between the two LSSs and puts the source LSS into long busy. */
  public NICopyResult[] freezeConsistencyGroup(NIResourceIDPair[] lssPairs)
  {
    return StorageDomain.perItem(lssPairs, pair -> {
      NILSSID source = domain.lss(pair.getSource());
      NILSSID target = domain.lss(pair.getTarget());
      if (domain.paths.remove(new NIResourceIDPair(source, target)) == null)
      {
        throw new NIServerException(StorageDomain.NO_PATH, "no PPRC path from " + source + " to " + target);
      }
      for (StorageDomain.Copy copy : domain.pprcPairs)
      {
        if (copy.source.getLSSID().equals(source) && copy.target.getLSSID().equals(target))
        {
          copy.state = StorageDomain.SUSPENDED;
        }
      }
      domain.longBusy.add(source);
      return "frozen";
    });
  }

  /** Records the path, replacing one between the same LSSs. */
  public NICopyResult establishPath(NILSSID source, NILSSID target, NIPPRCEstablishPath[] options,
                                    NIPPRCCandidateConnection[] connections) throws NIServerException
  {
    NIResourceIDPair key = new NIResourceIDPair(domain.lss(source), domain.lss(target));
    return StorageDomain.outcome(() -> {
      if (connections == null || connections.length == 0)
      {
        throw new NIServerException(StorageDomain.NO_CONNECTIONS, "no connections for the path");
      }
      domain.paths.put(key, new NILogicalPPRCPath(source, target, connections.clone()));
      return "path established";
    }, (rc, message) -> new NICopyResult(key, rc, message));
  }

  /** Refused while pairs use the path, unless FORCE. */
  public NICopyResult removePath(NILSSID source, NILSSID target, NIPPRCRemovePath[] options)
    throws NIServerException
  {
    NIResourceIDPair key = new NIResourceIDPair(domain.lss(source), domain.lss(target));
    return StorageDomain.outcome(() -> {
      if (!domain.paths.containsKey(key))
      {
        throw new NIServerException(StorageDomain.NO_PATH, "no PPRC path from " + source + " to " + target);
      }
      for (StorageDomain.Copy copy : domain.pprcPairs)
      {
        if (copy.source.getLSSID().equals(source) && copy.target.getLSSID().equals(target)
          && !StorageDomain.has(options, NIPPRCRemovePath.FORCE))
        {
          throw new NIServerException(StorageDomain.PATH_IN_USE, "pairs still use the path");
        }
      }
      domain.paths.remove(key);
      return "path removed";
    }, (rc, message) -> new NICopyResult(key, rc, message));
  }

  public NICopyResult[] suspend(NIResourceIDPair[] pairs, NIPPRCSuspend[] options)
  {
    return StorageDomain.perItem(pairs, pair -> {
      domain.require(domain.pprcPairs, pair, StorageDomain.NO_PAIR).state = StorageDomain.SUSPENDED;
      return "suspended";
    });
  }

  public NICopyResult[] terminate(NIResourceIDPair[] pairs, NIPPRCTerminate[] options)
  {
    return StorageDomain.perItem(pairs, pair -> {
      domain.pprcPairs.remove(domain.require(domain.pprcPairs, pair, StorageDomain.NO_PAIR));
      return "terminated";
    });
  }
}
