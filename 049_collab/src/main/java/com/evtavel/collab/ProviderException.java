package com.evtavel.collab;

import com.evtavel.collab.spi.Context;
import com.evtavel.collab.spi.ExceptionResourceKey;

/**
 * Thrown when a provider error occurs.  Carries
 * an <code>int</code> code reflecting the provider error.
 */
public class ProviderException
        extends CollaborationException {

    /**
     * Not validated; any int is kept as given and returned unchanged by getCode.
     */
    private int m_iCode;

    public int getCode() {
        return m_iCode;
    }

    /**
     * Convenience constructor for statically-defined exceptions.
     */
    public ProviderException(Context context,
                             ExceptionResourceKey baseKey,
                             int iCode) {
        // The code is stored after the superclass is built. It is separate from the message key
        // and its parameter, so it does not appear in the message unless also passed as param1.
        super(context, baseKey);
        m_iCode = iCode;
    }

    /**
     * Convenience constructor for dynamically-defined exceptions.
     */
    public ProviderException(Context context,
                             ExceptionResourceKey baseKey,
                             Object param1,
                             int iCode) {
        super(context, baseKey, param1);
        m_iCode = iCode;
    }

    /**
     * Convenience constructor for statically-defined exceptions.
     */
    public ProviderException(Throwable throwable,
                             Context context,
                             ExceptionResourceKey baseKey,
                             int iCode) {
        super(throwable, context, baseKey);
        m_iCode = iCode;
    }

    /**
     * Convenience constructor for dynamically-defined exceptions.
     */
    public ProviderException(Throwable throwable,
                             Context context,
                             ExceptionResourceKey baseKey,
                             Object param1,
                             int iCode) {
        super(throwable, context, baseKey, param1);
        m_iCode = iCode;
    }
}
