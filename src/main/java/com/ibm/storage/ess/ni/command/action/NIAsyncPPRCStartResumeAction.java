/*
 * Holds one request to start or resume an asynchronous PPRC session and sends it to the server's
 * NIAsyncPPRCService when execute runs. The longer constructor also records three timing values.
 * The shorter one leaves them at 0. execute chooses the call from the action code: 1 starts with
 * timings, 2 resumes without timings, and any other code resumes with timings. A short-constructor
 * action with code 3 therefore resumes with timings 0, 0 and 0. The result and any failure are
 * kept in the same way as the other actions.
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

public class NIAsyncPPRCStartResumeAction extends NIAsyncPPRCAction {
	private static final Logger logger = NILoggerFactory.getLogger(NIAsyncPPRCStartResumeAction.class);
	private NISessionID sessionID;
	/**
	 * The three timing values are sent only for code 1 and for codes other than 1 and 2. They stay
	 * 0 when the short constructor is used.
	 */
	private int cgIntervalTime;
	private int extDistConsisTime;
	private int maxCGDrainTime;
	private NILSSID masterLSSID;
	private NIResourceIDPair[] masterSubordinateAssoc;
	private NIAsyncPPRC[] options;
	/**
	 * 1 starts, 2 resumes with the session's current timing, and any other value resumes with the
	 * timings above.
	 */
	private int action;
	private int subordinateCount;
	private NIAsyncPPRCResult results;
	static final private long serialVersionUID = 0x1;

	public NIAsyncPPRCStartResumeAction(NISessionID sessionID, int cgIntervalTime, int extDistConsisTime, int maxCGDrainTime, 
										NILSSID masterLSSID, NIResourceIDPair[] masterSubAssoc, NIAsyncPPRC[] options,
										int action ) {
		this.sessionID = sessionID;
		this.cgIntervalTime = cgIntervalTime;
		this.extDistConsisTime = extDistConsisTime;
		this.maxCGDrainTime = maxCGDrainTime;
		this.masterLSSID = masterLSSID;
		this.masterSubordinateAssoc = masterSubAssoc;
		this.options = options;
		this.action = action;
		return;
	}
	
	/**
	 * Leaves cgIntervalTime, extDistConsisTime and maxCGDrainTime at their default of 0, so use it
	 * only with action 2 unless zero timings are wanted.
	 */
	public NIAsyncPPRCStartResumeAction(NISessionID sessionID, NILSSID masterLSSID, 
			NIResourceIDPair[] masterSubAssoc, NIAsyncPPRC[] options, int action){
		this.sessionID = sessionID;
		this.masterLSSID = masterLSSID;
		this.masterSubordinateAssoc = masterSubAssoc;
		this.options = options;
		this.action = action;
		return;
	}

	/**
	 * Starts (action 1), resumes (action 2) or resumes with new timing values
	 * (any other action) the async PPRC session and records any failure
	 */
	public void execute(NIServer server, NIClientInterface nici) {
		NIAsyncPPRCService service = server.getAsyncPPRCService();
		try {
			// Only the start call takes all the request fields, timings included.
			if(action == 1){
				results = service.startAsyncPPRC( sessionID,
									cgIntervalTime, extDistConsisTime,
									maxCGDrainTime, masterLSSID,
									masterSubordinateAssoc, options );
			}else if(action == 2){
				results = service.resumeAsyncPPRC(sessionID, masterLSSID,
						masterSubordinateAssoc, options);
			}else{
				// The same service method name as the branch above, but with the three timing
				// arguments, so Java picks the overload with timings.
				results = service.resumeAsyncPPRC( sessionID,
						cgIntervalTime, extDistConsisTime,
						maxCGDrainTime, masterLSSID,
						masterSubordinateAssoc, options );				
			}
		} catch (NIUnauthorizedServerException e) {
			// An unauthorized failure is kept without an error log entry.
			setException(e);
		} catch (NIServerException e) {
			logger.error("NIServerException: ", new Object[] {e});
			setException(e);
		} catch (Exception e) {
			logger.error("Exception ", new Object[] {e});
			// Errors that are not NI server exceptions are hidden behind an unknown-server
			// exception with code 0 after they are logged.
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
		b.append(masterLSSID).append(":").append(sessionID).append('\n');
		// The timings are always printed, even for action 2, which does not use them; with the
		// short constructor they show as 0.
		b.append("cgIntervalTime: ").append(cgIntervalTime).append('\n');
		b.append("extDistConsisTime: ").append(extDistConsisTime).append('\n');
		b.append("maxCGDrainTime: ").append(maxCGDrainTime).append('\n');
		b.append("masterSubAssoc: ");
		if (masterSubordinateAssoc != null) {
			for(int i=0; i<masterSubordinateAssoc.length; i++) {
				b.append('\n').append(masterSubordinateAssoc[i]);
			}
		} else {
			b.append(masterSubordinateAssoc);
		}
		if (options != null) {
			// Options begin on a new line after the last association pair; a null array prints
			// nothing.
			b.append("\noptions: ");
			for(int i=0; i<options.length; i++) {
				b.append(options[i]).append(' ');
		    }
		}
		// results shows null until execute has stored a service result.
		b.append('\n').append("results: ").append(results);
		return b.toString();
	}
	
}
