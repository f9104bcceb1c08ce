// Stand-in for the application server's API weblogic.security.UsernameAndPassword.
package weblogic.security;

/** A user name with its password. */
public class UsernameAndPassword {

    private final String username;
    private final char[] password;

    public UsernameAndPassword(String username, char[] password) {
        this.username = username;
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public char[] getPassword() {
        return password;
    }
}
