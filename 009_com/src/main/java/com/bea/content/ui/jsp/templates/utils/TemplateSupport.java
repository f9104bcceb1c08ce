/*
 * Static helpers that display templates call to classify a content node by the content type of its
 * binary property, read that property as text, build servlet URLs and HTML fragments for property
 * values, pick an icon file name, inspect exception cause chains and query portlet state. Nearly
 * every node method starts from getBinaryProperty, which prefers the primary property and
 * otherwise takes the first property holding a binary value; the mime checks, icon choice, file
 * reading and both URL builders all go through it. The display-value methods branch on binary
 * content type or property type and pass user-visible text through escapeHtml before embedding it
 * in markup. Nodes for the current page come from the NetUI page flow stored with the request,
 * which must be a ContentUIController. The class holds no mutable state, so its methods can be
 * called in any order from any request.
 */
package com.bea.content.ui.jsp.templates.utils;

import com.bea.apps.ui.util.LoggingUtility;
import com.bea.content.AuthorizationException;
import com.bea.content.BinaryValue;
import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.NoSuchNodeException;
import com.bea.content.Node;
import com.bea.content.Property;
import com.bea.content.PropertyDefinition;
import com.bea.content.Value;
import com.bea.content.expression.InvalidQueryException;
import com.bea.content.federated.ContentManagerFactory;
import com.bea.content.federated.INodeManager;
import com.bea.content.federated.internal.NodeManagerHelper;
import com.bea.content.ui.framework.exception.NodeListException;
import com.bea.content.ui.framework.services.PortletManagementService;
import com.bea.p13n.display.config.exception.TemplateLookupException;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.servlets.jsp.JspException;
import com.bea.p13n.util.MimeTypeHelper;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspTagException;

import org.apache.beehive.netui.pageflow.PageFlowController;
import org.apache.beehive.netui.pageflow.PageFlowUtils;

import portlets.wlp.contentpresenter.ContentUIController;

/**
 * A support class that template JSPs can use to perform basic tasks. These methods can be used from either the NetUI
 * pageflows or straight JSPs.
 */
public class TemplateSupport {

    private static final long serialVersionUID = 1L;

    /**
     * Bare file names, with no directory part, of the 16-pixel icons that
     * getImageNameForNodeWithSize returns whenever the size constant is anything other than
     * ICON_SIZE_32.
     */
    public static final String NODE_IMAGE_ARCHIVE = "wlp-doc-archive-16.gif";
    public static final String NODE_IMAGE_AUDIO = "wlp-doc-audio-16.gif";
    public static final String NODE_IMAGE_EXCEL = "wlp-doc-excel-16.gif";
    public static final String NODE_IMAGE_GENERIC = "wlp-doc-generic-16.gif";
    public static final String NODE_IMAGE_HTML = "wlp-doc-html-16.gif";
    public static final String NODE_IMAGE_IMAGE = "wlp-doc-image-16.gif";
    public static final String NODE_IMAGE_PDF = "wlp-doc-pdf-16.gif";
    public static final String NODE_IMAGE_POWERPOINT = "wlp-doc-powerpoint-16.gif";
    public static final String NODE_IMAGE_TEXT = "wlp-doc-text-16.gif";
    public static final String NODE_IMAGE_VIDEO = "wlp-doc-video-16.gif";
    public static final String NODE_IMAGE_WORD = "wlp-doc-word-16.gif";
    public static final String NODE_IMAGE_XML = "wlp-doc-xml-16.gif";
    public static final String NODE_IMAGE_FOLDER = "wlp-doc-folder-16.gif";

    // Constants for 32px images.
    public static final String NODE_LARGE_IMAGE_ARCHIVE = "wlp-doc-archive-32.gif";
    public static final String NODE_LARGE_IMAGE_AUDIO = "wlp-doc-audio-32.gif";
    public static final String NODE_LARGE_IMAGE_EXCEL = "wlp-doc-excel-32.gif";
    public static final String NODE_LARGE_IMAGE_GENERIC = "wlp-doc-generic-32.gif";
    public static final String NODE_LARGE_IMAGE_HTML = "wlp-doc-html-32.gif";
    public static final String NODE_LARGE_IMAGE_IMAGE = "wlp-doc-image-32.gif";
    public static final String NODE_LARGE_IMAGE_PDF = "wlp-doc-pdf-32.gif";
    public static final String NODE_LARGE_IMAGE_POWERPOINT = "wlp-doc-powerpoint-32.gif";
    public static final String NODE_LARGE_IMAGE_TEXT = "wlp-doc-text-32.gif";
    public static final String NODE_LARGE_IMAGE_VIDEO = "wlp-doc-video-32.gif";
    public static final String NODE_LARGE_IMAGE_WORD = "wlp-doc-word-32.gif";
    public static final String NODE_LARGE_IMAGE_XML = "wlp-doc-xml-32.gif";
    public static final String NODE_LARGE_IMAGE_FOLDER = "wlp-doc-folder-32.gif";

    /**
     * Returned as is by getEditButtonSrc for every request.
     */
    public static final String DEFAULT_EDIT_BUTTON_SRC = "wlp-presenter-edit-16.gif";

    /* a simple string that if found within an Exception message, signals that an error has occurred in a ContentSelectorTag */
    public static final String CONTENT_SELECTOR_ERROR_TAG = "ContentSelectorTag";

    /**
     * 16 px image
     */
    public static final String ICON_SIZE_16 = "16";

    /**
     * 32 px image
     **/
    public static final String ICON_SIZE_32 = "32";

    /**
     * Indicates whether node content is plain text or not.
     * 
     * @param node The node instance
     * @return true if node content is plain text; false otherwise
     */
    public static boolean isPlainText(Node node) {
        // Because checkMimeType is a prefix test, a content type carrying parameters such as
        // "text/plain; charset=utf-8" also counts as plain text.
        return checkMimeType(node, "text/plain");
    }

