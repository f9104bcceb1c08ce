package com.evtavel.collab;

/**
  * This exception is thrown when an error has occurred in the API stub code.
 */
public class StubException
    extends com.evtavel.collab.CollaborationException {
    /**
     * Create the exception with the Context and the ExceptionResourceKey
     */
    public StubException(com.evtavel.collab.spi.Context ctx,
                         com.evtavel.collab.spi.ExceptionResourceKey errKey) {
        // Every constructor forwards unchanged to the matching CollaborationException constructor.
        // The class adds no fields.
        super(ctx, errKey);
	}

    /**
     * Create the exception with the Context, the ExceptionResourceKey, and the parameters.
     */
    public StubException(com.evtavel.collab.spi.Context ctx,
                         com.evtavel.collab.spi.ExceptionResourceKey errKey,
                         Object params) {
        super(ctx, errKey, params);
	}

    /**
     * Create the exception with the Throwable, Context, and ExceptionResourceKey
     */
    public StubException(Throwable parent,
                         com.evtavel.collab.spi.Context ctx,
                         com.evtavel.collab.spi.ExceptionResourceKey errKey) {
        super(parent, ctx, errKey);
	}

    /**
     * Create the exception with the Throwable, Context, ExceptionResourceKey and parameters.
     */
    public StubException(Throwable parent,
                         com.evtavel.collab.spi.Context ctx,
                         com.evtavel.collab.spi.ExceptionResourceKey errKey,
                         Object params) {
        // params is passed on as one Object without being checked here.
        super(parent, ctx, errKey, params);
	}
    }
