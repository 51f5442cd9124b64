package com.ibm.storage.ess.ni.command.query;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NIXDCSessionStatus;
import com.ibm.storage.ess.ni.communication.common.NIClientInterface;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnknownServerException;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NISessionID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.option.NIXDCQuerySession;
import com.ibm.storage.ess.ni.server.common.NIServer;
import com.ibm.storage.ess.ni.services.NIAsyncPPRCService;

/**
 <p/>
 <i>com.ibm.storage.ess.ni.command.query.NIXDCSessionQuery.java</i>
 <p/>
 <p/>
 <b>Actual Command class for NIXDCSessionQuery.java</b>
*/
public class NIXDCSessionQuery extends NIQuery
{
  /**
   * Logger for this class.
   */
  private static final Logger logger = NILoggerFactory.getLogger(NIXDCSessionQuery.class);
  
  /**
   * Class serial version id.
   */
  private static final long serialVersionUID = 1;

  private NISessionID sessionID;

  private NIXDCSessionStatus results;

  private NILSSID lssID;

  /**
   * Stored by reference, not copied, like the other constructor arguments.
   */
  private NIXDCQuerySession options[];

  /**
   * Construct a new NIXDCSessionQuery object.
   *
   * @param sessionID         Session ID.
   * @param lssID             LSS ID.
   * @param options           XDC query options.
   */
  public NIXDCSessionQuery(NISessionID sessionID, NILSSID lssID,
                           NIXDCQuerySession options[])
  {
    this.sessionID = sessionID;
    this.lssID = lssID;
    this.options = options;
  }

  /**
   * Execute the command.
   * Perform this querry
   *
   * @param niServer The instance of the server on which this command is 
   *                 to be executed.
   * @param niClient The instance of the NIClient requesting the service.
   */
  public void execute(NIServer niServer, NIClientInterface niClient)
  {
    NIAsyncPPRCService asyncService;
    asyncService = niServer.getAsyncPPRCService();
    try
    {
      // On failure, results stays null, so getResults returns null.
      results = asyncService.queryXDCSession(sessionID,lssID,options);
    }
    catch (NIUnauthorizedServerException e)
    {
      // Authorization failures go back to the client unchanged and are not logged.
      setException(e);
    }
    catch (NIServerException e)
    {
      logger.error("NIServerException: ", new Object[]{e});
      // Other server errors are logged, then returned as they are.
      setException(e);
    }
    catch (Exception e)
    {
      logger.error("Exception ", new Object[]{e});
      // An unexpected exception is hidden behind a generic server exception, so only the log shows
      // the real cause.
      setException(new NIUnknownServerException(0));
    }
  }

  /**
   * Returns null until execute succeeds.
   */
  public NIXDCSessionStatus getResults()
  {
    return results;
  }

  public String toStringImpl()
  {
    StringBuffer buf = new StringBuffer();
    buf.append(sessionID).append(":").append(lssID);
    buf.append("\noptions: ");
    if (options != null)
    {
      for (int i = 0; i < options.length; ++i)
        buf.append('\n').append(options[i]);
    }
    else
    {
      // Null options are printed as "null".
      buf.append(options);
    }
    buf.append("\nresults: ").append(results);
    return buf.toString();
  }

}
