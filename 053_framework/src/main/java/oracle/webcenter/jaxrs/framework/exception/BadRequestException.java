/*
 * Web application exception that makes the response carry status 400 with a FaultInfo body, built
 * from a message or given directly.
 */
package oracle.webcenter.jaxrs.framework.exception;

import oracle.webcenter.jaxrs.framework.model.FaultInfo;

public class BadRequestException extends ServiceException {

    public static final int RESPONSE_STATUS_CODE = 400;

    public BadRequestException( String message ) {
        super( RESPONSE_STATUS_CODE, message );
    }

    public BadRequestException( FaultInfo faultInfo ) {
        super( RESPONSE_STATUS_CODE, faultInfo );
    }

}
