/*
 * Converts a repository ObjectClass into a CMIS type definition of the document or folder kind,
 * optionally with its property definitions. The static getTypeDefinitionType creates a short-lived
 * wrapper; the constructor does all the work and stores the result in typeDefn, which is then
 * returned. The constructor resolves the CMIS base class and sets the ids (wrapped as FederatedID
 * in federated mode), the parent and the capability flags, then converts property definitions.
 * makeCmisPropertyDefinition maps each repository property to a typed CMIS definition and fills
 * its flags. addPropertyChoices copies choice lists and defaults, using the object factories and
 * nameConverter inherited from WrapperBase.
 */
package com.bea.content.cmis.rest.converters;

import com.bea.content.AuthorizationException;
import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.ObjectClass;
import com.bea.content.PropertyChoice;
import com.bea.content.PropertyDefinition;
import com.bea.content.RepositoryException;
import com.bea.content.cmis.RepositoryCapability;
import com.bea.content.cmis.ids.FederatedID;
import com.bea.content.cmis.rest.providers.DocumentType;
import com.bea.content.federated.ContentManagerFactory;
import com.bea.content.federated.IRepositoryConfig;
import com.bea.content.schema.cmis.atom.Link;
import com.bea.content.schema.cmis.core.CmisChoiceBoolean;
import com.bea.content.schema.cmis.core.CmisChoiceDateTime;
import com.bea.content.schema.cmis.core.CmisChoiceDecimal;
import com.bea.content.schema.cmis.core.CmisChoiceId;
import com.bea.content.schema.cmis.core.CmisChoiceInteger;
import com.bea.content.schema.cmis.core.CmisChoiceString;
import com.bea.content.schema.cmis.core.CmisPropertyBoolean;
import com.bea.content.schema.cmis.core.CmisPropertyBooleanDefinitionType;
import com.bea.content.schema.cmis.core.CmisPropertyDateTime;
import com.bea.content.schema.cmis.core.CmisPropertyDateTimeDefinitionType;
import com.bea.content.schema.cmis.core.CmisPropertyDecimal;
import com.bea.content.schema.cmis.core.CmisPropertyDecimalDefinitionType;
import com.bea.content.schema.cmis.core.CmisPropertyDefinitionType;
import com.bea.content.schema.cmis.core.CmisPropertyId;
import com.bea.content.schema.cmis.core.CmisPropertyIdDefinitionType;
import com.bea.content.schema.cmis.core.CmisPropertyInteger;
import com.bea.content.schema.cmis.core.CmisPropertyIntegerDefinitionType;
import com.bea.content.schema.cmis.core.CmisPropertyString;
import com.bea.content.schema.cmis.core.CmisPropertyStringDefinitionType;
import com.bea.content.schema.cmis.core.CmisTypeDefinitionType;
import com.bea.content.schema.cmis.core.CmisTypeDocumentDefinitionType;
import com.bea.content.schema.cmis.core.EnumBaseObjectTypeIds;
import com.bea.content.schema.cmis.core.EnumCardinality;
import com.bea.content.schema.cmis.core.EnumContentStreamAllowed;
import com.bea.content.schema.cmis.core.EnumPropertyType;
import com.bea.content.schema.cmis.core.EnumUpdatability;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.xml.datatype.XMLGregorianCalendar;

import oracle.webcenter.jaxrs.framework.uri.UriService;

public class TypeDefinitionWrapper extends WrapperBase
{
  /**
   * Only entry point; the wrapper instance is discarded once typeDefn is built.
   * RepositoryException can come from WrapperBase construction (DatatypeFactory creation) or from
   * repository lookups during conversion.
   */
  public static CmisTypeDefinitionType getTypeDefinitionType(ObjectClass oc,
                                                             boolean includePropertyDefinitions,
                                                             UriService uriService,
                                                             ContentContext context,
                                                             boolean federated) throws RepositoryException
  {
    return new TypeDefinitionWrapper(oc, includePropertyDefinitions,
                                     uriService, context, federated).typeDefn;
  }
  
   

