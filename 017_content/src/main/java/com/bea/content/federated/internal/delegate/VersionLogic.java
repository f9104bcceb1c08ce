/*
 * Keeps version histories for nodes of managed repositories in memory and drives check out, save,
 * check in and revert over them. A static map holds one History per node, made on first use from
 * the node as stored, and each History is then guarded by its own monitor. Check out makes a
 * working version, save edits it, and check in copies it onto the stored node and appends it to
 * the history. Before that, check in copies the previous version's binary bytes into a second map,
 * which getStream reads before the repository. Lists, searches and paged views all read current
 * versions through getNode.
 */
package com.bea.content.federated.internal.delegate;

import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.Node;
import com.bea.content.Property;
import com.bea.content.RepositoryException;
import com.bea.content.UnsupportedRepositoryOperationException;
import com.bea.content.expression.Search;
import com.bea.content.federated.ContentHelper;
import com.bea.content.federated.ContentSecurityHelper;
import com.bea.content.paging.IPagedList;
import com.bea.content.paging.ISortableFilterablePagedList;
import com.bea.content.paging.internal.ItemLoadingAdapter;
import com.bea.content.paging.internal.ListItemLoadingAdapter;
import com.bea.content.paging.internal.PagedList;
import com.bea.content.paging.internal.QueryMetadata;
import com.bea.content.virtual.VirtualNode;
import com.bea.content.virtual.version.Version;
import com.bea.content.virtual.version.VersionIterator;
import com.bea.content.virtual.version.VersionableContent;
import com.bea.content.virtual.workflow.JobResult;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The library services of the content manager for repositories whose configuration turns
 * them on: a node is checked out to a user, its working version saved, and checked in as a
 * new version, whose properties and workflow status are then stored on the node itself. The
 * version history and check out state are kept by this process (from its start); the node
 * in the repository always holds the latest checked in version. A content node added to such a
 * repository starts checked out to the user who added it (its first version).
 */
public class VersionLogic {

    /** Workflow status of published content. */
    public static final int PUBLISHED = 4;

    /**
     * One history per node id, shared by every caller in this process. The map itself is the lock
     * for adding and finding entries, while reads and changes of a History lock that History.
     */
    private static final Map<ID, History> histories = new HashMap<ID, History>();

    /** The bytes of the binary properties of versions older than the latest, by their own ids. */
    private static final Map<ID, byte[]> binaries = new HashMap<ID, byte[]>();

    private VersionLogic() {
    }

    /**
     * versions holds the checked in versions, oldest first. working is set while a node is checked
     * out, and after added until checkIn or revert. checkedOutBy is null when nobody holds the
     * node. assignedTo is set on checkout and by added, and is never cleared here.
     */
    private static class History {
        final List<Version> versions = new ArrayList<Version>();
        Version working;
        String checkedOutBy;
        String assignedTo;
    }

    private static String user() {
        // Callers without a user name count as anonymous, so the user compared in checkOut and
        // checkedOutToCaller is never null.
        String u = ContentSecurityHelper.getUserName();
        return u == null ? "anonymous" : u;
    }

    private static void checkManaged(String repo) throws RepositoryException {
        // Only checkOut makes this test. save and checkIn need the node checked out to the caller,
        // so they reach only nodes that checkOut accepted or that added started.
        if (!RepositoryManager.getInstance().getConfig(repo).isManaged()) {
            throw new UnsupportedRepositoryOperationException("Library services are not enabled for repository " + repo);
        }
    }

    /**
     * The history of a node, starting with a version made of the node as stored.
     */
    private static History history(ContentContext context, ID nodeId) throws RepositoryException {
        // The lookup and the creation happen under the map lock, so two callers cannot start two
        // histories for one node.
        synchronized (histories) {
            History h = histories.get(nodeId);
            if (h == null) {
                Node node = NodeLogic.getNodeByUUID(context, nodeId);
                h = new History();
                // A node first seen here gets a checked in version 1, named 1, built from its
                // stored properties, status, modifier and modified date.
                h.versions.add(new Version(node.getId(), "1", "1", node.getModifiedBy(), node.getModifiedDate(),
                                           node.getProperties(), node.getWorkflowStatus()));
                histories.put(nodeId, h);
            }
            return h;
        }
    }

