/*
 * Turns content queries into content nodes, picks and renders ads, and keeps per-application
 * display and click-through counters in a database table. Query strings are parsed into
 * expressions, and every lookup then goes through one unlimited search over all repositories.
 * getAdContent chains that search with a random pick, rendering and a display count. Counting,
 * reporting and cleanup share the data source and application name held in static fields; counting
 * before ejbCreate has run would bind a null application name. Each database method opens its own
 * connection and closes it in a finally block.
 */
package com.bea.p13n.ad.internal;

import com.bea.content.ContentContext;
import com.bea.content.Node;
import com.bea.content.expression.ExpressionHelper;
import com.bea.content.expression.Search;
import com.bea.content.federated.ContentManagerFactory;
import com.bea.p13n.ad.AdContentException;
import com.bea.p13n.ad.AdContentProviderBase;
import com.bea.p13n.ad.AdHelper;
import com.bea.p13n.ad.AdService;
import com.bea.p13n.content.internal.RenderableContent;
import com.bea.p13n.content.internal.RenderableContentFactory;
import com.bea.p13n.expression.Expression;
import com.bea.p13n.http.Request;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.placeholder.ContentException;
import com.bea.p13n.util.JndiHelper;
import com.bea.p13n.util.debug.Debug;
import com.bea.p13n.util.jdbc.JdbcHelper;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * The ad service session bean (remote interface {@link AdService}). It
 * finds ad content with content queries, renders it with the content
 * provider of its mime type, and counts the displays and click-throughs of
 * each ad (content path) per campaign container in the AD_COUNT table of
 * the portalFrameworkPool data source (DDL: ad-count.sql beside this class).
 */
public class AdServiceBean implements SessionBean
{
    private static final long serialVersionUID = 1L;

    /**
     * Search sizes are logged only while its ON flag is set.
     */
    private static final Debug debug = Debug.getInstance(AdServiceBean.class);

    /** Container key of counts recorded outside any campaign container. */
    private static final String NO_CONTAINER = "";

    /**
     * Static, so the data source found by the first getConnection is shared by every instance of
     * this bean; it stays null until then.
     */
    private static DataSource dataSource = null;
    /**
     * Set by the first ejbCreate and shared by all instances; every row written, read or deleted
     * is scoped to this name, so counts of different applications in the same table never mix.
     */
    private static String applicationName = null;

    private SessionContext sessionContext;

    public void ejbCreate()
        throws CreateException
    {
        // The null check makes the lookup happen once; later instances reuse the stored name.
        if (applicationName == null)
            applicationName = ApplicationHelper.getNonVersionedAppName();
    }

    public void ejbActivate()
    {
    }

    public void ejbPassivate()
    {
    }

    public void ejbRemove()
    {
    }

    public void setSessionContext(SessionContext ctx)
    {
        sessionContext = ctx;
    }

    /*----------------------------------------------------------
      Finding content
    ----------------------------------------------------------*/

    /**
     * @param query a content query string.
     * @return the content nodes the query finds.
     */
    public Node[] getContent(String query)
        throws RemoteException, AdContentException
    {
        // A malformed query fails in parse with AdContentException before any search runs.
        return getContent(parse(query), null);
    }

    public Node[] getContent(Expression adExpression)
        throws AdContentException
    {
        return getContent(adExpression, null);
    }

    /**
     * @param request the request (unused by the search; the expression is
     *        expected to have its user, request and session properties realized).
     */
    public Node[] getContent(Expression adExpression, Request request)
        throws AdContentException
    {
        // A null expression yields an empty array rather than an error, because search returns an
        // empty list for it.
        List nodes = search(adExpression);
        return (Node[]) nodes.toArray(new Node[nodes.size()]);
    }

    public RenderableContent[] getRenderableContent(Expression adExpression, Request request)
        throws AdContentException
    {
        List nodes = search(adExpression);
        RenderableContent[] content = new RenderableContent[nodes.size()];
        // Nodes are wrapped in search order, so content[i] belongs to the i-th hit.
        for (int i = 0; i < content.length; i++)
            content[i] = RenderableContentFactory.getRenderableContent(nodes.get(i));
        return content;
    }

