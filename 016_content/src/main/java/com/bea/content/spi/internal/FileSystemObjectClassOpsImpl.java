package com.bea.content.spi.internal;

import com.bea.content.AuthorizationException;
import com.bea.content.ContentContext;
import com.bea.content.Credentials;
import com.bea.content.ID;
import com.bea.content.NoSuchObjectClassException;
import com.bea.content.NoSuchPropertyDefinitionException;
import com.bea.content.NoSuchPropertyException;
import com.bea.content.ObjectClass;
import com.bea.content.ObjectClassExistsException;
import com.bea.content.ObjectClassInUseException;
import com.bea.content.PropertyDefinition;
import com.bea.content.RepositoryException;
import com.bea.content.RepositoryId;
import com.bea.content.federated.ContentHelper;
import com.bea.content.federated.i18n.FederatedExceptionTextFormatter;
import com.bea.content.folder.FolderFactory;
import com.bea.content.repo.i18n.FileRepoExceptionTextFormatter;
import com.bea.content.repo.internal.client.common.PropertyDefinitionData;
import com.bea.content.repo.internal.client.common.Type;
import com.bea.p13n.util.debug.Debug;

import java.util.Properties;

/**
 * Extend the object class operations to include File System-specific support
 *
 */
public class FileSystemObjectClassOpsImpl extends ExtendedObjectClassOpsImpl{

	/**
	 * Serial Version Identifier
	 */
	private static final long serialVersionUID = 221983107716L;

	/**
	 * Private debug statement for logging
	 */
	private static final Debug DEBUG = Debug.getInstance(FileSystemObjectClassOpsImpl.class);
	
	private static final FileRepoExceptionTextFormatter textFormatter = new FileRepoExceptionTextFormatter();
	private static final FederatedExceptionTextFormatter managerFormatter = new FederatedExceptionTextFormatter();
	
	/**
	 * Construct an instance of FileSystemObjectClassOpsImpl
	 * @param credentials
	 * @param properties
	 * @param repositoryId
	 */
	public FileSystemObjectClassOpsImpl(Credentials credentials, Properties properties, RepositoryId repositoryId) {
		super(credentials, properties, repositoryId);
	}

	@Override
	public ObjectClass createObjectClass(ObjectClass objectClass)
			throws ObjectClassExistsException, RepositoryException {

		DEBUG.out(objectClass.getName());
		
		// Parents are only checked when the new class has definitions of its own.
		if (objectClass.hasPropertyDefinitions()){
			// Create mode also counts binary definitions inherited from parents, so a new class
			// may not add a second binary to a hierarchy that already has one.
			checkTypeConsistency(objectClass, true);
		}
		
		return super.createObjectClass(objectClass);
		
	}

	@Override
	public PropertyDefinition createPropertyDefinition(ID objectClassId,
			PropertyDefinition propertyDefinition)
			throws NoSuchObjectClassException, ObjectClassInUseException,
					RepositoryException {
		
		// The binary count below uses the stored definitions of the class, which do not yet
		// include propertyDefinition.
		ObjectClass oc = getObjectClass(objectClassId);
		
		validatePropertyDefinition(oc, propertyDefinition);
		
		// type 5 is binary
		if(propertyDefinition != null && propertyDefinition.getType() == PropertyDefinition.BINARY){
			
			int numBin = checkTypeConsistency(oc, true);
			
			// numBin counts the binaries already in the class and its parents. Counts above 1
			// already throw inside checkTypeConsistency, so 1 means the new binary would be the
			// second.
			if(numBin == 1){
				throw new RepositoryException(textFormatter.multipleBinaryPropDefError());
			}
		}
		
		return super.createPropertyDefinition(objectClassId, propertyDefinition);
	}

