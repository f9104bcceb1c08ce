/*
 * Static URL helpers. replaceQueryString rebuilds a URI from its raw scheme, authority and path,
 * so existing percent-escapes are kept as they are and not encoded twice.
 */
package oracle.stellent.ridc.common.util;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * URL helpers.
 */
public final class HttpUtils {

    private HttpUtils() {
    }

    /**
     * The URI with its query replaced by the given, already encoded query (null or empty: no
     * query). The fragment is dropped.
     */
    public static URI replaceQueryString(URI uri, String encodedQuery) {
        StringBuilder sb = new StringBuilder();
        if (uri.getScheme() != null) {
            sb.append(uri.getScheme()).append(':');
        }
        if (uri.getRawAuthority() != null) {
            sb.append("//").append(uri.getRawAuthority());
        }
        if (uri.getRawPath() != null) {
            sb.append(uri.getRawPath());
        }
        if (encodedQuery != null && encodedQuery.length() > 0) {
            sb.append('?').append(encodedQuery);
        }
        try {
            return new URI(sb.toString());
        } catch (URISyntaxException e) {
            // Turns the checked parse error into an unchecked IllegalArgumentException, so callers
            // need no throws clause.
            throw new IllegalArgumentException(ResourceUtils.text("CLIENT_INVALID_URL", sb), e);
        }
    }
}
