/*
 * Builds a new RIDC client for a repository from the connection settings stored by
 * initializeFactory, which must be called first; until then getIdcClient throws. Each call creates
 * its own IdcClientManager and client, so nothing is shared or cached between calls.
 */
package com.oracle.content.spi.ucm;

import com.bea.content.RepositoryException;

import java.util.Properties;

import oracle.stellent.ridc.IdcClient;
import oracle.stellent.ridc.IdcClientConfig;
import oracle.stellent.ridc.IdcClientException;
import oracle.stellent.ridc.IdcClientManager;
import oracle.stellent.ridc.protocol.intradoc.IntradocClientConfig;

public class IdcClientFactoryImpl implements IIdcClientFactory {
        
    /**
     * Connection settings keyed by the constants in IIdcClientFactory, held by reference as passed
     * in.
     */
    private Properties props;
    
    public IdcClientFactoryImpl(){
    }
    
    public void initializeFactory(Properties props) {
        this.props = props;
    }

    public IdcClient<?, ?, ?> getIdcClient(String repoName) throws RepositoryException {
 
        if(this.props == null) {
            throw new RepositoryException("Properties have not been initialized");
        }
        
        IdcClientManager manager = new IdcClientManager();
        
        // Plain "idc" is the default, and "idcs" is chosen only when the configured client type
        // equals INTRADOC_SSL. The type key must be present, because a missing value throws
        // NullPointerException at equals.
        String protocol = "idc";
        if (props.getProperty(CLIENT_TYPE_KEY).equals(UCMBridge.Client.INTRADOC_SSL.toString()))
            protocol = "idcs";
     
        IdcClient client;
        try {
            client = manager.createClient(protocol + "://" +
                              props.getProperty(HOST_KEY) + 
                              ":" + 
                              props.getProperty(PORT_KEY));
            
            
            //Set the properties on the idcclientconfig
            IdcClientConfig clientConfig = client.getConfig();
            
            // Wait time, pool size and socket timeout are parsed from strings. A missing or
            // non-numeric value throws NumberFormatException, which is not caught here.
            clientConfig.setConnectionWaitTime(Long.valueOf(props.getProperty(CONNECTION_WAIT_TIME_KEY)));
            clientConfig.setConnectionSize(Integer.valueOf(props.getProperty(CONNECTION_SIZE_KEY)));
            clientConfig.setSocketTimeout(Integer.valueOf(props.getProperty(SOCKET_TIMEOUT_KEY)));
            clientConfig.setProperty("RepositoryName", repoName);
            if (props.getProperty(CLIENT_TYPE_KEY).equals(UCMBridge.Client.INTRADOC_SSL.toString())) {
                // The SSL settings go on the same config object, cast to the Intradoc type, and
                // client.initialize() is called only in this branch, after the keystore values are
                // set.
                IntradocClientConfig config = (IntradocClientConfig) client.getConfig();
                config.setProperty("RepositoryName", repoName);
                config.setKeystoreFile(props.getProperty(SSL_KEYSTORE_FILE_KEY));
                config.setKeystorePassword(props.getProperty(SSL_KEYSTORE_PASSWORD_KEY));
                config.setKeystoreAlias(props.getProperty(SSL_KEYSTORE_ALIAS_KEY));
                config.setKeystoreAliasPassword(props.getProperty(SSL_KEYSTORE_ALIAS_PASSWORD_KEY));
                client.initialize();
            }
            
        } catch (IdcClientException e) {
            throw new RepositoryException(e);
        }
        
        return client;
    }
}
