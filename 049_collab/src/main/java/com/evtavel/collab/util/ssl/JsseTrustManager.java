/*
 * Decides whether a certificate chain is trusted, for the com.sun.net.ssl API, by delegating to
 * the wrapped trust manager or, when none was given, to the platform default built by a new
 * factory on every check. When no default can be built, every check returns false instead of
 * throwing.
 */
package com.evtavel.collab.util.ssl;

import com.sun.net.ssl.TrustManager;
import com.sun.net.ssl.TrustManagerFactory;
import com.sun.net.ssl.X509TrustManager;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

public class JsseTrustManager implements X509TrustManager
	{
    /**
     * Null means each check falls back to the platform default trust manager.
     */
    private X509TrustManager m_trustManager = null;

    public JsseTrustManager(X509TrustManager trustManager)
    	{
        m_trustManager = trustManager;
    	}

    /**
     * Returns true if the given client is trusted.
     */
    public boolean isClientTrusted(X509Certificate[] certificates)
    	{
        if (m_trustManager != null)
        	{
            return m_trustManager.isClientTrusted(certificates);
        	}

        X509TrustManager defaultManager = getDefaultTrustManager();
        // A null default, from a factory error or from no X509 manager, counts as untrusted.
        return defaultManager != null && defaultManager.isClientTrusted(certificates);
    	}

    /**
     * Returns true if the given server is trusted.
     */
    public boolean isServerTrusted(X509Certificate[] certificates)
    	{
        if (m_trustManager != null)
        	{
            return m_trustManager.isServerTrusted(certificates);
        	}
        else
        	{
            // Fall back to the platform's default trust manager
            X509TrustManager defaultManager = getDefaultTrustManager();
            return defaultManager != null && defaultManager.isServerTrusted(certificates);
        	}
    	}

    private static X509TrustManager getDefaultTrustManager()
    	{
        try
        	{
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Passing a null KeyStore makes the factory load the platform's default trust
            // material.
            factory.init((KeyStore) null);
            TrustManager[] managers = factory.getTrustManagers();
            // Returns the first manager of the X509 type; any others are skipped.
            for (int i = 0; i < managers.length; i++)
            	{
                if (managers[i] instanceof X509TrustManager)
                	{
                    return (X509TrustManager) managers[i];
                	}
            	}
        	}catch(GeneralSecurityException gse)
        	{
            // The error is not rethrown, so callers get null and report the chain as untrusted.
            return null;
        	}
        return null;
    	}

    /**
     * Gets the list of certificates accepted by this trust manager.
     */
    public X509Certificate[] getAcceptedIssuers()
    	{
        return null;
    	}
	}
