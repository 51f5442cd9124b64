/*
 * Holds FlashCopy volume pairs and establish options, and when execute runs asks the server's
 * FlashCopy service to establish the relationships. The NICopyResult array it returns is kept for
 * getResults. Failures go to setException the way they do in the other actions.
 */
package com.ibm.storage.ess.ni.command.action;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NICopyResult;
import com.ibm.storage.ess.ni.communication.common.NIClientInterface;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnknownServerException;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.identifiers.NIResourceIDPair;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.option.NIFlashCopyEstablish;
import com.ibm.storage.ess.ni.server.common.NIServer;
import com.ibm.storage.ess.ni.services.NIFlashCopyService;

public class NIFlashCopyEstablishAction extends NIFlashCopyAction {
	private static final Logger logger = NILoggerFactory.getLogger(NIFlashCopyEstablishAction.class);
	/**
	 * Each pair is passed to the service as given; the array is not copied or checked.
	 */
	private NIResourceIDPair[] volumes;
	/**
	 * May be null; toStringImpl then prints null for it.
	 */
	private NIFlashCopyEstablish[] options;
	private NICopyResult[] results;
	static final private long serialVersionUID = 0x1;

	public NIFlashCopyEstablishAction(NIResourceIDPair[] volumes, NIFlashCopyEstablish[] options) {
		this.volumes = volumes;
		this.options = options;
	}

	/**
	 * Establishes flashcopy relationships for the volume pairs
	 */
	public void execute(NIServer server, NIClientInterface nici) {
		NIFlashCopyService service = server.getFlashCopyService();
		try {
			// The service receives both arrays together in one call; results keeps whatever array
			// it returns.
			results = service.establish(volumes, options);
		} catch (NIUnauthorizedServerException e) {
			setException(e);
		} catch (NIServerException e) {
			logger.error("NIServerException: ", new Object[] { e });
			setException(e);
		} catch (Exception e) {
			logger.error("Exception ", new Object[] { e });
			// Any exception other than an NI server exception is logged and then reported as an
			// unknown-server exception with code 0.
			setException(new NIUnknownServerException(0));
		}
		return;
	}

	/**
	 * Reports no resources and returns null, so callers must handle null.
	 */
	public NIResourceID[] getResources() {
		return null;
	}

	public NICopyResult[] getResults() {
		return results;
	}

	public String toStringImpl() {
		StringBuffer b = new StringBuffer();
		b.append("volumes: ");
		// Volumes, options and results each get a heading, then one entry per line; a null array
		// prints null after its heading.
		if (volumes != null) {
			for(int i=0; i<volumes.length; i++) {
				b.append('\n').append(volumes[i]);
		    }
		} else {
		  	b.append(volumes);
		}
		b.append("\noptions: ");
	  if (options != null) {
			for(int i=0; i<options.length; i++) {
				b.append('\n').append(options[i]);
		    }
		} else {
		  	b.append(options);
		}
		b.append("\nresults: ");
	  // Shows null until execute has stored a service result.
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