    /**
     * Starts the history of a content node just added to a managed repository: its first
     * version is the working version, checked out to the user who added the node until it is
     * checked in.
     */
    public static void added(ContentContext context, Node node) throws RepositoryException {
        // Replaces any history already kept for the node. The properties come from the stored node
        // rather than the argument, and no checked in version exists yet, so versions stays empty
        // until checkIn or revert.
        String user = user();
        Node stored = NodeLogic.getNodeByUUID(context, node.getId());
        History h = new History();
        h.working = new Version(node.getId(), "1", null, user, Calendar.getInstance(), stored.getProperties(),
                                stored.getWorkflowStatus());
        h.checkedOutBy = user;
        h.assignedTo = user;
        synchronized (histories) {
            histories.put(node.getId(), h);
        }
    }

    private static VirtualNode virtualNode(ContentContext context, ID nodeId, History h) throws RepositoryException {
        Node node = NodeLogic.getNodeByUUID(context, nodeId);
        // Takes the working version while the node is checked out, else the latest checked in one;
        // every path that makes or changes a History leaves one or the other.
        Version current = h.working != null ? h.working : h.versions.get(h.versions.size() - 1);
        return new VirtualNode(node.getId(), node.getName(), node.getObjectClassId(), current, h.checkedOutBy,
                               h.assignedTo);
    }

    public static VirtualNode getNode(ContentContext context, ID nodeId) throws RepositoryException {
        return virtualNode(context, nodeId, history(context, nodeId));
    }

    public static boolean isCheckedOut(ContentContext context, ID nodeId) throws RepositoryException {
        synchronized (histories) {
            History h = histories.get(nodeId);
            return h != null && h.checkedOutBy != null;
        }
    }

    public static VirtualNode checkOut(ContentContext context, ID nodeId, String comment) throws RepositoryException {
        checkManaged(RepositoryHelper.getRepositoryName(nodeId));
        History h = history(context, nodeId);
        // A second check out by the holder is allowed and keeps the working version and its edits;
        // any other user gets an exception.
        synchronized (h) {
            String user = user();
            if (h.checkedOutBy != null && !h.checkedOutBy.equals(user)) {
                throw new RepositoryException("The node " + nodeId + " is checked out to " + h.checkedOutBy);
            }
            if (h.working == null) {
                // The new id counts on from the checked in versions, so with two of them the
                // working version is 3. Its status comes from the latest version.
                Version latest = h.versions.get(h.versions.size() - 1);
                // properties of its own, read from the node (which holds the latest version): the
                // console edits the working version's properties in place
                h.working = new Version(nodeId, String.valueOf(h.versions.size() + 1), null, user, Calendar.getInstance(),
                                        NodeLogic.getNodeByUUID(context, nodeId).getProperties(), latest.getStatus());
                h.working.setComment(comment);
            }
            h.checkedOutBy = user;
            h.assignedTo = user;
        }
        return virtualNode(context, nodeId, h);
    }

    public static JobResult checkOut(ContentContext context, List<ID> nodeIds) {
        // Each node is checked out on its own. A failure is recorded for that id and the loop goes
        // on, so the result may hold both successes and failures.
        JobResult result = new JobResult();
        for (ID id : nodeIds) {
            try {
                checkOut(context, id, null);
                result.addSuccess(id);
            } catch (RepositoryException e) {
                result.addFailure(id, e);
            }
        }
        return result;
    }

