package com.bea.content.repo.internal.client.common;

import com.bea.content.AuthorizationException;
import com.bea.content.ContentEJBHomeCache;
import com.bea.content.NoSuchObjectClassException;
import com.bea.content.NoSuchPropertyChoiceException;
import com.bea.content.ObjectClassExistsException;
import com.bea.content.ObjectClassInUseException;
import com.bea.content.RepositoryException;
import com.bea.content.RepositoryId;
import com.bea.content.repo.i18n.RepoExceptionTextFormatter;
import com.bea.content.repo.internal.client.bean.TypeOps;
import com.bea.content.repo.internal.client.bean.TypeOpsHome;
import com.bea.content.spi.QueryCriteria;
import com.bea.content.spi.QueryResult;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.util.StringUtils;
import com.bea.p13n.util.debug.Debug;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Collection;
import java.util.Set;

/**
 * A Type Class which represents a type in the database. A type defines a list of properties.
 *
 */
public class Type implements Serializable, Cloneable
{
   private static final long                  serialVersionUID = 23498723651L;
   private TypeData                           data;
   /**
    * Transient, so a deserialized Type has no TypeOps; getOps() looks one up again on first use.
    */
   private transient TypeOps                  typeOps;
   private RepositoryId                       repositoryId;
   private boolean                            definitionsLoaded;

   private static final Debug                 DEBUG            = Debug.getInstance(Type.class);
   private static final RepoExceptionTextFormatter textFormatter = new RepoExceptionTextFormatter();

   /**
    * Constructor for internal use.
    * @param repositoryId repository ID, must not be null
    */
   public Type(RepositoryId repositoryId) throws RepositoryException
   {
      // Both checks run before any field is set, so a constructed Type always has a repository ID
      // with a non-empty name.
      if (repositoryId == null)
         throw new RepositoryException(textFormatter.nullRepositoryIdFound());
      if (repositoryId.getName() == null || repositoryId.getName().length() == 0)
         throw new RepositoryException("Invalid repository ID, missing repository name: " + repositoryId);

      this.repositoryId = repositoryId;
   }

   public boolean equals(Object obj)
   {
      // Equality ignores repositoryId, so Types from different repositories with equal data and
      // load state compare equal.
      if (obj == null || !(obj instanceof Type)) return false;
      Type t = (Type) obj;
      // The hash check is a cheap shortcut: unequal hashes mean unequal data, or one null data
      // against a non-null one.
      return hashCode() == t.hashCode() &&
             (this.data == null ? t.data == null : this.data.equals(t.data)) &&
             this.definitionsLoaded == t.definitionsLoaded;
   }

   public int hashCode()
   {
      // The hash follows the data, so a Type held in a hash-based collection is found only while
      // its data's hash is unchanged.
      if (data != null) return data.hashCode();
      else return 7;
   }

   /**
    * Returns the TypeData for this object.  if the data is not set,
    * then create a new empty TypeData object.
    * @return TypeData
    */
   public TypeData getData()
   {
      // After this call data is never null, so getPropertyDefinition and hasPropertyDefinitions
      // answer from the local list instead of going to the server.
      if (data == null) this.data = new TypeData();
      return data;
   }

   public RepositoryId getRepositoryId()
   {
      return repositoryId;
   }

   public void setData(TypeData data)
   {
      this.data = data;
   }


   public Type create() throws AuthorizationException, RepositoryException, ObjectClassExistsException
   {
      return getOps().create(this);
   }

   public Type update() throws AuthorizationException, RepositoryException, NoSuchObjectClassException,
      ObjectClassExistsException, ObjectClassInUseException
   {
      return getOps().update(this);
   }

   public void delete() throws AuthorizationException, RepositoryException, ObjectClassInUseException
   {
      // Requires data to be set; with null data this throws NullPointerException before any server
      // call.
      getOps().delete(repositoryId, data.getId());
   }

   public Type findByPrimaryKey(Integer primaryKey) throws AuthorizationException, RepositoryException
   {
      return getOps().findByPrimaryKey(repositoryId, primaryKey);
   }

   public Type findByName(String name) throws AuthorizationException, RepositoryException
   {
      return getOps().findByName(repositoryId, name);
   }

