package com.ibm.storage.ess.ni.command;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.storage.ess.ni.application.results.NIFCPCandidateConnection;
import com.ibm.storage.ess.ni.application.results.NILogicalPPRCPath;
import com.ibm.storage.ess.ni.application.results.NIPPRCCandidateConnection;
import com.ibm.storage.ess.ni.application.results.NIRelationship;
import com.ibm.storage.ess.ni.command.action.NIFlashCopyEstablishOverPPRCAction;
import com.ibm.storage.ess.ni.command.action.NIFlashCopyWithdrawOverPPRCAction;
import com.ibm.storage.ess.ni.command.action.NIPPRCConsistencyGroupAction;
import com.ibm.storage.ess.ni.command.action.NIPPRCConsistencyGroupAttributeAction;
import com.ibm.storage.ess.ni.command.action.NIPPRCEstablishPairAction;
import com.ibm.storage.ess.ni.command.action.NIPPRCFreezeAction;
import com.ibm.storage.ess.ni.command.action.NIPPRCPathEstablishAction;
import com.ibm.storage.ess.ni.command.action.NIPPRCPathRemoveAction;
import com.ibm.storage.ess.ni.command.action.NIPPRCSuspendAction;
import com.ibm.storage.ess.ni.command.action.NIPPRCTerminateAction;
import com.ibm.storage.ess.ni.command.action.NIRefreshESCONConnectivity;
import com.ibm.storage.ess.ni.command.query.NIConsistencyGroupAttributeQuery;
import com.ibm.storage.ess.ni.command.query.NIESCONCandidateConnectionQuery;
import com.ibm.storage.ess.ni.command.query.NIFCPCandidateConnectionQuery;
import com.ibm.storage.ess.ni.command.query.NIFlashCopyRelationshipQuery;
import com.ibm.storage.ess.ni.command.query.NIPPRCOutOfSyncTrackQuery;
import com.ibm.storage.ess.ni.command.query.NIPPRCPathOnLSSQuery;
import com.ibm.storage.ess.ni.command.query.NIPPRCPathQuery;
import com.ibm.storage.ess.ni.command.query.NIPPRCRelationshipQuery;
import com.ibm.storage.ess.ni.command.query.NIPPRCRelationshipRangeQuery;
import com.ibm.storage.ess.ni.command.query.NIPPRCSyncRelationshipQuery;
import com.ibm.storage.ess.ni.identifiers.NIHostPortID;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIResourceIDPair;
import com.ibm.storage.ess.ni.option.NIPPRCEstablish;
import com.ibm.storage.ess.ni.option.NIPPRCRemovePath;
import org.junit.jupiter.api.Test;
import standin.StandInCopyCommonService;
import standin.StorageDomain;

class PPRCTest extends StandInFixture
{
  private final NIResourceIDPair first = pair(vol(A10, 0), vol(B10, 0));
  private final NIResourceIDPair second = pair(vol(A10, 1), vol(B10, 1));
  /**
   * Names the two LSSs rather than volumes, for the freeze and consistency group actions.
   */
  private final NIResourceIDPair lssPair = pair(A10, B10);

  private NIFCPCandidateConnection[] fcpPath(NILSSID source, NILSSID target)
  {
    // Queries the FCP candidates and passes all of them to the path establish, which must return
    // code 0; the array is returned so that tests can compare it with the path's stored
    // connections.
    NIFCPCandidateConnection[] connections = run(new NIFCPCandidateConnectionQuery(source, target)).getConnections();
    assertEquals(0, run(new NIPPRCPathEstablishAction(source, target, null, connections)).getResults().getReturnCode());
    return connections;
  }

  /** A path from A10 to B10 and two pairs over it: the first copying, the second with NOCOPY. */
  private void twoPairs()
  {
    fcpPath(A10, B10);
    // first is established with no options and copies, so it later reports 100 out-of-sync tracks.
    assertEquals(0, run(new NIPPRCEstablishPairAction(pairs(first), null)).getResults()[0].getReturnCode());
    NIPPRCEstablish[] noCopy = { NIPPRCEstablish.NOCOPY };
    // NOCOPY leaves second with 0 out-of-sync tracks.
    assertEquals(0, run(new NIPPRCEstablishPairAction(pairs(second), noCopy)).getResults()[0].getReturnCode());
  }

