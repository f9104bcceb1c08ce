package com.bea.content.spi.internal;

import com.bea.content.AuthorizationException;
import com.bea.content.BinaryValue;
import com.bea.content.Credentials;
import com.bea.content.ID;
import com.bea.content.NoSuchObjectClassException;
import com.bea.content.NoSuchPropertyChoiceException;
import com.bea.content.NoSuchPropertyDefinitionException;
import com.bea.content.NoSuchWorkflowException;
import com.bea.content.ObjectClass;
import com.bea.content.PathHelper;
import com.bea.content.PropertyChoice;
import com.bea.content.PropertyDefinition;
import com.bea.content.RepositoryException;
import com.bea.content.RepositoryId;
import com.bea.content.repo.i18n.RepoExceptionTextFormatter;
import com.bea.content.repo.internal.client.common.NestedHelper;
import com.bea.content.repo.internal.client.common.PropertyChoiceData;
import com.bea.content.repo.internal.client.common.PropertyDefinitionData;
import com.bea.content.repo.internal.client.common.Type;
import com.bea.content.repo.internal.client.common.TypeData;
import com.bea.p13n.util.debug.Debug;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.TimeZone;

/**
 * Internal class containing common utility methods for ObjectClass operations.
 */
public class ObjectClassOpsBase extends SPIBaseImpl implements Serializable {
  private static final long serialVersionUID = 9876234001782L;
  
  private static final RepoExceptionTextFormatter textFormatter = new RepoExceptionTextFormatter();
  /**
   * The default zone and locale are read once when the class is loaded. Later changes to the JVM
   * defaults do not affect calendars built here.
   */
  private static final TimeZone defaultTimeZone = TimeZone.getDefault();
  private static final Locale defaultLocale = Locale.getDefault();
  /**
   * The channel name is the class name with POSITION appended. It gates the ordering check and the
   * ordering messages.
   */
  private static final Debug positionDebug = Debug.getInstance(ObjectClassOpsBase.class.getName() + "POSITION");

  ObjectClassOpsBase(final Credentials credentials,
                     final Properties properties,
                     final RepositoryId repositoryId) {
    super(credentials, properties, repositoryId);
  }

  /**
   * Converts an ObjectClass into its repository Type representation.
   *
   * @param objectClass the object class.
   * @return the type.
   * @throws RepositoryException if the transformation fails.
   */
  protected Type constructType(final ObjectClass objectClass)
    throws RepositoryException {
    final Type type = new Type(repositoryId);
    final TypeData data = type.getData();

    // Convert the object class ids to Integer ids.
    final Integer longTypeId;
    // Each id is parsed separately so that a malformed id raises the exception type for the kind
    // of object it names: object class, property definition or workflow.
    try {
      longTypeId = getIntId(objectClass.getId());
    } catch (NumberFormatException e) {
      throw new NoSuchObjectClassException(textFormatter.illegalIdFormat(objectClass.getId().getUid()), e);
    }

    final Integer longParentTypeId;
    Integer primaryPropDefId;
    try {
      longParentTypeId = getIntId(objectClass.getParentObjectClassId());
      // This stays null when the object class has no primary property definition, and null is what
      // gets stored on the type.
      primaryPropDefId = null;
    } catch (NumberFormatException e) {
      throw new NoSuchObjectClassException(textFormatter.illegalIdFormat(objectClass.getParentObjectClassId().getUid()), e);
    }

    final Integer longWorkflowId;
    try {
      if (objectClass.getPrimaryPropertyDefinition() != null) {
        final PropertyDefinition primaryPropDef = objectClass.getPrimaryPropertyDefinition();
        primaryPropDefId = getIntId(primaryPropDef.getId());
      }
    } catch (NumberFormatException e) {
      throw new NoSuchPropertyDefinitionException(textFormatter.illegalIdFormat(objectClass.getPrimaryPropertyDefinition().getId().getUid()), e);
    }

    try {
      longWorkflowId = getIntId(objectClass.getWorkflowId());
    } catch (NumberFormatException e) {
      throw new NoSuchWorkflowException(textFormatter.illegalIdFormat(objectClass.getWorkflowId().getUid()), e);
    }

    data.setAbstract(objectClass.isAbstract());
    data.setId(longTypeId);
    data.setName(objectClass.getName());
    data.setParentId(longParentTypeId);
    data.setSearchable(objectClass.isSearchable());
    data.setDescription(objectClass.getDescription());
    data.setPath(PathHelper.removeFirst(objectClass.getPath()));
    data.setPrimaryPropertyDefinitionId(primaryPropDefId);
    data.setWorkflowId(longWorkflowId);

    // Add in the property definitions.
    final PropertyDefinition[] propertyDefs = objectClass.getPropertyDefinitions();
    // A null array leaves the type without property definitions. An empty array adds an empty
    // collection.
    if (propertyDefs != null) {
      // We now need to get and store the property definitions.
      final Collection<PropertyDefinitionData> defs = constructRepoPropertyDefinitions(propertyDefs, longTypeId);
      data.addPropertyDefinitions(defs);
    }

    return type;
  }

