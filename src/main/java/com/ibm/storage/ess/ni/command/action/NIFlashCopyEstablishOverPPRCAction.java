/*
 * Runs a FlashCopy establish through a conduit LSS on the server's FlashCopy service and keeps the
 * per-pair copy results for reading afterwards. The constructor captures the conduit, volume pairs
 * and options. execute passes all three to the service in one call and stores the returned array.
 * On failure it records an exception with the action and leaves results unchanged, which is null
 * on a first run. getResults and toStringImpl read that state, so they reflect a run only after
 * execute has returned normally.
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
import com.ibm.storage.ess.ni.identifiers.NIResourceIDPair;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.option.NIFlashCopyEstablish;
import com.ibm.storage.ess.ni.server.common.NIServer;
import com.ibm.storage.ess.ni.services.NIFlashCopyService;

/**
 * Establishes FlashCopy relationships through the conduit LSS and keeps the per-pair results for
 * reading after execute.
 */
public class NIFlashCopyEstablishOverPPRCAction extends NIFlashCopyAction {
    private static final Logger logger = NILoggerFactory.getLogger(NIFlashCopyEstablishOverPPRCAction.class);

    private static final long         serialVersionUID = 1L;

    private NILSSID                   conduitLSS;
    private NIResourceIDPair[]        volumes;
    private NIFlashCopyEstablish[]     options;
    /**
     * Null until execute succeeds, and still null when the first run ends in a caught exception.
     */
    private NICopyResult[]            results;

    /**
     * Stores the caller's arrays by reference, so later changes to them are seen by execute and
     * toStringImpl.
     */
    public NIFlashCopyEstablishOverPPRCAction(final NILSSID conduitLSS,
                                    final NIResourceIDPair[] volumes,
                                    final NIFlashCopyEstablish[] options) {
        this.conduitLSS = conduitLSS;
        this.volumes = volumes;
        this.options = options;
    }

    @Override
    public void execute(final NIServer server, final NIClientInterface nici) {
        NIFlashCopyService fcService = server.getFlashCopyService();
        // Exceptions are turned into a stored exception rather than propagated, so callers must
        // check the recorded exception as well as results.
        try {
            results = fcService.establishOverPPRCLink(conduitLSS, volumes, options);
        }
        catch(NIUnauthorizedServerException ue) {
            // Unauthorized failures are recorded as they are, without an error log entry.
            setException(ue);
        }
        catch(NIServerException se) {
            logger.error("NIServerException: ", new Object[]{se});
            setException(se);
        }
        catch (Exception e) {
            logger.error("Exception ", new Object[]{e});
            // Anything outside the server exception types is logged, then replaced by a generic
            // unknown-server exception, so the original type and message reach only the log.
            setException(new NIUnknownServerException(0));
        }
    }

    @Override
    public NIResourceID[] getResources() {
        // Returns null, not an empty array, so callers must null-check.
        return null;
    }

    public NICopyResult[] getResults() {
        return results;
    }

    @Override
    public String toStringImpl() {
        StringBuffer sb = new StringBuffer();
        sb.append("conduit: ").append(conduitLSS).append('\n');

        // With two pairs P1 and P2 this section reads "volumes: \nP1\nP2"; a null array prints as
        // "volumes: null".
        sb.append("volumes: ");
        if (volumes != null) {
            for (int i = 0; i < volumes.length; i++) {
                sb.append('\n').append(volumes[i]);
            }
        } else {
            sb.append(volumes);
        }

        sb.append("\noptions: ");
        if (options != null) {
            for (int i = 0; i < options.length; i++) {
                sb.append('\n').append(options[i]);
            }
        } else {
            sb.append(options);
        }

        sb.append("\nresults: ");
        if (this.results != null) {
            for (int i = 0; i <this.results.length; i++) {
                sb.append('\n').append(this.results[i]);
            }
        } else {
            sb.append(this.results);
        }
        return sb.toString();
    }
}
