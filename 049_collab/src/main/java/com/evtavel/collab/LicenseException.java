package com.evtavel.collab;

import com.evtavel.collab.spi.Context;
import com.evtavel.collab.spi.ExceptionResourceKey;

/**
 * For exceptions related to licensing the product.
 */
public class LicenseException
        extends CollaborationException {

    /**
     * Convenience constructor for statically-defined exceptions.
     */
    public LicenseException(Context context,
                            ExceptionResourceKey baseKey) {
        // Adds no state. Every constructor passes its arguments straight to the matching
        // CollaborationException constructor.
        super(context, baseKey);
    }

    /**
     * Convenience constructor for dynamically-defined exceptions.
     */
    public LicenseException(Context context,
                            ExceptionResourceKey baseKey,
                            Object param1) {
        super(context, baseKey, param1);
    }

    /**
     * Convenience constructor for statically-defined exceptions.
     */
    public LicenseException(Throwable throwable,
                            Context context,
                            ExceptionResourceKey baseKey) {
        // Overloads taking a cause put the Throwable first, ahead of the context; keep that order
        // in new overloads.
        super(throwable, context, baseKey);
    }

    /**
     * Convenience constructor for dynamically-defined exceptions.
     */
    public LicenseException(Throwable throwable,
                            Context context,
                            ExceptionResourceKey baseKey,
                            Object param1) {
        super(throwable, context, baseKey, param1);
    }
}
