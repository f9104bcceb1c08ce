// Stand-in for the application server's API weblogic.xml.schema.binding.SoapArrayCodecBase.
package weblogic.xml.schema.binding;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.xmlbeans.xml.stream.XMLName;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import weblogic.xml.schema.binding.util.runtime.PropertyInfo;

/**
 * Writes a Java array as a SOAP-encoded array (SOAP 1.1 section 5) and reads it back. The codec
 * subclass says, through its hooks, what each component element is called, which schema type the
 * array holds and which Java class its components are: the schema type of property 0 is the
 * component type written in soapenc:arrayType.
 */
public abstract class SoapArrayCodecBase {

    public static final String SOAP_ENCODING = "http://schemas.xmlsoap.org/soap/encoding/";
    public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    protected abstract XMLName getComponentXMLName(Object javaObject, SerializationContext context)
        throws SerializationException;

    protected abstract XMLName getExpectedArrayElementType() throws DeserializationException;

    protected abstract Class getExpectedComponentClass() throws DeserializationException;

    public abstract int getPropertyCount();

    public abstract PropertyInfo getPropertyInfo(int idx);

    /**
     * The array as an element of the given name: xsi:type="soapenc:Array",
     * soapenc:arrayType="TYPE[n]", one child element per component (xsi:nil for null).
     */
    public String serialize(Object array, XMLName name, SerializationContext context)
            throws SerializationException {
        if (context == null) {
            context = new SerializationContext();
        }
        Map<String, String> prefixes = new LinkedHashMap<String, String>();
        prefixes.put(SOAP_ENCODING, "soapenc");
        prefixes.put(XSI, "xsi");
        StringBuilder body = new StringBuilder();
        String arrayType = null;
        int length = 0;
        if (array != null) {
            if (!array.getClass().isArray()) {
                throw new SerializationException("Not an array: " + array.getClass().getName());
            }
            if (getPropertyCount() < 1) {
                throw new SerializationException("The codec names no component type");
            }
            length = Array.getLength(array);
            arrayType = qualified(getPropertyInfo(0).getXmlType(), prefixes, context) + "[" + length + "]";
            for (int i = 0; i < length; i++) {
                Object component = Array.get(array, i);
                String element = qualified(getComponentXMLName(component, context), prefixes, context);
                body.append('<').append(element);
                if (component == null) {
                    body.append(" xsi:nil=\"true\"/>");
                } else {
                    body.append('>').append(escape(String.valueOf(component)))
                        .append("</").append(element).append('>');
                }
            }
        }
        String root = qualified(name, prefixes, context);
        StringBuilder xml = new StringBuilder();
        xml.append('<').append(root);
        for (Map.Entry<String, String> e : prefixes.entrySet()) {
            if (e.getValue().length() == 0) {
                xml.append(" xmlns=\"").append(escape(e.getKey())).append('"');
            } else {
                xml.append(" xmlns:").append(e.getValue()).append("=\"").append(escape(e.getKey())).append('"');
            }
        }
        if (array == null) {
            xml.append(" xsi:nil=\"true\"/>");
            return xml.toString();
        }
        xml.append(" xsi:type=\"soapenc:Array\" soapenc:arrayType=\"").append(arrayType).append("\">");
        xml.append(body);
        xml.append("</").append(root).append('>');
        return xml.toString();
    }

    /** Reads an array written as {@link #serialize} writes it (or by any SOAP 1.1 encoder). */
    public Object deserialize(String xml) throws DeserializationException {
        Document doc;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            doc = factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
        } catch (ParserConfigurationException e) {
            throw new DeserializationException("No XML parser: " + e, e);
        } catch (SAXException e) {
            throw new DeserializationException("Not XML: " + e.getMessage(), e);
        } catch (IOException e) {
            throw new DeserializationException("Cannot read: " + e, e);
        }
        Element root = doc.getDocumentElement();
        if ("true".equals(root.getAttributeNS(XSI, "nil"))) {
            return null;
        }
        String arrayType = root.getAttributeNS(SOAP_ENCODING, "arrayType");
        if (arrayType.length() > 0) {
            int bracket = arrayType.indexOf('[');
            String type = bracket < 0 ? arrayType : arrayType.substring(0, bracket);
            int colon = type.indexOf(':');
            String ns = root.lookupNamespaceURI(colon < 0 ? null : type.substring(0, colon));
            String local = type.substring(colon + 1);
            XMLName expected = getExpectedArrayElementType();
            if (!local.equals(expected.getLocalName()) || !same(ns, expected.getNamespaceUri())) {
                throw new DeserializationException("Array of {" + ns + "}" + local + " where {"
                    + expected.getNamespaceUri() + "}" + expected.getLocalName() + " was expected");
            }
        }
        Class componentClass = getExpectedComponentClass();
        List<Object> values = new ArrayList<Object>();
        for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }
            Element e = (Element) n;
            if ("true".equals(e.getAttributeNS(XSI, "nil"))) {
                values.add(null);
            } else {
                values.add(convert(e.getTextContent(), componentClass));
            }
        }
        Object array = Array.newInstance(componentClass, values.size());
        for (int i = 0; i < values.size(); i++) {
            Array.set(array, i, values.get(i));
        }
        return array;
    }

    private static boolean same(String a, String b) {
        return (a == null || a.length() == 0) ? (b == null || b.length() == 0) : a.equals(b);
    }

    /** A component's text as the component class: itself, or through valueOf(String) or a String constructor. */
    private static Object convert(String text, Class type) throws DeserializationException {
        if (type == String.class || type == Object.class) {
            return text;
        }
        try {
            Method valueOf = type.getMethod("valueOf", String.class);
            if (Modifier.isStatic(valueOf.getModifiers())) {
                return valueOf.invoke(null, text.trim());
            }
        } catch (NoSuchMethodException e) {
            // try a constructor
        } catch (Exception e) {
            throw new DeserializationException("Bad " + type.getName() + ": " + text, e);
        }
        try {
            Constructor c = type.getConstructor(String.class);
            return c.newInstance(text);
        } catch (Exception e) {
            throw new DeserializationException("Cannot read " + type.getName() + " from text", e);
        }
    }

    private static String qualified(XMLName name, Map<String, String> prefixes, SerializationContext context) {
        String ns = name.getNamespaceUri();
        if (ns == null || ns.length() == 0) {
            return name.getLocalName();
        }
        String prefix = prefixes.get(ns);
        if (prefix == null) {
            prefix = name.getPrefix() != null && name.getPrefix().length() > 0
                && !prefixes.containsValue(name.getPrefix()) ? name.getPrefix() : context.newPrefix();
            prefixes.put(ns, prefix);
        }
        return prefix + ":" + name.getLocalName();
    }

    private static String escape(String text) {
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '&': out.append("&amp;"); break;
                case '"': out.append("&quot;"); break;
                case '\r': out.append("&#13;"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }
}
