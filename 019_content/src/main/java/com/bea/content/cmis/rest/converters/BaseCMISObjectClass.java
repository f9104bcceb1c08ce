package com.bea.content.cmis.rest.converters;

import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.Node;
import com.bea.content.Node.SYSTEM_PROPERTIES;
import com.bea.content.ObjectClass;
import com.bea.content.PropertyDefinition;
import com.bea.content.RepositoryException;
import com.bea.content.cmis.RepositoryCapability;
import com.bea.content.cmis.ids.BaseTypeId;
import com.bea.content.cmis.ids.CmisId;
import com.bea.content.schema.cmis.core.EnumBaseObjectTypeIds;
import com.bea.content.schema.cmis.core.EnumPropertiesBase;
import com.bea.content.schema.cmis.core.EnumPropertiesDocument;
import com.bea.content.schema.cmis.core.EnumPropertiesFolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This object encodes the properties that are required by all objects of
 * a CMIS Base Object Type.
 * Some of the CMIS specified properties already exist in Content, and are called the "System Properties".
 * System properties are indexed by {@link Node.SYSTEM_PROPERTIES}.
 * There is a mapping between the CMIS spec property ID names and the
 * System Properties.
 *
 *<p>
 * Each Base Object can have properties defined for it.  These property definitions are defined here.
 *<p>
 * <b>IMPORTANT:</b> As elements are added in CMIS, this needs to be checked to see if they
 * are derivable from Content. If so, they need to be dealt with.  If the property has a one
 * in Content that maps, then nothing needs to be done.
 *<p>
 * The meta-data provides the ID type attributes with the ID URI'd
 * relative to {@link #UID_BASE}.
 */
public class BaseCMISObjectClass extends ObjectClass
{
    /**
     * Read once when the class loads, so every base class built later reports this same creation
     * and modified time.
     */
    private final static Calendar NOW = Calendar.getInstance();
    
    /**
     * Prefix for the root folder uid and for every property definition uid.
     */
    private final static String UID_BASE = "ora:syst:";

    /**
     * Root of {@link Node} tree.  It's UID qualified name is:<br>
     * <code> ora:syst:rootfolder<code>
     */
    public static final String ROOT_FOLDER_UID = UID_BASE + "rootfolder";

    /**
     * Only document and folder get lists here, and the constructor looks up objectType in this
     * map, so only these two base types can be built.
     */
    private static final Map<EnumBaseObjectTypeIds, List<String>> propertyNames = 
        new HashMap<EnumBaseObjectTypeIds, List<String>>();

    /**
     * Keyed by CMIS property name. Every name in any propertyNames list needs an entry, because
     * makePropertyDefinition unboxes the value without a null check.
     */
    private static final Map<String, Integer> propertyTypes;

    /**
     * The CMIS Object Type of this {@link ObjectClass}.
     * @see EnumBaseObjectTypeIds
     */
    private final EnumBaseObjectTypeIds objectType;

    /**
     * Mapping of CM/CMIS System Properties to CMIS names
     */
    private static final Map<String, Node.SYSTEM_PROPERTIES> cmisNameToSystemName;
    /**
     * Reverse of cmisNameToSystemName. _initSysProp fills both maps together, so they stay
     * one-to-one as long as no system property is registered twice.
     */
    private static final Map<Node.SYSTEM_PROPERTIES, String> systemNameToCmisName;

    
    /**
     * Initialize the propertyNames and propertyTypes attribute of this object.
     */
    static 
    {
        // Base properties go into both lists first, then the document or folder ones, so each list
        // holds base names followed by type-specific names.
        List<String> docProps = new ArrayList<String>();
        List<String> folProps = new ArrayList<String>();
        for (EnumPropertiesBase e: EnumPropertiesBase.values()) {
            docProps.add(e.value());
            folProps.add(e.value());
        }
        for (EnumPropertiesDocument e: EnumPropertiesDocument.values())
            docProps.add(e.value());
        for (EnumPropertiesFolder e: EnumPropertiesFolder.values())
            folProps.add(e.value());

        propertyNames.put(EnumBaseObjectTypeIds.CMIS_DOCUMENT, docProps);
        propertyNames.put(EnumBaseObjectTypeIds.CMIS_FOLDER, folProps);
        
        /**
         * Now convert the names to types
         */
        propertyTypes = new HashMap<String, Integer>();
        // Every base property must get a type code here. An unlisted value fails class
        // initialization with AssertionError, so a new EnumPropertiesBase value needs a case.
        for (EnumPropertiesBase e: EnumPropertiesBase.values()) {
            switch(e) {
            case CMIS_NAME:
            case CMIS_CREATED_BY:
            case CMIS_LAST_MODIFIED_BY:
            case CMIS_CHANGE_TOKEN:
                propertyTypes.put(e.value(), PropertyDefinition.STRING);
                break;
            case CMIS_OBJECT_ID:
            case CMIS_BASE_TYPE_ID:
            case CMIS_OBJECT_TYPE_ID:
                propertyTypes.put(e.value(), PropertyDefinition.LINK);
                break;
            case CMIS_CREATION_DATE:
            case CMIS_LAST_MODIFICATION_DATE:
                propertyTypes.put(e.value(), PropertyDefinition.DATE);
                break;
            default:
                throw new AssertionError("Missing type of " + e + " from Base properties");
            }
        }
        /**
         * Assure Type info is available
         */
        for (EnumPropertiesDocument e: EnumPropertiesDocument.values()) {
            switch(e) {
            case CMIS_VERSION_LABEL:
            case CMIS_VERSION_SERIES_CHECKED_OUT_BY:
            case CMIS_CHECKIN_COMMENT:
            case CMIS_CONTENT_STREAM_MIME_TYPE:
            case CMIS_CONTENT_STREAM_FILE_NAME:
                propertyTypes.put(e.value(), PropertyDefinition.STRING);
                break;
            case CMIS_VERSION_SERIES_ID:
            case CMIS_VERSION_SERIES_CHECKED_OUT_ID:
            case CMIS_CONTENT_STREAM_ID:
                propertyTypes.put(e.value(), PropertyDefinition.LINK);
                break;
            case CMIS_CONTENT_STREAM_LENGTH:
                propertyTypes.put(e.value(), PropertyDefinition.LONG);
                break;
            case CMIS_IS_IMMUTABLE:
            case CMIS_IS_LATEST_VERSION:
            case CMIS_IS_MAJOR_VERSION:
            case CMIS_IS_LATEST_MAJOR_VERSION:
            case CMIS_IS_VERSION_SERIES_CHECKED_OUT:
                propertyTypes.put(e.value(), PropertyDefinition.BOOLEAN);
                break;
            default:
                // A document value with no case passes only if the base loop already typed it;
                // otherwise class initialization fails.
                if (!propertyTypes.containsKey(e.value()))
                    throw new AssertionError("Missing type of " + e + " from Document properties");
            }
        }
        /**
         * Assure Type info available 
         */
        for (EnumPropertiesFolder e: EnumPropertiesFolder.values()) {
            switch(e) {
            case CMIS_PARENT_ID:
                propertyTypes.put(e.value(), PropertyDefinition.LINK);
                break;
            case CMIS_ALLOWED_CHILD_OBJECT_TYPE_IDS:
                propertyTypes.put(e.value(), PropertyDefinition.LINK);
                break;
            case CMIS_PATH:
                propertyTypes.put(e.value(), PropertyDefinition.STRING);
                break;
            default:
                // Same rule for folder values: they pass only if already typed, otherwise
                // initialization fails.
                if (!propertyTypes.containsKey(e.value()))
                    throw new AssertionError("Missing type of " + e + " from Folder properties");
            }
        }

        
        // Both maps must be assigned before the _initSysProp calls below, which write into them.
        cmisNameToSystemName = new HashMap<String, Node.SYSTEM_PROPERTIES>();
        systemNameToCmisName = new HashMap<Node.SYSTEM_PROPERTIES, String>();
        // makePropertyDefinition takes its system name from these entries; for example, the
        // CMIS_NAME definition carries "cm_nodeName".
        _initSysProp(EnumPropertiesBase.CMIS_CREATED_BY.value(), SYSTEM_PROPERTIES.cm_createdBy);        
        _initSysProp(EnumPropertiesBase.CMIS_LAST_MODIFIED_BY.value(), SYSTEM_PROPERTIES.cm_modifiedBy);        
        _initSysProp(EnumPropertiesBase.CMIS_CREATION_DATE.value(), SYSTEM_PROPERTIES.cm_createdDate);        
        _initSysProp(EnumPropertiesBase.CMIS_LAST_MODIFICATION_DATE.value(), SYSTEM_PROPERTIES.cm_modifiedDate);        
        _initSysProp(EnumPropertiesBase.CMIS_NAME.value(), SYSTEM_PROPERTIES.cm_nodeName);        
        _initSysProp(EnumPropertiesDocument.CMIS_CONTENT_STREAM_FILE_NAME.value(), SYSTEM_PROPERTIES.cm_binaryName);
        _initSysProp(EnumPropertiesDocument.CMIS_CONTENT_STREAM_LENGTH.value(), SYSTEM_PROPERTIES.cm_binarySize);
        _initSysProp(EnumPropertiesDocument.CMIS_CONTENT_STREAM_MIME_TYPE.value(), SYSTEM_PROPERTIES.cm_contentType);
        
        _initSysProp(EnumPropertiesBase.CMIS_OBJECT_ID.value(), SYSTEM_PROPERTIES.cm_uid);          
        _initSysProp(EnumPropertiesBase.CMIS_OBJECT_TYPE_ID.value(), SYSTEM_PROPERTIES.cm_objectClass);
        _initSysProp(EnumPropertiesFolder.CMIS_PATH.value(), SYSTEM_PROPERTIES.cm_path);
    }

    /**
     * Initialize the mapping of CMIS to Content system property names.
     * @param cmisName
     * @param sysName
     */
    private static final void _initSysProp(String cmisName, SYSTEM_PROPERTIES sysName) {
        cmisNameToSystemName.put(cmisName, sysName);
        systemNameToCmisName.put(sysName, cmisName);
    }

    /**
     * Get the {@link BaseCMISObjectClass} for the specified repositoryId and CMIS ObjectType.
     * @param context
     * @param repositoryId [in] The repository object belongs to
     * @param isFederated [in] Is this a federated repository ?
     * @param queryName [in] The specific CMIS Type (see {@link EnumBaseObjectTypeIds} for possible values)
     * @return One of the CMIS Objects for the repositoryId
     */
    public static BaseCMISObjectClass getBaseObjectClass(ContentContext context, 
                                                         String repositoryId, 
                                                         boolean isFederated,
                                                         String queryName)
    {
        return getBaseObjectClass(context, repositoryId, isFederated,
                                  EnumBaseObjectTypeIds.fromValue(queryName));
    }
    
    /**
     * Get the {@link BaseCMISObjectClass} for the specified repositoryId and CMIS ObjectType.
     * This is a Factory method.
     * @param context [in] The ContentContext
     * @param repositoryId [in] The repository object belongs to
     * @param isFederated [in] Is this a federated repository ?
     * @param type [in] The specific CMIS Type (see {@link EnumBaseObjectTypeIds} for possible values)
     * @return One of the CMIS Objects for the repositoryId
     */
    public static BaseCMISObjectClass getBaseObjectClass(ContentContext context, 
                                                         String repositoryId,
                                                         boolean isFederated,
                                                         EnumBaseObjectTypeIds type)
    {
        // Each call builds a new instance. Base types other than document and folder give null.
        switch(type) {
        case CMIS_DOCUMENT:
            return getBaseDocumentObjectClass(context, repositoryId, isFederated);
        case CMIS_FOLDER:
            return getBaseFolderObjectClass(context, repositoryId, isFederated);
        default:
            return null;
        }
    }

    /**
     * Return the {@link BaseCMISObjectClass} of the specified type
     * @param context
     * @param oc ObjectClass to be converted
     * @param isFederated 
     * @return Corresponding {@link BaseCMISObjectClass}
     */
    public static BaseCMISObjectClass getBaseObjectClassOf(ContentContext context,
                                                         ObjectClass oc, 
                                                         boolean isFederated) {
        // The root folder class is never returned as is. It is replaced by the plain folder base
        // class of the same repository.
        if (oc instanceof BaseCMISObjectClass
            && !isRootFolderId(oc.getId())
            )
            return (BaseCMISObjectClass) oc;

        // Any other ObjectClass becomes the folder or the document base class, depending on
        // ConverterHelper.isFolder. No third type is produced.
        return getBaseObjectClass(context,
                                  oc.getId().getRepositoryName(), 
                                  isFederated,
                                  ConverterHelper.isFolder(oc) 
                                      ? EnumBaseObjectTypeIds.CMIS_FOLDER
                                      : EnumBaseObjectTypeIds.CMIS_DOCUMENT);
    }
    
    /**
     * Get the {@link BaseCMISObjectClass} for the CMIS Base Document Type
     * @param context
     * @param repositoryId [in] The repository object belongs to
     * @param isFederated [in] Is this a federated repository ?
     * @return One of the CMIS Objects for the repositoryId
     */
    public static BaseCMISObjectClass getBaseDocumentObjectClass(ContentContext context,
                                                         String repositoryId, 
                                                         boolean isFederated) 
    {
        return new BaseCMISObjectClass(context,
                                   repositoryId,
                                   isFederated,
                                   EnumBaseObjectTypeIds.CMIS_DOCUMENT,
                                   false);
    }
    
    /**
     * Get the {@link BaseCMISObjectClass} for the CMIS Base Folder Type
     * @param context
     * @param repositoryId [in] The repository object belongs to
     * @param isFederated [in] Is this a federated repository ?
     * @return One of the CMIS Objects for the repositoryId
     */
    public static BaseCMISObjectClass getBaseFolderObjectClass(ContentContext context,
                                                         String repositoryId,
                                                         boolean isFederated) 
    {
        return new BaseCMISObjectClass(context,
                                   repositoryId,
                                   isFederated,
                                   EnumBaseObjectTypeIds.CMIS_FOLDER,
                                   false);
    }
      
    /**
     * get the {@link BaseCMISObjectClass} for the CMIS Root Folder Type
     * @param context
     * @param repositoryId [in] The repository object belongs to
     * @param isFederated [in] Is this a federated repository ?
     * @return Root Folder's Object
     */
    public static ObjectClass getRootFolderObjectClass(ContentContext context,
                                                       String repositoryId,
                                                       boolean isFederated) 
    {
        return new BaseCMISObjectClass(context,
                                   repositoryId,
                                   isFederated,
                                   EnumBaseObjectTypeIds.CMIS_FOLDER,
                                   true);
    }
    
    /**
     * Is the id for the global root folder uid ?
     * @param id 
     * @return True if root ID
     */
    public static boolean isRootFolderId(ID id) {
        // Accepts null. Only the uid is compared, so the root id of any repository matches.
        return (id != null) && ROOT_FOLDER_UID.equals(id.getUid());
    }

    /**
     * Is this Property name for a Base FiledObject ?
     * @param name [in] Name of the property
     * @return True if base Property name
     */
    public static boolean isBasePropertyName(String name) {
        // True for any document or folder base property name, including names that have no system
        // property.
        return propertyTypes.containsKey(name);
    }
    
    /**
     * Is this name for a Base Cm system Property ?
     * @param name [in] Name of the property
     * @return True if base Property name
     */
    public static boolean isCmSystemProperty(String name) {
        return cmisNameToSystemName.containsKey(name);
    }

    /**
     * Map of a CMIS System Property to its Content System Property
     * @param name CMIS Name of the System Property
     * @return the Corresponding Content System Property (one of {@link Node.SYSTEM_PROPERTIES}
     */
    public static SYSTEM_PROPERTIES getCmSystemProperty(String name) {
        // Returns null when the CMIS name has no Content system property, e.g. CMIS_BASE_TYPE_ID.
        return cmisNameToSystemName.get(name);
    }
    
    private BaseCMISObjectClass(ContentContext context,
                                String repositoryId,
                                boolean isFederated,
                                EnumBaseObjectTypeIds objectType,
                                boolean isRootFolder)
    {
        // The superclass gets nulls; the id, name and every other attribute are set below.
        super(null, null);
        
        this.objectType = objectType;
        
        // The root folder gets the fixed root uid; the plain base types get an id from BaseTypeId
        // for their type.
        if (isRootFolder)
            setId(CmisId.getId(repositoryId, ROOT_FOLDER_UID, isFederated));
        else
            setId(BaseTypeId.forType(repositoryId, objectType, isFederated));
        setName(isRootFolder ? ROOT_FOLDER_UID : objectType.value());

        String descr = isRootFolder ? "Root Folder Type" : "CMIS Base " + objectType.value() + " Type";
        setDescription(descr);
        setCreationDate(NOW);
        setModifiedDate(NOW);
        setAbstract(true);               // Base
        hasPropertyDefinitions(true);
        setNested(false);
        
        // The parent type of the root folder is the folder base type with the same repository and
        // federation mode.
        if (isRootFolder)
            setParentObjectClassId(BaseTypeId.forType(repositoryId, EnumBaseObjectTypeIds.CMIS_FOLDER, isFederated));
        // Searchable needs three things: not the root folder, a searchable repository or
        // federation, and a searchable base type. Because the root check comes first, the
        // capability lookups are skipped for the root folder.
        boolean typeIsSearchable = !isRootFolder                                      // No root
            && (isFederated ? RepositoryCapability.isFederatedRepoSearchable(context)  // Federated query supported ?
                            : RepositoryCapability.isRepositorySearchable(context, repositoryId))
            && (isFederated ? RepositoryCapability.federatedBaseTypeIsSearchable(context, objectType)
                            : RepositoryCapability.baseTypeIsSearchable(context, repositoryId, objectType));
        this.setSearchable(typeIsSearchable);
        
        Map<String, PropertyDefinition> definitionsByName = new HashMap<String, PropertyDefinition>();
        // The root folder uses the folder list, since it is always built with CMIS_FOLDER.
        for (String prop: propertyNames.get(objectType)) {
            definitionsByName.put(prop, makePropertyDefinition(repositoryId, isFederated, prop, isRootFolder));
        }

        // Federated or unsearchable types keep every definition unsearchable and unsortable, as
        // makePropertyDefinition left them.
        if (!isFederated && typeIsSearchable) {
            // Get the searchable, orderable system properties
            for (SYSTEM_PROPERTIES cmName: RepositoryCapability.getSearchableSystemProperties(context,
                                                                                              repositoryId)) {
                // A capability is ignored if it has no CMIS name or its name is not in this type's
                // list. For example, cm_binarySize only affects the document type.
                String cmisName = systemNameToCmisName.get(cmName);
                if (cmisName != null && definitionsByName.containsKey(cmisName))
                    definitionsByName.get(cmisName).setSearchable(true);
            }
            for (SYSTEM_PROPERTIES cmName: RepositoryCapability.getOrderableSystemProperties(context,
                                                                                             repositoryId)) {
                String cmisName = systemNameToCmisName.get(cmName);
                if (cmisName != null && definitionsByName.containsKey(cmisName))
                    definitionsByName.get(cmisName).setSortable(true);
            }
            // objectTypeId is never sortable
            definitionsByName.get(EnumPropertiesBase.CMIS_OBJECT_TYPE_ID.value()).setSortable(false);
        }
        // The order of the definitions follows HashMap iteration, not the property lists.
        setPropertyDefinitions(definitionsByName.values().toArray(new PropertyDefinition[definitionsByName.size()]));
    }
    
    /**
     * Get the CMIS Object type value of this instance.
     * @return One of {@link EnumBaseObjectTypeIds} enum constants
     */
    public EnumBaseObjectTypeIds getObjectType() {return objectType;}
    
    private static PropertyDefinition makePropertyDefinition(String repositoryId,
                                                             boolean isFederated,
                                                             String name,
                                                             boolean isRootFolder)
    {
        // For example, repository "r" and property "p" give ID("r", "ora:syst:p").
        ID id = new ID(repositoryId, UID_BASE+name);
        String description = "CMIS Base " + name + " Property";
        // The static block gives every listed name a type, so this lookup is never null for names
        // from propertyNames.
        int type = propertyTypes.get(name).intValue();
        PropertyDefinition pd = new PropertyDefinition(id,
                                                       name,
                                                       cmisNameToSystemName.containsKey(name)
                                                           ? cmisNameToSystemName.get(name).name()
                                                           : null,
                                                       type,
                                                       true,
                                                       false,
                                                       false,
                                                       false,
                                                       false,
                                                       description);
        // Not in Base at this time
        pd.setSearchable(false);
        // Both flags start false here, and only the constructor raises them.
        pd.setSortable(false);
        // The allowed child object type ids property is the only multi-valued one.
        if (EnumPropertiesFolder.CMIS_ALLOWED_CHILD_OBJECT_TYPE_IDS.value().equals(name))
            pd.setMultiValued(true);
        // Names are writable
        if (EnumPropertiesBase.CMIS_NAME.value().equals(name)
            || EnumPropertiesDocument.CMIS_CONTENT_STREAM_FILE_NAME.value().equals(name))
            pd.setReadOnly(false);
        return pd;
    }

    @Override
    public com.bea.content.virtual.workflow.Workflow
        getWorkflow()
        throws RepositoryException
    {
        // Base types carry no workflow.
        return null;
    }

    @Override
    public boolean hasOrderableChildNodes()
    {
        // Children of base types have no defined order.
        return false;
    }
}
