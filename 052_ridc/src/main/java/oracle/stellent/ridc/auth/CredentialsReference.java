/*
 * A mutable holder of one store key; setKey lets a filter point the connection at different stored
 * credentials.
 */
package oracle.stellent.ridc.auth;

/**
 * Names where a connection's credentials are kept (a key into a credential store), so that a
 * filter may look them up or replace them.
 */
public class CredentialsReference {

    private String key;

    public CredentialsReference(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
