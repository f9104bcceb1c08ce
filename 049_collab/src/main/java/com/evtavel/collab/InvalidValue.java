package com.evtavel.collab;

import java.io.Serializable;

/**
 * Hold information about why a property value is not valid.
 * <br>
 * These are used to explain why an {@link IValue} is in 
 * an invalid state.
 *
 */
public class InvalidValue implements Serializable
{
    private Object m_reason;
    public InvalidValue( Object reason )
    {
        m_reason = reason;
    }
    
    /**
     * Override the <code>Object.toString()</code> behaviour.
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        // Without a reason, this falls back to Object's default text of class name and hash code.
        if ( null != m_reason )
            return m_reason.toString();
        return super.toString();
    }
}