  /**
   * Reconstructs the ObjectClass presentation of a Type data object.
   *
   * @param type the type object.
   * @return The ObjectClass instance.
   * @throws AuthorizationException if the caller isn't authorized to perform this operation.
   * @throws RepositoryException    if there is an issue with creating the ObjectClass.
   */
  protected ObjectClass constructObjectClass(final Type type)
    throws AuthorizationException, RepositoryException {

    final String uid = type.getData().getId().toString();
    final String repoName = repositoryId.getName();
    final ID ocID = new ID(repoName, uid);
    // Reject a missing or empty repository name before any of the object class is built.
    if (ocID.getRepositoryName() == null || ocID.getRepositoryName().length() == 0) {
      throw new RepositoryException("New Object Class cannot be constructed without repository name: " + ocID);
    }

    final ObjectClass oc = new ObjectClass(ocID, type.getData().getName(), null, null, type.hasPropertyDefinitions(type.getData().getId()));
    oc.setNested(type.hasNested(type.getData().getId()));
    oc.setAbstract(type.getData().isAbstract());

    if (type.getData().getParentId() != null) {
      final String parentUid = type.getData().getParentId().toString();
      oc.setParentObjectClassId(new ID(repoName, parentUid));
    }
    oc.setDescription(type.getData().getDescription());
    oc.setSearchable(type.getData().isSearchable());
    oc.setPath(type.getData().getPath());
    // The creation and modification dates are put into calendars in the server's default time zone
    // and locale.
    final Calendar creationDate = getDefaultCalendar();
    creationDate.setTime(type.getData().getCreationDate());
    final Calendar modifiedDate = getDefaultCalendar();
    modifiedDate.setTime(type.getData().getModifiedDate());
    oc.setCreationDate(creationDate);
    oc.setModifiedDate(modifiedDate);

    // A workflow id that is null or 0 means no workflow, and the object class workflow id is left
    // unset.
    if (type.getData().getWorkflowId() != null && type.getData().getWorkflowId().intValue() != 0) {
      oc.setWorkflowId(new ID(repositoryId.getName(), String.valueOf(type.getData().getWorkflowId().toString())));
    }
    return oc;
  }

  /**
   * Used to construct the properties with Choices.
   *
   * @param defDatas the RepoPropertyDefinitionData instances
   * @return Property Definitions with Choices
   */
  protected PropertyDefinition[] constructPropertyDefinitions(final Collection<PropertyDefinitionData> defDatas) {
    final ArrayList<PropertyDefinition> defs = new ArrayList<>();
    for (final PropertyDefinitionData defData : defDatas) {
      defs.add(constructPropertyDefinition(defData));
    }
    return defs.toArray(new PropertyDefinition[defs.size()]);
  }

