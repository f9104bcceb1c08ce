package com.oracle.content.spi.ucm;

import com.bea.content.RepositoryException;

import java.util.Properties;

import oracle.stellent.ridc.IdcClient;

/**
 * Builds RIDC clients for a repository. initializeFactory must run first, and the constants below
 * name the entries it reads from the Properties.
 */
public interface IIdcClientFactory {
    
    //A set of keys used by this factory to initialize itself.
    public static final String HOST_KEY = "ContentServerHostname";
    public static final String PORT_KEY = "ContentServerPort";
    public static final String CLIENT_TYPE_KEY = "ContentServerServiceType";
    /**
     * These three values are parsed as numbers by IdcClientFactoryImpl, so they must hold numeric
     * strings.
     */
    public static final String CONNECTION_WAIT_TIME_KEY = "ContentServerConnectionTimeout";
    public static final String CONNECTION_SIZE_KEY = "ContentServerConnectionPoolSize";
    public static final String SOCKET_TIMEOUT_KEY = "ContentServerSocketTimeout";
    
    /**
     * The keystore entries are read only when the client type is INTRADOC_SSL.
     */
    public static final String SSL_KEYSTORE_FILE_KEY = "ContentServerSSLKeystoreFile";
    public static final String SSL_KEYSTORE_PASSWORD_KEY = "ContentServerSSLKeystorePassword";
    public static final String SSL_KEYSTORE_ALIAS_PASSWORD_KEY = "ContentServerSSLKeystoreAliasPassword";
    public static final String SSL_KEYSTORE_ALIAS_KEY = "ContentServerSSLKeystoreAlias";
    
    /**
     * Initialize this factory
     * @param props - Properties containing ALL the information required to init the factory
     */
    public void initializeFactory(Properties props);
    
    /**
     * Create an IDC client object
     * @param repoName - Name of the repository for which this IdcClient is being created.
     * @return The created IdcClient
     */
    public IdcClient<?, ?, ?> getIdcClient(String repoName) throws RepositoryException;
}
