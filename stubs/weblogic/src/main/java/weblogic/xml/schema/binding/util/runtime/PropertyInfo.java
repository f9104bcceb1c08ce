// Stand-in for the application server's API weblogic.xml.schema.binding.util.runtime.PropertyInfo.
package weblogic.xml.schema.binding.util.runtime;

import org.apache.xmlbeans.xml.stream.XMLName;

/** One property of a bound type: its element name, schema type, Java name and Java class. */
public class PropertyInfo {

    private final XMLName xmlName;
    private final XMLName xmlType;
    private final String propertyName;
    private final Class javaType;

    public PropertyInfo(XMLName xmlName, XMLName xmlType, String propertyName, Class javaType) {
        this.xmlName = xmlName;
        this.xmlType = xmlType;
        this.propertyName = propertyName;
        this.javaType = javaType;
    }

    public XMLName getXmlName() {
        return xmlName;
    }

    public XMLName getXmlType() {
        return xmlType;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public Class getJavaType() {
        return javaType;
    }
}
