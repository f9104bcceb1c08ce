package com.day.content.spi.jsr170;

import com.bea.content.AuthorizationException;
import com.bea.content.ID;
import com.bea.content.RepositoryException;
import com.bea.content.expression.Search;
import com.bea.content.spi.SearchOps;
import com.bea.p13n.util.debug.Debug;

import java.util.ArrayList;
import java.util.List;

import javax.jcr.Node;
import javax.jcr.NodeIterator;
import javax.jcr.query.Query;
import javax.jcr.query.QueryManager;
import javax.jcr.query.QueryResult;

/**
 * <code>SearchOpsImpl</code> implements the ContentXQL search for JSR170.
 */
class SearchOpsImpl implements SearchOps {

    private static final Debug DEBUG = Debug.getInstance(SearchOpsImpl.class);

    private final String repositoryName;
    private final QueryManager queryManager;
    private final UidMapper uidMapper;
    private final SessionReference reference;
    private final boolean hideBuiltin;

    /**
     * Create a new search ops implementation.
     * @param repositoryName the name of the repository
     * @param queryManager the query manager to be used
     * @param uidMapper the uid mapper to be used
     * @param reference the session reference
     * @param hideBuiltin true if built in content should be hidden
     */
    public SearchOpsImpl(String repositoryName, QueryManager queryManager,
                         UidMapper uidMapper, SessionReference reference,
                         boolean hideBuiltin) {
        this.repositoryName = repositoryName;
        this.queryManager = queryManager;
        this.uidMapper = uidMapper;
        this.reference = reference;
        this.hideBuiltin = hideBuiltin;
    }

    /**
     * {@inheritDoc}
     */
    public ID[] search(Search search)
            throws AuthorizationException, RepositoryException {

        if (DEBUG.isOn()) {
            DEBUG.out("search.maxReturn: " + search.getMaxReturn());
            DEBUG.out("search.numSearchPaths: " + search.getNumSearchPaths());
            // getSortCriteria() must not return null while debugging is on, because this runs
            // outside the try block.
            DEBUG.out("search.sortCriteria.length: "
                    + search.getSortCriteria().length);
        }

        try {
            String statement = ContentSQLGenerator.generate(search, uidMapper);
            DEBUG.out("Content SQL statement: " + statement);
            List list = new ArrayList();
            int count = 0;
            // A null statement runs no query and yields an empty array.
            if (statement != null) {
                Query query = queryManager.createQuery(statement, Query.SQL);
                QueryResult result = query.execute();

                NodeIterator iterator = result.getNodes();
                int maxReturn = search.getMaxReturn();
                // A negative maxReturn means no limit, and zero returns nothing. Only returned ids
                // count towards the limit, so skipped nodes never use it up.
                while (iterator.hasNext() &&
                        (maxReturn < 0 || count < maxReturn)) {
                    Node jcrNode = iterator.nextNode();
                    // if the node has no uid we will not return it to the user
                    // neither will we count it
                    if (!uidMapper.hasUid(jcrNode)) {
                        // node of a type that we are not supposed to see
                        continue;
                    }
                    // the repository's own tree is hidden as in child listings
                    if (hideBuiltin && (jcrNode.getPath() + "/").startsWith(NodeOpsImpl.JCR_SYSTEM_PATH + "/")) {
                        continue;
                    }
                    String uid =  uidMapper.getUid(jcrNode);
                    // getUid can return null even when hasUid is true, as the uuid mapper does for
                    // the root node. Such nodes are skipped and not counted.
                    if (uid == null) {
                        continue;
                    }
                    list.add(new ID(repositoryName, uid));
                    count++;
                }

            }
            DEBUG.out("Number of returned items: " + count);

            ID[] ids = new ID[list.size()];
            list.toArray(ids);

            return ids;

        } catch (IllegalArgumentException e) {
            DEBUG.out(e);
            throw new RepositoryException(e.getMessage());
        } catch (javax.jcr.RepositoryException e) {
            DEBUG.out(e);
            throw Util.jcrExceptionToException(e);
        } catch (Throwable e) {
            DEBUG.out(e);
            throw new RepositoryException(e);
        }
    }
}
