/*
 * Builds repository property definitions from the UCM metadata rows returned for a content type.
 * createContentPropDefs wraps each row in UCMPropertyDefinition, maps the UCM type string to a
 * PropertyDefinition type constant, reads value choices from a binder result set named after the
 * field, and passes them to createPropertyDefinition. createPropertyDefinition sets the id, the
 * restriction and the searchable/sortable flags from the repository's indexed-field map. Nested
 * fields also bring in cloned definitions of the nested object class's fields through
 * ObjectClassFactory, so that class must be resolvable while the outer type is built.
 * createFileReferencePropDefs handles the fixed five-field file reference type.
 */
package com.oracle.content.spi.ucm.factory;

import com.bea.content.ID;
import com.bea.content.PropertyChoice;
import com.bea.content.PropertyDefinition;
import com.bea.content.RepositoryException;
import com.oracle.content.spi.ucm.BridgeHelper;
import com.oracle.content.spi.ucm.i18n.UCMSPIExceptionTextFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import oracle.stellent.ridc.model.DataBinder;
import oracle.stellent.ridc.model.DataObject;
import oracle.stellent.ridc.model.DataResultSet;

public class PropertyDefinitionFactory {

  private static final UCMSPIExceptionTextFormatter textFormatter =
    new UCMSPIExceptionTextFormatter();
  
  /**
   * Only the constant names are used, compared as strings against the row's propertyType; a type
   * string matching none of them leaves ptype at -1.
   */
  private enum ucmType { //property type names reported by UCM
    STRING,LONG,CALENDAR,BOOLEAN,DOUBLE,NESTED, LINK
  };

  //ctypeName - content type name, e.g. IDC:Folder
  static Collection<PropertyDefinition> createContentPropDefs(DataBinder binder, List<DataObject> props, String ctypeName,ObjectClassFactory ocFactory) throws RepositoryException {
    // Keyed by property name, so the first row with a given name wins and later duplicates are
    // dropped; the linked map keeps UCM's row order, which the returned LinkedHashSet preserves.
    LinkedHashMap<String, PropertyDefinition> propDefMap = new LinkedHashMap<String, PropertyDefinition>();    
    
    for(DataObject prop : props) {
        UCMPropertyDefinition spdef = new UCMPropertyDefinition(ctypeName, prop); 
        //check for duplicate metadata field
        if (propDefMap.containsKey(spdef.propName)) {
          //ignore field
          continue;
        }        
        // The primary file field skips type mapping and choices: it is always BINARY, searchable
        // and primary, whatever UCM reports for its type or searchability.
        if(spdef.propName.equals("idcPrimaryFile")) {
          PropertyDefinition pdef = createPropertyDefinition(ocFactory.repoName, 
                                                    ctypeName, null, "idcPrimaryFile", spdef.description,
                                                    spdef.isRestricted, spdef.readOnly,
                                                    spdef.isMandatory, spdef.isMultivalued, PropertyDefinition.BINARY);          
          pdef.setSearchable(true); //primary property must be searchable          
          
          //mark as the primary file property
          pdef.setPrimary(true);
          propDefMap.put(pdef.getName(), pdef);
          continue;
        }
        String type = spdef.propType;
        // Stays -1 if no branch below matches; that value is then passed on unchanged to
        // createPropertyDefinition.
        int ptype = -1;          

        //treat dID,dCollectionID,xCollectionID,dParentCollectionID as string
        if (spdef.propName.equals("dID") || spdef.propName.equals("dCollectionID") 
          || spdef.propName.equals("xCollectionID") || spdef.propName.equals("dParentCollectionID")) {
          ptype = PropertyDefinition.STRING;
          
        } else if(type.equals(ucmType.STRING.name())) {
          ptype = PropertyDefinition.STRING;
        } else if(type.equals(ucmType.LONG.name())) {
          ptype = PropertyDefinition.LONG;
        } else if(type.equals(ucmType.CALENDAR.name())) {
          ptype = PropertyDefinition.DATE;
        } else if(type.equals(ucmType.BOOLEAN.name())) {
          ptype = PropertyDefinition.BOOLEAN;
        } else if(type.equals(ucmType.DOUBLE.name())) {
          ptype = PropertyDefinition.DOUBLE;
        } else if (type.equals(ucmType.LINK.name())) {
          ptype = PropertyDefinition.LINK;
        } else if(type.equals(ucmType.NESTED.name())) {
          //handle nested type
          ptype = PropertyDefinition.NESTED;
          // Nested definitions are built directly rather than through createPropertyDefinition, so
          // they carry the nested class id, take searchable from the UCM row instead of the
          // indexed-field map, and get no choices or restriction.
          PropertyDefinition pdef = new PropertyDefinition(
                                                          IDFactory.createObjectClassId(spdef.nestedObjectClassID),
                                                          IDFactory.createPdefID(ctypeName,spdef.propName), spdef.propName, ptype,
                                                          spdef.isMandatory, spdef.isMultivalued, spdef.description);
          pdef.setReadOnly(spdef.readOnly);
          pdef.setSearchable(spdef.isSearchable);
          propDefMap.put(pdef.getName(),pdef);          
          //add a copy of each nested property definition, named <nested property>.<field>
          PropertyDefinition[] nestedPropDefs = ocFactory.getObjectClass(spdef.nestedObjectClassID).getPropertyDefinitions();
          for(PropertyDefinition nestedPropDef:nestedPropDefs) {
            // For example, an outer field addr whose nested class has a field city yields the name
            // addr.city.
            String nestedPropName = pdef.getName()+"."+nestedPropDef.getName();
            try {
              nestedPropDef = (PropertyDefinition)nestedPropDef.clone();
            } catch (CloneNotSupportedException e) {
              throw new RepositoryException(e);
            }
            // The copies share the map with top-level fields, so a later top-level row with the
            // same dotted name is skipped by the duplicate check.
            nestedPropDef.setObjectClassReadOnly(false);
            nestedPropDef.setName(nestedPropName);
            nestedPropDef.setNested(true);
            propDefMap.put(nestedPropDef.getName(),nestedPropDef);
          }
          continue;
        }
        //determine choices
        PropertyChoice[] choices = createPropertyChoice(binder, spdef.propName, type);
        PropertyDefinition pdef = createPropertyDefinition(ocFactory.repoName, ctypeName, 
                                                  choices, spdef.propName, spdef.description,
                                                  spdef.isRestricted, spdef.readOnly,
                                                  spdef.isMandatory, spdef.isMultivalued, ptype);
        // Replaces the searchable flag that createPropertyDefinition derived from the
        // indexed-field map with the value UCM reported for this field.
        pdef.setSearchable(spdef.isSearchable);
        propDefMap.put(pdef.getName(), pdef);
    }

    return new LinkedHashSet<PropertyDefinition>(propDefMap.values());
  }

