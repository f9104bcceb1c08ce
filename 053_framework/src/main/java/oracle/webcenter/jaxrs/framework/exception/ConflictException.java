/*
 * Web application exception that makes the response carry status 409 with a FaultInfo body, built
 * from a message or given directly.
 */
package oracle.webcenter.jaxrs.framework.exception;

import oracle.webcenter.jaxrs.framework.model.FaultInfo;

public class ConflictException extends ServiceException {

    public static final int RESPONSE_STATUS_CODE = 409;

    public ConflictException( String message ) {
        super( RESPONSE_STATUS_CODE, message );
    }

    public ConflictException( FaultInfo faultInfo ) {
        super( RESPONSE_STATUS_CODE, faultInfo );
    }
}
