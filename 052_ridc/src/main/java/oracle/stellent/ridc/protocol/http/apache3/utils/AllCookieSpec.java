/*
 * Overrides validate with an empty body, so none of the base spec's domain, path or secure checks
 * can reject a cookie the server sets.
 */
package oracle.stellent.ridc.protocol.http.apache3.utils;

import org.apache.commons.httpclient.Cookie;
import org.apache.commons.httpclient.cookie.CookieSpecBase;

/**
 * The cookie policy "idcAllCookies": takes every cookie the server sets, whatever its domain and
 * path.
 */
public class AllCookieSpec extends CookieSpecBase {

    public AllCookieSpec() {
    }

    @Override
    public void validate(String host, int port, String path, boolean secure, Cookie cookie) {
        // every cookie is accepted
    }
}
