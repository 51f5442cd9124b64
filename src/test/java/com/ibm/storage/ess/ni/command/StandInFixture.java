package com.ibm.storage.ess.ni.command;

import com.ibm.storage.ess.ni.application.results.NIResult;
import com.ibm.storage.ess.ni.communication.common.NIClientInterface;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.identifiers.NIResourceIDPair;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.server.common.NIServer;
import standin.StorageDomain;

/**
 * A server over the stand-in, built as the start builds it, with two units: A has LSSs 00 (CKD),
 * 10 and 11 (FB), 100 tracks a volume, 2 ESCON and 3 FCP ports; B has LSSs 10 and 11, 200 tracks a
 * volume, 3 ESCON and 2 FCP ports. Each has 4 volumes an LSS.
 */
abstract class StandInFixture
{
  static final NIESSID A = new NIESSID("10001");
  static final NIESSID B = new NIESSID("20002");
  static final NILSSID A00 = new NILSSID(A, 0x00);
  static final NILSSID A10 = new NILSSID(A, 0x10);
  static final NILSSID A11 = new NILSSID(A, 0x11);
  static final NILSSID B10 = new NILSSID(B, 0x10);
  static final NILSSID B11 = new NILSSID(B, 0x11);

  NIServer server = new StorageDomain()
    .addUnit("10001", new int[] { 0x00, 0x10, 0x11 }, 4, 100, 2, 3)
    .addUnit("20002", new int[] { 0x10, 0x11 }, 4, 200, 3, 2)
    .buildServer();

  static NIVolumeID vol(NILSSID lss, int number)
  {
    return new NIVolumeID(lss, number);
  }

  static NIResourceIDPair pair(NIResourceID source, NIResourceID target)
  {
    return new NIResourceIDPair(source, target);
  }

  static NIResourceIDPair[] pairs(NIResourceIDPair... pairs)
  {
    return pairs;
  }

  <T extends NICommand> T run(T command)
  {
    command.execute(server, new NIClientInterface() {});
    return command;
  }

  static int[] codes(NIResult... results)
  {
    int[] codes = new int[results.length];
    for (int i = 0; i < results.length; i++)
    {
      codes[i] = results[i].getReturnCode();
    }
    return codes;
  }
}
