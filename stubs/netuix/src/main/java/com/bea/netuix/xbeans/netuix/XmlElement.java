// Stand-in for the portal framework XML binding com.bea.netuix.xbeans.netuix (the shared base of the element bindings), over the JDK's DOM.
package com.bea.netuix.xbeans.netuix;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.xmlbeans.XmlException;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * An element of portal XML (.portal, .book, .page files). Elements are matched by their local
 * name, whatever their namespace; values are attributes. A missing single child reads as null,
 * missing repeated children as an empty array.
 */
public abstract class XmlElement {

    private final Element element;

    protected XmlElement(Element element) {
        this.element = element;
    }

    /** The DOM element bound. */
    public Element getDomElement() {
        return element;
    }

    /** The element as XML text. */
    public String xmlText() {
        return toText(element);
    }

    protected String attribute(String name) {
        return element.hasAttribute(name) ? element.getAttribute(name) : null;
    }

    protected Element child(String localName) {
        List<Element> all = children(element, localName);
        return all.isEmpty() ? null : all.get(0);
    }

    protected List<Element> children(String localName) {
        return children(element, localName);
    }

    static List<Element> children(Element parent, String localName) {
        List<Element> list = new ArrayList<Element>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && localName.equals(localName((Element) n))) {
                list.add((Element) n);
            }
        }
        return list;
    }

    static String localName(Element e) {
        return e.getLocalName() != null ? e.getLocalName() : e.getTagName().substring(e.getTagName().indexOf(':') + 1);
    }

    /**
     * Reads an XML document.
     *
     * @return its document element
     */
    public static Element parseDocument(InputStream in) throws XmlException, IOException {
        return parse(new InputSource(in));
    }

    /**
     * Reads an XML document.
     *
     * @return its document element
     */
    public static Element parseDocument(String xml) throws XmlException {
        try {
            return parse(new InputSource(new StringReader(xml)));
        } catch (IOException e) {
            throw new XmlException(e.getMessage(), e);
        }
    }

    private static Element parse(InputSource source) throws XmlException, IOException {
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            return f.newDocumentBuilder().parse(source).getDocumentElement();
        } catch (javax.xml.parsers.ParserConfigurationException e) {
            throw new XmlException(e.getMessage(), e);
        } catch (org.xml.sax.SAXException e) {
            throw new XmlException(e.getMessage(), e);
        }
    }

    /**
     * The element of that local name: the given one, else the first below it (document order).
     *
     * @throws XmlException there is none
     */
    public static Element find(Element root, String localName) throws XmlException {
        if (localName.equals(localName(root))) {
            return root;
        }
        org.w3c.dom.NodeList all = root.getElementsByTagNameNS("*", localName);
        if (all.getLength() == 0) {
            throw new XmlException("No " + localName + " element in the document");
        }
        return (Element) all.item(0);
    }

    static String toText(Node node) {
        try {
            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            StringWriter w = new StringWriter();
            t.transform(new DOMSource(node), new StreamResult(w));
            return w.toString();
        } catch (javax.xml.transform.TransformerException e) {
            throw new IllegalStateException(e);
        }
    }
}
