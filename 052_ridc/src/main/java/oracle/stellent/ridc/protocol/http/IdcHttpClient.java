/*
 * Sends one service request at a time over a lazily built HTTP transport and wraps the answer for
 * the caller. sendRequest filters the binder, gets the transport, settles credentials, turns local
 * values and files into multipart parts, posts them and classifies the answer by its content type.
 * getTransport and applySettings build and configure the transport, and createSocketFactory
 * supplies the client key and trusted certificates for HTTPS. The transport and the last answer
 * are shared state, which the synchronized public methods guard.
 */
package oracle.stellent.ridc.protocol.http;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.stellent.ridc.IdcClient;
import oracle.stellent.ridc.IdcClientConfig;
import oracle.stellent.ridc.IdcClientException;
import oracle.stellent.ridc.IdcContext;
import oracle.stellent.ridc.auth.Credentials;
import oracle.stellent.ridc.common.http.RIDCHttpClient;
import oracle.stellent.ridc.common.http.RIDCHttpHeader;
import oracle.stellent.ridc.common.http.RIDCHttpPart;
import oracle.stellent.ridc.common.http.RIDCHttpPostMethod;
import oracle.stellent.ridc.common.http.impl.RIDCHttpPartImpl;
import oracle.stellent.ridc.common.util.ResourceUtils;
import oracle.stellent.ridc.model.DataBinder;
import oracle.stellent.ridc.model.TransferFile;
import oracle.stellent.ridc.model.impl.DataBinderSerializer;
import oracle.stellent.ridc.protocol.ProtocolException;
import oracle.stellent.ridc.protocol.ServiceResponse;
import oracle.stellent.ridc.protocol.http.apache3.impl.HttpApache3Client;
import oracle.stellent.ridc.protocol.http.apache4.impl.HttpApache4Client;
import oracle.stellent.ridc.protocol.intradoc.IntradocClientConfig;

