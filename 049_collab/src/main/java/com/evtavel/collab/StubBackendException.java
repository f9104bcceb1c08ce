package com.evtavel.collab;

/**
  * This exception is thrown when an error has occurred on the server side.
 */
public class StubBackendException
    extends com.evtavel.collab.StubException {
    /**
     * Create the exception with the Context and the ExceptionResourceKey
     */
    public StubBackendException(com.evtavel.collab.spi.Context ctx,
                                com.evtavel.collab.spi.ExceptionResourceKey errKey) {
        // Every constructor only forwards its arguments unchanged to StubException. The class adds
        // no state, so callers can catch server-side errors apart from other stub errors.
        super(ctx, errKey);
	}

    /**
     * Create the exception with the Context, the ExceptionResourceKey, and the parameters.
     */
    public StubBackendException(com.evtavel.collab.spi.Context ctx,
                                com.evtavel.collab.spi.ExceptionResourceKey errKey,
                                Object params) {
        super(ctx, errKey, params);
	}

    /**
     * Create the exception with the Throwable, Context, and ExceptionResourceKey
     */
    public StubBackendException(Throwable parent,
                                com.evtavel.collab.spi.Context ctx,
                                com.evtavel.collab.spi.ExceptionResourceKey errKey) {
        super(parent, ctx, errKey);
	}

    /**
     * Create the exception with the Throwable, Context, ExceptionResourceKey and parameters.
     */
    public StubBackendException(Throwable parent,
                                com.evtavel.collab.spi.Context ctx,
                                com.evtavel.collab.spi.ExceptionResourceKey errKey,
                                Object params) {
        // parent comes first here, in the same order StubException takes it.
        super(parent, ctx, errKey, params);
	}
	
    }
