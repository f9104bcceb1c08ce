/*
 * Web application exception that makes the response carry status 403 with a FaultInfo body, built
 * from a message or given directly.
 */
package oracle.webcenter.jaxrs.framework.exception;

import oracle.webcenter.jaxrs.framework.model.FaultInfo;

public class ForbiddenException extends ServiceException {

    public static final int RESPONSE_STATUS_CODE = 403;

    public ForbiddenException( String message ) {
        super( RESPONSE_STATUS_CODE, message );
    }

    public ForbiddenException( FaultInfo faultInfo ) {
        super( RESPONSE_STATUS_CODE, faultInfo );
    }

}
