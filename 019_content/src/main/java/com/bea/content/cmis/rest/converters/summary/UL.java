/*
 * Unordered list whose add wraps any child that is not an LI in a new li, so plain values become
 * list items.
 */
package com.bea.content.cmis.rest.converters.summary;

public class UL extends SimpleHtmlElement{

	public UL(SimpleHtmlElement parent) {
		super(parent, "ul");
	}

	public LI li(Object... content) {
		return new LI(this,content);
	}
	
	public UL add(Object child) {
		if (child instanceof LI){
			super.add(child);
		} else {
			// The new LI attaches itself through its constructor; a null child yields an empty
			// item.
			li(child);
		}
		return this;
	}
	
}