    /**
     * Indicates whether node content is rich text or not.
     * 
     * @param node The node instance
     * @return true if node content is rich text; false otherwise
     */
    public static boolean isRichText(Node node) {
        return checkMimeType(node, "text/richtext");
    }

    /**
     * Indicates whether node content is HTML or not.
     * 
     * @param node The node instance
     * @return true if node content is HTML; false otherwise
     */
    public static boolean isHTML(Node node) {
        // Only content types beginning with "text/html" match; other HTML-like types such as
        // "application/xhtml+xml" do not.
        return checkMimeType(node, "text/html");
    }

    /**
     * Indicates whether node content is XML or not.
     * 
     * @param node The node instance
     * @return true if node content is XML; false otherwise
     */
    public static boolean isXML(Node node) {
        // Only the "text/xml" prefix is tested, so a node typed "application/xml" is not reported
        // as XML and falls through to the generic icon.
        return checkMimeType(node, "text/xml");
    }

    /**
     * Indicates whether node content is PDF or not.
     * 
     * @param node The node instance
     * @return true if node content is PDF; false otherwise
     */
    public static boolean isPDF(Node node) {
        return checkMimeType(node, "application/pdf");
    }

    /**
     * Indicates whether node content is an archive or not.
     * 
     * @param node The node instance
     * @return true if node content is an archive; false otherwise
     */
    public static boolean isZip(Node node) {
        return checkMimeType(node, "application/zip");
    }

    /**
     * Indicates whether node content is a Microsoft Word document or not.
     * 
     * @param node The node instance
     * @return true if node content is a Microsoft Word document; false otherwise
     */
    public static boolean isMSWord(Node node) {
        // Two spellings of the Word type are tried in turn and the first match wins; each attempt
        // repeats the binary property lookup on the node.
        if (checkMimeType(node, "application/vnd.ms-word")) {
            return true;
        } else if (checkMimeType(node, "application/msword")) {
            return true;
        }
        return false;
    }

    /**
     * Indicates whether node content is an image or not.
     * 
     * @param node The node instance
     * @return true if node content is an image; false otherwise
     */
    public static boolean isImage(Node node) {
        // The bare "image/" prefix matches every image subtype, so any node for which isJPEG,
        // isGIF or isPNG is true is also reported here.
        return checkMimeType(node, "image/");
    }

    /**
     * Indicates whether node content is a jpeg image or not.
     * 
     * @param node The node instance
     * @return true if node content is a jpeg image; false otherwise
     */
    public static boolean isJPEG(Node node) {
        // The prefix "image/jpeg" does not match other spellings such as "image/jpg" or
        // "image/pjpeg"; those nodes still pass isImage.
        return checkMimeType(node, "image/jpeg");
    }

    /**
     * Indicates whether node content is a gif image or not.
     * 
     * @param node The node instance
     * @return true if node content is a gif image; false otherwise
     */
    public static boolean isGIF(Node node) {
        return checkMimeType(node, "image/gif");
    }

    /**
     * Indicates whether node content is a png image or not.
     * 
     * @param node The node instance
     * @return true if node content is a png image; false otherwise
     */
    public static boolean isPNG(Node node) {
        return checkMimeType(node, "image/png");
    }

    /**
     * Indicates whether node content is audio or not.
     * 
     * @param node The node instance
     * @return true if node content is audio; false otherwise
     */
    public static boolean isAudio(Node node) {
        // Like isImage, a family prefix: "audio/mpeg" and "audio/wav" both match.
        return checkMimeType(node, "audio/");
    }

    /**
     * Indicates whether node content is video or not.
     * 
     * @param node The node instance
     * @return true if node content is video; false otherwise
     */
    public static boolean isVideo(Node node) {
        // Family prefix test: any "video/..." content type matches.
        return checkMimeType(node, "video/");
    }

    /**
     * Indicates whether node content is an Excel document or not.
     * 
     * @param node The node instance
     * @return true if node content is an Excel document; false otherwise
     */
    public static boolean isExcel(Node node) {
        // Four spellings are tried in order and the first match returns true; each call scans the
        // node's properties again, so a non-Excel node costs four full lookups.
        if (checkMimeType(node, "application/vnd.ms-excel")) {
            return true;
        } else if (checkMimeType(node, "application/excel")) {
            return true;
        } else if (checkMimeType(node, "application/x-excel")) {
            return true;
        } else if (checkMimeType(node, "application/x-msexcel")) {
            return true;
        }
        return false;
    }

    /**
     * Indicates whether node content is a PowerPoint document or not.
     * 
     * @param node The node instance
     * @return true if node content is a PowerPoint document; false otherwise
     */
    public static boolean isPowerPoint(Node node) {
        // Three spellings are tried in order, each with its own property lookup, and false only
        // after all three miss.
        if (checkMimeType(node, "application/vnd.ms-powerpoint")) {
            return true;
        } else if (checkMimeType(node, "application/mspowerpoint")) {
            return true;
        } else if (checkMimeType(node, "application/x-mspowerpoint")) {
            return true;
        }
        return false;
    }

    /**
     * Indicates if the node content is a folder or not.
     * 
     * @param node the content node to test
     * @return true if content node is a folder; false otherwise
     */
    public static boolean isFolder(Node node) {
        // Unlike the other is* checks, this does not look at a binary content type; the decision
        // is left to NodeManagerHelper.
        return NodeManagerHelper.isFolder(node);
    }