	@Override
	public PropertyDefinition updatePropertyDefinition(
			PropertyDefinition propertyDefinition)
			throws NoSuchPropertyException, ObjectClassInUseException,
			RepositoryException {

		
		DEBUG.out("UpdatePropertyDefinition called : ", propertyDefinition.getName());
		// No class is passed, so the folder exemption never applies on update.
		validatePropertyDefinition(null, propertyDefinition);
		
		Type type = new Type(repositoryId);
		
		PropertyDefinitionData data = null;
		
		try{
			// A non-numeric uid surfaces as NoSuchPropertyDefinitionException rather than
			// NumberFormatException.
			data = type.getPropertyDefinition(getIntId(propertyDefinition.getId()));
		}catch(NumberFormatException e){
			throw new NoSuchPropertyDefinitionException(textFormatter.illegalIdFormat(propertyDefinition.getId().getUid()), e);
		}
		
		// type 5 is binary; any other binary already stored in the class would become a second one.
		if(propertyDefinition.getType() == PropertyDefinition.BINARY){
			for(PropertyDefinition pd : super.getObjectClass(new ID(repositoryId.getName(), data.getTypeId().toString())).getPropertyDefinitions()){
				if(pd.getType() == PropertyDefinition.BINARY && !pd.getId().getUid().equals(propertyDefinition.getId().getUid())){
					throw new RepositoryException(textFormatter.multipleBinaryPropDefError());
				}
			}
		}
		
		// The update is applied once the binary count is checked, and the class is then reloaded
		// so the checks below see the updated definition.
		PropertyDefinition returnDef = super.updatePropertyDefinition(propertyDefinition);
		ObjectClass oc = super.getObjectClass(new ID(repositoryId.getName(), data.getTypeId().toString()));
		
		PropertyDefinition[] propDefs = oc.getPropertyDefinitions();
		
		if(propDefs.length > 0){
			// This checks the class's own definitions only; parents are not walked on update.
			checkTypeConsistency(oc);
		}
		
		return returnDef;
	}
	
	@Override
	public ObjectClass save(ObjectClass objectClass) throws AuthorizationException, ObjectClassInUseException, RepositoryException {
		
		// Save checks the class's own definitions only, without walking its parents.
		checkTypeConsistency(objectClass);
		return super.save(objectClass);
	}

	
    /**
     * Validate the type and the primary/mandatory flags of the property definition and throw an exception
     * if they are not valid
     * @param oc the ObjectClass to which the property definiton should be added
     * @param propDef the property definition to be validated
     * @throws RepositoryException if not
     */
    protected void validatePropertyDefinition(ObjectClass oc, PropertyDefinition propDef)
            throws RepositoryException {
        // A null definition passes validation.
        if (propDef == null) {
            return;
        }
        if(oc != null){
	        
	        FolderFactory factory = ContentHelper.getFolderFactory(new ContentContext(), oc.getId().getRepositoryName());
	        // Folder classes are exempt from every type and binary rule below.
	        if(factory.isFolder(oc)){
	        	DEBUG.out(propDef.getName() + " is a folder, not validating");
	        	return;
	        }
        }
        
        if(DEBUG.ON){
        	DEBUG.out(">> validatePropertyDefinition : " + propDef.getName()
        			+ ", type : " + propDef.getType());
        }

        // valid types are 0..7; 5 is binary, 6 is nested
        if (propDef.getType() < 0 ||
        		propDef.getType() > 7) {
            // Rules are checked in order, and only the first failing rule throws.
            throw new RepositoryException(managerFormatter.propertyDefinitionTypeError(propDef.getType()));
        }else if (propDef.isPrimary() && propDef.getType() != PropertyDefinition.BINARY){
        	// Primary is reserved for binary. A primary of any type other than 5 fails, and the
        	// next two checks require a binary to be both primary and mandatory. For example, a
        	// primary of type 3 fails, and a binary that is not mandatory fails.
        	throw new RepositoryException(textFormatter.binaryPropDefError(propDef.getName()));
        }else if (propDef.getType() == PropertyDefinition.BINARY && !propDef.isPrimary()){
        	throw new RepositoryException(textFormatter.binaryPropDefError(propDef.getName()));
        }else if(propDef.getType() == PropertyDefinition.BINARY && !propDef.isMandatory()){
        	throw new RepositoryException(textFormatter.binaryPropDefError(propDef.getName()));
        }else if (propDef.getType() == PropertyDefinition.NESTED) {
            // need to validate the nested properties
            validateNestedPropertyDefinition(propDef);
        }
    }

