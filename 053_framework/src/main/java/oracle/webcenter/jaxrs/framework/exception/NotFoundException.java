/*
 * Web application exception that makes the response carry status 404 with a FaultInfo body, built
 * from a message or given directly.
 */
package oracle.webcenter.jaxrs.framework.exception;

import oracle.webcenter.jaxrs.framework.model.FaultInfo;

public class NotFoundException extends ServiceException {

    public static final int RESPONSE_STATUS_CODE = 404;

    public NotFoundException( String message ) {
        super( RESPONSE_STATUS_CODE, message );
    }

    public NotFoundException( FaultInfo faultInfo ) {
        super( RESPONSE_STATUS_CODE, faultInfo );
    }


}
