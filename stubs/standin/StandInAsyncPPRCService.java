/*
 * Stand-in for the storage units behind the NI services: these machines have no storage units, so
 * this service works on the in-memory model of StorageDomain. Not a part of the product.
 */
package standin;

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
import com.ibm.storage.ess.ni.services.NIAsyncPPRCService;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedSet;

/**
 * Asynchronous PPRC sessions: started on a session open on the master LSS, paused, resumed and
 * terminated from there.
 */
public class StandInAsyncPPRCService implements NIAsyncPPRCService
{
  static final String RUNNING = "RUNNING";
  static final String PAUSED = "PAUSED";
  static final String NONE = "NONE";

  private final StorageDomain domain;

  StandInAsyncPPRCService(StorageDomain domain)
  {
    this.domain = domain;
  }

  public NIAsyncPPRCStatus queryAsyncPPRC(NILSSID lss) throws NIServerException
  {
    domain.lss(lss);
    for (StorageDomain.AsyncSession async : domain.asyncSessions)
    {
      if (async.involves(lss))
      {
        return new NIAsyncPPRCStatus(lss, async.session, async.master.equals(lss) ? "MASTER" : "SUBORDINATE",
                                     async.state, async.cgIntervalTime, async.extDistConsisTime, async.maxCGDrainTime);
      }
    }
    return new NIAsyncPPRCStatus(lss, null, NONE, NONE, 0, 0, 0);
  }

  public NIXDCIncrementStatus queryXDCIncrementStatus(NISessionID session, NILSSID lss, NIXDCQueryIncr[] options)
    throws NIServerException
  {
    StorageDomain.AsyncSession async = involving(session, domain.lss(lss));
    return new NIXDCIncrementStatus(session, lss, async == null ? NONE : async.state,
                                    async == null ? 0 : async.increments);
  }

  /** Sums the tracks out of sync of the PPRC pairs whose source is a member volume of the session on the LSS. */
  public NIXDCOutOfSyncStatus queryXDCOutOfSync(NISessionID session, NILSSID lss, NIXDCQueryOOS[] options)
    throws NIServerException
  {
    SortedSet<Integer> members = domain.sessionsOn(domain.lss(lss)).get(session.getSessionNumber());
    long tracks = 0;
    for (StorageDomain.Copy copy : domain.pprcPairs)
    {
      if (members != null && copy.source.getLSSID().equals(lss) && members.contains(copy.source.getVolumeNumber()))
      {
        tracks += copy.outOfSyncTracks;
      }
    }
    return new NIXDCOutOfSyncStatus(session, lss, tracks);
  }

  public NIXDCSessionStatus queryXDCSession(NISessionID session, NILSSID lss, NIXDCQuerySession[] options)
    throws NIServerException
  {
    SortedSet<Integer> members = domain.sessionsOn(domain.lss(lss)).get(session.getSessionNumber());
    StorageDomain.AsyncSession async = involving(session, lss);
    int[] volumes = members == null ? new int[0] : members.stream().mapToInt(Integer::intValue).toArray();
    return new NIXDCSessionStatus(session, lss, members != null, volumes, async == null ? NONE : async.state);
  }

  /** Needs the session open on the master LSS; the subordinates are the targets of the pairs. */
  public NIAsyncPPRCResult startAsyncPPRC(NISessionID session, int cgIntervalTime, int extDistConsisTime,
                                          int maxCGDrainTime, NILSSID master, NIResourceIDPair[] masterSubAssoc,
                                          NIAsyncPPRC[] options) throws NIServerException
  {
    domain.lss(master);
    List<NILSSID> subordinates = new ArrayList<NILSSID>();
    for (int i = 0; masterSubAssoc != null && i < masterSubAssoc.length; i++)
    {
      subordinates.add(domain.lss(masterSubAssoc[i].getTarget()));
    }
    return result(session, () -> {
      if (!domain.sessionsOn(master).containsKey(session.getSessionNumber()))
      {
        throw new NIServerException(StorageDomain.SESSION_NOT_OPEN, session + " is not open on " + master);
      }
      if (byMaster(session, master) != null)
      {
        throw new NIServerException(StorageDomain.WRONG_STATE, "async PPRC already started");
      }
      StorageDomain.AsyncSession async = new StorageDomain.AsyncSession(session, master, subordinates);
      setTimes(async, cgIntervalTime, extDistConsisTime, maxCGDrainTime);
      async.state = RUNNING;
      async.increments = 1;
      domain.asyncSessions.add(async);
      return RUNNING;
    });
  }

  public NIAsyncPPRCResult resumeAsyncPPRC(NISessionID session, NILSSID master, NIResourceIDPair[] masterSubAssoc,
                                           NIAsyncPPRC[] options) throws NIServerException
  {
    domain.lss(master);
    return result(session, () -> resume(requireMaster(session, master, PAUSED)));
  }

  public NIAsyncPPRCResult resumeAsyncPPRC(NISessionID session, int cgIntervalTime, int extDistConsisTime,
                                           int maxCGDrainTime, NILSSID master, NIResourceIDPair[] masterSubAssoc,
                                           NIAsyncPPRC[] options) throws NIServerException
  {
    domain.lss(master);
    return result(session, () -> {
      StorageDomain.AsyncSession async = requireMaster(session, master, PAUSED);
      setTimes(async, cgIntervalTime, extDistConsisTime, maxCGDrainTime);
      return resume(async);
    });
  }

