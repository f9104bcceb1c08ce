/*
 * Checks one property against its definition, and a node's properties against their type, throwing
 * RepositoryException (or NoSuchPropertyException for an unknown name) at the first rule broken.
 * validateProperty runs its checks in a fixed order: type agreement, mandatory values, link
 * completeness, value count, then restricted choices. It also writes the definition's type into a
 * property that arrived untyped, so callers see that change. validateMandatoryProperty is public
 * as well, for callers that have only the mandatory flag and the type.
 */
package com.bea.content.repo.internal.server.common;

import com.bea.content.NoSuchPropertyException;
import com.bea.content.PropertyDefinition;
import com.bea.content.RepositoryException;
import com.bea.content.internal.server.common.NodeReferenceData;
import com.bea.content.repo.i18n.RepoExceptionTextFormatter;
import com.bea.content.repo.internal.client.common.NodeData;
import com.bea.content.repo.internal.client.common.PropertyChoiceData;
import com.bea.content.repo.internal.client.common.PropertyData;
import com.bea.content.repo.internal.client.common.PropertyDefinitionData;
import com.bea.content.repo.internal.client.common.PropertyValueData;
import com.bea.content.repo.internal.client.common.Type;
import com.bea.p13n.util.debug.Debug;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Collection;
import java.util.GregorianCalendar;

public class PropertyValidator {

  private static final Debug DEBUG = Debug.getInstance(com.bea.content.federated.internal.PropertyValidator.class);

  private static final RepoExceptionTextFormatter textFormatter = new RepoExceptionTextFormatter();

  /**
   * containerPropDef may be null. Only the multi-value check reads it: a multi-valued
   * containerPropDef lets a single-valued definition hold several values.
   */
  public static void validateProperty(PropertyData property, PropertyDefinitionData propertyDef,
      PropertyDefinitionData containerPropDef) throws RepositoryException {

    if ((property.getType() != PropertyDefinition.UNDEFINED) && (propertyDef.getType() != property.getType()))
      throw new RepositoryException(textFormatter.propertyTypeMatchError(property.getName()));

    // An UNDEFINED type takes the definition's type here, so every later check, including the
    // BINARY and BOOLEAN tests below, sees a concrete type.
    if (property.getType() == PropertyDefinition.UNDEFINED)
      property.setType(propertyDef.getType());

    validateMandatoryProperty(property, propertyDef.isMandatory(), propertyDef.getType());

    // link properties
    if (propertyDef.getType() == PropertyDefinition.LINK) {
      // Each non-null link value must carry both a repository name and a node uid; null link
      // values pass this step.
      Collection<PropertyValueData> values = property.getValues();
      for (PropertyValueData value : values) {

        NodeReferenceData linkValue = value.getLinkNodeValue();
        if (linkValue != null) {

          if (linkValue.getRepositoryName() == null)
            throw new RepositoryException(
                textFormatter.linkPropertyRepoMissingError(property.getName()));

          if (linkValue.getNodeUid() == null)
            throw new RepositoryException(
                textFormatter.linkPropertyNodeUidMissingError(property.getName()));
        }
      }
    }

    if (propertyDef.isMultiValued()) {
      // binary and boolean properties can't be multi valued
      if (property.getType() == PropertyDefinition.BINARY)
        throw new RepositoryException(textFormatter.multiValuedBinaryError(property.getName()));
      else if (property.getType() == PropertyDefinition.BOOLEAN)
        throw new RepositoryException(textFormatter.multiValuedBooleanError(property.getName()));
    } else {
      // Several values on a single-valued definition are accepted only when containerPropDef
      // exists and is multi-valued. For example, two values with a null containerPropDef throw
      // notMultiValuedError.
      if (property.getValues() != null && property.getValues().size() > 1) {
        if (containerPropDef == null
            || (containerPropDef != null && !containerPropDef.isMultiValued())) {
          throw new RepositoryException(textFormatter.notMultiValuedError(property.getName()));
        }
      }
    }

    if (propertyDef.isRestricted()) {
      Collection<PropertyChoiceData> choiceValues = propertyDef.getPropertyChoices();
      if (DEBUG.ON)
        DEBUG.out("Restricted Values: " + choiceValues);
      if (property.hasValue()) {
        Collection<PropertyValueData> values = property.getValues();
        for (PropertyValueData value : values) {
          // A null entry is replaced by a new PropertyValueData before its date or plain value is
          // read, so the loop never dereferences null.
          if (value == null) {
            value = new PropertyValueData();
          }
          if (DEBUG.ON)
            DEBUG.out("Restricted Value: " + value);
          // date properties
          if (propertyDef.getType() == PropertyDefinition.DATE) {
            Calendar calendarValue = value.getDateValue();
            if (calendarValue != null) {
              // Date choices match on year, month and day of month only, so a value at any time of
              // day matches a choice on the same calendar day. The loop stops at the first match.
              boolean isContained = false;
              for (PropertyChoiceData choice : choiceValues) {
                if (isContained)
                  break;
                if (choice.getDateValue() != null)
                  // the values only have year/month/day of month
                {
                  Timestamp ts = choice.getDateValue();
                  // The choice Timestamp is read into a GregorianCalendar in the default time
                  // zone, while the value's fields come from its own Calendar.
                  Calendar calendarChoice = new GregorianCalendar();
                  calendarChoice.setTime(ts);
                  if ((calendarChoice.get(Calendar.YEAR) == calendarValue.get(Calendar.YEAR))
                      && (calendarChoice.get(Calendar.MONTH) == calendarValue.get(Calendar.MONTH))
                      && (calendarChoice.get(Calendar.DAY_OF_MONTH) 
                          == calendarValue.get(Calendar.DAY_OF_MONTH)))
                    isContained = true;
                }
              }
              if (!isContained)
                throw new RepositoryException(textFormatter.notRestrictedValueError(property.getName()));
            }
          } else {
            // Other types match by equals against each choice value. A value whose getValue is
            // null skips the restriction check.
            if (value.getValue() != null) {
              boolean found = false;
              for (PropertyChoiceData choice : choiceValues) {
                if (value.getValue().equals(choice.getValue()))
                  found = true;
              }
              if (found == false)
                throw new RepositoryException(textFormatter.notRestrictedValueError(property.getName()));
            }
          }
        }
      }
    }

  }

