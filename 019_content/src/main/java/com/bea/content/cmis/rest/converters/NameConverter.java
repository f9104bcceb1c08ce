package com.bea.content.cmis.rest.converters;

import com.bea.content.ContentContext;
import com.bea.content.Node;
import com.bea.content.ObjectClass;
import com.bea.content.Property;
import com.bea.content.PropertyDefinition;
import com.bea.content.RepositoryException;
import com.bea.content.federated.ContentManagerFactory;

/**
 * Class to encode "regular" WCC API names in RIS CMIS
 * and decode CMIS names back to WCC API names
 * Uses base Name Translation algorithm to escape special chars
 * and adds prefix namespace ora:x: where x is p (for Property definition ids) or t (Type / ObjectClass ids)
 * 
 */
public class NameConverter {
    private final ContentContext context;
    
    /** 
     * @param context the current content context
     */
    public NameConverter(ContentContext context) {
        this.context = context;
    }
    /** 
     * Returns the qualified type name use in a Query
     * type name must be encoded (all word chars a-z A-Z 0-9 _ are OK, others must be escaped)
     * This version is for "regular" types (not the base CMIS types); in a federated query
     * the name is also qualified with the repository name
     * 
     * Either namespace cmis:, in which case the repository name is not necessary (it is embedded already)
     * Or ora:t:ENCODED_TYPE_NAME (if isFederated is false)
     * Or ora:t:ENCODED_REPO:ENCODED_TYPE_NAME (if isFederated is true)
     * @param oc  the objectClass (or ObjectClass) in the repository where this is defined
     * @param isFederated true if this is in the fed repo
     * @return the qualified type name
     */
    public String getQueryName(ObjectClass oc, boolean isFederated) {
        if (oc instanceof BaseCMISObjectClass) {
            return oc.getName(); // all the base class names are already qualified by cmis: namespace
        }
        // Encoding removes ':' and '.' from names. Example: "My Type" in repository "R 1" gives
        // "ora:t:My!_Type" when not federated, or "ora:t:R!_1:My!_Type" when federated.
        String name = NameTranslator.encodeName(oc.getName());
        if (isFederated) {
            name = encodeRepoName(oc.getId().getRepositoryName()) + ":" + name;
        }
        return prefix("t", name);
    }
    
    /**
     * Get the objectClass by query name (ObjectClass definition or type name) - supports base CMIS type names as well
     * 
     * @param queryName  ObjectClass name (type name)
     * @param repoName  repository name, if known, may be null
     * @return  the object class definition
     * @throws RepositoryException  if not found or other error occurs
     */
    public ObjectClass getObjectClassByQueryName(String queryName, String repoName) throws RepositoryException {
        // A null repoName is passed as the federated flag for the base CMIS types.
        if (queryName.startsWith("cmis:")) {
            return BaseCMISObjectClass.getBaseObjectClass(context, repoName, null == repoName, queryName);
        }
        String name = dePrefix("t", queryName);
        if (name == null) {
            throw new RepositoryException("Invalid type name " + queryName + 
                " (unrecognized namespace/ prefix, expected cmis: or ora:t:)");
        }
        // Without a known repository, the name must hold an encoded repository name before the
        // first ':'. Encoding turns ':' into "!;", so the first ':' is always the separator.
        if (repoName == null) {
            String[] segs = name.split(":", 2);
            repoName = decodeRepoName(segs[0]);
            name = segs[1];
        }
        String typeName = NameTranslator.decodeName(name);
        // Any unrecognised escape in the name throws IllegalArgumentException from decodeName, not
        // RepositoryException.
        return ContentManagerFactory.getTypeManager().getType(context, repoName, typeName);
    }
    
    /**
     * Get the encoded query name - (base CMIS type names are unchanged - have prefix cmis)
     * 
     * @param pd  the property definition
     * @return the qualified query name for use in a query
     */
    public String getQueryName(PropertyDefinition pd) {
        String name = pd.getName();
        return getQueryName(name);
    }

    /**
     * Get the encoded query name 
     *  (base CMIS property names are unchanged; they have prefix cmis)
     * @param p a property (or a property definition via JAXB conversion
     * @return the qualified query name for use in a query
     */
    public String getQueryName(Property p) {
        String name = p.getName();
        return getQueryName(name);
    }
    
    /**
     * Get the queryName from the "base" name of the property definition (without repository or class context).
     *  
     * @param name the property definition name
     * @return the query name to be embedded as a property name in a CMIS query
     */
    public String getQueryName(String name) {
        if (BaseCMISObjectClass.isBasePropertyName(name)) {
            return name;
        }
        return prefix("p", NameTranslator.encodeName(name));
    }
    
