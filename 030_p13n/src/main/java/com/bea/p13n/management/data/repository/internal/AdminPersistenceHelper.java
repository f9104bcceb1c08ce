/*
 * Single shared entry point the administration tools use on the master repository that
 * DataRepositoryFactory gives. query builds a filter that matches the URI and schema literally and
 * returns the items found. createDataItem and updateDataItem send the item to the master and turn
 * a duplicate or missing URI, or an error Result, into a MessageException that names the item's
 * URI. refreshAndNotify asks the master to resend its current items. The master is fetched anew on
 * every call, so this class keeps no repository state.
 */
package com.bea.p13n.management.data.repository.internal;

import com.bea.p13n.management.data.repository.DataItem;
import com.bea.p13n.management.data.repository.DataItemFilter;
import com.bea.p13n.management.data.repository.DataItemNotFoundException;
import com.bea.p13n.management.data.repository.DataRepository;
import com.bea.p13n.management.data.repository.DataRepositoryFactory;
import com.bea.p13n.management.data.repository.DuplicateDataItemException;
import com.bea.p13n.management.data.repository.MessageException;
import com.bea.p13n.management.data.repository.MessageFactory;
import com.bea.p13n.management.data.repository.PersistenceException;
import com.bea.p13n.management.data.repository.Result;

import java.util.List;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

/**
 * The administration tools' access to the application's data items (campaigns, segments, content
 * selectors, placeholders...) in the master data repository, which passes each change on to the
 * services' repositories.
 */
public class AdminPersistenceHelper
{
    /**
     * The one instance holds no state, so getInstance returns it whatever request is passed.
     */
    private static final AdminPersistenceHelper INSTANCE = new AdminPersistenceHelper();

    private AdminPersistenceHelper()
    {
    }

    /**
     * @param request the administrator's request (the change runs as its user); may be null
     * @return the helper
     */
    public static AdminPersistenceHelper getInstance(HttpServletRequest request)
    {
        return INSTANCE;
    }

    /**
     * @param uri the URI of the data item, or null for every item of the schema
     * @param schemaUri the schema (namespace) of the items' documents
     * @return the items, in the repository's order
     * @throws PersistenceException the repository failed
     */
    public List<DataItem> query(String uri, String schemaUri) throws PersistenceException
    {
        // Pattern.quote makes the URI and schema match literally: in "/home.pla" the dot then
        // matches only a dot, not any character. A null argument stays null, so that part of the
        // item is not constrained.
        DataItemFilter filter = MessageFactory.createDataItemFilter(
            (uri == null) ? null : Pattern.quote(uri), (schemaUri == null) ? null : Pattern.quote(schemaUri));
        return repository().query(MessageFactory.createDataItemQuery(filter));
    }

    /**
     * Adds a data item.
     *
     * @throws MessageException an item of the URI is there already, or the repository refused it
     */
    public void createDataItem(DataItem item) throws MessageException, PersistenceException
    {
        try
        {
            // check runs only when the repository returns a Result; a PersistenceException passes
            // through to the caller unchanged.
            check(item, repository().createDataItem(item));
        }
        catch (DuplicateDataItemException e)
        {
            throw new MessageException("There is a data item " + item.getUri() + " already", e);
        }
    }

    /**
     * Changes a data item.
     *
     * @throws MessageException there is no item of the URI, or the repository refused the change
     */
    public void updateDataItem(DataItem item) throws MessageException, PersistenceException
    {
        try
        {
            check(item, repository().updateDataItem(item));
        }
        catch (DataItemNotFoundException e)
        {
            throw new MessageException("There is no data item " + item.getUri(), e);
        }
    }

    /**
     * Hands the items the master holds now to the services' repositories, after changes made
     * straight to its persistence manager (as propagation makes them).
     *
     * @throws PersistenceException the repository failed
     */
    public void refreshAndNotify() throws PersistenceException
    {
        DataRepositoryFactory.getMasterDataRepository().refreshNotifiedDataRepositories();
    }

    /**
     * An error result becomes a MessageException whose message is the URI followed by the cause
     * key, for example "/home.pla: some.key", chained to the result's exception, which may be
     * null.
     */
    private static void check(DataItem item, Result result) throws MessageException
    {
        if (result.isError())
        {
            throw new MessageException(item.getUri() + ": " + result.getCause(), result.getException());
        }
    }

    /**
     * Fetched from the factory on every call; nothing is cached here.
     */
    private static DataRepository repository()
    {
        return DataRepositoryFactory.getMasterDataRepository();
    }
}
