/*
 * Asks the server's PPRC service to set up a path between a source LSS and a target LSS. It uses
 * the path options and candidate connections given to the constructor. execute forwards the four
 * stored values unchanged and keeps the single copy result that comes back; getResults returns it.
 * Errors are handed to setException rather than thrown. toStringImpl lists the inputs and the
 * result.
 */
package com.ibm.storage.ess.ni.command.action;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NICopyResult;
import com.ibm.storage.ess.ni.application.results.NIPPRCCandidateConnection;
import com.ibm.storage.ess.ni.communication.common.NIClientInterface;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnknownServerException;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.option.NIPPRCEstablishPath;
import com.ibm.storage.ess.ni.server.common.NIServer;
import com.ibm.storage.ess.ni.services.NIPPRCService;

public class NIPPRCPathEstablishAction extends NIPPRCPathAction {
    
    private static final Logger logger = NILoggerFactory.getLogger(NIPPRCPathEstablishAction.class);

    /**
     * Comment for <code>serialVersionUID</code>.
     */
    private static final long serialVersionUID = 1L;

    private NILSSID sourceLSS;

    private NILSSID targetLSS;

    /**
     * May be null. It is passed through to establishPath as is, and toStringImpl prints null as
     * "null".
     */
    private NIPPRCEstablishPath[] options;

    /**
     * Candidate connections to offer for the path. Like options, they are forwarded untouched, and
     * null is allowed as far as this class goes.
     */
    private NIPPRCCandidateConnection[] connections;
    
    /**
     * A single result for the whole path request, unlike the array kept by the volume actions. It
     * is null until execute succeeds.
     */
    private NICopyResult results;
    
    /**
     * Construct the <code>NIPPRCPathEstablishAction</code> for the specified
     * source and target LSSs.
     * 
     * @param sourceLSS
     *          source LSS of the path.
     * @param targetLSS
     *          target LSS of the path.
     */
    public NIPPRCPathEstablishAction(NILSSID sourceLSS, NILSSID targetLSS,
                                    NIPPRCEstablishPath[] options,
                                    NIPPRCCandidateConnection[] connections) {
        this.sourceLSS = sourceLSS;
        this.targetLSS = targetLSS;
        this.options = options;
        this.connections = connections;
    }

    /**
     * 
     * @see com.ibm.storage.ess.ni.command.action.NIAction#execute(com.ibm.storage.ess.ni.server.common.NIServer,
     *      com.ibm.storage.ess.ni.communication.common.NIClientInterface)
     */
    public void execute(NIServer server,
                        NIClientInterface clientInterface) {
        NIPPRCService pprcService = server.getPPRCService();

        try {
            // The argument order is source, target, options, connections. Swapping source and
            // target would ask for a path in the opposite direction.
            results = pprcService.establishPath(sourceLSS, targetLSS, options, connections);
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

    public NICopyResult getResults() {
        return results;
    }

    /**
     * Implementation of Object.toString()
     */
    public String toStringImpl() {
        StringBuffer sbuf = new StringBuffer();
        // Source and target are joined by a colon. For example, source S and target T start the
        // text with "S:T".
        sbuf.append(sourceLSS).append(':').append(targetLSS);
        sbuf.append("\noptions: ");
        if(options != null) {
            for(int i=0; i<options.length; i++) {
                sbuf.append('\n').append(options[i]);
            }
        }
        else {
            sbuf.append(options);
        }
        sbuf.append("\nconnections: ");
        // Each connection goes on its own line. A null array prints as the single word "null".
        if(connections != null) {
            for(int i=0; i<connections.length; i++) {
                sbuf.append('\n').append(connections[i]);
            }
        }
        else
            sbuf.append(connections);
        // The result object is appended directly, so before execute this reads "results: null".
        sbuf.append("\nresults: ").append(results);
        return sbuf.toString();
    }
}
