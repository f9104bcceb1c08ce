/*
 * Defines the credentials a client presents. The interface exposes only a user name, and
 * BasicCredentials adds a password that may be null.
 */
package oracle.stellent.ridc.auth;

import java.io.Serializable;

/**
 * What a user presents to the content server.
 */
public interface Credentials extends Serializable {

    /**
     * The user name.
     */
    String getUserName();

    /**
     * A user name and password (the password may be null: the server then takes the user name on
     * trust, as from a trusted client).
     */
    public static class BasicCredentials implements Credentials {

        private static final long serialVersionUID = 1L;

        private final String userName;
        private final String password;

        public BasicCredentials(String userName, String password) {
            this.userName = userName;
            this.password = password;
        }

        public String getUserName() {
            return userName;
        }

        public String getPassword() {
            return password;
        }

        public String toString() {
            // Leaves the password out, so logging the credentials shows only the user name.
            return "BasicCredentials[" + userName + "]";
        }
    }
}