   /**
    * Returns a collection of Type objects.
    * @param queryCriteria the QueryCriteria for this query.
    * @return QueryResult&lt;Type&gt;
    * @throws AuthorizationException
    * @throws RepositoryException
    */
   public QueryResult<Type> getTypes(QueryCriteria queryCriteria) throws AuthorizationException, RepositoryException
   {
      return getOps().getTypes(repositoryId, queryCriteria);
   }

   /**
    * Get the TypeOps we will use for this object, looking it up lazily.
    *
    * @return TypeOps
    * @throws RepositoryException if the lookup or creation fails
    */
   private TypeOps getOps() throws RepositoryException
   {
      try
      {
         // The lookup runs once per instance and its result is reused. Any failure, including from
         // create(), is reported as a configuration RepositoryException.
         if (typeOps == null)
         {
            // The JNDI name is scoped by the versioned application name, e.g. "myApp" gives
            // "myApp.BEA_content.RepoTypeOpsHome".
            String jndiHome = StringUtils.replaceGlobal("${APPNAME}.BEA_content.RepoTypeOpsHome", "${APPNAME}", ApplicationHelper.getVersionedAppName());
            TypeOpsHome typeOpsHome = (TypeOpsHome) ContentEJBHomeCache.lookup(jndiHome, TypeOpsHome.class);
            typeOps = typeOpsHome.create();
         }
      }
      catch(Exception e)
      {
         throw new RepositoryException(textFormatter.objectClassOpsConfigError(), e);
      }

      return typeOps;
   }

   /**
    * Does nothing when data is null. On the first call it fetches the definitions. On later calls
    * it only replaces choice streams that have nothing left to read.
    */
   public void loadPropertyDefinitions(boolean stream) throws AuthorizationException, RepositoryException
   {
      if (data != null) {
         DEBUG.out("loadPropertyDefinitions, already loaded: ", definitionsLoaded);

         if (definitionsLoaded) {
            // Definitions were loaded earlier, but do all the choices contain the actual input stream value.
            for (PropertyDefinitionData propDef : data.getPropertyDefinitions()) {
               if (propDef.getPropertyChoices() != null) {
                  for (PropertyChoiceData choice : propDef.getPropertyChoices()) {
                     // If available() throws, this stays 0 and the stream is fetched again.
                     int available = 0;
                     try
                     {
                        if (choice.getBinaryValue() != null) {
                           available = choice.getBinaryValue().available();
                        }
                     }
                     catch (IOException e) {
                     }

                     // Choices with no binary value are left as they are; only streams reporting
                     // zero available bytes are replaced.
                     if ((choice.getBinaryValue() != null) && (available == 0)) {
                        // Nothing left to read from the stream; get a new one.
                        choice.setBinaryValue(getPropertyChoiceBytes(choice.getId(), stream));
                     }
                  }
               }
            }
         }
         else {
            // A type with no ID has not been stored yet, so it has no definitions to fetch.
            if (data.getId() == null) {
               throw new RepositoryException(textFormatter.typeLoadPropertyDefinitionsFailed(data.getName()));
            }
            // The list is cleared first so the fetched definitions are not appended to stale ones.
            // If the fetch throws, the list stays empty and the flag stays false, so the next call
            // tries again.
            data.removePropertyDefinitions();
            DEBUG.out("removing defs");
            Collection<PropertyDefinitionData> defs = getOps().getPropertyDefinitions(repositoryId, data.getId());
            DEBUG.out("retrieved defs: ", defs.size());
            data.addPropertyDefinitions(defs);
            DEBUG.out("Added Defs");
            for (PropertyDefinitionData propDef : defs) {
               // Only the definition whose ID matches the type's primary ID is flagged. A null
               // primary ID flags none.
               if (data.getPrimaryPropertyDefinitionId() != null && 
                     data.getPrimaryPropertyDefinitionId().equals(propDef.getId())) {
                  propDef.setPrimary(true);
               }
            }
            // Set only after the definitions are in place, so a failed load is retried.
            definitionsLoaded = true;
         }
      }
   }

   public void loadPropertyDefinitions() throws AuthorizationException, RepositoryException
   {
      // Defaults to streaming the choice bytes.
      loadPropertyDefinitions(true);
   }

   public PropertyDefinitionData getPropertyDefinition(Integer id) throws AuthorizationException, RepositoryException
   {
      // With local data this loads the definitions, streaming choice bytes, and searches them; the
      // id argument is then matched against the local list only.
      if (data != null) {
         loadPropertyDefinitions();
         return getData().getPropertyDefinition(id);
      } else {
         return getOps().getPropertyDefinition(repositoryId, id);
      }
   }

