/*
 * Describes a workflow and parses its document into statuses and allowed transitions on demand.
 * The identity fields are fixed in the constructor. The two parsed maps are transient and filled
 * together by load, the first time getStatusText or getStatusTransitions runs, and callers only
 * ever get copies. The document comes from the delegate when one was given, else from the workflow
 * manager. Equality and hash code rest on the id alone.
 */
package com.bea.content.virtual.workflow;

import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.Node;
import com.bea.content.RepositoryException;
import com.bea.content.federated.ContentManagerFactory;
import com.bea.content.federated.internal.delegate.IDelegate;

import java.io.ByteArrayInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A workflow of a repository: a named document of the statuses a node can have and the
 * transitions allowed between them. The document (<code>&lt;workflow name=".."&gt;</code> with
 * <code>&lt;status id=".." name=".."/&gt;</code> and <code>&lt;transition from=".." to=".."/&gt;</code>
 * elements; a node without status is in status -1) is read through the delegate, or the
 * workflow manager, when the statuses are first asked for.
 */
public class Workflow implements Serializable {

    private static final long serialVersionUID = 1L;

    private final ID id;
    private final String name;
    private final String comment;
    private final String path;
    /**
     * Transient, so after deserialization it is null and load reads the document through the
     * workflow manager instead.
     */
    private final transient IDelegate delegate;
    private final boolean inheritedOnTarget;
    private final Calendar createdDate;
    private final Calendar modifiedDate;
    /**
     * Null until load runs; statusText is what load checks to tell whether parsing already
     * happened.
     */
    private transient Map<Integer, String> statusText;
    private transient Map<Integer, List<Integer>> transitions;

    /**
     * @param path the path of the workflow in the repository's workflow folders; may be null
     * @param delegate reads the document; null to read it through the workflow manager
     * @param inheritedOnTarget whether the node or type this workflow was asked for has it from
     *                          an ancestor rather than its own
     */
    public Workflow(ID id, String name, String comment, String path, IDelegate delegate, boolean inheritedOnTarget,
                    Calendar createdDate, Calendar modifiedDate) {
        this.id = id;
        this.name = name;
        this.comment = comment;
        this.path = path;
        this.delegate = delegate;
        this.inheritedOnTarget = inheritedOnTarget;
        this.createdDate = createdDate;
        this.modifiedDate = modifiedDate;
    }

    public ID getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getComment() {
        return comment;
    }

    public String getPath() {
        return path;
    }

    public boolean isInheritedOnTarget() {
        return inheritedOnTarget;
    }

    public Calendar getCreatedDate() {
        return createdDate;
    }

    public Calendar getModifiedDate() {
        return modifiedDate;
    }

    /**
     * The names of the statuses by status id, in document order.
     */
    public Map<Integer, String> getStatusText() throws RepositoryException {
        load();
        // a copy: callers take statuses out of it (e.g. the console drops -1)
        return new LinkedHashMap<Integer, String>(statusText);
    }

    /**
     * The statuses a node in the given status may move to.
     *
     * @param node the node (not used to restrict the transitions)
     */
    public List<Integer> getStatusTransitions(ContentContext context, Node node, int currentStatus)
        throws RepositoryException {
        load();
        // Example: transitions 1 to 2 and 1 to 3 give [2, 3] for status 1, while status 2, or -1
        // when the document names no transition from it, gives a new empty list.
        List<Integer> to = transitions.get(Integer.valueOf(currentStatus));
        // Always a fresh list, so callers cannot change the cached transitions.
        return to == null ? new ArrayList<Integer>() : new ArrayList<Integer>(to);
    }

    /**
     * Synchronized and guarded by statusText, so one instance reads and parses its document only
     * once. A failed parse leaves both maps null, and the next call tries again.
     */
    private synchronized void load() throws RepositoryException {
        if (statusText != null) {
            return;
        }
        ContentContext context = new ContentContext();
        byte[] document = delegate != null ? delegate.getWorkflowDocument(context, id)
                                           : ContentManagerFactory.getWorkflowManager().getStream(context, id);
        Map<Integer, String> statuses = new LinkedHashMap<Integer, String>();
        Map<Integer, List<Integer>> moves = new LinkedHashMap<Integer, List<Integer>>();
        // A null or empty document leaves both maps empty: getStatusText is empty and every status
        // has no transitions.
        if (document != null && document.length > 0) {
            try {
                DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
                // Namespace awareness is needed for the getElementsByTagNameNS lookups below,
                // whose * matches elements in any namespace or none.
                f.setNamespaceAware(true);
                Document doc = f.newDocumentBuilder().parse(new ByteArrayInputStream(document));
                NodeList list = doc.getElementsByTagNameNS("*", "status");
                for (int i = 0; i < list.getLength(); i++) {
                    Element e = (Element) list.item(i);
                    // Ids are trimmed and parsed as integers; a missing or non-numeric id throws
                    // NumberFormatException, which the catch turns into a RepositoryException. A
                    // repeated id keeps its first position but takes the later name.
                    statuses.put(Integer.valueOf(e.getAttribute("id").trim()), e.getAttribute("name"));
                }
                list = doc.getElementsByTagNameNS("*", "transition");
                for (int i = 0; i < list.getLength(); i++) {
                    Element e = (Element) list.item(i);
                    // Groups targets under their from status in document order. Example: a
                    // transition from 1 to 2, then one from 1 to 3, give 1 mapped to [2, 3].
                    Integer from = Integer.valueOf(e.getAttribute("from").trim());
                    List<Integer> to = moves.get(from);
                    if (to == null) {
                        to = new ArrayList<Integer>();
                        moves.put(from, to);
                    }
                    to.add(Integer.valueOf(e.getAttribute("to").trim()));
                }
            } catch (Exception e) {
                throw new RepositoryException("Cannot read the document of workflow " + name, e);
            }
        }
        // Set only after parsing succeeds, and transitions before statusText, so once statusText
        // is non-null both maps are ready.
        transitions = moves;
        statusText = statuses;
    }

    @Override
    public boolean equals(Object o) {
        // Workflows are equal when their ids are equal or both null; name, path and dates play no
        // part.
        return o instanceof Workflow && (id == null ? ((Workflow) o).id == null : id.equals(((Workflow) o).id));
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public String toString() {
        return "Workflow[id=" + id + ",name=" + name + "]";
    }
}
