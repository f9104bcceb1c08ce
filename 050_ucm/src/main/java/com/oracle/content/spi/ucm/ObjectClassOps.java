/*
 * Answers read-only questions about the object classes of one repository and their property
 * definitions by looking them up in the ObjectClassFactory instance picked by the inherited
 * repoName. Each read method runs inside its own BridgeTimer: start first, stop just before a
 * normal return, cleanup in the finally block, so a thrown exception skips stop but still reaches
 * cleanup. Several reads build on others: getPropertyDefinitions goes through
 * getObjectClassWithId, while the query-criteria and child lookups go through getAllObjectClasses.
 * Every create, save, rename, update, delete, property-choice and native sortable/filterable
 * method throws UnsupportedRepositoryOperationException.
 */
package com.oracle.content.spi.ucm;

import com.bea.content.ID;
import com.bea.content.NoSuchObjectClassException;
import com.bea.content.NoSuchPropertyDefinitionException;
import com.bea.content.ObjectClass;
import com.bea.content.PropertyDefinition;
import com.bea.content.RepositoryException;
import com.bea.content.RepositoryRuntimeException;
import com.bea.content.UnsupportedRepositoryOperationException;
import com.bea.content.internal.perf.BridgeTimer;
import com.bea.content.spi.flexspi.common.FilterCriteria;
import com.bea.content.spi.flexspi.common.QueryCriteria;
import com.bea.content.spi.flexspi.common.QueryResult;
import com.bea.content.spi.flexspi.common.SortCriteria;
import com.bea.content.spi.flexspi.ticket.ObjectClassOpsV2;
import com.bea.p13n.util.debug.Debug;
import com.oracle.content.spi.ucm.factory.IDFactory;
import com.oracle.content.spi.ucm.factory.ObjectClassFactory;
import com.oracle.content.spi.ucm.i18n.UCMSPIExceptionTextFormatter;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;

/**
 * An implementation of the read-only methods of ObjectClassOpsV2 for Fusion WebCenter Content.
 */
@SuppressWarnings("deprecation")
public class ObjectClassOps extends BaseOps implements ObjectClassOpsV2 {

    /**
     * Static, so one formatter builds the exception messages for every instance and every
     * repository.
     */
    private static final UCMSPIExceptionTextFormatter textFormatter = new UCMSPIExceptionTextFormatter();

    private static final Debug debug = Debug.getInstance(ObjectClassOps.class);
    
    /*
     * Constants for performance metrics
     */
    private static final String SENSOR_GROUP_NAME = "/oracle/content/ucmspi/ObjectClassOps";
    
    //metrics
    private  static final BridgeTimer mGetPropertyDefinitionTimer = 
		BridgeTimer.createTimer(Level.FINER, SENSOR_GROUP_NAME, "ObjectClassOps_getPropertyDefinition",
				"retrieve a property definition");
    /**
     * Each operation has one static timer, shared by every instance and repository, and all of
     * them report under SENSOR_GROUP_NAME at FINER level.
     */
    private static final BridgeTimer mGetObjectClassWithNameTimer =
    	BridgeTimer.createTimer(Level.FINER, SENSOR_GROUP_NAME, "ObjectClassOps_getObjectClassWithName",
    			"retrieve an ObjectClass by name");
    private static final BridgeTimer mGetAllObjectClassesTimer = 
    	BridgeTimer.createTimer(Level.FINER, SENSOR_GROUP_NAME, "ObjectClassOps_getAllObjectClasses",
    			"retrieve all ObjectClasses");
    private static final BridgeTimer mGetObjectClassWithIdTimer = 
    	BridgeTimer.createTimer(Level.FINER, SENSOR_GROUP_NAME, "ObjectClassOps_getObjectClassWithId",
    			"retrieve an ObjectClass by ID");
    private static final BridgeTimer mGetPropertyDefinitionsTimer = 
    	BridgeTimer.createTimer(Level.FINER, SENSOR_GROUP_NAME, "ObjectClassOps_getPropertyDefinitions", 
    			"retrieve all property definitions for an ObjectClass");
    private static final BridgeTimer mGetObjectClassesWithQueryCriteriaTimer =
    	BridgeTimer.createTimer(Level.FINER, SENSOR_GROUP_NAME,"ObjectClassOps_getObjectClassesWithQueryCriteria",
    			"retrieve all ObjectClasses matching query criteria");
    private static final BridgeTimer mGetInstantiableObjectClassesWithQueryCriteriaTimer =
    	BridgeTimer.createTimer(Level.FINER, SENSOR_GROUP_NAME, "ObjectClassOps_getInstantiableObjectClassesWithQueryCriteria",
    			"retrieve all instantiable ObjectClasses matching query criteria");
    private static final BridgeTimer mGetChildObjectClassesTimer = 
    	BridgeTimer.createTimer(Level.FINER, SENSOR_GROUP_NAME, "ObjectClassOps_getChildObjectClasses",
    			"retrieve all child ObjectClasses");
  

