/*
 * Drives the asynchronous PPRC and XDC session commands against the two-unit server that
 * StandInFixture builds, checking return codes, recorded exceptions and query results after each
 * step. The private helpers wrap each command with fixed arguments (session 5, master A10, the
 * pairs in masterSub) and return either the return code or the query result, so each test reads as
 * a sequence of state changes. JUnit creates a new instance for each test method, so every test
 * starts from an untouched server and must open the session itself, mostly through openAndStart.
 */
package com.ibm.storage.ess.ni.command;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.storage.ess.ni.application.results.NIAsyncPPRCStatus;
import com.ibm.storage.ess.ni.application.results.NIXDCSessionStatus;
import com.ibm.storage.ess.ni.command.action.NIAsyncPPRCPauseTerminateAction;
import com.ibm.storage.ess.ni.command.action.NIAsyncPPRCStartResumeAction;
import com.ibm.storage.ess.ni.command.action.NIAsyncPPRCTerminateSubordinateAction;
import com.ibm.storage.ess.ni.command.action.NIPPRCEstablishPairAction;
import com.ibm.storage.ess.ni.command.action.NIPPRCPathEstablishAction;
import com.ibm.storage.ess.ni.command.action.NISessionManageAction;
import com.ibm.storage.ess.ni.command.action.NISessionMemberManageAction;
import com.ibm.storage.ess.ni.command.query.NIAsyncPPRCQuery;
import com.ibm.storage.ess.ni.command.query.NIFCPCandidateConnectionQuery;
import com.ibm.storage.ess.ni.command.query.NIXDCIncrementStatusQuery;
import com.ibm.storage.ess.ni.command.query.NIXDCOutOfSyncQuery;
import com.ibm.storage.ess.ni.command.query.NIXDCSessionQuery;
import com.ibm.storage.ess.ni.exception.NIUnknownServerException;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIResourceIDPair;
import com.ibm.storage.ess.ni.identifiers.NISessionID;
import com.ibm.storage.ess.ni.option.NIPPRCEstablish;
import com.ibm.storage.ess.ni.option.NISession;
import org.junit.jupiter.api.Test;
import standin.StorageDomain;

class SessionAsyncPPRCTest extends StandInFixture
{
  private static final NISessionID SESSION = new NISessionID(5);
  private static final NISession[] OPEN = { NISession.OPEN };
  private static final NISession[] CLOSE = { NISession.CLOSE };
  private static final NISession[] ADD = { NISession.ADD_VOLUMES };
  private static final NISession[] REMOVE = { NISession.REMOVE_VOLUMES };
  /**
   * Both pairs have A10 as source, so after a start A10 is the master and the targets B10 and B11
   * are the subordinates; A11 appears in no pair.
   */
  private final NIResourceIDPair[] masterSub = pairs(pair(A10, B10), pair(A10, B11));

  private int manage(NILSSID lss, NISession[] options)
  {
    return run(new NISessionManageAction(lss, SESSION, options)).getResults().getReturnCode();
  }

  private NIXDCSessionStatus session(NILSSID lss)
  {
    return run(new NIXDCSessionQuery(SESSION, lss, null)).getResults();
  }

  /**
   * action goes to the command as is; the extended distance consistency time 20 and drain time 30
   * are fixed, so tests vary only the interval time.
   */
  private int startResume(int action, int cgIntervalTime)
  {
    return run(new NIAsyncPPRCStartResumeAction(SESSION, cgIntervalTime, 20, 30, A10, masterSub, null, action))
      .getResults().getReturnCode();
  }

  private int pauseTerminate(int action)
  {
    return run(new NIAsyncPPRCPauseTerminateAction(SESSION, A10, masterSub, null, action)).getResults().getReturnCode();
  }

  private int terminateSubordinate(NILSSID subordinate, int action)
  {
    return run(new NIAsyncPPRCTerminateSubordinateAction(SESSION, subordinate, A, null, action)).getResults().getReturnCode();
  }

  private NIAsyncPPRCStatus async(NILSSID lss)
  {
    return run(new NIAsyncPPRCQuery(lss)).getResults();
  }

  /**
   * The session must be open on A10 before a start is accepted; each assertion stops the test at
   * the first failing step.
   */
  private void openAndStart()
  {
    assertEquals(0, manage(A10, OPEN));
    assertEquals(0, startResume(1, 10));
  }

