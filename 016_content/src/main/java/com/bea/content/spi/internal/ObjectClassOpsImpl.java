/*
 * Implements object-class and property-definition operations for one content repository, where
 * each object class is stored as a Type bound to the inherited repositoryId. SPI IDs become
 * integer keys through getIntId, and records are read with findByPrimaryKey or
 * getPropertyDefinition, then converted back with the construct helpers inherited from
 * ObjectClassOpsBase. Every change to a type follows the same order: find the type, call
 * loadPropertyDefinitions so the stored definitions are carried along, edit its data, then call
 * update. An ID whose uid is not a number makes Integer.valueOf fail, and that failure is reported
 * as the matching NoSuch exception.
 */
package com.bea.content.spi.internal;

import com.bea.content.AuthorizationException;
import com.bea.content.ContentContext;
import com.bea.content.Credentials;
import com.bea.content.ID;
import com.bea.content.NoSuchObjectClassException;
import com.bea.content.NoSuchPropertyChoiceException;
import com.bea.content.NoSuchPropertyDefinitionException;
import com.bea.content.NoSuchPropertyException;
import com.bea.content.ObjectClass;
import com.bea.content.ObjectClassExistsException;
import com.bea.content.ObjectClassInUseException;
import com.bea.content.PropertyDefinition;
import com.bea.content.RepositoryException;
import com.bea.content.RepositoryId;
import com.bea.content.RepositoryRuntimeException;
import com.bea.content.federated.ContentHelper;
import com.bea.content.federated.internal.delegate.SPIObjectHelper;
import com.bea.content.folder.Folder;
import com.bea.content.folder.FolderFactory;
import com.bea.content.repo.i18n.RepoExceptionTextFormatter;
import com.bea.content.repo.internal.client.common.PropertyDefinitionData;
import com.bea.content.repo.internal.client.common.Type;
import com.bea.content.spi.FilterCriteria;
import com.bea.content.spi.ObjectClassOps;
import com.bea.content.spi.QueryCriteria;
import com.bea.content.spi.QueryResult;
import com.bea.content.spi.SortCriteria;

import java.io.InputStream;
import java.io.Serializable;
import java.util.Collection;
import java.util.List;
import java.util.Properties;

