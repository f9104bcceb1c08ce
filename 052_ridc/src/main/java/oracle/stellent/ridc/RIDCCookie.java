/*
 * Holds one server cookie as plain values, so cookies can pass between a client and the HTTP layer
 * without that library's types. Name and value are fixed at construction. The two-argument
 * constructor leaves no domain or path, a max age of -1 and not secure.
 */
package oracle.stellent.ridc;

import java.io.Serializable;

/**
 * A cookie the content server set (for example its session), kept independent of the HTTP
 * library.
 */
public class RIDCCookie implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String name;
    private final String value;
    private String domain;
    private String path;
    private int maxAge = -1;
    private boolean secure;

    public RIDCCookie(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public RIDCCookie(String name, String value, String domain, String path, int maxAge, boolean secure) {
        this(name, value);
        this.domain = domain;
        this.path = path;
        this.maxAge = maxAge;
        this.secure = secure;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getDomain() {
        return domain;
    }

    public String getPath() {
        return path;
    }

    /**
     * Seconds the cookie lives, or -1 for the session.
     */
    public int getMaxAge() {
        return maxAge;
    }

    public boolean isSecure() {
        return secure;
    }

    public String toString() {
        // Gives only the name=value pair, as in a Cookie header, without domain, path or age.
        return name + "=" + value;
    }
}
