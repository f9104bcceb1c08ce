package com.bea.welbetia;

/* 
* CUSTOMIZATION: Ideally, all capabilities names needed by your portal can be added here.
*/
public enum Capabilities{

	/**
	 * Constant names are kept lowercase; name() returns them exactly as written.
	 */
	owner,
	creator,
	leader
	
}
