/*
 * Converts nodes and their properties between the repository's stored records (NodeData,
 * PropertyData, PropertyValueData) and the content API's Node, Property and Value objects. On the
 * write side, setNodeProperties and constructRepoProperties pass each Property to
 * constructRepoPropertyLoop. That method recurses through container properties and flattens them
 * into separate PropertyData records tagged with nested group IDs and ordered positions. On the
 * read side, constructNode and constructProperties sort stored records into plain, container and
 * nested ones, then rebuild the nesting bottom-up through burrowThroughNestingLoop and
 * buildNestedValues. During a write, one map of nested group IDs per node is loaded and shared by
 * the whole recursion, which reads and changes it as it goes.
 */
package com.bea.content.spi.internal;

import com.bea.content.AuthorizationException;
import com.bea.content.BinaryValue;
import com.bea.content.Credentials;
import com.bea.content.ID;
import com.bea.content.NestedPropertyHelper;
import com.bea.content.NoSuchObjectClassException;
import com.bea.content.ObjectClass;
import com.bea.content.PathHelper;
import com.bea.content.Property;
import com.bea.content.PropertyDefinition;
import com.bea.content.RepositoryException;
import com.bea.content.RepositoryId;
import com.bea.content.Value;
import com.bea.content.federated.internal.PropertyValidator;
import com.bea.content.internal.ValueComparator;
import com.bea.content.internal.server.common.NodeReferenceData;
import com.bea.content.internal.server.common.PropertyIdComparator;
import com.bea.content.internal.server.common.ReferenceHelper;
import com.bea.content.repo.internal.client.common.NestedHelper;
import com.bea.content.repo.internal.client.common.Node;
import com.bea.content.repo.internal.client.common.NodeData;
import com.bea.content.repo.internal.client.common.PropertyData;
import com.bea.content.repo.internal.client.common.PropertyDefinitionData;
import com.bea.content.repo.internal.client.common.PropertyValueData;
import com.bea.content.repo.internal.client.common.Type;
import com.bea.content.repo.internal.server.common.NestedGroupComparator;
import com.bea.p13n.util.debug.Debug;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TimeZone;

/**
 * Holds no state of its own beyond what the superclass keeps; each lookup that needs an object
 * class or a type builds a fresh helper from the inherited credentials, properties and
 * repositoryId.
 */
public class NodeOpsBase extends SPIBaseImpl implements Serializable {
	
	private static final long serialVersionUID = 329843991617L;
	
	private static final Debug DEBUG = Debug.getInstance(NodeOpsBase.class);
	/**
	 * Separate debug switch named after this class plus ".POSITION"; when it is on,
	 * constructProperty throws IllegalStateException if stored positions go backwards, and the
	 * write path logs how each position was chosen.
	 */
	private static final Debug positionDebug = Debug.getInstance(NodeOpsBase.class.getName() + ".POSITION");
	/**
	 * Read once when the class loads, so every calendar from getDefaultCalendar keeps this time
	 * zone and locale even if the JVM defaults change later.
	 */
	private static final TimeZone defaultTimeZone = TimeZone.getDefault();
    private static final Locale defaultLocale = Locale.getDefault();
	
	/**
	 * Package-private; the credentials, properties and repositoryId fields used throughout this
	 * class are inherited, not declared here.
	 */
	NodeOpsBase(Credentials credentials, Properties properties, RepositoryId repositoryId) {
		super(credentials, properties, repositoryId);
	}
	
	/**
	 * Takes an array of Properties and replaces matched Properties on a Node with the array.
	 * 
	 * @param repoNode
	 * @param properties
	 * @throws AuthorizationException
	 * @throws RepositoryException
	 */
	protected void setNodeProperties(Node repoNode, Property[] properties) 
	                                            throws AuthorizationException, RepositoryException {
		// Starts from the properties already stored on the node, so any stored property not named
		// in the argument array is kept unchanged in the result.
		Collection<PropertyData> repoProperties = repoNode.getProperties(repoNode.getData().getId(), true, false);
		// Group IDs already stored for this node; constructRepoProperty reads and updates this one
		// map while flattening containers, so it is shared by every property in the loop below.
		HashMap<String, String> nestedGroupIds = NestedHelper.getNestedGroupIds(repoNode.getData().getId(), 
								                                                this.repositoryId);
		
		// Remove the Properties on the Node that are explicitly set.
		for (Property property : properties) {
			boolean found = false;
			if (property != null) {
				// Marking the incoming property dirty makes its PropertyData dirty, and for a
				// container the flag is pushed down to each nested property during conversion.
				property.setDirty(true);
			}
			
			if (repoProperties != null) {
				for (Iterator i = repoProperties.iterator(); i.hasNext();) {
					PropertyData repoProperty = (PropertyData)i.next();
					
					// Matching is by name only; the first stored record with that name is replaced
					// by every record produced for the property: one for a plain property, several
					// for a container and its nested members.
					if (property != null && repoProperty.getName().equals(property.getName())) {
						// Removing through the collection while iterating is only workable because
						// the loop breaks at once; a further next() on a fail-fast collection
						// would throw ConcurrentModificationException.
						repoProperties.remove(repoProperty);
						repoProperties.addAll(constructRepoProperty(property, repoNode.getData().getTypeId(), nestedGroupIds));
                        found = true;
						break;
					}
				}
			} else {
				// With nothing stored, an empty list is started so each incoming property falls
				// through to the append below.
				repoProperties = new ArrayList<PropertyData>();
			}
			
			// Properties with no stored counterpart are appended; null entries produce nothing and
			// are not marked dirty.
			if (!found && property != null) {
				repoProperties.addAll(constructRepoProperty(property, repoNode.getData().getTypeId(), nestedGroupIds));
			}
		}
		
		// The merged list becomes the node data's full property set.
		repoNode.getData().setProperties(repoProperties);
	}
	