  //ctypeName - IDC:FileReference
  static Collection<PropertyDefinition> createFileReferencePropDefs(String repoName, String ctypeName, List<DataObject> props) throws RepositoryException {
    // A TreeSet, so the result follows PropertyDefinition's natural ordering rather than row
    // order, and definitions that compare equal collapse into one.
    TreeSet<PropertyDefinition> propDefs = new TreeSet<PropertyDefinition>();

    //expected fields for  - VCR_GET_CONTENT_TYPE
    if (props.size() != 5) {
      throw new RepositoryException(textFormatter.invalidFileReferenceType("VCR_GET_CONTENT_TYPE", "IDC:FileReference"));
    }

    String[] expectedPropDefs = new String[] { "type", "name", "contentType", "size", "url" };
    for(DataObject prop : props) {
      UCMPropertyDefinition spdef = new UCMPropertyDefinition(ctypeName, prop);
      boolean found = false;
      for (String expectedName: expectedPropDefs) {
        if (spdef.propName.equals(expectedName)) {
          found = true;
          break;
        }
      }
      if (!found) {
        throw new RepositoryException(textFormatter.unexpectedPropertyDefinition(spdef.propName, "VCR_GET_CONTENT_TYPE"));
      }
      // Only type and url become definitions, always read-only, optional STRING; name, contentType
      // and size are validated but produce no definition here.
      if (spdef.propName.equals("type") || spdef.propName.equals("url")) {
        //create string property definition
        PropertyDefinition pdef = createPropertyDefinition(repoName, ctypeName, 
                null, spdef.propName, spdef.description, spdef.isRestricted, true,
                false, spdef.isMultivalued, PropertyDefinition.STRING);
        propDefs.add(pdef);
      } 
    }
    //add FileReference 'file' property definition
    PropertyDefinition pdef = createPropertyDefinition(repoName, ctypeName,
                null, "file", null, false, true, false, false, PropertyDefinition.BINARY);
    propDefs.add(pdef);
    return propDefs;
    
  }
  