  /**
   * Assigned once in the constructor; for a CMIS_DOCUMENT base it is a
   * CmisTypeDocumentDefinitionType, which the document-specific casts further down depend on.
   */
  private final CmisTypeDefinitionType typeDefn;

  private TypeDefinitionWrapper(ObjectClass oc,
                                boolean includePropertyDefinitions,
                         UriService uriService, ContentContext context,
                         boolean isFederated) throws RepositoryException
  {
    super(context, uriService);
    // True when oc is itself one of the CMIS base classes; this decides the parent id fallback,
    // how queryability is computed and whether base-class properties are appended.
    boolean isBaseType = oc instanceof BaseCMISObjectClass;
    // The base class supplies the CMIS base type; makeTypeDefinitionType throws
    // IllegalStateException for anything but document or folder, aborting the conversion.
    BaseCMISObjectClass baseObjectClass = BaseCMISObjectClass.getBaseObjectClassOf(context, oc, isFederated);
    EnumBaseObjectTypeIds objectType = baseObjectClass.getObjectType();
    typeDefn = makeTypeDefinitionType(objectType);
    ID typeId = oc.getId();
    // In federated mode ids are wrapped in FederatedID, but an id that already is one is not
    // wrapped a second time.
    if (isFederated && !(typeId instanceof FederatedID))
    {
      typeId = new FederatedID(typeId);
    }
    typeDefn.setId(typeId.toString());
    // The same id string is also stored as an extra attribute on the element, under
    // DocumentType.RESTATOM_ID_ATTR.
    typeDefn.getOtherAttributes().put(DocumentType.RESTATOM_ID_ATTR, typeId.toString());
    typeDefn.setQueryName(nameConverter.getQueryName(oc, isFederated));
    typeDefn.setLocalName(oc.getName());
    typeDefn.setDisplayName(oc.getName());
    ID pid = oc.getParentObjectClassId();
    // A parent id without a uid counts as no parent: a derived type then falls back to its base
    // class id, and a base type gets no parent at all.
    if (pid != null && pid.hasUid())
    {
      if (isFederated && !(pid instanceof FederatedID))
      {
        pid = new FederatedID(pid);
      }
      typeDefn.setParentId(pid.toString());
    }
    else if ( ! isBaseType )
    {
      typeDefn.setParentId(baseObjectClass.getId().toString());
    }
    typeDefn.setDescription(oc.getDescription());
    // Abstract classes are reported as not creatable; fileable and the two ACL/policy flags are
    // fixed values whatever oc says.
    typeDefn.setCreatable(! oc.isAbstract() );
    typeDefn.setFileable(true);
    typeDefn.setControllableACL(false);
    typeDefn.setControllablePolicy(false);
    // The repository name of the (possibly federated) type id is used for the capability checks on
    // derived types.
    String repoId = typeId.getRepositoryName();
    if ( isBaseType )
    {
      typeDefn.setQueryable( oc.isSearchable() );
      // Of the base types, only the repository root is excluded from supertype queries; every
      // other base type is included.
      if ( CMISRootFolder.isRepoRoot( typeId ))
      {
        typeDefn.setIncludedInSupertypeQuery( false );
      }
      else
      {
        typeDefn.setIncludedInSupertypeQuery( true );
      }
    }
    else
    {
      // A derived type is queryable only when the class is searchable and the repository also
      // supports searching object classes; inclusion in supertype queries is decided per
      // repository.
      typeDefn.setQueryable( oc.isSearchable() && RepositoryCapability.canSearchObjectClasses( context, repoId ) );
      typeDefn.setIncludedInSupertypeQuery( RepositoryCapability.inculdeInSupetypeQuery(context, repoId));
    }
    // Only document types get versionable and contentStreamAllowed; the cast holds because
    // makeTypeDefinitionType created a document definition for CMIS_DOCUMENT.
    if (objectType.equals(EnumBaseObjectTypeIds.CMIS_DOCUMENT))
    {
      ((CmisTypeDocumentDefinitionType)typeDefn).setVersionable(false);
      ((CmisTypeDocumentDefinitionType)typeDefn).setContentStreamAllowed(getContentStreamAllowed(oc));
    }

    // When false, the property definition list is left empty.
    if (includePropertyDefinitions)
    {
      for (PropertyDefinition pd : oc.getPropertyDefinitions())
      {
        CmisPropertyDefinitionType t = makeCmisPropertyDefinition(oc, pd, isFederated);
        // A null result means the property type has no CMIS mapping or the property is itself
        // nested, so it is skipped.
        if (t != null)
        {
          typeDefn.getPropertyDefinition().add(t);
        }
      }

      // Derived types also list the base class properties after their own. These are still
      // converted against oc, so their ids come from nameConverter.getPropertyId(oc, pd).
      if ( ! isBaseType )
      {
        for (PropertyDefinition pd : baseObjectClass.getPropertyDefinitions())
        {
          CmisPropertyDefinitionType t = makeCmisPropertyDefinition(oc, pd, isFederated);
          if (t != null)
            typeDefn.getPropertyDefinition().add(t);
        }
      }
    }
  }
  