	/**
	 * Constructs a content Node from a repository Node.
	 * 
	 * @param repoNode
	 * @return
	 * @throws AuthorizationException
	 * @throws RepositoryException
	 */
	protected com.bea.content.Node constructNode(Node repoNode) 
	                        throws AuthorizationException, RepositoryException {
		// Dates use the default time zone and locale.
		Calendar createDate = getDefaultCalendar();
		createDate.setTime(repoNode.getData().getCreateDate());
		
		Calendar modifiedDate = getDefaultCalendar();
		modifiedDate.setTime(repoNode.getData().getModifiedDate());
		
		// A hasChildren flag already present on the node data is used as is; only when it is null
		// is the repository asked through repoNode.hasChildren.
		boolean hasChildren = repoNode.getData().hasChildren() != null
			? repoNode.getData().hasChildren().booleanValue() 
			: repoNode.hasChildren(repoNode.getData().getId());
		
        ObjectClassOpsImpl ocImpl = new ObjectClassOpsImpl(credentials, properties, repositoryId);
		Integer typeId = repoNode.getData().getTypeId();
		// getObjectClass gives null both for a null typeId and for a type ID with no object class,
		// so objectClass may be null here.
		ObjectClass objectClass = getObjectClass(typeId);
        Type type = null;
		if (typeId != null) {
           // The Type lets constructProperties tell container properties from plain ones; when
           // typeId is null, type stays null and constructProperties returns an empty array, which
           // becomes null below.
           type = ocImpl.constructType(objectClass);
        }
		
		Integer parentId = repoNode.getData().getParentId();
		
		// The node ID pairs the repository name with the storage ID as a string; each property UID
		// built in constructProperty starts from this ID's UID.
		ID nodeId = new ID(repositoryId.getName(), 
                            String.valueOf(repoNode.getData().getId()));
		Property[] properties = constructProperties(nodeId,
                                                    repoNode.getData().getProperties(),
                                                    type);
        
        // A node without properties gets null instead of an empty array.
		if (properties.length == 0) {
            properties = null;
        }
		
		// Null creator and modifier names become empty strings, and a null parent ID becomes an ID
		// wrapping null rather than a null reference.
		com.bea.content.Node node = new com.bea.content.Node(createDate, 
				repoNode.getData().getCreatedBy() == null ? "" : repoNode.getData().getCreatedBy(), 
				hasChildren,
				nodeId, 
				repoNode.getData().getModifiedBy() == null ? "" : repoNode.getData().getModifiedBy(), 
				modifiedDate, 
				objectClass,
				parentId == null ? new ID(null) : new ID(parentId.toString()), 
				repoNode.getData().getPath(), 
				properties,
				repoNode.getData().getType(),
				repoNode.isPartiallyLoadedProperties());
		
		NodeData data = repoNode.getData();
		if (data.getWorkflowId() != null) {
			// The workflow ID is qualified with this repository's name in the same way as the node
			// ID.
			node.setWorkflowId(new ID(this.repositoryId.getName(), 
                                        String.valueOf(data.getWorkflowId())));
        }
		
		node.setWorkflowStatus(data.getWorkflowStatus());
		// Workflow status 5 marks a retired node.
		node.isRetired(node.getWorkflowStatus() == 5);
		
        /*
         * Keep only the object class ID on the returned node; the object
         * class itself is cleared and marked as not configured.
         */
        ID ocId = node.getObjectClassId();
        // The ID was read before the class is cleared and is set again afterwards, so it stays on
        // the node whatever setObjectClass(null) does to it.
        node.setObjectClass(null);
        node.setObjectClassId(ocId);
        node.setObjectClassConfigured(false);
		
		return node;
	}

    /**
     * Looks up the object class whose UID is the type ID within this repository; a missing class
     * yields null instead of NoSuchObjectClassException, while authorization and other repository
     * errors propagate.
     */
    private ObjectClass getObjectClass(Integer typeId) 
        throws AuthorizationException, RepositoryException {
        ObjectClass objectClass = null;

        if (typeId != null) {
            ObjectClassOpsImpl ocImpl = new ObjectClassOpsImpl(credentials, properties, repositoryId);
            try {
                String uid = typeId.toString();
                String repoName = repositoryId.getName();
                objectClass = ocImpl.getObjectClass(new ID(repoName, uid));
            } catch (NoSuchObjectClassException e) {
                objectClass = null;
            }
        }
        return objectClass;
    }
	
	/**
	 * Constructs repository PropertyData objects from an array of Properties.
	 * 
	 * @param properties
	 * @param typeId Optional param for Node operations.  Can be null.
	 * @param nodeId
	 * @return
	 */
	protected Collection<PropertyData> constructRepoProperties(Property[] properties, 
                                                               Integer typeId, 
                                                               Integer nodeId) throws RepositoryException {
		DEBUG.here();
		// Validation runs before anything is built, so an invalid array fails with no partial
		// result; a null typeId means no validation happens here.
		validateProperties(properties, typeId);
		List<PropertyData> repoProperties = null;
		// A null array yields null rather than an empty collection.
		if (properties != null) {
			repoProperties = new ArrayList<PropertyData>();
			// The node's stored group IDs are loaded once and shared by all properties converted
			// in this call.
			HashMap<String, String> nestedGroupIds = NestedHelper.getNestedGroupIds(nodeId, this.repositoryId);
			for (Property property : properties) {
				if (property == null) continue;
				// Each property may expand into several records when it is a container; they are
				// appended in the order constructRepoPropertyLoop returns them.
				Collection<PropertyData> repoProps = constructRepoProperty(property, typeId, nestedGroupIds);
				if (repoProps != null) {
					repoProperties.addAll(repoProps);
				}
			}
		}
		
		return repoProperties;
	}
	
