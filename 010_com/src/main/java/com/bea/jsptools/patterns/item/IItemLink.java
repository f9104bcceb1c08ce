/*
 * Extends the link contract with a readable and settable string identifier.
 */
package com.bea.jsptools.patterns.item;

import com.bea.jsptools.patterns.link.ILink;

public interface IItemLink extends ILink {

	public String getId();

	public void setId(String id);
}
