/*
 * Turns account values to and from Base64 text through the server's existing encryption service.
 * The single instance is made lazily by i() and holds no state; each call fetches the service
 * anew.
 */
package portlets.collaboration.common.util;

import java.nio.charset.StandardCharsets;

import org.apache.commons.codec.binary.Base64;

import weblogic.security.internal.SerializedSystemIni;

/**
 * Encrypts the sensitive values of accounts (passwords) that are kept in the user profile, with
 * the server's secret key; the stored form is Base64 text.
 */
public class Encryptor
{
    /**
     * Assigned only inside the synchronized i(), so concurrent first calls still create just one
     * instance.
     */
    private static Encryptor s_instance = null;

    private Encryptor()
    {
    }

    /**
     * @return the one instance
     */
    public static synchronized Encryptor i()
    {
        if ( s_instance == null )
        {
            s_instance = new Encryptor();
        }
        return s_instance;
    }

    /**
     * @return the encrypted value as Base64 text
     */
    public String encrypt( String sValue ) throws Exception
    {
        byte[] encrypted = SerializedSystemIni.getExistingEncryptionService().encryptString( sValue );
        // Base64 output is plain ASCII, so building the string as US-ASCII loses nothing, and
        // decrypt reads it back with the same charset.
        return new String( Base64.encodeBase64( encrypted ), StandardCharsets.US_ASCII );
    }

    /**
     * @return the value that {@link #encrypt} encrypted
     */
    public String decrypt( String sValue ) throws Exception
    {
        // A null value throws NullPointerException here, before any decryption.
        byte[] encrypted = Base64.decodeBase64( sValue.getBytes( StandardCharsets.US_ASCII ) );
        return SerializedSystemIni.getExistingEncryptionService().decryptString( encrypted );
    }
}