    private static History checkedOutToCaller(ContentContext context, ID nodeId) throws RepositoryException {
        History h = history(context, nodeId);
        // Holding the check out is the rule for save and check in; a node nobody holds fails the
        // same way.
        if (h.checkedOutBy == null || !h.checkedOutBy.equals(user())) {
            throw new RepositoryException("The node " + nodeId + " is not checked out to " + user());
        }
        return h;
    }

    public static VirtualNode save(ContentContext context, ID nodeId, VersionableContent content)
        throws RepositoryException {
        History h = checkedOutToCaller(context, nodeId);
        // Only what the content sets is taken: null properties, a null comment or status -1 leave
        // the working version's own values. Nothing is written to the node until checkIn.
        synchronized (h) {
            if (content != null) {
                if (content.getProperties() != null) {
                    h.working.setProperties(content.getProperties());
                }
                if (content.getStatus() != -1) {
                    h.working.setStatus(content.getStatus());
                }
                if (content.getComment() != null) {
                    h.working.setComment(content.getComment());
                }
            }
        }
        return virtualNode(context, nodeId, h);
    }

    /**
     * Checks the node in: the working version (with the content given) becomes the latest
     * version, and its properties and status are stored on the node.
     */
    public static VirtualNode checkIn(ContentContext context, ID nodeId, VersionableContent content)
        throws RepositoryException {
        // save checks that the caller holds the node and applies the content to the working
        // version first.
        save(context, nodeId, content);
        History h = history(context, nodeId);
        Version v;
        synchronized (h) {
            v = h.working;
            // The version name is the one a Version argument carries, else the version id, so a
            // check in without a name is named like its id, for example 3.
            String name = content instanceof Version ? ((Version) content).getVersionName() : null;
            v.setVersionName(name != null ? name : v.getVersionId());
            v.setVersionComment(content == null ? null : content.getComment());
        }
        Version latest = null;
        synchronized (h) {
            if (!h.versions.isEmpty()) {
                latest = h.versions.get(h.versions.size() - 1);
            }
        }
        // The previous latest version's binary bytes must be copied out before the node is saved,
        // because the save below replaces the bytes the node holds. After added there is no
        // earlier version, so nothing is kept.
        if (latest != null) {
            keepBinaries(context, nodeId, latest);
        }
        Node node = NodeLogic.getNodeByUUID(context, nodeId);
        node.setProperties(v.getProperties());
        // Status -1 is skipped so the node keeps its workflow status.
        if (v.getStatus() != -1) {
            node.setWorkflowStatus(v.getStatus());
        }
        NodeLogic.save(context, node);
        synchronized (h) {
            // The history gets a fresh Version stamped with the checking in user and time and
            // carrying the working version's comments. The working version is then dropped and the
            // node released, while assignedTo stays.
            h.versions.add(new Version(nodeId, v.getVersionId(), v.getVersionName(), user(), Calendar.getInstance(),
                                       v.getProperties(), v.getStatus()));
            h.versions.get(h.versions.size() - 1).setComment(v.getComment());
            h.versions.get(h.versions.size() - 1).setVersionComment(v.getVersionComment());
            h.working = null;
            h.checkedOutBy = null;
        }
        return virtualNode(context, nodeId, h);
    }

    public static JobResult checkIn(ContentContext context, List<ID> nodeIds, String versionName, int status) {
        JobResult result = new JobResult();
        for (ID id : nodeIds) {
            try {
                // Each node must be checked out to the caller. The content carries its working
                // version's properties together with the version name and status given, and a
                // failure is recorded per id without stopping the rest.
                History h = checkedOutToCaller(context, id);
                Version content = new Version(h.working.getProperties(), versionName, status);
                content.setVersionName(versionName);
                checkIn(context, id, content);
                result.addSuccess(id);
            } catch (RepositoryException e) {
                result.addFailure(id, e);
            }
        }
        return result;
    }

