package com.ibm.storage.ess.ni.command.query;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NIXDCOutOfSyncStatus;
import com.ibm.storage.ess.ni.communication.common.NIClientInterface;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnknownServerException;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NISessionID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.option.NIXDCQueryOOS;
import com.ibm.storage.ess.ni.server.common.NIServer;
import com.ibm.storage.ess.ni.services.NIAsyncPPRCService;

/**
 <p/>
 <i>com.ibm.storage.ess.ni.command.query.NIXDCOutOfSyncQuery.java</i>
 <p/>
 <p/>
 <b>Actual Command Query for NIXDCOutOfSyncQuery</b>

 */
public class NIXDCOutOfSyncQuery extends NIQuery
{
  /**
   * Logger for this class.
   */
  private static final Logger logger = NILoggerFactory.getLogger(NIXDCOutOfSyncQuery.class);

  /**
   * Fixed at 1, so a serialized query stays compatible only while the field layout is unchanged.
   */
  private static final long serialVersionUID = 1;

  /**
   * Session ID.
   */
  private NISessionID sessionID;

  /**
   * LSS ID.
   */
  private NILSSID lss;

  /**
   * XDC query options for Out of Sync.
   */
  private NIXDCQueryOOS options[];

  /**
   * Storage for results of a XDC Out of Sync query.
   */
  private NIXDCOutOfSyncStatus results;


  /**
   * Construct a new NIXDCOutOfSyncQuery object.
   *
   * @param sessionID         Session ID.
   * @param lss               LSS ID.
   * @param options           XDC query options for Out of Sync.
   */
  public NIXDCOutOfSyncQuery(NISessionID sessionID, NILSSID lss,
                             NIXDCQueryOOS options[])
  {
    // The options array is kept as passed, not copied, so later changes by the caller show up in
    // the query and in toStringImpl.
    this.sessionID = sessionID;
    this.lss = lss;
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
      // If this call throws, results stays null and the failure reaches the client only through
      // setException.
      results = asyncService.queryXDCOutOfSync(sessionID,lss,options);
    }
    catch (NIUnauthorizedServerException e)
    {
      // Authorization failures are handed back unchanged and are not logged.
      setException(e);
    }
    catch (NIServerException e)
    {
      logger.error("NIServerException: ", new Object[]{e});
      setException(e);
    }
    catch (Exception e)
    {
      logger.error("Exception ", new Object[]{e});
      // Any other failure is replaced by a generic server exception, so the original cause
      // survives only in the log.
      setException(new NIUnknownServerException(0));
    }
  }

  /**
   * Returns a reference to the results resulting from this command.
   *
   * @return NIXDCOutOfSyncStatus.
   */
  public NIXDCOutOfSyncStatus getResults()
  {
    // Null before execute has run, and also after a failed execute.
    return results;
  }

  /**
   * Returns a String representation of this object.
   *
   * @return String
   */
  public String toStringImpl()
  {
    StringBuffer buf = new StringBuffer();
    buf.append(sessionID).append(":").append(lss);
    buf.append("\noptions: ");
    if (options != null)
    {
      for (int i = 0; i < options.length; ++i)
        buf.append('\n').append(options[i]);
    }
    else
    {
      // With no options, this appends the text "null".
      buf.append(options);
    }
    buf.append("\nresults: ").append(results);
    return buf.toString();
  }

}