    /**
     * BaseOps keeps repoName, and each lookup below uses it to pick the factory instance, so one
     * ObjectClassOps serves exactly one repository.
     */
    public ObjectClassOps(String repoName) {
        super(repoName);
     
    
    }

    /**
     * get PropertyDefinition for a given type name and property name
     */
	public PropertyDefinition getPropertyDefinition(ID id)
		throws RepositoryException {
		// The timer is stopped only on the successful return inside the loop, and the finally
		// block cleans it up whether the method returns or throws.
		mGetPropertyDefinitionTimer.start();
        try {
        	// Both the type name and the property name are derived from the one
        	// property-definition ID by IDFactory.
        	String ctypeName = IDFactory.getCtypeFromPdefID(id);
        	String pdefName = IDFactory.getPdefNameFromPdefID(id);
        	ObjectClass oc = ObjectClassFactory.getInstance(repoName).getObjectClass(ctypeName);
        	// An unknown type is reported as NoSuchObjectClassException before any property
        	// search, so a missing type and a missing property give different exceptions.
        	if (oc == null) {
        		throw new NoSuchObjectClassException(textFormatter.noSuchObjectClass(ctypeName));
        	}
        	PropertyDefinition[] pdefs = oc.getPropertyDefinitions();
        	// A linear search by exact, case-sensitive name (String.equals); the first definition
        	// with a matching name wins, and an empty array falls straight through to
        	// NoSuchPropertyDefinitionException.
        	for (PropertyDefinition pdef : pdefs) {
        		if (pdef.getName().equals(pdefName)) {
        			mGetPropertyDefinitionTimer.stop();
        			return pdef;
        		}
        	}
        	// no property definition with that name for this type
        	throw new NoSuchPropertyDefinitionException(id.getUid());
        } finally {
        	mGetPropertyDefinitionTimer.cleanup();
        }
	}
	
    /**
     * Lists the nine read operations this class offers; none of the mutators that throw below
     * appear here.
     */
    public static final String[] supportedMethodNames = {
    	MethodName.getAllObjectClasses.name(), 
    	MethodName.getObjectClass.name(), 
    	MethodName.getObjectClassWithId.name(), 
    	MethodName.getObjectClassWithName.name(), 
    	MethodName.getObjectClassesWithQueryCriteria.name(),
    	MethodName.getInstantiableObjectClassesWithQueryCriteria.name(),
    	MethodName.getPropertyDefinition.name(),
    	MethodName.getPropertyDefinitions.name(),
    	MethodName.getChildObjectClasses.name()
    };
    
    
	/**
     * Returns the ObjectClass with the given name.
     */
    public ObjectClass getObjectClassWithName(String name)
            throws RepositoryException {
        mGetObjectClassWithNameTimer.start();
		try {
			// No null check here, unlike getObjectClassWithId, so whatever the factory returns for
			// the name, null included, reaches the caller.
			ObjectClass oc = ObjectClassFactory.getInstance(repoName).getObjectClass(name);
			mGetObjectClassWithNameTimer.stop();
			return oc;
		} finally {
			mGetObjectClassWithNameTimer.cleanup();
		}
    }

    /**
     * Returns all ObjectClasses known to the content server.
     * @return an ObjectClass[] containing the supported Object Classes of the ContentServer
     */
    public ObjectClass[] getAllObjectClasses() throws RepositoryException {
    	mGetAllObjectClassesTimer.start();
		try {
			List<ObjectClass> allOCs = ObjectClassFactory.getInstance(repoName).getAllObjectClasses();
			// The array is presized from the list, so an empty list gives an empty array rather
			// than null.
			ObjectClass[] allOCsArray = allOCs.toArray(new ObjectClass[allOCs.size()]);
			mGetAllObjectClassesTimer.stop();
			return allOCsArray;
		} finally {
			mGetAllObjectClassesTimer.cleanup();
		}
    }

