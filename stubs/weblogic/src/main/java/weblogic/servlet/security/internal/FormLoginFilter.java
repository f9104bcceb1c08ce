// Stand-in for the application server's web-container security: form login at j_security_check
// and the request's user from the session's login.
package weblogic.servlet.security.internal;

import java.io.IOException;
import java.security.Principal;

import javax.security.auth.Subject;
import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;
import javax.servlet.http.HttpServletResponse;

import weblogic.security.spi.WLSGroup;
import weblogic.security.spi.WLSUser;
import weblogic.servlet.security.ServletAuthentication;

/**
 * A POST to /j_security_check with j_username and j_password logs in through
 * ServletAuthentication (the realm): on success it redirects to the web app's root, else answers
 * 401. Every other request goes on with getUserPrincipal/getRemoteUser/isUserInRole/getAuthType
 * answered from the subject its session logged in with (the container's own answer when none);
 * one under a path of the init parameter "authenticated" (the web app's security constraints,
 * comma-separated prefixes) is answered 401 when its session has not logged in.
 */
public class FormLoginFilter implements Filter {

    public static final String J_SECURITY_CHECK = "/j_security_check";

    /** Paths (prefixes) that the web app's security constraints keep from callers not logged in. */
    private String[] authenticated = new String[0];

    public void init(FilterConfig config) {
        String paths = config.getInitParameter("authenticated");
        if (paths != null) {
            authenticated = paths.trim().split("\\s*,\\s*");
        }
    }

    public void destroy() {
    }

    public void doFilter(ServletRequest req, ServletResponse res, FilterChain chain)
        throws IOException, ServletException {
        if (!(req instanceof HttpServletRequest)) {
            chain.doFilter(req, res);
            return;
        }
        HttpServletRequest request = (HttpServletRequest) req;
        HttpServletResponse response = (HttpServletResponse) res;
        String path = request.getRequestURI().substring(request.getContextPath().length());
        if (J_SECURITY_CHECK.equals(path) && "POST".equals(request.getMethod())) {
            int result = ServletAuthentication.login(request.getParameter("j_username"),
                request.getParameter("j_password"), request);
            if (result == ServletAuthentication.AUTHENTICATED) {
                // Success always goes to the web app's root here, whereas container form login
                // returns the caller to the page first requested.
                response.sendRedirect(response.encodeRedirectURL(request.getContextPath() + "/"));
            } else {
                // A failed login is answered 401 here, whereas container form login shows the web
                // app's form-error page.
                response.sendError(HttpServletResponse.SC_UNAUTHORIZED, "Authentication failed");
            }
            return;
        }
        LoggedInRequest loggedIn = new LoggedInRequest(request);
        for (String prefix : authenticated) {
            if (prefix.length() > 0 && path.startsWith(prefix) && loggedIn.getUserPrincipal() == null) {
                // A caller who has not logged in gets 401 here, where container form login would
                // serve the login page.
                response.sendError(HttpServletResponse.SC_UNAUTHORIZED, "Authentication required");
                return;
            }
        }
        chain.doFilter(loggedIn, res);
    }

    /** The request as seen by the web app: its user is the session's login. */
    static final class LoggedInRequest extends HttpServletRequestWrapper {

        LoggedInRequest(HttpServletRequest request) {
            super(request);
        }

        private Subject subject() {
            return ServletAuthentication.getSubject((HttpServletRequest) getRequest());
        }

        public Principal getUserPrincipal() {
            Subject subject = subject();
            if (subject != null) {
                for (Principal p : subject.getPrincipals(WLSUser.class)) {
                    return p;
                }
            }
            return super.getUserPrincipal();
        }

        public String getRemoteUser() {
            Principal p = getUserPrincipal();
            return p == null ? null : p.getName();
        }

        public boolean isUserInRole(String role) {
            Subject subject = subject();
            if (subject != null) {
                for (Principal p : subject.getPrincipals(WLSGroup.class)) {
                    // Roles match group names directly here, without the descriptor role mapping a
                    // container applies.
                    if (p.getName().equals(role)) {
                        return true;
                    }
                }
                return false;
            }
            return super.isUserInRole(role);
        }

        public String getAuthType() {
            return subject() != null ? FORM_AUTH : super.getAuthType();
        }
    }
}