  private static String states(NIRelationship[] relationships)
  {
    StringBuffer buf = new StringBuffer();
    for (int i = 0; i < relationships.length; i++)
    {
      // Writes each relationship as its source number followed by its state name, for example
      // "0FULL_DUPLEX".
      buf.append(relationships[i].getSource().getVolumeNumber()).append(relationships[i].getState()).append(' ');
    }
    return buf.toString().trim();
  }

  @Test
  void candidateConnectionsPairTheUnitsPorts()
  {
    // A10 to B11 has two ESCON candidates, the second ending at B port 1, and toString names ESCON
    // with A port 1.
    NIESCONCandidateConnectionQuery escon = run(new NIESCONCandidateConnectionQuery(A10, B11));
    assertEquals(2, escon.getConnections().length);
    assertEquals(new NIHostPortID(B, 1), escon.getConnections()[1].getRemotePort());
    assertTrue(escon.toString().contains("ESCON " + new NIHostPortID(A, 1)), escon.toString());

    // There are also two FCP candidates, the second running from A port 3 to B port 4.
    NIFCPCandidateConnection[] fcp = run(new NIFCPCandidateConnectionQuery(A10, B11)).getConnections();
    assertEquals(2, fcp.length);
    assertEquals(new NIHostPortID(A, 3), fcp[1].getLocalPort());
    assertEquals(new NIHostPortID(B, 4), fcp[1].getRemotePort());
  }

  @Test
  void refreshCountsTheESCONConnections()
  {
    // The fixture domain reports 2 ESCON connections at the start of the refresh message.
    assertTrue(run(new NIRefreshESCONConnectivity()).getResults().getMessage().startsWith("2 ESCON"));
    // Assigning server sends every later run in this test to the new three-unit domain, whose
    // refresh message reports 5.
    server = new StorageDomain().addUnit("1", new int[] { 0 }, 1, 1, 4, 0).addUnit("2", new int[] { 0 }, 1, 1, 1, 0)
      .addUnit("3", new int[] { 0 }, 1, 1, 3, 0).buildServer();
    assertTrue(run(new NIRefreshESCONConnectivity()).getResults().getMessage().startsWith("5 ESCON"));
  }

  @Test
  void pathsAreFoundBySourceLSSAndByLocalPort()
  {
    // Two paths are built. Querying by A10 and B10 finds only the A10 path, because B10 is the
    // target there and not a source, and the path holds exactly the connections passed in.
    NIFCPCandidateConnection[] connections = fcpPath(A10, B10);
    fcpPath(A11, B11);
    NILogicalPPRCPath[] found = run(new NIPPRCPathOnLSSQuery(new NILSSID[] { A10, B10 })).getResults();
    assertEquals(1, found.length);
    assertEquals(B10, found[0].getTarget());
    assertArrayEquals(connections, found[0].getConnections());

    // A port 2 carries both paths and A port 0 carries none; A port 5 is unknown, so the query
    // records UNKNOWN_PORT instead of returning an empty list.
    assertEquals(2, run(new NIPPRCPathQuery(new NIHostPortID[] { new NIHostPortID(A, 2) })).getResults().length);
    assertEquals(0, run(new NIPPRCPathQuery(new NIHostPortID[] { new NIHostPortID(A, 0) })).getResults().length);
    assertEquals(StorageDomain.UNKNOWN_PORT,
                 run(new NIPPRCPathQuery(new NIHostPortID[] { new NIHostPortID(A, 5) })).getException().getCode());
  }