    public static VirtualNode revert(ContentContext context, ID nodeId) throws RepositoryException {
        // Drops the working version and the check out without touching the stored node, which
        // still holds the latest checked in version.
        History h = history(context, nodeId);
        synchronized (h) {
            // A node started by added has no checked in version, so one is made from the node as
            // stored to give the node a current version.
            if (h.versions.isEmpty()) {
                Node node = NodeLogic.getNodeByUUID(context, nodeId);
                h.versions.add(new Version(node.getId(), "1", "1", node.getModifiedBy(), node.getModifiedDate(),
                                           node.getProperties(), node.getWorkflowStatus()));
            }
            h.working = null;
            h.checkedOutBy = null;
        }
        return virtualNode(context, nodeId, h);
    }

    public static Version getVersion(ContentContext context, ID nodeId, String versionId) throws RepositoryException {
        History h = history(context, nodeId);
        synchronized (h) {
            // The working version is matched by id only. Checked in versions are matched by id or
            // by version name, oldest first, so the first match wins when names repeat ids.
            if (h.working != null && h.working.getVersionId().equals(versionId)) {
                return h.working;
            }
            for (Version v : h.versions) {
                if (v.getVersionId().equals(versionId) || versionId.equals(v.getVersionName())) {
                    return v;
                }
            }
        }
        throw new RepositoryException("No version " + versionId + " of node " + nodeId);
    }

    /**
     * The versions of a node, latest first (the working version first while checked out).
     */
    public static List<Version> getVersions(ContentContext context, ID nodeId) throws RepositoryException {
        History h = history(context, nodeId);
        synchronized (h) {
            // The result is a copy, so the caller's list does not change with the history. With
            // versions 1 and 2 and working version 3, the result is 3, 2, 1.
            List<Version> list = new ArrayList<Version>(h.versions);
            if (h.working != null) {
                list.add(h.working);
            }
            Collections.reverse(list);
            return list;
        }
    }

    public static ISortableFilterablePagedList<Version> getVersionList(ContentContext context, final ID nodeId) {
        // Nothing is read here; each load of the list reads the versions again with the query's
        // context.
        return new PagedList<Version>(context, new ItemLoadingAdapter<Version, ID>(Version.class) {
            @Override
            protected List<Version> loadItems(QueryMetadata query) throws RepositoryException {
                return getVersions(query.getContext(), nodeId);
            }
        });
    }

    /**
     * The latest checked in version whose status is published, or null.
     */
    public static Version getLatestPublishedVersion(ContentContext context, ID nodeId) throws RepositoryException {
        History h = history(context, nodeId);
        synchronized (h) {
            // Walks back from the newest checked in version; the working version is never
            // considered.
            for (int i = h.versions.size() - 1; i >= 0; i--) {
                if (h.versions.get(i).getStatus() == PUBLISHED) {
                    return h.versions.get(i);
                }
            }
        }
        return null;
    }

    /**
     * Before a check in stores other bytes on the node, keeps the bytes that the binary
     * properties of the latest version have on the node: each such property of the version gets
     * an id of its own, under which getStream serves the bytes kept.
     */
    private static void keepBinaries(ContentContext context, ID nodeId, Version version) throws RepositoryException {
        // The array is copied, and the new array is set back on the version, so entries are
        // swapped rather than written into the version's old array. Properties without a binary
        // value are left as they were.
        Property[] props = version.getProperties().clone();
        for (int i = 0; i < props.length; i++) {
            Property p = props[i];
            if (p == null || p.getValue() == null || p.getValue().getBinaryValue() == null) {
                continue;
            }
            // These are the bytes the node holds now, which are the latest version's, since
            // checkIn calls this before saving the node.
            InputStream in = NodeLogic.getStream(context, nodeId, p.getName());
            byte[] bytes;
            try {
                bytes = ContentHelper.toByteArray(in);
            } finally {
                try {
                    if (in != null) {
                        in.close();
                    }
                } catch (IOException e) {
                    // the bytes are read
                }
            }
            // The kept id adds the property name and version id to the node's uid: uid 42,
            // property file and version 2 give 42//file;2, so each version's bytes have their own
            // key.
            ID id = new ID(nodeId.getRepositoryName(), nodeId.getUid() + "//" + p.getName() + ";" + version.getVersionId());
            synchronized (binaries) {
                binaries.put(id, bytes);
            }
            props[i] = new Property(id, p.getName(), p.getType(), p.getValues());
        }
        version.setProperties(props);
    }

