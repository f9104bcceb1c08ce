package com.bea.jsptools.util;

import java.io.Serializable;

/**
 * This object will be used to provide Resoure URN reference for the
 * object that was retrieved by one of the iterator pages accessible from a
 * paged result - this is mainly useful in cases where JSTL is used and a reference 
 * to the underlying resource needs to be passed to the input command form the resource
 * browser.
 */

public class UrnResultWrapper<T>  implements Serializable {
	/**
	 * Serialization succeeds only if the held result is itself serializable.
	 */
	private static final long serialVersionUID=1L;
	
	private T result;
	private String resourceUrn;
	
	/**
	 * Both fields stay null until their setters are called.
	 */
	public UrnResultWrapper() {}
	
	public String getResourceUrn() {
		return resourceUrn;
	}
	
	public void setResourceUrn(String resourceUrn) {
		this.resourceUrn = resourceUrn;
	}
	
	public T getResult() {
		return result;
	}
	
	public void setResult(T result){
		this.result = result;
	}
}
