/*
 * Reads the consistency group settings of one LSS through the server's copy-common service. The
 * LSS is fixed at construction, and execute runs the query and keeps the returned attribute for
 * getResults. Any failure leaves the results null and hands the exception to setException instead.
 */
package com.ibm.storage.ess.ni.command.query;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NIConsistencyGroupAttribute;
import com.ibm.storage.ess.ni.communication.common.NIClientInterface;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnknownServerException;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.server.common.NIServer;
import com.ibm.storage.ess.ni.services.NICopyCommonService;

public class NIConsistencyGroupAttributeQuery extends NIQuery {
	private NILSSID lss;
	/**
	 * Set only by a successful execute; check the command's exception before relying on a null
	 * here.
	 */
	private NIConsistencyGroupAttribute results;
	private static final Logger logger = NILoggerFactory
			.getLogger(NIConsistencyGroupAttributeQuery.class);
	private static final long serialVersionUID = 1L;

	public NIConsistencyGroupAttributeQuery(NILSSID lss) {
		this.lss = lss;
	}

	public void execute(NIServer server, NIClientInterface clientInterface) {
		NICopyCommonService ncs = server.getCopyCommonService();
		try {
			// The unauthorized case is caught ahead of the general server exception so it is
			// recorded without an error log entry.
			this.results = ncs.queryConsistencyGroupSetting(this.lss);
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
			// Anything that is not an NI server exception is logged and swapped for a generic
			// unknown-server exception.
			setException(new NIUnknownServerException(0));
		}
	}

	public NIConsistencyGroupAttribute getResults() {
		return this.results;
	}

	public String toStringImpl() {
		StringBuffer buf = new StringBuffer();
		// Output is the LSS, a colon and the attribute, which prints as null if the query failed
		// or has not run.
		buf.append(lss).append(":").append(this.results);
		return buf.toString();
	}
}
