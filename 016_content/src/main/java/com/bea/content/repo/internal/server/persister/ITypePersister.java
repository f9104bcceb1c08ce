package com.bea.content.repo.internal.server.persister;

import com.bea.content.NoSuchObjectClassException;
import com.bea.content.ObjectClassExistsException;
import com.bea.content.ObjectClassInUseException;
import com.bea.content.RepositoryException;
import com.bea.content.repo.internal.client.common.PropertyChoiceData;
import com.bea.content.repo.internal.client.common.PropertyDefinitionData;
import com.bea.content.repo.internal.client.common.TypeData;
import com.bea.content.spi.QueryCriteria;
import com.bea.content.spi.QueryResult;

import java.util.Collection;
import java.util.Set;

/**
 * Persists repository types together with their property definitions and property choices. Lookups
 * with loadProps false return TypeData whose property definitions are null, so callers must check
 * loadProps before using them. A missing type is reported in different ways: findByName throws
 * NoSuchObjectClassException, while findByPrimaryKey treats "no data returned" as a
 * RepositoryException. lookupWorkflowId returns null when the name is not found, and
 * setTypeWorkflow accepts a null workflowId to remove the default. hasBinary and hasNested look at
 * the type and all of its subtypes. getChildTypeIds stops descending at nested types. The three
 * sequence methods have the same signatures as the public methods of JDBCBasePersister, which
 * assign ids from database sequences and set the parent ids on definitions and choices.
 */
public interface ITypePersister {

    /**
     * Retrieves the data for a Repository Type given its name.
     *
     * @param typeName always non-null.
     * @param loadProps should be true if PropertyDefinitions are needed, otherwise the property definitions
     * will be null.
     *
     * @throws RepositoryException on any error, or database error
     * @throws NoSuchObjectClassException when the Type is not found.
     *
     * @return an instance of the TypeData.
     */
    TypeData findByName(String typeName, boolean loadProps)
            throws RepositoryException;

    /**
     * Retrieves the data for a Type given its uid.
     *
     * @param id identifies the Type uniquely.
     * @param loadProps should be true if PropertyDefinitions are needed, otherwise the property definitions
     * will be null.
     *
     * @throws RepositoryException database error. This includes no data returned.
     *
     * @return an instance of the TypeData containing what PropertyDefinition ID's were requested
     */
    TypeData findByPrimaryKey(Integer id, boolean loadProps) throws RepositoryException;

    /**
     * Retrieves the access data for a Type given a Collection of uid's.
     *
     * @param typeds Collection of all Object Class ID's, Integers.
     *
     * @return List of Type.
     *
     * @throws NoSuchObjectClassException
     * @throws RepositoryException databse error.
     */
    Collection<TypeData> findByPrimaryKeys(Collection<Integer> typeds) throws RepositoryException, NoSuchObjectClassException;

    /**
     *
     * @param typeds Collection of all Object Class ID's, Integers.
     * @return List containing identifiers of TypeData that have a nesting (reference) to a type in the typeds list
     * @throws RepositoryException on any error
     */
    public Collection<Integer> findByNestedTypeIds(Collection<Integer> typeds) throws RepositoryException;

    /**
     * Retrieves the data for a Type given a Property uid. If properties
     * are not found it will return an empty collection
     *
     * @param id the Property Uid of the Type.
     *
     * @throws RepositoryException database error, and no data returned.
     *
     * @return a PropertyData if found
     */
    PropertyDefinitionData findPropDefByPrimaryKey(Integer id) throws RepositoryException;

    /**
     * Returns the collection of Types in the Repository, from the root to the one indicated by typeName.
     *
     * @param typeName is the deepest type desired, cannot be null.
     *
     * @throws RepositoryException on datbase error
     * @throws com.bea.content.NoSuchObjectClassException if typeName is not found.
     *
     * @return a collection containing all of the TypeData from the root to $fromName.
     */
    Collection<TypeData> getTypeHierarchy(String typeName) throws RepositoryException;

    /**
     * Creates a Type in the Repository.
     * @throws RepositoryException on any error
     * @throws ObjectClassExistsException for duplicate classes
     * @param typeData - TypeData for insertion
     */
    void create(TypeData typeData) throws ObjectClassExistsException, RepositoryException;