    /**
     * @return the ids (ID.toString()) of the content the query finds.
     */
    public Collection getContentIds(String query)
        throws AdContentException
    {
        return getContentIds(parse(query));
    }

    public Collection getContentIds(Expression exp)
        throws AdContentException
    {
        List ids = new ArrayList();
        for (Iterator it = search(exp).iterator(); it.hasNext(); )
            ids.add(String.valueOf(((Node) it.next()).getId()));
        return ids;
    }

    public Collection getContentPaths(Expression exp)
        throws AdContentException
    {
        return getContentPaths(exp, null);
    }

    /**
     * @return the paths of the content the expression finds.
     */
    public Collection getContentPaths(Expression exp, Request request)
        throws AdContentException
    {
        List paths = new ArrayList();
        // Paths come back in the order the search returned the nodes.
        for (Iterator it = search(exp).iterator(); it.hasNext(); )
            paths.add(((Node) it.next()).getPath());
        return paths;
    }

    private static Expression parse(String query)
        throws AdContentException
    {
        try {
            return ExpressionHelper.parse(query);
        }
        catch (IllegalArgumentException ex) {
            // The parser's IllegalArgumentException is wrapped so callers handle one checked
            // exception type, and the query text is kept in the message.
            throw new AdContentException("Invalid ad query '" + query + "': " + ex.getMessage(), ex);
        }
    }

    /**
     * Runs a content search (without limit) in all repositories.
     */
    private List search(Expression expression)
        throws AdContentException
    {
        List list = new ArrayList();
        // A null expression returns an empty list without touching the content manager.
        if (expression == null)
            return list;
        try {
            Search search = new Search(-1, (String) null, expression);
            // Results are copied into a new ArrayList so callers can size and index them, as
            // getRenderableContent does with get(i).
            for (Iterator it = ContentManagerFactory.getSearchManager()
                     .search(new ContentContext(), search).iterator(); it.hasNext(); )
                list.add(it.next());
        }
        catch (Exception ex) {
            // Any failure of the search manager, checked or runtime, is wrapped, so
            // AdContentException is the only error callers see.
            throw new AdContentException("Content search failed: " + ex, ex);
        }
        if (debug.ON)
            debug.out("search found " + list.size() + " node(s)");
        return list;
    }

    /*----------------------------------------------------------
      Rendering
    ----------------------------------------------------------*/

    /**
     * Picks one of the ads an expression finds (at random), renders it and
     * counts its display.
     *
     * @return the markup of the ad, or null if the query finds no content.
     */
    public String getAdContent(Expression adExpression, long identifier, String containerUID,
                               String contextUID, String placeholderId, String userId,
                               String servletBase, Request request, int height, int width)
        throws AdContentException, RemoteException
    {
        Node[] nodes = getContent(adExpression, request);
        // No hit means no ad: the caller gets null and nothing is counted.
        if (nodes.length == 0)
            return null;
        // A single hit skips the random draw.
        Node ad = nodes[nodes.length == 1 ? 0 : AdHelper.getNextRandom(nodes.length)];
        // Width and height go in the order renderContent expects, the reverse of this method's
        // parameters.
        String markup = renderContent(ad, identifier, servletBase, width, height, 0);
        // Rendering comes first, so a render failure throws out of the method and no display is
        // counted.
        try {
            recordDisplay(ad, placeholderId, containerUID, contextUID, userId, request);
        }
        catch (SQLException ex) {
            // the ad is shown even when its display cannot be counted
            debug.out("Cannot count the display of " + ad.getPath() + ": ", ex);
        }
        return markup;
    }

    public String getAdContent(String adQuery, long identifier, String containerUID,
                               String contextUID, String placeholderId, String userId,
                               String servletBase, Request request, int height, int width)
        throws AdContentException, RemoteException
    {
        // This overload only parses; a bad query throws before any search or count.
        return getAdContent(parse(adQuery), identifier, containerUID, contextUID, placeholderId,
                            userId, servletBase, request, height, width);
    }

