/*
 * Turns UCM field values from RIDC rows into repository Property objects, choosing a converter by
 * the definition's type. String, long, double and link values arrive as text, while dates and
 * booleans come through the row's typed getters. Binary and nested values need the DataBinder to
 * find other result sets, and nested values call createProperty again for each field of the nested
 * object class. The converters end in the createProperty(pdef, Value) or (pdef, Value[]) helpers,
 * or build the Property directly, taking the name, id and type from the definition or the binary
 * id.
 */
package com.oracle.content.spi.ucm.factory;

import com.bea.content.BinaryValue;
import com.bea.content.ID;
import com.bea.content.NestedPropertyHelper;
import com.bea.content.ObjectClass;
import com.bea.content.Property;
import com.bea.content.PropertyDefinition;
import com.bea.content.RepositoryException;
import com.bea.content.RepositoryRuntimeException;
import com.bea.content.UnsupportedRepositoryOperationException;
import com.bea.content.Value;
import com.oracle.content.spi.ucm.BinderHelper;
import com.oracle.content.spi.ucm.BridgeHelper;
import com.oracle.content.spi.ucm.i18n.UCMSPIExceptionTextFormatter;

import java.util.Calendar;

import oracle.stellent.ridc.model.DataBinder;
import oracle.stellent.ridc.model.DataObject;
import oracle.stellent.ridc.model.DataResultSet;

public class PropertyFactory {
  private static final UCMSPIExceptionTextFormatter textFormatter =
    new UCMSPIExceptionTextFormatter();

  /**
   * fieldName is the column read from row. BINARY and NESTED give null when binder is null,
   * because both look up other result sets through it; a type outside the switch throws
   * UnsupportedRepositoryOperationException.
   */
  protected static Property createProperty(PropertyDefinition pdef, String fieldName, DataBinder binder, DataObject row, String ocName, String repoName) throws RepositoryException {
    int propType = pdef.getType();
    Property prop = null;
    switch (propType) {
    case PropertyDefinition.BOOLEAN:
      Boolean b = row.getBoolean(fieldName,true);
      prop = createBooleanProperty(pdef, b);
      break;
    case PropertyDefinition.LONG:
      String longStr = row.get(fieldName);
      prop = createLongProperty(pdef, longStr);
      break;
    case PropertyDefinition.DOUBLE:
      String doubleStr = row.get(fieldName);
      prop=createDoubleProperty(pdef, doubleStr);
      break;
    case PropertyDefinition.STRING:
      String value = row.get(fieldName);
      prop=createStringProperty(repoName,pdef, value);
      break;
    case PropertyDefinition.DATE:
      prop=createDateProperty(pdef,fieldName,row);
      break;
    case PropertyDefinition.BINARY: 
      if(binder != null) {
        DataObject binaryRow = row;
        // For the primary file the row holds only the name of another result set, whose first row
        // carries the file's name, contentType, size and type columns; other binary fields read
        // those columns from the current row.
        if (pdef.getName().equals("idcPrimaryFile")) {
          //get row from resultset with name = idcPrimaryFile
          String rsName = row.get("idcPrimaryFile");
          DataResultSet binaryRs = BinderHelper.getResultSetFromDataBinder(binder, rsName);
          //get row
          binaryRow = binaryRs.getRows().get(0);
        }
        // The binary id uses the binder's dDocName value rather than anything in the row.
        String dDocName = BinderHelper.getLocalFromDataBinder(binder,"dDocName");
        prop=createBinaryProperty(pdef.getName(), binaryRow, dDocName);
      }
      break;
    case PropertyDefinition.NESTED: 
      if(binder != null) {
        prop=createNestedProperty(pdef, repoName, fieldName, binder, row, ocName);
      }
      break;
 
    case PropertyDefinition.LINK:
      String linkValue = row.get(fieldName);
      prop = createLinkProperty(pdef, linkValue, repoName);
      break;
    default:
      throw new UnsupportedRepositoryOperationException(textFormatter.unsupportedPropertyType(propType));
    }

    return prop;
  }

