package com.bea.p13n.xml;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLFilterImpl;

/**
 * This is a SAX parser over the JAXP XMLReader (namespace aware). All the
 * setFeature calls are passed on to that reader, but if the uri passed in
 * corresponds to validation, then the same feature is also set for
 * validation of the schema document.
 *
 */

public class SchemaSAXParser extends XMLFilterImpl 
{
    public SchemaSAXParser()
    {
        super(createReader());
    }

    private static XMLReader createReader()
    {
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            return factory.newSAXParser().getXMLReader();
        }
        catch (ParserConfigurationException ex) {
            throw new IllegalStateException("No SAX parser: " + ex);
        }
        catch (SAXException ex) {
            throw new IllegalStateException("No SAX parser: " + ex);
        }
    }

    public void setFeature(String uri, boolean val)
	throws SAXNotRecognizedException, SAXNotSupportedException 
    {
	super.setFeature(uri, val);
	// Switching validation also switches schema validation. The base call runs first, so if it
	// throws, the schema feature is left untouched.
	if (uri.equals("http://xml.org/sax/features/validation"))
	    super.setFeature("http://apache.org/xml/features/validation/schema", 
			     val);
    }
}