  @Test
  void sessionOpensAndCloses()
  {
    assertEquals(0, manage(A10, OPEN));
    assertTrue(session(A10).isOpen());
    assertFalse(session(A11).isOpen());
    // A second open is refused with its own code rather than ignored, as closing a closed session
    // is below.
    assertEquals(StorageDomain.SESSION_ALREADY_OPEN, manage(A10, OPEN));
    assertEquals(0, manage(A10, CLOSE));
    assertFalse(session(A10).isOpen());
    assertEquals(StorageDomain.SESSION_NOT_OPEN, manage(A10, CLOSE));
  }

  @Test
  void membersAreAddedAndRemovedByListAndByRange()
  {
    manage(A10, OPEN);
    // Volumes are added out of order (3, 0) and then as the range 1 to 2. Removing 2 leaves 1, so
    // the range includes both ends, and the result {0, 1, 3} shows the members come back sorted.
    assertEquals(0, run(new NISessionMemberManageAction(A10, SESSION, new int[] { 3, 0 }, ADD)).getResults().getReturnCode());
    assertEquals(0, run(new NISessionMemberManageAction(A10, SESSION, 1, 2, ADD)).getResults().getReturnCode());
    assertEquals(0, run(new NISessionMemberManageAction(A10, SESSION, new int[] { 2 }, REMOVE)).getResults().getReturnCode());
    assertArrayEquals(new int[] { 0, 1, 3 }, session(A10).getMemberVolumes());
  }

  @Test
  void memberChangesAreRefusedForASessionNotOpenOrAnUnknownVolume()
  {
    // Without an open session, the refusal comes back as a return code, whereas the unknown volume
    // below is reported through the command's exception.
    NISessionMemberManageAction notOpen = run(new NISessionMemberManageAction(A11, SESSION, 0, 1, ADD));
    assertEquals(StorageDomain.SESSION_NOT_OPEN, notOpen.getResults().getReturnCode());
    manage(A11, OPEN);
    // Each LSS has volumes 0 to 3, so 4 is unknown. The empty member list afterwards shows that
    // the valid volume 1 in the same list was not added either.
    NISessionMemberManageAction unknown = run(new NISessionMemberManageAction(A11, SESSION, new int[] { 1, 4 }, ADD));
    assertEquals(StorageDomain.UNKNOWN_VOLUME, unknown.getException().getCode());
    assertArrayEquals(new int[0], session(A11).getMemberVolumes());
  }

  @Test
  void startNeedsTheSessionOpenOnTheMaster()
  {
    assertEquals(StorageDomain.SESSION_NOT_OPEN, startResume(1, 10));
    openAndStart();
    // A second start on a running session is refused rather than making a second session.
    assertEquals(StorageDomain.WRONG_STATE, startResume(1, 10));
  }

  @Test
  void startMakesTheMasterAndItsSubordinates()
  {
    openAndStart();
    NIAsyncPPRCStatus master = async(A10);
    assertEquals("MASTER", master.getRole());
    assertEquals("RUNNING", master.getState());
    assertEquals(10, master.getCGIntervalTime());
    assertEquals("SUBORDINATE", async(B11).getRole());
    assertNull(async(A11).getSession());
  }

  @Test
  void pauseThenResumeCountsAnIncrement()
  {
    openAndStart();
    // After one pause, a second pause fails with WRONG_STATE.
    assertEquals(0, pauseTerminate(4));
    assertEquals("PAUSED", async(B10).getState());
    assertEquals(StorageDomain.WRONG_STATE, pauseTerminate(4));
    // The 99 passed with action 2 is not applied: the interval stays at the 10 from openAndStart.
    // One pause and resume take the increment count from the 1 after start (checked in the XDC
    // test) to 2.
    assertEquals(0, startResume(2, 99));
    assertEquals(10, async(A10).getCGIntervalTime());
    assertEquals(2, run(new NIXDCIncrementStatusQuery(SESSION, B10, null)).getResults().getIncrementCount());
    assertEquals(StorageDomain.WRONG_STATE, startResume(2, 99));
  }

  @Test
  void resumeWithNewTimings()
  {
    openAndStart();
    // The resume that sets timings is refused while the session runs. After the pause it both
    // restores RUNNING and sets the interval to 40.
    assertEquals(StorageDomain.WRONG_STATE, startResume(3, 40));
    pauseTerminate(4);
    assertEquals(0, startResume(3, 40));
    assertEquals("RUNNING", async(A10).getState());
    assertEquals(40, async(A10).getCGIntervalTime());
  }

