/*
 * Converts between the XML descriptor files of an enterprise application and the WebLogic
 * descriptor beans, using a namespace-aware DOM parser. loadDescriptor parses a file, picks the
 * bean type by the root element's local name and copies child text into module or library-ref
 * beans. writeDescriptor parses the same file again, replaces only its module elements with ones
 * built from an ApplicationBean, and writes the whole document back over the file. Both go through
 * parse, children and childText, which match elements by local name, so documents with and without
 * a namespace behave alike.
 */
package com.bea.control.assembly.internal;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

import weblogic.j2ee.descriptor.ApplicationBean;
import weblogic.j2ee.descriptor.ModuleBean;
import weblogic.j2ee.descriptor.wl.LibraryRefBean;
import weblogic.j2ee.descriptor.wl.WeblogicApplicationBean;

/**
 * Reads application.xml and weblogic-application.xml into descriptor beans, and writes the
 * modules of an application.xml bean back into its file.
 */
public class DescriptorFile {

    private DescriptorFile() {
    }

    /**
     * The descriptor of a file: an ApplicationBean for application.xml, a
     * WeblogicApplicationBean for weblogic-application.xml (by the root element).
     */
    public static Object loadDescriptor(File file) throws IOException {
        // Any element name is accepted here; the type is decided only by the root's local name, so
        // a namespace prefix does not matter.
        Element root = parse(file).getDocumentElement();
        String name = localName(root);
        if ("application".equals(name)) {
            ApplicationBean app = new ApplicationBean();
            for (Element module : children(root, "module")) {
                ModuleBean mb = app.createModule();
                // childText gives null for an absent child, so a module with no ejb element leaves
                // ejb null. A module with none of these children still adds an empty module bean.
                mb.setEjb(childText(module, "ejb"));
                mb.setJava(childText(module, "java"));
                // Each web child overwrites the values set by the one before it, so only the last
                // web element of a module is kept.
                for (Element web : children(module, "web")) {
                    mb.setWebUri(childText(web, "web-uri"));
                    mb.setContextRoot(childText(web, "context-root"));
                }
            }
            return app;
        }
        if ("weblogic-application".equals(name)) {
            WeblogicApplicationBean wlApp = new WeblogicApplicationBean();
            for (Element ref : children(root, "library-ref")) {
                LibraryRefBean lr = wlApp.createLibraryRef();
                lr.setLibraryName(childText(ref, "library-name"));
                lr.setSpecificationVersion(childText(ref, "specification-version"));
                lr.setImplementationVersion(childText(ref, "implementation-version"));
            }
            return wlApp;
        }
        // Any other root element is rejected, and the message names the element that was found.
        throw new IOException("Not an application descriptor: " + file + " (root element " + name + ")");
    }

    /** The library reference of that library name, or null. */
    public static LibraryRefBean findLibraryRef(LibraryRefBean[] refs, String libraryName) {
        if (refs != null) {
            for (LibraryRefBean ref : refs) {
                // libraryName is the receiver, so it must not be null. References with no name
                // never match.
                if (libraryName.equals(ref.getLibraryName())) {
                    return ref;
                }
            }
        }
        return null;
    }

    /** The module entry of that EJB jar, or null. */
    public static ModuleBean findEjbModule(ModuleBean[] modules, String ejbJar) {
        if (modules != null) {
            for (ModuleBean module : modules) {
                // ejbJar is the receiver, so it must not be null. Modules without an ejb entry,
                // such as web or java modules, are skipped.
                if (ejbJar.equals(module.getEjb())) {
                    return module;
                }
            }
        }
        return null;
    }