    /**
     * The uid of the ID is used as the factory key, which is the same key getObjectClassWithName
     * takes as a name.
     */
    public ObjectClass getObjectClassWithId(ID id) throws RepositoryException {
    	mGetObjectClassWithIdTimer.start();
		try {
			debug.here();
			
			// The two invalid-ID cases raise different exceptions: an ID with no uid gives the
			// checked NoSuchObjectClassException, while a uid that is null or empty gives the
			// unchecked RepositoryRuntimeException.
			if (!id.hasUid()) { throw new
			NoSuchObjectClassException(textFormatter.invalidIdNoUid(id.toString()));}
			 
			String uid = id.getUid();
			debug.out("uid: "+ uid);
			if (uid == null || uid.length() == 0) {
				throw new
				RepositoryRuntimeException(textFormatter.invalidIdNoUid(id.toString()));}
			
			// Unlike getObjectClassWithName, a null result becomes NoSuchObjectClassException, so
			// a successful return is never null.
			ObjectClass oc = ObjectClassFactory.getInstance(repoName).getObjectClass(uid);
			if (oc == null) throw new
			NoSuchObjectClassException(textFormatter.noSuchObjectClassWithId(id.toString()));
		
			mGetObjectClassWithIdTimer.stop();
			return oc;
		} finally {
			mGetObjectClassWithIdTimer.cleanup();
		}
    	 
    }

    public PropertyDefinition[] getPropertyDefinitions(ID objectClassId)
            throws RepositoryException {
        mGetPropertyDefinitionsTimer.start();
		try {
			// Every exception from getObjectClassWithId propagates unchanged, and that method's
			// own timer runs nested inside this one.
			ObjectClass oc = getObjectClassWithId(objectClassId);
			PropertyDefinition[] pds = oc.getPropertyDefinitions();
			mGetPropertyDefinitionsTimer.stop();
			return pds;
		} finally {
			mGetPropertyDefinitionsTimer.cleanup();
		}
    }

	public ObjectClass[] getObjectClassesWithQueryCriteria(QueryCriteria queryCriteria)
	    throws RepositoryException {
		mGetObjectClassesWithQueryCriteriaTimer.start();
		try {
			// the query criteria are not applied
			debug.out("Ignoring QueryCriteria " + queryCriteria + " and returning all");
			// Calls the public getAllObjectClasses, so both timers run, the nested one inside this
			// one.
			ObjectClass[] ocs = getAllObjectClasses();
			mGetObjectClassesWithQueryCriteriaTimer.stop();
			return ocs;
		} finally {
			mGetObjectClassesWithQueryCriteriaTimer.cleanup();
		}
	}
	
	/**
	 * Matches only names with the exact, case-sensitive prefix "WCM:"; the declared
	 * RepositoryException comes from the ObjectClass.getName signature.
	 */
	private boolean isSiteStudioType(ObjectClass oc) throws RepositoryException {
		return oc.getName().startsWith("WCM:");
	}
	
	/**
	 * Matches exactly one type name, "IDC:FileReference".
	 */
	private boolean isArtificialType(ObjectClass oc) throws RepositoryException {
		return oc.getName().equals("IDC:FileReference");
	}

    public QueryResult<ObjectClass> getInstantiableObjectClassesWithQueryCriteria(QueryCriteria queryCriteria)
	throws RepositoryException {
        mGetInstantiableObjectClassesWithQueryCriteriaTimer.start();
    	try {
    		// queryCriteria is not read; the result holds the filtered types in factory order and
    		// is labelled UNSORTED and UNFILTERED.
    		List<ObjectClass> instantiableTypes = new ArrayList<ObjectClass>();
    		// return the non-abstract types, leaving out Site Studio and artificial types
    		List<ObjectClass> allTypes = ObjectClassFactory.getInstance(repoName).getAllObjectClasses();
    		// A type is kept only if all three tests pass; for example a non-abstract "WCM:Page"
    		// is dropped by the prefix test, and an abstract "Document" is dropped by isAbstract.
    		for (ObjectClass oc : allTypes) {
    			if (!oc.isAbstract() && !isSiteStudioType(oc) && !isArtificialType(oc)) {
    				instantiableTypes.add(oc);
    			}
    		}
    		// create query result from the set of types
        	QueryResult<ObjectClass> qr = new QueryResult<ObjectClass>(instantiableTypes,
            		SortCriteria.UNSORTED,
            		FilterCriteria.UNFILTERED);	
    		mGetInstantiableObjectClassesWithQueryCriteriaTimer.stop();
        	return qr;
        } finally {
        	mGetInstantiableObjectClassesWithQueryCriteriaTimer.cleanup();
        }
	}


