package com.evtavel.collab;

import java.io.Serializable;
import java.util.Date;

/**
 *  Represents a value by providing methods to set and get them.
 *  <br>
 *  <code>IValue</code>s are used to exchange information about 
 *  properties of an <code>{@link IItem}</code>.
 */
public interface IValue extends Serializable
{
	/**
	 * get the key of this value.
	 * <br>
	 * @return <code>Key</code> the key associated with the value.
	 */
	Key getKey();
	
	/** 
	 *  Retrieves the <code>IValue</code> as an <code>Object</code>.
	 */
	Object getObject();
	
	/**
	 *  Retrieves the <code>IValue</code> as a boolean.
	 */
	boolean getBoolean();
	
	/**
	 *  Retrieves the <code>IValue</code> as an int.
	 */
	int getInt();
		
	/**
	 *  Retrieves the <code>IValue</code> as a short.
	 */
	short getShort();
	
	
	/**
	 *  Retrieves the <code>IValue</code> as a long.
	 */
	long getLong();
	
	
	/**
	 *  Retrieves the <code>IValue</code> as a float.
	 */
	float getFloat();
	
		
	/**
	 *  Retrieves the <code>IValue</code> as a double.
	 */
	double getDouble();
	
	
	/**
	 *  Retrieves the <code>IValue</code> as a java.util.Date.
	 */
	Date getDate();
	
	
	/**
	 *  Retrieves the <code>IValue</code> as a String.
	 */
	String getString();
	
	
	/** 
	 *  Sets the new value.
	 *  <br>
	 *  @param value the new value
	 */
	void setValue(Object value);
	
	
	/**
	 *  Determines whether the value the <code>IValue</code> represents has 
	 *  been changed.
	 */
	boolean isUpdated();
	
	/**
	 * Determine if this value represents invalid data.
	 * <br>
	 * @return <code>true</code> if this is not a valid value
	 * for the property.
	 */
	boolean isInvalid();
	
	/**
	 * Obtain the reason that this value is invalid.
	 * <br>
	 * @return <code>InvalidValue</code> object which represents the
	 * reason for invalidity of this value.
	 */
	InvalidValue getInvalidValue();
}
