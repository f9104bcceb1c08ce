package com.bea.content.federated.internal.delegate;

import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.RepositoryException;

/**
 * Reads for an object of the content API what it does not carry itself (a workflow its
 * document). Without a delegate the object reads through the content manager.
 */
public interface IDelegate {

    /**
     * The document of the workflow.
     */
    byte[] getWorkflowDocument(ContentContext context, ID workflowId) throws RepositoryException;
}
