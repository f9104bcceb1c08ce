/*
 * Stores content types in the repository together with their property definitions and property
 * choices, using static DAO calls that all share the RepoEnviron held by the base class. Reads
 * return a TypeData and, when cascade loading is asked for, attach its definitions and choices.
 * Writes keep an order: the type's primary-definition link is cleared before definition rows are
 * inserted or deleted and is set again afterwards, and choice rows are deleted before their
 * definitions and inserted after them. An update compares the stored and submitted definitions,
 * writes the differences, then copies the result into subtypes found under the old path and into
 * container types that nest this type, flushing their cache entries. Binary choice values are
 * written through an MD5 digest stream, so checksums are computed from the bytes that were stored.
 */
package com.bea.content.repo.internal.server.persister;

import com.bea.content.BinaryHelper;
import com.bea.content.NoSuchObjectClassException;
import com.bea.content.NoSuchPropertyChoiceException;
import com.bea.content.NoSuchPropertyDefinitionException;
import com.bea.content.ObjectClassExistsException;
import com.bea.content.ObjectClassInUseException;
import com.bea.content.PathHelper;
import com.bea.content.PropertyDefinition;
import com.bea.content.RepositoryException;
import com.bea.content.federated.internal.CMTempFile;
import com.bea.content.internal.server.dao.Environ;
import com.bea.content.internal.server.dao.io.NonResettableDigestInputStream;
import com.bea.content.repo.internal.client.common.NestedHelper;
import com.bea.content.repo.internal.client.common.PropertyChoiceData;
import com.bea.content.repo.internal.client.common.PropertyDefinitionData;
import com.bea.content.repo.internal.client.common.Type;
import com.bea.content.repo.internal.client.common.TypeData;
import com.bea.content.repo.internal.server.common.CacheHelper;
import com.bea.content.repo.internal.server.common.RepoEnviron;
import com.bea.content.repo.internal.server.common.TypeValidator;
import com.bea.content.repo.internal.server.dao.PropertyChoiceDao;
import com.bea.content.repo.internal.server.dao.PropertyDefinitionDao;
import com.bea.content.repo.internal.server.dao.TypeDao;
import com.bea.content.spi.QueryCriteria;
import com.bea.content.spi.QueryResult;
import com.bea.p13n.util.debug.Debug;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * JDBC implementation of ITypePersister; it holds no state of its own beyond the environment and
 * text formatter inherited from JDBCBasePersister.
 */
