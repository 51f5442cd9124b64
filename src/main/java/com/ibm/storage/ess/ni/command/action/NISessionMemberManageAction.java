/*
 * Carries a request to change the volume membership of a session on one LSS, to be run on the
 * server through execute. One constructor takes an explicit volume list and the other takes a
 * first and last volume. Whether the volume field is null tells execute and toStringImpl which
 * form was built. execute hands the request to the server's session service and keeps the returned
 * result, or records the failure through setException, so getResults has a value only after
 * execute has run without an exception.
 */
package com.ibm.storage.ess.ni.command.action;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NISessionResult;
import com.ibm.storage.ess.ni.communication.common.NIClientInterface;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnknownServerException;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.identifiers.NISessionID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.option.NISession;
import com.ibm.storage.ess.ni.server.common.NIServer;
import com.ibm.storage.ess.ni.services.NISessionService;

public class NISessionMemberManageAction extends NISessionAction {

	private NILSSID LSS;
	private NISessionID sessionID;
	/**
	 * Explicit volume numbers; stays null when the range constructor is used, which is what
	 * selects the range form.
	 */
	private int[] volume;
	private NISession[] options;
	/**
	 * Range bounds, used only when volume is null; the list constructor leaves them at their
	 * default of 0.
	 */
	private int firstVolume;
	private int lastVolume;
	private int action;
	/**
	 * Null until execute gets a result from the session service, and still null if that call
	 * throws.
	 */
	private NISessionResult results;
	private static final Logger logger = NILoggerFactory
			.getLogger(NISessionMemberManageAction.class);
	private static final long serialVersionUID = 1L;

	// X-VOLUME
	public NISessionMemberManageAction(NILSSID lss, NISessionID sid, int[] vol,
			NISession[] options) {
		LSS = lss;
		sessionID = sid;
		volume = vol;
		this.options = options;
	}

	// X-SET
	public NISessionMemberManageAction(NILSSID lss, NISessionID sid,
			int fvol, int lvol, NISession[] options) {
		LSS = lss;
		sessionID = sid;
		firstVolume = fvol;
		lastVolume = lvol;
		this.options = options;
	}

	public void execute(NIServer server, NIClientInterface clientInterface) {

		NISessionService sessionService = server.getSessionService();
		try {
			// A null list (the range constructor) selects the range form; a list, even an empty
			// one, is passed on as given.
			if (volume == null) {
				results = sessionService.manageMemberSession(LSS, sessionID, firstVolume,
						lastVolume, options);
			} else {
				results = sessionService.manageMemberSession(LSS, sessionID, volume,
						options);
			}
		} catch (NIUnauthorizedServerException unauthorizedServerException) {
			/*
			 * and don't log notifying a user
			 */
			setException(unauthorizedServerException);
		} catch (NIServerException exception) {
			logger.error("NIServerException: ", new Object[] { exception });
			setException(exception);
		} catch (Exception ex) {
			logger.error("Exception ", new Object[] { ex });
			// Any other failure is logged and replaced by a generic unknown-server exception, so
			// the caller receives an NI exception type rather than the original one.
			setException(new NIUnknownServerException(0));
		}

	}

	public NIResourceID[] getResources() {
		return null;
	}

	public NISessionResult getResults() {
		return this.results;
	}

	public NISessionID getSessionID() {
		return this.sessionID;
	}

	public String toStringImpl() {
		StringBuffer sbuf = new StringBuffer();
		sbuf.append(LSS).append(":").append(this.sessionID).append('\n');
		sbuf.append("volumes: ");
		if (this.volume != null) {
			for (int i = 0; i < volume.length; i++) {
				sbuf.append(this.volume[i]).append(", ");
			}
		} else {
			// The range form prints as first-last, for example 0-15, while the list form above
			// puts a comma after every number, so {3, 7} gives "3, 7, ".
			sbuf.append(firstVolume).append("-").append(lastVolume);
		}
		sbuf.append("\nresults: ").append(this.results);
		return sbuf.toString();
	}
}
