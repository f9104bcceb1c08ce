// Stand-in for the application server's API weblogic.security.internal.SerializedSystemIni.
package weblogic.security.internal;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import weblogic.servlet.internal.ServerStartListener;

/**
 * The server's secret key, kept in {@code ${portal.data.dir}/security/SerializedSystemIni.dat}
 * (made on first use), and the encryption service that uses it (AES-GCM; a random nonce leads
 * each encrypted value).
 */
public final class SerializedSystemIni {

    private static EncryptionService service;

    private SerializedSystemIni() {
    }

    public static synchronized EncryptionService getExistingEncryptionService() throws IOException {
        if (service == null) {
            // The server reads this file from its domain's security folder; this stub looks under
            // the portal.data.dir setting and writes a new random AES key there when the file is
            // missing.
            File file = new File(new File(ServerStartListener.getSetting(
                ServerStartListener.DATA_DIR_SETTING, "target/data"), "security"), "SerializedSystemIni.dat");
            byte[] key;
            if (file.isFile()) {
                key = Files.readAllBytes(file.toPath());
            } else {
                try {
                    KeyGenerator generator = KeyGenerator.getInstance("AES");
                    generator.init(128);
                    key = generator.generateKey().getEncoded();
                } catch (GeneralSecurityException e) {
                    throw new IOException("Cannot make the server key: " + e, e);
                }
                file.getParentFile().mkdirs();
                Files.write(file.toPath(), key);
            }
            service = new EncryptionService(new SecretKeySpec(key, "AES"));
        }
        return service;
    }

    /** Encrypts and decrypts strings with the server's key. */
    public static final class EncryptionService {
        private static final int NONCE = 12;
        private final SecretKey key;
        private final SecureRandom random = new SecureRandom();

        EncryptionService(SecretKey key) {
            this.key = key;
        }

        public byte[] encryptString(String clear) throws GeneralSecurityException {
            byte[] nonce = new byte[NONCE];
            random.nextBytes(nonce);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, nonce));
            byte[] sealed = cipher.doFinal(clear.getBytes(StandardCharsets.UTF_8));
            return ByteBuffer.allocate(NONCE + sealed.length).put(nonce).put(sealed).array();
        }

        public String decryptString(byte[] encrypted) throws GeneralSecurityException {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, encrypted, 0, NONCE));
            return new String(cipher.doFinal(encrypted, NONCE, encrypted.length - NONCE), StandardCharsets.UTF_8);
        }
    }
}
