/*
 * Holds a list of source LSS identifiers and, when execute runs, asks the server's FlashCopy
 * service to reset the consistency group long busy state on them. The returned NICopyResult array
 * is stored for getResults. Failures go to setException in the same way as in the other actions.
 */
package com.ibm.storage.ess.ni.command.action;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NICopyResult;
import com.ibm.storage.ess.ni.communication.common.NIClientInterface;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnknownServerException;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.server.common.NIServer;
import com.ibm.storage.ess.ni.services.NIFlashCopyService;

public class NIFlashCopyConsistencyGroupAction extends NIFlashCopyAction {
	private static final Logger logger = NILoggerFactory.getLogger(NIFlashCopyConsistencyGroupAction.class);
	/**
	 * Stored by reference and sent unchanged to the service.
	 */
	private NILSSID[] sourceLSS;
	/**
	 * Stays null until resetConsistencyGroupLongBusy has returned.
	 */
	private NICopyResult[] results;
	static final private long serialVersionUID = 0x1;

	public NIFlashCopyConsistencyGroupAction(NILSSID[] sourceLSS) {
		this.sourceLSS = sourceLSS;
	}

	/**
	 * Resets the consistency group long busy state on the source LSSs
	 */
	public void execute(NIServer server, NIClientInterface nici) {
		NIFlashCopyService service = server.getFlashCopyService();
		try {
			results = service.resetConsistencyGroupLongBusy(sourceLSS);
		} catch (NIUnauthorizedServerException e) {
			setException(e);
		} catch (NIServerException e) {
			logger.error("NIServerException: ", new Object[] { e });
			setException(e);
		} catch (Exception e) {
			logger.error("Exception ", new Object[] { e });
			// Unexpected exceptions are logged and then reported as an unknown-server exception
			// with code 0.
			setException(new NIUnknownServerException(0));
		}
		return;
	}

	/**
	 * Returns null, not an empty array, so a caller that loops over the resources has to check for
	 * null first.
	 */
	public NIResourceID[] getResources() {
		return null;
	}

	public NICopyResult[] getResults() {
		return results;
	}

	public String toStringImpl() {
		StringBuffer b = new StringBuffer();
		b.append("sourceLSS: ");
		// Each LSS goes on its own line; a null array prints null.
		if (sourceLSS != null) {
			for(int i=0; i<sourceLSS.length; i++) {
				b.append('\n').append(sourceLSS[i]);
		    }
		} else {
		  	b.append(sourceLSS);
		}
		b.append("\nresults: ");
	  // Results follow the same format, and show null before execute has run.
	  if (results != null) {
			for(int i=0; i<results.length; i++) {
				b.append('\n').append(results[i]);
		    }
		} else {
		  	b.append(results);
		}
		return b.toString();
	}

}
