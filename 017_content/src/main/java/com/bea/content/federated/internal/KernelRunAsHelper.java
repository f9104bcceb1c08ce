/*
 * Runs content operations as a given authenticated subject. A subclass of RunAs puts its work in
 * run, and the caller calls execute with the subject; execute wraps run in a
 * PrivilegedExceptionAction for SecurityServiceManager.runAs and unwraps its failures. The nested
 * classes are ready-made operations: activating descriptor changes, testing whether a type exists,
 * and fetching a type's parent type.
 */
package com.bea.content.federated.internal;

import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.NoSuchObjectClassException;
import com.bea.content.ObjectClass;
import com.bea.content.RepositoryException;
import com.bea.content.federated.ContentManagerFactory;
import com.bea.p13n.descriptor.DescriptorConfigHelper;

import java.security.PrivilegedExceptionAction;

import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.service.SecurityServiceManager;

/**
 * Operations run as the server's kernel identity (so that they do not depend on the rights of
 * the calling user).
 */
public class KernelRunAsHelper {

    private KernelRunAsHelper() {
    }

    /**
     * An operation run as a subject.
     *
     * @param <T> its result
     */
    public abstract static class RunAs<T> {

        /**
         * May throw any exception; execute turns whatever escapes into a RepositoryException.
         */
        protected abstract T run() throws Exception;

        /**
         * Runs the operation as the subject; its repository failures reach the caller as they
         * are.
         */
        @SuppressWarnings("unchecked")
        public T execute(AuthenticatedSubject subject) throws RepositoryException {
            try {
                // The action returns Object, so the result is cast back to T without a check.
                return (T) SecurityServiceManager.runAs(subject, subject, new PrivilegedExceptionAction<Object>() {
                    public Object run() throws Exception {
                        return RunAs.this.run();
                    }
                });
            } catch (java.security.PrivilegedActionException e) {
                // A RepositoryException from run is rethrown as it is; any other exception is
                // wrapped, with the original as its cause.
                Exception cause = e.getException();
                if (cause instanceof RepositoryException) {
                    throw (RepositoryException) cause;
                }
                throw new RepositoryException(cause);
            }
        }
    }

    /**
     * Activates the changes made through a descriptor configuration helper.
     */
    public static class ConfigHelper extends RunAs<Object> {

        private final DescriptorConfigHelper helper;

        public ConfigHelper(DescriptorConfigHelper helper) {
            this.helper = helper;
        }

        protected Object run() throws Exception {
            // Activation runs inside the subject's rights, so the changes made through the helper
            // do not depend on the calling user.
            helper.activate();
            return null;
        }
    }

    /**
     * Tells whether a type of the given name exists in the repository.
     */
    public static class CheckTypeExist extends RunAs<Boolean> {

        private final ContentContext context;
        private final String repositoryName;
        private final String typeName;

        public CheckTypeExist(ContentContext context, String repositoryName, String typeName) {
            this.context = context;
            this.repositoryName = repositoryName;
            this.typeName = typeName;
        }

        protected Boolean run() throws Exception {
            try {
                ContentManagerFactory.getTypeManager().getType(context, repositoryName, typeName);
                return Boolean.TRUE;
            } catch (NoSuchObjectClassException e) {
                return Boolean.FALSE;
            }
        }
    }

    /**
     * The parent type of the type of the given name; null for a top level type.
     */
    public static class GetParentType extends RunAs<ObjectClass> {

        private final ContentContext context;
        private final String repositoryName;
        private final String typeName;

        public GetParentType(ContentContext context, String repositoryName, String typeName) {
            this.context = context;
            this.repositoryName = repositoryName;
            this.typeName = typeName;
        }

        protected ObjectClass run() throws Exception {
            ObjectClass oc = ContentManagerFactory.getTypeManager().getType(context, repositoryName, typeName);
            ID parent = oc.getParentObjectClassId();
            // A parent id that is null or has no uid means there is no parent, so null is
            // returned. Otherwise a second lookup by id fetches the parent type.
            return parent == null || !parent.hasUid() ? null
                                                      : ContentManagerFactory.getTypeManager().getType(context, parent);
        }
    }
}