  @Test
  void pathWithoutConnectionsFails()
  {
    // An empty connection array gets NO_CONNECTIONS and creates no path.
    NIPPRCPathEstablishAction action = run(new NIPPRCPathEstablishAction(A10, B10, null, new NIPPRCCandidateConnection[0]));
    assertEquals(StorageDomain.NO_CONNECTIONS, action.getResults().getReturnCode());
    assertEquals(0, run(new NIPPRCPathOnLSSQuery(new NILSSID[] { A10 })).getResults().length);
  }

  @Test
  void pairsNeedAPathAndFreeVolumes()
  {
    twoPairs();
    // noPath uses A11 to B11, which has no path; inUse reuses B10 volume 0 from first; good uses
    // two free volume 2s. The codes come back in input order.
    NIResourceIDPair noPath = pair(vol(A11, 0), vol(B11, 0));
    NIResourceIDPair inUse = pair(vol(A10, 2), vol(B10, 0));
    NIResourceIDPair good = pair(vol(A10, 2), vol(B10, 2));
    assertArrayEquals(new int[] { StorageDomain.NO_PATH, StorageDomain.ALREADY_IN_PAIR, 0 },
                      codes(run(new NIPPRCEstablishPairAction(pairs(noPath, inUse, good), null)).getResults()));
  }

  @Test
  void pairQueriesAndOutOfSyncFollowEstablishSuspendTerminate()
  {
    twoPairs();
    // first copies, so 100 tracks are out of sync; second was established with NOCOPY, so 0.
    assertArrayEquals(new long[] { 100, 0 }, run(new NIPPRCOutOfSyncTrackQuery(pairs(first, second))).getResults());
    assertArrayEquals(new int[] { 0 }, codes(run(new NIPPRCSuspendAction(pairs(second), null)).getResults()));
    // Suspending second leaves first in FULL_DUPLEX.
    assertEquals("0FULL_DUPLEX 1SUSPENDED", states(run(new NIPPRCRelationshipQuery(pairs(first, second))).getResults()));
    // The range A10 volumes 1 to 3 covers only the pair whose source is volume 1; volume 3 has no
    // pair.
    assertEquals("1SUSPENDED", states(run(new NIPPRCRelationshipRangeQuery(vol(A10, 1), vol(A10, 3))).getResults()));

    // Terminating first succeeds, and the never-established volume 3 pair gets NO_PAIR; after
    // that, first can no longer be suspended.
    assertArrayEquals(new int[] { 0, StorageDomain.NO_PAIR },
                      codes(run(new NIPPRCTerminateAction(pairs(first, pair(vol(A10, 3), vol(B10, 3))), null)).getResults()));
    assertArrayEquals(new int[] { StorageDomain.NO_PAIR },
                      codes(run(new NIPPRCSuspendAction(pairs(first), null)).getResults()));
    // The sync query skips the terminated first pair and lists only second.
    assertEquals("1SUSPENDED", states(run(new NIPPRCSyncRelationshipQuery(pairs(first, second))).getResults()));
    // An out-of-sync query on a missing pair fails as a whole with NO_PAIR instead of returning a
    // per-pair code.
    NIPPRCOutOfSyncTrackQuery missing = run(new NIPPRCOutOfSyncTrackQuery(pairs(first)));
    assertNull(missing.getResults());
    assertEquals(StorageDomain.NO_PAIR, missing.getException().getCode());
  }

  @Test
  void freezeSuspendsRemovesThePathAndConsistencyGroupEndsTheLongBusy()
  {
    twoPairs();
    NIResourceIDPair[] both = pairs(lssPair, pair(A11, B11));
    // The freeze on A10-B10 succeeds, while A11-B11 has no path and gets NO_PATH.
    assertArrayEquals(new int[] { 0, StorageDomain.NO_PATH }, codes(run(new NIPPRCFreezeAction(both)).getResults()));
    // The freeze suspends every pair on the frozen LSS pair, including first, which was in full
    // duplex, and it removes the path.
    assertEquals("0SUSPENDED 1SUSPENDED", states(run(new NIPPRCRelationshipQuery(pairs(first, second))).getResults()));
    assertEquals(0, run(new NIPPRCPathOnLSSQuery(new NILSSID[] { A10 })).getResults().length);

    // The consistency group action ends the long busy that the freeze left on A10-B10 and reports
    // NOT_LONG_BUSY for the unfrozen pair; run again, A10-B10 is no longer busy either.
    assertArrayEquals(new int[] { 0, StorageDomain.NOT_LONG_BUSY }, codes(run(new NIPPRCConsistencyGroupAction(both)).getResults()));
    assertArrayEquals(new int[] { StorageDomain.NOT_LONG_BUSY },
                      codes(run(new NIPPRCConsistencyGroupAction(pairs(lssPair))).getResults()));
  }