	/**
     * Construct the base level iteration of a new PropertyData object.
     * 
     * @param property
     * @param typeId the type ID of this object.
     * @param nestedGroupIds
     * 
     * @return
     */
    private Collection<PropertyData> constructRepoProperty(Property property,
                                                           Integer typeId,
                                                           HashMap<String, String> nestedGroupIds) throws RepositoryException {
        int multiValuedCount = 0;
        if (DEBUG.ON) DEBUG.out("About to loop through property: " + property.getName());
                
        // Top-level entry into the recursion: no enclosing group ID (null), count 0 and no
        // definitions yet; definitions are loaded lazily the first time a container with nested
        // values is met.
        return constructRepoPropertyLoop(property, null,
                                         multiValuedCount, typeId, null, nestedGroupIds);
    }
    
    /**
     * Utility method to separate base level PropertyData creation from recursing. Both iterate 
     * through the value list for a multi-valued Property.
     * 
     * @param property
     * @param nestedGroupId
     * @param multiValuedCount
     * @param typeId
     * @param propDefs
     * @param nestedGroupIds
     * @return
     */
    private Collection<PropertyData> constructRepoPropertyLoop(Property property,
            String nestedGroupId, 
            int multiValuedCount, 
            Integer typeId, 
            Collection<PropertyDefinitionData> propDefs,
            HashMap<String, String> nestedGroupIds) throws RepositoryException {
        
        if (DEBUG.ON) {        
            DEBUG.out("Property: " + property.getName() 
                                  + " nestedGroupId: " + nestedGroupId 
                       + " multiValuedCount: " + multiValuedCount);
        }
        
        boolean shouldIncrement = true;
        String existingNestedGroupId = null; // Track external changes in NGI sequence.
        // For a property whose name marks it as nested, or which is itself a container, the
        // nesting depth is checked against the current group ID and any group ID already stored
        // for it is looked up in the shared map.
        if (NestedHelper.isNested(property.getName()) ||
            NestedHelper.hasNested(property)) {
            
            NestedHelper.validatePropertyNestingLayer(property.getName(), nestedGroupId);
            existingNestedGroupId = NestedHelper.getNestedGroupId(nestedGroupIds, property);
            if (existingNestedGroupId != null &&
                !NestedHelper.hasNested(property)) {
                shouldIncrement = false;
            }
        }

        assert property != null;
        Collection<PropertyData> properties = new ArrayList<PropertyData>();
        PropertyData propertyData = new PropertyData(property.getName());
        propertyData.setType(property.getType());
        // Read once and reused below to mark every nested child dirty when the container is dirty.
        boolean isDirty = property.isDirty(false);
        propertyData.setDirty(isDirty);
        
        
        // A property without any value gets one empty Value so the loop below still produces a
        // value record for it.
        if (!PropertyValidator.hasValue(property)) property.setValue(new Value());
        
        String childNestedGroupId = null;
        boolean isParent = false;
        // For a top-level container the children start from an empty group prefix; inside another
        // group the current count is appended to the inherited prefix (for example "0." with count
        // 2 becomes "0.2"), the children's prefix becomes that ID (or the stored ID) plus a dot,
        // and the count restarts at 0.
        if (NestedHelper.hasNested(property)) {
        	if (nestedGroupId == null) {
        		childNestedGroupId = "";
        	} else {
        	    nestedGroupId += multiValuedCount;
        		if (existingNestedGroupId != null) {
        	        childNestedGroupId = existingNestedGroupId + ".";
                } else {
                    childNestedGroupId = nestedGroupId + ".";
                }
        		multiValuedCount = 0;
        	}
        	isParent = true;
        }
          
        // Loop through the values.
        int position = 1;
        Value[] values = property.getValues();
        List<Value> orderedValues = Arrays.asList(values);
        // Arrays.asList is backed by the array, so this sort also reorders the array obtained from
        // getValues.
        Collections.sort(orderedValues, new ValueComparator());
        for (Value value : orderedValues) {
            PropertyValueData valueData = new PropertyValueData();
            
            if (value != null) {
            	if (DEBUG.ON) DEBUG.out("isParent: " + isParent + " property: " + property.getName());
            	
            	if (value.getOrderedPosition() == 0) {
                    positionDebug.out("Ordering " + value + " to position " + position);
                } else {
                    position = value.getOrderedPosition();
                    positionDebug.out("Position already set on Value to " + value.getOrderedPosition());
                }
                
            	valueData.setOrderedPosition(position);
            	position++;
            
            	// Only a container's first value becomes a stored record; its group ID is
            	// calculated here and, from then on, serves as the prefix handed to the nested
            	// properties of this and later values.
            	if (isParent && propertyData.getValues().size() == 0) {
                    String calculatedId = 
                        NestedHelper.calculateNestedGroupId(nestedGroupIds, 
                                                            existingNestedGroupId, 
                                                            nestedGroupId);
            	    valueData.setNestedGroupId(calculatedId);
                    // Inside a group with no stored ID, the children extend the freshly calculated
                    // ID; otherwise they use the prefix prepared above.
                    if (existingNestedGroupId == null && nestedGroupId != null) {
                        nestedGroupId = calculatedId + ".";
                    } else {
            	        nestedGroupId = childNestedGroupId;
                    }
            	} else if (nestedGroupId != null) {
            	    // A non-container inside a group derives its ID from the prefix plus the count
            	    // (prefix "1." with count 0 gives "1.0") and passes it to
            	    // calculateNestedGroupId along with any stored ID.
            	    String ngi = 
                        NestedHelper.calculateNestedGroupId(nestedGroupIds, 
                                                            existingNestedGroupId,
                                                            nestedGroupId + multiValuedCount);
                    valueData.setNestedGroupId(ngi);
                }
                
                // Name, content type and content are copied for any binary value; size, checksum
                // and the manual-checksum flag are copied only when the BinaryValue reports its
                // binary fields as configured.
                if (isBinary(property, value)) {
                    final BinaryValue bv = value.getBinaryValue();
                    if (bv != null) {
                        valueData.setBinaryContentType(bv.getContentType());
                        valueData.setBinaryName(bv.getName());
                        valueData.setBinaryValue(bv.getValue());
                        if (bv.isBinaryFieldsConfigured()) {
                        	valueData.setBinarySize(bv.getSize());
                        	valueData.setBinaryChecksum(bv.getChecksum());
                        	valueData.setChecksumManuallySet(bv.isChecksumManuallySet());
                        }
                    }
                } else if (NestedHelper.hasNested(property) && 
                		value.getNestedValue() != null &&
                        value.getNestedValue().length > 0) {
                	
                    // Definitions are loaded from the type on first need and passed down the
                    // recursion so deeper levels reuse them; this path requires a typeId that the
                    // type lookup can find.
                    if (propDefs == null) {
                    	Type type = new Type(this.repositoryId);
                    	type = type.findByPrimaryKey(typeId);
                    	type.loadPropertyDefinitions();
                        propDefs = type.getData().getPropertyDefinitions();
                                                     
                    }
                    	
                    Collection<PropertyDefinitionData> nestedPropDefs = 
                    		NestedHelper.getNestedPropertyDefinitions(propDefs, property.getName());
                    ArrayList<Property> emptyProps = new ArrayList<Property>();
                    ArrayList<Property> allProps = new ArrayList<Property>();
                    
                    // Each nested definition with no member of that name in this value gets an
                    // empty property of the defined type, checked by validateMandatoryProperty
                    // against the definition's mandatory flag.
                    for (PropertyDefinitionData nestedPropDef : nestedPropDefs) {
                    	boolean found = false;
                    	if (value.getNestedValue() != null) {
                    		Property[] nestedValue = value.getNestedValue();
                    		for (Property prop : nestedValue) {
                    			if (prop != null && nestedPropDef.getName().equals(prop.getName())) {
                    	    		found = true;
                    	    		break;
                    	    	}
                    		}
                    	}
                    	
                    	if (!found) {
                    		Property emptyProp = new Property(nestedPropDef.getName(), new Value());
                            emptyProp.setType(nestedPropDef.getType());
                            PropertyValidator.validateMandatoryProperty(emptyProp, 
                                                                        nestedPropDef.isMandatory(), 
                                                                        nestedPropDef.getType());
                    	    emptyProps.add(emptyProp);
                    	}
                    }
                                       
                    // When members are missing, the value is rebuilt from the given members plus
                    // the empty ones, so every defined member gets a record; the empties are given
                    // the group ID stored for the first given member so they land in the same
                    // group.
                    if (emptyProps.size() > 0) {
                    	
                    	if (value.getNestedValue() != null && 
                    		value.getNestedValue().length > 0) {
                    		
                    		Property[] nestedValue = value.getNestedValue();
                    		for (Property prop : nestedValue) {
                    			allProps.add(prop);
                    		}
                    	
                    		if (allProps.size() > 0) {
                    			String ngi = NestedHelper.getNestedGroupId(nestedGroupIds, allProps.get(0));
                    			if (ngi != null) {
                    				for (Property emptyProp : emptyProps) {
                    				    nestedGroupIds.put(emptyProp.getName(), ngi);
                    			    }
                    			}
                    		}
                    		allProps.addAll(emptyProps);	
                    	}
                    	
                    	// Construct a new Value holding the given and the empty nested Properties.
                    	value = new Value(allProps.toArray(new Property[allProps.size()]));
                    }
                                                            
                    Property[] nestedValues = value.getNestedValue();
                    // Sorting by property ID fixes the order in which children are converted and
                    // their records appended.
                    Arrays.sort(nestedValues, new PropertyIdComparator());
                    
                    // Each child is converted with the current prefix, which is empty at top
                    // level, inherits the container's dirty flag, and its records are added before
                    // the container's own record.
                    for (Property prop : nestedValues) {
                    	NestedHelper.validateNestedName(property.getName(), prop.getName());
						if (nestedGroupId == null) {
							nestedGroupId = "";
						}
						if (prop != null) {
                            if (isDirty) {
                                prop.setDirty(true);
                            }
	                        Collection<PropertyData> propertyDatas = constructRepoPropertyLoop(prop,
	                                                                                           nestedGroupId,
	                                                                                           multiValuedCount,
	                                                                                           typeId,
	                                                                                           propDefs, nestedGroupIds);
	                        properties.addAll(propertyDatas);
                            // Drop the group ID recorded for this nested property.
                            nestedGroupIds.remove(prop.getName());
                    	}
                    }
                } 
                
                Object val = value.getValue();
                
                // Node links held as ID values are stored as NodeReferenceData; every other value
                // object is stored unchanged.
                if (val instanceof ID) {
                  NodeReferenceData nrd = ReferenceHelper.getLinkDataFromId((ID)val);
                  valueData.setValue(nrd);
                }
                else {
                  valueData.setValue(val);
                }
            }
            
            // A non-container keeps one value record per value, including a bare record for a null
            // value; a container keeps only its first. The record's group ID is copied to the
            // PropertyData, so with several values the last one's ID remains.
            if (!isParent || (isParent && propertyData.getValues().size() == 0)) {
                propertyData.addValue(valueData);
                propertyData.setNestedGroupId(valueData.getNestedGroupId());
            }
            
            if (DEBUG.ON) {
                DEBUG.out("shouldIncrement: " + shouldIncrement
                          + " property: " + property.getName()
                          + " multiValuedCount before increment: " + multiValuedCount);
            }
            // Each value of a container advances the count, so the nested properties of the next
            // value are built with the next suffix.
            if (shouldIncrement && NestedHelper.hasNested(property)) {
                ++multiValuedCount;
            }
        }
        
        // This property's own record comes last, after all records produced from its nested
        // properties.
        properties.add(propertyData);
        
        return properties;
    }
    
