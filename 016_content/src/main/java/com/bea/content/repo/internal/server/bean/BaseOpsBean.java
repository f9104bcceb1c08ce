/*
 * Holds the per-call setup and cleanup shared by repository session beans. setUp binds the
 * repository id into the shared environment, and for write calls it registers one
 * TransactionSynchronizer per transaction. handleException marks the current transaction
 * rollback-only, and tearDown clears the id. Subclasses must assign env before any of these run.
 */
package com.bea.content.repo.internal.server.bean;

import com.bea.content.RepositoryException;
import com.bea.content.RepositoryId;
import com.bea.content.repo.internal.server.common.RepoEnviron;
import com.bea.p13n.util.debug.Debug;

import weblogic.transaction.Transaction;
import weblogic.transaction.TransactionHelper;

public class  BaseOpsBean {

   protected RepoEnviron env;

    private static final Debug DEBUG = Debug.getInstance(BaseOpsBean.class);
    
    protected void setUp(RepositoryId repositoryId,
                         boolean readOnly) throws RepositoryException {
        env.setRepositoryId(repositoryId);  
        // Write setup reads a property of the current transaction, so it assumes that a
        // transaction exists.
        if (!readOnly) {
            TransactionHelper th = TransactionHelper.getTransactionHelper();
            Transaction trans = th.getTransaction();
            // The transaction property acts as a once-only marker, so later write calls in the
            // same transaction register no second synchronizer.
            if (trans.getProperty("WLP_CM_REPO_TXN_LISTENER") == null) {
                // only register the listener if there isnt one already
                // on this transaction.
                DEBUG.out(new Throwable());
                DEBUG.out("Registering transaction listener.");
                trans.setProperty("WLP_CM_REPO_TXN_LISTENER","true");
                try {
                    TransactionSynchronizer sync = new TransactionSynchronizer();
                    env.setSynchronizer(sync);
                    th.getTransaction().
                    registerSynchronization(sync);
                } catch (Exception e) {
                    throw new RepositoryException(e);
                }
            }
        }
    }
        
    protected void handleException(){
        // With no current transaction there is nothing to roll back, so the call just returns.
        if (!inTxn()) return;
        env.getCtx().setRollbackOnly();
    }
    
    private static boolean inTxn() {
        TransactionHelper th = TransactionHelper.getTransactionHelper();
        if (th == null) return false;
        return (th.getTransaction() != null);
    }
        
    protected void tearDown() {
        // Clearing the id keeps one call's repository from leaking into the next call on the same
        // environment.
        env.setRepositoryId(null);
    }    
}
