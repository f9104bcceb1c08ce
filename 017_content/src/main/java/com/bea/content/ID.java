/*
 * Value type naming an item as the pair of its repository name and its uid. Either part may be
 * null. Equality and hash code use both parts and treat nulls as equal to each other. Ordering
 * compares the string form. toString writes a path-like form and fromString parses it back,
 * splitting at the first separator after an optional leading one.
 */
package com.bea.content;

import java.io.Serializable;

/**
 * Identifies a node, object class, property, property definition, property choice or workflow.
 * An id is the name of the repository that holds the item plus the item's unique id within
 * that repository (the uid). Either part may be null: an id with a repository name and no uid
 * stands for "a new item in this repository".
 * <p>
 * The string form is <code>/repositoryName/uid</code>; {@link #fromString(String)} reads it back.
 */
public class ID implements Serializable, Comparable<ID> {

    private static final long serialVersionUID = 1L;

    /**
     * Separates the repository name from the uid in the string form; the uid itself may contain
     * more of them.
     */
    private static final String SEPARATOR = "/";

    private String repositoryName;
    private String uid;

    /**
     * Creates an id with neither repository name nor uid.
     */
    public ID() {
    }

    /**
     * Creates an id with a uid and no repository name.
     */
    public ID(String uid) {
        this.uid = uid;
    }

    /**
     * Creates an id for the item with the given uid in the named repository.
     */
    public ID(String repositoryName, String uid) {
        this.repositoryName = repositoryName;
        this.uid = uid;
    }

    /**
     * Parses the string form written by {@link #toString()}: the first path element is the
     * repository name and the rest (which may itself contain separators) the uid. A null or
     * empty string gives null.
     */
    public static ID fromString(String idString) {
        if (idString == null) {
            return null;
        }
        String s = idString.trim();
        // The text "null" is what String.valueOf gives for a null ID, so it is read back as null.
        if (s.length() == 0 || s.equals("null")) {
            return null;
        }
        // The leading separator is optional; "/repo/a/b" and "repo/a/b" both give repository
        // "repo" and uid "a/b".
        if (s.startsWith(SEPARATOR)) {
            s = s.substring(1);
        }
        int index = s.indexOf(SEPARATOR);
        if (index < 0) {
            // Without another separator the whole string is the repository name: "/repo" gives
            // ("repo", null), and "/" gives (null, null).
            return new ID(s.length() == 0 ? null : s, null);
        }
        String repo = s.substring(0, index);
        String rest = s.substring(index + 1);
        // Empty parts become null, so "//x" gives (null, "x"), the same as toString writes for an
        // ID with no repository name and uid "x".
        return new ID(repo.length() == 0 ? null : repo, rest.length() == 0 ? null : rest);
    }

    public String getRepositoryName() {
        return repositoryName;
    }

    public void setRepositoryName(String repositoryName) {
        this.repositoryName = repositoryName;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Tells whether this id carries a non-empty uid.
     */
    public boolean hasUid() {
        // An empty uid counts as no uid, though equals still tells it apart from a null one.
        return uid != null && uid.length() > 0;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ID)) {
            return false;
        }
        ID other = (ID) o;
        // Both parts must match, with null equal only to null.
        return same(repositoryName, other.repositoryName) && same(uid, other.uid);
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal ids always have equal hash codes.
        return (repositoryName == null ? 0 : repositoryName.hashCode()) * 31
            + (uid == null ? 0 : uid.hashCode());
    }

    public int compareTo(ID o) {
        // Compares string forms, so ids sort by repository name and then uid; a null argument is
        // compared as the text "null".
        return toString().compareTo(String.valueOf(o));
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(SEPARATOR);
        if (repositoryName != null) {
            sb.append(repositoryName);
        }
        if (uid != null) {
            // The uid is appended only when present, so ("repo", null) prints "/repo" and (null,
            // null) prints "/".
            sb.append(SEPARATOR).append(uid);
        }
        return sb.toString();
    }
}
