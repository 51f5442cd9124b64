/*
 * Holds one pause, terminate or force-terminate request for an asynchronous PPRC session so it can
 * be run later against a server. The constructor only stores the request data and an integer
 * action code. execute uses that code to pick one NIAsyncPPRCService call, keeps what the call
 * returns in results, and hands any failure to setException instead of throwing. getResults and
 * toStringImpl read what execute leaves behind, so results stays null until a service call has
 * returned.
 */
package com.ibm.storage.ess.ni.command.action;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NIAsyncPPRCResult;
import com.ibm.storage.ess.ni.communication.common.NIClientInterface;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnknownServerException;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.identifiers.NIResourceIDPair;
import com.ibm.storage.ess.ni.identifiers.NISessionID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.option.NIAsyncPPRC;
import com.ibm.storage.ess.ni.server.common.NIServer;
import com.ibm.storage.ess.ni.services.NIAsyncPPRCService;

public class NIAsyncPPRCPauseTerminateAction extends NIAsyncPPRCAction {
	private static final Logger logger = NILoggerFactory.getLogger(NIAsyncPPRCPauseTerminateAction.class);
	private NILSSID masterLSSID;
	private NISessionID sessionID;
	private NIAsyncPPRC[] options;
	private NIAsyncPPRCResult results;
	private NIResourceIDPair[] masterSubordinateAssoc;
	/**
	 * Chooses the service call in execute: 4 pauses, 5 terminates, and every other value, 0 and
	 * negatives included, force-terminates.
	 */
	private int action;
	static final private long serialVersionUID = 0x1;

	/**
	 * The arrays are stored by reference, not copied, so changes the caller makes later show up in
	 * execute and toStringImpl.
	 */
	public NIAsyncPPRCPauseTerminateAction(NISessionID sessionID,
			NILSSID masterLSSID, NIResourceIDPair[] masterSubAssoc,
			NIAsyncPPRC[] options, int action)
	{
		this.sessionID = sessionID;
		this.masterLSSID = masterLSSID;
		this.masterSubordinateAssoc = masterSubAssoc;
		this.options = options;
		this.action = action;
		return;
	}

	/**
	 * Pauses (action 4), terminates (action 5) or force-terminates (any other action)
	 * the async PPRC session and records any failure
	 */
	public void execute(NIServer server, NIClientInterface nici) {
		// Looked up outside the try block, so a failure while getting the service is not turned
		// into a stored exception.
		NIAsyncPPRCService service = server.getAsyncPPRCService();
		try {
			if( action == 4){
				results = service.pauseAsyncPPRC(sessionID, masterLSSID,
						masterSubordinateAssoc, options);				
			}
			else if(action == 5){
				results = service.terminateAsyncPPRC(sessionID, masterLSSID,
						masterSubordinateAssoc, options);				
			}else{
				results = service.forceTerminateAsyncPPRC(sessionID, masterLSSID,
						masterSubordinateAssoc, options);				
			}
		} catch (NIUnauthorizedServerException e) {
			// Stored as it is, with no error log entry, unlike the two cases below.
			setException(e);
		} catch (NIServerException e) {
			logger.error("NIServerException: ", new Object[] {e});
			setException(e);
		} catch (Exception e) {
			logger.error("Exception ", new Object[] {e});
			// Any other exception, runtime ones included, is logged and then replaced by a generic
			// unknown-server exception with code 0.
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
		// Header is master LSS, a colon, then the session; null fields print as the text null.
		b.append(masterLSSID).append(":").append(sessionID).append('\n');
		b.append("masterSubAssoc: ");
		// Each pair goes on its own line; a null array prints null in its place.
		if (masterSubordinateAssoc != null) {
			for(int i=0; i<masterSubordinateAssoc.length; i++) {
				b.append('\n').append(masterSubordinateAssoc[i]);
			}
		} else {
			b.append(masterSubordinateAssoc);
		}
		// A null options array is left out of the text entirely.
		if (options != null) {
			b.append("options: ");
			for(int i=0; i<options.length; i++) {
				b.append(options[i]).append(' ');
		    }
		}
		b.append('\n').append("results: ").append(results);
		return b.toString();
	}
	
}
