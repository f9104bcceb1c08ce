package com.bea.content.spi.internal;

import com.bea.content.AuthorizationException;
import com.bea.content.Credentials;
import com.bea.content.ID;
import com.bea.content.NoSuchObjectClassException;
import com.bea.content.ObjectClass;
import com.bea.content.ObjectClassInUseException;
import com.bea.content.RepositoryException;
import com.bea.content.RepositoryId;
import com.bea.content.repo.i18n.RepoExceptionTextFormatter;
import com.bea.content.repo.internal.client.common.Type;
import com.bea.content.spi.flexspi.common.QueryCriteria;
import com.bea.content.spi.flexspi.common.QueryResult;
import com.bea.content.spi.flexspi.ticket.ObjectClassOpsV1;
import com.bea.content.spi.internal.bridge.BridgeHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Set;

/**
 * Maps the ObjectClassOpsV1 method names onto ObjectClassOpsImpl, using BridgeHelper to convert
 * between the new and old query types.
 */
public class ExtendedObjectClassOpsImpl extends ObjectClassOpsImpl
    implements ObjectClassOpsV1, Serializable
{
    private static final long serialVersionUID = 9832742010177L;
    private static final RepoExceptionTextFormatter textFormatter =
        new RepoExceptionTextFormatter();

    public ExtendedObjectClassOpsImpl(
        Credentials credentials, Properties properties, RepositoryId repositoryId)
    {
        super(credentials,properties, repositoryId);
    }

    /**
     * Return an objectClass with given name
     * @param name objectClass name
     * @return ObjectClass instance
     * @throws AuthorizationException if credential does not allow the request
     * @throws NoSuchObjectClassException if objectClass does not exist
     */
    public ObjectClass getObjectClassWithName(String name)
        throws AuthorizationException, NoSuchObjectClassException, RepositoryException {
        try{
            Type type = new Type(repositoryId);
            type = type.findByName(name); // may throw NoSuchObjectClassException
            return constructObjectClass(type);
        }catch (NoSuchObjectClassException nsoce){
            // propagate exceptions that may throw up
            throw nsoce;
        }catch (RepositoryException re){
            // wrap all other exceptions into NoSuchObjectClassException
            throw new NoSuchObjectClassException(re);
        }
    }

    public ObjectClass save(ObjectClass objectClass)
        throws AuthorizationException, ObjectClassInUseException, RepositoryException
    {
        // The object class is converted to a Type and updated. The result is built from what
        // update returns, not from the argument.
        Type type = constructType(objectClass);
        return constructObjectClass(type.update());
    }

    /**
     * Return child object classes for an object class
     * @param objectClassId ID of object class
     * @param queryCriteria QueryCriteria
     * @return QueryResult object
     * @throws NoSuchObjectClassException if objectClass does not exist
     */
    public QueryResult<ObjectClass> getChildObjectClasses(ID objectClassId,
        QueryCriteria queryCriteria)
    throws NoSuchObjectClassException, RepositoryException
    {
        Type type = new Type(repositoryId);
        Integer typeId = null;
        try{
            // An id that does not parse is reported as NoSuchObjectClassException, with its uid in
            // the message.
            typeId = getIntId(objectClassId);
        }catch(NumberFormatException e){
            throw new NoSuchObjectClassException(
                    textFormatter.illegalIdFormat(objectClassId.getUid()), e);
        }
        // Child types are fetched with old-style criteria and each one is converted. The result
        // carries the criteria from the query result, not the argument.
        QueryResult<Type> queryResult = BridgeHelper.createNewStyleQueryResult(
                    type.getChildTypes(typeId,
                        BridgeHelper.createOldStyleQueryCriteria(queryCriteria)));
        ArrayList<ObjectClass> results = new ArrayList<ObjectClass>();
        for(Type dt : queryResult.results()){
            results.add(constructObjectClass(dt));
        }
        return new QueryResult<ObjectClass>(results, queryResult.queryCriteria());
    }

    /**
     * Return object classes using object class query criteria
     * @param queryCriteria query criteria
     * @return an array of ObjectClass instances
     * @throws AuthorizationException if credential does not allow the request
     */
    public ObjectClass[] getObjectClassesWithQueryCriteria(QueryCriteria queryCriteria)
      throws AuthorizationException
    {
        // Any RepositoryException, lookup failures included, is reported as
        // AuthorizationException, since that is the only exception declared.
        try{
            Type type = new Type(repositoryId);
            QueryResult<Type> queryResult = BridgeHelper.createNewStyleQueryResult(
                    type.getTypes(BridgeHelper.createOldStyleQueryCriteria(queryCriteria)));
            List<Type> types = queryResult.results();
            // The array is sized from the list and keeps its order; an empty result gives an empty
            // array.
            ObjectClass[] ocs = new ObjectClass[types.size()];

            int i = 0;
            for(Type dt : types){
                ocs[i] = constructObjectClass(dt);
                i++;
            }
            return ocs;
        }catch(RepositoryException re){
            throw new AuthorizationException(re);
        }
    }
    /**
     * Return a set of names of properties supported for sorting in lists.
     * @param repositoryName the repository name
     * @return a set of property names
     * @throws RepositoryException if the sortable properties cannot be listed
     */
    public Set<String> getNativeSortableProperties(String repositoryName)
        throws AuthorizationException, RepositoryException{
            // repositoryName is not used; the repository comes from repositoryId.
            Type type = new Type(repositoryId);
            return type.getNativeSortableProperties();
    }
    
     /**
     * Return a set of names of properties supported for filtering in lists.
     * @param repositoryName the repository name
     * @return a set of property names 
     * @throws RepositoryException if the filterable properties cannot be listed
     */
    public Set<String> getNativeFilterableProperties(String repositoryName)
        throws AuthorizationException, RepositoryException {
            // repositoryName is not used; the repository comes from repositoryId.
            Type type = new Type(repositoryId);
            return type.getNativeFilterableProperties();
    }
    
    /**
     * Return the object class with the given ID
     * @param objectClassId object class ID
     * @return ObjectClass object
     * @throws AuthorizationException if credential does not allow the request
     * @throws NoSuchObjectClassException if objectClass does not exist
     */
    public ObjectClass getObjectClassWithId(ID objectClassId)
      throws AuthorizationException, NoSuchObjectClassException
    {
        // Plain delegation; the errors are whatever the inherited lookup throws.
        return super.getObjectClass(objectClassId);
    }

    /**
     * Return all the object classes
     * @return an array of ObjectClass instances
     * @throws AuthorizationException if credential does not allow the request
     */
    public ObjectClass[] getAllObjectClasses() throws AuthorizationException
    {
        // Plain delegation to the inherited lookup of all object classes.
        return super.getObjectClasses();
    }
}
