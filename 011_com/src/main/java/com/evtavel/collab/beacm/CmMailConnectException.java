package com.evtavel.collab.beacm;

import com.evtavel.collab.StubException;
import com.evtavel.collab.spi.Context;
import com.evtavel.collab.spi.ExceptionResourceKey;

/**
* An exception generated when an outbound mail connection fails.
*/
public class CmMailConnectException extends StubException
{
   /**
    * Creates an exception for the given resource key.
    *
    * @param ctx <CODE>Context</CODE> of the exception's origin
    * @param baseKey <CODE>ExceptionResourceKey</CODE> identifying the cause
    *        of the exception
    */
   public CmMailConnectException(Context ctx, 
                                     ExceptionResourceKey baseKey) {
       // A separate type from the unknown-host and authentication exceptions, so a failed
       // connection can be caught apart from the other mail failures.
       super(ctx, baseKey);
   }

   /**
    * Creates an exception for the given resource key and an associated
    * parameter value.
    *
    * @param ctx <CODE>Context</CODE> of the exception's origin
    * @param baseKey <CODE>ExceptionResourceKey</CODE> identifying the cause
    *        of the exception
    * @param parm is used as the parameter value for the message
    */
   public CmMailConnectException(Context ctx, ExceptionResourceKey baseKey, Object parm) {
       // One optional parameter is forwarded with the key, exactly as given.
       super(ctx, baseKey, parm);
   }

   /**
    * Creates an exception for the given resource key and a reference
    * to the root cause throwable.
    *
    * @param throwable Reference to the root cause throwable
    * @param ctx <CODE>Context</CODE> of the exception's origin
    * @param baseKey <CODE>ExceptionResourceKey</CODE> identifying the cause
    *        of the exception
    */
   public CmMailConnectException(Throwable throwable,
                                     Context ctx,
                                     ExceptionResourceKey baseKey) {
       // The root cause precedes the context here, unlike in the two constructors above.
       super(throwable, ctx, baseKey);
   }

   /**
    * Creates an exception for the given resource key, a reference to the
    * root cause throwable and an associated parameter value.
    *
    * @param throwable Reference to the root cause throwable
    * @param ctx <CODE>Context</CODE> of the exception's origin
    * @param baseKey <CODE>ExceptionResourceKey</CODE> identifying the cause
    *        of the exception
    * @param parm is used as the parameter value for the message
    */
   public CmMailConnectException(Throwable throwable, 
                                     Context ctx, 
                                     ExceptionResourceKey baseKey, 
                                     Object parm) {
       // The full form: cause, context, key and parameter, all passed straight to StubException.
       super(throwable, ctx, baseKey, parm);
   }
}
