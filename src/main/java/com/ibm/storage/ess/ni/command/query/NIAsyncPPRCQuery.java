/*
 * Queries the asynchronous PPRC status of one LSS on the server. execute asks the server's async
 * PPRC service and stores the returned status for getResults. On failure the results stay null and
 * the exception is recorded with setException: unauthorized ones without logging, and unexpected
 * ones replaced by a generic unknown-server exception.
 */
package com.ibm.storage.ess.ni.command.query;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NIAsyncPPRCStatus;
import com.ibm.storage.ess.ni.communication.common.NIClientInterface;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnknownServerException;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.server.common.NIServer;
import com.ibm.storage.ess.ni.services.NIAsyncPPRCService;

public class NIAsyncPPRCQuery extends NIQuery {

	private NILSSID lssID;
	/**
	 * Set only by a successful execute, so null here after execute means the query threw.
	 */
	private NIAsyncPPRCStatus results;
	private static final Logger logger = NILoggerFactory
			.getLogger(NIAsyncPPRCQuery.class);
	private static final long serialVersionUID = 1L;

	public NIAsyncPPRCQuery(NILSSID lss) {
		lssID = lss;
	}

	public void execute(NIServer server, NIClientInterface clientInterface) {
		NIAsyncPPRCService asyncPPRCService = server.getAsyncPPRCService();
		try {
			this.results = asyncPPRCService.queryAsyncPPRC(lssID);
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
			// Non-NI exceptions are logged and replaced, so the caller sees an NI exception type
			// rather than the original.
			setException(new NIUnknownServerException(0));
		}

	}

	public NIAsyncPPRCStatus getResults() {
		return this.results;
	}

	protected String toStringImpl() {
		StringBuffer buf = new StringBuffer();
		// Prints the LSS and the status separated by a colon; the status part reads null before a
		// successful execute.
		buf.append(lssID).append(":").append(this.results);
		return buf.toString();
	}
}