   public InputStream getPropertyChoiceBytes(Integer propertyChoiceId, boolean shouldStream) throws AuthorizationException, NoSuchPropertyChoiceException, RepositoryException
   {
      return getOps().getPropertyChoiceBytes(repositoryId, propertyChoiceId, shouldStream);
   }

   /**
    * Returns a collection of types which derive from the Type whose ID is
    * provided.
    * @param typeId
    * @param queryCriteria QueryCriteria object
    * @return collection of Type objects.
    * @throws NoSuchObjectClassException
    * @throws RepositoryException
    */
   public QueryResult<Type> getChildTypes(Integer typeId, QueryCriteria queryCriteria) throws NoSuchObjectClassException, RepositoryException
   {
      return getOps().getChildTypes(repositoryId, typeId, queryCriteria);
   }

   /**
    * Returns a list of Type IDs, representing Types which may exist inside this Type.
    *
    * @param typeId
    * @param loopHierarchy Whether to loop through this type's parents, or just look at current type.
    * @return collection of Integer IDs for Types which may exist inside this Type
    * @throws RepositoryException
    */
   public Collection<Integer> getContainerTypes(Integer typeId, boolean loopHierarchy) throws RepositoryException
   {
      return getOps().getContainerTypes(repositoryId, typeId, loopHierarchy);
   }

   /**
    * Returns true if the Type has any property definitions associated with it.
    * @param id Type Id
    * @return boolean if the type has at least one property definition
    * @throws RepositoryException
    */
   public boolean hasPropertyDefinitions(Integer id) throws RepositoryException
   {
      if (data != null) {
         loadPropertyDefinitions();
         // With local data the id argument is ignored and the answer comes from this type's own
         // definitions.
         return getData().getPropertyDefinitions().size() > 0;
      } else {
         return getOps().hasPropertyDefinitions(repositoryId, id);
      }
   }

   /**
    * Indicates if the property definitions for this type object have been loaded or not.
    * @return boolean The state of definitionsLoaded
    */
   public boolean isDefinitionsLoaded()
   {
      return definitionsLoaded;
   }

   /**
    * Passing false makes the next loadPropertyDefinitions call fetch the definitions again.
    */
   public void setDefinitionsLoaded(boolean definitionsLoaded)
   {
      this.definitionsLoaded = definitionsLoaded;
   }

   /**
    * Search for whether or not the type has a 'nested' property definition.
    * @param id Type Id
    * @return boolean Does the type have at least one nested property definition
    */
   public boolean hasNested(Integer id) throws RepositoryException
   {
      return getOps().hasNested(repositoryId, id);
   }

   /**
    * Get the names of property definitions which can be sorted natively.
    * @return java.util.Set of Strings with property definition names as its members
    * @throws AuthorizationException
    * @throws RepositoryException
    */
   public Set<String> getNativeSortableProperties() throws AuthorizationException, RepositoryException
   {
      return getOps().getNativeSortableProperties(repositoryId);
   }

   /**
    * Get the names of property definitions which can be filtered natively.
    * @return java.util.Set of Strings with property definition names as its members
    * @throws AuthorizationException
    * @throws RepositoryException
    */
   public Set<String> getNativeFilterableProperties() throws AuthorizationException, RepositoryException
   {
      return getOps().getNativeFilterableProperties(repositoryId);
   }

   public String toString()
   {
      StringBuilder sb = new StringBuilder("[");
      sb.append(super.toString()).append(":");
      sb.append(" repositoryId=" + repositoryId);
      sb.append(", definitionsLoaded=" + definitionsLoaded);
      sb.append(", data=" + data);
      sb.append("]");
      return sb.toString();
   }

   /**
    * Get a clone of this object.
    *
    * @return Object The cloned object
    * @throws CloneNotSupportedException
    */
   public Object clone() throws CloneNotSupportedException
   {
      // super.clone() copies typeOps by reference, so the clone shares this instance's TypeOps.
      // Data and repositoryId are cloned separately.
      Type clone = (Type) super.clone();
      clone.setData(data == null ? null : (TypeData) data.clone());
      clone.repositoryId = repositoryId == null ? null : (RepositoryId) repositoryId.clone();
      return clone;
   }

}