    /**
     * Returns null when the repository type code has no CMIS mapping or the property is itself
     * nested. Otherwise the definition carries names, flags and any choices.
     */
    private CmisPropertyDefinitionType makeCmisPropertyDefinition(ObjectClass oc, PropertyDefinition pd, boolean isFederated)
      throws RepositoryException
    {
        CmisPropertyDefinitionType t = makeCmisPropertyDefinition(pd.getType());
        
        // type 6 holds a nested object class: link to its type description
        if (pd.getType() == PropertyDefinition.NESTED && !pd.isNested())
        {
            // The href of the describedby link for the nested class id is stored as an extra
            // attribute, so clients can fetch that type's description.
            ResourceLink npLink = ResourceLink.describedby;
            Link link = npLink.getLink(uriService, pd.getNestedObjectClassId());
            t.getOtherAttributes().put(DocumentType.NESTED_TYPE_QNAME, link.getHref());   
        }
        else if (pd.isNested() || (pd.getType() != PropertyDefinition.NESTED && pd.isNested()))
        {
            t = null;
        }
      
        if (t != null)
        {
            t.setQueryName(nameConverter.getQueryName(pd));
            t.setId(nameConverter.getPropertyId(oc, pd));
            t.setLocalName(pd.getName());
            t.setDisplayName(pd.getName());
            t.setDescription(pd.getDescription());

            // A property holding a nested class is always read-only, whatever pd.isReadOnly says;
            // cardinality follows isMultiValued in both branches.
            if (pd.getType() == PropertyDefinition.NESTED && !pd.isNested())
            {
                t.setUpdatability(EnumUpdatability.READONLY);
                t.setCardinality(pd.isMultiValued() ? EnumCardinality.MULTI : EnumCardinality.SINGLE);
            }
            else
            {
                t.setUpdatability(pd.isReadOnly() ? EnumUpdatability.READONLY : EnumUpdatability.READWRITE);
                t.setCardinality(pd.isMultiValued() ? EnumCardinality.MULTI : EnumCardinality.SINGLE);
            }
            
            t.setInherited(pd.getPropertyDefinitionType() == 2);
            t.setRequired(pd.isMandatory());
            // Properties with base names keep their own searchable and sortable flags.
            if 
            (     
                BaseCMISObjectClass.isBasePropertyName(pd.getName())
            )
            {
                t.setQueryable(pd.isSearchable());
                t.setOrderable(pd.isSortable());
            }
            else
            {
                //todo: publicRepo could be hoisted
                IRepositoryConfig repo = ContentManagerFactory.
                                             getVirtualRepositoryManager().
                                             getPublicRepositoryConfig(context, oc.getId().getRepositoryName());
                // The repository config is looked up again for each property, keyed by the class's
                // repository name. When isBeaRepository() is true, every non-base property is made
                // queryable and orderable regardless of pd flags.
                if ( repo.isBeaRepository() )
                {
                    t.setQueryable(true);
                    t.setOrderable(true);
                }
                else
                {
                    t.setQueryable(pd.isSearchable());
                    t.setOrderable(pd.isSortable());
                }
            }

            // Must come after the queryable/orderable branch: it overrides it so multi-valued
            // properties are never orderable.
            if (pd.isMultiValued())
            {
                t.setOrderable(false);
            }

            if (pd.isNested())
            {
                t.setQueryable(false);
                t.setOrderable(false);
            }
        
            PropertyChoice[] propertyChoices = pd.getPropertyChoices();
      
            // A null or empty choice array leaves openChoice unset and adds no choices.
            if (propertyChoices != null && propertyChoices.length  != 0)
            {
                // A restricted property gives a closed choice list; an unrestricted one lets
                // values outside the list.
                t.setOpenChoice( ! pd.isRestricted() );
                addPropertyChoices(t, propertyChoices);
            }

        }
      
        return t;
        
    }

