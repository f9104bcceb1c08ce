/*
 * Builds an in-memory tree of delegation roles from a flat map of each role to its delegator, then
 * serves lookups and an XML rendering of it. The constructor makes three passes over one
 * name-keyed map. It creates every entity with a resolved parent, links each entity into its
 * parent's immediate delegatees, and then gives each entity the full list of roles below it. After
 * construction nothing changes the tree; the other methods only read the map and the entities.
 */
package com.bea.p13n.delegation.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The hierarchy of delegated administration roles of an application: a tree
 * whose root (the administrators' role) delegates to roles, which may
 * delegate further.
 */
public class DelegationHierarchy implements Serializable {

    private static final long serialVersionUID = 1L;

    private final DelegationEntity root;
    private final Map<String, DelegationEntity> entities = new LinkedHashMap<String, DelegationEntity>();

    /**
     * @param rootName the root role
     * @param delegators each role below the root and the role it is delegated from; a
     *        role whose delegator is not in the hierarchy hangs below the root
     */
    public DelegationHierarchy(String rootName, Map<String, String> delegators) {
        root = new DelegationEntity(rootName, null);
        entities.put(rootName, root);
        // Sorting by name fixes the insertion order of the map, so every delegatee list built
        // below comes out alphabetical; the parent test still looks in the unsorted input.
        // Example: root Admin with {B=Admin, C=B, D=X} puts B and D below Admin, since X is no
        // known role, and C below B.
        Map<String, String> sorted = new TreeMap<String, String>(delegators);
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            if (!e.getKey().equals(rootName)) {
                String parent = delegators.containsKey(e.getValue()) || rootName.equals(e.getValue())
                    ? e.getValue() : rootName;
                entities.put(e.getKey(), new DelegationEntity(e.getKey(), parent));
            }
        }
        for (DelegationEntity entity : entities.values()) {
            if (entity != root) {
                // Every parent resolved above is the root or another key of the input, so this
                // lookup always finds an entity.
                entities.get(entity.getValidImmediateDelegator()).addImmediateDelegatee(entity.getName());
            }
        }
        for (DelegationEntity entity : entities.values()) {
            List<String> below = new ArrayList<String>();
            // This is a depth-first walk in pre-order. The contains check skips names already
            // listed, which also ends the recursion if the delegator links form a loop.
            collect(entity, below);
            entity.setDelegatees(below);
        }
    }

    private void collect(DelegationEntity entity, List<String> below) {
        for (String child : entity.getValidImmediateDelegatees()) {
            if (!below.contains(child)) {
                below.add(child);
                collect(entities.get(child), below);
            }
        }
    }

    /** Returns the root role. */
    public DelegationEntity getHierarchyRoot() {
        return root;
    }

    /** Returns all roles by name, the root first. */
    public Map<String, DelegationEntity> getDelegationEntities() {
        // The view is read-only and keeps insertion order: the root first, then the other roles by
        // name.
        return Collections.unmodifiableMap(entities);
    }

    /** Returns the role of the name, or null. */
    public DelegationEntity getDelegationEntity(String name) {
        return entities.get(name);
    }

    /**
     * Returns the hierarchy as an XML document: an element per role, nested
     * below the element of its delegator.
     * @return String
     */
    public String getDocument() {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        sb.append("<delegation-hierarchy>");
        append(sb, root);
        sb.append("</delegation-hierarchy>");
        return sb.toString();
    }

    private void append(StringBuilder sb, DelegationEntity entity) {
        sb.append("<role name=\"").append(escape(entity.getName())).append("\"");
        // A role with no immediate delegatees becomes an empty element, so root Admin with the
        // single child B renders as <role name="Admin"><role name="B"/></role>.
        if (entity.getValidImmediateDelegatees().isEmpty()) {
            sb.append("/>");
            return;
        }
        sb.append(">");
        for (String child : entity.getValidImmediateDelegatees()) {
            append(sb, entities.get(child));
        }
        sb.append("</role>");
    }

    private static String escape(String s) {
        // Ampersands are replaced first so that the entities added by the later replacements are
        // not escaped a second time.
        return s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }

    public String toString() {
        return "DelegationHierarchy" + entities.keySet();
    }
}
