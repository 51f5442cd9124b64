/*
 * Asks the server's FlashCopy service for the out-of-sync values of a set of volume pairs. The
 * pairs are fixed at construction, and execute passes the whole array in one call and keeps the
 * returned numbers for getResults. Any failure leaves the results null and is recorded through
 * setException.
 */
package com.ibm.storage.ess.ni.command.query;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.communication.common.NIClientInterface;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnknownServerException;
import com.ibm.storage.ess.ni.identifiers.NIResourceIDPair;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.server.common.NIServer;
import com.ibm.storage.ess.ni.services.NIFlashCopyService;

public class NIFlashCopyOutOfSyncTrackQuery extends NIOutOfSyncTrackQuery {

	private static final Logger logger = NILoggerFactory.getLogger(NIFlashCopyOutOfSyncTrackQuery.class);

	private static final long serialVersionUID = 1L;

	private NIResourceIDPair[] volumes;

	/**
	 * Values returned by queryOutOfSync; null until a successful execute.
	 */
	private long[] results;

	public NIFlashCopyOutOfSyncTrackQuery(NIResourceIDPair[] volumes) {
		this.volumes = volumes;
	}

	public void execute(NIServer server, NIClientInterface clientInterface) {
		NIFlashCopyService flashCopyService = server.getFlashCopyService();

		try {
			results = flashCopyService.queryOutOfSync(volumes);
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
			// Unexpected exceptions are logged and replaced by a generic unknown-server exception,
			// so the caller gets an NI exception type.
			setException(new NIUnknownServerException(0));
		}
	}

	public long[] getResults() {
		return results;
	}

	public String toStringImpl() {
		StringBuffer buf = new StringBuffer();
		buf.append("volumes: ");
		// Pairs and results are each listed one per line after their label; if either array is
		// null, null prints after its label instead.
		if (this.volumes != null) {
			for (int i = 0; i < volumes.length; i++)
				buf.append('\n').append(this.volumes[i]);
		} else
			buf.append(volumes);
		buf.append("\nresults: ");
		if (this.results != null) {
			for (int i = 0; i < results.length; i++)
				buf.append('\n').append(this.results[i]);
		} else
			buf.append(results);
		return buf.toString();
	}
}