    /**
     * Constructs Properties from repository PropertyData objects.
     * 
     * @param nodeId
     * @param repoProperties
     * @param type
     * @return
     */
    protected Property[] constructProperties(ID nodeId, 
                                             Collection<PropertyData> repoProperties, 
                                             Type type) throws RepositoryException {
        ArrayList<Property> properties = new ArrayList<Property>();
        HashMap<String, PropertyData> containerRepoProperties = new HashMap<String, PropertyData>();
        HashMap<Key, PropertyData> nestedRepoProperties = new HashMap<Key, PropertyData>();

        // Without a type nothing is converted and an empty array is returned, since containers
        // cannot be told apart from plain properties.
        if (type != null) {
            for (PropertyData repoProperty : repoProperties ) {
                // Nested records are keyed by name plus group ID; two records with the same pair
                // collapse to the later one.
                if (NestedHelper.isNested(repoProperty)) {
                    // Collect the nested properties.
                    nestedRepoProperties.put(new Key(repoProperty), repoProperty);
                } else if (NestedHelper.hasNested(repoProperty, type)) {
                    // Collect the container properties.
                    containerRepoProperties.put(repoProperty.getName(), repoProperty);
                } else {
                     // A plain property's indexed name is simply its own name.
                     Property property = constructProperty(nodeId, repoProperty);
                     property.setIndexedName(property.getName());
                     properties.add(property);
                }
            }
            // Containers are rebuilt together with their nested records and appended after all
            // plain properties.
            if (containerRepoProperties.size() > 0) { 
                properties.addAll(constructNestedProperties(nodeId,
                        type.getData().getPropertyDefinitions(),
                        nestedRepoProperties,
                        containerRepoProperties));
            }
        }
        return properties.toArray(new Property[properties.size()]);
    }
    
