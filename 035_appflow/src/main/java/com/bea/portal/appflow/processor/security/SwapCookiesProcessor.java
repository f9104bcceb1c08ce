/*
 * Reissues the autologin username and password cookies with the signed-in user's name and a
 * submitted password, but only when the request already carries autologin cookies for that same
 * user. It reads the remote user and password parameter, scans the request cookies for the
 * existing pair and compares them. If they match, it writes a fresh encoded pair to the response.
 * It returns FAILURE only when the user or password is absent, and SUCCESS in every other case,
 * including when nothing is replaced.
 */
package com.bea.portal.appflow.processor.security;

import com.bea.p13n.appflow.exception.ProcessingException;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.appflow.PortalRequest;
import com.bea.portal.appflow.processor.AbstractPortalProcessor;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SwapCookiesProcessor extends AbstractPortalProcessor
{

    private static Debug debug = Debug.getInstance(SwapCookiesProcessor.class);

    /* (non-Javadoc)
     * @see com.bea.portal.appflow.processor.AbstractPortalProcessor#process(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse, com.bea.portal.appflow.PortalRequest, java.lang.Object)
     */
    public Object process( HttpServletRequest request, HttpServletResponse response,
            PortalRequest portalRequest, Object requestContext ) throws ProcessingException
    {
        if ( debug.ON )
        {
            debug.out("Attempting to swapped autologin cookies");
        }

        // The user name comes from the request's remote user, while the new password must come
        // from a request parameter, so both have to be present before any cookie can be rewritten.
        String username = request.getRemoteUser();
        String password = request.getParameter( SecurityConstants.PASSWORD_1 );

        if ( username == null || password == null )
        {
            if ( debug.ON )
            {
                debug.out("username or password is null");
            }

            return SecurityConstants.FAILURE;
        }

        Cookie[] cookies = request.getCookies();

        // A request with no cookies has nothing to replace, so this counts as success rather than
        // failure.
        if ( cookies == null )
        {
            if ( debug.ON )
            {
                debug.out("No cookies to swap");
            }

            return SecurityConstants.SUCCESS;
        }

        String origUsername = null;
        String origPassword = null;

        // If a cookie name appears more than once, the value from the later cookie wins.
        for ( int i = 0; i < cookies.length; i++ )
        {
            Cookie cookie = cookies[i];

            if ( SecurityConstants.PORTAL_USERNAME_COOKIE_NAME.equals( cookie.getName() ) )
            {
                origUsername = cookie.getValue();
                // The stored username is kept encoded, so it is decoded before being compared with
                // the plain remote user.
                origUsername = EncoderDecoder.decode( origUsername );
            } else if ( SecurityConstants.PORTAL_PASSWORD_COOKIE_NAME.equals( cookie.getName() ) )
            {
                origPassword = cookie.getValue();
            }
        }

        // Cookies are reissued only for the same user with a non-empty password cookie; a username
        // cookie for another user leaves everything unchanged. The old password value itself is
        // never compared.
        if ( origUsername == null || !origUsername.equals( username )
                || origPassword == null || origPassword.length() < 1 )
        {
            if ( debug.ON )
            {
                debug.out("Cookies but not autologin cookies");
            }

            return SecurityConstants.SUCCESS;
        }

        // Both values are encoded, matching the decoding applied when the username cookie is read.
        String encodedUsername = EncoderDecoder.encode( username );
        String encodedPassword = EncoderDecoder.encode( password );

        Cookie usernameCookie = new Cookie( SecurityConstants.PORTAL_USERNAME_COOKIE_NAME, encodedUsername );
        Cookie passwordCookie = new Cookie( SecurityConstants.PORTAL_PASSWORD_COOKIE_NAME, encodedPassword );

        // Both cookies get the same timeout, so they expire together.
        usernameCookie.setMaxAge( Security.getAutoLoginCookieTimeout( request ) );
        passwordCookie.setMaxAge( Security.getAutoLoginCookieTimeout( request ) );
        // A change over a secure connection keeps its credential cookies to secure connections.
        usernameCookie.setSecure( request.isSecure() );
        passwordCookie.setSecure( request.isSecure() );

        response.addCookie( usernameCookie );
        response.addCookie( passwordCookie );

        if ( debug.ON )
        {
            debug.out("Successfully, swapped auto login cookies for user: "
                    + username);
        }

        return SecurityConstants.SUCCESS;
    }

} // end of SwapCookiesProcessor
