package com.bea.propagation.content.offline.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Utility class for dealing with both absolute and relative paths.
 */
public class PathHelper {

   /**
     * The path separator
     */
    public final static String SEPARATOR = "/";

    /**
     * Tests the path for a valid format. Correct path format is:
     * <ul>
     * <li>non-null</li>
     * <li>non-empty</li>
     * <li>starts with the separator character</li>
     * <li>does not end with a separator character</li>
     * </ul>
     * @param path the path to test
     * @return true if the path meets the above criteria or false otherwise
     */
    public static boolean isValid(String path) {
        // "/a/b" is valid. "/", "a/b" and "/a/" are not.
        if (path == null) {
            return false;
        }

        if (path.length() == 0) {
            return false;
        }

        if (!path.startsWith(SEPARATOR)) {
            return false;
        }

        if (path.endsWith(SEPARATOR)) {
            return false;
        }

        // valid path
        return true;
    }

    /**
     * Constructs a full path by joining the two path elements with a single {@link PathHelper#SEPARATOR}
     * character
     * @param path the prefix to the final path
     * @param last the element to append to the post-fix of the final path
     * @return the final path
     */
    public static String addLast(String path, String last) {
        // An empty or null last returns path unchanged, even when path is null. addLast("/a", "b")
        // gives "/a/b" and addLast("", "b") gives "/b".
        if (last == null || last.equals("")) {
            return path;
        }
        else {
            if (path == null || path.equals("")) {
                return SEPARATOR + last;
            }
            else {
                return path + SEPARATOR + last;
            }
        }
    }

    /**
     * Constructs a full path by joining the first element to the path element with a single {@link PathHelper#SEPARATOR}
     * character
     * @param first the first element of the path
     * @param path the path to append to first
     * @return the final path
     */
    public static String addFirst(String first, String path) {
        // path is appended without a separator, so it must start with one. addFirst("a", "/b")
        // gives "/a/b", but addFirst("a", "b") gives "/ab".
        if (path == null || path.equals("")) {
            return SEPARATOR + first;
        }
        else {
            if (first == null || first.equals("")) {
                return path;
            }
            else {
                if (first.startsWith(SEPARATOR)) {
                    return first + path;
                }
                else {
                    return SEPARATOR + first + path;
                }
            }
        }
    }

    /**
     * Returns the last element in a path or the empty string ("") if the path is null or empty
     *
     * @param path the path to parse
     * @return the last element in the path
     */
    public static String getLast(String path) {
        if (path == null || path.equals("")) {
            return "";
        }

        // With no separator, lastIndexOf returns -1 and the whole string is returned. A trailing
        // separator gives "".
        int index = path.lastIndexOf(SEPARATOR);
        return path.substring(index + 1);
    }

    /**
     * Returns the first element in a path or the empty string ("") if the path is null or empty
     *
     * @param path the path to parse
     * @return the first element in the path
     */
    public static String getFirst(String path) {
        if (path == null || path.equals("")) {
            return "";
        }

        // "/repo/a" and "repo/a" both give "repo". "//x" gives "".
        if (path.indexOf(SEPARATOR) == -1) {
            return path;
        }

        if(path.startsWith(SEPARATOR)) {
            path = path.substring(1);
        }

        if(path.indexOf(SEPARATOR) == -1) {
            return path;
        }
        
        return path.substring(0, path.indexOf(SEPARATOR));
    }

    /**
     * Returns the name of the parent of the current path (i.e. parent of /path/to/node is "to")
     *
     * @param path the path to parse
     * @return the string denoting the name of the parent of the node
     */
    public static String getParentName(String path) {
        if (path == null || path.equals("")) {
            return "";
        }

        // A single name has no parent. "/node" also gives "", because its lineage is empty.
        if (path.indexOf(SEPARATOR) == -1) {
            return "";
        }

        String lineage = getLineage(path);

        return getLast(lineage);
    }

    /**
     * Returns a <code>java.util.List</code> with the full hierarchy of a path by each node (i.e.
     * /to/path would return a <code>List</code> as follows: ("/to/path", "/to")
     *
     * @param path the path as a string
     * @return the <code>List</code> as described above
     */
    public static List getPathAsList(String path) {
        List list = new ArrayList();

        if (path == null || path.length() == 0) {
            return list;
        }

        String curr = path;
        while (true) {
            list.add(curr);
            // "/to/path" gives ("/to/path", "/to"). The loop stops when the separator is at index
            // 0, so "/" is never added. "a/b" gives ("a/b", "a").
            int i = curr.lastIndexOf(SEPARATOR);
            if (i > 0) {
                curr = curr.substring(0, i);
            }
            else {
                break;
            }
        }

        return list;
    }

