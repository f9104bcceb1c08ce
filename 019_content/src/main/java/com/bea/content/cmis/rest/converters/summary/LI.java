/*
 * List item that attaches itself to its UL and adds each content object as a child element or as
 * text.
 */
package com.bea.content.cmis.rest.converters.summary;

public class LI extends SimpleHtmlElement {

	public LI(UL ul, Object...content) {
		super(ul,"li");
		add(content);
	}
	
}
