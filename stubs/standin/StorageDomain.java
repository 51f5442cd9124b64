/*
 * Stand-in for the storage units behind the NI services: these machines have no storage units, so
 * this in-memory model of a domain of units takes their place. Not a part of the product.
 */
package standin;

import com.ibm.storage.ess.ni.application.results.NIConsistencyGroupAttribute;
import com.ibm.storage.ess.ni.application.results.NICopyResult;
import com.ibm.storage.ess.ni.application.results.NILogicalPPRCPath;
import com.ibm.storage.ess.ni.application.results.NIRelationship;
import com.ibm.storage.ess.ni.event.NIEventServer;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.identifiers.NIResourceIDPair;
import com.ibm.storage.ess.ni.identifiers.NISessionID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.option.config.NIDeviceType;
import com.ibm.storage.ess.ni.server.common.NIServer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.function.BiFunction;

/**
 * A domain of storage units, built in code, and the state that the services keep on it. The codes
 * below are those of the NIServerExceptions thrown and of the failing results.
 */
public class StorageDomain
{
  public static final int UNKNOWN_UNIT = 1;
  public static final int UNKNOWN_LSS = 2;
  public static final int UNKNOWN_VOLUME = 3;
  public static final int UNKNOWN_PORT = 4;
  public static final int DIFFERENT_UNITS = 10;
  public static final int ALREADY_TARGET = 11;
  public static final int NO_RELATIONSHIP = 12;
  public static final int NOT_LONG_BUSY = 13;
  public static final int NO_PATH = 20;
  public static final int NO_CONNECTIONS = 21;
  public static final int PATH_IN_USE = 22;
  public static final int ALREADY_IN_PAIR = 23;
  public static final int NO_PAIR = 24;
  public static final int SESSION_NOT_OPEN = 30;
  public static final int SESSION_ALREADY_OPEN = 31;
  public static final int NO_SESSION_OPTION = 32;
  public static final int NO_ASYNC_SESSION = 40;
  public static final int WRONG_STATE = 41;
  public static final int NOT_SUBORDINATE = 42;

  static final String FLASHCOPY = "FLASHCOPY";
  static final String FULL_DUPLEX = "FULL_DUPLEX";
  static final String SUSPENDED = "SUSPENDED";

  final Map<NIESSID, Unit> units = new LinkedHashMap<NIESSID, Unit>();
  final List<Copy> flashCopies = new ArrayList<Copy>();
  final Map<NIResourceIDPair, NILogicalPPRCPath> paths = new LinkedHashMap<NIResourceIDPair, NILogicalPPRCPath>();
  final List<Copy> pprcPairs = new ArrayList<Copy>();
  final Set<NILSSID> longBusy = new HashSet<NILSSID>();
  final Map<NILSSID, NIConsistencyGroupAttribute> cgAttributes = new HashMap<NILSSID, NIConsistencyGroupAttribute>();
  /** Per LSS, its open sessions by number, each with its member volume numbers. */
  final Map<NILSSID, Map<Integer, SortedSet<Integer>>> sessions = new HashMap<NILSSID, Map<Integer, SortedSet<Integer>>>();
  final List<AsyncSession> asyncSessions = new ArrayList<AsyncSession>();

  /**
   * Adds a storage unit. An LSS numbered below 0x10 is CKD, the others FB. Its ESCON ports are
   * numbered from 0, its FCP ports after them.
   */
  public StorageDomain addUnit(String sequence, int[] lssNumbers, int volumesPerLSS, long tracksPerVolume,
                               int esconPorts, int fcpPorts)
  {
    NIESSID id = new NIESSID(sequence);
    units.put(id, new Unit(id, lssNumbers.clone(), volumesPerLSS, tracksPerVolume, esconPorts, fcpPorts));
    return this;
  }

