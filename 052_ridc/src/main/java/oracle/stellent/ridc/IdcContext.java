/*
 * Holds the identity a request runs as. The constructors wrap a non-null user name and an optional
 * password in BasicCredentials, and getUser reads the name back through them. LoginForm separately
 * holds the two field names used for a form login.
 */
package oracle.stellent.ridc;

import java.io.Serializable;

import oracle.stellent.ridc.auth.Credentials;

/**
 * Who a service request runs as: the user's credentials (none for an empty context).
 */
public class IdcContext implements Serializable {

    private static final long serialVersionUID = 1L;

    private Credentials credentials;

    /**
     * An empty context: no user.
     */
    public IdcContext() {
    }

    /**
     * A context for a user without password (a trusted client).
     */
    public IdcContext(String user) {
        // Delegates with a null password, so the credentials carry no password.
        this(user, null);
    }

    public IdcContext(String user, String password) {
        // A null user leaves credentials null whatever the password, giving the same empty context
        // as the no-argument constructor.
        if (user != null) {
            this.credentials = new Credentials.BasicCredentials(user, password);
        }
    }

    /**
     * The user name, or null for an empty context.
     */
    public String getUser() {
        return credentials == null ? null : credentials.getUserName();
    }

    public Credentials getCredentials() {
        return credentials;
    }

    public String toString() {
        // Shows only the user name (or "null"), never the password.
        return "IdcContext[" + getUser() + "]";
    }

    /**
     * The field names of a form login.
     */
    public static class LoginForm implements Serializable {

        private static final long serialVersionUID = 1L;

        private final String usernameField;
        private final String passwordField;

        public LoginForm(String usernameField, String passwordField) {
            this.usernameField = usernameField;
            this.passwordField = passwordField;
        }

        public String getUsernameField() {
            return usernameField;
        }

        public String getPasswordField() {
            return passwordField;
        }
    }
}
