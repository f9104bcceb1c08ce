package com.bea.content.repo.internal.server.common;

import com.bea.content.federated.internal.delegate.RepositoryManagerThreadLocal;
import com.bea.content.repo.i18n.RepoExceptionTextFormatter;
import com.bea.p13n.util.debug.Debug;

import weblogic.application.ApplicationException;
import weblogic.application.ApplicationLifecycleEvent;
import weblogic.application.ApplicationLifecycleListener;

/**
 * A class to perform application lifecycle events.
 */
public class ContentApplicationListener extends ApplicationLifecycleListener {

    public static final Debug DEBUG = Debug.getInstance(ContentApplicationListener.class);

    private static final RepoExceptionTextFormatter textFormatter
        = new RepoExceptionTextFormatter();
    
    public ContentApplicationListener() {
    }

    @Override
    public void postStart(ApplicationLifecycleEvent evt) throws ApplicationException {
        // The start work of super.postStart runs inside the scope; scopeEnd runs in the finally,
        // so the startup thread is never left with the scope open.
        RepositoryManagerThreadLocal.scopeBegin();
        try {
            super.postStart(evt);
        }
        finally {
            RepositoryManagerThreadLocal.scopeEnd();
        }
        
    }
    

}