    /**
     * Modifies a Type in the Repository.
     *
     * @throws ObjectClassExistsException
     * @throws ObjectClassInUseException
     * @throws RepositoryException on database error
     * @throws NoSuchObjectClassException if the type is not defined.
     * @param typeData type data to be updated
     */
    void update(TypeData typeData) throws NoSuchObjectClassException, ObjectClassExistsException, ObjectClassInUseException, RepositoryException;

    /**
     * Deletes a Type in the Repository.
     *
     * @param typeId 
     * @throws RepositoryException on database error
     */
    void delete(Integer typeId) throws RepositoryException;

    /**
     * returns whether a particular Type or any of its subtypes has binary properties.
     *
     * @param typeId is the Type to check
     *
     * @return whether typeId has binary properties
     */
    boolean hasBinary(Integer typeId) throws RepositoryException;
    /**
     * Returns whether the given type has property definitions
     * @param typeId a type identifier
     * @return a boolean true if the type has property definitions
     */
    boolean hasPropertyDefinitions(Integer typeId) throws RepositoryException;

    /**
     * Returns whether  a particular Type or any of its subtypes is nested.
     *
     * @param id is the Type to check
     *
     * @return whether typeId is a nested type
     */
    boolean hasNested(Integer id) throws RepositoryException;

    /**
     * Get the workflow id for the given workflow name
     * @param workflowName the name of the workflow
     * @return the workflow id or null if it could not be found.
     */
    Integer lookupWorkflowId(String workflowName) throws RepositoryException;

    /**
     * Set the default Workflow on the given Type.
     *
     * @param typeId
     * @param workflowId may be null, to remove the default.
     *
     * @throws a RepositoryException on database error, or if Type or Workflow is not found.
     */
    void setTypeWorkflow(Integer typeId, Integer workflowId) throws RepositoryException;

    /**
     * Returns the typeIds which represent all the children (stopping at nested types)
     * of parent type typeId.
     *
     * @param typeId a type identifier
     * @param queryCriteria allows the caller to set the query criteria
     * @return a collection of type Ids which are descendants of the typeId type
     */
    QueryResult<Integer> getChildTypeIds(Integer typeId, QueryCriteria queryCriteria) throws RepositoryException;

    /**
     * Returns the typeIds of all the Types that use a given Workflow.
     *
     * @return a List of typeIds using a Workflow
     */
    QueryResult<Integer> getTypeIDsForWorkflow(Integer workflowId, QueryCriteria queryCriteria) throws RepositoryException;

    /**
     * Sequence the property ID on the TypeData
     * @param typeData the type that needs a propid
     * @throws RepositoryException on any error
     */
    void sequenceType(TypeData typeData) throws RepositoryException;

    /**
     * Sequence the property ID on the PropertyDefinitionData
     * @param propertyDef the property definition that needs a propid
     * @param typeId the property def requiring sequencing
     * @throws RepositoryException on any error
     */
    void sequencePropertyDefinition(PropertyDefinitionData propertyDef, Integer typeId) throws RepositoryException;

    /**
     * Sequence the property ID on the PropertyChoiceData
     * @param choiceData a possible property choice for a given property def
     * @param defId the property def that contains the choice
     * @throws RepositoryException on any error
     */
    void sequencePropertyChoice(PropertyChoiceData choiceData, Integer defId) throws RepositoryException;


    /**
     * Collection of type identifiers for all nodes retreived without wrapping the implementation
     * @param queryCriteria allows the caller to set the query criteria
     * @return a collection of type identifiers
     */
    QueryResult<Integer> findAllTypeIds(QueryCriteria queryCriteria) throws RepositoryException;

    /**
     * Test the existence of the property choice by the given id
     * @param choiceId choice to test
     * @return true if it exists
     */
    boolean propertyChoiceExists(Integer choiceId) throws RepositoryException;

    /**
     * Returns a collection of the attributes that can be sorted and filtered natively (not using the SPI implementation)
     */
    public Set<String> getNativeSortableFilterableProperties();
}
