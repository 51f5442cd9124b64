/*
 * Withdraws FlashCopy relationships for the given volume pairs through the server's FlashCopy
 * service and keeps the returned copy results. Unlike the over-PPRC variants it takes no conduit
 * LSS. The constructor stores pairs and options, and execute hands both straight to withdraw.
 * Failures are recorded with the action instead of thrown, leaving results null on a first run.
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
import com.ibm.storage.ess.ni.option.NIFlashCopyWithdraw;
import com.ibm.storage.ess.ni.server.common.NIServer;
import com.ibm.storage.ess.ni.services.NIFlashCopyService;

public class NIFlashCopyWithdrawAction extends NIFlashCopyAction {
    private static final Logger logger = NILoggerFactory.getLogger(NIFlashCopyWithdrawAction.class);

    private static final long         serialVersionUID = 1L;

    private NIResourceIDPair[]        volumes;
    private NIFlashCopyWithdraw[]      options;
    /**
     * Set only by a successful execute; read by getResults and printed by toStringImpl.
     */
    private NICopyResult[]            results;

    /**
     * Both arrays are kept by reference, not copied.
     */
    public NIFlashCopyWithdrawAction(final NIResourceIDPair[] volumes,
                                   final NIFlashCopyWithdraw[] options) {
        this.volumes = volumes;
        this.options = options;
    }

    @Override
    public void execute(final NIServer server, final NIClientInterface nici) {
        NIFlashCopyService fcService = server.getFlashCopyService();
        try {
            results = fcService.withdraw(volumes, options);
        }
        catch(NIUnauthorizedServerException ue) {
            // Recorded without logging, unlike the two handlers below.
            setException(ue);
        }
        catch(NIServerException se) {
            logger.error("NIServerException: ", new Object[]{se});
            setException(se);
        }
        catch (Exception e) {
            logger.error("Exception ", new Object[]{e});
            // Other exception types are logged and then hidden behind a generic unknown-server
            // exception.
            setException(new NIUnknownServerException(0));
        }
    }

    @Override
    public NIResourceID[] getResources() {
        // No resources are reported; callers get null.
        return null;
    }

    public NICopyResult[] getResults() {
        return results;
    }

    @Override
    public String toStringImpl() {
        StringBuffer sb = new StringBuffer();

        // Each section starts with its label and lists one element per line. A null array appends
        // the text "null", so an action that has not run ends with "results: null".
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
