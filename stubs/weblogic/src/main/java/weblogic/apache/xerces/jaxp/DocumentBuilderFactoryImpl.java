// Stand-in for the application server's API weblogic.apache.xerces.jaxp.DocumentBuilderFactoryImpl.
package weblogic.apache.xerces.jaxp;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

/** The server's DOM parser factory: the JDK's JAXP factory, settings passed through. */
public class DocumentBuilderFactoryImpl extends DocumentBuilderFactory {

    private final DocumentBuilderFactory jdk = DocumentBuilderFactory.newInstance();

    /**
     * Unlike the Xerces factory, schema and XInclude settings are neither passed on nor supported:
     * the JAXP base class throws for them.
     */
    public DocumentBuilder newDocumentBuilder() throws ParserConfigurationException {
        jdk.setNamespaceAware(isNamespaceAware());
        jdk.setValidating(isValidating());
        jdk.setIgnoringElementContentWhitespace(isIgnoringElementContentWhitespace());
        jdk.setExpandEntityReferences(isExpandEntityReferences());
        jdk.setIgnoringComments(isIgnoringComments());
        jdk.setCoalescing(isCoalescing());
        return jdk.newDocumentBuilder();
    }

    public void setAttribute(String name, Object value) {
        jdk.setAttribute(name, value);
    }

    public Object getAttribute(String name) {
        return jdk.getAttribute(name);
    }

    public void setFeature(String name, boolean value) throws ParserConfigurationException {
        jdk.setFeature(name, value);
    }

    public boolean getFeature(String name) throws ParserConfigurationException {
        return jdk.getFeature(name);
    }
}
