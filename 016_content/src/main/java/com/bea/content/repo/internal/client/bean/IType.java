/*
 * Declares the content type operations of a local repository bean: creating, updating and deleting
 * Type objects, finding them by id or name, listing types and child types, reading property
 * definitions and property choice bytes, and checking container and nesting relations. As in
 * INode, create and update take the Type alone while every other method takes a RepositoryId
 * first. TypeOps exposes this interface as an EJB local object.
 */
package com.bea.content.repo.internal.client.bean;

import com.bea.content.AuthorizationException;
import com.bea.content.NoSuchObjectClassException;
import com.bea.content.NoSuchPropertyChoiceException;
import com.bea.content.ObjectClassExistsException;
import com.bea.content.ObjectClassInUseException;
import com.bea.content.RepositoryException;
import com.bea.content.RepositoryId;
import com.bea.content.repo.internal.client.common.PropertyDefinitionData;
import com.bea.content.repo.internal.client.common.Type;
import com.bea.content.spi.QueryCriteria;
import com.bea.content.spi.QueryResult;

import java.io.InputStream;
import java.util.Collection;
import java.util.Set;

public interface IType
{
    Type create(Type objectClass) throws AuthorizationException, RepositoryException,
        ObjectClassExistsException;
    
    /**
     * Declares both ObjectClassExistsException and ObjectClassInUseException, while create
     * declares only the first of the two.
     */
    Type update(Type objectClass) throws AuthorizationException, RepositoryException, 
        NoSuchObjectClassException, ObjectClassExistsException, ObjectClassInUseException;
    
    void delete(RepositoryId rid, Integer uid) throws AuthorizationException, RepositoryException, 
        NoSuchObjectClassException, ObjectClassInUseException;
        
    /**
     * Declares no NoSuchObjectClassException, unlike getPropertyDefinitions below, though both
     * take a RepositoryId and an Integer uid.
     */
    PropertyDefinitionData getPropertyDefinition(RepositoryId rid, Integer uid) throws AuthorizationException,
        RepositoryException;

    Collection<PropertyDefinitionData> getPropertyDefinitions(RepositoryId rid, Integer uid) throws AuthorizationException, RepositoryException,
        NoSuchObjectClassException;
    
    Type findByPrimaryKey(RepositoryId rid, Integer uid) throws AuthorizationException,
            RepositoryException, NoSuchObjectClassException;

    Type findByName(RepositoryId rid, String name) throws AuthorizationException, RepositoryException, NoSuchObjectClassException;
    
    QueryResult<Type> getTypes(RepositoryId rid, QueryCriteria criteria) throws AuthorizationException, RepositoryException;
    
    /**
     * Returns a stream rather than a byte array, unlike getWorkflowDocument in IWorkflow.
     */
    InputStream getPropertyChoiceBytes(RepositoryId rid, Integer choiceId, boolean isImage) throws AuthorizationException, 
        NoSuchPropertyChoiceException, RepositoryException;

    QueryResult<Type> getChildTypes(RepositoryId rid, Integer parentTypeId, QueryCriteria criteria) throws NoSuchObjectClassException, RepositoryException;

    /**
     * Returns Integer type ids rather than Type objects.
     */
    Collection<Integer> getContainerTypes(RepositoryId rid, Integer uid, boolean includeCollectionTypes) throws RepositoryException;

    /**
     * This and hasNested return only a boolean for a type id and declare only RepositoryException.
     */
    boolean hasPropertyDefinitions(RepositoryId rid, Integer typeUID) throws RepositoryException;

    boolean hasNested(RepositoryId rid, Integer typeUID) throws RepositoryException;

    Set<String> getNativeSortableProperties(RepositoryId rid) throws AuthorizationException, RepositoryException;

    Set<String> getNativeFilterableProperties(RepositoryId rid) throws AuthorizationException, RepositoryException;
}
