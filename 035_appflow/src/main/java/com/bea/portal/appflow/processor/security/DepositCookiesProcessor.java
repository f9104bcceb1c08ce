/*
 * Reads the submitted username and password request parameters and, when both are present, sends
 * them back to the browser as two encoded cookies whose lifetime comes from the auto-login timeout
 * setting. The returned string, success or failure, tells the webflow which way to go.
 */
package com.bea.portal.appflow.processor.security;

import com.bea.p13n.appflow.exception.ProcessingException;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.appflow.PortalRequest;
import com.bea.portal.appflow.processor.AbstractPortalProcessor;

import javax.servlet.ServletRequest;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 *
 * Creates cookies in the users browser with their username/password.
 *
 */
public class DepositCookiesProcessor extends AbstractPortalProcessor
{

    private static Debug debug = Debug.getInstance( DepositCookiesProcessor.class);
    /**
     * Main execution method.
     *
     */
    public Object process(HttpServletRequest request,HttpServletResponse response, PortalRequest portalRequest,Object requestContext) throws ProcessingException
    {
        String username = ((ServletRequest)request).getParameter("j_username");
        String password = ((ServletRequest)request).getParameter("j_password");

        // Both parameters must be present, and an empty string still counts as present, so only a
        // missing parameter leads to failure.
        if ((username != null) && (password != null))
        {
            String unm = EncoderDecoder.encode(username);
            String pwd = EncoderDecoder.encode(password);
            Cookie unmCookie = new javax.servlet.http.Cookie("portal_user", unm);
            Cookie pwdCookie = new javax.servlet.http.Cookie("portal_pwd", pwd);

            // Both cookies get the same maximum age so they expire together.
            unmCookie.setMaxAge(Security.getAutoLoginCookieTimeout(request));
            pwdCookie.setMaxAge(Security.getAutoLoginCookieTimeout(request));
            // A login over a secure connection keeps its credential cookies to secure connections.
            unmCookie.setSecure(request.isSecure());
            pwdCookie.setSecure(request.isSecure());
            response.addCookie(unmCookie);
            response.addCookie(pwdCookie);

            if (debug.ON)
                debug.out("Deposited cookies on the user's machine");
            return "success";
        }
        // This message is written without checking debug.ON, unlike the one on success.
        debug.out("username or password not in the request");
        return "failure";
    }

}