  @Test
  void terminateEndsARunningSessionOnly()
  {
    openAndStart();
    pauseTerminate(4);
    // Plain terminate refuses a paused session, so the test resumes it first.
    assertEquals(StorageDomain.WRONG_STATE, pauseTerminate(5));
    startResume(2, 0);
    assertEquals(0, pauseTerminate(5));
    assertNull(async(A10).getSession());
    // After termination the master has no async session, so a repeat gets NO_ASYNC_SESSION instead
    // of WRONG_STATE.
    assertEquals(StorageDomain.NO_ASYNC_SESSION, pauseTerminate(5));
  }

  @Test
  void forceTerminateEndsTheSessionInAnyState()
  {
    openAndStart();
    pauseTerminate(4);
    // Unlike plain terminate, the forced variant succeeds on a paused session.
    assertEquals(0, pauseTerminate(6));
    assertNull(async(A10).getSession());
  }

  @Test
  void terminateSubordinateDropsOnlyASubordinate()
  {
    openAndStart();
    assertEquals(0, terminateSubordinate(B10, 5));
    assertNull(async(B10).getSession());
    assertEquals("SUBORDINATE", async(B11).getRole());
    // B10 is no longer a subordinate, so the repeat is refused.
    assertEquals(StorageDomain.NOT_SUBORDINATE, terminateSubordinate(B10, 5));
  }

  @Test
  void forceTerminateSubordinateSkipsTheCheck()
  {
    openAndStart();
    // A11 was never a subordinate, yet the forced variant returns 0 for it; it still removes B11,
    // which was one.
    assertEquals(0, terminateSubordinate(A11, 7));
    assertEquals(0, terminateSubordinate(B11, 7));
    assertNull(async(B11).getSession());
  }

  @Test
  void terminateSubordinateWithANullIDRecordsUnknownCodeZero()
  {
    openAndStart();
    // With no subordinate ID, the failure is recorded as an NIUnknownServerException with code 0
    // rather than as a return code. B10 is still a subordinate afterwards, so nothing changed.
    NIAsyncPPRCTerminateSubordinateAction action = run(new NIAsyncPPRCTerminateSubordinateAction(SESSION, null, A, null, 5));
    assertInstanceOf(NIUnknownServerException.class, action.getException());
    assertEquals(0, action.getException().getCode());
    assertEquals("SUBORDINATE", async(B10).getRole());
  }

  @Test
  void xdcQueriesReportMembersOutOfSyncAndIncrements()
  {
    // Builds a path from A10 to B10 over the FCP connections the candidate query finds, then
    // full-copy pairs for volumes 0 and 2 and a NOCOPY pair for volume 1, so the members have
    // pairs to count out-of-sync tracks for.
    run(new NIPPRCPathEstablishAction(A10, B10, null, run(new NIFCPCandidateConnectionQuery(A10, B10)).getConnections()));
    run(new NIPPRCEstablishPairAction(pairs(pair(vol(A10, 0), vol(B10, 0)), pair(vol(A10, 2), vol(B10, 2))), null));
    run(new NIPPRCEstablishPairAction(pairs(pair(vol(A10, 1), vol(B10, 1))), new NIPPRCEstablish[] { NIPPRCEstablish.NOCOPY }));
    openAndStart();
    run(new NISessionMemberManageAction(A10, SESSION, 0, 1, ADD));

    NIXDCSessionStatus status = session(A10);
    assertArrayEquals(new int[] { 0, 1 }, status.getMemberVolumes());
    assertEquals("RUNNING", status.getAsyncState());
    // The sums fit 100 tracks from each full-copy pair (unit A has 100 tracks a volume) and none
    // from the NOCOPY pair. Members 0 and 1 give 100, and adding volume 2 gives 200.
    assertEquals(100, run(new NIXDCOutOfSyncQuery(SESSION, A10, null)).getResults().getOutOfSyncTracks());
    run(new NISessionMemberManageAction(A10, SESSION, new int[] { 2 }, ADD));
    assertEquals(200, run(new NIXDCOutOfSyncQuery(SESSION, A10, null)).getResults().getOutOfSyncTracks());
    NIXDCIncrementStatusQuery increments = run(new NIXDCIncrementStatusQuery(SESSION, A10, null));
    assertEquals("RUNNING", increments.getResults().getAsyncState());
    // No pause or resume has happened, so the count is still the 1 from the start.
    assertEquals(1, increments.getResults().getIncrementCount());
    // A11 takes no part in the session, so its state reads NONE.
    assertEquals("NONE", run(new NIXDCIncrementStatusQuery(SESSION, A11, null)).getResults().getAsyncState());
  }
}
