/*
 * Asks the server's PPRC service to suspend copy relationships for a set of volume pairs under the
 * given suspend options. The constructor stores both arrays, and execute sends them together in
 * one service call. It keeps the returned array of copy results for getResults. Errors are handed
 * to setException rather than thrown. toStringImpl lists the volumes, the options and the results.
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
import com.ibm.storage.ess.ni.option.NIPPRCSuspend;
import com.ibm.storage.ess.ni.server.common.NIServer;
import com.ibm.storage.ess.ni.services.NIPPRCService;

public class NIPPRCSuspendAction extends NIPPRCAction {
    
    private static final Logger logger = NILoggerFactory.getLogger(NIPPRCSuspendAction.class);

    /**
     * Comment for <code>serialVersionUID</code>.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The volume pairs to suspend, kept as passed. This class does no null or empty check.
     */
    private NIResourceIDPair[] volumes;

    /**
     * Options that apply to the whole suspend call and are forwarded unchanged. Null is printed as
     * "null" by toStringImpl.
     */
    private NIPPRCSuspend[] options;
    
    /**
     * Null until a successful execute; after that it holds the service's result array.
     */
    private NICopyResult[] results;

    public NIPPRCSuspendAction(NIResourceIDPair[] volumes,
                              NIPPRCSuspend[] options) {
        this.volumes = volumes;
        this.options = options;
    }

    /**
     * 
     * @see com.ibm.storage.ess.ni.command.action.NIAction#execute(com.ibm.storage.ess.ni.server.common.NIServer,
     *      com.ibm.storage.ess.ni.communication.common.NIClientInterface)
     */
    public void execute(NIServer server, NIClientInterface clientInterface) {
        NIPPRCService pprcService = server.getPPRCService();

        try {
            // Volumes and options go in one call, not one call per pair.
            results = pprcService.suspend(volumes, options);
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

    public NICopyResult[] getResults() {
        return results;
    }

    /**
     * Implementation of Object.toString()
     */
    public String toStringImpl() {
        StringBuffer sbuf = new StringBuffer();
        sbuf.append("volumes: ");
        // Each array is printed the same way: elements on separate lines, or "null" when the array
        // is null. For example, one volume V with no options gives "volumes: \nV\noptions: null".
        if(volumes != null) {
            for(int i=0; i<volumes.length; i++)
                sbuf.append('\n').append(volumes[i]);
        }
        else
            sbuf.append(volumes);
        sbuf.append("\noptions: ");
        if(options != null) {
            for(int i=0; i<options.length; i++)
                sbuf.append('\n').append(options[i]);
        }
        else
            sbuf.append(options);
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
