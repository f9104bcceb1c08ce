package com.bea.jsptools.portal.forms;

import java.io.Serializable;

/**
 * ProducerResourceForm is a JavaBean that provides access to 
 * producer properties
 */
public class ProducerResourceForm extends PortalResourceForm implements Serializable
{
	/**
	 * Adds no fields. It inherits title, description, id and the title check.
	 */
	private static final long serialVersionUID = 1L;
}