public class JDBCTypePersister
  extends JDBCBasePersister
  implements ITypePersister
{
  /**
   * Debug channel named after the class with a "POSITION" suffix, used only to log when a choice
   * with ordered position 0 is given a position on load.
   */
  private static final Debug positionDebug =
    Debug.getInstance(JDBCTypePersister.class.getName() + "POSITION");
  /**
   * Name of the database sequence that supplies new property choice ids.
   */
  private static final String PROPERTY_CHOICE_SEQUENCE = "PROPERTY_CHOICE_ID_SEQUENCE";

  public JDBCTypePersister(RepoEnviron env)
  {
    super(env);
  }

  /**
   * The cascadeLoad flag is not used here; the DAO result is returned as is, and may be null when
   * no type has that name.
   */
  @Override
  public TypeData findByName(String name, boolean cascadeLoad)
    throws RepositoryException
  {
    return TypeDao.findByName(this.env, name);
  }

  @Override
  public TypeData findByPrimaryKey(Integer id, boolean cascadeLoad)
    throws RepositoryException
  {
    // Unlike findByName, a missing id is reported by throwing NoSuchObjectClassException rather
    // than by returning null.
    TypeData data = TypeDao.findByPrimaryKey(this.env, id);
    if (data == null)
    {
      throw new NoSuchObjectClassException(this.textFormatter.noSuchObjectClassError(id.toString()));
    }

    if (cascadeLoad)
    {
      // Definitions and choices for the whole type are fetched with one query each and then
      // matched in memory, rather than one choice query per definition.
      Collection<PropertyDefinitionData> defs =
        PropertyDefinitionDao.findByType(this.env, data.getId());

      Collection<PropertyChoiceData> choices =
        PropertyChoiceDao.findByType(this.env, data.getId());

      for (PropertyDefinitionData def : defs)
      {
        // newPosition restarts at 1 for each definition, but the inner loop walks every choice of
        // the type. Only the first definition's pass therefore sees zero positions. For example,
        // with two definitions and choices at positions [0, 5, 0], the first pass sets [1, 5, 2]
        // and the second pass changes nothing. With no definitions, no choice is renumbered.
        int newPosition = 1;
        for (PropertyChoiceData choice : choices)
        {
          if(choice.getOrderedPosition() == 0)
          {
            choice.setOrderedPosition(newPosition);
            positionDebug.out("Encountered Property with unitialized ordering... new ordered position: ",newPosition);
            newPosition++;
          }
          // A choice is attached only to the definition whose id matches its property definition
          // id; choices that match no definition are not attached anywhere.
          if (choice.getPropertyDefinitionId().equals(def.getId()))
          {

            def.addPropertyChoice(choice);
          }
        }

        // The primary flag is derived from the type row's primary definition id, so at most one
        // loaded definition is marked primary.
        if ((data.getPrimaryPropertyDefinitionId() != null) &&
            (data.getPrimaryPropertyDefinitionId().equals(def.getId())))
        {
          def.setPrimary(true);
        }
      }

      data.addPropertyDefinitions(defs);
    }

    return data;
  }

  @Override
  public Collection<Integer> findByNestedTypeIds(Collection<Integer> ids)
    throws RepositoryException
  {
    return PropertyDefinitionDao.findByNestedTypeIds(this.env, ids);
  }

  @Override
  public Collection<TypeData> getTypeHierarchy(String path)
    throws RepositoryException
  {
    return TypeDao.getTypeHierarchy(this.env, path);
  }

  @Override
  public void create(TypeData data)
    throws ObjectClassExistsException, RepositoryException
  {
    // The primary id is held back because the type row is created before its definition rows
    // exist. It is written in a second update once the definitions are inserted.
    Integer primaryId = data.getPrimaryPropertyDefinitionId();

    if (primaryId != null)
    {
      data.setPrimaryPropertyDefinitionId(null);
    }

    TypeDao.create(this.env, data);
    PropertyDefinitionDao.insert(this.env, data.getPropertyDefinitions());

    if (primaryId != null)
    {
      data.setPrimaryPropertyDefinitionId(primaryId);
      TypeDao.update(this.env, data);
    }

    // Choices are inserted only after their definitions, and their binary values are streamed
    // afterwards with the choice ids that now exist.
    PropertyChoiceDao.insert(this.env, data.getPropChoiceData());
    updateBinaryChoiceValues(data.getPropChoiceData());
  }

  @Override
  public void update(TypeData data)
    throws RepositoryException, NoSuchObjectClassException, ObjectClassExistsException, ObjectClassInUseException
  {
    // The stored state comes from the type cache when its definitions are loaded there; otherwise
    // it is loaded with cascade and cached. It is the baseline that every comparison below is made
    // against.
    Type oldType = loadTypeAndPropertyDefinitions(data.getId());
    TypeData oldData = oldType.getData();
    boolean rename = false;

    // A name change counts as a rename. validateName is called for its duplicate-name check, and
    // the NoSuchObjectClassException it may throw is swallowed so that a free name lets the update
    // go on.
    if (!data.getName().equals(oldData.getName()))
    {
      rename = true;
      try
      {
        TypeValidator.validateName(this.env, data);
      }
      catch (NoSuchObjectClassException e)
      {
        // no type with the new name exists, so the rename is allowed
      }

    }

    // Instances are checked only when the type changes from concrete to abstract, not in the other
    // direction.
    if ((data.isAbstract()) && (!oldData.isAbstract())) {
      TypeValidator.validateInstancesForUpdateAbstract(this.env, data.getId());
    }

    // The type row is written without a primary definition first, so that definitions can be
    // deleted or replaced while nothing points at them. The primary is recomputed from the
    // isPrimary flags in updatePropertyDefsAndChoices and written by the final TypeDao.update.
    if (data.getPrimaryPropertyDefinitionId() != null)
    {
      data.setPrimaryPropertyDefinitionId(null);
      TypeValidator.validatePrimaryProperty(data);
      TypeDao.update(this.env, data);
    }

    // Starts the path as the type name alone; a parent's path is put in front of it below once the
    // parent has been validated.
    String path = PathHelper.addFirst(data.getName(), null);
    Type parentType = TypeValidator.validateParentId(this.env, data);

    boolean typeExtended = false;
    // Subtypes are looked up by the stored (old) path, so they are still found when the type is
    // being renamed.
    Collection<TypeData> typeHierarchy = getTypeHierarchy(oldData.getPath());

    if (typeHierarchy.size() > 0) {
      typeExtended = true;
    }

    // Collects this type, every subtype and every direct or indirect container type, so that
    // instance checks and subtype checks cover every type that this change affects.
    List<Integer> childIds = new ArrayList();
    childIds.add(data.getId());
    for (TypeData childType : typeHierarchy)
    {
      childIds.add(childType.getId());
    }

    childIds.addAll(getContainerTypes(data.getId(), true));

    boolean nodeExists = TypeValidator.checkInstancesForTypes(this.env, childIds);

    // Both checks receive nodeExists, so a rename or a parent change can depend on whether any
    // instance of an affected type exists.
    TypeValidator.validateRename(data, oldData, nodeExists);
    TypeValidator.validateParentTypeChanged(data, oldData, nodeExists);

    if (parentType != null)
    {
      path = PathHelper.addFirst(parentType.getData().getPath(), path);
      // Parent definitions are loaded so that updatePropertyDefsAndChoices can compare against
      // them and copy them when the parent changes.
      parentType.loadPropertyDefinitions(false);
    }

    data.setPath(path);

    // Only the other affected types are kept here, for the check that a newly added definition
    // name is not already used by one of them.
    Collection<Integer> subTypeIds = new ArrayList(childIds);
    subTypeIds.remove(data.getId());

    // Returns the id of the single definition flagged primary among the kept and added
    // definitions, or null when none is flagged.
    Integer primaryId = updatePropertyDefsAndChoices(data, oldData,
                                                     parentType, nodeExists, typeExtended, subTypeIds);

    if (primaryId != null)
    {
      data.setPrimaryPropertyDefinitionId(primaryId);
    }

    TypeDao.update(this.env, data);

    // Subtypes are brought in line only after this type's own rows are written, because
    // propagation reads the new definitions and their stored choice bytes.
    if (typeExtended)
    {
      propagateInheritedDefinitionChanges(data, oldData, typeHierarchy);

      if (rename)
      {
        // Paths of subtypes under the old prefix are rewritten to the new prefix. The whole type
        // cache for the repository is then flushed, since cached entries may still hold the old
        // paths.
        TypeDao.updatePaths(this.env, oldData.getPath(), data.getPath());
        CacheHelper.flushTypeCache(this.env.getRepositoryId().getName());
      }

    }

    // Container types are looked up again after the definitions are written, and the propagation
    // reads the definitions just stored.
    Collection<Integer> containerIds =
      getContainerTypes(data.getId(), true);

    if (containerIds.size() > 0)
    {
      propagateNestedDefinitionChanges(data, oldData, containerIds);
    }
  }

  /**
   * Compares the stored and submitted definitions by id and sorts them into remove, update and add
   * lists, for definitions and for choices, then writes the changes. Definition type 1 is given to
   * new definitions, 2 to definitions copied from a parent, and 3 to a type-2 definition that has
   * been changed locally. Returns the id of the one definition flagged primary, or null.
   */
  private Integer updatePropertyDefsAndChoices(TypeData newData, TypeData oldData, Type parentType, boolean nodeExists, boolean typeExtended, Collection<Integer> childIds)
    throws RepositoryException
  {
    boolean parentChanged = TypeValidator.parentChanged(oldData, newData);

    PropertyDefinitionData[] oldDefs =
      oldData.getPropertyDefinitions()
        .toArray(new PropertyDefinitionData[oldData.getPropertyDefinitions().size()]);

    // Both arrays are sorted with the definitions' natural ordering, so each pass below visits
    // them in that order.
    Arrays.sort(oldDefs);

    PropertyDefinitionData[] newDefs =
      newData.getPropertyDefinitions()
        .toArray(new PropertyDefinitionData[newData.getPropertyDefinitions().size()]);

    Arrays.sort(newDefs);

    List<PropertyDefinitionData> allDefs = new ArrayList();
    List<PropertyDefinitionData> addDefs = new ArrayList();
    List<Integer>                removeDefs = new ArrayList();
    List<PropertyDefinitionData> updateDefs = new ArrayList();

    List<PropertyChoiceData> addChoices = new ArrayList();
    List<Integer>            removeChoices = new ArrayList();
    List<PropertyChoiceData> updateChoices = new ArrayList();

    Integer primaryId = null;

    for (PropertyDefinitionData oldDef : oldDefs)
    {
      boolean found = false;
      PropertyDefinitionData newDef = null;

      for (PropertyDefinitionData def : newDefs)
      {
        // New definitions without an id are new and cannot match a stored one; they are handled in
        // the second pass.
        if ((def.getId() == null) ||
            (!def.getId().equals(oldDef.getId())))
          continue;
        found = true;
        newDef = def;
        break;
      }

      if (!found)
      {
        // Skips an old definition that was already queued for removal, for example as a nested
        // member of a definition removed earlier in this pass.
        if (removeDefs.contains(oldDef.getId())) {
          continue;
        }

        // A missing type-2 definition may be dropped only when the parent is changing. Otherwise
        // removing it is refused with the error for inherited definitions.
        if ((oldDef.getDefinitionType() == 2) && (!parentChanged))
        {
          throw new RepositoryException(this.textFormatter.removeInheritedPropDefError(oldDef.getName(),
                                                                                      newData.getName()));
        }

        // No definition may be removed while an instance of any affected type exists.
        if (nodeExists)
        {
          throw new RepositoryException(this.textFormatter.removeDefFromExistingNodeError(newData.getName(),
                                                                                         oldDef.getName()));
        }

        TypeValidator.validateNestedPropDefForDelete(oldDef.getName());

        // Removing a definition that holds nested definitions also queues every flattened nested
        // definition and its choices.
        if (NestedHelper.hasNested(oldDef))
        {
          Collection<PropertyDefinitionData> nestedDefs =
            NestedHelper.getAllNestedPropertyDefinitions(oldData.getPropertyDefinitions(), oldDef.getName());

          for (PropertyDefinitionData nestedDef : nestedDefs)
          {
            removeDefs.add(nestedDef.getId());
            populateRemovedChoices(nestedDef, removeChoices);
          }

          removeDefs.add(oldDef.getId());
        }
        else {
          removeDefs.add(oldDef.getId());
        }

        populateRemovedChoices(oldDef, removeChoices);
      }
      else {
        // Definitions of type 1, or any definition when the type has a parent, go through the
        // change checks. A type-2 or type-3 definition with no parent is instead dropped with its
        // choices and nested members, which is what happens when the parent is removed.
        if (((newDef.getDefinitionType() != 2) && (newDef.getDefinitionType() != 3)) || (parentType != null)) {
          TypeValidator.validateDefChange(newDef, oldDef, nodeExists, typeExtended, parentType);

          if (!oldDef.equals(newDef))
          {
            // A changed copy from the parent becomes type 3. A type-3 definition that again equals
            // the parent's definition of the same name, ignoring ids, goes back to type 2. For
            // example, editing the description of an inherited "title" moves it from 2 to 3, and
            // undoing the edit moves it back to 2.
            if (newDef.getDefinitionType() == 2)
            {
              newDef.setDefinitionType(3);
            }
            else if ((newDef.getDefinitionType() == 3) && (parentType != null))
            {
              if (newDef.equalsWithoutId(parentType.getData().getPropertyDefinition(newDef.getName())))
              {
                newDef.setDefinitionType(2);
              }
            }

            // The type id is set again so the updated row stays owned by this type.
            newDef.setTypeId(newData.getId());
            updateDefs.add(newDef);

            Collection<PropertyChoiceData> oldChoices = oldDef.getPropertyChoices();
            Collection<PropertyChoiceData> newChoices = newDef.getPropertyChoices();

            // Choices are compared only for definitions that differ from their stored version; an
            // unchanged definition keeps its choices untouched.
            populateUpdatedPropertyChoices(newDef.getId(), oldChoices, newChoices, addChoices, removeChoices, updateChoices);
          }

          allDefs.add(newDef);
        }
        else
        {
          if (NestedHelper.hasNested(oldDef))
          {
            Collection<PropertyDefinitionData> nestedDefs =
              NestedHelper.getAllNestedPropertyDefinitions(oldData.getPropertyDefinitions(), oldDef.getName());

            for (PropertyDefinitionData nestedDef : nestedDefs)
            {
              removeDefs.add(nestedDef.getId());
              populateRemovedChoices(nestedDef, removeChoices);
            }
          }
          else
          {
            removeDefs.add(oldDef.getId());
          }

          populateRemovedChoices(oldDef, removeChoices);
        }

        boolean cascadeDelete = false;

        // When the nested type is swapped for another or cleared, the flattened members of the old
        // nested type are removed. The definition itself is taken out of that set so that it
        // stays.
        if ((newDef.getNestedTypeId() != null) && (oldDef.getNestedTypeId() != null) && (!newDef.getNestedTypeId().equals(oldDef.getNestedTypeId())))
        {
          cascadeDelete = true;
        }
        else if ((newDef.getNestedTypeId() == null) && (oldDef.getNestedTypeId() != null))
        {
          cascadeDelete = true;
        }

        if (cascadeDelete)
        {
          Collection<PropertyDefinitionData> nestedDefs =
            NestedHelper.getAllNestedPropertyDefinitions(oldData.getPropertyDefinitions(), oldDef.getName());

          nestedDefs.remove(oldDef);

          for (PropertyDefinitionData nestedDef : nestedDefs)
          {
            removeDefs.add(nestedDef.getId());
            populateRemovedChoices(nestedDef, removeChoices);
          }
        }
      }

    }

    for (PropertyDefinitionData newDef : newDefs)
    {
      boolean found = false;

      for (PropertyDefinitionData oldDef : oldDefs)
      {
        // Matches by id against stored definitions. A new definition with a null id never matches
        // and is treated as added.
        if (oldDef.getId().equals(newDef.getId()))
        {
          found = true;
          break;
        }
      }

      if (found)
        continue;
      // New definitions are registered against the type id and marked type 1, and all their
      // choices are queued for insert.
      sequencePropertyDefinition(newDef, oldData.getId());
      newDef.setDefinitionType(1);
      addDefs.add(newDef);
      allDefs.add(newDef);
      addChoices.addAll(newDef.getPropertyChoices());
    }

    // The added definitions are checked against the definitions already stored on subtypes and
    // container types, passed in as childIds.
    TypeValidator.checkSubTypesForPropertyDefinitions(addDefs, PropertyDefinitionDao.findByTypeIds(this.env, childIds));

    // When the type moves to a new parent, every parent definition is copied in as type 2. A copy
    // whose name is already used by a kept or added definition is refused.
    if ((parentChanged) && (parentType != null))
    {
      List<String> defNames = new ArrayList();

      for (PropertyDefinitionData def : allDefs)
      {
        defNames.add(def.getName());
      }

      for (PropertyDefinitionData parentDef : parentType.getData().getPropertyDefinitions())
      {
        if (defNames.contains(parentDef.getName()))
        {
          throw new RepositoryException(this.textFormatter.childTypeDuplicateDefNameError(newData.getName(),
                                                                                         parentDef.getName()));
        }

        sequencePropertyDefinition(parentDef, newData.getId());

        parentDef.setDefinitionType(2);
        addChoices.addAll(parentDef.getPropertyChoices());
        addDefs.add(parentDef);
      }
    }

    // Only the kept and added definitions are scanned for the primary flag; a second flagged
    // definition causes an error instead of being silently dropped.
    for (PropertyDefinitionData def : allDefs)
    {
      TypeValidator.validateNested(this.env, def);

      if (def.isPrimary())
      {
        if (primaryId == null)
        {
          primaryId = def.getId();
        }
        else
        {
          throw new RepositoryException(this.textFormatter.primaryPropertyDefinitionError());
        }
      }
    }

    // Deletes run choices first, then definitions; inserts run definitions first, then choices, so
    // that no choice row is left without its definition at any step.
    PropertyChoiceDao.delete(this.env, removeChoices);

    PropertyDefinitionDao.delete(this.env, removeDefs);

    PropertyDefinitionDao.update(this.env, updateDefs);
    PropertyChoiceDao.update(this.env, updateChoices);

    PropertyDefinitionDao.insert(this.env, addDefs);
    PropertyChoiceDao.insert(this.env, addChoices);
    ArrayList<PropertyChoiceData> choices = new ArrayList();
    choices.addAll(addChoices);
    choices.addAll(updateChoices);
    // Binary values are written for both added and updated choices, so a replaced binary on an
    // existing choice is stored as well.
    updateBinaryChoiceValues(choices);

    return primaryId;
  }

  /**
   * Copies this type's definitions into each subtype as type-2 definitions. A subtype definition
   * is matched by the new name, then by the old name to follow a rename, and is created when
   * neither exists. Subtype definitions of type 3 are left as they are, and an error is raised if
   * the parent definition they override has changed. All rows are written in one batch after every
   * subtype is processed.
   */
  private void propagateInheritedDefinitionChanges(TypeData newData, TypeData oldData, Collection<TypeData> typeHierarchy)
    throws RepositoryException
  {
    List<PropertyDefinitionData> addDefs = new ArrayList();
    List<PropertyDefinitionData> updateDefs = new ArrayList();
    List<PropertyChoiceData> addChoices = new ArrayList();
    List<Integer> removeDefs = new ArrayList();
    List<Integer> removeChoices = new ArrayList();
    List<String> removeDefNames = new ArrayList();

    // Names of parent definitions that no longer exist; only subtype type-2 definitions with these
    // names are deleted further down.
    for (PropertyDefinitionData oldParentDef : oldData.getPropertyDefinitions())
    {
      PropertyDefinitionData parentDef = newData.getPropertyDefinition(oldParentDef.getId());
      if (parentDef == null)
      {
        removeDefNames.add(oldParentDef.getName());
      }
    }

    for (TypeData typeData : typeHierarchy)
    {
      // A fresh Type is built around each subtype row and its definitions are loaded, so the
      // cached Type objects are not changed while the rows are rewritten.
      Type type = new Type(this.env.getRepositoryId());
      type.setData(typeData);
      type.loadPropertyDefinitions(false);

      List<Integer> foundChildDefs = new ArrayList();

      for (PropertyDefinitionData parentDef : newData.getPropertyDefinitions())
      {
        PropertyDefinitionData childDef =
          type.getData().getPropertyDefinition(parentDef.getName());

        boolean add = false;

        if (childDef == null)
        {
          PropertyDefinitionData oldParentDef = oldData.getPropertyDefinition(parentDef.getId());

          if (oldParentDef != null)
          {
            // Falls back to the old name so that a renamed parent definition updates the subtype's
            // existing row instead of adding a second row.
            childDef = type.getData().getPropertyDefinition(oldParentDef.getName());
          }

          if (childDef == null)
          {
            childDef = new PropertyDefinitionData();
            sequencePropertyDefinition(childDef, type.getData().getId());
            add = true;
          }

        }

        if (!add)
        {
          foundChildDefs.add(childDef.getId());
        }

        // Every copied attribute is taken from the parent, and the subtype's choices are replaced
        // as a whole: all old choice ids are queued for deletion and the parent's choices are
        // cloned in with new ids.
        if (childDef.getDefinitionType() != 3)
        {
          childDef.setColumnName(parentDef.getColumnName());
          childDef.setDefinitionType(2);
          childDef.setDescription(parentDef.getDescription());
          childDef.setMandatory(parentDef.isMandatory());
          childDef.setMultiValued(parentDef.isMultiValued());
          childDef.setName(parentDef.getName());
          childDef.setNestedTypeId(parentDef.getNestedTypeId());
          childDef.setReadOnly(parentDef.isReadOnly());
          childDef.setRestricted(parentDef.isRestricted());
          childDef.setType(parentDef.getType());
          childDef.setSearchable(parentDef.isSearchable());

          for (PropertyChoiceData choice : childDef.getPropertyChoices())
          {
            removeChoices.add(choice.getId());
          }

          childDef.removePropertyChoices(childDef.getPropertyChoices());

          for (PropertyChoiceData choice : parentDef.getPropertyChoices())
          {
            if(choice.getBinaryValue() != null)
            {
              // A parent choice that has a binary value gets a fresh stream read back from storage
              // for its id before cloning, so the clone carries the stored bytes.
              choice.setBinaryValue(getPropertyChoiceBytes(choice.getId(), false));
            }
            try
            {
              PropertyChoiceData childChoice = (PropertyChoiceData)choice.clone();
              sequencePropertyChoice(childChoice, childDef.getId());
              addChoices.add(childChoice);
              childDef.addPropertyChoice(childChoice);
            }
            catch (CloneNotSupportedException e)
            {
              // choices that cannot be cloned are not copied
            }
          }

          if (add)
          {
            addDefs.add(childDef);
          }
          else
          {
            updateDefs.add(childDef);
          }

        }

        else if (!parentDef.equalsWithoutId(oldData.getPropertyDefinition(parentDef.getName())))
        {
          throw new RepositoryException(
            this.textFormatter.updateParentDefOverriddenBySubTypeError(
              newData.getName(),
              parentDef.getName(),
              type.getData().getName()));
        }

      }

      // Subtype definitions not matched above are checked for removal; a definition is deleted
      // only if it is type 2 and its name is among the parent definitions that were removed.
      Collection<PropertyDefinitionData> childDefs = type.getData().getPropertyDefinitions();

      childDefs.removeAll(foundChildDefs);

      for (PropertyDefinitionData childDef : childDefs)
      {
        if ((childDef.getDefinitionType() == 2) &&
            (!foundChildDefs.contains(childDef.getId())) &&
            (removeDefNames.contains(childDef.getName())))
        {
          removeDefs.add(childDef.getId());

          for (PropertyChoiceData choice : childDef.getPropertyChoices())
          {
            removeChoices.add(choice.getId());
          }

        }

      }

      // The subtype's cache entry is flushed because its definitions are about to change in the
      // database.
      CacheHelper.flushTypeCacheEntry(this.env.getRepositoryId().getName(), 
                                      type.getData().getId(), 
                                      type.getData().getName());
    }

    // Unlike updatePropertyDefsAndChoices, inserts and updates run before deletes here. Binary
    // values are written only for the newly cloned choices.
    PropertyDefinitionDao.insert(this.env, addDefs);
    PropertyChoiceDao.insert(this.env, addChoices);
    PropertyDefinitionDao.update(this.env, updateDefs);
    updateBinaryChoiceValues(addChoices);
    PropertyChoiceDao.delete(this.env, removeChoices);
    PropertyDefinitionDao.delete(this.env, removeDefs);
  }

  /**
   * Mirrors this type's definitions into every container type whose definitions nest it. Each copy
   * is named after the container's nesting definition, so a container definition "address" nesting
   * a type with "city" gets "address.city". All attributes, including the definition type, are
   * copied, choices are replaced with clones, and container definitions under the prefix that
   * match nothing are removed.
   */
  private void propagateNestedDefinitionChanges(TypeData newData, TypeData oldData, Collection<Integer> containerIds)
    throws RepositoryException
  {
    List<PropertyDefinitionData> addDefs = new ArrayList();
    List<PropertyDefinitionData> updateDefs = new ArrayList();
    List<PropertyChoiceData> addChoices = new ArrayList();
    List<Integer> removeDefs = new ArrayList();
    List<Integer> removeChoices = new ArrayList();

    for (Integer id : containerIds)
    {
      Type containerType = new Type(this.env.getRepositoryId());
      // Each container is read with findByPrimaryKey on a new Type rather than from the cache, and
      // then its definitions are loaded.
      containerType = containerType.findByPrimaryKey(id);
      containerType.loadPropertyDefinitions(false);

      List<String> nestedNames = new ArrayList();

      // Collects the names of the container definitions whose nested type is this type; each name
      // becomes a prefix for the flattened copies.
      for (PropertyDefinitionData propDef : containerType.getData().getPropertyDefinitions())
      {
        if ((propDef.getNestedTypeId() != null) &&
            (propDef.getNestedTypeId().equals(newData.getId())))
        {
          nestedNames.add(propDef.getName());
        }

      }

      assert (nestedNames.size() > 0);

      ArrayList<Integer> foundContainerDefs = new ArrayList();

      for (PropertyDefinitionData nestedDef : newData.getPropertyDefinitions())
      {
        for (String nestedName : nestedNames)
        {
          PropertyDefinitionData containerDef =
            containerType.getData().getPropertyDefinition(nestedName + "." + nestedDef.getName());

          boolean add = false;

          if (containerDef == null)
          {
            // If "prefix.newName" is not found, "prefix.oldName" is tried next, so a renamed
            // nested definition keeps its existing container row.
            PropertyDefinitionData oldNestedDef = oldData.getPropertyDefinition(nestedDef.getId());

            if (oldNestedDef != null)
            {
              containerDef =
                containerType.getData().getPropertyDefinition(nestedName + "." + oldNestedDef.getName());
            }

            if (containerDef == null)
            {
              containerDef = new PropertyDefinitionData();
              sequencePropertyDefinition(containerDef, containerType.getData().getId());
              add = true;
            }

          }

          if (!add)
          {
            foundContainerDefs.add(containerDef.getId());
          }

          containerDef.setColumnName(nestedDef.getColumnName());
          containerDef.setDefinitionType(nestedDef.getDefinitionType());
          containerDef.setDescription(nestedDef.getDescription());
          containerDef.setMandatory(nestedDef.isMandatory());
          containerDef.setMultiValued(nestedDef.isMultiValued());
          // The container copy is always named prefix, dot, then the nested definition's current
          // name, which applies a rename to existing rows.
          containerDef.setName(nestedName + "." + nestedDef.getName());
          containerDef.setNestedTypeId(nestedDef.getNestedTypeId());
          containerDef.setReadOnly(nestedDef.isReadOnly());
          containerDef.setRestricted(nestedDef.isRestricted());
          containerDef.setType(nestedDef.getType());
          containerDef.setSearchable(nestedDef.isSearchable());

          for (PropertyChoiceData choice : containerDef.getPropertyChoices())
          {
            removeChoices.add(choice.getId());
          }

          containerDef.removePropertyChoices(containerDef.getPropertyChoices());

          for (PropertyChoiceData choice : nestedDef.getPropertyChoices())
          {
            if(choice.getBinaryValue() != null)
            {
              choice.setBinaryValue(getPropertyChoiceBytes(choice.getId(), false));
            }
            try
            {
              PropertyChoiceData childChoice = (PropertyChoiceData)choice.clone();
              sequencePropertyChoice(childChoice, containerDef.getId());
              addChoices.add(childChoice);
              containerDef.addPropertyChoice(childChoice);
            }
            catch (CloneNotSupportedException e)
            {
              // choices that cannot be cloned are not copied
            }
          }



          if (add)
          {
            addDefs.add(containerDef);
          }
          else
          {
            updateDefs.add(containerDef);
          }
        }
      }

      Collection<PropertyDefinitionData> containerDefs =
        containerType.getData().getPropertyDefinitions();

      containerDefs.removeAll(foundContainerDefs);

      // Any container definition under a nesting prefix that was not matched in this pass is
      // deleted with its choices, which removes copies of definitions dropped from the nested
      // type.
      for (String nestedName : nestedNames)
      {
        for (PropertyDefinitionData contDef : containerDefs)
        {
          if ((contDef.getName().startsWith(nestedName + ".")) &&
              (!foundContainerDefs.contains(contDef.getId())))
          {
            removeDefs.add(contDef.getId());

            for (PropertyChoiceData choice : contDef.getPropertyChoices())
            {
              removeChoices.add(choice.getId());
            }

          }

        }

      }

      // Each container's cache entry is flushed after its changes are queued.
      CacheHelper.flushTypeCacheEntry(this.env.getRepositoryId().getName(), 
                                      containerType.getData().getId(), 
                                      containerType.getData().getName());
    }

    PropertyDefinitionDao.insert(this.env, addDefs);
    PropertyChoiceDao.insert(this.env, addChoices);
    PropertyDefinitionDao.update(this.env, updateDefs);
    updateBinaryChoiceValues(addChoices);
    PropertyChoiceDao.delete(this.env, removeChoices);
    PropertyDefinitionDao.delete(this.env, removeDefs);
  }

  /**
   * Returns the cached Type when its definitions are already loaded; otherwise it loads the type
   * with cascade, marks the definitions as loaded and puts the result in the cache.
   */
  private Type loadTypeAndPropertyDefinitions(Integer id)
    throws RepositoryException
  {
    Type result = CacheHelper.getTypeIdCacheEntry(this.env.getRepositoryId().getName(), id);

    if ((result == null) || (!result.isDefinitionsLoaded()))
    {
      TypeData data = findByPrimaryKey(id, true);
      result = new Type(this.env.getRepositoryId());
      result.setData(data);
      result.setDefinitionsLoaded(true);

      CacheHelper.addTypeCacheEntry(this.env.getRepositoryId().getName(), result);
    }

    return result;
  }

  /**
   * Matches choices by id. Stored choices with no match are queued for deletion, and every matched
   * new choice is queued for update whether or not it changed. New choices with no id, or an
   * unknown one, get a fresh id from the sequence and the owning definition id before being queued
   * for insert.
   */
  private void populateUpdatedPropertyChoices(Integer defId, Collection<PropertyChoiceData> oldChoices, Collection<PropertyChoiceData> newChoices, List<PropertyChoiceData> addChoices, List<Integer> removeChoices, List<PropertyChoiceData> updateChoices)
    throws RepositoryException
  {
    for (PropertyChoiceData oldChoice : oldChoices)
    {
      boolean found = false;
      PropertyChoiceData newChoice = null;

      for (PropertyChoiceData choice : newChoices)
      {
        if ((choice.getId() == null) ||
            (!choice.getId().equals(oldChoice.getId())))
          continue;
        found = true;
        newChoice = choice;
        break;
      }

      if (!found)
      {
        removeChoices.add(oldChoice.getId());
      }
      else {
        updateChoices.add(newChoice);
      }
    }
    for (PropertyChoiceData newChoice : newChoices)
    {
      boolean found = false;

      for (PropertyChoiceData oldChoice : oldChoices)
      {
        // The check is made on the stored choice's id, so a new choice with a null id compares
        // unequal and is treated as added.
        if (!oldChoice.getId().equals(newChoice.getId()))
          continue;
        found = true;
        break;
      }

      if (!found)
      {
        addChoices.add(newChoice);

        Integer choiceId = new Integer(Environ.getSequence("PROPERTY_CHOICE_ID_SEQUENCE"));
        newChoice.setId(choiceId);
        newChoice.setPropertyDefinitionId(defId);
      }
    }
  }

  /**
   * Queues the id of every choice owned by the definition; a definition with no choices adds
   * nothing.
   */
  private void populateRemovedChoices(PropertyDefinitionData oldDef, List<Integer> removeChoices)
  {
    for (PropertyChoiceData choice : oldDef.getPropertyChoices())
    {
      removeChoices.add(choice.getId());
    }
  }

  /**
   * Finds the types that contain typeId as a nested property. With loopHierarchy, the search
   * repeats on each newly found set until none remain, collecting every level. For example, if 5
   * is nested in 7 and 7 is nested in 9, the result is {7, 9}. Without it, only direct containers
   * are returned. The HashSet drops duplicates.
   */
  private Collection<Integer> getContainerTypes(Integer typeId, boolean loopHierarchy)
    throws RepositoryException
  {
    Collection<Integer> typeIds = new HashSet();
    Collection<Integer> nestedTypeIds = new ArrayList();
    nestedTypeIds.add(typeId);

    if (loopHierarchy)
    {
      while (nestedTypeIds.size() != 0)
      {
        Collection<Integer> tempIds = findByNestedTypeIds(nestedTypeIds);
        // Empties the current set of ids and replaces it with the ids found in this round, so the
        // next round searches one level further out.
        nestedTypeIds.removeAll(nestedTypeIds);
        nestedTypeIds.addAll(tempIds);
        typeIds.addAll(tempIds);
      }

    }
    else
    {
      typeIds.addAll(findByNestedTypeIds(nestedTypeIds));
    }

    return typeIds;
  }

  @Override
  public void delete(Integer id)
    throws RepositoryException
  {
    // The type row's primary link is cleared first. Then choices, definitions and the type row are
    // deleted in that order, from the most dependent rows to the least.
    TypeData data = findByPrimaryKey(id, false);

    if (data.getPrimaryPropertyDefinitionId() != null)
    {
      data.setPrimaryPropertyDefinitionId(null);
      TypeDao.update(this.env, data);
    }

    PropertyChoiceDao.deleteForType(this.env, id);
    PropertyDefinitionDao.deleteForType(this.env, id);

    TypeDao.delete(this.env, id);
  }

  @Override
  public boolean hasBinary(Integer id)
    throws RepositoryException
  {
    // The cached definitions are used only when they are marked as loaded; otherwise the database
    // is queried, so a partially loaded cache entry is never trusted for the answer.
    Type type = CacheHelper.getTypeIdCacheEntry(this.env.getRepositoryId().getName(), id);

    Collection<PropertyDefinitionData> propDefs = null;

    if ((type != null) && (type.isDefinitionsLoaded()))
    {
      propDefs = type.getData().getPropertyDefinitions();
    }
    else propDefs =
      PropertyDefinitionDao.findByType(this.env, id);

    for (PropertyDefinitionData propDef : propDefs)
    {
      // True as soon as any definition is of the BINARY type; a type with no definitions returns
      // false.
      if (propDef.getType() == PropertyDefinition.BINARY)
      {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean hasPropertyDefinitions(Integer id)
    throws RepositoryException
  {
    Type type = CacheHelper.getTypeIdCacheEntry(this.env.getRepositoryId().getName(), id);

    if ((type != null) && (type.isDefinitionsLoaded()))
    {
      // Answered from the cache when the definitions are loaded there, otherwise by a DAO
      // existence check.
      return type.getData().getPropertyDefinitions().size() > 0;
    }

    return PropertyDefinitionDao.hasDefinitions(this.env, id);
  }

  @Override
  public boolean hasNested(Integer id)
    throws RepositoryException
  {
    Type type = CacheHelper.getTypeIdCacheEntry(this.env.getRepositoryId().getName(), id);
    boolean result;
    if ((type != null) && (type.isDefinitionsLoaded()))
    {
      // The nested check follows the same cache-then-database order as hasBinary.
      result = NestedHelper.checkForNested(type.getData().getPropertyDefinitions());
    }
    else
    {
      result = PropertyDefinitionDao.hasNested(this.env, id);
    }
    return result;
  }

  @Override
  public Integer lookupWorkflowId(String path)
    throws RepositoryException
  {
    return TypeDao.lookupWorkflowId(this.env, path);
  }

  @Override
  public void setTypeWorkflow(Integer typeUid, Integer workflowUid)
    throws RepositoryException
  {
    TypeDao.setTypeWorkflow(this.env, typeUid, workflowUid);
  }

  @Override
  public Collection<TypeData> findByPrimaryKeys(Collection<Integer> ids)
    throws RepositoryException, NoSuchObjectClassException
  {
    return TypeDao.findByPrimaryKeys(this.env, ids);
  }

  @Override
  public PropertyDefinitionData findPropDefByPrimaryKey(Integer id)
    throws RepositoryException
  {
    PropertyDefinitionData data = PropertyDefinitionDao.findByPrimaryKey(this.env, id);

    if (data == null)
    {
      // The error message is built from the id widened to a Long.
      throw new NoSuchPropertyDefinitionException(this.textFormatter.propertyDefinitionFindByIdFailed(Long.valueOf(id.longValue())));
    }

    Collection<PropertyChoiceData> choices = PropertyChoiceDao.findByPropertyDefinition(this.env, id);

    // Choices whose ordered position is 0 are numbered 1, 2, … in the order the DAO returns them,
    // while nonzero positions are kept. For example, [0, 3, 0] becomes [1, 3, 2].
    int newPosition = 1;
    for (PropertyChoiceData choice : choices)
    {
      if (choice.getOrderedPosition() == 0)
      {
        choice.setOrderedPosition(newPosition);
        positionDebug.out("Encountered Property with unitialized ordering... new ordered position: ", newPosition);
        newPosition++;
      }
      data.addPropertyChoice(choice);
    }

    return data;
  }

  /**
   * For each choice with a binary stream, the stream is wrapped in an MD5 digest and passed to
   * storage, and then the checksum is taken from that digest. Choices whose checksum was set
   * manually keep it. Only the choices whose checksums were computed are written back in one final
   * update.
   */
  public void updateBinaryChoiceValues(List<PropertyChoiceData> choices)
    throws RepositoryException
  {
    Collection<PropertyChoiceData> choicesWithUpdatedChecksums = new ArrayList();

    for (PropertyChoiceData choice : choices)
    {
      if (choice.getBinaryValue() == null)
        continue;
      InputStream is = choice.getBinaryValue();

      try
      {
        // A stream that reports zero bytes available is first copied to a temporary file and read
        // from there, so that storage gets a file-backed stream.
        if ((is != null) && (is.available() == 0))
        {
          CMTempFile tempFile = new CMTempFile();
          tempFile.copyStream(is);
          is = new FileInputStream(tempFile);
        }
      }
      catch (IOException e) {
        throw new RepositoryException(e);
      }

      // A stream that is already a digest stream keeps its own digest instead of being wrapped a
      // second time.
      if (!(is instanceof NonResettableDigestInputStream))
      {
        MessageDigest digest;
        try {
          digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
          throw new RepositoryException(this.textFormatter.createChecksumError(), e);
        }

        digest.reset();
        is = new NonResettableDigestInputStream(is, digest);
      }

      choice.setBinaryValue(is);

      // The digest collects bytes as storeBinary reads the stream, so it must run before the
      // checksum is read below.
      PropertyChoiceDao.storeBinary(this.env, choice.getId(), choice.getBinaryValue());

      if (choice.isChecksumManuallySet())
        continue;
      // The checksum comes from the digest attached to the stream that was stored, which covers
      // exactly the bytes that were read.
      MessageDigest digest = ((DigestInputStream)choice.getBinaryValue()).getMessageDigest();

      choice.setBinaryChecksum(BinaryHelper.getChecksum(digest));
      choicesWithUpdatedChecksums.add(choice);
    }

    PropertyChoiceDao.update(this.env, choicesWithUpdatedChecksums);
  }

  /**
   * Passes shouldStream straight to the DAO; the propagation code above calls it with false.
   */
  public InputStream getPropertyChoiceBytes(Integer propertyChoiceId, boolean shouldStream)
    throws NoSuchPropertyChoiceException, RepositoryException
  {
    return PropertyChoiceDao.getPropertyChoiceBytes(this.env, propertyChoiceId, shouldStream);
  }

  @Override
  public QueryResult<Integer> getChildTypeIds(Integer parentId, QueryCriteria queryCriteria)
    throws RepositoryException
  {
    // Unlike the other DAO calls, this one gets its environment from getRepoEnviron().
    return TypeDao.getChildTypes(getRepoEnviron(), parentId, queryCriteria);
  }

  @Override
  public QueryResult<Integer> getTypeIDsForWorkflow(Integer id, QueryCriteria queryCriteria)
    throws RepositoryException
  {
    return TypeDao.getTypeUIDsForWorkflow(this.env, id, queryCriteria);
  }

  @Override
  public QueryResult<Integer> findAllTypeIds(QueryCriteria queryCriteria)
    throws RepositoryException
  {
    return TypeDao.findAllTypeIds(this.env, queryCriteria);
  }

  @Override
  public boolean propertyChoiceExists(Integer id) throws RepositoryException
  {
     // Checks only whether a choice row with this id exists; the choice itself is not loaded.
     return PropertyChoiceDao.propertyChoiceExists(this.env, id);
  }

  @Override
  public Set<String> getNativeSortableFilterableProperties()
  {
    // The result comes from TypeDao alone and needs no environment or database call here.
    return TypeDao.getNativeSortableFilterableProperties();
  }
}
