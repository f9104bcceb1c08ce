package com.bea.portal.tools.content;

import com.bea.content.BinaryValue;

/**
 * Represents a facade to an item property
 * <p>
 * 
 */
public interface PropertyFacade {

	/**
	 * Returns the binary value of the property
	 * 
	 * @return the binary value of the property
	 */
	public BinaryValue getBinaryValue() throws ContentException;
	
    /**
     * Sets the binary value of the property
     * 
     * @param value the binary value to set
     */
    public void setBinaryValue(BinaryValue value) throws ContentException;
}
