/*
 * Root div of a new HTML tree; creating it starts a fresh DOM Document.
 */
package com.bea.content.cmis.rest.converters.summary;

import javax.xml.parsers.ParserConfigurationException;

public class DIV extends SimpleHtmlElement{

	public DIV() throws ParserConfigurationException {
		super("div");
	}

}
