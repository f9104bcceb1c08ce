/*
 * Signals status 422 with a FaultInfo body, built from a message or given directly, and can also
 * keep an underlying cause.
 */
package oracle.webcenter.jaxrs.framework.exception;

import oracle.webcenter.jaxrs.framework.model.FaultInfo;

public class UnprocessableEntityException extends ServiceException {

    /**
     * 422 reports a request whose content was understood but could not be processed.
     */
    public static final int RESPONSE_STATUS_CODE = 422;


    public UnprocessableEntityException( String message ) {
        super( RESPONSE_STATUS_CODE, message );
    }

    public UnprocessableEntityException( FaultInfo faultInfo ) {
        super( RESPONSE_STATUS_CODE, faultInfo );
    }

    public UnprocessableEntityException( String message, Throwable cause ) {
        super( RESPONSE_STATUS_CODE, message, cause );
    }

    public UnprocessableEntityException( FaultInfo faultInfo, Throwable cause ) {
        super( RESPONSE_STATUS_CODE, faultInfo, cause );
    }
}