    /**
     * Puts one choice element holding every non-null value into the definition. Each choice marked
     * default rebuilds the default value, so the last default wins. Example: STRING choices "a",
     * "b" (default) and "c" give values [a, b, c] with default "b". Choices whose typed getter
     * returns null are skipped, including as defaults.
     */
    private void addPropertyChoices(CmisPropertyDefinitionType t,
                                  PropertyChoice[] propertyChoices)
    {
        // Switches on the CMIS type set by makeCmisPropertyDefinition, so each cast matches the
        // subtype created there.
        switch (t.getPropertyType())
        {
            case BOOLEAN:
            {
                CmisChoiceBoolean cmisChoiceBoolean = cmisObjectFactory.createCmisChoiceBoolean();
                CmisPropertyBooleanDefinitionType boolType = (CmisPropertyBooleanDefinitionType)t;
                boolType.getChoice().add(cmisChoiceBoolean);
                for (PropertyChoice pc : propertyChoices)
                {
                    Boolean val = pc.getBooleanValue();
                    if (val != null)
                    {
                        cmisChoiceBoolean.getValue().add(val);
                        if (pc.isDefault())
                        {
                            CmisPropertyBoolean def = cmisObjectFactory.createCmisPropertyBoolean();
                            def.getValue().add(val);
                            def.setPropertyDefinitionId(t.getId());
                            def.setLocalName(t.getLocalName());
                            boolType.setDefaultValue(def);
                        }
                    }
                }
                break;
            }
            case DATETIME:
            {
                CmisChoiceDateTime cmisChoiceDate = cmisObjectFactory.createCmisChoiceDateTime();
                CmisPropertyDateTimeDefinitionType dtType = (CmisPropertyDateTimeDefinitionType)t;
                dtType.getChoice().add(cmisChoiceDate);
                for (PropertyChoice pc : propertyChoices)
                {
                    Calendar val = pc.getCalendarValue();
                    if (val != null)
                    {
                        // The cast requires the choice calendar to be a GregorianCalendar; the
                        // same XMLGregorianCalendar object is shared by the choice and the
                        // default.
                        XMLGregorianCalendar xmlCal = datatypeFactory.newXMLGregorianCalendar((GregorianCalendar)val);
                        cmisChoiceDate.getValue().add(xmlCal);
                        if (pc.isDefault())
                        {
                            CmisPropertyDateTime def = cmisObjectFactory.createCmisPropertyDateTime();
                            def.getValue().add(xmlCal);
                            def.setPropertyDefinitionId(t.getId());
                            def.setLocalName(t.getLocalName());
                            dtType.setDefaultValue(def);
                        }
                    }
                }
                break;
            }
            case DECIMAL:
            {
                CmisChoiceDecimal cmisChoiceDec = cmisObjectFactory.createCmisChoiceDecimal();
                CmisPropertyDecimalDefinitionType decType = (CmisPropertyDecimalDefinitionType)t;
                decType.getChoice().add(cmisChoiceDec);
                for (PropertyChoice pc : propertyChoices)
                {
                    Double val = pc.getDoubleValue();
                    if (val != null)
                    {
                        // BigDecimal.valueOf goes through Double.toString, so a choice of 0.1
                        // becomes 0.1 rather than its full binary expansion.
                        cmisChoiceDec.getValue().add(BigDecimal.valueOf(val.doubleValue()));
                        if (pc.isDefault())
                        {
                            CmisPropertyDecimal def = cmisObjectFactory.createCmisPropertyDecimal();
                            def.getValue().add(BigDecimal.valueOf(val.doubleValue()));
                            def.setPropertyDefinitionId(t.getId());
                            def.setLocalName(t.getLocalName());
                            decType.setDefaultValue(def);
                        }
                    }
                }
                break;
            }
            case ID:
            {
                CmisChoiceId cmisChoiceId = cmisObjectFactory.createCmisChoiceId();
                CmisPropertyIdDefinitionType idType = (CmisPropertyIdDefinitionType)t;
                idType.getChoice().add(cmisChoiceId);
                for (PropertyChoice pc : propertyChoices)
                {
                    // ID choices are read through the string getter, like STRING choices.
                    String val = pc.getStringValue();
                    if (val != null)
                    {
                        cmisChoiceId.getValue().add(val);
                        if (pc.isDefault())
                        {
                            CmisPropertyId def = cmisObjectFactory.createCmisPropertyId();
                            def.getValue().add(val);
                            def.setPropertyDefinitionId(t.getId());
                            def.setLocalName(t.getLocalName());
                            idType.setDefaultValue(def);
                        }
                    }
                }
                break;
            }
            case INTEGER:
            {
                CmisChoiceInteger cmisChoiceInt = cmisObjectFactory.createCmisChoiceInteger();
                CmisPropertyIntegerDefinitionType intType = (CmisPropertyIntegerDefinitionType)t;
                intType.getChoice().add(cmisChoiceInt);
                for (PropertyChoice pc : propertyChoices)
                {
                    Long val = pc.getLongValue();
                    if (val != null)
                    {
                        // Long values widen to BigInteger exactly, with no overflow.
                        cmisChoiceInt.getValue().add(BigInteger.valueOf(val.longValue()));
                        if (pc.isDefault())
                        {
                            CmisPropertyInteger def = cmisObjectFactory.createCmisPropertyInteger();
                            def.getValue().add(BigInteger.valueOf(val.longValue()));
                            def.setPropertyDefinitionId(t.getId());
                            def.setLocalName(t.getLocalName());
                            intType.setDefaultValue(def);
                        }
                    }
                }
                break;
            }
            case STRING:
            {
                CmisChoiceString cmisChoiceString = cmisObjectFactory.createCmisChoiceString();
                CmisPropertyStringDefinitionType strType = (CmisPropertyStringDefinitionType)t;
                strType.getChoice().add(cmisChoiceString);
                for (PropertyChoice pc : propertyChoices)
                {
                    String val = pc.getStringValue();
                    if (val != null)
                    {
                        cmisChoiceString.getValue().add(val);
                        if (pc.isDefault())
                        {
                            CmisPropertyString def = cmisObjectFactory.createCmisPropertyString();
                            def.getValue().add(val);
                            def.setPropertyDefinitionId(t.getId());
                            def.setLocalName(t.getLocalName());
                            strType.setDefaultValue(def);
                        }
                    }
                }
                break;
            }
            default:
                // choices of other property types are ignored
                break;
        }
    }  
  
