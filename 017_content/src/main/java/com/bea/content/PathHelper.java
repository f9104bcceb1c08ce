/*
 * Static string operations on "/"-separated paths that never consult a repository. Most treat a
 * null or empty path as having no elements and return "" or 0; getNameCount requires a non-null
 * path. Absolute and relative inputs both work, though a leading separator changes some results,
 * as the examples show.
 */
package com.bea.content;

import java.util.ArrayList;
import java.util.List;

/**
 * Helps with the paths of the content API (<code>/Repository/folder/node</code>). The element
 * operations behave as those of the propagation tools' path helper
 * (com.bea.propagation.content.offline.util.PathHelper); this class offers them all as static
 * methods, which that one does not.
 */
public class PathHelper {

    /** The path separator. */
    public static final String SEPARATOR = "/";

    private PathHelper() {
    }

    /**
     * Joins a path and a last element: <code>addLast("/a", "b")</code> gives <code>/a/b</code>,
     * <code>addLast("", "b")</code> gives <code>/b</code>; an empty last gives the path.
     */
    public static String addLast(String path, String last) {
        if (last == null || last.equals("")) {
            return path;
        }
        if (path == null || path.equals("")) {
            // No separator is stripped from last, so addLast("/a", "/b") gives "/a//b".
            return SEPARATOR + last;
        }
        return path + SEPARATOR + last;
    }

    /**
     * Puts a first element before a path: <code>addFirst("a", "/b")</code> gives
     * <code>/a/b</code>.
     */
    public static String addFirst(String first, String path) {
        if (path == null || path.equals("")) {
            // Expects path to begin with a separator; addFirst("a", "b") gives "/ab".
            return SEPARATOR + first;
        }
        if (first == null || first.equals("")) {
            return path;
        }
        return first.startsWith(SEPARATOR) ? first + path : SEPARATOR + first + path;
    }

    /**
     * The last element of a path, or "" for a null or empty path.
     */
    public static String getLast(String path) {
        if (path == null || path.equals("")) {
            return "";
        }
        // Without a separator lastIndexOf is -1, so the whole string is returned; with a trailing
        // separator the result is "".
        return path.substring(path.lastIndexOf(SEPARATOR) + 1);
    }

    /**
     * The first element of a path (<code>/repo/a</code> and <code>repo/a</code> give
     * <code>repo</code>), or "" for a null or empty path.
     */
    public static String getFirst(String path) {
        if (path == null || path.equals("")) {
            return "";
        }
        if (path.startsWith(SEPARATOR)) {
            path = path.substring(1);
        }
        int index = path.indexOf(SEPARATOR);
        return index < 0 ? path : path.substring(0, index);
    }

    /**
     * The path and each of its ancestors, longest first: <code>/to/path</code> gives
     * (<code>/to/path</code>, <code>/to</code>).
     */
    public static List<String> getPathAsList(String path) {
        List<String> list = new ArrayList<String>();
        if (path == null || path.length() == 0) {
            return list;
        }
        String curr = path;
        while (true) {
            list.add(curr);
            int i = curr.lastIndexOf(SEPARATOR);
            // Stops at index 0, so the root "/" is never listed. A relative "a/b" gives (a/b, a),
            // and "/to" gives only (/to).
            if (i > 0) {
                curr = curr.substring(0, i);
            } else {
                break;
            }
        }
        return list;
    }

    /**
     * The path without its first element (<code>/a/b</code> gives <code>/b</code>,
     * <code>/a</code> gives ""), or "" for a null or empty path.
     */
    public static String removeFirst(String path) {
        // A path without any separator has no remainder, so "a" gives "".
        if (path == null || path.equals("") || path.indexOf(SEPARATOR) == -1) {
            return "";
        }
        if (path.startsWith(SEPARATOR)) {
            path = path.substring(1);
        }
        int index = path.indexOf(SEPARATOR);
        return index < 0 ? "" : path.substring(index);
    }

    /**
     * The path without its last element (<code>/a/b</code> gives <code>/a</code>,
     * <code>/a</code> gives ""), or "" for a null or empty path.
     */
    public static String removeLast(String path) {
        if (path == null || path.equals("") || path.indexOf(SEPARATOR) == -1) {
            return "";
        }
        // For "/a" the last separator is at index 0, which leaves "".
        return path.substring(0, path.lastIndexOf(SEPARATOR));
    }

    /**
     * The parent path (same as {@link #removeLast(String)}).
     */
    public static String getLineage(String path) {
        return removeLast(path);
    }

    /**
     * The number of separators of the path taken as absolute (<code>/root/path/to/node</code>
     * gives 4, <code>a/b</code> gives 2), 0 for a null or empty path.
     */
    public static int countNodes(String path) {
        if (path == null || path.equals("")) {
            return 0;
        }
        // Adds a leading separator so relative and absolute forms count alike: "a/b" becomes
        // "/a/b", which gives 2.
        String s = path.startsWith(SEPARATOR) ? path : SEPARATOR + path;
        int count = 0;
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == '/') {
                count++;
            }
        }
        return count;
    }

    /**
     * The number of elements of a path (<code>/path/to</code> gives 2; <code>a/b</code>
     * gives 1, as only elements after a separator count).
     */
    public static int getNameCount(String path) {
        int nodes = 0;
        // Strips one element per pass through getLineage until no separator is left. "/path/to"
        // goes to "/path", then "", giving 2. A null path throws NullPointerException.
        while (path.indexOf(SEPARATOR) != -1) {
            nodes++;
            path = getLineage(path);
        }
        return nodes;
    }

    /**
     * Gives a path one leading separator, no trailing one and no empty elements:
     * <code>a//b/</code> becomes <code>/a/b</code>. Null stays null; an empty path becomes
     * <code>/</code>.
     */
    public static String normalizePath(String path) {
        if (path == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        // Splitting yields empty parts for leading, doubled and trailing separators, and these are
        // skipped. "//" leaves nothing and so gives "/".
        for (String part : path.split(SEPARATOR)) {
            if (part.length() > 0) {
                sb.append(SEPARATOR).append(part);
            }
        }
        return sb.length() == 0 ? SEPARATOR : sb.toString();
    }
}
