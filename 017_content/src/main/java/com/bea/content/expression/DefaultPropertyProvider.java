package com.bea.content.expression;

import com.bea.p13n.events.Event;
import com.bea.p13n.http.Request;
import com.bea.p13n.http.Session;
import com.bea.p13n.usermgmt.SessionHelper;
import com.bea.p13n.usermgmt.profile.ProfileFactory;
import com.bea.p13n.usermgmt.profile.ProfileNotFoundException;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;

import java.rmi.RemoteException;

/**
 *  Property provider built from a user profile, request, session and event.
 */
public class DefaultPropertyProvider extends DefaultBasePropertyProvider {
    /**
     *  Creates a provider with no user, request, session or event.
     */
    public DefaultPropertyProvider() {
        // The cast selects the ProfileWrapper constructor of the superclass; a bare null here
        // could match more than one overload. The provider starts with no user, request, session
        // or event.
        super( (ProfileWrapper) null, null, null, null );
    }

    /**
     *  Creates an object that knows about a user and user variables based
     *  on their user id.
     * @param userId The name identifying the user
     */
    public DefaultPropertyProvider(String userId, Request request, Session session, Event event )
            throws ProfileNotFoundException {
        super( (ProfileWrapper) null, request, session, event );
        // May be null when the session holds no profile; with a null userId that null becomes the
        // user.
        ProfileWrapper user = SessionHelper.getProfile(request);

        // Look the profile up by id unless the session already holds that user.
        if ((userId != null) && ((user == null) || !userId.equals(user.getUsername()))) {
            try {
                // A RemoteException from the lookup is wrapped, so callers only handle
                // ProfileNotFoundException.
                user = ProfileFactory.getProfile(userId, null);
            } catch (RemoteException remoteExc) {
                throw new ProfileNotFoundException("User '" + userId + "' not found", remoteExc);
            }

            // A null result from the factory is reported the same way as a remote failure.
            if (user == null) {
                throw new ProfileNotFoundException("User '" + userId + "' not found");
            }
        }

        // Set after super() because the user is only known once the lookup above has run.
        setUser(user);
    }

    /**
     *  creates an object that knows about a user and user variables
     * @param user The usr profile object
     */
    public DefaultPropertyProvider( ProfileWrapper user, Request request, Session session, Event event )
    {
        super( user, request, session, event );
    }



}
