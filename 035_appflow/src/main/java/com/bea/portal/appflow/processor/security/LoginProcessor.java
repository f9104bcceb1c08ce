/*
 * Authenticates the credentials that LoginFormProcessor stored under the "security" request
 * attributes, then records the user's identity on the portal session. The result is "success" only
 * when Authentication.login returns normally and the identity has been set. Missing credentials, a
 * LoginException or any other exception leave the result as "failure", and the cause goes only to
 * debug output. On every path, automatic login is then switched off on the session and the session
 * is written back.
 */
package com.bea.portal.appflow.processor.security;

import com.bea.p13n.appflow.exception.ProcessingException;
import com.bea.p13n.appflow.webflow.InputProcessorSupport;
import com.bea.p13n.security.Authentication;
import com.bea.p13n.usermgmt.profile.ProfileFactory;
import com.bea.p13n.usermgmt.profile.ProfileIdentity;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.appflow.PortalAppflowHelper;
import com.bea.portal.appflow.PortalRequest;
import com.bea.portal.appflow.PortalSession;
import com.bea.portal.appflow.processor.AbstractPortalProcessor;

import javax.security.auth.login.LoginException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class LoginProcessor extends AbstractPortalProcessor {

    private static Debug debug = Debug.getInstance(LoginProcessor.class);

    public Object process(HttpServletRequest request,
            HttpServletResponse response,
            PortalRequest portalRequest,
            Object requestContext)
            throws ProcessingException
    {
        // This default is overwritten only after login and identity setup have both completed
        // without an exception.
        String res = "failure";
        PortalSession portalSession = portalRequest.getPortalSession();

        if (debug.ON) debug.out("Authenticating user");
        String username = (String)InputProcessorSupport.getRequestAttribute("j_username", "security", requestContext, InputProcessorSupport.getPipelineSession(request));
        String password = (String)InputProcessorSupport.getRequestAttribute("j_password", "security", requestContext, InputProcessorSupport.getPipelineSession(request));
        // If either attribute is missing, for example because the form step did not run, no login
        // is attempted.
        if (username != null && password != null) {
            try {
                // When this throws, the identity below is never set, so the session keeps whatever
                // identity it already had.
                Authentication.login(username, password, request);
                ProfileIdentity profileIdentity = ProfileFactory.createProfileIdentity(username, null);
                portalSession.setIdentity(profileIdentity);
                res = "success";
            } catch (LoginException le){
                // Only the username is logged; the password is replaced by a fixed mask.
                if (debug.ON) debug.out("Bad username password combination: username [" + username + "] password [" + "********" + "]  ");
            } catch (Exception e) {
                if (debug.ON) debug.out("Authentication failes: ", e);
            }
        } else {
            if (debug.ON) debug.out("Username or password is null");
        }
        // This runs on success and on failure alike, so Security.autoLoginSet sees a false
        // doAutoLogin flag on this session afterwards.
        portalSession.setDoAutoLogin(false);
        PortalAppflowHelper.updatePortalSession(request, portalSession);
        if (debug.ON) debug.out("Returning: " + res);
        return res;
    }

}