    /**
     * Builds one Property from a stored record: the UID is the node UID plus the name, values that
     * getValue turns into null are dropped, missing positions are filled in, and the result is
     * sorted and marked clean.
     */
    private Property constructProperty(ID nodeId, PropertyData repoProperty) {
        String uid = PathHelper.addLast(nodeId.getUid(), 
                repoProperty.getName());
        if(NestedHelper.isNested(repoProperty.getName())) {
            // For nested names the ID of the record's value is appended as well, which keeps UIDs
            // distinct between groups sharing a name.
            uid = PathHelper.addLast(uid,repoProperty.getValue().getId().toString());
        }
        
        ID propertyId = new ID(uid);
        List<PropertyValueData> repoValues = repoProperty.getValues();

        List<Value> values = new ArrayList<Value>();
        int lastPosition = 0;
        int newPosition = 1;
        for (PropertyValueData repoValue : repoValues) {
            Value value = getValue(repoProperty, repoValue);

            if (value != null) {
                int pos = repoValue.getOrderedPosition();
                // A stored positive position is kept as is.
                if (pos > 0) {
                    value.setOrderedPosition(pos);
                    if (positionDebug.ON) {
                        // With position debugging on, a stored position below the tracked counter
                        // throws; that counter advances by one for each positioned value.
                        if (pos < lastPosition) {
                            throw new IllegalStateException("Property ordering not honored.  "
                                    + "Last position: " + lastPosition + ", "
                                    + "this position: " + pos);
                        } else {
                            lastPosition++;
                        }
                    }
                } else {
                    // Assign a position to values stored without one.
                    value.setOrderedPosition(newPosition);
                    if (positionDebug.ON) {
                        positionDebug.out("Encountered Property with unitialized ordering... " 
                                + "new ordered position: " + newPosition);
                    }
                    // Unpositioned values get 1, 2, 3 in storage order, independent of stored
                    // positions: stored 0, 4, 0 become 1, 4, 2 before the sort below.
                    newPosition++;
                    // The positions changed, so the property is dirty.
                    repoProperty.setDirty(true);
                }
                values.add(value);
            }
        }
        
        Value[] valueArray = values.toArray(new Value[values.size()]); 
        Arrays.sort(valueArray, new ValueComparator());
        Property prop = new
            Property(propertyId, repoProperty.getName(), repoProperty.getType(), valueArray);
        // The Property is marked clean since it mirrors storage; only the PropertyData carries the
        // dirty flag when positions were filled in.
        prop.setDirty(false);
        return prop;
    }
    
