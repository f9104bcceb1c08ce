// Stand-in for the application server's API weblogic.security.Security.
package weblogic.security;

import java.security.PrivilegedAction;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;

import javax.security.auth.Subject;

/**
 * The subject the current thread runs as. A web request gets the subject of its session's login
 * (see ServletAuthentication); runAs switches it for the length of an action. A thread with no
 * subject runs as an anonymous subject that holds no principals.
 */
public final class Security {

    private static final Subject ANONYMOUS = new Subject();
    static {
        ANONYMOUS.setReadOnly();
    }

    private static final ThreadLocal<Subject> CURRENT = new ThreadLocal<Subject>();

    private Security() {
    }

    /** The subject of the current thread: never null. */
    public static Subject getCurrentSubject() {
        Subject subject = CURRENT.get();
        return subject == null ? ANONYMOUS : subject;
    }

    /** Makes the subject the thread's own until it is replaced; null makes it anonymous. */
    public static void setCurrentSubject(Subject subject) {
        if (subject == null) {
            CURRENT.remove();
        } else {
            CURRENT.set(subject);
        }
    }

    public static Object runAs(Subject subject, PrivilegedAction action) {
        Subject previous = CURRENT.get();
        setCurrentSubject(subject);
        try {
            return action.run();
        } finally {
            setCurrentSubject(previous);
        }
    }

    public static Object runAs(Subject subject, PrivilegedExceptionAction action)
            throws PrivilegedActionException {
        Subject previous = CURRENT.get();
        setCurrentSubject(subject);
        try {
            return action.run();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new PrivilegedActionException(e);
        } finally {
            setCurrentSubject(previous);
        }
    }
}
