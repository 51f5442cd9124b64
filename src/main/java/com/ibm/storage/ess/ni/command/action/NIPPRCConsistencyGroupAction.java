/*
 * Resets consistency-group long busy for the given LSS pairs through the server's PPRC service and
 * keeps the per-pair results. The constructor stores the pairs. execute makes one service call,
 * and any failure is recorded on the action with results left null on a first run.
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
import com.ibm.storage.ess.ni.server.common.NIServer;
import com.ibm.storage.ess.ni.services.NIPPRCService;

public class NIPPRCConsistencyGroupAction extends NIPPRCAction {

    private static final Logger logger = NILoggerFactory
            .getLogger(NIPPRCConsistencyGroupAction.class);

    private static final long serialVersionUID = 1L;

    /**
     * Pairs of LSS identifiers, passed unchanged to the service; toStringImpl labels them
     * sourceLSS.
     */
    private NIResourceIDPair[] lss;

    private NICopyResult[] results;

    public NIPPRCConsistencyGroupAction(final NIResourceIDPair[] lss) {
        this.lss = lss;
    }

    @Override
    public void execute(final NIServer server, final NIClientInterface nici) {
        NIPPRCService pprcServ = server.getPPRCService();
        try {
            // One call covers every pair and returns the whole results array at once, so a thrown
            // exception leaves no partial results here.
            results = pprcServ.resetConsistencyGroupLongBusy(lss);
        } catch (NIUnauthorizedServerException ue) {
            // Recorded without logging.
            setException(ue);
        } catch (NIServerException se) {
            logger.error("NIServerException: ", new Object[]{se});
            setException(se);
        } catch (Exception e) {
            logger.error("Exception ", new Object[]{e});
            // Other exceptions are logged and replaced by a generic unknown-server exception.
            setException(new NIUnknownServerException(0));
        }
    }

    @Override
    public NIResourceID[] getResources() {
        // Returns null.
        return null;
    }

    public NICopyResult[] getResults() {
        return results;
    }

    @Override
    public String toStringImpl() {
        StringBuffer sb = new StringBuffer();

        // Two pairs A and B with no run yet give "sourceLSS: \nA\nB\nresults: null".
        sb.append("sourceLSS: ");
        if (lss != null) {
            for (int i = 0; i < lss.length; i++) {
                sb.append('\n').append(lss[i]);
            }
        } else {
            sb.append(lss);
        }

        sb.append("\nresults: ");
        if (this.results != null) {
            for (int i = 0; i < this.results.length; i++) {
                sb.append('\n').append(this.results[i]);
            }
        } else {
            sb.append(this.results);
        }

        return sb.toString();
    }
}
