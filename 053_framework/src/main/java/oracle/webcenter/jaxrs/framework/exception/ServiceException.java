/*
 * Base for the status-specific exceptions. Each constructor builds a Response with the given
 * status and a FaultInfo entity, and JAX-RS sends that prepared response when the exception is
 * thrown.
 */
package oracle.webcenter.jaxrs.framework.exception;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

import oracle.webcenter.jaxrs.framework.model.FaultInfo;

public class ServiceException extends WebApplicationException {

    /**
     * A plain message is wrapped in a new FaultInfo, so the body has the same fault type whichever
     * constructor is used.
     */
    public ServiceException( int statusCode, String message ) {
        super( Response.status( statusCode ).
                        entity( new FaultInfo( message ) ).
            build() );
    }

    public ServiceException( int statusCode, FaultInfo faultInfo ) {
        super( Response.status( statusCode ).
                        entity( faultInfo ).
            build() );
    }

    public ServiceException( int statusCode, String message, Throwable cause ) {
        super( cause, Response.status( statusCode ).
                               entity( new FaultInfo( message ) ).
            build() );
    }

    public ServiceException( int statusCode, FaultInfo faultInfo,
                             Throwable cause ) {
        super( cause, Response.status( statusCode ).
                               entity( faultInfo ).
            build() );
    }
}
