/*
 * Static converters that copy cookies, name-value pairs, headers and credentials from one side's
 * types to the other's, one object at a time. Each list method returns a new list in the input's
 * order, and the list is empty for null input.
 */
package oracle.stellent.ridc.protocol.http.apache4.utils;

import java.util.ArrayList;
import java.util.List;

import oracle.stellent.ridc.RIDCCookie;
import oracle.stellent.ridc.auth.Credentials;
import oracle.stellent.ridc.common.http.RIDCHttpHeader;
import oracle.stellent.ridc.common.http.impl.RIDCHttpHeaderImpl;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.cookie.Cookie;
import org.apache.http.message.BasicNameValuePair;

/**
 * Conversions between the library's HTTP objects and those of HttpClient 4.x.
 */
public final class Apache4Utils {

    /**
     * Static methods only, so no instances are made.
     */
    private Apache4Utils() {
    }

    /**
     * An expiry date becomes a max-age in seconds from now: -1 for a cookie without expiry and 0
     * for one already expired. An expiry 90.7 seconds ahead gives 90, because the division
     * truncates.
     */
    public static List<RIDCCookie> convert(List<Cookie> cookies) {
        List<RIDCCookie> result = new ArrayList<RIDCCookie>();
        if (cookies != null) {
            for (Cookie c : cookies) {
                int maxAge = -1;
                if (c.getExpiryDate() != null) {
                    maxAge = (int) Math.max(0L, (c.getExpiryDate().getTime() - System.currentTimeMillis()) / 1000L);
                }
                result.add(new RIDCCookie(c.getName(), c.getValue(), c.getDomain(), c.getPath(), maxAge, c.isSecure()));
            }
        }
        return result;
    }

    /**
     * Only the name and value of each pair are copied.
     */
    public static List<NameValuePair> convertNVPair(List<oracle.stellent.ridc.common.util.NameValuePair> pairs) {
        List<NameValuePair> result = new ArrayList<NameValuePair>();
        if (pairs != null) {
            for (oracle.stellent.ridc.common.util.NameValuePair p : pairs) {
                result.add(new BasicNameValuePair(p.getName(), p.getValue()));
            }
        }
        return result;
    }

    /**
     * Each array entry gives one header, so a name that repeats gives several headers.
     */
    public static List<RIDCHttpHeader> convertToRIDCHeaders(Header[] headers) {
        List<RIDCHttpHeader> result = new ArrayList<RIDCHttpHeader>();
        if (headers != null) {
            for (Header h : headers) {
                result.add(new RIDCHttpHeaderImpl(h.getName(), h.getValue()));
            }
        }
        return result;
    }

    /**
     * User name and password (an empty password for none); null for null or credentials without
     * a user name.
     */
    public static org.apache.http.auth.Credentials convertCredentials(Credentials credentials) {
        if (credentials == null || credentials.getUserName() == null) {
            return null;
        }
        String password = null;
        // Only BasicCredentials carry a password here; any other kind goes out with an empty
        // password.
        if (credentials instanceof Credentials.BasicCredentials) {
            password = ((Credentials.BasicCredentials) credentials).getPassword();
        }
        return new UsernamePasswordCredentials(credentials.getUserName(), password == null ? "" : password);
    }
}
