/*
 * Small fluent builder over a W3C DOM tree for simple HTML. The root constructor creates a new
 * Document, and each child constructor reuses its parent's Document and attaches itself to the
 * parent at once. Helpers such as a(), h() and ul() therefore both create and place an element.
 */
package com.bea.content.cmis.rest.converters.summary;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public abstract class SimpleHtmlElement {

	private final Document doc;
	private final Element me;
	
	/**
	 * Root constructor: the new Document owns every element later made beneath this one.
	 */
	protected SimpleHtmlElement(String tagName) throws ParserConfigurationException {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		DocumentBuilder db = dbf.newDocumentBuilder();
		this.doc = db.newDocument();
		this.me = this.doc.createElement(tagName);
	}
	
	protected SimpleHtmlElement(SimpleHtmlElement parent, String tagName) {
		this.doc = parent.doc;
		this.me = doc.createElement(tagName);
		// doc and me must be set before this call because add reads the child's element; it runs
		// before any subclass constructor body.
		parent.add(this);
	}

	public Element getElement(){
		return me;
	}
	
	public SimpleHtmlElement attr(String name, String value) {
		getElement().setAttribute(name, value);
		return this;
	}
	
	/**
	 * Nested elements are appended, null is skipped, and any other object becomes a text node from
	 * its toString.
	 */
	public SimpleHtmlElement add(Object child) {
		if (child instanceof SimpleHtmlElement) {
			getElement().appendChild(((SimpleHtmlElement)child).getElement());
		} else if (child != null) {
			getElement().appendChild(this.doc.createTextNode(child.toString()));
		}
		return this;
	}
	
	/**
	 * A null array adds nothing; each item goes through add(Object), so a subclass override such
	 * as UL's applies.
	 */
	public SimpleHtmlElement add(Object...children){
		if (children != null){
			for (Object child : children) {
				add(child);
			}
		}
		return this;
	}
	
	public A a(String href, String text){
		return new A(this, href, text);
	}
	
	public H h(int level, String string) {
		return new H(this,level,string);
	}
	
	public UL ul() {
		return new UL(this);
	}
}
