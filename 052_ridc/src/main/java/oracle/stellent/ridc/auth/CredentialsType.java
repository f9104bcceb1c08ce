/*
 * Lists the credential kinds; BASIC is the only one.
 */
package oracle.stellent.ridc.auth;

/**
 * The kinds of credentials a connection may use.
 */
public enum CredentialsType {
    BASIC
}
