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
        // scopeEnd runs in the finally, even if super.postStart throws before scopeBegin is
        // reached. The startup thread is never left with the scope open.
        try {
            super.postStart(evt);

            RepositoryManagerThreadLocal.scopeBegin();
        }
        finally {
            RepositoryManagerThreadLocal.scopeEnd();
        }
        
    }
    

}
