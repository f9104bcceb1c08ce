/*
 * Declares the operations callers use on the object classes of any configured repository, each
 * reached either by an ID or by a repository name plus type name. Reads return single ObjectClass
 * values or sortable, filterable paged lists, and writes return the stored ObjectClass. Every call
 * carries the caller's ContentContext and reports repository failures as RepositoryException,
 * while the permission check reports only AuthorizationException.
 */
package com.bea.content.federated;

import com.bea.content.AuthorizationException;
import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.ObjectClass;
import com.bea.content.RepositoryException;
import com.bea.content.paging.ISortableFilterablePagedList;

import java.io.InputStream;

/**
 * Reads and writes the object classes (content types) of all configured repositories.
 */
public interface ITypeManager {

    /**
     * Looks up one object class by its ID; the ID carries the repository, so no repository name is
     * passed.
     */
    ObjectClass getType(ContentContext context, ID id) throws RepositoryException;

    /**
     * The same lookup keyed by repository name and type name instead of an ID.
     */
    ObjectClass getType(ContentContext context, String repositoryName, String typeName) throws RepositoryException;

    /**
     * Adds an object class to the repository its id names.
     */
    ObjectClass addType(ContentContext context, ObjectClass objectClass) throws RepositoryException;

    /**
     * Adds an object class without property definitions.
     */
    ObjectClass addType(ContentContext context, String repositoryName, String typeName) throws RepositoryException;

    /**
     * Stores an object class with its property definitions.
     */
    ObjectClass save(ContentContext context, ObjectClass objectClass) throws RepositoryException;

    /**
     * Deletes the object class the ID names; nothing is returned, so failures surface only as
     * RepositoryException.
     */
    void remove(ContentContext context, ID id) throws RepositoryException;

    /**
     * The object classes whose parent is the given one; an id without uid gives the top level
     * types of its repository.
     */
    ISortableFilterablePagedList<ObjectClass> getChildTypes(ContentContext context, ID parentId)
        throws RepositoryException;

    /**
     * The object classes of a repository (of all when the name is null) that the caller may see.
     */
    ISortableFilterablePagedList<ObjectClass> getViewableTypes(ContentContext context, String repositoryName)
        throws RepositoryException;

    /**
     * The object classes of a repository that nodes can be made of.
     */
    ISortableFilterablePagedList<ObjectClass> getInstantiableTypes(ContentContext context, String repositoryName)
        throws RepositoryException;

    /**
     * The bytes of a binary property choice of the object class.
     */
    InputStream getStream(ContentContext context, ID typeId, ID propertyChoiceId) throws RepositoryException;

    /**
     * Checks one TypeCapability for the caller on a given object class in the named repository;
     * unlike the other methods it signals only AuthorizationException, not RepositoryException.
     */
    boolean hasCapability(ContentContext context, String repositoryName, ObjectClass objectClass,
                          TypeCapability capability) throws AuthorizationException;
}
