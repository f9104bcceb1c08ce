/*
 * Runs server-side content-type operations for one repository: creating, updating, deleting and
 * looking up types, their property definitions and property choices, plus nested-type and workflow
 * queries. Each method gets the type persister from PersisterFactory for the stored RepoEnviron,
 * and lookups check CacheHelper (keyed by the repository name) before the persister, caching what
 * they load. Writes validate through TypeValidator, persist, flush affected cache entries
 * (including the explicit-property cache when any definition is explicit) and fire a
 * ContentConfigEvent. In create, sequenceType runs before preparePropDefsAndChoices, which reads
 * data.getId() when sequencing each property definition.
 */
package com.bea.content.repo.internal.server.logic;

import com.bea.content.NoSuchObjectClassException;
import com.bea.content.NoSuchPropertyChoiceException;
import com.bea.content.ObjectClassExistsException;
import com.bea.content.ObjectClassInUseException;
import com.bea.content.PathHelper;
import com.bea.content.PropertyDefinition;
import com.bea.content.RepositoryException;
import com.bea.content.repo.i18n.RepoExceptionTextFormatter;
import com.bea.content.repo.internal.client.common.PropertyChoiceData;
import com.bea.content.repo.internal.client.common.PropertyDefinitionData;
import com.bea.content.repo.internal.client.common.Type;
import com.bea.content.repo.internal.client.common.TypeData;
import com.bea.content.repo.internal.client.common.events.ContentConfigEvent;
import com.bea.content.repo.internal.client.common.events.ContentEventHelper;
import com.bea.content.repo.internal.server.common.CacheHelper;
import com.bea.content.repo.internal.server.common.RepoEnviron;
import com.bea.content.repo.internal.server.common.TypeValidator;
import com.bea.content.repo.internal.server.dao.PropertyChoiceDao;
import com.bea.content.repo.internal.server.persister.PersisterFactory;
import com.bea.content.spi.QueryCriteria;
import com.bea.content.spi.QueryResult;
import com.bea.p13n.events.EventService;
import com.bea.p13n.util.debug.Debug;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TypeOpsLogic
{
   /**
    * Repository environment; its repository id name is the key for every cache call, and it is
    * passed to each persister lookup.
    */
   private RepoEnviron env;
   private static final Debug DEBUG = Debug.getInstance(TypeOpsLogic.class);
   private static final RepoExceptionTextFormatter textFormatter =
         new RepoExceptionTextFormatter();

   public TypeOpsLogic(RepoEnviron env)
   {
      this.env = env;
   }

   /**
    * Fills in missing binary values for the choices of binary property definitions by reading them
    * through getPropertyChoiceBytes with shouldStream false. Definitions or choices that are null
    * or have no id are skipped, as are choices that already hold a value, so a second call reads
    * nothing new. A choice id the persister doesn't know raises NoSuchPropertyChoiceException.
    */
   protected void loadBinaryPropChoices(TypeData typeData) throws RepositoryException
   {
      List<PropertyDefinitionData> propDefs = typeData.getPropertyDefinitions();
      
      for (PropertyDefinitionData pd: propDefs)
      {
         if (pd != null && pd.getId() != null)
         {
            // type code 5: binary property
            if (pd.getType() == PropertyDefinition.BINARY)
            {
               List<PropertyChoiceData> propChoices = pd.getPropertyChoices();
               if ((propChoices != null) && (propChoices.size() != 0))
               {
                  for (PropertyChoiceData pc: propChoices)
                  {
                     if (pc != null && pc.getId() != null)
                     {
                        if (pc.getBinaryValue() == null)
                        {
                           InputStream is = getPropertyChoiceBytes(pc.getId(), false);
                           pc.setBinaryValue(is);
                        }
                     }
                  }
               }
            }
         }
      }
   }
   
   public Type create(Type type) throws RepositoryException, ObjectClassExistsException
   {
      TypeData data = type.getData();

      // A NoSuchObjectClassException from name validation is ignored so creation goes on; any
      // other exception it throws, such as ObjectClassExistsException, still ends the call.
      try
      {
         TypeValidator.validateName(env, data);
      }
      catch (NoSuchObjectClassException okay) {}

      // The path starts as the bare name; with a parent, the parent's path is put in front, so a
      // type "Sub" under a parent whose path is "Base" gets a path with "Base" before "Sub".
      String path = PathHelper.addFirst(data.getName(), null);
      Type parentType =  TypeValidator.validateParentId(env, data);
      
      if (parentType != null)
      {
         // Binary choice values are read before the parent's definitions are copied into the new
         // type by preparePropDefsAndChoices, so inherited binary choices carry their bytes.
         loadBinaryPropChoices(parentType.getData());
         path = PathHelper.addFirst(parentType.getData().getPath(), path);
      }
      data.setPath(path);

      PersisterFactory.getTypePersister(env).sequenceType(data);
      
      // Primary-property and definition checks run before inherited definitions are merged in, so
      // they see only the definitions the caller supplied.
      TypeValidator.validatePrimaryProperty(data);
      TypeValidator.validateDefinitions(data);
      
      preparePropDefsAndChoices(data, parentType);

      PersisterFactory.getTypePersister(env).create(data);
      configContentEvent(env.getRepositoryId().getName(), "create content type", type.toString());
      
      if(typeContainsExplicitPropertyDef(data))
         CacheHelper.flushExplicitPropertyCache();
      
      // Rereading by id fills the id and name caches with the persisted form before the
      // definitions are loaded onto it.
      Type result = findByPrimaryKey(data.getId());
      result.loadPropertyDefinitions();
      return result;
   }

   /**
    * Persists first, then removes the cache entry for this id and name, so the later
    * findByPrimaryKey misses the cache and reloads the updated data from the persister.
    */
   public Type update(Type type)
      throws RepositoryException, NoSuchObjectClassException, ObjectClassExistsException, ObjectClassInUseException
   {
      TypeData data = type.getData();

      PersisterFactory.getTypePersister(env).update(data);
      
      /* Remove old cache entry as name may have changed. */
      Type oldType = findByPrimaryKey(type.getData().getId());
      CacheHelper.flushTypeCacheEntry(env.getRepositoryId().getName(), oldType.getData().getId(), oldType.getData().getName());
      configContentEvent(env.getRepositoryId().getName(), "update content type", type.toString());
      
      if(typeContainsExplicitPropertyDef(data))
         CacheHelper.flushExplicitPropertyCache();
      
      Type result = findByPrimaryKey(data.getId());
      result.loadPropertyDefinitions();
      return result;
   }

   /**
    * The checks run in order: no instances use the id, the type exists (else
    * NoSuchObjectClassException), no other type extends it, and no other type nests it; only then
    * is it deleted. The name used to flush the cache is read before the delete.
    */
   public void delete(Integer id)
      throws RepositoryException, NoSuchObjectClassException, ObjectClassInUseException
   {
      TypeValidator.validateInstancesForDelete(env, id);
      Type type = findByPrimaryKey(id);
      TypeValidator.validateExtendedForDelete(env, type.getData().getPath(), type.getData().getName());
      TypeValidator.validateNestedForDelete(env, type.getData().getId());
      PersisterFactory.getTypePersister(env).delete(id);
      CacheHelper.flushTypeCacheEntry(env.getRepositoryId().getName(), id, type.getData().getName());
      
      if(typeContainsExplicitPropertyDef(type.getData()))
         CacheHelper.flushExplicitPropertyCache();
      
      // The event target here is the id, while create and update use the Type's string form.
      configContentEvent(env.getRepositoryId().getName(), "delete content type", id.toString());

   }

   /**
    * Looks up the id cache first and on a miss loads without definitions (flag false), wraps the
    * data in a new Type and caches it. A null key fails at once with a null id in the message
    * rather than reaching the cache or persister.
    */
   public Type findByPrimaryKey(Integer primaryKey) throws RepositoryException, NoSuchObjectClassException
   {
      if (primaryKey == null)
         throw new NoSuchObjectClassException(textFormatter.typeFindByPrimaryKeyFailed(null));
      Type result = CacheHelper.getTypeIdCacheEntry(env.getRepositoryId().getName(), primaryKey);
      if (result == null)
      {
         TypeData data = PersisterFactory.getTypePersister(env).findByPrimaryKey(primaryKey, false);
         if (data == null)
            throw new NoSuchObjectClassException(textFormatter.typeFindByPrimaryKeyFailed(Long.valueOf(primaryKey.longValue())));
         result = new Type(env.getRepositoryId());
         result.setData(data);
         CacheHelper.addTypeCacheEntry(env.getRepositoryId().getName(), result);
      }
      return result;
   }

   /**
    * Same cache-then-persister path as findByPrimaryKey, keyed by name; a null name is not checked
    * here and goes to the cache and persister as is.
    */
   public Type findByName(String name) throws RepositoryException, NoSuchObjectClassException
   {
      Type result = CacheHelper.getTypeNameCacheEntry(env.getRepositoryId().getName(), name);
      if (result == null)
      {
         TypeData data = PersisterFactory.getTypePersister(env).findByName(name, false);
         if (data == null)
            throw new NoSuchObjectClassException(textFormatter.typeFindByNameFailed(name));
         result = new Type(env.getRepositoryId());
         result.setData(data);
         CacheHelper.addTypeCacheEntry(env.getRepositoryId().getName(), result);
      }
      return result;
   }
      
   /**
    * Goes straight to the persister; the type caches are neither read nor filled.
    */
   public PropertyDefinitionData getPropertyDefinition(Integer id) throws RepositoryException
   {
      return PersisterFactory.getTypePersister(env).findPropDefByPrimaryKey(id);
   }

   /**
    * Goes through loadTypeAndPropertyDefinitions, so the returned collection comes from a type
    * whose definitions were loaded even if an entry without them was cached.
    */
   public Collection<PropertyDefinitionData> getPropertyDefinitions(Integer id)
         throws RepositoryException, NoSuchObjectClassException
   {
      Type type = loadTypeAndPropertyDefinitions(id);
      return type.getData().getPropertyDefinitions();
   }
   
   private Type loadTypeAndPropertyDefinitions(Integer id) throws RepositoryException
   {
      Type result = CacheHelper.getTypeIdCacheEntry(env.getRepositoryId().getName(), id);
      // A cached type whose definitions were never loaded is reloaded with definitions and then
      // replaces the cache entry. As in findByPrimaryKey, a missing type is reported as
      // NoSuchObjectClassException.
      if (result == null || !result.isDefinitionsLoaded())
      {
         // The true flag asks the persister for the definitions too, which is why the result is
         // then marked as loaded.
         TypeData data = PersisterFactory.getTypePersister(env).findByPrimaryKey(id, true);
         if (data == null)
            throw new NoSuchObjectClassException(textFormatter.typeFindByPrimaryKeyFailed(id == null ? null : Long.valueOf(id.longValue())));
         result = new Type(env.getRepositoryId());
         result.setData(data);
         result.setDefinitionsLoaded(true);
         CacheHelper.addTypeCacheEntry(env.getRepositoryId().getName(), result);
      }
      return result;
   }

   /**
    * The persister returns only ids; each is turned into a Type through the cache, with one batch
    * load for the misses.
    */
   public QueryResult<Type> getTypes(QueryCriteria queryCriteria) throws RepositoryException
   {
      return getTypesFromCacheAndDatabase(
         PersisterFactory.getTypePersister(env).findAllTypeIds(queryCriteria));
   }

   public InputStream getPropertyChoiceBytes(Integer propertyChoiceId, boolean shouldStream)
         throws NoSuchPropertyChoiceException, RepositoryException
   {
      // Existence is checked first so an unknown id gives NoSuchPropertyChoiceException rather
      // than whatever the DAO would do.
      if (PersisterFactory.getTypePersister(env).propertyChoiceExists(propertyChoiceId))
         return PropertyChoiceDao.getPropertyChoiceBytes(env, propertyChoiceId, shouldStream);
      else
         throw new NoSuchPropertyChoiceException(textFormatter.noSuchPropertyChoiceError(propertyChoiceId));
   }
   
   public QueryResult<Type> getChildTypes(Integer typeId, QueryCriteria queryCriteria)
         throws NoSuchObjectClassException, RepositoryException
   {
      // Only verifies that a non-null parent exists, throwing NoSuchObjectClassException
      // otherwise; the returned data is discarded. A null typeId goes straight to the persister.
      if (typeId != null)
         findByPrimaryKey(typeId).getData();

      QueryResult<Integer> result =
         PersisterFactory.getTypePersister(env).getChildTypeIds(typeId, queryCriteria);
      return getTypesFromCacheAndDatabase(result);
   }

   /**
    * Keeps the order of the given ids: cache hits go in place, misses get a null placeholder and
    * an id-to-position entry, then one findByPrimaryKeys call loads all misses. For ids [7, 3, 9]
    * with only 3 cached, results start as [null, T3, null] with {7:0, 9:2}, and the loaded types
    * fill positions 0 and 2. An id the batch does not return leaves its null in place.
    */
   private QueryResult<Type> getTypesFromCacheAndDatabase(QueryResult<Integer> queryResult) throws RepositoryException
   {
      HashMap<Integer, Integer> lookupTypeIds = new HashMap<Integer, Integer>();
      ArrayList<Type> results = new ArrayList<Type>(queryResult.results().size());
      int position = 0;
      for (Integer id : queryResult.results())
      {
         Type type = CacheHelper.getTypeIdCacheEntry(env.getRepositoryId().getName(), id);
         if (type == null)
         {
            lookupTypeIds.put(id, position);
            results.add(position, null);
         }
         else
         {
            results.add(position, type);
         }
         position++;
      }

      if (lookupTypeIds.size() > 0)
      	{
          Collection<TypeData> datas = PersisterFactory.getTypePersister(env).findByPrimaryKeys(lookupTypeIds.keySet());
          for (TypeData data : datas)
         {
            Type type = new Type(env.getRepositoryId());
            type.setData(data);
            // position is an int, so remove(int) drops the placeholder by index rather than
            // searching for an equal object.
            position = lookupTypeIds.get(data.getId());
            results.remove(position);
            results.add(position, type);
            CacheHelper.addTypeCacheEntry(env.getRepositoryId().getName(), type);
         }
      }

      return new QueryResult<Type>(results, queryResult.queryCriteria());
   }
   
   /**
    * Builds a new Type for each returned record without reading or filling the cache.
    */
   public Collection<Type> getTypeHierarchy(String typePath) throws RepositoryException
   {
      ArrayList<Type> results = new ArrayList<Type>();
      Collection<TypeData> datas = PersisterFactory.getTypePersister(env).getTypeHierarchy(typePath);
      
      for(TypeData data : datas)
      {
         Type type = new Type(env.getRepositoryId());
         type.setData(data);
         results.add(type);
      }

      return results; 
   }

   
   
   /**
    * With loopHierarchy, walks outward one level per round: the ids found in one round become the
    * query for the next, until a round finds none. If C is nested in B and B in A, rounds give
    * {B}, then {A}, then nothing, so the result is {A, B}. Without it, only direct containers are
    * returned. The HashSet removes duplicates, and the starting id appears only if the persister
    * returns it.
    */
   public Collection<Integer> getContainerTypes(Integer typeId, boolean loopHierarchy) throws RepositoryException
   {
      Collection<Integer> typeIds = new HashSet<Integer>();
      Collection<Integer> nestedTypeIds = new ArrayList<Integer>();
      nestedTypeIds.add(typeId);
      if (loopHierarchy)
      {
         while (nestedTypeIds.size() != 0)
         {
            Collection<Integer> tempIds = PersisterFactory.getTypePersister(env).findByNestedTypeIds(
               nestedTypeIds);

            // Removing the list from itself empties it before the next round's ids are added.
            nestedTypeIds.removeAll(nestedTypeIds);
            nestedTypeIds.addAll(tempIds);
            typeIds.addAll(tempIds);
         }
      }
      else
         typeIds.addAll(PersisterFactory.getTypePersister(env).findByNestedTypeIds(nestedTypeIds));
      return typeIds;
   }

   /**
    * Merges the parent's definitions into the new type as inherited, then checks, sequences and
    * marks every definition, collecting all choices. An own definition named like a parent one is
    * rejected: a parent with "title" and a child defining "title" throws. At most one primary is
    * allowed; its id is taken after sequencing. The type's definitions are finally replaced by the
    * processed list, and the primary id and choices are set.
    */
   private void preparePropDefsAndChoices(TypeData data, Type parentType) throws RepositoryException
   {
      ArrayList<PropertyDefinitionData> defList = new ArrayList<PropertyDefinitionData>();
      ArrayList<PropertyChoiceData> choices = new ArrayList<PropertyChoiceData>();
      Integer primaryId = null;
      
      ArrayList<String> parentDefNames = new ArrayList<String>();
      if (parentType != null)
      {
         parentType.loadPropertyDefinitions(false);
         for (PropertyDefinitionData parentDef : parentType.getData().getPropertyDefinitions())
         {
            TypeValidator.validateNested(env, parentDef);
            // definition type 2: inherited
            parentDef.setDefinitionType(2);
            // Clearing the parent's primary flag leaves the child's own primary, if any, as the
            // only one, so the single-primary check below does not trip on inheritance.
            parentDef.setPrimary(false);

            data.addPropertyDefinition(parentDef);
            parentDefNames.add(parentDef.getName());
         }
      }
      
      for (PropertyDefinitionData propertyDef : data.getPropertyDefinitions())
      {
         //if were not iterating over an inherited def, check for duplicates
         if (propertyDef.getDefinitionType() != 2)
         {
            if (parentDefNames.contains(propertyDef.getName()))
               throw new RepositoryException(textFormatter.childTypeDuplicateDefNameError(data.getName(), propertyDef.getName()));
         }

         TypeValidator.validateNested(env, propertyDef);
         // Sequencing uses the type's id, which sequenceType has already set in create.
         PersisterFactory.getTypePersister(env).sequencePropertyDefinition(propertyDef, data.getId());

         if (propertyDef.isPrimary())
         {
            if (primaryId != null)
               throw new RepositoryException(textFormatter.primaryPropertyDefinitionError());
            else
               primaryId = propertyDef.getId();
         }

         if (propertyDef.getDefinitionType() != 2)
            propertyDef.setDefinitionType(1);
         
         choices.addAll(propertyDef.getPropertyChoices());
         defList.add(propertyDef);
      }
      // Definitions are cleared and re-added from defList, keeping their order.
      data.removePropertyDefinitions();
      for (PropertyDefinitionData d: defList)
         data.addPropertyDefinition(d);
      data.setPrimaryPropertyDefinitionId(primaryId);
      data.setPropChoiceData(choices);
   } 
   
   /**
    * Event failures are caught and logged so a type change that is already persisted is not
    * reported as failed; nothing is dispatched when eventing is off for the repository.
    */
   private void configContentEvent(String repository, String action, String target)
   {
      try 
      {
         if(ContentEventHelper.isEventingEnabledOnRepository(repository))
         {
            EventService evtService = ContentEventHelper.getEventService();
            ContentConfigEvent event = new ContentConfigEvent(repository, action, target);
            evtService.dispatchEvent(event);
            if(DEBUG.ON) DEBUG.out("Fired Event: " + event);
         }
      } catch(Exception ex) 
      {
         ex.printStackTrace();
         DEBUG.out("Exception while firing Event ", ex.getLocalizedMessage());
      }
   }

   public boolean hasPropertyDefinitions(Integer id) throws RepositoryException
   {
      return PersisterFactory.getTypePersister(env).hasPropertyDefinitions(id);
   }
   
   public boolean hasBinary(Integer id) throws RepositoryException
   {
      return PersisterFactory.getTypePersister(env).hasBinary(id);
   }
   
   public boolean hasNested(Integer id) throws RepositoryException
   {
      return PersisterFactory.getTypePersister(env).hasNested(id);
   }
   
   /**
    * True as soon as one definition is explicit; a type without definitions gives false.
    */
   private boolean typeContainsExplicitPropertyDef(TypeData data)
   {
      for(PropertyDefinitionData propDef: data.getPropertyDefinitions())
      {
         if(propDef.isExplicit()){
            return true;
         }
      }
      return false;
   }
   
   /**
    * Returns the persister's single sortable-and-filterable set, the same one
    * getNativeFilterableProperties returns.
    */
   public Set<String> getNativeSortableProperties()
   {
      return PersisterFactory.getTypePersister(env).getNativeSortableFilterableProperties();
   }
   
   /**
    * Same persister call as getNativeSortableProperties.
    */
   public Set<String> getNativeFilterableProperties()
   {
      return PersisterFactory.getTypePersister(env).getNativeSortableFilterableProperties();
   }

   /**
    * Delegates to the persister; the type caches are not involved.
    */
   public QueryResult<Integer> getTypeUIDsForWorkflow(Integer uid, QueryCriteria queryCriteria)
         throws RepositoryException
   {
      return PersisterFactory.getTypePersister(env).getTypeIDsForWorkflow(uid, queryCriteria);
   }

   public Integer lookupWorkflowId(String path) throws RepositoryException
   {
      return PersisterFactory.getTypePersister(env).lookupWorkflowId(path);
   }

   /**
    * Writes the type's workflow through the persister without touching the type caches or firing
    * an event.
    */
   public void setTypeWorkflow(Integer typeUid, Integer workflowUid) throws RepositoryException
   {
      PersisterFactory.getTypePersister(env).setTypeWorkflow(typeUid, workflowUid);
   }
}