  /**
   * Null and empty text both become a Value holding a null string; multivalued definitions are
   * split by createMultiValuedProperty instead.
   */
  static Property createStringProperty(String repoName,PropertyDefinition pdef, String value) throws RepositoryException {
    if (pdef.isMultiValued()) {
      return createMultiValuedProperty(repoName, pdef, value);
    } else {
      if (value == null || value.equals("")) {
        String sv = null;
        return createProperty(pdef, new Value(sv));
      } else {
        return createProperty(pdef, new Value(value));
      }
    }
  }

  /**
   * Takes the document name from an HTML anchor as the text between the last '>' before the final
   * '</a>' and that '</a>'. For example, '<a href="x">DOC1</a>' gives DOC1, whose doc id is then
   * tagged with repoName.
   */
  private static Property createLinkProperty(PropertyDefinition pdef, String linkValue, String repoName) {
    if(linkValue == null || linkValue.equals("")) {
      String sv = null;
      return createProperty(pdef, new Value(sv));
    }
    else{
      String subStr = linkValue.substring(0, linkValue.lastIndexOf("</a>"));
      int beginIndex = subStr.lastIndexOf('>') + 1;
      int endIndex = linkValue.lastIndexOf("</a>");
      String dDocName = linkValue.substring(beginIndex, endIndex);
      ID linkTarget = IDFactory.createDocID(dDocName);
      linkTarget.setRepositoryName(repoName);
      return createProperty(pdef, new Value(linkTarget));
    }
  }

  /**
   * The row's fieldName column names a result set, and each of its rows becomes one Value holding
   * one Property per nested field, built with createProperty using the nested field names as
   * columns. Each name gets the outer prefix, such as addr.city, and is then passed with the row
   * index and the multivalued flag to NestedPropertyHelper.constructIndexedNames.
   */
  private static Property createNestedProperty(PropertyDefinition pdef, String repoName, String fieldName, DataBinder binder, DataObject row, String ocName) throws RepositoryException {
    ObjectClassFactory ocFactory = ObjectClassFactory.getInstance(repoName);
    ObjectClass nestedType = ocFactory.getObjectClass(pdef.getNestedObjectClassId().getUid());

    //get row from resultset with name = fieldName
    String rsName = row.get(fieldName);
    DataResultSet rs = BinderHelper.getResultSetFromDataBinder(binder, rsName);

    Value[] nestedValues = new Value[rs.getRows().size()];
    int valueIndex = 0;
    for(DataObject nestedRow : rs.getRows()) {
      int propertyIndex = 0;
      Property[] nestedProps = new Property[nestedType.getPropertyDefinitions().length];
      for(PropertyDefinition nestedDef : nestedType.getPropertyDefinitions()) {
        Property nestedProp = createProperty(nestedDef, nestedDef.getName(), binder, nestedRow, ocName, repoName);
        String nestedPropName = pdef.getName()+"."+nestedDef.getName();
        nestedProp.setName(nestedPropName);
        //encode indexed Name
        nestedProp= NestedPropertyHelper.constructIndexedNames(valueIndex, nestedProp, pdef.isMultiValued());

        nestedProps[propertyIndex++] = nestedProp;
      }

      nestedValues[valueIndex++] = new Value(nestedProps);
    }

    return createProperty(pdef, nestedValues);
  }

  private static Property createDateProperty(PropertyDefinition pdef, String pname, DataObject row) {
    Value v;
    Calendar cal = row.getCalendar(pname);
    // A missing calendar leaves the property without a value rather than storing a Value that
    // wraps null.
    v = (cal == null) ? null : new Value(cal);
    return createProperty(pdef, v);
  }

  private static Property createBooleanProperty(PropertyDefinition pdef, Boolean value) {
    return createProperty(pdef, new Value(value));
  }

  /**
   * Null or empty text gives a property without a value; other text must parse as a long, such as
   * '42', or Long.parseLong throws NumberFormatException to the caller.
   */
  public static Property createLongProperty(PropertyDefinition pdef, String value) {

    if (value == null || value.equals("")) {
      return createProperty(pdef);
    }
    else {
      Long lvalue = Long.parseLong(value);
      return createProperty(pdef, new Value(lvalue));
    }
  }

