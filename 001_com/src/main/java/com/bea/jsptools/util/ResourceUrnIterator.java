package com.bea.jsptools.util;

import com.bea.p13n.util.debug.Debug;

import java.util.Iterator;

/**
 * This is a concrete iterator where each item retrieved from an iterator retured 
 * by a PagedResult will be decorated with its corresponding ResourceUrn object.
 */

public  class ResourceUrnIterator<T> implements Iterator<UrnResultWrapper<T>> {
	private static final Debug DEBUG = Debug.getInstance(ResourceUrnIterator.class);
	
	private  Iterator<T> page;
	private  ResourceUrnBuilder<T> builder;
		
	
	/**
	 * The page is required. The builder is not checked, so a null builder fails on the first
	 * next().
	 */
	public ResourceUrnIterator(Iterator<T> page, ResourceUrnBuilder<T> builder) {
		if (page == null) {
			throw new IllegalArgumentException("The page iterator cannot be null");
		}
		this.page = page;
		this.builder = builder;
	}
	public boolean hasNext() {
		return page.hasNext();
	}
	public  UrnResultWrapper<T> next() {
		// Exhaustion and other errors from the underlying iterator propagate unchanged.
		T obj = page.next();
		DEBUG.out("iterator::next called: ", obj);
		// A new wrapper is created on each call, and the builder runs for every item.
		UrnResultWrapper<T> wrapper = new UrnResultWrapper<T>();
		wrapper.setResult(obj);
		wrapper.setResourceUrn(builder.getUrn(obj));
			
		return wrapper;
	}
	
	public void remove() {
		throw new UnsupportedOperationException();
	}
}
