// Stand-in for the application server's API weblogic.xml.stream.ElementFactory.
package weblogic.xml.stream;

import org.apache.xmlbeans.impl.common.XmlNameImpl;
import org.apache.xmlbeans.xml.stream.XMLName;

/** Makes XML names. */
public final class ElementFactory {

    private ElementFactory() {
    }

    public static XMLName createXMLName(String namespaceUri, String localName) {
        return new XmlNameImpl(namespaceUri, localName);
    }
}
