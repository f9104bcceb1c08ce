package com.evtavel.collab;

import com.evtavel.collab.impl.CollabLogPrototype;
import com.evtavel.collab.spi.Context;
import com.evtavel.collab.spi.ExceptionResourceKey;

import java.util.Iterator;
import java.util.List;

/**
 * This type of exception is thrown when login fails.  It
 * lets you access the problem <code>SessionProperty</code>s.
 */
public class LoginException extends PermissionException {

    private SessionProperty [] m_badSessionProps;

    /**
     * Convenience constructor for statically-defined exceptions.
     */
    public LoginException(Context context,
                          ExceptionResourceKey baseKey,
                          List badProps) {
        // The superclass is built before the bad properties are resolved. badProps must be
        // non-null and hold only Strings, else the constructor throws.
        super(context, baseKey);
        setBadSessionProps(context, badProps);
    }

    /**
     * Convenience constructor for dynamically-defined exceptions.
     */
    public LoginException(Context context,
                          ExceptionResourceKey baseKey,
                          Object param1,
                          List badProps) {
        super(context, baseKey, param1);
        setBadSessionProps(context, badProps);
    }

    public SessionProperty [] getBadProps() {
        return m_badSessionProps;
    }

    /**
     * Sets the m_badSessionProps array. Looks up the provider
     * from the session of the given context.
     * @param badProps a list of Strings identifying the session
     * property IDs reported to be bad
     */
   private void setBadSessionProps(Context context,
                                   List badProps) {
        try {
            // If a lookup fails with CollaborationException, the failure is logged via the default
            // context and construction still completes. Entries not yet resolved stay null, and
            // the array itself stays null if the failure comes before it is allocated.
            IProvider provider = context.getSession().getProvider();
            m_badSessionProps = new SessionProperty[badProps.size()];
            Iterator iter = badProps.iterator();
            int i = 0;
            while (iter.hasNext()) {
                String badProp = (String)iter.next();
                m_badSessionProps[i] = provider.getSessionProperty(badProp);
                i++;
            }
        } catch (CollaborationException ce) {
            Context.getDefault().getLogger().log(ce,
                  CollabLogPrototype.SET_BAD_SESSION_PROPS_EXCEPTION_LOG);
       }
    }

}