public class ObjectClassOpsImpl
    extends ObjectClassOpsBase
    implements ObjectClassOps, Serializable
{
    private static final long serialVersionUID = 552349890017L;
    /**
     * Shared by all instances to build the localized messages for the exceptions thrown below.
     */
    private static final RepoExceptionTextFormatter textFormatter = new RepoExceptionTextFormatter();

    public ObjectClassOpsImpl(Credentials credentials, Properties properties,
                              RepositoryId repositoryId)
    {
        super(credentials, properties, repositoryId);
    }
    
    public ObjectClass createObjectClass(ObjectClass objectClass)
            throws ObjectClassExistsException, RepositoryException {

        // Create an internal content repo Type structure with the
        // correct PropertyDefinitions
        Type type = constructType(objectClass);
        
        // Create it in the repository
        ObjectClass returnOC = constructObjectClass(type.create());
        // The new ID and this repository's name go to SPIObjectHelper.configureId before
        // returning; getObjectClass refuses IDs whose repository name is null or empty.
        SPIObjectHelper.configureId(returnOC.getId(), repositoryId.getName());
        return returnOC;
    }

    public ObjectClass renameObjectClass(ID objectClassId, String newName) 
            throws ObjectClassExistsException, ObjectClassInUseException,
            NoSuchObjectClassException, RepositoryException {
        Type type = new Type(repositoryId);
        try {
            // A non-numeric uid such as "abc" makes getIntId throw NumberFormatException, which is
            // reported as NoSuchObjectClassException with the original failure as its cause.
            type = type.findByPrimaryKey(getIntId(objectClassId));
        } catch (NumberFormatException e) {
            throw new NoSuchObjectClassException(textFormatter.illegalIdFormat(objectClassId.getUid()),e);
        }
        
        // We need to populate the property definitions to keep the update from nulling them all out
        type.loadPropertyDefinitions();
        type.getData().setName(newName);
        type.update();
        // The renamed type is found again by its new name, so the caller gets what the repository
        // stored rather than the locally edited copy.
        return constructObjectClass(type.findByName(newName));
    }

    public ObjectClass getObjectClass(ID objectClassId)
        throws AuthorizationException,
               NoSuchObjectClassException
    {
        ID id = objectClassId;
        // The check runs before any lookup and throws the unchecked RepositoryRuntimeException,
        // not one of the declared exceptions.
        if(id.getRepositoryName() == null || id.getRepositoryName().length() == 0) {
            throw new RepositoryRuntimeException("ObjectClass ID must contain repository name: " + objectClassId);
        }

        ObjectClass returnOC;
        try {
            Type type = new Type(repositoryId);
            type = type.findByPrimaryKey(getIntId(objectClassId));
            returnOC = constructObjectClass(type);
        } catch (NumberFormatException e) {
            throw new NoSuchObjectClassException(textFormatter.illegalIdFormat(objectClassId.getUid()),e);
        } catch (RepositoryException e) {
            throw new NoSuchObjectClassException(textFormatter.noSuchObjectClassError(objectClassId.toString()));
        }
        return returnOC;
    }
    
    public void deleteObjectClass(ID objectClassId)
            throws NoSuchObjectClassException, RepositoryException, ObjectClassInUseException {
        // If id is the object class of the default folder for this repository, then throw ObjectClassInUse
        Type type = new Type(repositoryId);
        
        try {
            // Only the id is set on an otherwise empty Type; delete at the end works from this id
            // alone, and the type is never loaded.
            type.getData().setId(getIntId(objectClassId));    
        } catch (NumberFormatException e) {
            throw new NoSuchObjectClassException(textFormatter.illegalIdFormat(objectClassId.getUid()),e);
        }
        
        // A fresh ContentContext is used to look up this repository's folder factory by name,
        // separate from the caller's context.
        ContentContext cc = new ContentContext();
        FolderFactory factory = ContentHelper.getFolderFactory(cc,repositoryId.getName());
        Folder defaultFolder = factory.getDefaultFolder(cc);
        // The default folder's type is protected whenever the repository has a default folder.
        if (defaultFolder != null) {
            // The comparison uses ID.equals against the default folder's object-class ID, and the
            // deletion is refused before anything is removed.
            if (objectClassId.equals(defaultFolder.getObjectClass().getId())) {
                throw new ObjectClassInUseException(objectClassId+" is considered a permanent type for this repository and cannot be deleted");                
            }
        }
        type.delete();
    }

    /**
     * Gets all the valid Object classes for the system. This will return
     * valid ObjectClass's for all the queryable ObjectClass's for the ticket 
     * 
     * @return List of ObjectClass's
     *
     */
    public ObjectClass[] getObjectClasses() throws AuthorizationException {
        try {
            Type type = new Type(repositoryId);
            // An unsorted, unfiltered query returns every type the query can see, and each one is
            // converted in the list's order.
            QueryResult<Type> queryResult = type.getTypes (new QueryCriteria(SortCriteria.UNSORTED, FilterCriteria.UNFILTERED));
            List<Type> types = queryResult.results();
            ObjectClass[] ocs = new ObjectClass[types.size()];
            int i = 0;
            for (Type dt : types) {
                ocs[i] = constructObjectClass(dt);
                i++;
            }
            return ocs;
        } catch (RepositoryException e) {
            // Any repository failure is reported as AuthorizationException, so callers cannot tell
            // a failed query from a denied one.
            throw new AuthorizationException(e);
        }
    }

    public PropertyDefinition getPropertyDefinition(ID propertyDefinitionId)
        throws AuthorizationException,
               NoSuchPropertyDefinitionException
    {
        PropertyDefinitionData data;
        try {
            Type type = new Type(repositoryId);
            data = type.getPropertyDefinition(getIntId(propertyDefinitionId));
        } catch (NumberFormatException e) {
            throw new NoSuchPropertyDefinitionException(textFormatter.illegalIdFormat(propertyDefinitionId.getUid()),e);
        } catch (NoSuchPropertyDefinitionException e) {
            // This exception is rethrown unchanged so the broader RepositoryException handler
            // below does not wrap it a second time.
            throw e;
        } catch (RepositoryException e) {
            throw new NoSuchPropertyDefinitionException(e);
        }
        return constructPropertyDefinition(data);
    }

    @Override
    public PropertyDefinition[] getPropertyDefinitions(ID objectClassId)
        throws AuthorizationException,
               NoSuchObjectClassException
    {
        Type type;
        try {
            type = new Type(repositoryId);
            type = type.findByPrimaryKey(getIntId(objectClassId));
            // Without this call the definitions read at the return would not be filled in.
            type.loadPropertyDefinitions();
        } catch (NumberFormatException e) {
            throw new NoSuchObjectClassException(textFormatter.illegalIdFormat(objectClassId.getUid()),e);
        } catch (NoSuchObjectClassException e) {
            throw e;
        } catch (RepositoryException e) {
            throw new NoSuchObjectClassException(e);
        }
        // The definitions are read from the type's data as filled in by loadPropertyDefinitions.
        return constructPropertyDefinitions(type.getData().getPropertyDefinitions());
    }
    
    public PropertyDefinition createPropertyDefinition(ID objectClassId,
                                                       PropertyDefinition propertyDefinition)
            throws NoSuchObjectClassException, ObjectClassInUseException, RepositoryException {
        Type type = new Type(repositoryId);
        Integer id;
        try {
            // The parsed id is kept because it is needed twice: for the lookup and to tie the new
            // definition to this type.
            id = getIntId(objectClassId);
        } catch (NumberFormatException e) {
            throw new NoSuchObjectClassException(textFormatter.illegalIdFormat(objectClassId.getUid()),e);
        }
        // This lookup sits outside any try block, so its RepositoryException reaches the caller
        // unchanged.
        type = type.findByPrimaryKey(id);
        
        // Loading the existing definitions first means the update adds the new one instead of
        // replacing the whole set with it.
        type.loadPropertyDefinitions();
        // The converter takes an array, so the single definition is wrapped in a one-element
        // array.
        PropertyDefinition[] propDefs = {propertyDefinition};
        Collection<PropertyDefinitionData> defs = constructRepoPropertyDefinitions(propDefs,id);
        for (PropertyDefinitionData def : defs) {
            type.getData().addPropertyDefinition(def);
        }
        // The type returned by update is kept because the new definition is read from it.
        type = type.update();
        PropertyDefinitionData data;
        // The new definition is found by name in the updated type, so the stored name must match
        // the one passed in.
        data = type.getData().getPropertyDefinition(propertyDefinition.getName());
        return constructPropertyDefinition(data);
    }

    public PropertyDefinition updatePropertyDefinition(PropertyDefinition propertyDefinition)
            throws NoSuchPropertyException, ObjectClassInUseException, RepositoryException {
        Type type = new Type(repositoryId);
        PropertyDefinitionData data;
        try {
            // The definition is fetched first only to learn which type owns it; that type is then
            // loaded below.
            data = type.getPropertyDefinition(getIntId(propertyDefinition.getId()));
        } catch (NumberFormatException e) {
            throw new NoSuchPropertyDefinitionException(textFormatter.illegalIdFormat(propertyDefinition.getId().getUid()),e);
        }
        type = type.findByPrimaryKey(data.getTypeId());
        type.loadPropertyDefinitions();
        Integer defId;
        try {
            defId = getIntId(propertyDefinition.getId());
        } catch (NumberFormatException e) {
            throw new RepositoryException(textFormatter.illegalIdFormat(propertyDefinition.getId().getUid()),e);
        }
        // When the incoming definition is primary and the type names a different primary, the old
        // one is flagged non-primary and the type points at this one. For example, with primary 7
        // and def 9 updated as primary, def 7 gets setPrimary(false) and the primary id becomes 9.
        // When the type has no primary, its primary id is left unchanged here.
        if (propertyDefinition.isPrimary()) {
            Integer typePrimaryDefId = type.getData().getPrimaryPropertyDefinitionId();
            if ((typePrimaryDefId != null) && !typePrimaryDefId.equals(defId)) {
                // remove old primary property definition
                PropertyDefinitionData primaryDef = type.getData().getPropertyDefinition(typePrimaryDefId);
                primaryDef.setPrimary(false);   
                type.getData().setPrimaryPropertyDefinitionId(defId);
            }
        }
        // The definition is replaced rather than edited in place: the old entry is removed by id,
        // then a rebuilt one tied to this type's id is added.
        type.getData().removePropertyDefinition(defId);
        type.getData().addPropertyDefinitions(constructRepoPropertyDefinition(null, propertyDefinition, type.getData().getId()));
        type = type.update();
        // The result is looked up by the incoming name after the update, so a definition whose
        // name was changed is found under its new name.
        return constructPropertyDefinition(type.getData().getPropertyDefinition(propertyDefinition.getName()));
    }
    
    public void deletePropertyDefinition(ID propertyDefinitionId)
            throws NoSuchPropertyDefinitionException, ObjectClassInUseException, RepositoryException {
        Type type = new Type(repositoryId);
        Integer id;
        try {
            id = getIntId(propertyDefinitionId);
        } catch (NumberFormatException e) {
            throw new NoSuchPropertyDefinitionException(textFormatter.illegalIdFormat(propertyDefinitionId.getUid()),e);            
        }
        // The definition's own record supplies the owning type id; the type must be loaded with
        // all its definitions before one is removed, or update would not keep the others.
        PropertyDefinitionData data = type.getPropertyDefinition(id);
        type = type.findByPrimaryKey(data.getTypeId());
        type.loadPropertyDefinitions();
        type.getData().removePropertyDefinition(id);
        type.update();        
    }
    
    public InputStream getPropertyChoiceBytes(ID propertyChoiceId)
            throws NoSuchPropertyChoiceException, AuthorizationException {
        // Streaming is on only when STREAMING_ENABLED equals "true" in any letter case; a missing
        // key or any other value such as "yes" turns it off.
        String streamValue = properties.getProperty("STREAMING_ENABLED");
        boolean shouldStream = (streamValue != null && streamValue.equalsIgnoreCase("true"));
        try {
            Type type = new Type(repositoryId);
            Integer id = getIntId(propertyChoiceId);
            return type.getPropertyChoiceBytes(id,shouldStream);
        } catch (NumberFormatException e) {
            throw new NoSuchPropertyChoiceException(textFormatter.illegalIdFormat(propertyChoiceId.getUid()),e);
        } catch (NoSuchPropertyChoiceException e) {
            throw e;
        } catch (RepositoryException e) {
            // Repository failures other than NoSuchPropertyChoiceException are wrapped in it, so
            // callers see a single failure type.
            throw new NoSuchPropertyChoiceException(e);
        }
    }

    /**
     * Builds a lightweight ObjectClass from the given ID and the stored name only; no property
     * definitions are loaded or attached, unlike getObjectClass.
     */
    protected ObjectClass getObjectClassMinimal(ID objectClassId) 
        throws AuthorizationException,
               NoSuchObjectClassException 
    {
        ObjectClass returnOC;
        Type type;
        try {
            type = new Type(repositoryId);
            type = type.findByPrimaryKey(getIntId(objectClassId));
            returnOC = new ObjectClass(objectClassId,type.getData().getName());
        } catch (NumberFormatException e) {
            throw new NoSuchObjectClassException(textFormatter.illegalIdFormat(objectClassId.getUid()),e);
            
        } catch (RepositoryException e) {
            throw new NoSuchObjectClassException(textFormatter.noSuchObjectClassError(objectClassId.toString()));
        }
        return returnOC;
    }
}