    private Collection<Property> constructNestedProperties (ID nodeId, 
            Collection<PropertyDefinitionData> allPropDefs,
            HashMap<Key, PropertyData> nestedRepoProperties,
            HashMap<String, PropertyData> containerRepoProperties)
        throws RepositoryException {
       
        ArrayList<Property> constructedProperties = new ArrayList<Property>();
        Collection<PropertyData> values = containerRepoProperties.values();
        
        for (PropertyData data : values) {
            PropertyDefinitionData propDefData = null;
            for (PropertyDefinitionData propDef : allPropDefs) {
                // The definition is found by its ID; with several matches the last wins, and with
                // none propDefData stays null.
                if (data.getPropertyDefinitionId().equals(propDef.getId())) {
                    propDefData = propDef;
                }
            }
            Property constructedProperty = 
                burrowThroughNesting(nodeId, allPropDefs, propDefData, data, nestedRepoProperties);
            // A container that yields no top-level property is left out of the result.
            if (constructedProperty != null) {
                constructedProperties.add(constructedProperty);
            }
        }
        
        return constructedProperties;
    }
    
    private Property burrowThroughNesting(ID nodeId, 
            Collection<PropertyDefinitionData> allPropDefs, 
            PropertyDefinitionData propDef, 
            PropertyData parentProp, 
            HashMap<Key, PropertyData> nestedRepoProperties) 
        throws RepositoryException {
        HashMap<String, ArrayList<Property>> containerProps = 
            burrowThroughNestingLoop(nodeId, allPropDefs, propDef, parentProp, nestedRepoProperties);
        // The top-level container is the one filed under the empty group ID; only the first in
        // that list is returned.
        if (containerProps.get("") != null && containerProps.get("").size() > 0) {
            return containerProps.get("").get(0);
        } 
        
        return null;
    }
    
    private HashMap<String, ArrayList<Property>> 
                             burrowThroughNestingLoop(ID nodeId, 
                                                 Collection<PropertyDefinitionData> allPropDefs, 
                                                 PropertyDefinitionData propDef, 
                                                 PropertyData parentProp, 
                                                 HashMap<Key, PropertyData> nestedRepoProperties) throws RepositoryException {
        
        // Maps a group ID to the container properties built for that group.
        HashMap<String, ArrayList<Property>> containerProps = new HashMap<String, ArrayList<Property>>();
        // A definition with no nested members yields an empty map.
        if (NestedHelper.hasNested(propDef)) {
            Collection<PropertyDefinitionData> nestedPropDefs = NestedHelper.getNestedPropertyDefinitions(allPropDefs, propDef.getName());
                    
            for (PropertyDefinitionData nestedPropDef : nestedPropDefs) {
                // Only nested members that are containers themselves are recursed into, once per
                // stored record of that name; leaf members are handled by buildNestedValues.
                if (NestedHelper.hasNested(nestedPropDef)) {
                    List<PropertyData> nestedProps = getRepoProps(nestedRepoProperties, nestedPropDef.getName());
                    for (PropertyData nestedProp : nestedProps) {
                        HashMap<String, ArrayList<Property>> tmpProps = 
                            burrowThroughNestingLoop (nodeId, allPropDefs, nestedPropDef, nestedProp, nestedRepoProperties);
                        // Results from several records are merged per group ID by appending to an
                        // existing list.
                        if (containerProps.size() > 0) {
                            for (String key : tmpProps.keySet()) {
                                for (Property p : tmpProps.get(key)) {
                                    if (containerProps.containsKey(key)) {
                                        containerProps.get(key).add(p);
                                    } else {
                                        ArrayList<Property> props = new ArrayList<Property>();
                                        props.add(p);
                                        containerProps.put(key, props);
                                    }
                                }
                            }
                        } else {
                            containerProps.putAll(tmpProps);
                        }
                    }
                }
            }

            // Maps each parent group ID to the list of composite Values that belong to this
            // container under that group.
            HashMap<String, ArrayList<Value>> builtValues = 
                             buildNestedValues(nodeId, allPropDefs, propDef, nestedRepoProperties, containerProps);
                             
            Collection<PropertyValueData> parentValues = parentProp.getValues();
            
            // One container Property is built per stored value of the parent record and filed
            // under that value's group ID, with null treated as "".
            for (PropertyValueData parentPropValue : parentValues) {
                String parentGroupId = parentPropValue.getNestedGroupId();
                if (parentGroupId == null) {
                	parentGroupId = "";
                }
                ArrayList<Value> vals = builtValues.get(parentGroupId);
                // constructProperty supplies the container's own values, which are replaced by the
                // built composite values when any exist for this group.
                Property containerProp = constructProperty(nodeId, parentProp);
                // Only the top-level container gets an indexed name here.
                if (parentGroupId.equals("")) {
                	containerProp.setIndexedName(containerProp.getName());
                }
                if (vals != null) {
                    Value[] values = vals.toArray(new Value[vals.size()]);
                    containerProp.setValues(values);
                    containerProp.setDirty(false);
                }
                ArrayList<Property> tmpProps = new ArrayList<Property>();
                tmpProps.add(containerProp);
                // This put replaces whatever list was already under the group ID, including one
                // merged from the recursion above.
                containerProps.put(parentGroupId, tmpProps);
            }
        }
        
        return containerProps;
    }
    