    /**
     * Creates an empty CMIS definition of the matching subtype with its property type set;
     * unmapped codes return null, which the caller treats as "skip this property". NESTED and LINK
     * both map to ID.
     */
    private CmisPropertyDefinitionType makeCmisPropertyDefinition(int propertyType)
    {
        CmisPropertyDefinitionType type = null;
        switch ( propertyType )
        {
            case PropertyDefinition.BOOLEAN:
                type = cmisObjectFactory.createCmisPropertyBooleanDefinitionType();
                type.setPropertyType(EnumPropertyType.BOOLEAN);
                break;
            case PropertyDefinition.DOUBLE:
                CmisPropertyDecimalDefinitionType typeDouble = cmisObjectFactory.createCmisPropertyDecimalDefinitionType();
                type = typeDouble;
                type.setPropertyType(EnumPropertyType.DECIMAL);
                break;
            case PropertyDefinition.NESTED:
            case PropertyDefinition.LINK:
                type = cmisObjectFactory.createCmisPropertyIdDefinitionType();
                type.setPropertyType(EnumPropertyType.ID);
                break;
            case PropertyDefinition.LONG:
                CmisPropertyIntegerDefinitionType typeLong = cmisObjectFactory.createCmisPropertyIntegerDefinitionType();
                type = typeLong;
                type.setPropertyType(EnumPropertyType.INTEGER);
                break;
            case PropertyDefinition.STRING:
                CmisPropertyStringDefinitionType typeString = cmisObjectFactory.createCmisPropertyStringDefinitionType();
                type = typeString;
                type.setPropertyType(EnumPropertyType.STRING);
                break;
            case PropertyDefinition.DATE:
                type = cmisObjectFactory.createCmisPropertyDateTimeDefinitionType();
                type.setPropertyType(EnumPropertyType.DATETIME);
                break;
            // PROPERTY_URI is a code defined by PropertiesWrapper; URI choices fall into the
            // default case of addPropertyChoices and are not copied.
            case PropertiesWrapper.PROPERTY_URI:
                type = cmisObjectFactory.createCmisPropertyUriDefinitionType();
                type.setPropertyType(EnumPropertyType.URI);
                break;
            default:
                type = null;
                break;
        }
        return type;
    }

