/*
 * Checks ArrayOfStringCodec in both directions. A String array is written as SOAP-encoded XML and
 * reads back equal to the original. An encoded array that declares a different component type is
 * refused on reading.
 */
package renrabex.lang;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import weblogic.xml.schema.binding.DeserializationException;
import weblogic.xml.stream.ElementFactory;

public class ArrayOfStringCodecTest {

    private final ArrayOfStringCodec codec = new ArrayOfStringCodec();

    @Test
    public void stringArrayTravelsAsSoapEncodedArrayOfXsdString() throws Exception {
        // The null element and the "<" make the round trip show two things: nulls keep their
        // position, and markup in a value is escaped rather than copied raw.
        String[] values = { "a", null, "x<y" };
        String xml = codec.serialize(values, ElementFactory.createXMLName("urn:test", "names"), null);
        // "[3]" matches the three elements, and "x&lt;y" is the escaped form of "x<y". The XML
        // itself serves as the failure message.
        assertTrue(xml, xml.contains("[3]") && xml.contains("x&lt;y"));
        assertArrayEquals(values, (Object[]) codec.deserialize(xml));
    }

    @Test
    public void anArrayOfAnotherComponentTypeIsRefused() throws Exception {
        // The arrayType names xsd:int, so reading must throw DeserializationException even though
        // the single element "1" would also read as a string.
        String xml = "<a xmlns:soapenc='http://schemas.xmlsoap.org/soap/encoding/'"
            + " xmlns:xsd='http://www.w3.org/2001/XMLSchema' soapenc:arrayType='xsd:int[1]'><i>1</i></a>";
        try {
            codec.deserialize(xml);
            fail("an xsd:int array was read as strings");
        } catch (DeserializationException expected) {
        }
    }
}