    /**
     * Renders content with the provider of its primary property's mime type.
     *
     * @param options the provider options (AdContentProvider.NEW_WINDOW, PREVIEW).
     */
    public String renderContent(RenderableContent content, long identifier, String servletBase,
                                int width, int height, int options)
        throws AdContentException
    {
        // A new provider is made for each call, so this bean keeps no provider state between
        // renders.
        return new AdContentProviderBase().renderContent(content, identifier, servletBase,
                                                         width, height, options);
    }

    public String renderContent(Node adNode, long identifier, String servletBase,
                                int width, int height, int options)
        throws AdContentException
    {
        return new AdContentProviderBase().renderContent(adNode, identifier, servletBase,
                                                         width, height, options);
    }

    /*----------------------------------------------------------
      Counting
    ----------------------------------------------------------*/

    /**
     * Counts a display of the content in a container.
     */
    public void recordDisplay(Node node, String placeholderId, String containerUID,
                              String contextUID, String userId, Request request)
        throws RemoteException, SQLException
    {
        // Only the node path and container take part in the count; placeholder, context, user and
        // request are not used.
        count(node.getPath(), containerUID, true);
    }

    public void recordDisplay(Node node, String placeholderId, String containerUID,
                              String contextUID, String userId, Request request, int contentType)
        throws RemoteException, SQLException
    {
        // contentType is ignored, so this overload counts exactly like the one without it.
        count(node.getPath(), containerUID, true);
    }

    public void recordDisplay(RenderableContent node, String placeholderId, String containerUID,
                              String contextUID, String userId, Request request)
        throws RemoteException, SQLException
    {
        // Delegates with contentType 0, which the next overload does not read.
        recordDisplay(node, placeholderId, containerUID, contextUID, userId, request, 0);
    }

    public void recordDisplay(RenderableContent node, String placeholderId, String containerUID,
                              String contextUID, String userId, Request request, int contentType)
        throws RemoteException, SQLException
    {
        try {
            count(node.getPath(), containerUID, true);
        }
        catch (AdContentException ex) {
            // Rethrown as SQLException to fit this method's throws clause; only the message text
            // of the content error is carried over.
            throw new SQLException("Cannot read the content path: " + ex.getMessage());
        }
    }

    /**
     * Counts a click-through on the content at path in a container.
     *
     * @param path the path of the content clicked.
     */
    public void recordClickThru(String placeholderId, String containerId, String contextId,
                                String path, String userId, Request request)
        throws RemoteException, SQLException
    {
        // A null path returns inside count without a database call.
        count(path, containerId, false);
    }

    /**
     * Works as an upsert: the UPDATE adds one to the chosen counter of the row keyed by
     * application, container and path, and if no row matched, the INSERT creates it with 1 in that
     * counter and 0 in the other. Example: a first display of /a in container C inserts (app, C,
     * /a, 1, 0), and a later click turns it into (app, C, /a, 1, 1).
     */
    private void count(String path, String containerUID, boolean display)
        throws SQLException
    {
        // Content without a path is not counted.
        if (path == null)
            return;
        // A null container is stored under NO_CONTAINER, so the key column gets a value and
        // cleanupAdService(null) finds these rows.
        String container = (containerUID == null ? NO_CONTAINER : containerUID);
        // The column name is put into the SQL text because it cannot be a bind parameter; it is
        // always one of these two literals.
        String column = (display ? "IMPRESSION_COUNT" : "CLICK_THRU_COUNT");
        Connection conn = null;
        PreparedStatement stmt = null;
        try {
            conn = getConnection();
            stmt = conn.prepareStatement("UPDATE AD_COUNT SET " + column + " = " + column
                + " + 1 WHERE APPLICATION_NAME = ? AND CONTAINER_REF = ? AND CONTENT_PATH = ?");
            stmt.setString(1, applicationName);
            stmt.setString(2, container);
            stmt.setString(3, path);
            // An update count of 0 means no row exists yet for this key.
            if (stmt.executeUpdate() == 0) {
                // The UPDATE statement is closed before stmt is reassigned, because the finally
                // block closes only the last statement.
                JdbcHelper.close(stmt);
                stmt = conn.prepareStatement("INSERT INTO AD_COUNT (APPLICATION_NAME, CONTAINER_REF, "
                    + "CONTENT_PATH, IMPRESSION_COUNT, CLICK_THRU_COUNT) VALUES (?, ?, ?, ?, ?)");
                stmt.setString(1, applicationName);
                stmt.setString(2, container);
                stmt.setString(3, path);
                stmt.setLong(4, display ? 1 : 0);
                stmt.setLong(5, display ? 0 : 1);
                stmt.executeUpdate();
            }
        }
        finally {
            // Runs on success and failure alike; no result set was opened, hence null.
            JdbcHelper.close(null, stmt, conn);
        }
    }

