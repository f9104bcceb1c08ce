/*
 * Builds an HTML anchor under a parent element, holding the given text and an href attribute.
 */
package com.bea.content.cmis.rest.converters.summary;

public class A extends SimpleHtmlElement{

	protected A(SimpleHtmlElement parent, String href, String text) {
		super(parent, "a");
		add(text).attr("href",href);
	}
}
