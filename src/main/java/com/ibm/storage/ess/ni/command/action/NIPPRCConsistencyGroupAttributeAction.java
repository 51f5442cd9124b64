/*
 * Sets the consistency-group attribute of a single LSS, passing a heavy-mode flag and timeout to
 * the server's copy common service, and keeps the single result it returns. Unlike the other
 * actions shown, it extends NIAction directly and holds one NIResult, not an array. Failures are
 * recorded on the action, and the result stays null after a failed first run.
 */
package com.ibm.storage.ess.ni.command.action;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NIResult;
import com.ibm.storage.ess.ni.communication.common.NIClientInterface;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnknownServerException;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.server.common.NIServer;
import com.ibm.storage.ess.ni.services.NICopyCommonService;

public class NIPPRCConsistencyGroupAttributeAction extends NIAction {

    private static final Logger logger = NILoggerFactory
            .getLogger(NIPPRCConsistencyGroupAttributeAction.class);

    private static final long serialVersionUID = 1L;

    private NILSSID                     lss;

    private boolean                     heavyMode;

    /**
     * Passed to the service unchanged; no unit is applied here.
     */
    private long                        timeout;

    private NIResult                    results;

    public NIPPRCConsistencyGroupAttributeAction(final NILSSID lss,
            boolean heavyMode, long timeout) {
        this.lss = lss;
        this.heavyMode = heavyMode;
        this.timeout = timeout;
    }

    @Override
    public void execute(final NIServer server, final NIClientInterface nici) {
        NICopyCommonService copyCommonService = server.getCopyCommonService();
        try {
            // On exception the field keeps its previous value, which is null if execute has not
            // succeeded before.
            this.results = copyCommonService.setConsistencyGroupAttribute(lss,
                    heavyMode, timeout);
        } catch (NIUnauthorizedServerException ue) {
            // Stored without an error log entry.
            setException(ue);
        } catch (NIServerException se) {
            logger.error("NIServerException: ", new Object[]{se});
            setException(se);
        } catch (Exception e) {
            logger.error("Exception ", new Object[]{e});
            // Unexpected exceptions are logged, then replaced by a generic unknown-server
            // exception.
            setException(new NIUnknownServerException(0));
        }
    }

    @Override
    public NIResourceID[] getResources() {
        return null;
    }

    public NIResult getResults() {
        return results;
    }

    @Override
    public String toStringImpl() {
        // Colon-joined fields with no labels; LSS L, heavy mode true and timeout 30 before execute
        // give "L:true:30:null".
        return new StringBuffer().append(lss).append(":").append(heavyMode)
                .append(":").append(timeout).append(":").append(results)
                .toString();
    }
}
