/*
 * Turns a content server URL into a client that always speaks HTTP. createClient parses the URL
 * and rejects one with no scheme or host. It maps idc and idcs URLs onto an http or https URL. It
 * then builds an IdcHttpClient from that HTTP URL and from an IntradocClientConfig made of the URL
 * exactly as the caller gave it.
 */
package oracle.stellent.ridc;

import java.net.URI;
import java.net.URISyntaxException;

import oracle.stellent.ridc.common.util.ResourceUtils;
import oracle.stellent.ridc.protocol.http.IdcHttpClient;
import oracle.stellent.ridc.protocol.intradoc.IntradocClientConfig;

/**
 * Makes clients for content server URLs. Every client talks to the server over HTTP (the
 * transports of protocol.http):
 * <ul>
 * <li><code>http://host:port/path</code>, <code>https://...</code>: the server's HTTP entry at
 * that URL;</li>
 * <li><code>idc://host:port[/path]</code>: the server at host and port, its HTTP entry at the path
 * (default {@link #DEFAULT_IDC_PATH}); <code>idcs://</code> the same over HTTPS, with the
 * keystore of the {@link IntradocClientConfig}.</li>
 * </ul>
 */
public class IdcClientManager {

    /**
     * The path of the server's HTTP entry when an idc/idcs URL names none.
     */
    public static final String DEFAULT_IDC_PATH = "/idc";

    public IdcClientManager() {
    }

    /**
     * A client for the URL.
     *
     * @throws IdcClientException when the URL is malformed or of an unknown protocol
     */
    @SuppressWarnings("rawtypes")
    public IdcClient createClient(String url) throws IdcClientException {
        URI uri;
        try {
            uri = new URI(url);
        } catch (URISyntaxException e) {
            throw new IdcClientException(ResourceUtils.text("CLIENT_INVALID_URL", url), e);
        }
        String scheme = uri.getScheme();
        // An opaque string such as "host:80" parses with scheme "host" but no host, so it fails
        // here instead of reaching the unknown-protocol error.
        if (scheme == null || uri.getHost() == null) {
            throw new IdcClientException(ResourceUtils.text("CLIENT_INVALID_URL", url));
        }
        scheme = scheme.toLowerCase();
        String httpUrl;
        if (scheme.equals("http") || scheme.equals("https")) {
            httpUrl = url;
        } else if (scheme.equals("idc") || scheme.equals("idcs")) {
            String path = uri.getRawPath() == null || uri.getRawPath().length() == 0 ? DEFAULT_IDC_PATH
                : uri.getRawPath();
            httpUrl = (scheme.equals("idcs") ? "https" : "http") + "://" + uri.getRawAuthority() + path;
        } else {
            throw new IdcClientException(ResourceUtils.text("CLIENT_NO_PROVIDER_FOR_PROTOCOL", scheme));
        }
        return new IdcHttpClient(new IntradocClientConfig(url), httpUrl);
    }
}
