/*
 * Fetches the identifiers of all ESS units returned by the server's domain service. The query
 * takes no input, and execute stores the returned array for getResults. On failure the array stays
 * null while the exception is recorded through setException.
 */
package com.ibm.storage.ess.ni.command.query;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.communication.common.NIClientInterface;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnknownServerException;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.server.common.NIServer;
import com.ibm.storage.ess.ni.services.NIDomainService;

public class NIESSDomainQuery extends NIQuery {

	private static final Logger logger = NILoggerFactory
			.getLogger(NIESSDomainQuery.class);
	private static final long serialVersionUID = 1L;
	private NIESSID[] results;

	public void execute(NIServer server, NIClientInterface clientInterface) {
		NIDomainService ndService = server.getDomainService();

		try {
			this.results = ndService.getAllESS();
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
			// Non-NI exceptions are logged and swapped for a generic unknown-server exception.
			setException(new NIUnknownServerException(0));
		}
	}

	public NIESSID[] getResults() {
		return this.results;
	}

	public String toStringImpl() {
		StringBuffer buf = new StringBuffer();
		// Each identifier is followed by a newline, so two results give two lines and an empty
		// array gives an empty string; a null array prints as null.
		if (this.results != null) {
			for (int i = 0; i < this.results.length; i++) {
				buf.append(this.results[i]).append("\n");
			}
		} else {
			buf.append(this.results);
		}
		return buf.toString();
	}
}
