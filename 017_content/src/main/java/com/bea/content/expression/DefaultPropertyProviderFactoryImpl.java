/*
 * Builds a DefaultPropertyProvider for an HTTP request, using the session's profile unless the
 * authenticated user differs or no profile is present, in which case that user's profile is
 * loaded; the provider gets the wrapped request, its session and no event.
 */
package com.bea.content.expression;

import com.bea.p13n.http.Request;
import com.bea.p13n.usermgmt.SessionHelper;
import com.bea.p13n.usermgmt.profile.ProfileFactory;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;

import javax.servlet.http.HttpServletRequest;

public class DefaultPropertyProviderFactoryImpl implements DefaultPropertyProviderFactory
{

    public DefaultPropertyProvider getInstance(HttpServletRequest httpRequest)
    {

        Request p13nRequest = new Request(httpRequest);
        ProfileWrapper user = SessionHelper.getProfile(httpRequest);
        String usrName = SessionHelper.getAuthenticatedUserId(httpRequest);
        if ((usrName != null) && ((user == null) || !usrName.equals(user.getUsername())))
        {
            try
            {
                user = ProfileFactory.getProfile(usrName, null);
            }
            catch (Exception remoteExc)
            {
                // A failed lookup leaves the provider without a user, even if the session held
                // another profile, instead of throwing ProfileNotFoundException as the id-based
                // DefaultPropertyProvider constructor does.
                user = null;
            }
        }
        return new DefaultPropertyProvider(user, p13nRequest, p13nRequest.getP13NSession(), null);
    }
}
