/*
 * Keeps one cached group tree per authentication provider, keyed by provider name, and answers
 * group and user queries from it for the administration tools. A group query builds or fetches the
 * tree, picks names by query type, drops excluded names, then filters, sorts and caps them through
 * page. User queries go straight to the provider and never use a tree. Group changes are made on
 * the provider first, then the cached tree is thrown away and rebuilt. Access to the cache is
 * synchronized on the single instance.
 */
package com.bea.p13n.usermgmt.hierarchy;

import com.bea.p13n.entitlements.common.PolicyRefException;
import com.bea.p13n.entitlements.service.P13nContextHandler;
import com.bea.p13n.pagination.SortablePagedResult;
import com.bea.p13n.pagination.internal.ListPagedResult;
import com.bea.p13n.security.management.OperationNotSupportedException;
import com.bea.p13n.security.management.authentication.AtnManagerProxy;
import com.bea.p13n.usermgmt.GroupAlreadyExistsException;
import com.bea.p13n.usermgmt.InvalidGroupnameException;
import com.bea.p13n.usermgmt.query.GroupQuerySpecification;
import com.bea.p13n.usermgmt.query.GroupView;
import com.bea.p13n.usermgmt.query.QuerySpecification;
import com.bea.p13n.usermgmt.query.UserQuerySpecification;
import com.bea.p13n.usermgmt.query.UserView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Answers user and group queries of the administration tools over the group
 * trees of the authentication providers (see {@link AtnTree}), and changes
 * groups through a provider's {@link AtnManagerProxy}, keeping its tree up to
 * date. A provider's tree is built when first needed and by
 * {@link #rebuild}.
 */
public class AtnGroupManager {

    /** The most groups a tree may hold. */
    public static final int MAX_TREE_SIZE = 100000;

    /**
     * The only instance; the private constructor stops any other from being made, so every caller
     * shares one cache.
     */
    private static final AtnGroupManager INSTANCE = new AtnGroupManager();

    /**
     * Provider name to its current tree. It is read and written only under this object's monitor.
     */
    private final Map<String, AtnTree> trees = new HashMap<String, AtnTree>();

    private AtnGroupManager() {
    }

    public static AtnGroupManager getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the group tree of a provider, built when there is none.
     * @throws TreeNotBuiltException if the provider's groups cannot be read
     */
    public synchronized AtnTree getAtnTree(AtnManagerProxy proxy) throws TreeNotBuiltException {
        // The lookup and the build happen under one lock, so two callers cannot build the same
        // provider's tree at the same time.
        AtnTree tree = trees.get(proxy.getName());
        if (tree == null) {
            try {
                tree = build(proxy);
            } catch (TreeSizeExceededException e) {
                throw new TreeNotBuiltException(e.getMessage(), e);
            }
        }
        return tree;
    }

    /**
     * Builds the group tree of a provider again.
     * @throws PolicyRefException never here; kept for trees limited by delegation policies
     * @throws TreeNotBuiltException if the provider's groups cannot be read
     * @throws TreeSizeExceededException if the provider has more than {@link #MAX_TREE_SIZE} groups
     */
    public synchronized void rebuild(AtnManagerProxy proxy)
        throws PolicyRefException, TreeNotBuiltException, TreeSizeExceededException
    {
        // Replaces any cached tree unconditionally, unlike getAtnTree, which builds only when none
        // is cached.
        build(proxy);
    }

    private synchronized AtnTree build(AtnManagerProxy proxy) throws TreeNotBuiltException, TreeSizeExceededException {
        try {
            List<String> groups = proxy.getAllGroupNames();
            // Checked before the per-group child lookups, so an oversized provider costs one call
            // rather than one call per group. For example, 100001 groups fails here and 100000
            // passes.
            if (groups.size() > MAX_TREE_SIZE) {
                throw new TreeSizeExceededException(proxy.getName() + " has " + groups.size() + " groups");
            }
            // Keeps the provider's group order, and AtnTree preserves that order in its own maps.
            Map<String, List<String>> children = new LinkedHashMap<String, List<String>>();
            for (String group : groups) {
                children.put(group, proxy.getChildGroupNames(group));
            }
            AtnTree tree = new AtnTree(proxy.getName(), children);
            // The tree is cached only after every child list has been read, so a failure part way
            // through leaves any previous tree in place.
            trees.put(proxy.getName(), tree);
            return tree;
        } catch (OperationNotSupportedException e) {
            throw new TreeNotBuiltException("Cannot read the groups of " + proxy.getName(), e);
        }
    }

    /**
     * Returns the groups a query selects, as a sortable (by "name") and filterable paged result.
     * @throws TreeNotBuiltException if the provider's group tree cannot be built
     * @throws OperationNotSupportedException if the provider cannot list groups
     */
    public SortablePagedResult<GroupView> queryGroup(AtnManagerProxy proxy, GroupQuerySpecification spec,
                                                     int pageSize, P13nContextHandler contextHandler)
        throws TreeNotBuiltException, OperationNotSupportedException
    {
        // May build the tree on the first query, so the first query for a provider costs a full
        // read of its groups.
        AtnTree tree = getAtnTree(proxy);
        String group = spec.getGroupName();
        Collection<String> names;
        switch (spec.getQueryType()) {
        case ALL_TOP_LEVEL_GROUPS:
            names = tree.getTopLevelGroups();
            break;
        case IMMED_CHILD_GROUPS:
            // With no group in the path, the children of "everyone" are taken to be the top-level
            // groups.
            names = group == null ? tree.getTopLevelGroups() : tree.getChildren(group);
            break;
        case IMMED_PARENT_GROUPS:
            // With no group there are no parents, so the result is empty rather than an error.
            names = group == null ? new ArrayList<String>() : tree.getParents(group);
            break;
        case ALL_PARENT_GROUPS:
            names = group == null ? new ArrayList<String>() : tree.getAncestors(group);
            break;
        case UNRELATED_GROUPS:
            // Copied into a mutable list because getGroups returns an unmodifiable view that
            // removeAll could not change.
            names = new ArrayList<String>(tree.getGroups());
            if (group != null) {
                // getAncestors returns a fresh set, so it can be extended here without touching
                // the tree. For example, with A containing B and B containing C, plus a separate
                // D, group B gives related {A, C, B} and the result [D].
                Set<String> related = tree.getAncestors(group);
                related.addAll(tree.getDescendants(group));
                related.add(group);
                names.removeAll(related);
            }
            break;
        default:
            // ALL_GROUPS, the type GroupQuerySpecification substitutes for a null type, lands
            // here.
            names = tree.getGroups();
            break;
        }
        List<GroupView> views = new ArrayList<GroupView>();
        for (String name : names) {
            // The exclusion is applied before filtering and paging, so excluded names never count
            // toward the totals or toward maxResults.
            if (!spec.getExcludedNames().contains(name)) {
                views.add(new GroupView(name, proxy.getName()));
            }
        }
        return page(GroupView.class, views, spec, pageSize);
    }

    /**
     * Returns the users a query selects (of the group of its path, all users for
     * "everyone"), as a sortable (by "name") and filterable paged result.
     * @throws OperationNotSupportedException if the provider cannot list users
     */
    public SortablePagedResult<UserView> queryUser(AtnManagerProxy proxy, UserQuerySpecification spec,
                                                   int pageSize, P13nContextHandler contextHandler)
        throws OperationNotSupportedException
    {
        String group = spec.getGroupName();
        // A null group, meaning "everyone" or no path, lists every user of the provider; otherwise
        // only the members of that group are listed.
        List<String> names = group == null ? proxy.getUserNames(null, 0) : proxy.getUsernamesForGroup(group);
        List<UserView> views = new ArrayList<UserView>();
        for (String name : names) {
            if (!spec.getExcludedNames().contains(name)) {
                views.add(new UserView(name, proxy.getName()));
            }
        }
        return page(UserView.class, views, spec, pageSize);
    }

    private static <T> SortablePagedResult<T> page(Class<T> type, List<T> views, QuerySpecification spec,
                                                   int pageSize) {
        ListPagedResult<T> result = new ListPagedResult<T>(type, views, pageSize);
        // The filter runs before the sort and the cap, so maxResults keeps the first names among
        // those that pass the filter.
        result.reFilter(spec.getFilterMethod(), spec.getFilterString(), "name", spec.getLocale());
        result.reSort(spec.getSortOrder(), "name", spec.getLocale());
        // A limit of 0 or less means no cap. For example, with maxResults 3, 5 filtered items and
        // pageSize 2, the loop takes both items of page 0 and one of page 1.
        if (spec.getMaxResults() > 0 && result.getTotalItemCount() > spec.getMaxResults()) {
            List<T> kept = new ArrayList<T>();
            for (int page = 0; result.hasPage(page) && kept.size() < spec.getMaxResults(); page++) {
                for (java.util.Iterator<T> it = result.getPage(page); it.hasNext() && kept.size() < spec.getMaxResults();) {
                    kept.add(it.next());
                }
            }
            // The capped items go into a new result with the same page size and are sorted again
            // in the query's order. They are not filtered again because they have already passed
            // the filter.
            result = new ListPagedResult<T>(type, kept, pageSize);
            result.reSort(spec.getSortOrder(), "name", spec.getLocale());
        }
        return result;
    }

    /**
     * Creates a group in a provider.
     */
    public void createGroup(AtnManagerProxy proxy, String groupName)
        throws GroupAlreadyExistsException, InvalidGroupnameException, OperationNotSupportedException,
               TreeNotBuiltException
    {
        // The provider is changed before the cache is touched, so a provider failure leaves the
        // cached tree as it was.
        proxy.createGroup(groupName);
        changed(proxy);
    }

    /**
     * Removes a group from a provider.
     */
    public void removeGroup(AtnManagerProxy proxy, String groupName)
        throws InvalidGroupnameException, OperationNotSupportedException, TreeNotBuiltException
    {
        proxy.removeGroup(groupName);
        changed(proxy);
    }

    /**
     * Puts a group into another (nothing for a null parent).
     */
    public void addGroupToGroup(AtnManagerProxy proxy, String parentGroupName, String childGroupName)
        throws OperationNotSupportedException, TreeNotBuiltException
    {
        proxy.addGroupToGroup(parentGroupName, childGroupName);
        changed(proxy);
    }

    /**
     * Takes a group out of another (nothing for a null parent).
     */
    public void removeGroupFromGroup(AtnManagerProxy proxy, String parentGroupName, String childGroupName)
        throws OperationNotSupportedException, TreeNotBuiltException
    {
        proxy.removeGroupFromGroup(parentGroupName, childGroupName);
        changed(proxy);
    }

    /** Builds the provider's tree again after a change. */
    private void changed(AtnManagerProxy proxy) throws TreeNotBuiltException {
        // The tree is dropped under the lock, but the rebuild below takes the lock separately, so
        // another caller may rebuild it first; either way the new tree reflects the change.
        synchronized (this) {
            trees.remove(proxy.getName());
        }
        // A rebuild failure surfaces as TreeNotBuiltException even though the provider change has
        // already been made.
        getAtnTree(proxy);
    }
}