    private HashMap<String, ArrayList<Value>> 
                             buildNestedValues (ID nodeId, 
                                                Collection<PropertyDefinitionData> allPropDefs, 
                                                PropertyDefinitionData parentPropDef, 
                                                HashMap<Key, PropertyData> nestedRepoProperties,
                                                HashMap<String, ArrayList<Property>> containerProps) 
                         {
        
        HashMap<String, ArrayList<Value>> builtValues = new HashMap<String, ArrayList<Value>>();
        
        Collection<PropertyDefinitionData> propDefs = NestedHelper
            .getNestedPropertyDefinitions(allPropDefs, parentPropDef.getName());
        // Counts the nested definitions that have at least one stored record; this count is the
        // length of every composite Value's Property array.
        int propSize = 0;
        int propIndex = 0;
        Set<Key> keys = nestedRepoProperties.keySet();
        for (PropertyDefinitionData propDef : propDefs) {
            for (Key key : keys) {
                if (key.propertyName.equals(propDef.getName())) {
                    ++propSize;
                    break;
                }
            }
        }

        // propIndex is the slot each definition fills in the composite arrays; it advances once
        // per definition in the order getNestedPropertyDefinitions returns them.
        for (PropertyDefinitionData propDef : propDefs) {
            
            List<PropertyValueData> nestedRepoValues = getRepoValues(nestedRepoProperties, 
                    propDef.getName());
            
            HashMap<String, ArrayList<PropertyValueData>> multiValuedPropValues = 
                                            new HashMap<String, ArrayList<PropertyValueData>>();
            for (PropertyValueData nestedRepoValue : nestedRepoValues) {
                // Values with neither a value nor a group ID are skipped.
                if (nestedRepoValue != null && (nestedRepoValue.getValue() != null 
                    || nestedRepoValue.getNestedGroupId() != null)) {
                    // Values are grouped by their parent's group ID so each enclosing container
                    // value collects its own members.
                    String key = NestedHelper.getParentGroupId(nestedRepoValue);
                    ArrayList<PropertyValueData> groups = multiValuedPropValues.get(key);
                    if (groups == null) {
                        groups = new ArrayList<PropertyValueData>();
                    }
                    groups.add(nestedRepoValue);
                    multiValuedPropValues.put(key, groups);
                }
            }
            
            for (String key : multiValuedPropValues.keySet()) {
                ArrayList<PropertyValueData> group = multiValuedPropValues.get(key);
                int valueSize = group.size();
                int valueIndex = 0;
                if (valueSize > 1) {
                    // getRepoValues returns values in map-iteration order, so groups with several
                    // values are put in NestedGroupComparator order here.
                    Collections.sort(group, new NestedGroupComparator());
                }
                if (builtValues.get(key) == null) {
                    builtValues.put(key, new ArrayList<Value>(valueSize));
                }

                // LinkedHashMap keeps that sorted order while splitting the values by their own
                // group ID.
                HashMap<String, List<PropertyValueData>> ngiGroup = 
                                            new LinkedHashMap<String, List<PropertyValueData>>();
                for (PropertyValueData repoPropValue : group) {
                    String ngi = repoPropValue.getNestedGroupId();
                    if (ngiGroup.get(ngi) == null) {
                        ngiGroup.put(ngi, new ArrayList<PropertyValueData>());
                    }
                    ngiGroup.get(ngi).add(repoPropValue);
                }
                
                
                Set<Map.Entry<String, List<PropertyValueData>>> entrySet = ngiGroup.entrySet();
                for (Map.Entry<String, List<PropertyValueData>> set : entrySet) {
                    String ngi = set.getKey();
                    List<PropertyValueData> repoPropValues = set.getValue();

                    PropertyData repoProp = new PropertyData(propDef.getName());
                    // The node UID must be numeric, since Integer.parseInt throws
                    // NumberFormatException otherwise.
                    repoProp.setNodeId(Integer.parseInt(nodeId.getUid()));
                    repoProp.setPropertyDefinitionId(propDef.getId());
                    repoProp.setType(propDef.getType());
                    
                    for (PropertyValueData repoPropValue : repoPropValues) {
                        repoProp.addValue(repoPropValue);
                        // The temporary record takes the group ID of its last value.
                        repoProp.setNestedGroupId(repoPropValue.getNestedGroupId());
                    }
                    
                    Property property = constructProperty(nodeId, repoProp);
                    
                    // A container member takes its values from the container that
                    // burrowThroughNestingLoop built for the same group ID.
                    if (NestedHelper.hasNested(propDef) && 
                        containerProps != null && containerProps.size() > 0) {
                        List<Property> cProps = containerProps.get(ngi);
                        for (Property containerProp : cProps) {
                            if (containerProp != null && 
                                containerProp.getName().equals(property.getName())) {
                                property.setValues(containerProp.getValues());
                            }
                        }
                    }
					// Indexed names come from the position within the parent group and whether the
					// parent definition is multi-valued.
					property = NestedPropertyHelper.constructIndexedNames(valueIndex, property, 
                                                            parentPropDef.isMultiValued());

                    // A new composite Value is added when valueIndex reaches the list size, so the
                    // nth group of each definition lands in the nth composite Value: definitions a
                    // and b with groups "0" and "1" under key "" give [a0, b0] and [a1, b1].
                    if (builtValues.get(key).size() == valueIndex) {
                        builtValues.get(key).add(valueIndex, new Value(new Property[propSize]));
                    }

                    builtValues.get(key).get(valueIndex).getNestedValue()[propIndex] = property;
                    ++valueIndex;
                }
            }
            ++propIndex;
        }
        return builtValues;
    }
    