  /**
   * Shared builder for both factory methods. The id is derived from the content type name plus the
   * field name, and every supplied choice is given that same id. Searchable and sortable come from
   * the repository's indexed-field map, not from the caller.
   */
  public static PropertyDefinition createPropertyDefinition(
    String repoName,
    String ctypeName,
    PropertyChoice[] choices,
    String pdefName,
    String description,
    boolean isRestricted,
    boolean isReadOnly,
    boolean isRequired,
    boolean isMultivalued,
    int propertyType) throws RepositoryException {
    ID id = IDFactory.createPdefID(ctypeName, pdefName);

    boolean atLeastOneChoice = false;
    if (choices != null) {
      for(PropertyChoice pc : choices) {
        atLeastOneChoice = true;
        pc.setId(id);
      }
    }

    if (isRestricted && propertyType == PropertyDefinition.BOOLEAN && !atLeastOneChoice) {
      //isRestricted is true but got no choices, then treat this Property Definition as a plain boolean Property definition
      isRestricted = false;
    }

    // Searchable means the field name is a key in this map, and sortable is the key's Boolean
    // value. For example, a field mapped to TRUE is searchable and sortable, a field mapped to
    // null is searchable only, and an absent field is neither.
    Map<String,Boolean> indexedFields = BridgeHelper.getIndexedFields(repoName);
    boolean searchable = indexedFields.containsKey(pdefName);
    boolean sortable = false;
    if (searchable && indexedFields.get(pdefName) != null) {
      sortable = indexedFields.get(pdefName).booleanValue();
    }
    
    PropertyDefinition pd = 
      new PropertyDefinition(
        choices, id, pdefName, null,
        propertyType, isReadOnly, isRestricted,
        isRequired, isMultivalued, 
        false, description);
    
    pd.setSearchable(searchable);
    pd.setSortable(sortable);
    return pd;
  }
  
  /**
   * Converts each row's value column according to the UCM type string and leaves choice ids null;
   * createPropertyDefinition fills them in later. Returns null, not an empty array, both when the
   * result set is missing and when no value survived conversion.
   */
  private static PropertyChoice[] createPropertyChoice(DataBinder binder, String optionList, String spdefType) {
    String options = "VcrPropertyChoices:" + optionList;
    DataResultSet rs = binder.getResultSet(options);
    if (rs == null) {
      return null;
    }

    List<DataObject> data = rs.getRows();
    List<PropertyChoice> choiceList = new ArrayList<PropertyChoice>();
    for(DataObject row : data) {
        String pcVal = row.get("value");
        ID id = null;
        if(spdefType.equals(ucmType.BOOLEAN.name())) {
          try {
            Boolean val;
            // '0' and '1' are mapped explicitly; anything else goes through Boolean.valueOf, which
            // gives true only for 'true' in any letter case, so 'yes' becomes false.
            if ("0".equals(pcVal)) {
              val = Boolean.FALSE;
            } else if ("1".equals(pcVal)) {
              //some boolean optionLists use '1' for true value
              val = Boolean.TRUE;
            } else {
              val = Boolean.valueOf(pcVal);
            }
            choiceList.add(new PropertyChoice(id,val));
          } catch (NumberFormatException ignored) {
            //skip values that cannot be parsed
          }
        } else if(spdefType.equals(ucmType.DOUBLE.name())) {
          try {
            // A value such as 'abc' throws NumberFormatException and that choice is dropped,
            // without failing the whole definition.
            Double val = Double.valueOf(pcVal);
            choiceList.add(new PropertyChoice(id,val));
          } catch (NumberFormatException ignored) {
            //skip values that cannot be parsed
          }
        } else if(spdefType.equals(ucmType.LONG.name())) {
          try {
            Long val = Long.valueOf(pcVal);
            choiceList.add(new PropertyChoice(id,val));
          } catch (NumberFormatException ignored) {
            //skip values that cannot be parsed
          }
        } else if(spdefType.equals(ucmType.STRING.name())) {
          choiceList.add(new PropertyChoice(id,pcVal));
       } else {
          // Every other UCM type, such as CALENDAR or LINK, keeps the raw string value, just as
          // STRING does.
          choiceList.add(new PropertyChoice(id,pcVal));
       }
    }

    if(choiceList.size() == 0) {
      return null;
    }
    return choiceList.toArray(new PropertyChoice[choiceList.size()]);
  }