  @Test
  void removePathIsRefusedWhilePairsUseItUnlessForced()
  {
    twoPairs();
    // While pairs use the path, a plain remove is refused with PATH_IN_USE; FORCE removes it, and
    // a second forced remove finds NO_PATH.
    assertEquals(StorageDomain.PATH_IN_USE, run(new NIPPRCPathRemoveAction(A10, B10, null)).getResults().getReturnCode());
    NIPPRCRemovePath[] force = { NIPPRCRemovePath.FORCE };
    assertEquals(0, run(new NIPPRCPathRemoveAction(A10, B10, force)).getResults().getReturnCode());
    assertEquals(StorageDomain.NO_PATH, run(new NIPPRCPathRemoveAction(A10, B10, force)).getResults().getReturnCode());

    // A path that no pair uses is removed without FORCE.
    fcpPath(A11, B11);
    assertEquals(0, run(new NIPPRCPathRemoveAction(A11, B11, null)).getResults().getReturnCode());
  }

  @Test
  void flashCopyOverPPRCRunsOnTheUnitThePathReaches()
  {
    fcpPath(A10, B10);
    NIResourceIDPair remote = pair(vol(B11, 0), vol(B11, 1));
    NIResourceIDPair local = pair(vol(A11, 0), vol(A11, 1));
    // The conduit A10 has a path to unit B, so the pair on B11 is established there, while the
    // pair on A11, on the conduit's own unit, fails with DIFFERENT_UNITS.
    assertArrayEquals(new int[] { 0, StorageDomain.DIFFERENT_UNITS },
                      codes(run(new NIFlashCopyEstablishOverPPRCAction(A10, pairs(remote, local), null)).getResults()));
    assertEquals(1, run(new NIFlashCopyRelationshipQuery(vol(B11, 1))).getResults().length);
    // A11 has no path, so both withdrawals sent through it fail with NO_PATH; through A10 the
    // remote withdrawal succeeds and removes the relationship.
    assertArrayEquals(new int[] { StorageDomain.NO_PATH, StorageDomain.NO_PATH },
                      codes(run(new NIFlashCopyWithdrawOverPPRCAction(A11, pairs(remote, local), null)).getResults()));
    assertArrayEquals(new int[] { 0 }, codes(run(new NIFlashCopyWithdrawOverPPRCAction(A10, pairs(remote), null)).getResults()));
    assertEquals(0, run(new NIFlashCopyRelationshipQuery(vol(B11, 1))).getResults().length);
  }

  @Test
  void consistencyGroupAttributeIsSetThenReadBack()
  {
    // An LSS that was never set reads DEFAULT_ATTRIBUTE. After setting heavy mode with timeout 30
    // on A10, both values read back, while A11 keeps the default, so the attribute is held per
    // LSS.
    assertEquals(StandInCopyCommonService.DEFAULT_ATTRIBUTE, run(new NIConsistencyGroupAttributeQuery(A10)).getResults());
    assertEquals(0, run(new NIPPRCConsistencyGroupAttributeAction(A10, true, 30)).getResults().getReturnCode());
    NIConsistencyGroupAttributeQuery query = run(new NIConsistencyGroupAttributeQuery(A10));
    assertTrue(query.getResults().isHeavyMode());
    assertEquals(30, query.getResults().getTimeout());
    assertEquals(StandInCopyCommonService.DEFAULT_ATTRIBUTE, run(new NIConsistencyGroupAttributeQuery(A11)).getResults());
  }
}
