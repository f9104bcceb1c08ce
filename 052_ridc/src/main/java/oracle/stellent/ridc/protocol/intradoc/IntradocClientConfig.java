/*
 * Adds four keystore settings to IdcClientConfig for secure "idcs" connections. They are plain
 * mutable properties: each stays null until set and is stored as given, and nothing here checks
 * the file or the passwords.
 */
package oracle.stellent.ridc.protocol.intradoc;

import oracle.stellent.ridc.IdcClientConfig;

/**
 * The settings of a client of the content server's own protocol ("idc" and "idcs" URLs), with the
 * keystore a secure ("idcs") connection uses: it holds the client's key (under the alias) and the
 * certificates it trusts.
 */
public class IntradocClientConfig extends IdcClientConfig {

    /**
     * Path of the keystore file.
     */
    private String keystoreFile;
    private String keystorePassword;
    /**
     * Alias that names the client's own key in the keystore.
     */
    private String keystoreAlias;
    /**
     * Password of the key under the alias, kept apart from the keystore's own password.
     */
    private String keystoreAliasPassword;

    public IntradocClientConfig(String connectionUrl) {
        super(connectionUrl);
    }

    public String getKeystoreFile() {
        return keystoreFile;
    }

    public void setKeystoreFile(String keystoreFile) {
        this.keystoreFile = keystoreFile;
    }

    public String getKeystorePassword() {
        return keystorePassword;
    }

    public void setKeystorePassword(String keystorePassword) {
        this.keystorePassword = keystorePassword;
    }

    public String getKeystoreAlias() {
        return keystoreAlias;
    }

    public void setKeystoreAlias(String keystoreAlias) {
        this.keystoreAlias = keystoreAlias;
    }

    public String getKeystoreAliasPassword() {
        return keystoreAliasPassword;
    }

    public void setKeystoreAliasPassword(String keystoreAliasPassword) {
        this.keystoreAliasPassword = keystoreAliasPassword;
    }
}
