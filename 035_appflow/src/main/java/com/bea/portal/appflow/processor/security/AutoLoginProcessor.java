/*
 * Decides whether a remembered login can be attempted. It looks for the "portal_user" and
 * "portal_pwd" cookies, decodes both with EncoderDecoder, and stores them as "j_username" and
 * "j_password" request attributes under the "security" scope of the pipeline session. process
 * returns "cookies" when both were found and "no_cookies" otherwise. In either case it turns off
 * the session's auto-login flag. The cookie names and encoding match those written by
 * DepositCookiesProcessor.
 */
package com.bea.portal.appflow.processor.security;

import com.bea.p13n.appflow.exception.ProcessingException;
import com.bea.p13n.appflow.webflow.InputProcessorSupport;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.appflow.PortalAppflowFactory;
import com.bea.portal.appflow.PortalRequest;
import com.bea.portal.appflow.PortalSession;
import com.bea.portal.appflow.processor.AbstractPortalProcessor;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Reads cookies left on the users machine if they elected to remember themselves.
 *
 */
public class AutoLoginProcessor extends AbstractPortalProcessor
{

    private static Debug debug = Debug.getInstance( AutoLoginProcessor.class);

    /**
     * Main execution method.
     *
     */
    public Object process(HttpServletRequest request, HttpServletResponse response,PortalRequest portalRequest, Object requestContext) throws ProcessingException
    {
        String rtnVal = null;

        if (debug.ON)
            debug.out("Autologin determination");

        // True means both cookies existed. Decoding is not checked, because decode returns null on
        // failure and the flag is still set.
        boolean hasCredentials = getCredentialsFromCookie(request, requestContext);
        if (hasCredentials)
        {
            rtnVal = "cookies";
        }
        else
        {
            rtnVal = "no_cookies";
        }

        // Clear the auto-login flag so the mechanism is not executed again.
        PortalSession portalSession = PortalAppflowFactory.getPortalSession(request);
        // This runs for both outcomes, so missing cookies do not cause the check to repeat on
        // later requests.
        portalSession.setDoAutoLogin(false);

        if (debug.ON)
            debug.out("Return: " + rtnVal);

        return rtnVal;
    }

    /**
     * Reads the cookies for the user if present.
     *
     * @param request the current request
     * @param requestContext the pipeline request context
     * @return true if both credential cookies were found
     * @throws ProcessingException
     */
    protected boolean getCredentialsFromCookie(HttpServletRequest request,Object requestContext)
        throws ProcessingException
    {
        boolean result = false;

        Cookie[] cookies = request.getCookies();
        // getCookies yields null when the request carries no cookies, hence the early false.
        if (cookies == null)
            return result;

        String username = null;
        String password = null;
        // If a cookie name appears more than once, the last one in the array wins.
        for (int i = 0; i < cookies.length; i++)
        {
            Cookie cookie = cookies[i];
            if ("portal_user".equals(cookie.getName()))
                username = cookie.getValue();
            else if ("portal_pwd".equals(cookie.getName()))
                password = cookie.getValue();

        }
        if ((username != null) && (password != null))
        {
          
          String unm = EncoderDecoder.decode(username);
          String pwd = EncoderDecoder.decode(password);
          // Each value goes under the "security" scope, keyed by the form-login field names, and
          // the pipeline session is fetched again for each call.
          InputProcessorSupport.setRequestAttribute("j_username", unm,"security",requestContext,InputProcessorSupport.getPipelineSession(request));
          InputProcessorSupport.setRequestAttribute("j_password", pwd,"security",requestContext, InputProcessorSupport.getPipelineSession(request));

            
            result = true;
            // Only the username is logged; the password is replaced by a fixed mask.
            if (debug.ON)
              debug.out("User's credentials: " + unm + "********");
        }
        return result;
    }

}
