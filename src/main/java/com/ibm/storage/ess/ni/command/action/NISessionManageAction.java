/*
 * Sends a session management request for one LSS and session id, with options, to the server's
 * session service. The constructor stores the three inputs, and execute forwards them and keeps
 * the single session result for getResults. getSessionID returns the stored id, so callers can
 * read which session the action targets. Exceptions are handed to setException rather than thrown.
 * toStringImpl prints the LSS, the session, the options and the result.
 */
package com.ibm.storage.ess.ni.command.action;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NISessionResult;
import com.ibm.storage.ess.ni.communication.common.NIClientInterface;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnknownServerException;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.identifiers.NISessionID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.option.NISession;
import com.ibm.storage.ess.ni.server.common.NIServer;
import com.ibm.storage.ess.ni.services.NISessionService;

public class NISessionManageAction extends NISessionAction {
    
    private static final Logger logger = NILoggerFactory.getLogger(NISessionManageAction.class);

    /**
     * Comment for <code>serialVersionUID</code>.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Stored as passed and forwarded unchanged to manageSession.
     */
    private NILSSID LSS;

    private NISessionID sessionID;
    
    /**
     * May be null. It is printed as "null" by toStringImpl and passed through to the service as
     * is.
     */
    private NISession[] options;
    
    /**
     * Null until execute succeeds.
     */
    private NISessionResult results;
    
    /**
     * Construct NISessionManageAction.
     * @param LSS
     * @param sessionID
     * @param options
     */
    public NISessionManageAction(NILSSID LSS,
                                NISessionID sessionID,
                                NISession[] options) {
        this.LSS = LSS;
        this.sessionID = sessionID;
        this.options = options;
    }

    /**
     * 
     * @see com.ibm.storage.ess.ni.command.action.NIAction#execute(com.ibm.storage.ess.ni.server.common.NIServer,
     *      com.ibm.storage.ess.ni.communication.common.NIClientInterface)
     */
    public void execute(NIServer server, NIClientInterface clientInterface) {
        // Unlike the PPRC actions, this one uses the server's session service.
        NISessionService sessionService = server.getSessionService();

        try {
            // Argument order is LSS, session id, options. If the call throws, results keeps its
            // previous value.
            results =
                sessionService.manageSession(LSS, sessionID, options);
        } catch(NIUnauthorizedServerException e) {
            setException(e);
        } catch(NIServerException e) {
            logger.error("NIServerException: ", new Object[] { e });
            setException(e);
        } catch(Exception e) {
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
        // Always null here, even though an LSS is stored.
        return null;
    }

    public NISessionResult getResults() {
        return results;
    }

    /**
     * 
     * @return Id of session
     */
    public NISessionID getSessionID() {
        // Returns the id given to the constructor, whether or not execute has run.
        return sessionID;
    }

    /**
     * Implementation of Object.toString()
     */
    public String toStringImpl() {
        StringBuffer sbuf = new StringBuffer();
        // Prints the LSS and the session joined by a colon, followed by a newline. For example, L
        // and S give "L:S" on the first line.
        sbuf.append(LSS).append(':').append(sessionID).append('\n');
        sbuf.append("options: ");
        if(options != null) {
            for(int i=0; i<options.length; i++)
                sbuf.append('\n').append(options[i]);
        }
        else
            sbuf.append(options);
        sbuf.append("\nresults: ").append(results);
        return sbuf.toString();
    }
}
