/*
 * Lets the caller take a service answer either parsed as a binder or as raw bytes, and the
 * response type tells which one applies. Closing the stream, reading the binder or calling close
 * ends the answer and releases its connection.
 */
package oracle.stellent.ridc.protocol;

import java.io.InputStream;

import oracle.stellent.ridc.IdcClientException;
import oracle.stellent.ridc.model.DataBinder;

/**
 * The content server's answer to a service request: a binder, or a stream (a file the service
 * returns).
 */
public interface ServiceResponse {

    public enum ResponseType {
        BINDER,
        STREAM
    }

    ResponseType getResponseType();

    /**
     * The body as it came (the file of a stream answer); closing it gives the connection back.
     */
    InputStream getResponseStream() throws IdcClientException;

    /**
     * The body read as a binder.
     *
     * @throws ServiceException when the binder reports a failure (negative StatusCode)
     * @throws IdcClientException when the body is not a binder
     */
    DataBinder getResponseAsBinder() throws IdcClientException;

    /**
     * Gives the connection back without reading the rest of the answer.
     */
    void close();
}
