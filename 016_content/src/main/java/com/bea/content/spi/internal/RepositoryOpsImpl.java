/*
 * Carries the credentials, properties and repository id given at construction, and answers ping
 * requests for that repository. pingRepository builds a Node for the stored repository id and
 * calls ping on it, so any RepositoryException from ping reaches the caller. The caller's context
 * is not used by the ping.
 */
package com.bea.content.spi.internal;

import com.bea.content.Credentials;
import com.bea.content.IContentContext;
import com.bea.content.RepositoryException;
import com.bea.content.RepositoryId;
import com.bea.content.federated.i18n.InternalAPIExceptionTextFormatter;
import com.bea.content.repo.internal.client.common.Node;
import com.bea.content.spi.flexspi.ticket.RepositoryOpsV1;
import com.bea.p13n.util.debug.Debug;

import java.io.Serializable;
import java.util.Properties;

public class RepositoryOpsImpl implements RepositoryOpsV1, Serializable {

    private static final long serialVersionUID = 42351987090183L;
    private static final Debug DEBUG = Debug.getInstance(RepositoryOpsImpl.class);
    private static final InternalAPIExceptionTextFormatter textFormatter = new InternalAPIExceptionTextFormatter();
    
    Credentials credentials;
    Properties properties;
    RepositoryId repositoryId;

    public RepositoryOpsImpl(Credentials credentials, Properties properties,
                             RepositoryId repositoryId) {
        this.credentials = credentials;
        this.properties = properties;
        this.repositoryId = repositoryId;
    }


    public void pingRepository(IContentContext context) throws RepositoryException {
        // Records a debug trace point before the ping.
        DEBUG.here();
        Node repoNode = new Node (repositoryId);
        repoNode.ping();
    }    
}
