package portlets.collaboration.common;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

import portlets.collaboration.common.log.Log;
import portlets.collaboration.common.log.PortletLogPrototype;

/**
 * This class provides a mechanism to cleanup an underlying session
 * when a http session is terminated.
 */
public class CollabSessionListener implements HttpSessionListener {

    public void sessionCreated(HttpSessionEvent se)
    {
        //no-op
    }

    public void sessionDestroyed(HttpSessionEvent se)
    {
        // Logs method entry before the cleanup.
        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY,
                            new Object[] {"CollabSessionListener", "sessionDestroyed(sessionEvent)"});

        HttpSession session = se.getSession();

        // Passes the ending HTTP session to PortletSession.closeSessions, so collaboration
        // sessions kept for it are closed here.
        PortletSession.closeSessions(session, null);
    }

}// ~ End Of CollabSessionListener
