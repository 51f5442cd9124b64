package com.ibm.storage.ess.ni.command;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.storage.ess.logging.LogEntry;
import com.ibm.storage.ess.ni.command.event.NIEventRegistrationCommand;
import com.ibm.storage.ess.ni.command.query.NIESSDomainQuery;
import com.ibm.storage.ess.ni.command.query.NILogicalConfigurationLSSQuery;
import com.ibm.storage.ess.ni.command.query.NILogicalConfigurationVolumeQuery;
import com.ibm.storage.ess.ni.event.NIEventImpl;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnknownServerException;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.logging.NICommandLogFormatter;
import com.ibm.storage.ess.ni.option.config.NIDeviceType;
import com.ibm.storage.ess.ni.server.common.NIServer;
import com.ibm.storage.ess.ni.services.NIDomainService;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.util.Calendar;
import org.junit.jupiter.api.Test;
import standin.StorageDomain;

class DomainConfigurationTest extends StandInFixture
{
  @Test
  void domainQueryListsTheUnits()
  {
    // The domain lists the units in fixture order, A before B.
    assertArrayEquals(new Object[] { A, B }, run(new NIESSDomainQuery()).getResults());
  }

  @Test
  void lssQueryByUnitByDeviceTypeAndByIDs()
  {
    // Unit A has three LSSs. Narrowing A to CKD leaves only A00, and narrowing B to FB leaves B10
    // and B11, so the device type is filtered per LSS.
    assertArrayEquals(new NIResourceID[] { A00, A10, A11 },
                      run(new NILogicalConfigurationLSSQuery(A)).getResults().getIDs());
    assertArrayEquals(new NIResourceID[] { A00 },
                      run(new NILogicalConfigurationLSSQuery(A, NIDeviceType.CKD)).getResults().getIDs());
    assertArrayEquals(new NIResourceID[] { B10, B11 },
                      run(new NILogicalConfigurationLSSQuery(B, NIDeviceType.FB)).getResults().getIDs());
    // When asked by IDs, the result keeps the given order, B11 before A00, rather than grouping by
    // unit.
    assertArrayEquals(new NIResourceID[] { B11, A00 },
                      run(new NILogicalConfigurationLSSQuery(new NILSSID[] { B11, A00 })).getResults().getIDs());
  }

  @Test
  void volumeQueryByUnitByDeviceTypeByLSSAndByIDs()
  {
    // Twelve volumes over A's three LSSs matches A00 and B11 each showing volumes 0 to 3, four per
    // LSS; the CKD subset is exactly A00's four.
    assertEquals(12, run(new NILogicalConfigurationVolumeQuery(A)).getResults().getIDs().length);
    NIResourceID[] ckd = run(new NILogicalConfigurationVolumeQuery(A, NIDeviceType.CKD)).getResults().getIDs();
    assertArrayEquals(new NIResourceID[] { vol(A00, 0), vol(A00, 1), vol(A00, 2), vol(A00, 3) }, ckd);
    assertArrayEquals(new NIResourceID[] { vol(B11, 0), vol(B11, 1), vol(B11, 2), vol(B11, 3) },
                      run(new NILogicalConfigurationVolumeQuery(B11)).getResults().getIDs());
    NIVolumeID[] named = { vol(B10, 3), vol(A11, 0) };
    // Named volumes come back in the order given, B10's volume 3 before A11's volume 0.
    assertArrayEquals(named, run(new NILogicalConfigurationVolumeQuery(named)).getResults().getIDs());
  }

  @Test
  void eventRegistrationSubscribesOnlyWithEvents()
  {
    // With at least one event set, execution succeeds and the event name appears in toString.
    NIEventRegistrationCommand registration = new NIEventRegistrationCommand();
    registration.setEvents(new NIEventImpl[] { new NIEventImpl("copy state change") });
    assertTrue(run(registration).getExecuteResult());
    assertTrue(registration.toString().contains("copy state change"));

    // System.err is swapped for a buffer so that the error line of the empty registration can be
    // checked; the finally block restores it even when the assertion fails, so later output goes
    // to the real stream.
    PrintStream err = System.err;
    ByteArrayOutputStream captured = new ByteArrayOutputStream();
    System.setErr(new PrintStream(captured, true));
    try
    {
      assertFalse(run(new NIEventRegistrationCommand()).getExecuteResult());
    }
    finally
    {
      System.setErr(err);
    }
    // The captured line must start with a bracketed timestamp whose milliseconds have one to three
    // digits, followed by ERROR and the failure text; the raw capture is the assertion message.
    assertTrue(captured.toString().trim().matches(
      "\\[\\d{4}/\\d{2}/\\d{2} \\d{2}:\\d{2}:\\d{2}:\\d{1,3}\\] ERROR .*event registration failed"), captured.toString());
  }

