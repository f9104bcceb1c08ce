/*
 * Supplies HttpClient 4.x with a cookie spec that parses and matches cookies as BrowserCompatSpec
 * does, but never rejects a cookie on validation, so cookies set for other domains or paths are
 * kept too.
 */
package oracle.stellent.ridc.protocol.http.apache4.impl;

import org.apache.http.cookie.Cookie;
import org.apache.http.cookie.CookieOrigin;
import org.apache.http.cookie.CookieSpec;
import org.apache.http.cookie.CookieSpecFactory;
import org.apache.http.impl.cookie.BrowserCompatSpec;
import org.apache.http.params.HttpParams;

/**
 * The cookie policy "idcAllCookies" (HttpClient 4.x): takes every cookie the server sets, whatever
 * its domain and path.
 */
@SuppressWarnings("deprecation")
public class Apache4CookieSpecFactory implements CookieSpecFactory {

    public CookieSpec newInstance(HttpParams params) {
        // Each call builds a new spec, and the params are never read.
        return new BrowserCompatSpec() {
            @Override
            public void validate(Cookie cookie, CookieOrigin origin) {
                // every cookie is accepted
            }
        };
    }
}