  /**
   * Used to construct the properties with Choices.
   *
   * @param data the PropertyDefinitionData
   * @return Property Definition with Choices
   */
  protected PropertyDefinition constructPropertyDefinition(final PropertyDefinitionData data) {
    final List<PropertyChoiceData> repoChoices = data.getPropertyChoices();
    // The array is sized to the repository list, and every iteration fills exactly one slot, so no
    // entry is left null.
    final PropertyChoice[] choices = new PropertyChoice[repoChoices.size()];

    int choiceCount = 0;
    int lastPosition = 0;
    for (final PropertyChoiceData repoChoice : repoChoices) {

      BinaryValue binaryValue = null;
      if (repoChoice.getBinaryContentType() != null && repoChoice.getBinaryName() != null) {
        binaryValue = new BinaryValue(repoChoice.getBinaryContentType(),
                                      repoChoice.getBinaryName(),
                                      repoChoice.getBinarySize(),
                                      null,
                                      repoChoice.getBinaryChecksum());

      }

      Calendar cal = null;
      // The stored timestamp is turned back into a calendar in the server's default zone and
      // locale.
      if (repoChoice.getDateValue() != null) {
        final Date date = new Date(repoChoice.getDateValue().getTime());
        cal = Calendar.getInstance(defaultTimeZone, defaultLocale);         
        cal.setTime(date);
      }

      final PropertyChoice choice = new PropertyChoice(new ID(repoChoice.getId().toString()),
                                                       binaryValue,
                                                       repoChoice.getBooleanValue(),
                                                       cal,
                                                       repoChoice.getDoubleValue(),
                                                       repoChoice.isDefaultValue(),
                                                       repoChoice.getLongValue(),
                                                       repoChoice.getStringValue());
      final int pos = repoChoice.getOrderedPosition();
      // A position of 0 or less is left unset on the choice, so it sorts after every positioned
      // choice.
      if (pos > 0) {
        choice.setOrderedPosition(pos);
        // The ordering check runs only when the POSITION debug channel is on, and it throws
        // IllegalStateException. With debug off, out-of-order input is accepted and the sort below
        // puts it in order.
        if (positionDebug.ON) {
          if (pos < lastPosition) {
            throw new IllegalStateException("PropertyChoice ordering not honored.  Last position: " + lastPosition + ", this position: " + pos);
          }
          lastPosition++;
        }
      } else {
        positionDebug.out("Encountered Property with unitialized ordering.");
      }
      choices[choiceCount++] = choice;
    }

    // Do this to ensure choices are ordered by position value.
    Arrays.sort(choices, PROPERTY_CHOICE_COMPARATOR);

    final PropertyDefinition def;
    // For a nested property the definition is built from the nested type id, and the choices built
    // above are not passed to it.
    if (NestedHelper.hasNested(data)) {
      final ID nestedId = new ID(repositoryId.getName(), data.getNestedTypeId().toString());
      // For nested props
      def = new PropertyDefinition(nestedId, new ID(data.getId().toString()), data.getName(),
                                   data.getType(), data.isMandatory(), data.isMultiValued(), data.getDescription());
    } else {
      def = new PropertyDefinition(choices,
                                   new ID(data.getId().toString()),
                                   data.getName(),
                                   data.getColumnName(),
                                   data.getType(),
                                   data.isReadOnly(),
                                   data.isRestricted(),
                                   data.isMandatory(),
                                   data.isMultiValued(),
                                   data.isPrimary(),
                                   data.getDescription());
    }
    def.setPropertyDefinitionType(data.getDefinitionType());
    def.setSearchable(data.isSearchable());
    // A property counts as sortable only when it maps to a non-empty column name.
    def.setSortable(data.getColumnName() != null && !data.getColumnName().equals(""));
    def.isNested(NestedHelper.isNested(data.getName()));
    return def;
  }

  /**
   * Used to construct the properties with Choices.
   *
   * @param defs the ObjectClass property definitions
   * @param typeId the Object Class ID.
   * @return Property Definition Data with Choices
   */
  protected Collection<PropertyDefinitionData> constructRepoPropertyDefinitions(final PropertyDefinition[] defs, final Integer typeId)
    throws RepositoryException {
    final ArrayList<PropertyDefinitionData> results = new ArrayList<>();
    for (final PropertyDefinition def : defs) {
      // The whole array is passed along so that a nested definition can check its siblings for
      // nested definitions already present.
      results.addAll(constructRepoPropertyDefinition(defs, def, typeId));
    }
    return results;
  }

