/*
 * Lists the ESCON paths that could connect a source LSS to a target LSS for PPRC. Both LSS
 * identifiers are fixed by the constructor, and execute asks the server's PPRC service for
 * candidates and stores the array that getConnections returns. Failures leave the array null and
 * are recorded through setException, so a null from getConnections can come from a failed query.
 */
package com.ibm.storage.ess.ni.command.query;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NIESCONCandidateConnection;
import com.ibm.storage.ess.ni.communication.common.NIClientInterface;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnknownServerException;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.server.common.NIServer;
import com.ibm.storage.ess.ni.services.NIPPRCService;

import java.util.Arrays;

public class NIESCONCandidateConnectionQuery extends
		NIPPRCCandidateConnectionQuery {

	private NILSSID source;
	private NILSSID target;
	/**
	 * Candidate connections as returned by the service; null before execute and after a failure.
	 */
	private NIESCONCandidateConnection[] results;
	private static final Logger logger = NILoggerFactory
			.getLogger(NIESCONCandidateConnectionQuery.class);
	private static final long serialVersionUID = 1L;

	public NIESCONCandidateConnectionQuery(NILSSID source, NILSSID target) {
		this.source = source;
		this.target = target;
	}

	public void execute(NIServer server, NIClientInterface clientInterface) {
		NIPPRCService pprcService = server.getPPRCService();
		try {
			this.results = pprcService.queryESCONAvailableForPPRC(source, target);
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
			// Unexpected exceptions are logged with their cause and replaced by a generic
			// unknown-server exception for the caller.
			setException(new NIUnknownServerException(0));
		}
	}

	public NIESCONCandidateConnection[] getConnections() {
		return this.results;
	}

	public String toStringImpl() {
		StringBuffer buf = new StringBuffer();
		// Each connection is printed; null results print "null".
		buf.append(source).append(":").append(target).append(":")
				.append(this.results == null ? null : Arrays.asList(this.results));
		return buf.toString();
	}
}
