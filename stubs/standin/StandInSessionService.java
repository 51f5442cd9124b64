/*
 * Stand-in for the storage units behind the NI services: these machines have no storage units, so
 * this service works on the in-memory model of StorageDomain. Not a part of the product.
 */
package standin;

import com.ibm.storage.ess.ni.application.results.NISessionResult;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NISessionID;
import com.ibm.storage.ess.ni.option.NISession;
import com.ibm.storage.ess.ni.services.NISessionService;

import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Sessions opened on LSSs, and their member volumes.
 */
public class StandInSessionService implements NISessionService
{
  private final StorageDomain domain;

  StandInSessionService(StorageDomain domain)
  {
    this.domain = domain;
  }

  /** OPEN opens the session number on the LSS, CLOSE closes it. */
  public NISessionResult manageSession(NILSSID lss, NISessionID session, NISession[] options)
    throws NIServerException
  {
    Map<Integer, SortedSet<Integer>> open = domain.sessionsOn(domain.lss(lss));
    Integer number = session.getSessionNumber();
    return StorageDomain.outcome(() -> {
      if (StorageDomain.has(options, NISession.OPEN))
      {
        if (open.putIfAbsent(number, new TreeSet<Integer>()) != null)
        {
          throw new NIServerException(StorageDomain.SESSION_ALREADY_OPEN, session + " is already open on " + lss);
        }
        return "opened";
      }
      if (StorageDomain.has(options, NISession.CLOSE))
      {
        if (open.remove(number) == null)
        {
          throw new NIServerException(StorageDomain.SESSION_NOT_OPEN, session + " is not open on " + lss);
        }
        return "closed";
      }
      throw new NIServerException(StorageDomain.NO_SESSION_OPTION, "neither OPEN nor CLOSE");
    }, (rc, message) -> new NISessionResult(lss, session, rc, message));
  }

  public NISessionResult manageMemberSession(NILSSID lss, NISessionID session, int firstVolume, int lastVolume,
                                             NISession[] options) throws NIServerException
  {
    int[] volumes = new int[Math.max(0, lastVolume - firstVolume + 1)];
    for (int i = 0; i < volumes.length; i++)
    {
      volumes[i] = firstVolume + i;
    }
    return manageMemberSession(lss, session, volumes, options);
  }

  /** ADD_VOLUMES or REMOVE_VOLUMES the listed volume numbers of an open session. */
  public NISessionResult manageMemberSession(NILSSID lss, NISessionID session, int[] volumes, NISession[] options)
    throws NIServerException
  {
    domain.lss(lss);
    for (int i = 0; i < volumes.length; i++)
    {
      domain.requireVolumeNumber(lss, volumes[i]);
    }
    return StorageDomain.outcome(() -> {
      SortedSet<Integer> members = domain.sessionsOn(lss).get(session.getSessionNumber());
      if (members == null)
      {
        throw new NIServerException(StorageDomain.SESSION_NOT_OPEN, session + " is not open on " + lss);
      }
      for (int i = 0; i < volumes.length; i++)
      {
        if (StorageDomain.has(options, NISession.ADD_VOLUMES))
        {
          members.add(volumes[i]);
        }
        else if (StorageDomain.has(options, NISession.REMOVE_VOLUMES))
        {
          members.remove(volumes[i]);
        }
        else
        {
          throw new NIServerException(StorageDomain.NO_SESSION_OPTION, "neither ADD_VOLUMES nor REMOVE_VOLUMES");
        }
      }
      return "members " + members;
    }, (rc, message) -> new NISessionResult(lss, session, rc, message));
  }
}
