/*
 * Builds a server over two storage units, then runs six commands against it for one client, in
 * array order. It writes each command's text to the debug log, including its results and any
 * recorded failure. First come a query of the domain and queries of the units' configuration. Then
 * come a FlashCopy establish, a query of that source's relationships and an event registration.
 */
import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.command.NICommand;
import com.ibm.storage.ess.ni.command.action.NIFlashCopyEstablishAction;
import com.ibm.storage.ess.ni.command.event.NIEventRegistrationCommand;
import com.ibm.storage.ess.ni.command.query.NIESSDomainQuery;
import com.ibm.storage.ess.ni.command.query.NIFlashCopyRelationshipQuery;
import com.ibm.storage.ess.ni.command.query.NILogicalConfigurationLSSQuery;
import com.ibm.storage.ess.ni.command.query.NILogicalConfigurationVolumeQuery;
import com.ibm.storage.ess.ni.communication.common.NIClientInterface;
import com.ibm.storage.ess.ni.event.NIEventImpl;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIResourceIDPair;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.server.common.NIServer;
import standin.StorageDomain;

/**
 * The start: builds an NIServer over the stand-in's domain of two storage units, runs a few
 * commands on it for a client of its own, and logs each command after execute.
 */
public class NIExample
{
  /**
   * Named after this class, so the name is "NIExample"; its lines go to standard error through the
   * formatter that NILoggerFactory attaches.
   */
  private static final Logger logger = NILoggerFactory.getLogger(NIExample.class);

  public static void main(String[] args)
  {
    NIServer server = new StorageDomain()
      .addUnit("10001", new int[] { 0x00, 0x10 }, 4, 100, 2, 2)
      .addUnit("20002", new int[] { 0x10, 0x11 }, 4, 100, 2, 2)
      .buildServer();
    // The interface declares no methods, so an empty anonymous class satisfies it; it keeps
    // Object's identity equality and hash code.
    NIClientInterface client = new NIClientInterface() {};
    // LSS 0x10 of unit "10001", which prints as ESS-10001/LSS-10.
    NILSSID lss = new NILSSID(new NIESSID("10001"), 0x10);
    // Volume 0 of that LSS prints as ESS-10001/LSS-10/VOL-00; volume 1 of the same LSS is the
    // FlashCopy target below.
    NIVolumeID source = new NIVolumeID(lss, 0);
    NIEventRegistrationCommand registration = new NIEventRegistrationCommand();
    registration.setEvents(new NIEventImpl[] { new NIEventImpl("copy state change") });

    // Commands run in this order, so the relationship query sees whatever the establish changed on
    // the server.
    NICommand[] commands = {
      new NIESSDomainQuery(),
      new NILogicalConfigurationLSSQuery(new NIESSID("20002")),
      new NILogicalConfigurationVolumeQuery(lss),
      new NIFlashCopyEstablishAction(new NIResourceIDPair[] { new NIResourceIDPair(source, new NIVolumeID(lss, 1)) }, null),
      new NIFlashCopyRelationshipQuery(source),
      registration
    };
    for (int i = 0; i < commands.length; i++)
    {
      // By NICommand's contract a failure is recorded with setException instead of thrown, so one
      // failing command does not stop the loop.
      commands[i].execute(server, client);
      // toString gives the class name, then the command's own text between "[" and "]" on separate
      // lines, then " exception: " and the failure if one was recorded.
      logger.debug_general(commands[i].toString());
    }
  }
}