    /**
     * @param paths the content paths.
     * @param containerUID the container whose counts are wanted, or null for
     *        the counts of all containers added up.
     * @return an AdService.AdCounts for each path that has counts.
     */
    public Collection getAdCounts(Collection paths, String containerUID)
        throws RemoteException, SQLException
    {
        // Keying by path keeps the caller's path order and drops duplicate paths, so each path
        // appears at most once.
        Map counts = new LinkedHashMap();
        // Null or empty input returns an empty list without opening a connection.
        if (paths == null || paths.isEmpty())
            return new ArrayList();
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            conn = getConnection();
            // Summing and grouping by path adds up a path's rows across all containers when
            // containerUID is null. Example: rows (C1, /a, 5, 1) and (C2, /a, 3, 0) give 8
            // displays and 1 click for null, and 5 and 1 for C1.
            String sql = "SELECT CONTENT_PATH, SUM(IMPRESSION_COUNT), SUM(CLICK_THRU_COUNT) FROM AD_COUNT "
                + "WHERE APPLICATION_NAME = ? AND CONTENT_PATH = ?"
                + (containerUID != null ? " AND CONTAINER_REF = ?" : "")
                + " GROUP BY CONTENT_PATH";
            // One prepared statement serves every path; its parameters are set again on each pass.
            stmt = conn.prepareStatement(sql);
            for (Iterator it = paths.iterator(); it.hasNext(); ) {
                String path = (String) it.next();
                stmt.setString(1, applicationName);
                stmt.setString(2, path);
                // Unlike count and cleanup, a null containerUID is not mapped to NO_CONTAINER
                // here; it selects the sum over all containers instead.
                if (containerUID != null)
                    stmt.setString(3, containerUID);
                rs = stmt.executeQuery();
                // A path with no rows gets no entry, so the result can be shorter than paths.
                if (rs.next())
                    counts.put(path, new AdService.AdCounts(path, containerUID, rs.getLong(2), rs.getLong(3)));
                // Each result set is closed before the next query and then nulled, so the finally
                // block does not close it a second time.
                JdbcHelper.close(rs);
                rs = null;
            }
        }
        finally {
            JdbcHelper.close(rs, stmt, conn);
        }
        return new ArrayList(counts.values());
    }

    /**
     * Removes the counts of a container.
     */
    public void cleanupAdService(String containerUID)
        throws RemoteException, ContentException
    {
        Connection conn = null;
        PreparedStatement stmt = null;
        try {
            conn = getConnection();
            stmt = conn.prepareStatement("DELETE FROM AD_COUNT WHERE APPLICATION_NAME = ? AND CONTAINER_REF = ?");
            stmt.setString(1, applicationName);
            // Null maps to NO_CONTAINER, as in count, so this removes the counts recorded without
            // a container.
            stmt.setString(2, containerUID == null ? NO_CONTAINER : containerUID);
            stmt.executeUpdate();
        }
        catch (SQLException ex) {
            // The SQL failure is wrapped in the ContentException this method declares.
            throw new ContentException("Cannot remove the ad counts of " + containerUID, ex);
        }
        finally {
            JdbcHelper.close(null, stmt, conn);
        }
    }

    private Connection getConnection()
        throws SQLException
    {
        // Looked up on first use and kept for all later calls.
        if (dataSource == null) {
            try {
                dataSource = JndiHelper.lookupDataSource("portalFrameworkPool");
            }
            catch (NamingException ex) {
                // The naming failure becomes an SQLException so callers handle one failure type;
                // only its message is carried over.
                throw new SQLException("Unable to find DataSource: " + ex.getMessage());
            }
        }
        // Each call returns a new connection that the caller must close, which every caller here
        // does in its finally block.
        return dataSource.getConnection();
    }
}