  /**
   * Builds an NIServer over this domain, with one object of each service, all sharing this model.
   */
  public NIServer buildServer()
  {
    return new NIServer(new StandInDomainService(this), new StandInLogicalConfigurationService(this),
                        new StandInFlashCopyService(this), new StandInPPRCService(this),
                        new StandInAsyncPPRCService(this), new StandInCopyCommonService(this),
                        new StandInSessionService(this), new NIEventServer());
  }

  static NIDeviceType deviceType(int lssNumber)
  {
    return lssNumber < 0x10 ? NIDeviceType.CKD : NIDeviceType.FB;
  }

  Unit unit(NIESSID ess) throws NIServerException
  {
    Unit unit = units.get(ess);
    if (unit == null)
    {
      throw new NIServerException(UNKNOWN_UNIT, "unknown storage unit " + ess);
    }
    return unit;
  }

  NILSSID lss(NIResourceID id) throws NIServerException
  {
    if (!(id instanceof NILSSID)
      || Arrays.stream(unit(((NILSSID) id).getESSID()).lssNumbers).noneMatch(n -> n == ((NILSSID) id).getLSSNumber()))
    {
      throw new NIServerException(UNKNOWN_LSS, "unknown LSS " + id);
    }
    return (NILSSID) id;
  }

  NIVolumeID volume(NIResourceID id) throws NIServerException
  {
    if (!(id instanceof NIVolumeID))
    {
      throw new NIServerException(UNKNOWN_VOLUME, "unknown volume " + id);
    }
    NIVolumeID volume = (NIVolumeID) id;
    requireVolumeNumber(lss(volume.getLSSID()), volume.getVolumeNumber());
    return volume;
  }

  void requireVolumeNumber(NILSSID lss, int volumeNumber) throws NIServerException
  {
    if (volumeNumber < 0 || volumeNumber >= unit(lss.getESSID()).volumesPerLSS)
    {
      throw new NIServerException(UNKNOWN_VOLUME, "unknown volume " + volumeNumber + " of " + lss);
    }
  }

  Map<Integer, SortedSet<Integer>> sessionsOn(NILSSID lss)
  {
    return sessions.computeIfAbsent(lss, key -> new HashMap<Integer, SortedSet<Integer>>());
  }

  String endLongBusy(NILSSID lss) throws NIServerException
  {
    if (!longBusy.remove(lss))
    {
      throw new NIServerException(NOT_LONG_BUSY, lss + " is not in long busy");
    }
    return "long busy ended";
  }

  static boolean has(Object[] options, Object option)
  {
    return options != null && Arrays.asList(options).contains(option);
  }

  /** One step of a call; it names what it did, or throws why it failed. */
  interface Step
  {
    String run() throws NIServerException;
  }

  /** One step for each item of a call. */
  interface ItemStep<T>
  {
    String run(T item) throws NIServerException;
  }

  /**
   * Runs a step and makes its result: return code 0 and the step's message, or the failure's code
   * and message.
   */
  static <R> R outcome(Step step, BiFunction<Integer, String, R> result)
  {
    try
    {
      return result.apply(0, step.run());
    }
    catch (NIServerException e)
    {
      return result.apply(e.getCode(), e.getMessage());
    }
  }

  /** Runs the step for each item; a failing item gets its own failing result and the rest go on. */
  static <T extends Serializable> NICopyResult[] perItem(T[] items, ItemStep<T> step)
  {
    NICopyResult[] results = new NICopyResult[items.length];
    for (int i = 0; i < items.length; i++)
    {
      T item = items[i];
      results[i] = outcome(() -> step.run(item), (rc, message) -> new NICopyResult(item, rc, message));
    }
    return results;
  }

  Copy find(List<Copy> copies, NIResourceIDPair pair) throws NIServerException
  {
    NIVolumeID source = volume(pair.getSource());
    NIVolumeID target = volume(pair.getTarget());
    for (Copy copy : copies)
    {
      if (copy.source.equals(source) && copy.target.equals(target))
      {
        return copy;
      }
    }
    return null;
  }