  /**
   * View of one UCM metadata row, read once in the constructor. The content type name only decides
   * which system-field lists force fields to be optional or read-only.
   */
  static class UCMPropertyDefinition {
    //no document system field is forced to be read only
    private static final List<String> UCM_DOCUMENT_READONLY_SYSTEM_FIELDS =
      Arrays.asList(
      );
    //document system fields that are always optional
    private static final List<String> UCM_DOCUMENT_OPTIONAL_SYSTEM_FIELDS =
      Arrays.asList(
          "dDocAuthor",
          "dInDate",
          "dOutDate",
          "dReleaseDate",
          "VaultFileSize",
          "dCheckoutUser",
          "dCreateDate",
          "dFormat",
          "dID",
          "dIsCheckedOut",
          "dReleaseState",
          "dRevClassID",
          "dRevLabel",
          "dRevRank",
          "dRevisionID",
          "dStatus",
          "dWorkflowState"
    );
    //the following folder system fields are read only
    private static final List<String> UCM_FOLDER_READONLY_SYSTEM_FIELDS =
      Arrays.asList(
        "xCollectionID",
        "xTrashDeleteLoc",
        "dCollectionModifier"
      );
    /**
     * Fields listed here are never mandatory on IDC:Folder, whatever UCM reports for them.
     */
    private static final List<String> UCM_FOLDER_OPTIONAL_SYSTEM_FIELDS =
      Arrays.asList(
          "dCollectionName",
          "dCollectionOwner",
          "dCollectionCreator",
          "dCreateDate",
          "dCollectionModifier",
          "dLastModifiedDate",
          "dDocTitle",
          "dDocType",
          "dSecurityGroup",
          "dDocAuthor",
          "dInDate",
          "dOutDate",
          "dChildManipulation",
          "dCollectionEnabled",
          "dCollectionGUID",
          "dCollectionID",
          "dCollectionInherit",
          "dCollectionMark",
          "dCollectionPath",
          "dCollectionQueries",
          "dCollectionType",
          "dDocName",
          "dCollectionModified",
          "dParentCollectionID",
          "dPromptForMetadata",
          "dReleaseDate",
          "dRevLabel"
      );
      
    String propName;
    String description;
    boolean isMultivalued;
    boolean readOnly;
    boolean isRestricted;
    boolean isSearchable;
    boolean isPrimary;
    /**
     * Object class id used only for NESTED fields; it is passed to IDFactory.createObjectClassId
     * and ObjectClassFactory.getObjectClass.
     */
    String nestedObjectClassID;
    String propType;
    String pdefType;
    boolean isMandatory;
    
    /**
     * A listed optional field is forced to non-mandatory and a listed read-only field is forced to
     * read-only; otherwise the row's isMandatory and isReadOnly values apply. Every content type
     * name other than IDC:Folder uses the document lists.
     */
    public UCMPropertyDefinition(String ctypeName, DataObject data) {
      propName = data.get("name");
      description = data.get("description");
      pdefType = data.get("propertyDefinitionType");
      propType = data.get("propertyType");
      if (ctypeName.equals("IDC:Folder")) {
        isMandatory = UCM_FOLDER_OPTIONAL_SYSTEM_FIELDS.contains(propName) ? false : data.getBoolean("isMandatory", true);
        readOnly = UCM_FOLDER_READONLY_SYSTEM_FIELDS.contains(propName) ? true : data.getBoolean("isReadOnly", true);
      } else {
        isMandatory = UCM_DOCUMENT_OPTIONAL_SYSTEM_FIELDS.contains(propName) ? false : data.getBoolean("isMandatory", true);
        readOnly = UCM_DOCUMENT_READONLY_SYSTEM_FIELDS.contains(propName) ? true : data.getBoolean("isReadOnly", true);
      }
      isMultivalued = data.getBoolean("isMultiValued", true);
      isRestricted = data.getBoolean("isRestricted", true);
      isSearchable = data.getBoolean("isSearchable", true);
      isPrimary = data.getBoolean("isPrimary", true);
      nestedObjectClassID = data.get("nestedClass");
    }  
    
    /**
     * Tab-separated summary of the name, description, UCM type and multivalued flag only.
     */
    public String toString() {
      StringBuilder sb = new StringBuilder(propName);
      sb.append("\t description: ").append(description).append("\t property type: ");
      sb.append(propType).append("\t multivalued: ").append(isMultivalued);      
      return sb.toString();
    }    
  }
}
