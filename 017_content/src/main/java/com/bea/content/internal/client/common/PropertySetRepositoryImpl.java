/*
 * Exposes content object classes as personalization property sets, alongside two fixed sets built
 * once when the class loads. Lookups call getObjectClasses, which asks ObjectClassLogic for object
 * classes on every call with a new ContentContext. Each class is then mapped through convert into
 * a PropertySetImpl named by getPropertySetName. The two static sets live in public static fields
 * shared by all instances and are answered without touching any repository. Adding, removing and
 * clearing sets are all rejected, so callers can only read through this class.
 */
package com.bea.content.internal.client.common;

import com.bea.content.AuthenticationException;
import com.bea.content.AuthorizationException;
import com.bea.content.ContentContext;
import com.bea.content.ObjectClass;
import com.bea.content.PropertyChoice;
import com.bea.content.PropertyDefinition;
import com.bea.content.RepositoryException;
import com.bea.content.federated.internal.delegate.ObjectClassLogic;
import com.bea.p13n.property.PropertySet;
import com.bea.p13n.property.PropertySetRepository;
import com.bea.p13n.util.debug.Debug;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class PropertySetRepositoryImpl implements PropertySetRepository {

    private static final Debug debug = Debug.getInstance(PropertySetRepositoryImpl.class);

    /**
     * Joins the repository name and the object class name in getPropertySetName; the standard set
     * names contain no separator, so they can never equal a name built from an object class.
     */
    public static final String SEPERATOR = "/";
    public static final String STANDARD_NAME = "Standard";
    public static final String STANDARD_VERSIONED_NAME = "Standard Versioned";
    /**
     * Both sets are built once in the static block below, and the same instances are handed to
     * every caller of getPropertySet and getPropertySets.
     */
    public static final PropertySet stdPropertySet;
    public static final PropertySet stdVersionedPropertySet;
    
    static {
        // The standard set gets sixteen definitions keyed by cm_ property names, each with an
        // empty restricted-value Vector and a null default; the numeric second argument is a type
        // code passed straight to the definition.
        PropertySetImpl psImpl = new PropertySetImpl("Content", STANDARD_NAME, "Standard content properties");

        // The p13n internal definition class is written in full because this package has its own
        // PropertyDefinitionImpl with the same simple name.
        com.bea.p13n.property.internal.PropertyDefinitionImpl def =
            new com.bea.p13n.property.internal.PropertyDefinitionImpl("Unique identifier of the node in its repository",
                                                                      3, false, false,
                                                                      new Vector<Object>(), null);
        // addPropertyDefinition keys each definition by name; several key strings reappear in the
        // versioned set, but each set gets its own definition objects.
        psImpl.addPropertyDefinition("cm_uid", def);

        def = new com.bea.p13n.property.internal.PropertyDefinitionImpl("Unique identifier of the parent node in its repository",
                                                                        3, false, false,
                                                                        new Vector<Object>(), null);
        psImpl.addPropertyDefinition("cm_parent_uid", def);
               
        def = new com.bea.p13n.property.internal.PropertyDefinitionImpl("Timestamp when the node was created",
                                                                        4, false, false,
                                                                        new Vector<Object>(), null);
        psImpl.addPropertyDefinition("cm_createdDate", def);

        def = new com.bea.p13n.property.internal.PropertyDefinitionImpl("User who created the node",
                                                                        3, false, false,
                                                                        new Vector<Object>(), null);
        psImpl.addPropertyDefinition("cm_createdBy", def);

        def = new com.bea.p13n.property.internal.PropertyDefinitionImpl("Timestamp when the node was last modified",
                                                                        4, false, false,
                                                                        new Vector<Object>(), null);
        psImpl.addPropertyDefinition("cm_modifiedDate", def);

        def = new com.bea.p13n.property.internal.PropertyDefinitionImpl("User who last modified the node",
                                                                        3, false, false,
                                                                        new Vector<Object>(), null);
        psImpl.addPropertyDefinition("cm_modifiedBy", def);

        def = new com.bea.p13n.property.internal.PropertyDefinitionImpl("The node's name",
                                                                        3, false, false,
                                                                        new Vector<Object>(), null);
        psImpl.addPropertyDefinition("cm_nodeName", def);

        def = new com.bea.p13n.property.internal.PropertyDefinitionImpl("The node's path",
                                                                        3, false, false,
                                                                        new Vector<Object>(), null);
        psImpl.addPropertyDefinition("cm_path", def);

        def = new com.bea.p13n.property.internal.PropertyDefinitionImpl("Is the node a hierarchy node",
                                                                        0, false, false,
                                                                        new Vector<Object>(), null);
        psImpl.addPropertyDefinition("cm_isHierarchy", def);

        def = new com.bea.p13n.property.internal.PropertyDefinitionImpl("Is the node a content node",
                                                                        0, false, false,
                                                                        new Vector<Object>(), null);
        psImpl.addPropertyDefinition("cm_isContent", def);

        def = new com.bea.p13n.property.internal.PropertyDefinitionImpl("The name of the Node's ObjectClass (Type)",
                                                                        3, false, false,
                                                                        new Vector<Object>(), null);
        psImpl.addPropertyDefinition("cm_objectClass", def);

        def = new com.bea.p13n.property.internal.PropertyDefinitionImpl("Search for the Node's ObjectClass and it's children (Type)",
                                                                        3, false, false,
                                                                        new Vector<Object>(), null);
        psImpl.addPropertyDefinition("cm_objectClassInstance", def);

        def = new com.bea.p13n.property.internal.PropertyDefinitionImpl("The content type of the Node's primary binary content, which includes the mimeType and chararctet set",
                                                                        3, false, false,
                                                                        new Vector<Object>(), null);
        psImpl.addPropertyDefinition("cm_contentType", def);

        def = new com.bea.p13n.property.internal.PropertyDefinitionImpl("The size of the node's primary binary content",
                                                                        1, false, false,
                                                                        new Vector<Object>(), null);
        psImpl.addPropertyDefinition("cm_binarySize", def);

        def = new com.bea.p13n.property.internal.PropertyDefinitionImpl("The name of the node's primary binary content",
                                                                        3, false, false,
                                                                        new Vector<Object>(), null);
        psImpl.addPropertyDefinition("cm_binaryName", def);

        def = new com.bea.p13n.property.internal.PropertyDefinitionImpl("A metadata search for any property with a given value. This property is similar to a wildcard search.",
                                                                        3, false, false,
                                                                        new Vector<Object>(), null);
        psImpl.addPropertyDefinition("cm_value", def);

        // Assigned before psImpl is reused for the second set, so the final field keeps the first
        // set while the local variable moves on.
        stdPropertySet = psImpl;
        
        
        // The versioned set gets eleven definitions: five keys repeated from the standard set
        // (cm_uid, cm_nodeName, cm_modifiedDate, cm_modifiedBy, cm_value) and six version-specific
        // ones such as cm_version, cm_checkedOut and cm_latestVersion.
        psImpl = new PropertySetImpl("Content", STANDARD_VERSIONED_NAME, "Standard versioned content properties ");
        
        def = new com.bea.p13n.property.internal.PropertyDefinitionImpl("Unique identifier of the node in its repository",
                3, false, false,
                new Vector<Object>(), null);
        psImpl.addPropertyDefinition("cm_uid", def);
        
        def = new com.bea.p13n.property.internal.PropertyDefinitionImpl("The node's name",
                3, false, false,
                new Vector<Object>(), null);
        psImpl.addPropertyDefinition("cm_nodeName", def);
        
        def = new com.bea.p13n.property.internal.PropertyDefinitionImpl("Timestamp when the node was last modified",
                4, false, false,
                new Vector<Object>(), null);
        psImpl.addPropertyDefinition("cm_modifiedDate", def);
        
        def = new com.bea.p13n.property.internal.PropertyDefinitionImpl("User who last modified the node",
                3, false, false,
                new Vector<Object>(), null);
        psImpl.addPropertyDefinition("cm_modifiedBy", def);
        
        def = new com.bea.p13n.property.internal.PropertyDefinitionImpl("Version name",
                3, false, false,
                new Vector<Object>(), null);
        psImpl.addPropertyDefinition("cm_version", def);
        
        def = new com.bea.p13n.property.internal.PropertyDefinitionImpl("Role associated with the Node.",
                3, false, false,
                new Vector<Object>(), null);
        psImpl.addPropertyDefinition("cm_role", def);
        
        def = new com.bea.p13n.property.internal.PropertyDefinitionImpl("Flag to determine if Node is checked-out.",
                0, false, false,
                new Vector<Object>(), null);
        psImpl.addPropertyDefinition("cm_checkedOut", def);
        
        def = new com.bea.p13n.property.internal.PropertyDefinitionImpl("Comment associated with version",
                3, false, false,
                new Vector<Object>(), null);
        psImpl.addPropertyDefinition("cm_versionComment", def);
        
        def = new com.bea.p13n.property.internal.PropertyDefinitionImpl("The User to which the Node is assigned.",
                3, false, false,
                new Vector<Object>(), null);
        psImpl.addPropertyDefinition("cm_assignedToUser", def);
        
        def = new com.bea.p13n.property.internal.PropertyDefinitionImpl("Limits search to only the latest version for a Node.",
                0, false, false,
                new Vector<Object>(), null);
        psImpl.addPropertyDefinition("cm_latestVersion", def);
        
        def = new com.bea.p13n.property.internal.PropertyDefinitionImpl("A metadata search for any property with a given value. This property is similar to a wildcard search.",
        		3, false, false,
				new Vector<Object>(), null);
		psImpl.addPropertyDefinition("cm_value", def);
		
        // Both static finals are assigned exactly once in this initializer, as Java requires for
        // blank static final fields.
        stdVersionedPropertySet = psImpl;
    }
    
    
    /**
     * Holds no per-instance state; every instance reads the same static sets and fetches object
     * classes afresh.
     */
    public PropertySetRepositoryImpl() {
        
    }
    
    /**
     * Gets object classes of all repositories
     * @return ObjectClass[]
     */
    public ObjectClass[] getObjectClasses() throws RepositoryException {
        // A new ContentContext is created on every call and nothing is cached here, so
        // getPropertySets, getPropertySetNames and any non-standard getPropertySet lookup each go
        // back to ObjectClassLogic.
        return ObjectClassLogic.getObjectClasses(new ContentContext(), null, true, false);
    }

    /**
     * Returns the property set for the given name.
     */
    public PropertySet getPropertySet(String name) {
        // The two fixed sets are matched by name first, so asking for Standard or Standard
        // Versioned never reaches a repository.
        if (stdPropertySet.getName().equals(name)) {
            return stdPropertySet;
        }
        if (stdVersionedPropertySet.getName().equals(name)) {
            return stdVersionedPropertySet;
        }
        // Otherwise scans the object classes for one whose built name equals the request and
        // converts only that one, returning on the first match.
        try {
            ObjectClass[] ocs = getObjectClasses();
            // A null array from the lookup is treated as empty, and the loop ends without a match.
            for(int i=0; ocs!=null && i<ocs.length; i++) {
                if (name.equals(getPropertySetName(ocs[i]))) {
                    return convert(ocs[i]);
                }            
            }
        } catch(RepositoryException ex) {
            
        }
        // Reached when no class matches, or when the lookup or convert throws a
        // RepositoryException, which is swallowed; callers cannot tell a failure from an unknown
        // name.
        return null;    
    }

    /**
     * Returns all the property sets for all repositories in Map
     * @return Map
     */
    public Map getPropertySets() {
        // The map is keyed by property set name, so it holds at most one set per name.
        Map<String, PropertySet> propertySetMap = new HashMap<String, PropertySet> ();

        try {
            ObjectClass[] oclassArray = getObjectClasses();
            // Every object class is fully converted, not just named, so each call costs one
            // convert per class.
            for (int i=0; oclassArray != null && i <oclassArray.length;i++) {
                ObjectClass oc = oclassArray[i];
                PropertySet ps = convert(oc);
                // If two classes produce the same name, the later one in the array replaces the
                // earlier entry.
                propertySetMap.put(ps.getName(), ps);
            }
        } catch (AuthenticationException e 	) {
            // Each failure kind is only logged; the loop stops at the first exception, and the
            // sets already put in the map are kept.
            debug.out("*************** Cannot authenticate :", e.getMessage());
        } catch (AuthorizationException e) {
            debug.out("*************** Cannot authorize :", e.getMessage());
        } catch (RepositoryException e) {
            debug.out("*************** Cannot retrieve object classes :", e.getMessage());
        }      
        // Added after the try so the two standard sets are present even when the object class
        // lookup fails or returns null.
        propertySetMap.put(stdPropertySet.getName(), stdPropertySet);
        propertySetMap.put(stdVersionedPropertySet.getName(), stdVersionedPropertySet);
        return propertySetMap;
    }

    /**
     * Gets the names of the standard property sets followed by one name per object class
     * @return String[]
     */
    public String[] getPropertySetNames() {
        try {

            // A null result is replaced by an empty array so the name array below still has its
            // two standard slots.
            ObjectClass[] ocs = getObjectClasses();
            if (ocs == null) {
                ocs = new ObjectClass[0];
            }
            // Two extra slots hold the standard names; with three object classes the array has
            // five entries, with the classes at indexes 2 to 4.
            String[] names = new String[ocs.length+2];
            names[0] = stdPropertySet.getName();
            names[1] = stdVersionedPropertySet.getName();
            
            for (int i = 0; i < ocs.length; i++) {
                ObjectClass oc = ocs[i];
                names[i+2] = getPropertySetName(oc);
            }
            return names;
        } catch(RepositoryException ex) {
            // On a repository failure only the Standard name is returned; the versioned name and
            // all class names are left out, unlike the two-name head of the normal result.
            return new String[]{stdPropertySet.getName()};
        }
    }

    /**
     * All three mutators throw UnsupportedOperationException without looking at their arguments,
     * so nothing in this class adds, removes or clears sets.
     */
    public boolean addPropertySet(String name, PropertySet ps) throws UnsupportedOperationException {
        throw new UnsupportedOperationException();
    }

    public void removePropertySet(String name) throws UnsupportedOperationException {
        throw new UnsupportedOperationException();
    }

    public void clear() throws UnsupportedOperationException {
        throw new UnsupportedOperationException();
    }

    /**
     * Builds repositoryName/className; for example, repository Shared and class Book give
     * Shared/Book, and getPropertySet matches requested names against exactly this string.
     */
    public String getPropertySetName(ObjectClass oc) {
        return oc.getId().getRepositoryName()+SEPERATOR+oc.getName();
    }
    
    /**
     * Converts ObjectClass to a PropertySet
     * @param oc ObjectClass
     * @return PropertySet
     */
    public PropertySet convert(ObjectClass oc) throws RepositoryException {
        // The new set has type Content like the standard sets, the built name and an empty
        // description; one definition is added for each property definition of the class.
        PropertySetImpl psImpl = new PropertySetImpl("Content", getPropertySetName(oc), "");
                
			// A null definition array yields a set with no definitions rather than an error.
			PropertyDefinition[] pdArray = oc.getPropertyDefinitions();
            for (int j=0; pdArray!=null && j<pdArray.length; j++) {
                String propName = pdArray[j].getName();
                // known types are kept, undefined (-1) and unknown ones become 5
                int type = com.bea.p13n.property.PropertyDefinition.USER_DEFINED;
                if (pdArray[j].getType() == PropertyDefinition.BINARY) {
                    type = com.bea.p13n.property.PropertyDefinition.USER_DEFINED;
                } else if (pdArray[j].getType() == PropertyDefinition.BOOLEAN) {
                    type = com.bea.p13n.property.PropertyDefinition.BOOLEAN;
                } else if (pdArray[j].getType() == PropertyDefinition.DATE) {
                    type = com.bea.p13n.property.PropertyDefinition.DATE_TIME;
                } else if (pdArray[j].getType() == PropertyDefinition.DOUBLE) {
                    type = com.bea.p13n.property.PropertyDefinition.FLOAT;
                } else if (pdArray[j].getType() == PropertyDefinition.LONG) {
                    type = com.bea.p13n.property.PropertyDefinition.INTEGER;
                } else if (pdArray[j].getType() == PropertyDefinition.STRING) {
                	type = com.bea.p13n.property.PropertyDefinition.TEXT;
               } else if (pdArray[j].getType() == PropertyDefinition.UNDEFINED) {
                    type = com.bea.p13n.property.PropertyDefinition.USER_DEFINED;
                }

                // A choice value goes into restrictedValues only when the definition is
                // restricted, and into defaultValues when that choice is marked default, so a
                // single value may land in both lists.
                PropertyChoice[] choices = pdArray[j].getPropertyChoices();
                Vector<Object> restrictedValues = new Vector<Object>();
                Vector<Object> defaultValues = new Vector<Object>();
                // A null choices array means no restricted values and no defaults, so both Vectors
                // stay empty.
                for (int k=0; choices!=null && k<choices.length; k++) {
                    // The value is read with the original content type code, not the translated
                    // p13n type.
                    Object value = choices[k].getValueByType(pdArray[j].getType());
                    // Calendar values become java.sql.Timestamp at the same millisecond instant;
                    // for example, a Calendar at epoch millis 1000 gives new Timestamp(1000).
                    if (value instanceof Calendar) {
                        value = new Timestamp(((Calendar) value).getTime().getTime());
                    }

                    // Null values are dropped, so a choice without a value for this type adds
                    // nothing to either list.
                    if (value !=null) {
                        if (pdArray[j].isRestricted()) {
                            restrictedValues.add(value);
                        }
                        if (choices[k].isDefault()) {
                            defaultValues.add(value);
                        }
                    }
                }
                // Defaults are passed as a Vector, possibly empty or with several entries, whereas
                // the static standard definitions pass null as their default.
                com.bea.p13n.property.internal.PropertyDefinitionImpl pdImpl = new com.bea.p13n.property.internal.PropertyDefinitionImpl(pdArray[j].getDescription(),
                               type, pdArray[j].isMultiValued(), pdArray[j].isRestricted(), restrictedValues, defaultValues);
               psImpl.addPropertyDefinition(propName, pdImpl);
            }
		// The set is built fresh on every call, so converting the same class twice gives two
		// separate objects.
		return psImpl;
    }

}