  Copy require(List<Copy> copies, NIResourceIDPair pair, int missingCode) throws NIServerException
  {
    Copy copy = find(copies, pair);
    if (copy == null)
    {
      throw new NIServerException(missingCode, "no relationship " + pair);
    }
    return copy;
  }

  /** The copies that exist of the given pairs. */
  NIRelationship[] matching(List<Copy> copies, NIResourceIDPair[] pairs) throws NIServerException
  {
    List<NIRelationship> found = new ArrayList<NIRelationship>();
    for (int i = 0; i < pairs.length; i++)
    {
      Copy copy = find(copies, pairs[i]);
      if (copy != null)
      {
        found.add(copy.toRelationship());
      }
    }
    return found.toArray(new NIRelationship[0]);
  }

  /** The copies whose source lies from first to last on one unit, LSS by LSS. */
  NIRelationship[] inRange(List<Copy> copies, NIVolumeID first, NIVolumeID last) throws NIServerException
  {
    volume(first);
    volume(last);
    List<NIRelationship> found = new ArrayList<NIRelationship>();
    for (Copy copy : copies)
    {
      if (copy.source.getLSSID().getESSID().equals(first.getLSSID().getESSID())
        && position(first) <= position(copy.source) && position(copy.source) <= position(last))
      {
        found.add(copy.toRelationship());
      }
    }
    return found.toArray(new NIRelationship[0]);
  }

  private static long position(NIVolumeID volume)
  {
    return ((long) volume.getLSSID().getLSSNumber() << 32) + volume.getVolumeNumber();
  }

  long[] outOfSync(List<Copy> copies, NIResourceIDPair[] pairs, int missingCode) throws NIServerException
  {
    long[] tracks = new long[pairs.length];
    for (int i = 0; i < pairs.length; i++)
    {
      tracks[i] = require(copies, pairs[i], missingCode).outOfSyncTracks;
    }
    return tracks;
  }

  /** A storage unit of the domain. */
  static class Unit
  {
    final NIESSID id;
    final int[] lssNumbers;
    final int volumesPerLSS;
    final long tracksPerVolume;
    final int esconPorts;
    final int fcpPorts;

    Unit(NIESSID id, int[] lssNumbers, int volumesPerLSS, long tracksPerVolume, int esconPorts, int fcpPorts)
    {
      this.id = id;
      this.lssNumbers = lssNumbers;
      this.volumesPerLSS = volumesPerLSS;
      this.tracksPerVolume = tracksPerVolume;
      this.esconPorts = esconPorts;
      this.fcpPorts = fcpPorts;
    }
  }

  /** A FlashCopy relationship or a PPRC pair. */
  static class Copy
  {
    final NIVolumeID source;
    final NIVolumeID target;
    String state;
    final long outOfSyncTracks;

    Copy(NIVolumeID source, NIVolumeID target, String state, long outOfSyncTracks)
    {
      this.source = source;
      this.target = target;
      this.state = state;
      this.outOfSyncTracks = outOfSyncTracks;
    }

    boolean involves(NIVolumeID volume)
    {
      return source.equals(volume) || target.equals(volume);
    }

    NIRelationship toRelationship()
    {
      return new NIRelationship(source, target, state, outOfSyncTracks);
    }
  }

  /** An asynchronous PPRC session run from a master LSS. */
  static class AsyncSession
  {
    final NISessionID session;
    final NILSSID master;
    final List<NILSSID> subordinates;
    String state;
    int cgIntervalTime;
    int extDistConsisTime;
    int maxCGDrainTime;
    int increments;

    AsyncSession(NISessionID session, NILSSID master, List<NILSSID> subordinates)
    {
      this.session = session;
      this.master = master;
      this.subordinates = subordinates;
    }

    boolean involves(NILSSID lss)
    {
      return master.equals(lss) || subordinates.contains(lss);
    }
  }
}