    /**
     * @param node The node to be checked.
     * @param mimeType The mime type to be used for the check.
     * @return Indicates whether the mimeType of the given node match.
     */
    public static boolean checkMimeType(Node node, String mimeType) {
        // A node with no binary property, or one whose lookup failed and was logged, never matches
        // any type.
        Property binaryProperty = getBinaryProperty(node);
        if (binaryProperty == null) {
            return false;
        }

        BinaryValue binaryValue = binaryProperty.getValue().getBinaryValue();
        if (binaryValue == null) {
            return false;
        }
        // The match is a case-sensitive prefix test: "image/png" passes for mimeType "image/" and
        // for "image/png", while "Image/PNG" fails both; a null content type always yields false.
        String contentType = binaryValue.getContentType();
        if (contentType != null) {
            if (contentType.startsWith(mimeType)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the content of the underlying content based on the primary binary property.
     * 
     * @param node The node instance
     * @return the content of the underlying content (based on the primary binary property).
     */
    public static String getFileContents(Node node) {
        // Reads the node's main binary content; an empty string means no binary property was
        // found, while any failure is logged and its toString text is returned in place of the
        // contents.
        try {
            Property binaryProperty = getBinaryProperty(node);
            if (binaryProperty == null) {
                return "";
            }
            // Delegates the actual stream reading, charset choice and blank-line removal to
            // getFileContentsForProperty.
            return getFileContentsForProperty(node, binaryProperty);
        }
        catch (Exception e) {
            LoggingUtility.logUncaughtException(e);
            return e.toString();
        }
    }

    /**
     * Returns the content of the given binary property of the node, with blank lines removed.
     * 
     * @param node The node instance
     * @param property The binary property to read
     * @return the content of the given binary property.
     */
    public static String getFileContentsForProperty(Node node, Property property) {
        // Reads the property's binary content as text and returns it with blank lines dropped;
        // every failure, including an unknown charset, is logged and the exception's toString text
        // is returned instead of being thrown.
        try {
            BinaryValue binaryValue = property.getValue().getBinaryValue();
            // A property without a binary value has no content to read and gives an empty string.
            if (binaryValue == null) {
                return "";
            }

            // The value may carry no stream; in that case the stream is fetched again from the
            // node manager by node id and property name under a fresh ContentContext.
            InputStream is = binaryValue.getValue();
            // make sure we have an inputStream
            if (is == null) {
                INodeManager nodeMgr = ContentManagerFactory.getNodeManager();
                ContentContext cc = new ContentContext();
                is = nodeMgr.getStream(cc, node.getId(), property.getName());
                if (is == null) {
                    // When neither source supplies a stream, the node's own toString text stands
                    // in for the contents.
                    return node.toString();
                }
            }
            String contentType = binaryValue.getContentType();
            String charset = null;
            // The charset parameter of the content type decides the decoding: "text/plain;
            // charset=ISO-8859-1" reads as ISO-8859-1, while "text/html" with no parameter, or an
            // empty one, falls back to utf-8.
            MimeTypeHelper.ContentType ctype = MimeTypeHelper.parseContentType(contentType);
            if (ctype != null) {
                charset = (String) ctype.properties.get("charset");
            }
            if (charset == null || charset.length() == 0) {
                charset = "utf-8";
            }

            // An unsupported charset name makes this constructor throw
            // UnsupportedEncodingException, which the catch below turns into the returned
            // exception text.
            InputStreamReader isr = new InputStreamReader(is, charset);
            BufferedReader br = new BufferedReader(isr);

            StringBuffer results = new StringBuffer();
            String str;
            // readLine strips line terminators and the kept lines are appended with no separator,
            // so "a\n\n  \nb" becomes "ab"; lines holding only whitespace are dropped while other
            // lines keep their leading and trailing spaces.
            while ((str = br.readLine()) != null) {
                if (str.trim().length() == 0) {
                    // skip blank lines
                    continue;
                }
                results.append(str);
            } // end while
            is.close();
            br.close();
            return results.toString();
        }
        catch (Exception e) {
            LoggingUtility.logUncaughtException(e);
            return e.toString();
        }
    }

    /**
     * Returns the primary property if it is binary, otherwise the first binary property of the node.
     * 
     * @param node the node instance
     * @return the binary property instance, or null if none is found.
     */
    public static Property getBinaryProperty(Node node) {
        // Picks the property whose value holds binary content, giving the primary property first
        // chance; returns null when there is none or when reading the node throws.
        try {
            Property primaryProperty = node.getPrimaryProperty();
            if (primaryProperty != null) {
                Value value = primaryProperty.getValue();
                if (value != null) {
                    BinaryValue binaryValue = value.getBinaryValue();
                    // A primary property whose value is not binary is passed over, and the search
                    // continues with the full property list below.
                    if (binaryValue == null) {
                        // continue this is not a binary property
                    }
                    else {
                        return primaryProperty;
                    }
                }
            }

            // if no binary primary property found then choose the first binary
            // property
            Property[] props = node.getProperties();
            // Scans in the order getProperties returns and stops at the first binary value;
            // properties with a null value are skipped. Example: primary "title" is text and the
            // list is [title, body (binary), thumb (binary)], so body is returned.
            for (Property property : props) {
                Value value = property.getValue();
                if (value != null) {
                    BinaryValue binaryValue = value.getBinaryValue();
                    if (binaryValue == null) {
                        continue;
                    }
                    else {
                        return property;
                    }
                }
            }
            return null;
        }
        catch (Exception e) {
            // Any failure while reading the node is logged and reported as "no binary property",
            // so every caller treats it the same as a node without files.
            LoggingUtility.logUncaughtException(e);
            return null;
        }
    }

    /**
     * Returns the binary value of the property chosen by getBinaryProperty, or null when the node
     * has no binary property.
     */
    public static BinaryValue getBinaryValue(Node node) {
        Property binaryProperty = getBinaryProperty(node);
        if (binaryProperty == null) {
            return null;
        }

        BinaryValue binaryValue = binaryProperty.getValue().getBinaryValue();
        if (binaryValue == null) {
            return null;
        }
        return binaryValue;
    }

    /**
     * Constructs the url source line for use in the HTML img tag. The url returned points to the ShowPropertyServlet
     * which serves the actual file from the node's binary property.
     * 
     * @param request the HttpServletRequest instance
     * @param node The node instance for situations where the node being used is not part of the context.
     * @return The constructed ShowPropertyServlet url as a String.
     */
    public static String getImageSource(HttpServletRequest request, Node node) {
        // Returns an empty string for nodes without a binary property, so a template can test for
        // "" before writing an img tag.
        Property binaryProperty = getBinaryProperty(node);
        if (binaryProperty == null) {
            return "";
        }
        return getImageSource(request, node, binaryProperty);
    }

    /**
     * Constructs the url source line for use in the HTML img tag. The url returned points to the ShowPropertyServlet
     * which serves the actual file from the given property.
     * 
     * @param request the HttpServletRequest instance
     * @param node The node instance for situations where the node being used is not part of the context.
     * @param property the property instance.
     * @return The constructed ShowPropertyServlet url as a String.
     */
    public static String getImageSource(HttpServletRequest request, Node node, Property property) {

        // Builds "<context path>/ShowPropertyServlet?nodePath=<encoded node path>//<property
        // name>". Example: context "/portal", path "/Repo/a b", property "file" and UTF-8 give
        // "/portal/ShowPropertyServlet?nodePath=%2FRepo%2Fa+b//file"; only the node path is
        // URL-encoded.
        try {
            StringBuffer imageSrc = new StringBuffer();
            imageSrc.append(request.getContextPath());
            imageSrc.append("/ShowPropertyServlet?nodePath=");

            // The node path is encoded in the request's own character encoding, and in UTF-8 when
            // the request declares none.
            String requestEncoding = request.getCharacterEncoding();
            if (requestEncoding == null) {
                requestEncoding = "UTF-8";
            }

            String encodedPath = URLEncoder.encode(node.getPath(), requestEncoding);
            imageSrc.append(encodedPath);
            imageSrc.append("//");
            imageSrc.append(property.getName());

            return imageSrc.toString();

        }
        catch (UnsupportedEncodingException uee) {
            // An encoding name the platform does not support gives the same empty result as a node
            // with no binary property.
            return "";
        }
    }

    /**
     * Constructs the url source line for use in the HTML img tag. The url returned points to the ShowPropertyServlet
     * which serves the actual file from the named property.
     * 
     * @param request the HttpServletRequest instance
     * @param node The node instance for situations where the node being used is not part of the context.
     * @param propertyName the property name as a String.
     * @return The constructed ShowPropertyServlet url as a String.
     */
    public static String getImageSource(HttpServletRequest request, Node node, String propertyName) {

        // Same URL form as the Property overload, but the caller supplies the name text after
        // "//"; getPropertyDisplayValueShowHTML passes an indexed name through here.
        try {
            StringBuffer imageSrc = new StringBuffer();
            imageSrc.append(request.getContextPath());
            imageSrc.append("/ShowPropertyServlet?nodePath=");

            String requestEncoding = request.getCharacterEncoding();
            if (requestEncoding == null) {
                requestEncoding = "UTF-8";
            }

            String encodedPath = URLEncoder.encode(node.getPath(), requestEncoding);
            imageSrc.append(encodedPath);
            imageSrc.append("//");
            imageSrc.append(propertyName);

            return imageSrc.toString();

        }
        catch (UnsupportedEncodingException uee) {
            return "";
        }
    }

    /**
     * Constructs URL source line for use in HTML anchor tag. The URL points to the DownloadBinaryServlet which exposes
     * the actual file from the node's binary property. Returns an empty string if the node has no binary property.
     * 
     * @param request - the HttpServletRequest instance
     * @param node The node instance for situations where the node being used is not part of the context.
     * @return The constructed DownloadBinaryServlet url as a String.
     */
    public static String getDownloadURL(HttpServletRequest request, Node node) {
        // Returns an empty string when the node has no binary property.
        Property binaryProperty = getBinaryProperty(node);
        if (binaryProperty == null) {
            return "";
        }

        return getDownloadURL(request, node, binaryProperty);
    }

    /**
     * Constructs URL source line for use in HTML anchor tag. The URL points to the DownloadBinaryServlet which exposes
     * the actual file from the given property.
     * 
     * @param request the HttpServletRequest instance
     * @param node the node instance.
     * @param property the property instance being used.
     * @return The constructed DownloadBinaryServlet url as a String.
     */
    public static String getDownloadURL(HttpServletRequest request, Node node, Property property) {

        // Builds "<context
        // path>/DownloadBinaryServlet?nodeId=<id>&propertyId=<id>&fileName=<name>" from each
        // value's string form without URL encoding. The property must hold a binary value, or
        // reading the file name throws.
        StringBuffer downloadURL = new StringBuffer();
        downloadURL.append(request.getContextPath());
        downloadURL.append("/DownloadBinaryServlet?nodeId=");
        downloadURL.append(node.getId());
        downloadURL.append("&propertyId=");
        downloadURL.append(property.getId());
        downloadURL.append("&fileName=");
        downloadURL.append(property.getValue().getBinaryValue().getName());

        return downloadURL.toString();
    }

    /**
     * Returns the string representation of the primary property of a node. If there is no primary property it tries the
     * first property with a non-empty value.
     * 
     * @param node the node instance
     * @return the string representation of the property as a String.
     */
    public static String getUsablePropertyValue(Node node) {
        // Any failure, including a property without a value, gives an empty string rather than an
        // exception.
        try {
            Property property = getUsableProperty(node);
            if (property == null) {
                return "";
            }

            return property.getValue().toString();
        }
        catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns a property from the node for use. If there is no primary property it tries the first property with a
     * non-empty value.
     * 
     * @param node the node instance
     * @return the property found as a Property instance.
     */
    public static Property getUsableProperty(Node node) {
        // The primary property is returned even when its value is empty; only when there is no
        // primary property does the scan below look for the first property whose value prints as
        // non-empty text. Any exception yields null.
        try {
            Property primaryProperty = node.getPrimaryProperty();
            if (primaryProperty != null) {
                return primaryProperty;
            }

            // if no primary property found then choose the first property
            // with a non-empty value
            Property[] props = node.getProperties();
            for (Property property : props) {
                Value value = property.getValue();
                if (value != null) {
                    String strValue = value.toString();
                    if (strValue != null && !strValue.equals("")) {
                        return property;
                    }
                }
            }
            return null;
        }
        catch (Exception e) {
            return null;
        }
    }

    /**
     * For a Property it returns a formatted representation, most likely a representation of HTML to display it in a
     * web page.
     * 
     * @param request the HttpServletRequest instance
     * @param node The node instance for situations where the node being used is not part of the context.
     * @param propertyName the property name
     * @return the formatted representation as a String.
     */
    public static String getPropertyDisplayValue(HttpServletRequest request, Node node, String propertyName) {
        // Renders one named property: images as an img tag, other binary content as a download
        // link labelled with the file name, anything else as its escaped text. Any exception, for
        // example from a property that cannot be read, yields an empty string.
        try {
            Property property = node.getProperty(propertyName);

            BinaryValue binaryValue = property.getValue().getBinaryValue();
            if (binaryValue != null) {
                // The URL is escaped because it is placed in a single-quoted attribute; escaping
                // turns the "&" separators of a download URL into "&amp;", which the browser
                // decodes back.
                if (binaryValue.getContentType().startsWith("image/")) {
                    return "<img src='" + escapeHtml(getImageSource(request, node, property)) + "' alt=''/>";
                }
                return "<a href='" + escapeHtml(getDownloadURL(request, node, property)) + "'>"
                        + escapeHtml(binaryValue.getName()) + "</a>";
            }
            else {
                // Non-binary values are shown as their string form with HTML special characters
                // encoded, so markup in a value shows as text.
                return escapeHtml(property.getValue().toString());
            }
        }
        catch (Exception e) {
            return "";
        }
    }

    /**
     * For a Property it returns a formatted representation, most likely a representation of HTML to display it in a
     * web page and to show the HTML as HTML.
     * 
     * @param request the HttpServletRequest instance
     * @param node The node instance for situations where the node being used is not part of the context.
     * @param property the property instance
     * @return the formatted representation as a String.
     */
    public static String getPropertyDisplayValueShowHTML(HttpServletRequest request, Node node, Property property) {

        // Renders a property as HTML, choosing the format from the binary content type or, for
        // non-binary properties, from the property type; nested properties recurse into this
        // method once per child. Every value of a multi-valued property is followed by a line
        // break.
        try {
            // A property with no value renders as an empty string before any type checks run.
            if (!property.hasValue()) {
                return "";
            }
            BinaryValue binaryValue = property.getValue().getBinaryValue();
            if (binaryValue != null) {
                if (binaryValue.getContentType().startsWith("image/")) {
                    // A property name starting with "." goes into the URL as its own name; any
                    // other name is replaced by the property's indexed name through the String
                    // overload of getImageSource.
                    if (property.getName().indexOf(".") == 0) {
                        return "<img src='" + escapeHtml(getImageSource(request, node, property)) + "' alt=''/>";
                    }
                    else {
                        return "<img src='" + escapeHtml(getImageSource(request, node, property.getIndexedName()))
                                + "' alt=''/>";
                    }
                }
                else if (binaryValue.getContentType().startsWith("text/")) {
                    // Text binary content is inserted with blank lines removed and no escaping, so
                    // HTML content renders as markup, as the method name says.
                    return getFileContentsForProperty(node, property);
                }
                return "<a href='" + escapeHtml(getDownloadURL(request, node, property)) + "'>"
                        + escapeHtml(binaryValue.getName()) + "</a>";
            }
            else {
                // All values are read so that multi-valued properties render every entry, each
                // followed by "<br/>".
                Value[] values = property.getValues();
                StringBuffer returnVal = new StringBuffer();
                // link property
                if (property.getType() == PropertyDefinition.LINK) {
                    // Link values are resolved by UUID through the node manager and shown as the
                    // escaped path of the target node; values without a link id are skipped.
                    INodeManager nodeMgr = ContentManagerFactory.getNodeManager();
                    for (Value value : values) {
                        ID linkId = value.getLinkValue();
                        if (linkId != null) {
                            ContentContext cc = new ContentContext();
                            Node linkNode = nodeMgr.getNodeByUUID(cc, linkId);
                            returnVal.append(escapeHtml(linkNode.getPath()));
                            returnVal.append("<br/>");
                        }
                    }
                }
                // nested property
                else if (property.getType() == PropertyDefinition.NESTED) {
                    for (Value value : values) {
                        returnVal.append(
                                "<table border='0' width='100%' cellpadding='0' cellspacing='0'>");
                        // Each nested value becomes its own table with one row per child property.
                        Property[] nestedProps = value.getNestedValue();
                        for (Property element : nestedProps) {
                            Property nestedProperty = element;
                            String name = nestedProperty.getName();
                            // Only the segment after the last dot is shown: "address.city" becomes
                            // "city", and a name without a dot is kept whole because lastIndexOf
                            // returns -1 and the substring starts at 0.
                            name = name.substring(name.lastIndexOf(".") + 1);
                            // The recursive result is already HTML and goes in unescaped; a
                            // failing child is caught inside its own call and leaves an empty cell
                            // instead of aborting the table.
                            String propVal = getPropertyDisplayValueShowHTML(request, node,
                                    nestedProperty);
                            returnVal.append(
                                    "<tr><td valign='top' class='wlp-presenter-wizard-results-underlined-row'>"
                                            + escapeHtml(name)
                                            + "</td><td valign='top' class='wlp-presenter-wizard-results-underlined-row'>"
                                            + propVal + "</td></tr>");
                        }
                        returnVal.append("</table><br/>");
                    }
                }
                // boolean property
                else if (property.getType() == PropertyDefinition.BOOLEAN) {
                    // Boolean labels come from a resource bundle in the request locale; a missing
                    // bundle or key throws, which the catch below turns into an empty result for
                    // the whole property.
                    Locale locale = request.getLocale();
                    ResourceBundle rb = ResourceBundle.getBundle(
                            "portlets.wlp.contentpresenter.templates.wlp-default.cm.wlp-wizard-item-details",
                            locale);
                    for (Value value : values) {
                        if (value.getBooleanValue()) {
                            returnVal.append(rb.getString("property.value.boolean.true"));
                            returnVal.append("<br/>");
                        }
                        else {
                            returnVal.append(rb.getString("property.value.boolean.false"));
                            returnVal.append("<br/>");
                        }
                    }
                }
                // date property
                else if (property.getType() == PropertyDefinition.DATE) {
                    Locale locale = request.getLocale();
                    for (Value value : values) {
                        // FULL date style in the request locale, formatting the date only, with no
                        // time of day.
                        DateFormat df = DateFormat.getDateInstance(DateFormat.FULL, locale);

                        returnVal.append(df.format(value.getCalendarValue().getTime()));
                        returnVal.append("<br/>");
                    }
                }
                else {
                    // Any other property type prints each value's toString text followed by a line
                    // break.
                    for (Value value : values) {
                        returnVal.append(value.toString());
                        returnVal.append("<br/>");
                    }
                }
                return returnVal.toString();
            }
        }
        catch (Exception e) {
            // Any exception outside the recursive calls discards all output built so far and
            // returns an empty string.
            return "";
        }
    }

    /**
     * Returns the first Node of the Iterator which contains Nodes.
     * 
     * @param iterator The iterator containing Node instances.
     * @return the first node found in the iterator as a node instance.
     */
    public static Node getSingleNodeFromIterator(Iterator iterator) {
        // Consumes at most one element from the iterator; when the first element is not a Node the
        // result is null even if later elements are.
        if (iterator != null && iterator.hasNext()) {
            Object node = iterator.next();
            if (node instanceof Node) {
                return (Node) node;
            }
        }
        return null;
    }

    /**
     * Returns a list of node instances which may be used on the current page. Has to find the pageflow instance from
     * the request.
     * 
     * @param request the HttpServletRequest instance
     * @return an iterator over the nodes of the current page, or null if no pageflow is available.
     */
    public static Iterator getTemplateNodes(HttpServletRequest request) {

        // Gives null both when the request carries no suitable page flow and when the page flow's
        // getPage returns null.
        Iterator rv = null;

        try {
            // getPageflow wraps every failure in IllegalStateException, so this single catch
            // covers a missing page flow, a page flow of the wrong type and any error raised while
            // locating it.
            rv = getPageflow(request).getPage();
        }
        catch (IllegalStateException e) {
            rv = null;
        }

        return rv;
    }

    /**
     * Returns a single node instance which may be used on the current page. Has to find the pageflow instance from the
     * request.
     * 
     * @param request the HttpServletRequest instance
     * @return the first node found in the iterator as a node instance.
     */
    public static Node getTemplateNode(HttpServletRequest request) {
        // A null iterator from getTemplateNodes passes straight through and produces a null node.
        Iterator iter = getTemplateNodes(request);
        return getSingleNodeFromIterator(iter);
    }

    /**
     * Places an object in the request object that is passed into the method.
     * 
     * @param request the HttpServletRequest instance
     * @param attributeName The name of the attribute as a String.
     * @param object The object in the HttpServletRequest under attributeName as a String.
     */
    public static void setObjectInContext(
        HttpServletRequest request,
        String attributeName,
        Object object) {

        // A null request or attribute name is silently ignored; a null object is still passed on,
        // which the servlet API treats like removing the attribute.
        if (request == null || attributeName == null) {
            return;
        }
        request.setAttribute(attributeName, object);
    }

    /**
     * Returns a image name with a size of 16px to be used to display the node content on the page.
     * 
     * @param node The node instance to get the image name from.
     * @return the name of the image as a String.
     */
    public static String getImageNameForNode(Node node) {
        // Shorthand for the 16-pixel size.
        return getImageNameForNodeWithSize(node, ICON_SIZE_16);
    }

    /**
     * Returns a icon image name of a given size constant.
     * 
     * @param node
     * @param sizeConstant
     * @return A icon image name the size of which is indicated by the sizeConstant parameter.
     */
    public static String getImageNameForNodeWithSize(Node node, String sizeConstant) {
        // Only the exact string "32" selects a large icon; any other size constant, including null
        // or "64", gets the 16-pixel name, and a null node always gets the generic icon.
        if (null == node) {
            if (ICON_SIZE_32.equals(sizeConstant)) {
                return NODE_LARGE_IMAGE_GENERIC;
            }
            else {
                return NODE_IMAGE_GENERIC;
            }
        }

        // The tests run in a fixed order and the first match wins, each one re-scanning the node's
        // properties. The folder test comes after every mime test, so a node whose binary property
        // matches any listed type gets that type's icon before the folder check is reached.
        if (isZip(node)) {
            if (ICON_SIZE_32.equals(sizeConstant)) {
                return NODE_LARGE_IMAGE_ARCHIVE;
            }
            else {
                return NODE_IMAGE_ARCHIVE;
            }
        }
        else if (isAudio(node)) {
            if (ICON_SIZE_32.equals(sizeConstant)) {
                return NODE_LARGE_IMAGE_AUDIO;
            }
            else {
                return NODE_IMAGE_AUDIO;
            }
        }
        else if (isExcel(node)) {
            if (ICON_SIZE_32.equals(sizeConstant)) {
                return NODE_LARGE_IMAGE_EXCEL;
            }
            else {
                return NODE_IMAGE_EXCEL;
            }
        }
        else if (isHTML(node)) {
            if (ICON_SIZE_32.equals(sizeConstant)) {
                return NODE_LARGE_IMAGE_HTML;
            }
            else {
                return NODE_IMAGE_HTML;
            }
        }
        else if (isImage(node)) {
            if (ICON_SIZE_32.equals(sizeConstant)) {
                return NODE_LARGE_IMAGE_IMAGE;
            }
            else {
                return NODE_IMAGE_IMAGE;
            }
        }
        else if (isPDF(node)) {
            if (ICON_SIZE_32.equals(sizeConstant)) {
                return NODE_LARGE_IMAGE_PDF;
            }
            else {
                return NODE_IMAGE_PDF;
            }
        }
        else if (isPowerPoint(node)) {
            if (ICON_SIZE_32.equals(sizeConstant)) {
                return NODE_LARGE_IMAGE_POWERPOINT;
            }
            else {
                return NODE_IMAGE_POWERPOINT;
            }
        }
        else if (isPlainText(node)) {
            if (ICON_SIZE_32.equals(sizeConstant)) {
                return NODE_LARGE_IMAGE_TEXT;
            }
            else {
                return NODE_IMAGE_TEXT;
            }
        }
        else if (isVideo(node)) {
            if (ICON_SIZE_32.equals(sizeConstant)) {
                return NODE_LARGE_IMAGE_VIDEO;
            }
            else {
                return NODE_IMAGE_VIDEO;
            }
        }
        else if (isMSWord(node)) {
            if (ICON_SIZE_32.equals(sizeConstant)) {
                return NODE_LARGE_IMAGE_WORD;
            }
            else {
                return NODE_IMAGE_WORD;
            }
        }
        else if (isXML(node)) {
            if (ICON_SIZE_32.equals(sizeConstant)) {
                return NODE_LARGE_IMAGE_XML;
            }
            else {
                return NODE_IMAGE_XML;
            }
        }
        else if (isFolder(node)) {
            if (ICON_SIZE_32.equals(sizeConstant)) {
                return NODE_LARGE_IMAGE_FOLDER;
            }
            else {
                return NODE_IMAGE_FOLDER;
            }
        }
        else {
            // Nodes matching none of the tests, including those without a binary property, fall
            // back to the generic icon.
            if (ICON_SIZE_32.equals(sizeConstant)) {
                return NODE_LARGE_IMAGE_GENERIC;
            }
            else {
                return NODE_IMAGE_GENERIC;
            }
        }
    }

    /**
     * Indicates whether the current portlet is being displayed in preview mode or not. (Preview mode occurs when a
     * portlet is first displayed. Similar to a default view or mode.)
     * 
     * @param request the HttpServletRequest instance
     * @return true if portlet is in status preview mode; false otherwise
     */
    public static boolean isPortletStatusPreview(HttpServletRequest request) {
        // Any exception from the portlet service is reported as "not in preview" rather than
        // propagated.
        try {
            return PortletManagementService.isPortletStatusPreview(request);
        }
        catch (Exception e) {
            return false;
        }
    }

    /**
     * Indicates whether the current portlet will have a border thickness or display of zero.
     * 
     * @param request the HttpServletRequest instance
     * @return true if the portlet border thickness is zero, false otherwise.
     * @see #isPortletStatusPreview(HttpServletRequest)
     */
    public static boolean isPortletThemeBorderless(HttpServletRequest request) {
        // A failing lookup is reported as "not borderless".
        try {
            return PortletManagementService.isPortletThemeBorderless(request);
        }
        catch (Exception e) {
            return false;
        }
    }

    /**
     * Indicates if the currently logged in user can configure a portlet instance. This method does <b>not</b> indicate
     * if the portlet content may be altered in any other way.
     * 
     * @param request the HttpServletRequest instance
     * @return true if currently logged in user may configure the portlet instance; false otherwise
     * @see #isPortletStatusPreview(HttpServletRequest)
     * @see #isPortletThemeBorderless(HttpServletRequest)
     */
    public static boolean canUserConfigurePortlet(HttpServletRequest request) {
        // Any exception is treated as "cannot configure", so failures default to hiding
        // configuration controls.
        try {
            return PortletManagementService.canUserConfigure(request);
        }
        catch (Exception e) {
            return false;
        }
    }

    /**
     * @deprecated
     * @param request HttpServletRequest
     * @return the text for the edit button src attribute
     */
    @Deprecated
    public static String getEditButtonSrc(HttpServletRequest request) {
        // Ignores the request and always gives the default edit icon name.
        String imageSrc = DEFAULT_EDIT_BUTTON_SRC;
        return imageSrc;
    }

    /**
     * Walks the whole cause chain, so a NoSuchNodeException wrapped at any depth is found; a null
     * exception gives false.
     */
    public static boolean isExceptionNoSuchNodeException(Exception exception) {

        if (exception != null) {
            if (exception instanceof NoSuchNodeException) {
                return true;
            }

            Throwable cause = exception.getCause();
            while (cause != null) {
                if (cause instanceof NoSuchNodeException) {
                    return true;
                }
                cause = cause.getCause();
            }
        }

        return false;
    }

    /**
     * Same cause-chain walk as isExceptionNoSuchNodeException, testing for AuthorizationException
     * at any depth.
     */
    public static boolean isExceptionAuthorizationException(Exception exception) {

        if (exception != null) {
            if (exception instanceof AuthorizationException) {
                return true;
            }

            Throwable cause = exception.getCause();
            while (cause != null) {
                if (cause instanceof AuthorizationException) {
                    return true;
                }
                cause = cause.getCause();
            }
        }

        return false;
    }

    /**
     * Same cause-chain walk, testing for NodeListException at any depth.
     */
    public static boolean isExceptionNodeListException(Exception exception) {

        if (exception != null) {
            if (exception instanceof NodeListException) {
                return true;
            }

            Throwable cause = exception.getCause();
            while (cause != null) {
                if (cause instanceof NodeListException) {
                    return true;
                }
                cause = cause.getCause();
            }
        }

        return false;
    }

    /**
     * Same cause-chain walk, testing for InvalidQueryException at any depth.
     */
    public static boolean isExceptionInvalidQueryException(Exception exception) {

        if (exception != null) {
            if (exception instanceof InvalidQueryException) {
                return true;
            }

            Throwable cause = exception.getCause();
            while (cause != null) {
                if (cause instanceof InvalidQueryException) {
                    return true;
                }
                cause = cause.getCause();
            }
        }

        return false;
    }

    /**
     * Returns true if the exception is a JspTagException whose cause is a NullPointerException or a
     * TemplateLookupException.
     * 
     * @param exception - the exception to check and its cause
     * @return true if the exception is a JspTagException related to display template processing, false otherwise
     */
    public static boolean isExceptionDisplayTemplateException(Exception exception) {
        if (exception == null) {
            return false;
        }

        // Unlike the cause-chain checks above, only the direct cause is examined: a
        // JspTagException whose cause wraps a NullPointerException one level deeper does not
        // match.
        if (exception instanceof JspTagException && ((exception
                .getCause() instanceof NullPointerException)
                || (exception
                        .getCause() instanceof TemplateLookupException))) {
            return true;
        }

        return false;
    }

    /**
     * Examines the exception for our <pre>CONTENT_SELECTOR_ERROR_TAG</pre> to indicate whether an exception occurred
     * within the context of the ContentSelectorTag
     * 
     * @param exception
     * @return true if the exception is due to an exception with ContentSelector
     */
    public static boolean isContentSelectorException(Exception exception) {
        if (exception == null) {
            return false;
        }

        // The JspException tested here is the imported p13n class, not
        // javax.servlet.jsp.JspException; the marker text is matched case-sensitively anywhere in
        // the message.
        if (exception instanceof JspException && null != exception.getMessage()
                && exception.getMessage().contains(CONTENT_SELECTOR_ERROR_TAG)) {
            return true;
        }

        return false;
    }

    /**
     * Checks the node workflow status for the published status.
     * 
     * @param node
     * @return true if node workflow status is published
     */
    public static boolean isNodePublished(Node node) {
        boolean rv = false;

        // A null node is reported as not published.
        if (null != node) {
            // 4 is the published workflow status
            rv = node.getWorkflowStatus() == 4;
        }

        return rv;
    }

    /**
     * 
     * Checks whether the PORTLET_DEBUG.ON flag is set and the current user can configure the portlet.
     * 
     * @param request HttpServletRequest
     * @return true if the debug flag is set to true.
     */
    public static boolean isPortletDebugEnabled(HttpServletRequest request) {
        // Both the debug flag and configure permission are required; unlike
        // canUserConfigurePortlet, an exception from canUserConfigure propagates to the caller
        // here.
        return PortletManagementService.PORTLET_DEBUG.ON && PortletManagementService
                .canUserConfigure(request);
    }

    /* private helper methods */

    /**
     * Encodes the HTML special characters of a plain text value for use in element content or attribute values.
     * 
     * @param text the plain text
     * @return the encoded text, or null if text is null
     */
    private static String escapeHtml(String text) {
        // Replaces the five HTML special characters with entities: "a<b & 'c'" becomes "a&lt;b
        // &amp; &#39;c&#39;". Null passes through as null, which string concatenation in the
        // callers renders as "null".
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Retrieves the page flow from the request, being the {@link ContentUIController} instance which must be a
     * subclass of the {@link PageFlowController} class. The method can be used from either the NetUI pageflows or
     * straight JSPs.
     * 
     * @param request the HttpServletRequest instance
     * @return the {@link ContentUIController} instance associated with the specified request.
     */
    private static ContentUIController getPageflow(HttpServletRequest request) {

        // Resolves the servlet context for the request, reads the current page flow from it and
        // checks its type before casting.
        ContentUIController rv = null;

        try {
            ServletContext sc = ApplicationHelper.getServletContext(request);
            PageFlowController controller = PageFlowUtils.getCurrentPageFlow(request, sc);

            if (controller == null) {
                throw new IllegalStateException("Pageflow not available " +
                        "within HttpServletRequest.");
            }

            if (!(controller instanceof ContentUIController)) {
                throw new IllegalStateException("Pageflow instance in request " +
                        "must be an implementation of " + ContentUIController.class.getName());
            }
            rv = (ContentUIController) controller;
        }
        catch (Throwable e) {
            // Catching Throwable wraps everything, including the two IllegalStateExceptions thrown
            // above, which then arrive as the cause of a new IllegalStateException;
            // getTemplateNodes depends on this single exception type.
            throw new IllegalStateException(e);
        }
        return rv;
    }

}
