package com.ibm.storage.ess.ni.command;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.storage.ess.ni.application.results.NIRelationship;
import com.ibm.storage.ess.ni.command.action.NIFlashCopyConsistencyGroupAction;
import com.ibm.storage.ess.ni.command.action.NIFlashCopyEstablishAction;
import com.ibm.storage.ess.ni.command.action.NIFlashCopyWithdrawAction;
import com.ibm.storage.ess.ni.command.query.NIFlashCopyOutOfSyncTrackQuery;
import com.ibm.storage.ess.ni.command.query.NIFlashCopyRelationshipQuery;
import com.ibm.storage.ess.ni.command.query.NIFlashCopyRelationshipRangeQuery;
import com.ibm.storage.ess.ni.command.query.NIFlashCopyRelationshipVolumePairQuery;
import com.ibm.storage.ess.ni.command.query.NIFlashCopySyncRelationshipQuery;
import com.ibm.storage.ess.ni.command.query.NIFlashCopyTargetIndicatorQuery;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIResourceIDPair;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.option.NIFlashCopyEstablish;
import org.junit.jupiter.api.Test;
import standin.StorageDomain;

class FlashCopyTest extends StandInFixture
{
  /**
   * first copies A10 volume 0 to volume 1, and second copies volume 2 to volume 3.
   */
  private final NIResourceIDPair first = pair(vol(A10, 0), vol(A10, 1));
  private final NIResourceIDPair second = pair(vol(A10, 2), vol(A10, 3));

  private void establishBoth()
  {
    // Both pairs must succeed with code 0; a null option array is passed to mean no options.
    assertArrayEquals(new int[] { 0, 0 }, codes(run(new NIFlashCopyEstablishAction(pairs(first, second), null)).getResults()));
  }

  private static String sources(NIRelationship[] relationships)
  {
    // Writes each relationship as its source number followed by its target number, separated by
    // spaces, so the two pairs read "01 23" and an empty array gives "".
    StringBuffer buf = new StringBuffer();
    for (int i = 0; i < relationships.length; i++)
    {
      buf.append(relationships[i].getSource().getVolumeNumber()).append(relationships[i].getTarget().getVolumeNumber()).append(' ');
    }
    return buf.toString().trim();
  }

  @Test
  void establishQueryWithdrawQueryAgain()
  {
    establishBoth();
    // A query on volume 1, a target, finds the 0-to-1 relationship, so a volume query matches
    // either end; a new relationship reports 100 out-of-sync tracks.
    NIRelationship[] found = run(new NIFlashCopyRelationshipQuery(vol(A10, 1))).getResults();
    assertEquals("01", sources(found));
    assertEquals(100, found[0].getOutOfSyncTracks());

    assertArrayEquals(new int[] { 0 }, codes(run(new NIFlashCopyWithdrawAction(pairs(first), null)).getResults()));
    // After the withdraw, volume 1 has no relationship, while the 2-to-3 relationship is
    // untouched.
    assertEquals(0, run(new NIFlashCopyRelationshipQuery(vol(A10, 1))).getResults().length);
    assertEquals("23", sources(run(new NIFlashCopyRelationshipQuery(vol(A10, 2))).getResults()));
  }

  @Test
  void establishFailsEachBadPairAlone()
  {
    establishBoth();
    // again targets volume 1, which is already a target; acrossUnits spans units A and B; unknown
    // names volume 9, which A11 lacks; good uses free volumes on one LSS.
    NIResourceIDPair again = pair(vol(A11, 0), vol(A10, 1));
    NIResourceIDPair acrossUnits = pair(vol(A11, 0), vol(B11, 0));
    NIResourceIDPair unknown = pair(vol(A11, 0), vol(A11, 9));
    NIResourceIDPair good = pair(vol(A11, 0), vol(A11, 1));
    // Each pair gets its own code in input order, the good pair still succeeds, and no exception
    // is recorded.
    NIFlashCopyEstablishAction action = run(new NIFlashCopyEstablishAction(pairs(again, acrossUnits, unknown, good), null));
    assertArrayEquals(new int[] { StorageDomain.ALREADY_TARGET, StorageDomain.DIFFERENT_UNITS,
                                  StorageDomain.UNKNOWN_VOLUME, 0 }, codes(action.getResults()));
    assertNull(action.getException());
  }