  private static Property createDoubleProperty(PropertyDefinition pdef, String value) {
    if (value == null || value.equals("")) {
      return createProperty(pdef);
    }
    else {
      Double dvalue = Double.parseDouble(value);
      return createProperty(pdef, new Value(dvalue));
    }
  }

  protected static Property createProperty(PropertyDefinition pdef) {
    return createProperty(pdef, (Value)null);
  }

  /**
   * A null Value leaves the property's value unset instead of storing null.
   */
  private static Property createProperty(PropertyDefinition pdef, Value v) {
    String pname = pdef.getName();
    Property prop = new Property(pname);
    prop.setId(pdef.getId());
    prop.setType(pdef.getType());
    if (v != null) prop.setValue(v);
    return prop;
  }

  private static Property createProperty(PropertyDefinition pdef, Value[] v) {
    String pname = pdef.getName();
    Property prop = new Property(pname);
    prop.setId(pdef.getId());
    prop.setType(pdef.getType());
    if (v != null) prop.setValues(v);
    return prop;
  }

  private static Property createBinaryProperty(String propName, DataObject row, String dDocName) {
    //binary property
    String fileName = row.get("name");
    String contentType = row.get("contentType");
    String sizeText = row.get("size");
    // A missing or blank size counts as 0; surrounding spaces are trimmed before parsing.
    long size = sizeText == null || sizeText.trim().length() == 0 ? 0 : Long.parseLong(sizeText.trim());
    String rendition = row.get("type");
    if (rendition == null || rendition.equalsIgnoreCase("vault")) {
      //for dDocName based, primary file type is vault, change it to primary
      rendition = "primary";
    }
    return createBinaryProperty(propName, dDocName, rendition, fileName, contentType, size);
  }

  /**
   * The id combines the document name and the rendition, so each rendition of a document gets its
   * own binary property id; the indexed name is set equal to the plain name.
   */
  protected static Property createBinaryProperty(String propName, String dDocName, String rendition, String fileName, String contentType, long size) {
    //binary property
    ID binaryID = IDFactory.createBinaryPropertyId(dDocName, rendition);

    Value[] binaryValues = null;
    // Without a file name the property gets a null values array. A size past the int range
    // (a file of 2 GB or more) is given as unknown (-1).
    if(fileName != null) {
        binaryValues = new Value[] { new Value(new BinaryValue(contentType, fileName, size > Integer.MAX_VALUE ? -1 : (int) size)) };
    }

    Property prop = new Property(binaryID, propName, PropertyDefinition.BINARY, binaryValues);
    prop.setIndexedName(prop.getName());
    return prop;
  }

  /**
   * Only STRING definitions are accepted here; any other type throws RepositoryRuntimeException.
   * Null or empty input stores a single empty Value. Otherwise the text is split on the
   * repository's delimiter for this field and each piece is trimmed, so 'a, b' with delimiter ','
   * gives a and b.
   */
  private static Property createMultiValuedProperty(String repoName, PropertyDefinition pdef, String svalues) throws RepositoryException {
    if (pdef.getType() != PropertyDefinition.STRING)
      throw new RepositoryRuntimeException(textFormatter.invalidMultiValuedProperty());
    String pname = pdef.getName();
    Property prop = new Property(pname);
    prop.setId(pdef.getId());
    prop.setType(pdef.getType());
    if (svalues == null || svalues.equals("")) {
      prop.setValue(new Value());
    } else{
      String separator = BridgeHelper.getDelimiterForMultivaluedProperty(repoName, pname);
      String[] values;
      // Text without the delimiter becomes a one-element array holding the whole string.
      if (svalues.contains(separator)) {
        values = svalues.split(separator);
      } else {
        //add in the only element
        values = new String[] { svalues };
      }
      Value[] mv = new Value[values.length];
      for(int i=0; i<values.length; i++) {
        mv[i] = new Value(values[i].trim());
      }
      prop.setValues(mv);
    }
    return prop;
  }
}
