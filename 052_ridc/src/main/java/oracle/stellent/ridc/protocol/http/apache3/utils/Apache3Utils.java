/*
 * Static converters between this library's cookie, header, pair and credential types and their
 * HttpClient 3.1 counterparts. A null array or list gives an empty result rather than null.
 */
package oracle.stellent.ridc.protocol.http.apache3.utils;

import java.util.ArrayList;
import java.util.List;

import oracle.stellent.ridc.RIDCCookie;
import oracle.stellent.ridc.auth.Credentials;
import oracle.stellent.ridc.common.http.RIDCHttpHeader;
import oracle.stellent.ridc.common.http.impl.RIDCHttpHeaderImpl;

import org.apache.commons.httpclient.Cookie;
import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.UsernamePasswordCredentials;

/**
 * Conversions between the library's HTTP objects and those of HttpClient 3.1.
 */
public final class Apache3Utils {

    private Apache3Utils() {
    }

    public static List<RIDCCookie> convert(Cookie[] cookies) {
        List<RIDCCookie> result = new ArrayList<RIDCCookie>();
        if (cookies != null) {
            for (Cookie c : cookies) {
                // -1 marks a cookie without expiry. Otherwise the value is the seconds left until
                // expiry, rounded down and never below 0, so 90.5 seconds ahead gives 90 and an
                // expired cookie gives 0.
                int maxAge = -1;
                if (c.getExpiryDate() != null) {
                    maxAge = (int) Math.max(0L, (c.getExpiryDate().getTime() - System.currentTimeMillis()) / 1000L);
                }
                result.add(new RIDCCookie(c.getName(), c.getValue(), c.getDomain(), c.getPath(), maxAge, c.getSecure()));
            }
        }
        return result;
    }

    public static NameValuePair[] convert(List<oracle.stellent.ridc.common.util.NameValuePair> pairs) {
        if (pairs == null) {
            return new NameValuePair[0];
        }
        NameValuePair[] result = new NameValuePair[pairs.size()];
        for (int i = 0; i < result.length; i++) {
            // Pairs keep their list order, and each is rebuilt from its name and value alone.
            result[i] = new NameValuePair(pairs.get(i).getName(), pairs.get(i).getValue());
        }
        return result;
    }

    public static List<RIDCHttpHeader> convertToRIDCHeaders(Header[] headers) {
        List<RIDCHttpHeader> result = new ArrayList<RIDCHttpHeader>();
        if (headers != null) {
            for (Header h : headers) {
                // Headers keep the array's order, with names and values carried over as they are.
                result.add(new RIDCHttpHeaderImpl(h.getName(), h.getValue()));
            }
        }
        return result;
    }

    /**
     * User name and password (an empty password for none); null for null or credentials without
     * a user name.
     */
    public static org.apache.commons.httpclient.Credentials getCredentials(Credentials credentials) {
        if (credentials == null || credentials.getUserName() == null) {
            return null;
        }
        String password = null;
        // Only BasicCredentials carry a password. Any other kind gets an empty password, as does a
        // null password.
        if (credentials instanceof Credentials.BasicCredentials) {
            password = ((Credentials.BasicCredentials) credentials).getPassword();
        }
        return new UsernamePasswordCredentials(credentials.getUserName(), password == null ? "" : password);
    }
}
