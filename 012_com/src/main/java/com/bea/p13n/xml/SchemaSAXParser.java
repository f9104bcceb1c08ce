package com.bea.p13n.xml;

import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

import weblogic.apache.xerces.parsers.SAXParser;

/**
 * This is an extension of the weblogic.apache.xerces.parsers.SAXParser
 * class. All the setFeature calls are passed on to the super class, but if 
 * the uri passed in corresponds to validation, then the same feature is also 
 * set for validation of the schema document.
 *
 */

public class SchemaSAXParser extends SAXParser 
{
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
