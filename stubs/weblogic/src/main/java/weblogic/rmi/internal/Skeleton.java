// Stand-in for the application server's API weblogic.rmi.internal.Skeleton.
package weblogic.rmi.internal;

import weblogic.rmi.spi.InboundRequest;
import weblogic.rmi.spi.OutboundResponse;

/** The base of a generated skeleton: it runs an incoming call on the target object. */
public abstract class Skeleton {

    public abstract OutboundResponse invoke(int method, InboundRequest request,
        OutboundResponse response, Object target) throws Exception;

    public abstract Object invoke(int method, Object[] args, Object target) throws Exception;

    /** Nothing of the request travels back with the response in this server. */
    protected void associateResponseData(InboundRequest request, OutboundResponse response) {
    }
}
