/*
 * Splits a search by repository. getRepositoryPaths maps each repository to its search paths, and
 * searchIds sends each repository a clone of the search with those paths and with the cm_path
 * values in its expression made repository-relative, then stamps the repository name on the ids
 * returned. search and nodeSearch read the nodes through NodeLogic and join the repositories'
 * results in map order, sorting them together when asked, then trim them to the maximum and the
 * page. searchList wraps nodeSearch in a paged list.
 */
package com.bea.content.federated.internal.delegate;

import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.Node;
import com.bea.content.PathHelper;
import com.bea.content.RepositoryException;
import com.bea.content.expression.PropertyRef;
import com.bea.content.expression.Search;
import com.bea.content.expression.SortCriteria;
import com.bea.content.federated.IRepositoryConfig;
import com.bea.content.paging.ISortableFilterablePagedList;
import com.bea.content.paging.internal.ItemLoadingAdapter;
import com.bea.content.paging.internal.ItemSorter;
import com.bea.content.paging.internal.PagedList;
import com.bea.content.paging.internal.QueryMetadata;
import com.bea.p13n.expression.Expression;
import com.bea.p13n.expression.operator.Operator;
import com.bea.p13n.util.debug.Debug;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Runs searches in the repositories their search paths name (in all repositories whose
 * search is enabled when a search names none): each repository gets the search with the
 * search paths within it, returns the ids of the nodes found, and the nodes are read.
 */
public class SearchLogic {

    private static final Debug DEBUG = Debug.getInstance(SearchLogic.class);

    private SearchLogic() {
    }

    /**
     * The search paths of the search by repository, as paths within the repository (an empty
     * list for a whole repository).
     */
    static Map<String, List<String>> getRepositoryPaths(Search search) throws RepositoryException {
        Map<String, List<String>> result = new LinkedHashMap<String, List<String>>();
        String[] paths = search.getSearchPaths();
        // No paths, or only the root, means every repository whose search is not turned off; a
        // null flag counts as on.
        if (paths == null || paths.length == 0 || (paths.length == 1 && "/".equals(paths[0]))) {
            for (String repo : RepositoryManager.getInstance().getRepositoryNames()) {
                IRepositoryConfig config = RepositoryManager.getInstance().getConfig(repo);
                if (!Boolean.FALSE.equals(config.getSearchIsEnabled())) {
                    result.put(repo, new ArrayList<String>());
                }
            }
            return result;
        }
        for (String path : paths) {
            if (path == null) {
                continue;
            }
            // The repository name comes from the normalized path, and the path within it from the
            // path as given.
            String repo = RepositoryHelper.getRepositoryName(PathHelper.normalizePath(path));
            String repoPath = RepositoryHelper.getRepositoryPath(path);
            // An empty list means the whole repository: once a list is empty, later paths for that
            // repository are skipped, and a path that is the repository's root clears any narrower
            // ones; e.g. paths within repository A of /x, then /, then /y leave A with an empty
            // list.
            List<String> list = result.get(repo);
            if (list == null) {
                list = new ArrayList<String>();
                result.put(repo, list);
            } else if (list.isEmpty()) {
                continue;
            }
            if (repoPath.equals("/")) {
                list.clear();
            } else {
                list.add(repoPath);
            }
        }
        return result;
    }

    /**
     * A copy of the expression whose cm_path values naming the repository (/REPO/...) are paths
     * within it, as the repository keeps them; the search paths are likewise.
     */
    private static Object repositoryPaths(Object expression, String repo) {
        if (!(expression instanceof Operator)) {
            return expression;
        }
        Operator op = (Operator) ((Operator) expression).clone();
        // Only an operator whose first operand is the cm_path property ref has its literal
        // operands rewritten; every other operator is copied and searched for nested ones.
        boolean path = op.getSubExpressionCount() > 1 && op.getSubExpression(0) instanceof PropertyRef
            && "cm_path".equals(((PropertyRef) op.getSubExpression(0)).getPropertyName());
        for (int i = 0; i < op.getSubExpressionCount(); i++) {
            Object sub = op.getSubExpression(i);
            // Appending a slash matches the repository's root as well as the paths below it, but
            // not a repository whose name merely starts the same way: for repository A, /A and
            // /A/news match, while /AB/x does not.
            if (path && sub instanceof String && (sub + "/").startsWith("/" + repo + "/")) {
                op.setSubExpression(i, RepositoryHelper.getRepositoryPath((String) sub));
            } else {
                op.setSubExpression(i, repositoryPaths(sub, repo));
            }
        }
        return op;
    }

    /**
     * The ids of the nodes the search finds, by repository.
     */
    static Map<String, ID[]> searchIds(ContentContext context, Search search) throws RepositoryException {
        Map<String, ID[]> result = new LinkedHashMap<String, ID[]>();
        for (Map.Entry<String, List<String>> e : getRepositoryPaths(search).entrySet()) {
            String repo = e.getKey();
            // A clone per repository, so each gets its own paths and expression.
            Search s = (Search) search.clone();
            s.setContentContext(context);
            s.setSearchPaths(e.getValue().toArray(new String[e.getValue().size()]));
            s.setExpression((Expression) repositoryPaths(s.getExpression(), repo));
            // A repository that returns null is left out of the result, as though it found
            // nothing.
            ID[] ids = RepositoryHelper.getSearchOps(repo).search(s);
            DEBUG.out("Search in " + repo + ": " + (ids == null ? 0 : ids.length) + " nodes for ", s);
            if (ids != null) {
                for (ID id : ids) {
                    // Ids the repository left unnamed get its name, so every returned id says
                    // which repository it belongs to.
                    SPIObjectHelper.configureId(id, repo);
                }
                result.put(repo, ids);
            }
        }
        return result;
    }

