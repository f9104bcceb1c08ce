/*
 * Describes a SOAP array whose items are XML Schema strings mapped to Java String. Every hook it
 * overrides, plus the property lookup, reads from one shared static property descriptor, so all
 * items share one name, type and class.
 */
package renrabex.lang;

import weblogic.xml.schema.binding.SoapArrayCodecBase;
import weblogic.xml.schema.binding.util.runtime.PropertyInfo;
import weblogic.xml.stream.ElementFactory;

public final class ArrayOfStringCodec extends SoapArrayCodecBase
{   
    /**
     * The XML Schema "string" name serves as both the item element name and its XML type.
     */
    private static final PropertyInfo _componentProp =
        new PropertyInfo(ElementFactory.createXMLName("http://www.w3.org/2001/XMLSchema", "string"),
                         ElementFactory.createXMLName("http://www.w3.org/2001/XMLSchema", "string"),
                         
                         "string",
                         String.class);
    
    
    /**
     * The object and context are ignored, so every item gets the same element name.
     */
    protected org.apache.xmlbeans.xml.stream.XMLName getComponentXMLName (Object javaObject, weblogic.xml.schema.binding.SerializationContext context)
        throws weblogic.xml.schema.binding.SerializationException {
        
        return _componentProp.getXmlName();
    }
    
    protected org.apache.xmlbeans.xml.stream.XMLName getExpectedArrayElementType ()
        throws weblogic.xml.schema.binding.DeserializationException {
        
        return _componentProp.getXmlType();
    }
    
    protected Class getExpectedComponentClass ()
        throws weblogic.xml.schema.binding.DeserializationException {
        
        return _componentProp.getJavaType();
    }
    
    public int getPropertyCount() {
        return 1;
    }
    
    /**
     * Only index 0 is valid, matching the count of 1; any other index, including a negative one,
     * throws.
     */
    public PropertyInfo getPropertyInfo(int idx) {
        switch (idx) {
        case 0:
            return _componentProp;
        default:
            throw new IndexOutOfBoundsException("invalid index "+idx);
        }
    }
}
