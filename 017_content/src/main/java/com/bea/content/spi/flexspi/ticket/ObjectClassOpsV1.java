/*
 * Declares the type operations of a ticket whose repository lets types be changed. Object classes
 * can be read by id, name, query or parent class, and created, saved, renamed and deleted. Their
 * property definitions can be read, created, updated and deleted, and binary choice bytes read.
 * Property definitions are listed and created through their object class id but read, updated and
 * deleted by their own id. MethodName names each method for capabilities.
 */
package com.bea.content.spi.flexspi.ticket;

import com.bea.content.ID;
import com.bea.content.ObjectClass;
import com.bea.content.PropertyDefinition;
import com.bea.content.RepositoryException;
import com.bea.content.spi.flexspi.common.ISPIMarker;
import com.bea.content.spi.flexspi.common.QueryCriteria;
import com.bea.content.spi.flexspi.common.QueryResult;

import java.io.InputStream;
import java.util.Set;

/**
 * The object class (content type) operations of a ticket, reading and writing.
 */
public interface ObjectClassOpsV1 extends ISPIMarker {

    /** The methods of this interface, for method capabilities. */
    enum MethodName {
        /**
         * Spelled exactly as the methods below, one each; keep the two in step when a method is
         * added or renamed.
         */
        getObjectClassWithId, getObjectClassWithName, getAllObjectClasses, getObjectClassesWithQueryCriteria,
        getChildObjectClasses, getPropertyDefinition, getPropertyDefinitions, getPropertyChoiceBytes,
        createObjectClass, save, renameObjectClass, deleteObjectClass, createPropertyDefinition,
        updatePropertyDefinition, deletePropertyDefinition, getNativeSortableProperties,
        getNativeFilterableProperties
    }

    ObjectClass getObjectClassWithId(ID objectClassId) throws RepositoryException;

    ObjectClass getObjectClassWithName(String name) throws RepositoryException;

    ObjectClass[] getAllObjectClasses() throws RepositoryException;

    /**
     * Returns a plain array, while getChildObjectClasses below wraps its result in a QueryResult.
     */
    ObjectClass[] getObjectClassesWithQueryCriteria(QueryCriteria queryCriteria) throws RepositoryException;

    /**
     * The object classes whose parent is the given one.
     */
    QueryResult<ObjectClass> getChildObjectClasses(ID objectClassId, QueryCriteria queryCriteria)
        throws RepositoryException;

    PropertyDefinition getPropertyDefinition(ID propertyDefinitionId) throws RepositoryException;

    PropertyDefinition[] getPropertyDefinitions(ID objectClassId) throws RepositoryException;

    /**
     * The bytes of a binary property choice.
     */
    InputStream getPropertyChoiceBytes(ID propertyChoiceId) throws RepositoryException;

    /**
     * Makes a new class from the given one; save and renameObjectClass below change a class that
     * already exists.
     */
    ObjectClass createObjectClass(ObjectClass objectClass) throws RepositoryException;

    /**
     * Stores the object class with its property definitions.
     */
    ObjectClass save(ObjectClass objectClass) throws RepositoryException;

    ObjectClass renameObjectClass(ID objectClassId, String newName) throws RepositoryException;

    void deleteObjectClass(ID objectClassId) throws RepositoryException;

    /**
     * Creating needs the id of the owning class, while updating takes only the definition itself
     * and deleting only its id.
     */
    PropertyDefinition createPropertyDefinition(ID objectClassId, PropertyDefinition propertyDefinition)
        throws RepositoryException;

    PropertyDefinition updatePropertyDefinition(PropertyDefinition propertyDefinition) throws RepositoryException;

    void deletePropertyDefinition(ID propertyDefinitionId) throws RepositoryException;

    Set<String> getNativeSortableProperties(String repositoryName) throws RepositoryException;

    Set<String> getNativeFilterableProperties(String repositoryName) throws RepositoryException;
}