    /**
     * The nodes the search finds, each repository's in its order; at most the search's maximum.
     */
    public static List<Node> search(ContentContext context, Search search) throws RepositoryException {
        List<Node> nodes = new ArrayList<Node>();
        for (Map.Entry<String, ID[]> e : searchIds(context, search).entrySet()) {
            // Repositories come in map order: configured order when all are searched, otherwise
            // the order in which their paths first appear.
            nodes.addAll(NodeLogic.getNodes(e.getKey(), e.getValue()));
        }
        long max = search.getMaxReturn();
        // A negative maximum means no limit; the cut keeps the nodes of the first repositories.
        if (max >= 0 && nodes.size() > max) {
            nodes = new ArrayList<Node>(nodes.subList(0, (int) max));
        }
        return nodes;
    }

    /**
     * At most max nodes (all when negative) from position start of the nodes the search finds,
     * sorted by the search's sort criteria.
     *
     * @param postSort whether to sort the nodes of all repositories together
     */
    public static List<Node> nodeSearch(ContentContext context, Search search, int start, int max, boolean postSort)
        throws RepositoryException {
        List<Node> nodes;
        if (postSort) {
            nodes = new ArrayList<Node>();
            for (Map.Entry<String, ID[]> e : searchIds(context, search).entrySet()) {
                nodes.addAll(NodeLogic.getNodes(e.getKey(), e.getValue()));
            }
            // Sorting comes before the cut, so the maximum keeps the first nodes in sort order
            // across all repositories, not the first repositories' nodes.
            sort(context, nodes, search.getSortCriteria());
            long maxReturn = search.getMaxReturn();
            if (maxReturn >= 0 && nodes.size() > maxReturn) {
                nodes = new ArrayList<Node>(nodes.subList(0, (int) maxReturn));
            }
        } else {
            nodes = search(context, search);
        }
        // start and max are clamped: with 10 nodes, start 8 and max 5 give nodes 8 and 9, a
        // negative start counts as 0, and a start past the end gives an empty list.
        int from = Math.min(Math.max(0, start), nodes.size());
        int to = max < 0 ? nodes.size() : Math.min(nodes.size(), from + max);
        return new ArrayList<Node>(nodes.subList(from, to));
    }

    static void sort(final ContentContext context, List<Node> nodes, final SortCriteria[] criteria) {
        if (criteria == null || criteria.length == 0) {
            return;
        }
        Collections.sort(nodes, new Comparator<Node>() {
            @SuppressWarnings("unchecked")
            public int compare(Node a, Node b) {
                for (SortCriteria c : criteria) {
                    Object va;
                    Object vb;
                    try {
                        // Property values are read anew for every comparison; a
                        // RepositoryException cannot leave compare, so it is rethrown unchecked
                        // and ends the sort.
                        va = ItemSorter.getProperty(context, a, c.propertyName);
                        vb = ItemSorter.getProperty(context, b, c.propertyName);
                    } catch (RepositoryException e) {
                        throw new com.bea.content.RepositoryRuntimeException(e);
                    }
                    int r;
                    if (va == null || vb == null) {
                        // In ascending order a null value sorts before any other value, and two
                        // nulls tie.
                        r = va == null ? (vb == null ? 0 : -1) : 1;
                    } else if (va instanceof Comparable && va.getClass().isInstance(vb)) {
                        r = ((Comparable<Object>) va).compareTo(vb);
                    } else {
                        r = String.valueOf(va).compareTo(String.valueOf(vb));
                    }
                    if (r != 0) {
                        // A criterion that ties passes the decision to the next; nodes that tie on
                        // all criteria keep their prior order, since Collections.sort is stable.
                        return c.isAscending ? r : -r;
                    }
                }
                return 0;
            }
        });
    }

    /**
     * The nodes the search finds as a paged list.
     *
     * @param postSort whether to sort the nodes of all repositories together by the search's
     *                 sort criteria
     */
    public static ISortableFilterablePagedList<Node> searchList(ContentContext context, final Search search,
                                                                final boolean postSort) {
        return new PagedList<Node>(context, new ItemLoadingAdapter<Node, ID>(Node.class) {
            @Override
            protected List<Node> loadItems(QueryMetadata query) throws RepositoryException {
                // Each load runs the whole search from the start with no limit, using the query's
                // context; the query's paging is not passed on.
                return nodeSearch(query.getContext(), search, 0, -1, postSort);
            }
        });
    }

    public static Set<Node.SYSTEM_PROPERTIES> getSearchableSystemProperties(ContentContext context, String repositoryName)
        throws RepositoryException {
        Node.SYSTEM_PROPERTIES[] p = RepositoryHelper.getSearchOps(repositoryName).getSearchableSystemProperties();
        // EnumSet.copyOf throws on an empty collection, so an empty or null answer is turned into
        // an empty set from noneOf.
        return p == null || p.length == 0 ? EnumSet.noneOf(Node.SYSTEM_PROPERTIES.class)
                                          : EnumSet.copyOf(Arrays.asList(p));
    }

    public static Set<Node.SYSTEM_PROPERTIES> getSortableSystemProperties(ContentContext context, String repositoryName)
        throws RepositoryException {
        Node.SYSTEM_PROPERTIES[] p = RepositoryHelper.getSearchOps(repositoryName).getSortableSystemProperties();
        return p == null || p.length == 0 ? EnumSet.noneOf(Node.SYSTEM_PROPERTIES.class)
                                          : EnumSet.copyOf(Arrays.asList(p));
    }
}
