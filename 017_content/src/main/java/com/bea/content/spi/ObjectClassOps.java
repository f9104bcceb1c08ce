/*
 * Declares the object class operations a ticket hands out: creating, renaming, reading, listing
 * and deleting object classes, managing the property definitions of a class, and reading the bytes
 * of a property choice. Read methods declare only authorization and not-found exceptions, while
 * every change may throw any RepositoryException. Property definitions are addressed by their own
 * id, except that listing and creating them go through the id of their object class.
 */
package com.bea.content.spi;

import com.bea.content.AuthorizationException;
import com.bea.content.ID;
import com.bea.content.NoSuchObjectClassException;
import com.bea.content.NoSuchPropertyChoiceException;
import com.bea.content.NoSuchPropertyDefinitionException;
import com.bea.content.ObjectClass;
import com.bea.content.PropertyDefinition;
import com.bea.content.RepositoryException;

import java.io.InputStream;

/**
 * The object class (content type) operations of a repository of the first service provider
 * interface.
 */
public interface ObjectClassOps {

    ObjectClass createObjectClass(ObjectClass objectClass) throws RepositoryException;

    ObjectClass renameObjectClass(ID objectClassId, String newName) throws RepositoryException;

    ObjectClass getObjectClass(ID objectClassId) throws AuthorizationException, NoSuchObjectClassException;

    void deleteObjectClass(ID objectClassId) throws RepositoryException;

    ObjectClass[] getObjectClasses() throws AuthorizationException;

    PropertyDefinition getPropertyDefinition(ID propertyDefinitionId)
        throws AuthorizationException, NoSuchPropertyDefinitionException;

    PropertyDefinition[] getPropertyDefinitions(ID objectClassId)
        throws AuthorizationException, NoSuchObjectClassException;

    PropertyDefinition createPropertyDefinition(ID objectClassId, PropertyDefinition propertyDefinition)
        throws RepositoryException;

    /**
     * Takes only the definition and no object class id, unlike createPropertyDefinition.
     */
    PropertyDefinition updatePropertyDefinition(PropertyDefinition propertyDefinition) throws RepositoryException;

    void deletePropertyDefinition(ID propertyDefinitionId) throws RepositoryException;

    InputStream getPropertyChoiceBytes(ID propertyChoiceId)
        throws AuthorizationException, NoSuchPropertyChoiceException;
}
