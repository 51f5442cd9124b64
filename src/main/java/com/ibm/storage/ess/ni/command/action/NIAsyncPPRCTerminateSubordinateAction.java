/*
 * Holds a request to end an asynchronous PPRC session on one subordinate LSS, named together with
 * its master ESS. execute picks plain or forced termination from the action code. It writes a
 * debug line before calling NIAsyncPPRCService, keeps what the call returns in results, and hands
 * failures to setException. The debug line reads sessionID, subordinateLSSID and masterESSID. If
 * any of them is null, the NullPointerException it raises is caught by the generic handler, no
 * service call is made, and an unknown-server exception is stored.
 */
package com.ibm.storage.ess.ni.command.action;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NIAsyncPPRCResult;
import com.ibm.storage.ess.ni.communication.common.NIClientInterface;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnknownServerException;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.identifiers.NISessionID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.option.NIAsyncPPRC;
import com.ibm.storage.ess.ni.server.common.NIServer;
import com.ibm.storage.ess.ni.services.NIAsyncPPRCService;

public class NIAsyncPPRCTerminateSubordinateAction extends NIAsyncPPRCAction {
	private static final Logger logger = NILoggerFactory.getLogger(NIAsyncPPRCTerminateSubordinateAction.class);
	private NILSSID subordinateLSSID;
	private NISessionID sessionID;
	private NIAsyncPPRC[] options;
	private NIAsyncPPRCResult results;
	/**
	 * Names the master ESS that the subordinate belongs to. Both service calls receive it, and the
	 * debug lines read its sequence.
	 */
	private NIESSID masterESSID;
	/**
	 * 5 terminates normally; any other value force-terminates.
	 */
	private int action;
	static final private long serialVersionUID = 0x1;

	public NIAsyncPPRCTerminateSubordinateAction(NISessionID sessionID, NILSSID subordinateLSSID,
			NIESSID masterESSID, NIAsyncPPRC[] options, int action) {
		this.sessionID = sessionID;
		this.subordinateLSSID = subordinateLSSID;
		this.masterESSID = masterESSID;
		this.options = options;
		this.action = action;
		return;
	}

	/**
	 * Terminates (action 5) or force-terminates (any other action) the async PPRC
	 * session on the subordinate and records any failure
	 */
	public void execute(NIServer server, NIClientInterface nici) {
		NIAsyncPPRCService service = server.getAsyncPPRCService();
		try {
			if( action == 5){
				// Reads the session number, LSS number and ESS sequence before the call, so a null
				// identifier fails here and not in the service.
				logger.debug_general("NIAsyncPPRCTerminateSubordinateAction.execute(): sessionNum: "+
						sessionID.getSessionNumber()+" subLSSID:"+subordinateLSSID.getLSSNumber() +
						" masterESSID: " +masterESSID.getSequence() );
				results = service.terminateSubordinateAsyncPPRC(sessionID, subordinateLSSID,
						masterESSID,  options);
			}else{
				// The extra tag in this message tells the forced branch apart from the normal
				// branch in the log.
				logger.debug_general("NIAsyncPPRCTerminateSubordinateAction.execute():ldt2 sessionNum: "+
						sessionID.getSessionNumber()+" subLSSID:"+subordinateLSSID.getLSSNumber() +
						" masterESSID: " +masterESSID.getSequence() );
				results = service.forceTerminateSubordinateAsyncPPRC(sessionID, subordinateLSSID,
						masterESSID, options);
			}
		} catch (NIUnauthorizedServerException e) {
			// An unauthorized failure is passed on without an error log entry.
			setException(e);
		} catch (NIServerException e) {
			logger.error("NIServerException: ", new Object[] {e});
			setException(e);
		} catch (Exception e) {
			logger.error("Exception ", new Object[] {e});
			// Also passes the exception to logger.throwable, which the other actions here do not
			// do, before it is replaced by a code 0 unknown-server exception.
			logger.throwable(e);
			setException(new NIUnknownServerException(0));
		}
		return;
	}

	/**
	 * return null - No resource ID for it
	 */
	public NIResourceID[] getResources() {
		return null;
	}

	/**
	 * @return The async PPRC result of the executed action
	 */
	public NIAsyncPPRCResult getResults() {
		return results;
	}

	public NISessionID getSessionID() {
		return sessionID;
	}

	public String toStringImpl() {
		StringBuffer b = new StringBuffer();
		// The text shows only the master ESS and the session, not the subordinate LSS or the
		// action code.
		b.append(masterESSID).append(":").append(sessionID).append('\n');
		if (options != null) {
			// A null options array is left out of the text.
			b.append("\noptions: ");
			for(int i=0; i<options.length; i++) {
				b.append(options[i]).append(' ');
		    }
		}
		b.append('\n').append("results: ").append(results);
		return b.toString();
	}
	
}
