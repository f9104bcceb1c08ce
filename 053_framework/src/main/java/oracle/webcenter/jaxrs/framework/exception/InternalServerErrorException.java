/*
 * Signals status 500 with a FaultInfo body, built from a message or a prebuilt FaultInfo. The
 * two-argument forms also keep an underlying cause.
 */
package oracle.webcenter.jaxrs.framework.exception;

import oracle.webcenter.jaxrs.framework.model.FaultInfo;

public class InternalServerErrorException extends ServiceException {

    public static final int RESPONSE_STATUS_CODE = 500;

    public InternalServerErrorException( String message ) {
        super( RESPONSE_STATUS_CODE, message );
    }

    public InternalServerErrorException( FaultInfo faultInfo ) {
        super( RESPONSE_STATUS_CODE, faultInfo );
    }

    /**
     * The cause goes to WebApplicationException, so it stays reachable through getCause for
     * logging.
     */
    public InternalServerErrorException( String message, Throwable cause ) {
        super( RESPONSE_STATUS_CODE, message, cause );
    }

    public InternalServerErrorException( FaultInfo faultInfo, Throwable cause ) {
        super( RESPONSE_STATUS_CODE, faultInfo, cause );
    }
}
