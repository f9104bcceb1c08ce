/*
 * Adds request bodies to an HTTP method. A body can be a text entity with content type and
 * encoding, a multipart body built from RIDCHttpPart values, form parameters, or a login form
 * filled from BasicCredentials.
 */
package oracle.stellent.ridc.common.http;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import oracle.stellent.ridc.IdcContext;
import oracle.stellent.ridc.auth.Credentials;

/**
 * An HTTP POST request.
 */
public interface RIDCHttpPostMethod extends RIDCHttpMethod {

    void setRequestEntity(String content, String contentType, String encoding) throws UnsupportedEncodingException;

    /**
     * A multipart/form-data body of the given parts.
     */
    void setRequestEntity(List<RIDCHttpPart<?>> multipartParts, String encoding) throws IOException;

    void addParameter(String name, String value);

    /**
     * A form body with the user name and password under the login form's field names.
     */
    void addLoginFormCredentials(IdcContext.LoginForm loginForm, Credentials.BasicCredentials credentials)
        throws UnsupportedEncodingException;

    /**
     * Sets a request parameter (the value's string form).
     */
    default void setParameter(String name, Object value) {
        // A null value stays null instead of becoming the text "null"; an Integer 5 becomes "5". A
        // String argument still resolves to the String overload.
        setParameter(name, value == null ? null : value.toString());
    }
}
