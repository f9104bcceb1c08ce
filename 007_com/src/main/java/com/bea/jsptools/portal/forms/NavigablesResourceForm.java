package com.bea.jsptools.portal.forms;

/**
 * NavigablesResourceForm is a JavaBean that provides access to 
 * navigables (books, and pages) that belong to a desktop
 */
public class NavigablesResourceForm extends PortalResourceForm
{
	/**
	 * Adds no fields. It inherits title, description, id and the title check.
	 */
	private static final long serialVersionUID = 1L;
}
