/*
 * Immutable snapshot of a provider's group hierarchy, held as two maps with the same keys: each
 * group's direct children and each group's direct parents. The constructor builds both maps from
 * the child lists alone, and the query methods walk them. A group may have several parents, so the
 * structure is a graph rather than a strict tree, and cycles are tolerated when collecting
 * ancestors or descendants.
 */
package com.bea.p13n.usermgmt.hierarchy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The groups of an authentication provider as they were when the tree was
 * built: each group with the groups directly in it and the groups it is
 * directly in.
 */
public class AtnTree implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String providerName;
    /**
     * Both maps hold exactly the groups passed to the constructor, in the order given, and every
     * child listed is also a key.
     */
    private final Map<String, List<String>> children = new LinkedHashMap<String, List<String>>();
    private final Map<String, List<String>> parents = new LinkedHashMap<String, List<String>>();

    /**
     * @param providerName the display name of the provider
     * @param childrenByGroup each group and the groups directly in it
     */
    public AtnTree(String providerName, Map<String, List<String>> childrenByGroup) {
        this.providerName = providerName;
        // The first pass registers every group so that the second pass can look up any child,
        // whatever its position in the input.
        for (String group : childrenByGroup.keySet()) {
            children.put(group, new ArrayList<String>());
            parents.put(group, new ArrayList<String>());
        }
        for (Map.Entry<String, List<String>> e : childrenByGroup.entrySet()) {
            for (String child : e.getValue()) {
                // Children that are not themselves among the groups are dropped. For example, with
                // groups {A, B} and A listing [B, X], A gets only B as a child.
                if (children.containsKey(child)) {
                    children.get(e.getKey()).add(child);
                    parents.get(child).add(e.getKey());
                }
            }
        }
    }

    public String getProviderName() {
        return providerName;
    }

    /** Returns all groups. */
    public Set<String> getGroups() {
        // A read-only view, so callers cannot change the tree through it.
        return Collections.unmodifiableSet(children.keySet());
    }

    public boolean containsGroup(String group) {
        return children.containsKey(group);
    }

    /** Tells whether groups are directly in the group. */
    public boolean hasChildren(String group) {
        List<String> c = children.get(group);
        return c != null && !c.isEmpty();
    }

    /** Returns the groups directly in the group. */
    public List<String> getChildren(String group) {
        List<String> c = children.get(group);
        // Unknown groups give an empty list rather than null.
        return c == null ? Collections.<String>emptyList() : Collections.unmodifiableList(c);
    }

    /** Returns the groups the group is directly in. */
    public List<String> getParents(String group) {
        List<String> p = parents.get(group);
        return p == null ? Collections.<String>emptyList() : Collections.unmodifiableList(p);
    }

    /** Returns the groups that are in no group. */
    public List<String> getTopLevelGroups() {
        // Recomputed on every call by scanning for groups with no parent.
        List<String> top = new ArrayList<String>();
        for (Map.Entry<String, List<String>> e : parents.entrySet()) {
            if (e.getValue().isEmpty()) {
                top.add(e.getKey());
            }
        }
        return top;
    }

    /** Returns the groups the group is in, directly or not. */
    public Set<String> getAncestors(String group) {
        Set<String> result = new LinkedHashSet<String>();
        collect(parents, group, result);
        return result;
    }

    /** Returns the groups in the group, directly or not. */
    public Set<String> getDescendants(String group) {
        Set<String> result = new LinkedHashSet<String>();
        collect(children, group, result);
        return result;
    }

    /**
     * Depth-first walk along either map. Each group is added once, and only newly added groups are
     * expanded, so cycles end. The starting group is included only when a cycle leads back to it:
     * with A containing B and B containing A, getDescendants(A) is {B, A}.
     */
    private static void collect(Map<String, List<String>> links, String group, Set<String> result) {
        List<String> next = links.get(group);
        if (next != null) {
            for (String g : next) {
                if (result.add(g)) {
                    collect(links, g, result);
                }
            }
        }
    }
}
