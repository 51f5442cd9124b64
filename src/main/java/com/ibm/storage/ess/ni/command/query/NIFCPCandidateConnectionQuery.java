/*
 * Lists the FCP paths that could link a source LSS to a target LSS for PPRC. The constructor fixes
 * both LSS identifiers, and execute asks the server's PPRC service for candidates and keeps the
 * array for getConnections. Failures leave the array null and go to setException, with
 * unauthorized ones recorded without an error log entry.
 */
package com.ibm.storage.ess.ni.command.query;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NIFCPCandidateConnection;
import com.ibm.storage.ess.ni.communication.common.NIClientInterface;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnknownServerException;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.server.common.NIServer;
import com.ibm.storage.ess.ni.services.NIPPRCService;

public class NIFCPCandidateConnectionQuery extends
		NIPPRCCandidateConnectionQuery {

	private static final Logger logger = NILoggerFactory
			.getLogger(NIFCPCandidateConnectionQuery.class);

	private static final long serialVersionUID = 1L;

	private NILSSID source;

	private NILSSID target;

	/**
	 * Null before execute and after a failed query.
	 */
	private NIFCPCandidateConnection[] results;

	public NIFCPCandidateConnectionQuery(NILSSID sourceLss, NILSSID targetLss) {
		source = sourceLss;
		target = targetLss;
	}

	public void execute(NIServer server, NIClientInterface clientInterface) {
		NIPPRCService pprcService = server.getPPRCService();
		try {
			results = pprcService.queryFCPAvailableForPPRC(source, target);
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
			// Any exception outside the NI server types is logged and replaced by a generic
			// unknown-server exception.
			setException(new NIUnknownServerException(0));
		}
	}

	public NIFCPCandidateConnection[] getConnections() {
		return results;
	}

	public String toStringImpl() {
		StringBuffer buf = new StringBuffer();
		buf.append(source).append(":").append(target).append('\n');
		buf.append("results: ");
		// Each candidate goes on its own line, indented three spaces under the results label, so
		// two candidates add two indented lines; a null array prints as null on the label line.
		if (results != null) {
			for (int i = 0; i < results.length; i++)
				buf.append('\n').append("   ").append(results[i]);
		} else
			buf.append(results);
		return buf.toString();
	}
}