  public NIAsyncPPRCResult pauseAsyncPPRC(NISessionID session, NILSSID master, NIResourceIDPair[] masterSubAssoc,
                                          NIAsyncPPRC[] options) throws NIServerException
  {
    domain.lss(master);
    return result(session, () -> {
      requireMaster(session, master, RUNNING).state = PAUSED;
      return PAUSED;
    });
  }

  /** Ends a running session. */
  public NIAsyncPPRCResult terminateAsyncPPRC(NISessionID session, NILSSID master,
                                              NIResourceIDPair[] masterSubAssoc, NIAsyncPPRC[] options)
    throws NIServerException
  {
    return terminate(session, master, RUNNING);
  }

  /** Ends the session in any state. */
  public NIAsyncPPRCResult forceTerminateAsyncPPRC(NISessionID session, NILSSID master,
                                                   NIResourceIDPair[] masterSubAssoc, NIAsyncPPRC[] options)
    throws NIServerException
  {
    return terminate(session, master, null);
  }

  /** Drops the subordinate from the session whose master is on masterESS; fails if it is not one. */
  public NIAsyncPPRCResult terminateSubordinateAsyncPPRC(NISessionID session, NILSSID subordinate,
                                                         NIESSID masterESS, NIAsyncPPRC[] options)
    throws NIServerException
  {
    return dropSubordinate(session, subordinate, masterESS, true);
  }

  /** Drops the subordinate without checking that it is one. */
  public NIAsyncPPRCResult forceTerminateSubordinateAsyncPPRC(NISessionID session, NILSSID subordinate,
                                                              NIESSID masterESS, NIAsyncPPRC[] options)
    throws NIServerException
  {
    return dropSubordinate(session, subordinate, masterESS, false);
  }

  /** Ends the session run from master, which must be in state, or in any state for null. */
  private NIAsyncPPRCResult terminate(NISessionID session, NILSSID master, String state) throws NIServerException
  {
    domain.lss(master);
    return result(session, () -> {
      domain.asyncSessions.remove(requireMaster(session, master, state));
      return "terminated";
    });
  }

  private NIAsyncPPRCResult dropSubordinate(NISessionID session, NILSSID subordinate, NIESSID masterESS,
                                            boolean check) throws NIServerException
  {
    domain.unit(masterESS);
    domain.lss(subordinate);
    return result(session, () -> {
      if (!onUnit(session, masterESS).subordinates.remove(subordinate) && check)
      {
        throw new NIServerException(StorageDomain.NOT_SUBORDINATE, subordinate + " is not a subordinate of " + session);
      }
      return "subordinate terminated";
    });
  }

  private static NIAsyncPPRCResult result(NISessionID session, StorageDomain.Step step)
  {
    return StorageDomain.outcome(step, (rc, message) -> new NIAsyncPPRCResult(session, rc, message));
  }

  private static void setTimes(StorageDomain.AsyncSession async, int cgIntervalTime, int extDistConsisTime,
                               int maxCGDrainTime)
  {
    async.cgIntervalTime = cgIntervalTime;
    async.extDistConsisTime = extDistConsisTime;
    async.maxCGDrainTime = maxCGDrainTime;
  }

  private static String resume(StorageDomain.AsyncSession async)
  {
    async.state = RUNNING;
    async.increments++;
    return RUNNING;
  }

  private StorageDomain.AsyncSession byMaster(NISessionID session, NILSSID master)
  {
    for (StorageDomain.AsyncSession async : domain.asyncSessions)
    {
      if (async.session.equals(session) && async.master.equals(master))
      {
        return async;
      }
    }
    return null;
  }

  /** The session run from master, which must be in state, or in any state for null. */
  private StorageDomain.AsyncSession requireMaster(NISessionID session, NILSSID master, String state)
    throws NIServerException
  {
    StorageDomain.AsyncSession async = byMaster(session, master);
    if (async == null)
    {
      throw new NIServerException(StorageDomain.NO_ASYNC_SESSION, "no async PPRC " + session + " on " + master);
    }
    if (state != null && !state.equals(async.state))
    {
      throw new NIServerException(StorageDomain.WRONG_STATE, "async PPRC " + session + " is " + async.state);
    }
    return async;
  }

  private StorageDomain.AsyncSession onUnit(NISessionID session, NIESSID masterESS) throws NIServerException
  {
    for (StorageDomain.AsyncSession async : domain.asyncSessions)
    {
      if (async.session.equals(session) && async.master.getESSID().equals(masterESS))
      {
        return async;
      }
    }
    throw new NIServerException(StorageDomain.NO_ASYNC_SESSION, "no async PPRC " + session + " on " + masterESS);
  }

  private StorageDomain.AsyncSession involving(NISessionID session, NILSSID lss)
  {
    for (StorageDomain.AsyncSession async : domain.asyncSessions)
    {
      if (async.session.equals(session) && async.involves(lss))
      {
        return async;
      }
    }
    return null;
  }
}