import org.apache.commons.httpclient.HttpClient;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * A client sending service requests over HTTP: each request is a multipart/form-data POST to the
 * server's URL with one text part per local value of the binder and one file part per file
 * (result sets of a request binder are not sent); the user goes as HTTP Basic credentials (an
 * empty password for a context without one). The server answers with a binder (content type
 * {@link DataBinderSerializer#CONTENT_TYPE}) or with a file.
 * <p>
 * HTTP library: HttpClient 3.1 with a connection pool (config property
 * {@link IdcClientConfig#HTTP_LIBRARY} "apache3", the default) or HttpClient 4.x ("apache4", also
 * used for HTTPS with the keystore of the configuration); a configuration without the property
 * takes the system property ridc.http.library.
 */
public class IdcHttpClient extends IdcClient<IntradocClientConfig, IdcContext, ServiceResponse> {

    private static final String ENCODING = "UTF-8";

    private final String httpUrl;
    /**
     * Built on first use by getTransport and kept for all later requests; initialize drops it to
     * force a rebuild with the current configuration.
     */
    private RIDCHttpClient transport;
    /**
     * The answer to the previous request, remembered so it can be closed before the next request
     * when the transport needs that.
     */
    private IdcHttpServiceResponse lastResponse;

    public IdcHttpClient(IntradocClientConfig config, String httpUrl) {
        super(config);
        this.httpUrl = httpUrl;
    }

    @Override
    public synchronized void initialize() throws IdcClientException {
        transport = null;
        getTransport();
    }

    @Override
    public synchronized ServiceResponse sendRequest(IdcContext context, DataBinder binder) throws IdcClientException {
        if (binder == null) {
            throw new IllegalArgumentException(ResourceUtils.text("PROTOCOL_NULL_PARAMETER"));
        }
        filterBeforeServiceRequest(context, binder);
        RIDCHttpClient http = getTransport();
        if (lastResponse != null) {
            // HttpClient 4 keeps one connection: an answer not read to its end is given up
            if (http instanceof HttpApache4Client) {
                lastResponse.close();
            }
            // With HttpClient 3.1 the old answer is only forgotten, which leaves its release to
            // the caller or to its own close.
            lastResponse = null;
        }
        Credentials credentials = context == null ? null : context.getCredentials();
        // Without credentials, the transport's state is reset and the configured settings are
        // applied again before sending. With credentials, they are set on the transport for this
        // request.
        if (credentials == null) {
            http.resetState();
            applySettings(http);
        } else {
            http.setCredentials("any", credentials);
        }

        List<RIDCHttpPart<?>> parts = new ArrayList<RIDCHttpPart<?>>();
        Map<String, String> local = binder.getLocalData();
        for (Map.Entry<String, String> e : local.entrySet()) {
            // Null values are skipped, so no form field is sent for them, and every part is
            // encoded as UTF-8.
            if (e.getValue() != null) {
                parts.add(RIDCHttpPartImpl.stringPart(e.getKey(), e.getValue(), ENCODING));
            }
        }
        for (Map.Entry<String, TransferFile> e : binder.getFiles().entrySet()) {
            parts.add(RIDCHttpPartImpl.filePart(e.getKey(), e.getValue(), ENCODING));
        }
        RIDCHttpPostMethod post = http.getPostMethod(httpUrl);
        int status;
        try {
            post.setRequestEntity(parts, ENCODING);
            status = post.execute();
        } catch (IOException e) {
            post.releaseConnection();
            throw new ProtocolException(ResourceUtils.text("PROTOCOL_UNABLE_TO_ACQUIRE_CONNECTION") + ": " + httpUrl,
                new IdcClientException(httpUrl, e));
        }
        // Only 200 is accepted, so a redirect such as 302, or any error status, ends in a
        // ProtocolException carrying the server's status line.
        if (status != HttpURLConnection.HTTP_OK) {
            String line = post.getStatusLine();
            post.releaseConnection();
            throw new ProtocolException(ResourceUtils.text("PROTOCOL_HTTP_STATUS_LINE", line) + " (" + httpUrl + ")");
        }
        RIDCHttpHeader type = post.getResponseHeader("Content-Type");
        // The header is trimmed, lower-cased and matched by prefix, so "Application/X-RIDC-Binder;
        // charset=UTF-8" counts as a binder, while a missing header means a stream.
        boolean isBinder = type != null && type.getValue() != null
            && type.getValue().trim().toLowerCase().startsWith(DataBinderSerializer.CONTENT_TYPE);
        IdcHttpServiceResponse response = new IdcHttpServiceResponse(post,
            isBinder ? ServiceResponse.ResponseType.BINDER : ServiceResponse.ResponseType.STREAM);
        lastResponse = response;
        return response;
    }

    private RIDCHttpClient getTransport() throws IdcClientException {
        if (transport == null) {
            IntradocClientConfig config = getConfig();
            String library = config.getProperty(IdcClientConfig.HTTP_LIBRARY);
            if (library == null) {
                // the connector sets no library: the setting ridc.http.library names it
                library = System.getProperty("ridc." + IdcClientConfig.HTTP_LIBRARY);
            }
            // An https URL always takes HttpClient 4 whatever library is named, so library apache3
            // with an https URL still gives HttpApache4Client.
            boolean secure = httpUrl.toLowerCase().startsWith("https:");
            RIDCHttpClient http;
            if (secure || IdcClientConfig.HTTP_LIBRARY_APACHE4.equals(library)) {
                http = new HttpApache4Client();
            } else if (library == null || IdcClientConfig.HTTP_LIBRARY_APACHE3.equals(library)) {
                http = new HttpApache3Client(true);
            } else {
                throw new IdcClientException(ResourceUtils.text("HTTP_UTILS_INVALID_CLIENT_LIB", library));
            }
            // Settings are applied before the transport is stored. A failure here, such as an
            // unreadable keystore, leaves transport null, and the next call tries again.
            applySettings(http);
            transport = http;
        }
        return transport;
    }

    /**
     * Socket timeout, pool size and wait, preemptive authentication; for HTTPS the keystore.
     */
    private void applySettings(RIDCHttpClient http) throws IdcClientException {
        IntradocClientConfig config = getConfig();
        http.setSocketTimeout(config.getSocketTimeout());
        http.setAuthenticationPreemptive(false);
        http.setAuthenticationPreemptive(true);
        if (http instanceof HttpApache3Client) {
            HttpClient client = ((HttpApache3Client) http).getDelegateObject();
            // The same configured size limits connections per host and in total. The wait time
            // bounds how long a request waits for a free pooled connection.
            client.getHttpConnectionManager().getParams().setDefaultMaxConnectionsPerHost(config.getConnectionSize());
            client.getHttpConnectionManager().getParams().setMaxTotalConnections(config.getConnectionSize());
            client.getParams().setConnectionManagerTimeout(config.getConnectionWaitTime());
        } else if (httpUrl.toLowerCase().startsWith("https:") && config.getKeystoreFile() != null) {
            DefaultHttpClient client = ((HttpApache4Client) http).getDelegateObject();
            client.getConnectionManager().getSchemeRegistry().register(
                new Scheme("https", 443, createSocketFactory(config)));
        }
    }

    /**
     * TLS with the configuration's keystore: the key under the alias (all keys without alias),
     * and the keystore's certificates as the trusted ones.
     */
    @SuppressWarnings("deprecation")
    private static SSLSocketFactory createSocketFactory(IntradocClientConfig config) throws IdcClientException {
        String file = config.getKeystoreFile();
        char[] password = config.getKeystorePassword() == null ? null : config.getKeystorePassword().toCharArray();
        try {
            // Files ending in .p12 or .pfx, in any case, are read as PKCS12; all others use the
            // JVM's default keystore type.
            KeyStore store = KeyStore.getInstance(file.toLowerCase().endsWith(".p12")
                || file.toLowerCase().endsWith(".pfx") ? "PKCS12" : KeyStore.getDefaultType());
            InputStream in = new FileInputStream(file);
            try {
                store.load(in, password);
            } finally {
                in.close();
            }
            // Private keys are unlocked with the alias password when one is given, and with the
            // keystore password otherwise.
            String keyPassword = config.getKeystoreAliasPassword() != null ? config.getKeystoreAliasPassword()
                : config.getKeystorePassword();
            KeyStore keys = store;
            String alias = config.getKeystoreAlias();
            // When the alias names a key entry, that key and its chain are copied into an empty
            // in-memory store, so it is the only key offered. An alias that is missing or names
            // only a certificate falls back to the whole store.
            if (alias != null && store.isKeyEntry(alias)) {
                keys = KeyStore.getInstance(KeyStore.getDefaultType());
                keys.load(null, null);
                char[] kp = keyPassword == null ? new char[0] : keyPassword.toCharArray();
                Certificate[] chain = store.getCertificateChain(alias);
                keys.setKeyEntry(alias, store.getKey(alias, kp), kp, chain);
            }
            // The full original store always serves as the trust store, whichever store supplies
            // the keys.
            return new SSLSocketFactory(keys, keyPassword, store);
        } catch (IOException e) {
            throw new IdcClientException(ResourceUtils.text("PROTOCOL_NOT_A_VALID_KEYSTORE", "Keystore", file), e);
        } catch (GeneralSecurityException e) {
            throw new IdcClientException(ResourceUtils.text("PROTOCOL_UNABLE_TO_INITIALIZE", file), e);
        }
    }
}
