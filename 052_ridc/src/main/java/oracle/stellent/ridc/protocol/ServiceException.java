/*
 * Carries a failure the server reported in its answer, together with the negative status code and
 * the whole answer binder for further inspection.
 */
package oracle.stellent.ridc.protocol;

import oracle.stellent.ridc.IdcClientException;
import oracle.stellent.ridc.model.DataBinder;

/**
 * The content server ran the service and reported a failure: a negative status code (local value
 * "StatusCode") with its message ("StatusMessage").
 */
public class ServiceException extends IdcClientException {

    private static final long serialVersionUID = 1L;

    private final int statusCode;
    /**
     * The field is transient, so a deserialized exception keeps its status code but returns null
     * from getBinder.
     */
    private final transient DataBinder binder;

    public ServiceException(int statusCode, String message, DataBinder binder) {
        super(message);
        this.statusCode = statusCode;
        this.binder = binder;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /**
     * The server's answer.
     */
    public DataBinder getBinder() {
        return binder;
    }

    public String toString() {
        return getClass().getName() + ": " + statusCode + " " + getMessage();
    }
}