    /**
     * Derived from the binary property: none gives NOTALLOWED, a mandatory one gives REQUIRED, any
     * other gives ALLOWED.
     */
    private static EnumContentStreamAllowed getContentStreamAllowed(ObjectClass oc) throws AuthorizationException
    {
        PropertyDefinition pd = BinaryPropertyHelper.getBinaryPropertyDefinition(oc);
        if ( pd == null )
        {
            return EnumContentStreamAllowed.NOTALLOWED;
        }
        return pd.isMandatory() ? EnumContentStreamAllowed.REQUIRED : EnumContentStreamAllowed.ALLOWED;
   }

    /**
     * Only document and folder base types are supported; any other throws IllegalStateException
     * with the type's value in the message.
     */
    private CmisTypeDefinitionType makeTypeDefinitionType(EnumBaseObjectTypeIds objectType)
    {
        CmisTypeDefinitionType t;
        switch ( objectType )
        {
            case CMIS_DOCUMENT:
                t = cmisObjectFactory.createCmisTypeDocumentDefinitionType();
                t.setBaseId(EnumBaseObjectTypeIds.CMIS_DOCUMENT);
                break;
            case CMIS_FOLDER:
                t = cmisObjectFactory.createCmisTypeFolderDefinitionType();
                t.setBaseId(EnumBaseObjectTypeIds.CMIS_FOLDER);
                break;
            default:
                throw new IllegalStateException("Type " + objectType.value() + " not supported");          
        }
        return t;
    }

}