    /**
     * Removes the first element from the path specified and returns the remaining elements of the path
     * or the empty string ("") if path is null or empty.
     *
     * @param path the path to remove the first element from.
     * @return the remaining path or an empty string ("") if the path parameter is null or empty.
     */
    public static String removeFirst(String path) {
        // Some casework: if path is null or "", return ""
        if (path == null || path.equals("")) {
            return "";
        }

        // If path does not contain a separator then return ""
        else if (path.indexOf(SEPARATOR) ==  -1) {
            return "";
        }

        // "/a/b" gives "/b". The remainder keeps its leading separator, so it can be fed back to
        // getFirst or removeFirst. "/a" gives "".
        if(path.startsWith(SEPARATOR)) {
            path = path.substring(1);
        }

        if(path.equals("") || path.indexOf(SEPARATOR) ==  -1) {
            return "";
        }

        return path.substring(path.indexOf(SEPARATOR));
    }

    /**
     * Removes the last element from the path specified and returns the remaining elements of the path
     * or the empty string ("") if path is null or empty.
     *
     * @param path the path to remove the last element from.
     * @return the remaining path or an empty string ("") if the path parameter is null or empty.
     */
    public static String removeLast(String path) {
        // Some casework: if path is null or "", return ""
        if (path == null || path.equals("")) {
            return "";
        }

        // If path does not contain a separator then return ""
        else {
            if (path.indexOf(SEPARATOR) == -1) {
                return "";
            }
        }

        // "/a/b" gives "/a" and "/a" gives "", the same as getLineage.
        int index = path.lastIndexOf(SEPARATOR);
        return path.substring(0, index);
    }

    /**
     * Counts the number of path nodes in this path (i.e. /root/path/to/node would be 4) or zero if
     * path is null or empty.
     *
     * @param path the path as a string
     * @return the number of nodes in the path
     */
    public static int countNodes(String path) {
        if (path == null || path.equals("")) {
            return 0;
        }

        // A separator is prepended so a relative path counts like an absolute one: "a/b" gives 2.
        // Each separator counts once, so a trailing separator adds one.
        String absolutePath = path;
        if (!path.startsWith(SEPARATOR)) {
            absolutePath = SEPARATOR + path;
        }

        // naive counting, for each separator count...
        int count = 0;
        for (int i = 0; i < absolutePath.length(); i++) {
            if (absolutePath.charAt(i) == SEPARATOR.charAt(0)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Gets the lineage (parent) of this path (i.e. parent of /path/to/node is "/path/to") or
     * the empty string ("") if path is null or empty.
     *
     * @param path the path as a string
     * @return the parent of this <code>Path</code> or empty if path is null or empty.
     */
    public static String getLineage(String path) {
        if (path == null || path.equals("") || path.indexOf(SEPARATOR) == -1) {
            return "";
        }

        int index = path.lastIndexOf(SEPARATOR);
        return path.substring(0, index);
    }

    /**
    * Trims the given path to a specified length.
    *
    * @param path the path to trim
    * @param size the size to trim the path to
    * @return the trimmed path string
    */
    public static String trimPath(String path, int size) {
        // size counts characters, not path elements, so the result can end in the middle of a
        // name. A negative size throws StringIndexOutOfBoundsException and a null path throws
        // NullPointerException.
        if (path.length() <= size) {
            return path;
        }
        return path.substring(0, size);
    }

    /**
     * Take a path such as "/A/B/C/D/E" and return the path "/A/B/C/D" if the length of the
     * path is greater than the requested length.  Returns the path if the requested length
     * is equal to or greater than the length of the path.
     *
     * @param path The fully qualified path
     * @param length The max number of path elements
     * @return a path that is no longer than given length
     */
    public String getSubPath(String path, int length) {
        // "/A/B/C/D/E" with length 4 gives diff 1 and returns "/A/B/C/D". A length of 0 removes
        // every element and returns "".
        int diff = getNameCount(path) - length;

        if (diff < 1) {
            return path;
        }

        for (int i = 0; i < diff; i++) {
            path = getLineage(path);
        }

        return path;
    }

    /**
     * Returns the count of elements in the path (i.e. /path/to returns 2)
     *
     * @param path the path to analyze
     * @return the number of elements in the path
     */
    public int getNameCount(String path) {
        int nodes = 0;
        // Each pass strips one trailing element: "/path/to" becomes "/path", then "", giving 2.
        // The relative path "a/b" gives 1. A null path throws NullPointerException.
        while (path.indexOf(SEPARATOR) != -1) {
            nodes++;
            path = getLineage(path);
        }

        return nodes;
    }
}