    /**
     * Get the property definition by query name
     *  
     * @param queryName - the encoded qualified name
     * @param oc  the objectclass that contains the property (or the representative class if the prop belongs
     *   to the enclosing repository (see "isFederated".
     * @param isFederated - true if this is for the federated repo (in which case the name doesn't need the repo name);
     *   false if for this single repo (in which case the repo is optional)
     * @return the property definition if found
     * @throws RepositoryException if not found or other error 
     */
    public PropertyDefinition getPropertyDefinitionByQueryName(String queryName, ObjectClass oc, boolean isFederated) 
            throws RepositoryException {
        if (BaseCMISObjectClass.isBasePropertyName(queryName)) {
            // Base cmis: names resolve against the base class matching oc, not against oc itself.
            return BaseCMISObjectClass.getBaseObjectClassOf(context, oc, isFederated).getPropertyDefinition(queryName);
        }
        String name = dePrefix("p", queryName);
        if (name == null) {
            throw new RepositoryException("Invalid property name " + queryName);
        }
        name = NameTranslator.decodeName(name);
        return oc.getPropertyDefinition(name);
    }

    /** Decode the property simple name from qualified query name for use in the property definition
     *  Also supports cmis: names 
     * @param queryName the qualified query name
     * @return the decoded property name, or the query name itself if it has no ora:p: prefix
     */
    public String getPropertyNameByQueryName(String queryName) {
        // Names without the ora:p: prefix, such as cmis: names, are returned unchanged.
        String name = dePrefix("p", queryName);
        if (name == null) {
            return queryName;
        }
        return NameTranslator.decodeName(name);
    }
    
    /**
     * Get the property  by query name
     *  
     * @param queryName - the encoded qualified name
     * @param n the node that contains the property 
     * @return the property  if found
     * @throws RepositoryException if not found or other error 
     */
    public Property getPropertyByQueryName(String queryName, Node n) 
            throws RepositoryException {
        // Unlike getPropertyDefinitionByQueryName, this rejects cmis: names.
        String name = dePrefix("p", queryName);
        if (name == null) {
            throw new RepositoryException("Invalid property name " + queryName 
                    + " (unrecognized namespace/ prefix, expected ora:p:)");
        }
        name = NameTranslator.decodeName(name);
        return n.getProperty(name);
    }    

    /**
     * Get the id by property definition (note - the simple name from the definition is unique within a class)
     * property IDs depend on the containing class
     * @param objectClass the containing class
     * @param p - the property (or simple property representation)
     * @return the definition id
     */

    public String getPropertyId(ObjectClass objectClass, Property p) {
        return getPropertyId(objectClass, getQueryName(p));    
    }
    
    /**
     * Get the id by property definition (note - the simple name from the definition is unique within a class)
     * property IDs depend on the containing class
     * @param objectClass the containing class
     * @param pd - the property (or simple property representation)
     * @return the definition id
     */
    public String getPropertyId(ObjectClass objectClass, PropertyDefinition pd) {
        return getPropertyId(objectClass, getQueryName(pd));    
    }
    
    /**
     * Get the id by property qualified name (note - within the class that matters)
     * property IDs depend on the containing class
     * @param objectClass the containing class
     * @param queryName - qualified by repository and class name
     * @return the definition id
     */
    public String getPropertyId(ObjectClass objectClass, String queryName) {
        if (BaseCMISObjectClass.isBasePropertyName(queryName)) {
            return queryName; // cmis: prefix is already included
        }
        // Example: class id C and query name "ora:p:a!+b" give "C.ora:p:a!+b". Encoding turns '.'
        // into "!+", so the query name contains no '.'.
        return objectClass.getId().toString() + '.' + queryName;
    }

    /**
     * From PropertyDefinitionID get the qualified QueryName (just the part after the last '.')
     * @param pdid the property definition id
     * @return the qualified name
     */
    public String getQueryNameByPropertyId(String pdid) {
        // Takes the text after the last '.', so the '.' that getPropertyId adds is always the
        // split point. A string without '.' is returned whole.
        int i=pdid.lastIndexOf('.');
        return (i == -1) ? pdid : pdid.substring(i+1);
    }

    private String encodeRepoName(String name) {
        return NameTranslator.encodeName(name);
    }
    
    private String decodeRepoName(String name) {
        return NameTranslator.decodeName(name);
    }
    
    private String prefix(String kind, String name) {
        return "ora:" + kind + ":" + name;
    }

    private String dePrefix(String kind, String name) {
        if (name.startsWith("ora:" + kind + ":")) {
            // 5 + kind.length() is the length of "ora:" + kind + ":"; for "p" that is 7.
            return name.substring(5 + kind.length()); // remove ora:X: prefix
        }
        return null; // invalid
    }
    
  }