  @Test
  void formatterWritesTheTimeWithUnpaddedMilliseconds()
  {
    Calendar time = Calendar.getInstance();
    // clear resets every field first, so no leftover current-time value such as the milliseconds
    // leaks into the instant.
    time.clear();
    time.set(2026, Calendar.MARCH, 4, 5, 6, 7);
    time.set(Calendar.MILLISECOND, 5);
    // Millisecond 5 is written as ":5", not ":005", while the date and time fields are zero-padded
    // to two digits.
    assertEquals("[2026/03/04 05:06:07:5] hello",
                 new NICommandLogFormatter().format(new LogEntry(time.getTimeInMillis(), "hello")));
  }

  @Test
  void unknownLSSRecordsTheServerExceptionAndLeavesResultsNull()
  {
    // A has no LSS 0x42, so the volume query records a server exception with code UNKNOWN_LSS and
    // leaves the results null.
    NILogicalConfigurationVolumeQuery volumes = run(new NILogicalConfigurationVolumeQuery(new NILSSID(A, 0x42)));
    assertNull(volumes.getResults());
    assertEquals(StorageDomain.UNKNOWN_LSS, volumes.getException().getCode());

    // A single unknown ID, LSS 0 of B, fails the whole ID query even though A10 exists, so no
    // partial list is returned.
    NILogicalConfigurationLSSQuery lss = run(new NILogicalConfigurationLSSQuery(new NILSSID[] { A10, new NILSSID(B, 0) }));
    assertNull(lss.getResults());
    assertEquals(StorageDomain.UNKNOWN_LSS, lss.getException().getCode());
    // Once an exception is recorded, toString mentions it.
    assertTrue(lss.toString().contains("exception"));
  }

  /**
   * Replaces the fixture's server field with one that has only a domain service and all seven
   * other services null, so the domain query reaches only the given lambda.
   */
  private NIESSDomainQuery runOn(NIDomainService service)
  {
    NIESSDomainQuery query = new NIESSDomainQuery();
    server = new NIServer(service, null, null, null, null, null, null, null);
    return run(query);
  }

  @Test
  void executeRecordsEachKindOfFailure()
  {
    // Unauthorized and plain server exceptions are stored as the same instance, so their codes and
    // messages reach the caller unchanged.
    NIUnauthorizedServerException unauthorized = new NIUnauthorizedServerException(5, "not allowed");
    assertSame(unauthorized, runOn(() -> { throw unauthorized; }).getException());

    NIServerException failure = new NIServerException(6, "failed");
    assertSame(failure, runOn(() -> { throw failure; }).getException());

    // Any other runtime failure is wrapped in NIUnknownServerException with code 0, and the
    // results stay null.
    NIESSDomainQuery other = runOn(() -> { throw new IllegalStateException("broken"); });
    assertInstanceOf(NIUnknownServerException.class, other.getException());
    assertEquals(0, other.getException().getCode());
    assertNull(other.getResults());
  }

  @Test
  void commandWithResultsSurvivesSerialization() throws Exception
  {
    // The command is round-tripped through Java serialization. The copy must have equal result IDs
    // and the same toString, so a command carries its results across a byte stream.
    NILogicalConfigurationVolumeQuery query = run(new NILogicalConfigurationVolumeQuery(B10));
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try (ObjectOutputStream out = new ObjectOutputStream(bytes))
    {
      out.writeObject(query);
    }
    NILogicalConfigurationVolumeQuery copy = (NILogicalConfigurationVolumeQuery)
      new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
    assertArrayEquals(query.getResults().getIDs(), copy.getResults().getIDs());
    assertEquals(query.toString(), copy.toString());
  }
}