	public QueryResult<ObjectClass> getChildObjectClasses(ID objectClassId,
			QueryCriteria queryCriteria) throws RepositoryException {
		mGetChildObjectClassesTimer.start();
		try {
			// Every call scans the full list of types from getAllObjectClasses; no parent-to-child
			// index is kept.
			ObjectClass[] allOcs = getAllObjectClasses();
			List<ObjectClass> childOcs = new ArrayList<ObjectClass>();
			// A null uid asks for the roots: only types whose parent ID is null are returned. For
			// example, with A (no parent), B (parent A) and C (parent B), a null uid gives [A] and
			// A's ID gives [B].
			if (objectClassId.getUid() == null) {
				// nothing defined, so get the top level types
				for (ObjectClass oc: allOcs) {
					if (oc.getParentObjectClassId() == null) {
						childOcs.add(oc);
					}
				}
			} else {
				for (ObjectClass oc: allOcs) {
					// Parents are compared with ID.equals against the whole given ID, not only its
					// uid, and the null test comes first so that equals is never called on a null
					// parent.
					if (oc.getParentObjectClassId() != null && oc.getParentObjectClassId().equals(objectClassId)) {
						childOcs.add(oc);
					}
				}
				
			}
			// Here queryCriteria is handed to QueryResult, unlike the instantiable lookup; the
			// children stay in the order of getAllObjectClasses.
			QueryResult<ObjectClass> qr = new QueryResult<ObjectClass>(childOcs,
					queryCriteria);
			mGetChildObjectClassesTimer.stop();
			return qr;
		} finally {
			mGetChildObjectClassesTimer.cleanup();
		}
	}

	
    // mutators are not supported
	public ObjectClass createObjectClass(ObjectClass objectClass)
			throws RepositoryException {
		// Each unsupported operation throws with a message naming the method itself, so callers
		// can tell which one was refused.
		throw new UnsupportedRepositoryOperationException(textFormatter.unsupportedOperation("createObjectClass()"));
	}

	public PropertyDefinition createPropertyDefinition(ID objectClassId,
			PropertyDefinition propertyDefinition) throws RepositoryException {
		throw new UnsupportedRepositoryOperationException(textFormatter.unsupportedOperation("createPropertyDefinition()"));
	}

	public InputStream getPropertyChoiceBytes(ID propertyChoiceId)
			throws RepositoryException {
		throw new UnsupportedRepositoryOperationException(textFormatter.unsupportedOperation("getPropertyChoiceBytes()"));
	}

	public ObjectClass save(ObjectClass objectClass)
			throws RepositoryException {
		throw new UnsupportedRepositoryOperationException(textFormatter.unsupportedOperation("save()"));
	}

	public ObjectClass renameObjectClass(ID objectClassId, String newName)
			throws RepositoryException {
		throw new UnsupportedRepositoryOperationException(textFormatter.unsupportedOperation("renameObjectClass()"));
	}

	public void deleteObjectClass(ID objectClassId) throws RepositoryException {
		throw new UnsupportedRepositoryOperationException(textFormatter.unsupportedOperation("deleteObjectClass()"));
	}

	public PropertyDefinition updatePropertyDefinition(
			PropertyDefinition propertyDefinition) throws RepositoryException {
		throw new UnsupportedRepositoryOperationException(textFormatter.unsupportedOperation("updatePropertyDefinition()"));
	}

	public void deletePropertyDefinition(ID propertyDefinitionId)
			throws RepositoryException {
		throw new UnsupportedRepositoryOperationException(textFormatter.unsupportedOperation("deletePropertyDefinition()"));
	}

	/**
	 * The repositoryName argument is not used; this throws for every repository.
	 */
	public Set<String> getNativeSortableProperties(String repositoryName)
			throws RepositoryException {
		throw new UnsupportedRepositoryOperationException(textFormatter.unsupportedOperation("getNativeSortableProperties()"));
	}

	public Set<String> getNativeFilterableProperties(String repositoryName)
			throws RepositoryException {
		throw new UnsupportedRepositoryOperationException(textFormatter.unsupportedOperation("getNativeFilterableProperties()"));
	}
}
