/*
 * Wraps a request to freeze consistency groups for a set of LSS pairs so the server can run it as
 * an action. The constructor stores the pairs, and execute passes them to the server's PPRC
 * service and keeps the array of copy results it returns. Failures are not thrown out of execute
 * but handed to setException. So getResults stays null until a call succeeds. toStringImpl prints
 * the stored pairs and results, one per line.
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

/**
 * Class providing an action for freezing a consistency group.
 */
public class NIPPRCFreezeAction extends NIPPRCAction {
    
    private static final Logger logger = NILoggerFactory.getLogger(NIPPRCFreezeAction.class);

    /**
     * Comment for <code>serialVersionUID</code>.
     */
    private static final long serialVersionUID = 1L;

    /**
     * lss pairs to freeze.
     */
    private NIResourceIDPair[] lss;

    /**
     * results returned for each freeze consistenyc group request.
     */
    private NICopyResult[] results;

    /**
     * Construct the <code>NIPPRCFreezeAction</code> with the specified
     * set of <code>NIResourceIDPair</code>s.
     * 
     * @param lss
     *          <code>NIResourceIDPair</code>s representing the source LSS.
     */
    public NIPPRCFreezeAction(NIResourceIDPair[] lss) {
        this.lss = lss;
    }

    /**
     * 
     * @see com.ibm.storage.ess.ni.command.action.NIAction#execute(com.ibm.storage.ess.ni.server.common.NIServer,
     *      com.ibm.storage.ess.ni.communication.common.NIClientInterface)
     */
    public void execute(NIServer server, NIClientInterface clientInterface) {
        // The service comes from the server given at run time, not from the action's own state, so
        // the same action object can be run against any server.
        NIPPRCService pprcService = server.getPPRCService();

        // No exception leaves execute. Unauthorized errors go to setException without logging.
        // Other server errors are logged and then passed on. Anything else is logged and replaced
        // by NIUnknownServerException(0), so setException only ever receives server exception
        // types.
        try {
            // If the call throws, this assignment never happens and results keeps its earlier
            // value.
            results = pprcService.freezeConsistencyGroup(lss);
        } catch (NIUnauthorizedServerException e) {
            setException(e);
        } catch (NIServerException e) {
            logger.error("NIServerException: ", new Object[] { e });
            setException(e);
        } catch (Exception e) {
            logger.error("Exception ", new Object[] { e });
            setException(new NIUnknownServerException(0));
        }

    }

    /**
     * Obtains the <code>NIResourceID</code> associated with the action.
     * 
     * @return <code>null</code>
     */
    public NIResourceID[] getResources() {
        // Always null here, so callers of getResources must not assume an array.
        return null;
    }

    /**
     * @return Returns the results.
     */
    public NICopyResult[] getResults() {
        return results;
    }

    /**
     * Implementation of Object.toString()
     */
    public String toStringImpl() {
        StringBuffer sbuf = new StringBuffer();
        sbuf.append("sourceLSS: ");
        // A null array appends the text "null". Otherwise each element goes on its own line. For
        // example, two pairs A and B before execute give "sourceLSS: \nA\nB\nresults: null".
        if(lss != null) {
            for(int i=0; i<lss.length; i++)
                sbuf.append('\n').append(lss[i]);
        }
        else
            sbuf.append(lss);
        sbuf.append("\nresults: ");
        if(results != null) {
            for(int i=0; i<results.length; i++)
                sbuf.append('\n').append(results[i]);
        }
        else
            sbuf.append(results);
        return sbuf.toString();
    }
}
