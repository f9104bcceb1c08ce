// Stand-in for the application server's API weblogic.servlet.security.ServletAuthentication.
package weblogic.servlet.security;

import javax.security.auth.Subject;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import weblogic.security.Realm;
import weblogic.security.Security;

/**
 * Web login: the subject of a login is kept in the session and becomes the thread's subject on
 * each request of that session (ServerStartListener does that as a request listener).
 */
public final class ServletAuthentication {

    public static final int AUTHENTICATED = 0;
    public static final int FAILED_AUTHENTICATION = 1;

    /** Session attribute holding the logged-in subject. */
    public static final String SUBJECT_ATTRIBUTE = "weblogic.security.subject";

    private ServletAuthentication() {
    }

    public static int login(String username, String password, HttpServletRequest request) {
        Subject subject = Realm.getRealm().authenticate(username, password);
        if (subject == null) {
            return FAILED_AUTHENTICATION;
        }
        runAs(subject, request);
        return AUTHENTICATED;
    }

    /** Makes the subject the one of the request's session and of the current thread. */
    public static void runAs(Subject subject, HttpServletRequest request) {
        request.getSession(true).setAttribute(SUBJECT_ATTRIBUTE, subject);
        Security.setCurrentSubject(subject);
    }

    public static void logout(HttpServletRequest request) {
        HttpSession session = request.getSession(false);
        if (session != null) {
            session.removeAttribute(SUBJECT_ATTRIBUTE);
        }
        Security.setCurrentSubject(null);
    }

    public static void invalidateAll(HttpServletRequest request) {
        HttpSession session = request.getSession(false);
        if (session != null) {
            // Only the request's own session is invalidated in this stub, unlike WebLogic, where
            // invalidateAll ends every session of the current user.
            session.invalidate();
        }
        Security.setCurrentSubject(null);
    }

    /** The subject logged in on the request's session, or null. */
    public static Subject getSubject(HttpServletRequest request) {
        HttpSession session = request.getSession(false);
        return session == null ? null : (Subject) session.getAttribute(SUBJECT_ATTRIBUTE);
    }
}
