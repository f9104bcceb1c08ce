/*
 * Collects static helpers used around the content manager: turning ids into numbers, finding a
 * folder node's display value through its folder type, encoding paths for URLs, reading streams
 * into byte arrays with an optional size limit, and escaping text for HTML. The methods share no
 * state, and the converting ones return null for a null input instead of throwing.
 */
package com.bea.content.federated;

import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.Node;
import com.bea.content.ObjectClass;
import com.bea.content.Property;
import com.bea.content.RepositoryException;
import com.bea.content.RepositoryRuntimeException;
import com.bea.content.Value;
import com.bea.content.folder.Folder;
import com.bea.content.folder.FolderFactory;
import com.bea.content.folder.internal.BaseFolderFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Helpers for callers of the content manager.
 */
public class ContentHelper {

    private ContentHelper() {
    }

    /**
     * The uid of an id as a number; null for an id without uid.
     *
     * @throws RepositoryException when the uid is not a number
     */
    public static Integer convertIdToInteger(ID id) throws RepositoryException {
        // A null id and an id without uid both give null, not an exception.
        if (id == null || !id.hasUid()) {
            return null;
        }
        try {
            // The uid "42" gives 42, while "abc" or a number beyond int range fails to parse and
            // becomes a RepositoryException carrying the id.
            return Integer.valueOf(id.getUid());
        } catch (NumberFormatException e) {
            throw new RepositoryException("Not a numeric id: " + id, e);
        }
    }

    /**
     * The folder types of a repository.
     */
    public static FolderFactory getFolderFactory(ContentContext context, String repositoryName) {
        // The factory is looked up by repository name alone.
        return BaseFolderFactory.getFactory(repositoryName);
    }

    /**
     * The value the tools show for a folder node: the value of the view property of its folder
     * type, else null.
     */
    public static String getViewPropertyValueForFolder(ContentContext context, ID nodeId) throws RepositoryException {
        // Follows the node, then its object class, folder type and view property in turn; a
        // missing object class, folder type, view property name, property or value each ends in
        // null.
        Node node = ContentManagerFactory.getNodeManager().getNodeByUUID(context, nodeId);
        ObjectClass oc = node.getObjectClass();
        if (oc == null) {
            return null;
        }
        Folder folder = getFolderFactory(context, nodeId.getRepositoryName()).getFolder(context, oc.getName());
        if (folder == null || folder.getViewPropertyName() == null) {
            return null;
        }
        Property p = node.getProperty(folder.getViewPropertyName());
        Value v = p == null ? null : p.getValue();
        return v == null || v.getValue() == null ? null : v.toString();
    }

    /**
     * A path encoded for the path info of a URL: each element URL encoded (UTF-8, spaces as
     * %20), the separators kept.
     */
    public static String pathInfoEncode(String path) {
        if (path == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        // The limit -1 keeps trailing empty elements, so "/a b/" splits into "", "a b" and "" and
        // comes back as "/a%20b/" with both slashes kept.
        String[] parts = path.split("/", -1);
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                sb.append('/');
            }
            try {
                // URLEncoder writes a space as +, and a + in the input has already become %2B by
                // this point, so the replace only turns encoded spaces into %20.
                sb.append(URLEncoder.encode(parts[i], "UTF-8").replace("+", "%20"));
            } catch (UnsupportedEncodingException e) {
                sb.append(parts[i]);
            }
        }
        return sb.toString();
    }

    /**
     * The bytes of a stream, read to its end (the stream is not closed); null for a null
     * stream. A read failure is a RepositoryRuntimeException, so that row readers of the
     * repository (which declare only SQLException) can use it.
     */
    public static byte[] toByteArray(InputStream is) {
        try {
            // The value -1 means no limit, so the size check never returns null on this path.
            return toByteArray(is, -1);
        } catch (RepositoryException e) {
            throw new RepositoryRuntimeException(e);
        }
    }

    /**
     * At most maxSize bytes of a stream (all when maxSize is negative); null when the stream is
     * null, or longer than maxSize. A stream that supports mark is reset when it is longer, so
     * its content is still there for the caller (the repository stores it).
     */
    public static byte[] toByteArray(InputStream is, int maxSize) throws RepositoryException {
        if (is == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // The mark's read limit is one past maxSize because the loop reads one extra byte to tell
        // "exactly maxSize" from "longer".
        boolean marked = maxSize >= 0 && is.markSupported();
        if (marked) {
            is.mark(maxSize + 1);
        }
        try {
            int n;
            // Each read asks for at most the bytes still allowed plus one, never zero. With
            // maxSize 10 and a 10 byte stream, the first read gets 10, the next asks for 1 and
            // hits the end, and the 10 bytes are returned; with 11 or more bytes, the 11th byte
            // trips the check below.
            while ((n = is.read(buf, 0, maxSize >= 0 ? Math.min(buf.length, maxSize + 1 - out.size()) : buf.length)) > 0) {
                out.write(buf, 0, n);
                if (maxSize >= 0 && out.size() > maxSize) {
                    if (marked) {
                        // Puts the stream back at its start so the caller can still read all of
                        // it.
                        is.reset();
                    }
                    return null;
                }
            }
        } catch (IOException e) {
            throw new RepositoryException("Cannot read the stream", e);
        }
        return out.toByteArray();
    }

    public static byte[] toByteArray(InputStream is, Integer maxSize) throws RepositoryException {
        // A null limit means no limit.
        return toByteArray(is, maxSize == null ? -1 : maxSize.intValue());
    }

    /**
     * Text written for HTML: the markup characters escaped and line breaks as &lt;br&gt;.
     */
    public static String toHTML(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '<':
                    sb.append("&lt;");
                    break;
                case '>':
                    sb.append("&gt;");
                    break;
                case '&':
                    sb.append("&amp;");
                    break;
                case '"':
                    sb.append("&quot;");
                    break;
                case '\n':
                    sb.append("<br>");
                    break;
                // Carriage returns are dropped, so "a\r\nb" gives "a<br>b" with a single break.
                case '\r':
                    break;
                default:
                    sb.append(c);
            }
        }
        return sb.toString();
    }
}
