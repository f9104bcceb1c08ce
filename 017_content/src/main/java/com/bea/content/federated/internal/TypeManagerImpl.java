/*
 * Implements the type manager by checking arguments with NodeValidator and then calling the
 * matching ObjectClassLogic method, whose result is returned unchanged. Which arguments are
 * checked differs by method: most check the context and any ID or type passed in, lookups by
 * repository or type name leave those names unchecked, and hasCapability checks nothing. The
 * two-argument addType builds a new ObjectClass and calls the full addType, so both ways of adding
 * share the same checks.
 */
package com.bea.content.federated.internal;

import com.bea.content.AuthorizationException;
import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.ObjectClass;
import com.bea.content.RepositoryException;
import com.bea.content.federated.ITypeManager;
import com.bea.content.federated.TypeCapability;
import com.bea.content.federated.internal.delegate.ObjectClassLogic;
import com.bea.content.paging.ISortableFilterablePagedList;

import java.io.InputStream;

/**
 * The type manager of the content manager (see {@link ObjectClassLogic}).
 */
public class TypeManagerImpl implements ITypeManager {

    public ObjectClass getType(ContentContext context, ID id) throws RepositoryException {
        NodeValidator.validateContext(context);
        NodeValidator.validateId(id);
        return ObjectClassLogic.getObjectClass(context, id);
    }

    public ObjectClass getType(ContentContext context, String repositoryName, String typeName)
        throws RepositoryException {
        NodeValidator.validateContext(context);
        // Only the context is checked; repository and type names reach ObjectClassLogic as given,
        // null included.
        return ObjectClassLogic.getObjectClass(context, repositoryName, typeName);
    }

    public ObjectClass addType(ContentContext context, ObjectClass objectClass) throws RepositoryException {
        NodeValidator.validateContext(context);
        NodeValidator.validateObjectClass(objectClass);
        return ObjectClassLogic.addType(context, objectClass);
    }

    public ObjectClass addType(ContentContext context, String repositoryName, String typeName)
        throws RepositoryException {
        // The new type's ID carries only the repository name, so a null or empty repositoryName
        // fails in validateId inside addType and a blank typeName fails the name check of
        // validateObjectClass.
        return addType(context, new ObjectClass(new ID(repositoryName, null), typeName));
    }

    public ObjectClass save(ContentContext context, ObjectClass objectClass) throws RepositoryException {
        NodeValidator.validateContext(context);
        NodeValidator.validateObjectClass(objectClass);
        return ObjectClassLogic.save(context, objectClass);
    }

    public void remove(ContentContext context, ID id) throws RepositoryException {
        NodeValidator.validateContext(context);
        NodeValidator.validateId(id);
        ObjectClassLogic.remove(context, id);
    }

    public ISortableFilterablePagedList<ObjectClass> getChildTypes(ContentContext context, ID parentId)
        throws RepositoryException {
        NodeValidator.validateContext(context);
        // parentId is not validated, so a null parent reaches ObjectClassLogic.
        return ObjectClassLogic.getChildTypes(context, parentId);
    }

    public ISortableFilterablePagedList<ObjectClass> getViewableTypes(ContentContext context, String repositoryName)
        throws RepositoryException {
        NodeValidator.validateContext(context);
        // Passing true, true here and false, false in getInstantiableTypes is the only difference
        // between the two listings.
        return ObjectClassLogic.getObjectClassList(context, repositoryName, true, true);
    }

    public ISortableFilterablePagedList<ObjectClass> getInstantiableTypes(ContentContext context,
                                                                          String repositoryName)
        throws RepositoryException {
        NodeValidator.validateContext(context);
        return ObjectClassLogic.getObjectClassList(context, repositoryName, false, false);
    }

    public InputStream getStream(ContentContext context, ID typeId, ID propertyChoiceId) throws RepositoryException {
        NodeValidator.validateContext(context);
        // Only typeId is checked; propertyChoiceId is passed on as given.
        NodeValidator.validateId(typeId);
        return ObjectClassLogic.getStream(context, typeId, propertyChoiceId);
    }

    public boolean hasCapability(ContentContext context, String repositoryName, ObjectClass objectClass,
                                 TypeCapability capability) throws AuthorizationException {
        // No argument is checked, and only AuthorizationException is declared.
        return ObjectClassLogic.hasCapability(context, repositoryName, objectClass, capability);
    }
}