    /**
     * Writes the modules of an application.xml bean into the file: the file's module entries
     * are replaced by the bean's, in place; the rest of the file is kept.
     */
    public static void writeDescriptor(File file, Object descriptor) throws IOException {
        if (!(descriptor instanceof ApplicationBean)) {
            throw new IllegalArgumentException("Cannot write " + descriptor);
        }
        Document doc = parse(file);
        Element root = doc.getDocumentElement();
        // New elements take the root's namespace, so modules written into a namespaced
        // application.xml stay in that namespace. ns is null for a document without one.
        String ns = root.getNamespaceURI();
        Node before = null;
        List<Element> old = children(root, "module");
        // Picks the insertion anchor. If modules already exist, it is the node right after the
        // last one. Otherwise it is the first security-role or library-directory element. If there
        // is neither, before stays null and insertBefore appends at the end.
        if (!old.isEmpty()) {
            before = old.get(old.size() - 1).getNextSibling();
        } else {
            for (Node n = root.getFirstChild(); n != null && before == null; n = n.getNextSibling()) {
                if (n instanceof Element && ("security-role".equals(localName((Element) n))
                    || "library-directory".equals(localName((Element) n)))) {
                    before = n;
                }
            }
        }
        // The anchor is never a module element, because it is the sibling after the last module,
        // so removing the old modules leaves it in place.
        for (Element e : old) {
            root.removeChild(e);
        }
        // Each module is inserted before the same anchor, so the new modules keep the bean's order
        // as one block. Only ejb, java and web are written.
        for (ModuleBean mb : ((ApplicationBean) descriptor).getModules()) {
            Element module = doc.createElementNS(ns, "module");
            if (mb.getEjb() != null) {
                addText(module, "ejb", mb.getEjb());
            }
            if (mb.getJava() != null) {
                addText(module, "java", mb.getJava());
            }
            // A web element is written only when a URI or context root is set, and it holds only
            // the values that are present.
            if (mb.getWebUri() != null || mb.getContextRoot() != null) {
                Element web = doc.createElementNS(ns, "web");
                if (mb.getWebUri() != null) {
                    addText(web, "web-uri", mb.getWebUri());
                }
                if (mb.getContextRoot() != null) {
                    addText(web, "context-root", mb.getContextRoot());
                }
                module.appendChild(web);
            }
            root.insertBefore(module, before);
        }
        // Opening the stream truncates the file. The finally block closes it whether or not the
        // transform succeeds.
        OutputStream out = new FileOutputStream(file);
        try {
            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.INDENT, "yes");
            t.transform(new DOMSource(doc), new StreamResult(out));
        } catch (TransformerException e) {
            // Transformer errors are turned into IOException with the cause attached, so callers
            // catch a single exception type.
            IOException ioe = new IOException("Cannot write " + file);
            ioe.initCause(e);
            throw ioe;
        } finally {
            out.close();
        }
    }

    private static Document parse(File file) throws IOException {
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            // Namespace awareness fills in getLocalName. Without it localName would fall back to
            // the qualified tag name, such as a:module.
            f.setNamespaceAware(true);
            DocumentBuilder b = f.newDocumentBuilder();
            return b.parse(file);
        } catch (ParserConfigurationException e) {
            IOException ioe = new IOException("Cannot read " + file);
            ioe.initCause(e);
            throw ioe;
        } catch (SAXException e) {
            // Parse errors carry the SAX message in the IOException text; configuration errors
            // keep it only as the cause.
            IOException ioe = new IOException("Cannot read " + file + ": " + e.getMessage());
            ioe.initCause(e);
            throw ioe;
        }
    }

    private static String localName(Element e) {
        return e.getLocalName() != null ? e.getLocalName() : e.getTagName();
    }

    private static List<Element> children(Element parent, String name) {
        List<Element> list = new ArrayList<Element>();
        // Looks only at direct children, in document order. Text, comments and deeper elements are
        // skipped.
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && name.equals(localName((Element) n))) {
                list.add((Element) n);
            }
        }
        return list;
    }

    private static String childText(Element parent, String name) {
        List<Element> list = children(parent, name);
        // Only the first matching child counts. Its whole text, including that of nested elements,
        // is trimmed. The result is null when there is no such child.
        return list.isEmpty() ? null : list.get(0).getTextContent().trim();
    }

    private static void addText(Element parent, String name, String text) {
        // The new child takes its parent's namespace, so elements added under a module stay in
        // that module's namespace.
        Element e = parent.getOwnerDocument().createElementNS(parent.getNamespaceURI(), name);
        e.setTextContent(text);
        parent.appendChild(e);
    }
}