    public static InputStream getStream(ContentContext context, ID nodeId, ID propertyId) throws RepositoryException {
        byte[] kept;
        synchronized (binaries) {
            // Kept bytes of older versions come first; any other id goes to the repository, set to
            // the node's repository. Each call gets a new stream over the same kept array.
            kept = binaries.get(propertyId);
        }
        if (kept != null) {
            return new ByteArrayInputStream(kept);
        }
        return NodeLogic.getPropertyBytes(context, SPIObjectHelper.configureId(propertyId, nodeId.getRepositoryName()));
    }

    /**
     * The nodes checked out to the caller (checkedOut), assigned to the caller (assigned), or
     * either.
     */
    private static IPagedList<VirtualNode> nodes(ContentContext context, boolean checkedOut, boolean assigned)
        throws RepositoryException {
        String user = user();
        List<ID> ids = new ArrayList<ID>();
        // The ids are gathered under the map lock and the nodes are loaded after it, so repository
        // reads do not hold up other callers of the map.
        synchronized (histories) {
            for (Map.Entry<ID, History> e : histories.entrySet()) {
                History h = e.getValue();
                boolean co = user.equals(h.checkedOutBy);
                boolean as = user.equals(h.assignedTo);
                // With both flags, a node counts if it is checked out to or assigned to the
                // caller. The assigned flag alone also takes nodes the caller has checked out,
                // since checkOut sets both fields.
                if ((checkedOut && co) || (assigned && as)) {
                    ids.add(e.getKey());
                }
            }
        }
        List<VirtualNode> list = new ArrayList<VirtualNode>();
        for (ID id : ids) {
            list.add(getNode(context, id));
        }
        // Every node is loaded before the paged list is made.
        return new PagedList<VirtualNode>(context, new ListItemLoadingAdapter<VirtualNode>(VirtualNode.class, list));
    }

    public static IPagedList<VirtualNode> getWorkingNodes(ContentContext context) throws RepositoryException {
        return nodes(context, true, true);
    }

    public static IPagedList<VirtualNode> getCheckedOutNodes(ContentContext context) throws RepositoryException {
        return nodes(context, true, false);
    }

    public static IPagedList<VirtualNode> getOnlyAssignedNodes(ContentContext context) throws RepositoryException {
        return nodes(context, false, true);
    }

    /**
     * The current versions of the nodes the search finds.
     *
     * @param postSort whether to sort the nodes of all repositories together
     */
    public static VersionIterator search(ContentContext context, Search search, boolean postSort)
        throws RepositoryException {
        List<Version> versions = new ArrayList<Version>();
        // Each hit is read through getNode, which starts a history for any node not yet seen, so a
        // search adds entries to the shared map.
        for (Node n : SearchLogic.nodeSearch(context, search, 0, -1, postSort)) {
            versions.add(getNode(context, n.getId()).getCurrentVersion());
        }
        return new VersionIterator(versions);
    }

    public static ISortableFilterablePagedList<Version> searchList(ContentContext context, final Search search) {
        return new PagedList<Version>(context, new ItemLoadingAdapter<Version, ID>(Version.class) {
            @Override
            protected List<Version> loadItems(QueryMetadata query) throws RepositoryException {
                // Runs the search again on every load, without the sort across repositories.
                List<Version> list = new ArrayList<Version>();
                for (Version v : search(query.getContext(), search, false)) {
                    list.add(v);
                }
                return list;
            }
        });
    }
}