  @Test
  void withdrawFailsAPairWithNoRelationship()
  {
    establishBoth();
    // The reverse direction, 3 to 0, has no relationship and gets NO_RELATIONSHIP while second is
    // withdrawn, so only "01" remains afterwards.
    NIResourceIDPair never = pair(vol(A10, 3), vol(A10, 0));
    assertArrayEquals(new int[] { StorageDomain.NO_RELATIONSHIP, 0 },
                      codes(run(new NIFlashCopyWithdrawAction(pairs(never, second), null)).getResults()));
    assertEquals("01", sources(run(new NIFlashCopyRelationshipVolumePairQuery(pairs(first, second))).getResults()));
  }

  @Test
  void rangeQueryFindsTheSourcesFromFirstToLast()
  {
    establishBoth();
    // The range selects relationships whose source lies from first to last. A10 0..2 covers
    // sources 0 and 2; A10 1 through A11 3 crosses into the next LSS but covers only source 2;
    // 1..1 finds nothing because volume 1 is only a target.
    assertEquals("01 23", sources(run(new NIFlashCopyRelationshipRangeQuery(vol(A10, 0), vol(A10, 2))).getResults()));
    assertEquals("23", sources(run(new NIFlashCopyRelationshipRangeQuery(vol(A10, 1), vol(A11, 3))).getResults()));
    assertEquals("", sources(run(new NIFlashCopyRelationshipRangeQuery(vol(A10, 1), vol(A10, 1))).getResults()));
  }

  @Test
  void pairAndSyncQueriesFindTheRelationshipsOnce()
  {
    establishBoth();
    NIResourceIDPair reversed = pair(vol(A10, 1), vol(A10, 0));
    // The reversed pair 1 to 0 matches nothing, so pair queries depend on direction, and only
    // second is found.
    assertEquals("23", sources(run(new NIFlashCopyRelationshipVolumePairQuery(pairs(reversed, second))).getResults()));
    NIVolumeID[] volumes = { vol(A10, 0), vol(A10, 1), vol(A10, 3) };
    // Volumes 0 and 1 both belong to the first relationship, yet the sync query lists it once.
    assertEquals("01 23", sources(run(new NIFlashCopySyncRelationshipQuery(volumes)).getResults()));
  }

  @Test
  void targetIndicatorIsSetOnTargetsOnly()
  {
    establishBoth();
    // Volume 3, a target, reports true; volume 2, the source of the same relationship, reports
    // false.
    assertTrue(run(new NIFlashCopyTargetIndicatorQuery(vol(A10, 3))).getResults());
    assertFalse(run(new NIFlashCopyTargetIndicatorQuery(vol(A10, 2))).getResults());
  }

  @Test
  void outOfSyncTracksPerPairAndAMissingPairRecordsTheException()
  {
    establishBoth();
    assertArrayEquals(new long[] { 100, 100 }, run(new NIFlashCopyOutOfSyncTrackQuery(pairs(first, second))).getResults());
    // A single missing pair, the reversed first, fails the whole out-of-sync query: the results
    // are null and the exception carries NO_RELATIONSHIP, unlike establish and withdraw, which
    // return codes per pair.
    NIFlashCopyOutOfSyncTrackQuery missing = run(new NIFlashCopyOutOfSyncTrackQuery(pairs(first, pair(vol(A10, 1), vol(A10, 0)))));
    assertNull(missing.getResults());
    assertEquals(StorageDomain.NO_RELATIONSHIP, missing.getException().getCode());
  }

  @Test
  void consistencyGroupActionEndsTheLongBusyOfAFreeze()
  {
    // Only the A10 establish uses FREEZE, so only A10 is long busy. The first consistency group
    // run ends it with code 0 and reports NOT_LONG_BUSY for A11. The second run finds neither LSS
    // busy.
    run(new NIFlashCopyEstablishAction(pairs(first), new NIFlashCopyEstablish[] { NIFlashCopyEstablish.FREEZE }));
    run(new NIFlashCopyEstablishAction(pairs(pair(vol(A11, 0), vol(A11, 1))), null));
    NILSSID[] both = { A10, A11 };
    assertArrayEquals(new int[] { 0, StorageDomain.NOT_LONG_BUSY },
                      codes(run(new NIFlashCopyConsistencyGroupAction(both)).getResults()));
    assertArrayEquals(new int[] { StorageDomain.NOT_LONG_BUSY, StorageDomain.NOT_LONG_BUSY },
                      codes(run(new NIFlashCopyConsistencyGroupAction(both)).getResults()));
  }
}