  /**
   * Every property on the node needs a definition in the type, looked up by name. An UNDEFINED
   * property type passes; any other type must equal the definition's. A null property collection
   * passes.
   */
  public static void validatePropertyTypes(NodeData nodeData, Type type) throws NoSuchPropertyException, 
      RepositoryException {

    Collection<PropertyData> properties = nodeData.getProperties();
    if (properties != null) {

      for (PropertyData property : properties) {
        PropertyDefinitionData propDef = type.getData().getPropertyDefinition(property.getName());
        if (propDef == null)
          throw new NoSuchPropertyException(textFormatter.noPropertyDefinitionError(property.getName()));

        if (property.getType() != PropertyDefinition.UNDEFINED && property.getType() != propDef.getType())
          throw new RepositoryException(textFormatter.updatePropertiesTypeError(property.getName()));
      }
    }
  }

  /**
   * Nothing is checked unless mandatory. A mandatory property needs a value instance, and each
   * value must be non-null, except a BINARY value, which may be held by its binary name alone.
   */
  public static void validateMandatoryProperty(PropertyData property, boolean mandatory, int type)
      throws RepositoryException {
    if (mandatory) {

      if (!property.hasValueInstance()) {

        throw new RepositoryException(textFormatter.propertyRequiredError(property.getName()));
      }

      // A mandatory STRING whose string value is "" is rejected by the last check in this loop.
      Collection<PropertyValueData> values = property.getValues();
      for (PropertyValueData value : values) {

        if (value.getValue() == null) {

          // only a binary value may be held by its name alone
          if (type != PropertyDefinition.BINARY)
            throw new RepositoryException(textFormatter.propertyRequiredError(property.getName()));

          if (value.getBinaryName() == null)
            throw new RepositoryException(textFormatter.propertyRequiredError(property.getName()));

        }

        // empty strings don't count as a value
        if (type == PropertyDefinition.STRING && value.getStringValue() != null
            && (value.getStringValue().length()) == 0) {
          throw new RepositoryException(textFormatter.propertyRequiredError(property.getName()));
        }
      }
    }
  }

}
