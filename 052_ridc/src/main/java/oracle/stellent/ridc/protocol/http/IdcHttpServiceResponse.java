/*
 * Wraps one posted HTTP method so the caller can take its body as a stream or as a parsed binder.
 * It releases the method's connection once, through close, which both the stream wrapper and the
 * binder read end in.
 */
package oracle.stellent.ridc.protocol.http;

import java.io.BufferedReader;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import oracle.stellent.ridc.IdcClientException;
import oracle.stellent.ridc.common.http.RIDCHttpMethod;
import oracle.stellent.ridc.common.util.ResourceUtils;
import oracle.stellent.ridc.model.DataBinder;
import oracle.stellent.ridc.model.impl.DataBinderSerializer;
import oracle.stellent.ridc.protocol.ProtocolException;
import oracle.stellent.ridc.protocol.ServiceException;
import oracle.stellent.ridc.protocol.ServiceResponse;

/**
 * The answer to an HTTP service request; the connection is given back once the body is read
 * as a binder, or when its stream is closed.
 */
public class IdcHttpServiceResponse implements ServiceResponse {

    private final RIDCHttpMethod method;
    private final ResponseType type;
    /**
     * Set on the first close, so later calls from the stream wrapper or the caller do not release
     * the connection again.
     */
    private boolean closed;

    public IdcHttpServiceResponse(RIDCHttpMethod method, ResponseType type) {
        this.method = method;
        this.type = type;
    }

    public ResponseType getResponseType() {
        return type;
    }

    public InputStream getResponseStream() throws IdcClientException {
        try {
            InputStream in = method.getResponseBodyAsStream();
            // With no body, the connection is released at once and the caller gets null.
            if (in == null) {
                close();
                return null;
            }
            return new FilterInputStream(in) {
                // Closing the wrapper releases the connection even if closing the body throws.
                public void close() throws IOException {
                    try {
                        super.close();
                    } finally {
                        IdcHttpServiceResponse.this.close();
                    }
                }
            };
        } catch (IOException e) {
            close();
            throw new ProtocolException(e.toString(), e);
        }
    }

    public DataBinder getResponseAsBinder() throws IdcClientException {
        // Asking a stream answer for a binder gives up the connection before failing, so the body
        // cannot be read afterwards.
        if (type != ResponseType.BINDER) {
            close();
            throw new IdcClientException(ResourceUtils.text("PROTOCOL_UNABLE_TO_DETERMINE_RESPONSE_TYPE"));
        }
        DataBinder binder;
        try {
            InputStream in = method.getResponseBodyAsStream();
            binder = DataBinderSerializer.read(new BufferedReader(new InputStreamReader(in, "UTF-8")));
        } catch (IOException e) {
            throw new ProtocolException(e.getMessage(), e);
        } finally {
            // The connection is released in every case, after the body has been parsed into memory
            // or the read has failed.
            close();
        }
        String status = binder.getLocal("StatusCode");
        // A missing, blank or non-numeric status counts as success, as does zero or any positive
        // code. Only a negative number, such as -1, raises ServiceException with the StatusMessage
        // and the binder.
        if (status != null && status.trim().length() > 0) {
            int code;
            try {
                code = Integer.parseInt(status.trim());
            } catch (NumberFormatException e) {
                code = 0;
            }
            if (code < 0) {
                throw new ServiceException(code, binder.getLocal("StatusMessage"), binder);
            }
        }
        return binder;
    }

    public synchronized void close() {
        if (!closed) {
            closed = true;
            method.releaseConnection();
        }
    }
}
