package com.bea.welbetia;

import java.io.Serializable;

/**
 * Holds only message constants; NULL_REQUEST is fixed English text, not a bundle key.
 */
public class ResourceManager implements Serializable{
	
	private static final long serialVersionUID = 1L;

	/**
	 * I18N resources message for a null HTTP request parameter.
	 */
	protected static final String NULL_REQUEST = "The HttpServletRequest is a required parameter.";

}