    /**
     * validate the nested property definitions recursively
     * @param propDef nested property definition to be validated
     * @throws RepositoryException if not
     */
    protected void validateNestedPropertyDefinition(PropertyDefinition propDef)
        throws RepositoryException {

        // Recurses through nested classes at any depth; a binary anywhere inside a nested class is
        // rejected.
        ID ocId = propDef.getNestedObjectClassId();
        ObjectClass oc = getObjectClass(ocId);
        PropertyDefinition[] propDefs = oc.getPropertyDefinitions();

        for (PropertyDefinition pd : propDefs) {
            // type 6 is nested
            if (pd.getType() == PropertyDefinition.NESTED) {
                // need to validate the nested properties
                validateNestedPropertyDefinition(pd);
            }
            
            // type 5 is binary
            if (pd.getType() == PropertyDefinition.BINARY){
            	// Nested definitions are recursed into before this check, so a binary deeper down
            	// throws from the inner call first.
            	throw new RepositoryException(textFormatter.nestedPropertyDefError());
            }
        }
    }

    
    /**
     * Checks to make sure that the type has only one binary property definition,
     * without looking at the parent types
     * @param objectClass the object class to check
     * @throws RepositoryException
     */
    private int checkTypeConsistency(ObjectClass objectClass) throws RepositoryException{
    	
    	return  checkTypeConsistency(objectClass, false); 
    	
    }
    
    /**
     * Checks to make sure that the type has only one binary property definition
     * @param objectClass the object class to check
     * @param isCreate whether the parent types are checked as well
     * @return int the number of binary properties resolved
     * @throws RepositoryException
     */
    private int checkTypeConsistency(ObjectClass objectClass, boolean isCreate) throws RepositoryException{
		
        
		PropertyDefinition[] propDefs  = objectClass.getPropertyDefinitions();

		// In create mode the parents are walked even when the class has no definitions of its own.
		int binProps = 0;
		
		if (propDefs != null && propDefs.length != 0){
			
			if(DEBUG.ON){
		    	DEBUG.out("There are "+ 
		    			propDefs.length + " property definitions " + 
		    			" for ObjectClass " + objectClass.getName());
			}
			
			for(PropertyDefinition propDef : propDefs) {
				
				// Each definition is validated against its own class, so in a folder class
				// validation is skipped but its binaries are still counted.
				validatePropertyDefinition(objectClass, propDef);
				DEBUG.out("Found a prop def: ", propDef.getName());
				
				// type 5 is binary
				if(propDef.getType() == PropertyDefinition.BINARY){
			    	DEBUG.out("Is binary prop def: ", propDef.getName());
					binProps++;
				}
		    }
		}
			/*
			 * Check everything up in the parent hierarchy to make sure there's only one binary definition.
			 * This is only done if the ObjectClass is in CREATE mode
			 */
			if(isCreate)
			{
				ID parentId = objectClass.getParentObjectClassId();
				
				
				// The walk continues until a class has no parent. Each ancestor's definitions are
				// validated and its binaries added to the same count. For example, a child with
				// one binary and a grandparent with one gives 2 and throws.
				while(parentId != null){
					
					ObjectClass oc = getObjectClass(parentId);
					PropertyDefinition[] pds = oc.getPropertyDefinitions();
					
					for(PropertyDefinition pd : pds){
						
						validatePropertyDefinition(oc, pd);
						
						if(pd.getType() == PropertyDefinition.BINARY){
							DEBUG.out("Found a binary prop def in parent: ", pd.getName());
							binProps++;
						}
					}
					parentId = oc.getParentObjectClassId();
				}
			}
				
			// At most one binary is allowed across all the counted classes.
			if (binProps > 1){
				throw new RepositoryException(textFormatter.multipleBinaryPropDefError());
			}
		
		return binProps;
    	
    }
    
	
}