  /**
   * Used to construct the properties with Choices.
   *
   * @param defs of prop definitions.
   * @param def the property definition.
   * @param typeId the object class id.
   * @return Property Definition Data with Choices
   * 
   * @throws NoSuchObjectClassException if the object class id is not a valid id.
   * @throws NoSuchPropertyDefinitionException if the property definition ID is not a valid id.
   * @throws NoSuchPropertyChoiceException if a property choice ID is not a valid id.
   * @throws RepositoryException if the additional nested property definitions cannot be constructed.
   */
  protected Collection<PropertyDefinitionData> constructRepoPropertyDefinition(final PropertyDefinition[] defs,
                                                                               final PropertyDefinition def,
                                                                               final Integer typeId)
  throws NoSuchPropertyDefinitionException, NoSuchObjectClassException, NoSuchPropertyChoiceException, RepositoryException {
    final Collection<PropertyDefinitionData> defDatas = new ArrayList<>();
    final PropertyDefinitionData defData = new PropertyDefinitionData();

    defData.setName(def.getName());
    defData.setColumnName(def.getReference());
    defData.setMandatory(def.isMandatory());
    defData.setMultiValued(def.isMultiValued());
    defData.setReadOnly(def.isReadOnly());
    defData.setRestricted(def.isRestricted());
    defData.setDescription(def.getDescription());
    defData.setType(def.getType());
    defData.setPrimary(def.isPrimary());
    defData.setSearchable(def.isSearchable());
    defData.setTypeId(typeId);
    defData.setDefinitionType(def.getPropertyDefinitionType());

    try {
      defData.setId(getIntId(def.getId()));
    } catch (NumberFormatException e) {
      throw new NoSuchPropertyDefinitionException(textFormatter.illegalIdFormat(def.getId().getUid()), e);
    }

    final PropertyChoice[] choices = def.getPropertyChoices();
    defData.addPropertyChoices(constructRepoPropertyChoices(choices, def));

    // A nested object class id of 0 is treated as having no nested type. In that case no nested
    // type id or nested definitions are set.
    if (NestedHelper.hasNested(def) && getIntId(def.getNestedObjectClassId()).intValue() != 0) {
      try {
        defData.setNestedTypeId(getIntId(def.getNestedObjectClassId()));
      } catch (NumberFormatException e) {
        throw new NoSuchObjectClassException(textFormatter.illegalIdFormat(def.getNestedObjectClassId().getUid()), e);
      }
      // Nested definitions are generated only when the sibling array does not already contain
      // them, so they are not added twice. They are added ahead of this definition's own data.
      if (!NestedHelper.nestedDefsPresent(defs, def.getName())) {
        defDatas.addAll(NestedHelper.constructNestedRepoPropertyDefinitions(defData, typeId, repositoryId));
      }
    }
    defDatas.add(defData);
    return defDatas;
  }

  /**
   * Used to construct the repository data of a property choice.
   *
   * @param defData the property definition data
   * @param choice the property choice.
   * @param position an integer specifying the ordering position.
   * @return the property choice data
   */
  protected PropertyChoiceData constructRepoPropertyChoice(final PropertyDefinition defData, final PropertyChoice choice, final int position)
  throws NoSuchPropertyChoiceException {
    final PropertyChoiceData choiceData = new PropertyChoiceData();

    try {
      choiceData.setId(getIntId(choice.getId()));
    } catch (NumberFormatException ne) {
      throw new NoSuchPropertyChoiceException(textFormatter.illegalIdFormat(choice.getId().getUid()), ne);
    }
    // Binary fields are copied only for property type 5 when a binary value is present. For any
    // other type, a binary value on the choice is dropped.
    if (defData.getType() == PropertyDefinition.BINARY && choice.getBinaryValue() != null) {
      choiceData.setBinaryContentType(choice.getBinaryValue().getContentType());
      choiceData.setBinaryName(choice.getBinaryValue().getName());
      choiceData.setBinarySize(choice.getBinaryValue().getSize());
      choiceData.setBinaryChecksum(choice.getBinaryValue().getChecksum());
      choiceData.setChecksumManuallySet(choice.getBinaryValue().isChecksumManuallySet());
      choiceData.setBinaryValue(choice.getBinaryValue().getValue());
    }
    choiceData.setBooleanValue(choice.getBooleanValue());
    if (choice.getCalendarValue() != null) {
      // Only the instant in epoch millis is kept. The calendar's time zone is not stored.
      choiceData.setDateValue(new Timestamp(choice.getCalendarValue().getTimeInMillis()));
    } else {
      choiceData.setDateValue(null);
    }
    choiceData.setDefaultValue(choice.isDefault());
    choiceData.setDoubleValue(choice.getDoubleValue());
    choiceData.setLongValue(choice.getLongValue());
    choiceData.setStringValue(choice.getStringValue());
    // The position comes from the caller, and 0 is stored as given.
    choiceData.setOrderedPosition(position);
    return choiceData;
  }

