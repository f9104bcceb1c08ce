/*
 * Static checks that guard changes to content types and their property definitions; each throws a
 * RepositoryException or a more specific exception at the first rule broken. Checks that need
 * stored data build TypeOpsLogic, NodeOpsLogic or VirtualOpsLogic on the given RepoEnviron, so its
 * repository id must be set. A type counts as in use when nodes use it, or use any type that
 * contains it. Virtual nodes also count when the repository is managed. Nesting rules reject
 * cycles between a type, its nested types and their parents.
 */
package com.bea.content.repo.internal.server.common;

import com.bea.content.NoSuchObjectClassException;
import com.bea.content.ObjectClassExistsException;
import com.bea.content.ObjectClassInUseException;
import com.bea.content.PropertyDefinition;
import com.bea.content.RepositoryException;
import com.bea.content.federated.internal.ContentValidator;
import com.bea.content.repo.i18n.RepoExceptionTextFormatter;
import com.bea.content.repo.internal.client.common.NestedHelper;
import com.bea.content.repo.internal.client.common.PropertyDefinitionData;
import com.bea.content.repo.internal.client.common.Type;
import com.bea.content.repo.internal.client.common.TypeData;
import com.bea.content.repo.internal.server.logic.NodeOpsLogic;
import com.bea.content.repo.internal.server.logic.TypeOpsLogic;
import com.bea.content.virtual.internal.server.logic.VirtualOpsLogic;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public abstract class TypeValidator {

	private static final RepoExceptionTextFormatter textFormatter = new RepoExceptionTextFormatter();
	
	
	/**
	 * Passes when no primary property id is set or the id names no definition. Otherwise the
	 * definition must neither hold a nested type nor be nested itself.
	 */
	public static void validatePrimaryProperty(TypeData data) throws RepositoryException {
		
		Integer primaryPropId = data.getPrimaryPropertyDefinitionId();
		
		if(primaryPropId != null) {
			
			PropertyDefinitionData propDefData = data.getPropertyDefinition(primaryPropId);
			
			if(propDefData != null) {
				
				// a nested property can't be the primary property
				if(NestedHelper.hasNested(propDefData) || NestedHelper.isNested(propDefData))
					throw new RepositoryException(textFormatter.nestedPrimaryPropertyError(
							Long.valueOf(data.getId().longValue()), Long.valueOf(primaryPropId.longValue())));
				
			}
		}
	}

	
	/**
	 * Rejects a name already used by a type with a different id. Then, for a type that already has
	 * an id, rejects the change if nodes use any type that contains it.
	 */
	public static void validateName(RepoEnviron env, TypeData data) throws NoSuchObjectClassException,
    ObjectClassExistsException, ObjectClassInUseException, RepositoryException {
	  TypeOpsLogic logic = new TypeOpsLogic(env);
	  // If findByName throws NoSuchObjectClassException, no type has the name, so the exception is
	  // ignored. A match with the same id is the type itself.
	  try {
      Type newType = logic.findByName(data.getName());
      TypeData newData = newType.getData();
      if (!newData.getId().equals(data.getId())) { throw new ObjectClassExistsException(textFormatter
          .objectClassExistsError(data.getName())); }
    }
    catch (NoSuchObjectClassException e) {
    }
    // check the id
    if (data.getId() != null && checkInstancesForContainerTypes(env, data.getId())) 
    {
      throw new ObjectClassInUseException(textFormatter.containerObjectClassInUseChangeError());
    }
    
  }


  /**
   * Direct instances are checked first, so a type with both direct and container instances gets
   * the objectClassInUseDeleteError message.
   */
  public static void validateInstancesForDelete(RepoEnviron env, Integer id) throws RepositoryException, ObjectClassInUseException {
    
	if (checkInstancesForType(env, id))
  throw new ObjectClassInUseException(textFormatter.objectClassInUseDeleteError(id));
  
  if(checkInstancesForContainerTypes(env,id))
    throw new ObjectClassInUseException(textFormatter.containerObjectClassInUseDeleteError());
  
  }


  public static void validateInstancesForUpdateAbstract(RepoEnviron env, Integer id) throws RepositoryException {
    if (checkInstancesForType(env, id))
      throw new ObjectClassInUseException(textFormatter.objectClassInUseChangeError());
      
    if(checkInstancesForContainerTypes(env,id))
    {
      throw new ObjectClassInUseException(textFormatter.containerObjectClassInUseChangeError());
    }
      
  }
  /**
   * True when a regular node uses the type id. For a managed repository, virtual nodes using it
   * count too. Regular nodes are always queried; virtual ones only when managed.
   */
  public static boolean checkInstancesForType(RepoEnviron env, Integer id) throws RepositoryException
  {
    boolean isManaged = ContentValidator.isManaged(env.getRepositoryId().getName());
    NodeOpsLogic nodeOpsLogic = new NodeOpsLogic(env);
    boolean nodeExistsUsingType = nodeOpsLogic.nodeExistsUsingType(id);
    
    boolean vNodeExistsUsingTypeId = false;
    if (isManaged) {
	  VirtualOpsLogic virtualOpsLogic = new VirtualOpsLogic(env);
	  vNodeExistsUsingTypeId = virtualOpsLogic.nodeExistsUsingType(env.getRepositoryId().getName(), id);
  	}
    
    return (nodeExistsUsingType || vNodeExistsUsingTypeId);
    
  }
  
  /**
   * Gathers the types containing id and asks whether nodes use any of them. With no container
   * types it returns false without querying nodes.
   */
  public static boolean checkInstancesForContainerTypes(RepoEnviron env, Integer id) throws RepositoryException
  {
    boolean result = false;
    
    Collection<Integer> ids = getAllContainerTypes(env,id);
    
    if(ids.size()!=0)
      result = checkInstancesForTypes(env, ids);
    
    return result;
  }
  
  //type ids
  public static boolean checkInstancesForTypes(RepoEnviron env, Collection<Integer> ids) throws RepositoryException
  {
    // Like checkInstancesForType but for a set of type ids, with one query for regular nodes and,
    // for managed repositories, one for virtual nodes.
    boolean isManaged  = ContentValidator.isManaged(env.getRepositoryId().getName());
    NodeOpsLogic nodeOpsLogic = new NodeOpsLogic(env);
    boolean nodeExistsUsingTypes = nodeOpsLogic.nodeExistsUsingTypes(ids);
    
    boolean vNodeExistsUsingTypes = false;
    if (isManaged) {
    	VirtualOpsLogic virtualOpsLogic = new VirtualOpsLogic(env);
        vNodeExistsUsingTypes = virtualOpsLogic.nodeExistsUsingTypes(ids);
    }
	  
    
    return (nodeExistsUsingTypes || vNodeExistsUsingTypes);
  
  }


  /**
   * Only definitions holding a nested type are checked. The nested type must exist, and nesting
   * must not form a cycle in either direction. The definition's own type may not appear among the
   * nested type's descendants or their parent chains. The nested type may not be the own type or
   * any type containing it. For example, type A nesting type B fails when B already nests A.
   */
  public static void validateNested(RepoEnviron env, PropertyDefinitionData data) throws RepositoryException {
    TypeOpsLogic logic = new TypeOpsLogic(env);

    if (NestedHelper.hasNested(data)) {
      Type t = logic.findByPrimaryKey(data.getNestedTypeId());
      TypeData typeData = t.getData();
      if(typeData == null)
      {
        throw new RepositoryException(textFormatter.noSuchObjectClassError(data.getNestedTypeId().toString()));
      }
      
      
      //find all container types and nested and parent types
      if(data.getNestedTypeId() != null)
      {
        Collection<Integer> typeIds = getAllNestedAndParentTypes(env, data);
        // A null getTypeId skips the descent check.
        if(!(data.getTypeId() == null))
        if(typeIds.contains(data.getTypeId()))
          throw new RepositoryException(textFormatter.nestedTypeCircularRefernceError(data.getNestedTypeId().toString()));  
        
        typeIds = getAllContainerTypes(env, data.getNestedTypeId());
        // The own type id joins the container set, so a type nesting itself, such as A nesting A,
        // is caught.
        typeIds.add(data.getTypeId());
        if(typeIds.contains(data.getNestedTypeId()))
          throw new RepositoryException(textFormatter.nestedTypeCircularRefernceError(data.getNestedTypeId().toString()));  
        
      }
      
      
    }

  }
  
  /**
   * Delegates to TypeOpsLogic.getContainerTypes with true as the second argument. validateNested
   * adds to the collection returned here.
   */
  private static Collection<Integer> getAllContainerTypes(RepoEnviron env, Integer nestedTypeId) throws RepositoryException
  {
    TypeOpsLogic logic = new TypeOpsLogic(env);
    
    Collection<Integer> containerIds = logic.getContainerTypes(nestedTypeId, true);
    
    return containerIds;
    
  }
  
  /**
   * Walks level by level down nested property definitions, starting from data's nested type, and
   * collects every nested type id found at any depth. It then adds each one's chain of parent
   * types. The starting type is included only if some deeper definition nests it.
   */
  private static Collection<Integer> getAllNestedAndParentTypes(RepoEnviron env, PropertyDefinitionData data) throws RepositoryException
  {
  
    // A set, so a type nested in several places is recorded once.
    Collection<Integer> nestedIds = new HashSet<Integer>();
    Collection<Integer> nestedTypeIds = new ArrayList<Integer>();
    nestedTypeIds.add(data.getNestedTypeId());
    TypeOpsLogic logic = new TypeOpsLogic(env);
    // walk down the nested types level by level
    while(nestedTypeIds.size()!=0)
    {
      Collection<Integer> tempIds = new ArrayList<Integer>();
      for(Integer nestedTypeId:nestedTypeIds)
      {
        Collection<PropertyDefinitionData> propDefs = logic.getPropertyDefinitions(nestedTypeId);
        for(PropertyDefinitionData propDef:propDefs)
        {
         if(propDef.getNestedTypeId() != null)
           tempIds.add(propDef.getNestedTypeId());
        }
      }
      // Clears the current level before loading the next one. The loop ends when a level yields no
      // further nested types.
      nestedTypeIds.removeAll(nestedTypeIds);
      nestedTypeIds.addAll(tempIds);
      nestedIds.addAll(tempIds);
    }
    // add the parent chain of every nested type
    Integer typeId = null;
    Collection<Integer> parentIds = new ArrayList<Integer>();
    // For each nested type, follows getParentId upward, loading each type by primary key, until a
    // type has no parent.
    for(Integer nestedId:nestedIds)
    {
      typeId = nestedId;
      while(typeId!=null)
      {
        Type nestedType = logic.findByPrimaryKey(typeId);
        Integer tempId = null;
        if(nestedType.getData().getParentId() != null)
          tempId = logic.findByPrimaryKey(nestedType.getData().getParentId()).getData().getId();
        typeId = tempId;
        parentIds.add(tempId);
      }
    }
    nestedIds.addAll(parentIds);
    
    return nestedIds;
    
    
  }


  /**
   * Returns null when the type has no parent. Otherwise loads the parent, and a missing parent
   * becomes a RepositoryException with invalidParentTypeIdError.
   */
  public static Type validateParentId(RepoEnviron env, TypeData data) throws NoSuchObjectClassException, RepositoryException {
    if (data.getParentId() == null)
      return null;

    TypeOpsLogic logic = new TypeOpsLogic(env);

    Type parentType = null;
    try {
      parentType = logic.findByPrimaryKey(data.getParentId());
    }
    catch (NoSuchObjectClassException e) {
      throw new RepositoryException(textFormatter.invalidParentTypeIdError(Long.valueOf(data.getParentId().longValue()),
          data.getName()));
    }

    return parentType;
  }

  /**
   * Changing the parent is refused only when the caller passes nodeExists as true.
   */
  public static void validateParentTypeChanged(TypeData data, TypeData oldData, boolean nodeExists) throws RepositoryException {

    if ((nodeExists) && parentChanged(data, oldData)) { throw new RepositoryException(textFormatter.updateParentTypeWithNodes(data
        .getName())); }

  }
  
  
  /**
   * A null parent id compares as 0, so null and an id of 0 count as the same parent. For example,
   * new parent null and old parent 5 give 0 != 5, so the result is true.
   */
  public static boolean parentChanged(TypeData newData, TypeData oldData) {
    boolean parentChanged = false;
    long newParentId = 0;
    long oldParentId = 0;
    if (newData.getParentId() != null)
      newParentId = newData.getParentId();
    if (oldData.getParentId() != null)
      oldParentId = oldData.getParentId();
    if (newParentId != oldParentId) {
      parentChanged = true;
    }
    return parentChanged;
  }

  /**
   * Deletion is refused when getTypeHierarchy returns anything for the path. The type named
   * CM_FOLDER_BADGE gets a fixed permanent-type message instead of the formatted one.
   */
  public static void validateExtendedForDelete(RepoEnviron env, String path, String name) throws RepositoryException, ObjectClassInUseException {
    TypeOpsLogic logic = new TypeOpsLogic(env);

    Collection<Type> typeHierarchy = logic.getTypeHierarchy(path);
    if (typeHierarchy.size() > 0) {
      if (name != null && name.equals("CM_FOLDER_BADGE")) {
        throw new ObjectClassInUseException(name + " is a permanent type for this repository and cannot be deleted");
      }
      throw new ObjectClassInUseException(textFormatter.deleteTypeWhenExtendedError(name));
    }
  }

  /**
   * A type that any type contains can't be deleted.
   */
  public static void validateNestedForDelete(RepoEnviron env, Integer typeId) throws RepositoryException, ObjectClassInUseException 
  {
    Collection<Integer> containerIds = getAllContainerTypes(env, typeId);
    
    if(containerIds.size()>0)
      throw new ObjectClassInUseException(textFormatter.deleteTypeWhenNestedError(typeId.toString()));
      
    
  }


  /**
   * Renaming is refused only when nodeExists is true.
   */
  public static void validateRename(TypeData newData, TypeData oldData, boolean nodeExists) throws RepositoryException {

    boolean rename = (!newData.getName().equals(oldData.getName()));
    if (rename && nodeExists) { throw new RepositoryException(textFormatter.renameObjectClassWithNodesError(oldData.getName(),
        newData.getName())); }

  }


  /**
   * An override may tighten the parent definition but not loosen it. Mandatory, read-only,
   * restricted and searchable may turn on but not off, while type, multi-valued and column name
   * must match exactly. A null parentDef fails as a name error.
   */
  public static void validateOverrideDef(PropertyDefinitionData def, PropertyDefinitionData parentDef)
      throws RepositoryException {
    // check properties match for overridden parent type property
    // then pass inherited properties
    if (parentDef == null || !def.getName().equals(parentDef.getName()))
      throw new RepositoryException(textFormatter.defOverrideNameError(def.getName()));

    if (def.getType() != parentDef.getType())
      throw new RepositoryException(textFormatter.defOverrideTypeError(def.getName()));

    if (!def.isMandatory() && parentDef.isMandatory())
      throw new RepositoryException(textFormatter.defOverrideMandatoryError(def.getName()));

    if (!def.isReadOnly() && parentDef.isReadOnly())
      throw new RepositoryException(textFormatter.defOverrideReadOnlyError(def.getName()));

    if (!def.isRestricted() && parentDef.isRestricted())
      throw new RepositoryException(textFormatter.defOverrideRestrictedError(def.getName()));

    if (def.isMultiValued() != parentDef.isMultiValued())
      throw new RepositoryException(textFormatter.defOverrideMultiValuedError(def.getName()));

    if (!def.isSearchable() && parentDef.isSearchable())
      throw new RepositoryException(textFormatter.defOverrideSearchableError(def.getName()));

    // Column names must be both null or equal. A null override column against a non-null parent
    // column fails here, and two different non-null names fail in the next check.
    if ((def.getColumnName() == null && parentDef.getColumnName() != null)
        || (def.getColumnName() != null && parentDef.getColumnName() == null))
      throw new RepositoryException(textFormatter.defOverrideColumnNameError(def.getName()));

    if (def.getColumnName() != null && !def.getColumnName().equals(parentDef.getColumnName()))
      throw new RepositoryException(textFormatter.defOverrideColumnNameError(def.getName()));

  }


  /**
   * When subtypes exist, multi-valued can't change, and a non-null new column name must equal the
   * old one. A null new column name is not checked.
   */
  public static void validateParentDefChange(PropertyDefinitionData newDef, PropertyDefinitionData oldDef)
      throws RepositoryException {
    if (newDef.isMultiValued() != oldDef.isMultiValued())
      throw new RepositoryException(textFormatter.defChangeMultiValuedError(newDef.getName()));
    if (newDef.getColumnName() != null && !newDef.getColumnName().equals(oldDef.getColumnName()))
      throw new RepositoryException(textFormatter.defChangeColumnNameError(newDef.getName()));
  }

  /**
   * Checks run in order: subtype rules when typeExtended, override rules for inherited
   * definitions, node rules when nodeExists, then nested-name rules. The first failure throws.
   */
  public static void validateDefChange(PropertyDefinitionData newDef, PropertyDefinitionData oldDef, boolean nodeExists, boolean typeExtended, Type parentType)
      throws RepositoryException {

    if (typeExtended)
      validateParentDefChange(newDef, oldDef);

    // definitions that come from the parent type
    if (oldDef.getDefinitionType() == 2
        || oldDef.getDefinitionType() == 3) {
      // parentType must be non-null for these two definition types. If the parent has no
      // definition of this name, parentPropDef is null and validateOverrideDef rejects it.
      PropertyDefinitionData parentPropDef = parentType.getData().getPropertyDefinition(newDef.getName()); 
      validateOverrideDef(newDef, parentPropDef);
    }

    if (nodeExists)
      validateDefChangeWithNodes(newDef, oldDef);

    // A definition can't be renamed if either its old or its new name is a nested name.
    if (!newDef.getName().equals(oldDef.getName()) && (NestedHelper.isNested(newDef.getName()) || NestedHelper.isNested(oldDef.getName()))) 
      throw new RepositoryException(textFormatter.propertyDefinitionReNameError(oldDef.getName(), newDef.getName()));

    // A nested definition can't change at all: any difference by equals from the old one fails.
    if (NestedHelper.isNested(newDef.getName()) && !oldDef.equals(newDef)) 
      throw new RepositoryException(textFormatter.nestedPropertyDefinitionUpdateError(newDef.getName()));
  }


  /**
   * Once nodes exist, name and type are fixed, and a non-null column name must match. The nested
   * type id must also stay the same, including staying null.
   */
  public static void validateDefChangeWithNodes(PropertyDefinitionData newDef, PropertyDefinitionData oldDef)
      throws RepositoryException {
    if (!newDef.getName().equals(oldDef.getName()) || newDef.getType() != oldDef.getType())
      throw new RepositoryException(textFormatter.objectClassInUseTypeOrNameChangeError());
    if (newDef.getColumnName() != null && !newDef.getColumnName().equals(oldDef.getColumnName()))
      throw new RepositoryException(textFormatter.defChangeColumnNameError(newDef.getName()));
    // Fails when both ids are set and differ, or when exactly one is null. Two nulls or two equal
    // ids pass.
    if (((newDef.getNestedTypeId() != null && oldDef.getNestedTypeId() != null) 
        && (!newDef.getNestedTypeId().equals(oldDef.getNestedTypeId())))
        || (newDef.getNestedTypeId() == null && oldDef.getNestedTypeId() != null)
        || (newDef.getNestedTypeId() != null && oldDef.getNestedTypeId() == null))
    {
      throw new RepositoryException(textFormatter.defChangeNestedTypeIdError(newDef.getName()));
    }
    
  }


  /**
   * Deleting a definition whose name is nested is refused.
   */
  public static void validateNestedPropDefForDelete(String name) throws RepositoryException {
    if (NestedHelper.isNested(name))
      throw new RepositoryException(textFormatter.deleteNestedPropertyDefinitionError(name));

  }


  public static boolean isContained(RepoEnviron env, Integer typeId) throws RepositoryException {
    return (getAllContainerTypes(env, typeId).size() > 0);
    
  }
  
  /**
   * Rejects only LINK definitions that are restricted; all other definitions pass.
   */
  public static void validateDefinitions(TypeData data) throws RepositoryException
  {
	
    Collection<PropertyDefinitionData> defDatas = data.getPropertyDefinitions();
    
    for(PropertyDefinitionData defData : defDatas)
    {
		// can't restrict a link type
		if (defData.getType() == PropertyDefinition.LINK && defData.isRestricted())
			throw new RepositoryException(textFormatter.restrictedLinkPropertyDefinitionError());		  
    }
	
	  
  }
  




	/**
	 * Rejects adding a definition to a supertype when a child definition already has the same
	 * name, and reports that child's type id. Every pair is compared, so the cost is the size of
	 * addDefs times the size of childDefs.
	 */
	public static void checkSubTypesForPropertyDefinitions(List<PropertyDefinitionData> addDefs,
			Collection<PropertyDefinitionData> childDefs) throws RepositoryException {
		
		for(PropertyDefinitionData addDef : addDefs)
		{
		  for(PropertyDefinitionData childDef : childDefs)
		  {
			if(addDef.getName().equals(childDef.getName()))
			{
				throw new RepositoryException(textFormatter.addInvalidPropertyDefinitionToSuperTypeError(addDef.getName(), childDef.getTypeId()));
			}
		  }
		}
		
	}

}
