/*
 * Appends a heading to a parent, with tag "h"+level (level 2 gives h2) and the string as its text.
 */
package com.bea.content.cmis.rest.converters.summary;

public class H extends SimpleHtmlElement{

	public H(SimpleHtmlElement simpleHtmlElement, int level, String string) {
		super(simpleHtmlElement,"h"+level);
		add(string);
	}

}
