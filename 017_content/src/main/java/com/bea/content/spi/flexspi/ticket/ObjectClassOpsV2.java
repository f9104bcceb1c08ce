/*
 * Declares the read-only type operations of a ticket: looking object classes up by id, name or
 * query, and reading their property definitions. It also lists, as a QueryResult, the classes
 * nodes can be made of. Nothing here creates or changes a type.
 */
package com.bea.content.spi.flexspi.ticket;

import com.bea.content.ID;
import com.bea.content.ObjectClass;
import com.bea.content.PropertyDefinition;
import com.bea.content.RepositoryException;
import com.bea.content.spi.flexspi.common.ISPIMarker;
import com.bea.content.spi.flexspi.common.QueryCriteria;
import com.bea.content.spi.flexspi.common.QueryResult;

/**
 * The object class operations of a ticket of a repository whose types are read only (made
 * outside the content manager): reading types and listing the ones nodes can be made of.
 */
public interface ObjectClassOpsV2 extends ISPIMarker {

    /** The methods of this interface, for method capabilities. */
    enum MethodName {
        /**
         * Names used for capabilities; unlike the enum of the writable type operations, it has no
         * constants for creating, saving or deleting types.
         */
        getObjectClassWithId, getObjectClassWithName, getAllObjectClasses, getObjectClassesWithQueryCriteria,
        getPropertyDefinition, getPropertyDefinitions, getInstantiableObjectClassesWithQueryCriteria,
        getObjectClass, getChildObjectClasses
    }

    ObjectClass getObjectClassWithId(ID objectClassId) throws RepositoryException;

    ObjectClass getObjectClassWithName(String name) throws RepositoryException;

    ObjectClass[] getAllObjectClasses() throws RepositoryException;

    /**
     * Returns a plain array; only the instantiable listing below returns a QueryResult.
     */
    ObjectClass[] getObjectClassesWithQueryCriteria(QueryCriteria queryCriteria) throws RepositoryException;

    PropertyDefinition getPropertyDefinition(ID propertyDefinitionId) throws RepositoryException;

    PropertyDefinition[] getPropertyDefinitions(ID objectClassId) throws RepositoryException;

    /**
     * The object classes nodes can be made of.
     */
    QueryResult<ObjectClass> getInstantiableObjectClassesWithQueryCriteria(QueryCriteria queryCriteria)
        throws RepositoryException;
}
