package com.evtavel.collab.util.ssl;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Delegates every check to the given manager. When that is null, the platform default is looked up
 * again on each call.
 */
public class JavaxTrustManager implements X509TrustManager {
    private X509TrustManager m_trustManager = null;

    public JavaxTrustManager(X509TrustManager trustManager) {
        m_trustManager = trustManager;
    }

    public void checkClientTrusted(X509Certificate[] certificates, String authType) throws CertificateException {
        if (m_trustManager != null) {
            m_trustManager.checkClientTrusted(certificates, authType);
        } else {
            getDefaultTrustManager().checkClientTrusted(certificates, authType);
        }
    }

    /**
     * Check to see if the server is trusted.
     *
     * @param certificates the server's certificate
     *
     * @param authType     the type of authentication
     *
     * @throws CertificateException if the certificate is not trusted
     */
    public void checkServerTrusted(X509Certificate[] certificates, String authType) throws CertificateException {
        if (m_trustManager != null) {
            m_trustManager.checkServerTrusted(certificates, authType);
        } else {
            // Fall back to the platform's default trust manager
            getDefaultTrustManager().checkServerTrusted(certificates, authType);
        }
    }

    private static X509TrustManager getDefaultTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trust store. The first
            // X509TrustManager it returns is used.
            factory.init((KeyStore) null);
            TrustManager[] managers = factory.getTrustManagers();
            for (int i = 0; i < managers.length; i++) {
                if (managers[i] instanceof X509TrustManager) {
                    return (X509TrustManager) managers[i];
                }
            }
        } catch (GeneralSecurityException e) {
            // Lookup failures become CertificateException, so a check fails instead of passing
            // when no default can be built.
            throw new CertificateException(e.getMessage());
        }
        throw new CertificateException("No default X509TrustManager available");
    }

    /**
     * Gets the list of certificates accepted by this trust manager.
     *
     * @return a list of certificates
     */
    public X509Certificate[] getAcceptedIssuers() {
        return null;
    }

}
