/*
 * Asks the server's PPRC service to refresh ESCON connectivity. The request takes no inputs;
 * execute makes the one call and stores the single result for getResults. Errors are passed to
 * setException instead of leaving execute.
 */
package com.ibm.storage.ess.ni.command.action;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NIResult;
import com.ibm.storage.ess.ni.communication.common.NIClientInterface;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnknownServerException;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.server.common.NIServer;
import com.ibm.storage.ess.ni.services.NIPPRCService;

/**
 * Extends NIAction directly, unlike the other PPRC actions, but it still runs through the PPRC
 * service in execute.
 */
public class NIRefreshESCONConnectivity extends NIAction {
    
    private static final Logger logger = NILoggerFactory.getLogger(NIRefreshESCONConnectivity.class);

    private static final long serialVersionUID = 1L;
    
    /**
     * Null until execute returns without an exception.
     */
    private NIResult results;
    
    /**
     * Has no state to set, because the refresh call takes no arguments.
     */
    public NIRefreshESCONConnectivity() {
    }

    /**
     * 
     * @see com.ibm.storage.ess.ni.command.action.NIAction#execute(com.ibm.storage.ess.ni.server.common.NIServer,
     *      com.ibm.storage.ess.ni.communication.common.NIClientInterface)
     */
    public void execute(NIServer server, NIClientInterface clientInterface) {
        NIPPRCService pprcService = server.getPPRCService();

        // Unauthorized errors are passed on unlogged. Other server errors are logged and passed
        // on. Any other exception is logged and replaced by NIUnknownServerException(0).
        try {
            results = pprcService.refreshESCONConnectivity();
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
        // Always null here.
        return null;
    }

    /**
     * Retrieves the <code>NIResult</code> of the completed action.
     * 
     * @return result of the action.
     */
    public NIResult getResults() {
        return results;
    }

    public String toStringImpl() {
        // Returns the literal "null" when there is no result yet. Otherwise it returns the
        // result's own text, with no label in front.
        return((results == null) ? "null" : results.toString());
    }
}
