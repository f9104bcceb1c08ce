/*
 * Abstract bean that adds two strings, the user and password field names, to the links of Linked.
 */
package oracle.webcenter.jaxrs.framework.model;

/**
 * A login form: the names of its user and password fields, and a link to post it to.
 */
public abstract class Form extends Linked {

    /**
     * Protected, so subclasses can set it directly.
     */
    protected String username;

    protected String password;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