  /**
   * This helper method is used to both construct the property choice data objects and also to
   * assign an orderedPosition to the PropertyChoice if it does not already have one.
   *
   * @param choices choices
   * @param def prop def
   * @return the list of new choices
   *
   * @throws NoSuchPropertyChoiceException if the property choice is invalid.
   */
  protected List<PropertyChoiceData> constructRepoPropertyChoices(final PropertyChoice[] choices,
                                                                  final PropertyDefinition def)
  throws NoSuchPropertyChoiceException {
    final List<PropertyChoiceData> choicesData = new ArrayList<>();
    if (choices != null) {
      // Numbering starts at 1. A choice with a set position resets the counter, and each following
      // unset choice takes the next number. After sorting, set positions 2 and 5 followed by two
      // unset choices yield 2, 5, 6, 7.
      int position = 1;
      final List<PropertyChoice> orderedChoices = Arrays.asList(choices);
      // Arrays.asList writes through to the given array, so this sort also reorders the caller's
      // choices array in place. The sort is stable, so unset choices keep their input order.
      Collections.sort(orderedChoices, PROPERTY_CHOICE_COMPARATOR);
      for (final PropertyChoice choice : orderedChoices) {
        if (choice.getOrderedPosition() == 0) {
          positionDebug.out("Ordering " + choice + " to position " + position);
        } else {
          position = choice.getOrderedPosition();
          positionDebug.out("Position already set on PropertyChoice to " + choice.getOrderedPosition());
        }
        choicesData.add(constructRepoPropertyChoice(def, choice, position));
        position++;
      }
    }
    return choicesData;
  }

  private static final class PropertyChoiceComparator implements Comparator<PropertyChoice> {
    /**
     * Compares the property choices by ordered position.
     * An unset position (0) is treated as just larger than the other choice's position.
     *
     * @param obj1 a choice.
     * @param obj2 another choice.
     *
     * @return {@link Integer#compareTo(Integer)}.
     */
    @Override
    public int compare(final PropertyChoice obj1, final PropertyChoice obj2) {
      // Null choices and unset positions both count as 0. When exactly one side is 0 it is treated
      // as one past the other, so unset choices always sort after set ones. For example, positions
      // 3 and 0 compare as 3 and 4. Two unset choices compare equal.
      int op1 = obj1 == null ? 0 : obj1.getOrderedPosition();
      int op2 = obj2 == null ? 0 : obj2.getOrderedPosition();
      if (op1 != op2) {
        if (op1 == 0) {
          op1 = op2 + 1;
        } else if (op2 == 0) {
          op2 = op1 + 1;
        }
      }
      return Integer.valueOf(op1).compareTo(op2);
    }
  }

  /**
   * Get a calendar in the server's timezone.
   *
   * @return a calendar initialized for the server TimeZone.
   */
  protected static Calendar getDefaultCalendar() {          
    return Calendar.getInstance(defaultTimeZone, defaultLocale);
  }  

  /**
   * This is declared after the comparator class, but it is used only at call time, so it is
   * already initialized when any method runs.
   */
  private static final Comparator<PropertyChoice> PROPERTY_CHOICE_COMPARATOR = new PropertyChoiceComparator();
}
