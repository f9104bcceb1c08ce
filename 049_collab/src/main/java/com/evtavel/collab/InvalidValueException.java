package com.evtavel.collab;

import com.evtavel.collab.spi.Context;
import com.evtavel.collab.spi.ExceptionResourceKey;

/**
 * An invalid value was used.
 * <br>
 * This holds the reason that the value is invalid.  This value
 * is of type {@link InvalidValue}.
 *
 */
public class InvalidValueException extends CollaborationRuntimeException {
    /**
     * May be null, since no constructor checks it; callers read it to learn why the value failed.
     */
    private InvalidValue m_value;

	public InvalidValueException(Context ctx, ExceptionResourceKey baseKey, InvalidValue value) {
		// The message key and parameter go to the superclass; the InvalidValue is kept only in
		// this class.
		super(ctx, baseKey);
		m_value = value;
	}

	public InvalidValueException(Context ctx, ExceptionResourceKey baseKey, Object param, InvalidValue value) {
		super(ctx, baseKey, param);
		m_value = value;
	}

	public InvalidValueException(Throwable t, Context ctx, ExceptionResourceKey baseKey, InvalidValue value) {
		super(t, ctx, baseKey);
		m_value = value;
	}

	public InvalidValueException(
		Throwable t,
		Context ctx,
		ExceptionResourceKey baseKey,
		Object param, InvalidValue value) {
		super(t, ctx, baseKey, param);
		m_value = value;
	}
	
	/**
	 * Obtain the invalid value.  This will give the description about why
	 * the value is invalid.
	 * <br>
	 * @return <code>InvalidValue</code> object which holds information about
	 * why the value is invalid.
	 */
	public InvalidValue getInvalidValue()
	{
	    return m_value;
	}

}
