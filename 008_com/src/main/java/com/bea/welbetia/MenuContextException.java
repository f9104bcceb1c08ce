/*
 * Checked exception holding a message for why a MenuContext could not be built.
 */
package com.bea.welbetia;

class MenuContextException extends Exception{

	private static final long serialVersionUID = 1L;

	/**
	 * Constructor
	 */
	public MenuContextException(String text) {
		super(text);
	}

}
