/*
 * Forwards one servlet request to a remote URL over HttpURLConnection and returns the whole answer
 * as text. invokeUrl copies the incoming headers, sets authorization and the proxy headers, writes
 * an optional body, then reads the status, content type, charset and body into a Response. Nothing
 * is kept between calls.
 */
package oracle.webcenter.jaxrs.framework.proxy;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Base64;
import java.util.Enumeration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

import oracle.webcenter.jaxrs.framework.uri.RestUriBuilder;

/**
 * One call of the REST proxy to the remote server: the incoming request's headers (but not its
 * host, length and connection headers) go with it, plus the proxy headers that let the remote
 * REST services build their links back through the proxy.
 */
public class ProxyConnection {

    /**
     * Finds the charset parameter of a content type, ignoring case, spaces around "=" and quotes:
     * "text/html; Charset = \"ISO-8859-1\"" gives ISO-8859-1.
     */
    private static final Pattern CHARSET = Pattern.compile("(?i)charset\\s*=\\s*\"?([^\";\\s]+)");

    /**
     * Also the encoding of the basic credentials, and the body's encoding when the content type
     * names no charset.
     */
    private static final String DEFAULT_ENCODING = "UTF-8";

    private ProxyConnection() {
    }

    /**
     * The remote server's answer: status, content type, character encoding and body text.
     */
    public static class Response {

        private final int status;

        private final String contentType;

        private final String contentEncoding;

        private final String result;

        Response(int status, String contentType, String contentEncoding, String result) {
            this.status = status;
            this.contentType = contentType;
            this.contentEncoding = contentEncoding;
            this.result = result;
        }

        public int getStatus() {
            return status;
        }

        public String getContentType() {
            return contentType;
        }

        /**
         * The character encoding of the body (the charset of the content type, default UTF-8).
         */
        public String getContentEncoding() {
            return contentEncoding;
        }

        public String getResult() {
            return result;
        }
    }

    public static Response invokeUrl(HttpServletRequest request, String method, String url,
                                     String username, String password) throws IOException {
        // Calls the full form without a body, so nothing is written to the connection.
        return invokeUrl(request, method, url, username, password, null);
    }

    /**
     * Sends the request to url; with a username the call authenticates with it (basic), else the
     * incoming request's own authorization and cookies go along.
     */
    public static Response invokeUrl(HttpServletRequest request, String method, String url,
                                     String username, String password, byte[] body) throws IOException {
        // The cast holds for http and https URLs; any other scheme fails here with
        // ClassCastException.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        // Redirects are not followed, so a 3xx status and its body reach the caller unchanged.
        connection.setInstanceFollowRedirects(false);

        Enumeration names = request.getHeaderNames();
        while (names != null && names.hasMoreElements()) {
            String name = (String) names.nextElement();
            // Headers that describe the incoming connection and body are not copied, and dropping
            // Accept-Encoding keeps the remote side from being asked for a compressed body that
            // would then be decoded as text. Authorization is dropped only when the proxy's own
            // credentials replace it.
            if (name.equalsIgnoreCase("Host") || name.equalsIgnoreCase("Content-Length")
                || name.equalsIgnoreCase("Connection") || name.equalsIgnoreCase("Accept-Encoding")
                || (username != null && name.equalsIgnoreCase("Authorization"))) {
                continue;
            }
            // Every value of a repeated header is added, not just the first.
            Enumeration values = request.getHeaders(name);
            while (values.hasMoreElements()) {
                connection.addRequestProperty(name, (String) values.nextElement());
            }
        }
        if (username != null) {
            // A null password counts as empty, so user "u" with no password gives "u:".
            String credentials = username + ":" + (password == null ? "" : password);
            connection.setRequestProperty("Authorization",
                "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(DEFAULT_ENCODING)));
        }
        // These are set after the copy loop, so an incoming header of the same name is replaced
        // and not sent twice.
        connection.setRequestProperty(RestUriBuilder.IS_PROXY, "true");
        connection.setRequestProperty(RestUriBuilder.PROXY_SCHEME, request.getScheme());
        connection.setRequestProperty(RestUriBuilder.PROXY_HOST, request.getServerName());
        connection.setRequestProperty(RestUriBuilder.PROXY_PORT, String.valueOf(request.getServerPort()));
        connection.setRequestProperty(RestUriBuilder.PROXY_WEBAPP, request.getContextPath());
        connection.setRequestProperty(RestUriBuilder.PROXY_SERVLET, request.getServletPath());

        if (body != null) {
            // Output must be enabled before getOutputStream, and the stream is closed even when
            // the write fails.
            connection.setDoOutput(true);
            OutputStream out = connection.getOutputStream();
            try {
                out.write(body);
            } finally {
                out.close();
            }
        }

        int status = connection.getResponseCode();
        String contentType = connection.getContentType();
        String encoding = DEFAULT_ENCODING;
        if (contentType != null) {
            Matcher m = CHARSET.matcher(contentType);
            if (m.find()) {
                encoding = m.group(1);
            }
        }
        // For statuses of 400 and above the body is in the error stream, which can be null; in
        // that case the result is empty.
        InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        if (in != null) {
            try {
                byte[] b = new byte[8192];
                for (int n; (n = in.read(b)) > 0; ) {
                    buffer.write(b, 0, n);
                }
            } finally {
                in.close();
            }
        }
        // An unknown charset name from the content type makes this throw
        // UnsupportedEncodingException, which is an IOException.
        return new Response(status, contentType, encoding, buffer.toString(encoding));
    }
}