	/**
	 * Collects values from every record with the name across all group IDs; order follows HashMap
	 * iteration, not storage order.
	 */
	protected List<PropertyValueData> getRepoValues(HashMap<Key, PropertyData> nestedRepoProperties, 
			String propertyName) {
		 List<PropertyValueData> repoValues = new ArrayList<PropertyValueData>();
		 Set<Key> keys = nestedRepoProperties.keySet();
		 for (Key key : keys) {
			 if (key.propertyName.equals(propertyName)) {
				 repoValues.addAll(nestedRepoProperties.get(key).getValues());
			 }
		 }
		 return repoValues;
	}
    
    /**
     * Like getRepoValues, but returns the whole records with the given name from every group.
     */
    protected List<PropertyData> getRepoProps(HashMap<Key, PropertyData> nestedRepoProperties, 
            String propertyName) {
       List<PropertyData> repoProps = new ArrayList<PropertyData>();
       Set<Key> keys = nestedRepoProperties.keySet();
       for (Key key : keys) {
           if (key.propertyName.equals(propertyName)) {
               repoProps.add(nestedRepoProperties.get(key));
           }
       }
       return repoProps;
   }
	
	/**
	 * Constructs a Value for a given repository value, based on the property type.
	 * 
	 * @param repoProperty
	 * @param repoValue
	 * @return
	 */
	protected Value getValue(PropertyData repoProperty, PropertyValueData repoValue) {
		Value value = null;
		if (DEBUG.ON) DEBUG.out("Property: " + repoProperty.getName() + " Type: " + repoProperty.getType() );
		// A type not handled below leaves the value null.
		switch (repoProperty.getType()) {
		case PropertyDefinition.BOOLEAN: // boolean
			if (repoValue.getBooleanValue() != null) value = new Value(repoValue.getBooleanValue());
			break;
		case PropertyDefinition.LONG: // long
			if (repoValue.getLongValue() != null) value = new Value(repoValue.getLongValue());
			break;
		case PropertyDefinition.DOUBLE: // double
			if (repoValue.getDoubleValue() != null) value = new Value(repoValue.getDoubleValue());
			break;
		case PropertyDefinition.STRING: // string
			// An empty string counts as no value, so constructProperty drops it.
			if (repoValue.getStringValue() != null &&
					repoValue.getStringValue().length() > 0) value = new Value(repoValue.getStringValue());
			break;
		case PropertyDefinition.DATE: // date
			if (repoValue.getDateValue() != null) value = new Value(repoValue.getDateValue());
			break;
		case PropertyDefinition.BINARY: // binary
			// A binary value is built only when a name is stored; size becomes -1 when unknown,
			// and the content itself is not loaded (null is passed).
			if (repoValue.getBinaryName() != null) {
			    int size = -1;
			    if (repoValue.getBinarySize() != null) {
			        size = repoValue.getBinarySize();
			    }
            	BinaryValue binaryValue = new BinaryValue(repoValue.getBinaryContentType(), 
            		                                      repoValue.getBinaryName(), 
            		                                      size,
                                                          null, 
                                                          repoValue.getBinaryChecksum());
            	value = new Value(binaryValue);
            	}
            break;
		case PropertyDefinition.LINK: // node link
          NodeReferenceData linkData = repoValue.getLinkNodeValue();
          if (linkData != null) {
            // Stored link data is converted back into the node ID it refers to.
            value = new Value(ReferenceHelper.getIdFromLinkData(linkData));
          }
			break;
		}
		if (DEBUG.ON) DEBUG.out(" Value: " + value);
		return value;
	}
	
	/**
	 * Creates a calendar in the default time zone and locale.
	 * 
	 * @return
	 */
	protected static Calendar getDefaultCalendar() {
		// Each call returns a new Calendar, so callers can set its time without affecting one
		// another.
		return Calendar.getInstance(defaultTimeZone, defaultLocale);
	}
	
	// Type 5 is binary, -1 is an undefined type.
	private boolean isBinary(Property property, Value value) {
		// Reduces to: type BINARY, or type UNDEFINED with a binary payload on the value.
		return property.getType() == PropertyDefinition.BINARY || (value.getBinaryValue() != null && 
				(property.getType() == PropertyDefinition.UNDEFINED || property.getType() == PropertyDefinition.BINARY));
	}
	
	/**
	 * Checks the properties against the definitions of the object class for typeId; a null typeId
	 * skips validation.
	 */
	protected void validateProperties(Property[] properties, Integer typeId) 
	    throws RepositoryException {
		
        if (typeId != null) {
            ObjectClass oc = getObjectClass(typeId);
            PropertyValidator.validateProperties(properties, oc.getPropertyDefinitions());  
        }
	}
    
    /**
     * Map key made of a property name and its nested group ID.
     */
    private class Key {

        private final String propertyName;
        private final String nestedGroupId;

        Key (PropertyData property) {
            this.propertyName = property.getName();
            this.nestedGroupId = property.getNestedGroupId();
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }

            if (o == null ||
                o.getClass() != getClass()) {
                return false;
            }

            // Names and group IDs are compared null-safely, so two records that both lack a group
            // ID and share a name are equal keys.
            Key key = (Key) o;
            return (this.propertyName == key.propertyName ||
                        (this.propertyName != null && this.propertyName.equals(key.propertyName)))
                &&
                   (this.nestedGroupId == key.nestedGroupId ||
                        (this.nestedGroupId != null && this.nestedGroupId.equals(key.nestedGroupId)));
        }

        @Override
        public int hashCode() {
            // Uses the same two fields as equals, so equal keys hash alike.
            int hash = 7;
            hash = 31 * hash + (null == this.propertyName ? 0 : this.propertyName.hashCode());
            hash = 31 * hash + (null == this.nestedGroupId ? 0 : this.nestedGroupId.hashCode());
            return hash;
        }
    }
}
