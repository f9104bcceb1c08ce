/*
 * A StubException subclass whose four constructors pass a context, a resource key, an optional
 * message parameter and an optional root cause unchanged to the matching superclass constructor.
 */
package com.evtavel.collab.beacm;

import com.evtavel.collab.StubException;
import com.evtavel.collab.spi.Context;
import com.evtavel.collab.spi.ExceptionResourceKey;

public class CmException extends StubException
{
    public CmException(Context ctx,
                       ExceptionResourceKey baseKey) {
        super(ctx, baseKey);
    }

    public CmException(Context ctx,
                       ExceptionResourceKey baseKey,
                       Object parm) {
        super(ctx, baseKey, parm);
    }

    /**
     * In the overloads with a root cause, the throwable comes first, in the same order as the
     * superclass arguments.
     */
    public CmException(Throwable throwable,
                       Context ctx,
                       ExceptionResourceKey baseKey) {
        super(throwable, ctx, baseKey);
    }

    public CmException(Throwable throwable,
                       Context ctx,
                       ExceptionResourceKey baseKey,
                       Object parm) {
        super(throwable, ctx, baseKey, parm);
    }
}
