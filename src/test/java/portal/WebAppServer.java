/*
 * Runs the web app in an embedded Jetty inside the test JVM and offers a cookie-keeping HTTP
 * client for tests. start() launches the server once, on first use, and returns its base URL;
 * every Client request calls start() first, so tests never have to start the server themselves.
 * Client turns form posts, multipart uploads and other methods into raw request bodies. All of
 * these go through one call method, which stores session cookies and follows redirects.
 */
package portal;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.tomcat.InstanceManager;
import org.apache.tomcat.SimpleInstanceManager;
import org.eclipse.jetty.annotations.ServletContainerInitializersStarter;
import org.eclipse.jetty.apache.jsp.JettyJasperInitializer;
import org.eclipse.jetty.plus.annotation.ContainerInitializer;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * The program as mvn jetty:run serves it (src/main/webapp with its web.xml, the compiled classes),
 * in an embedded Jetty on a free port, started once for all tests; and a small HTTP client that
 * keeps the session cookie.
 */
public final class WebAppServer {

    private static Server server;
    private static int port;

    private WebAppServer() {
    }

    public static synchronized String start() throws Exception {
        if (server == null) {
            File data = new File("target/test-data");
            // The data folder is wiped only on the first start, so all tests in one JVM share
            // whatever earlier tests wrote there.
            delete(data);
            // Set before s.start() so the property is in place while the web app initialises.
            System.setProperty("portal.data.dir", data.getPath());
            // a free port, known before the start: the start's settings name it
            java.net.ServerSocket probe = new java.net.ServerSocket(0);
            int free = probe.getLocalPort();
            probe.close();
            System.setProperty("jetty.http.port", String.valueOf(free));
            Server s = new Server(free);
            WebAppContext ctx = new WebAppContext("src/main/webapp", "/");
            // Loading from the test classpath first makes the web app use the classes already
            // compiled for the tests.
            ctx.setParentLoaderPriority(true);
            ctx.setAttribute("org.eclipse.jetty.server.webapp.ContainerIncludeJarPattern", ".*/[^/]*jstl.*\\.jar$");
            ctx.setAttribute("org.eclipse.jetty.containerInitializers",
                Collections.singletonList(new ContainerInitializer(new JettyJasperInitializer(), null)));
            ctx.setAttribute(InstanceManager.class.getName(), new SimpleInstanceManager());
            ctx.addBean(new ServletContainerInitializersStarter(ctx), true);
            s.setHandler(ctx);
            s.start();
            // The port is read back from the connector rather than taken from free.
            port = ((ServerConnector) s.getConnectors()[0]).getLocalPort();
            server = s;
        }
        return "http://localhost:" + port;
    }

    /**
     * Deletes depth first because a directory can only be removed once it is empty; a missing path
     * or a failed delete is silently ignored.
     */
    private static void delete(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) delete(c);
        }
        f.delete();
    }

    /** An HTTP client that keeps cookies (the session) between calls. */
    public static final class Client {
        /**
         * Stores name=value pairs taken from Set-Cookie headers; every one of them is sent on each
         * later request.
         */
        private final List<String> cookies = new ArrayList<String>();
        /**
         * Holds the status of the last response; after a redirect, this is the status of the final
         * target.
         */
        public int status;
        /** The Accept header of the next calls, or null. */
        public String accept;

        public String get(String path) throws Exception {
            return call("GET", path, null);
        }

        /** Posts name/value pairs: "a", "1", "b", "2". */
        public String post(String path, String... params) throws Exception {
            StringBuilder body = new StringBuilder();
            // A trailing name without a value is dropped: ("a", "1", "b") yields "a=1".
            for (int i = 0; i + 1 < params.length; i += 2) {
                if (body.length() > 0) body.append('&');
                body.append(URLEncoder.encode(params[i], "UTF-8")).append('=')
                    .append(URLEncoder.encode(params[i + 1], "UTF-8"));
            }
            return call("POST", path, body.toString());
        }

        /**
         * Posts a multipart form: name/value pairs, and a file under fileField when fileName is
         * not null.
         */
        public String multipart(String path, String fileField, String fileName, byte[] file, String... params)
                throws Exception {
            String boundary = "----portal-test-boundary";
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // Names and values are written raw in UTF-8, without any escaping.
            for (int i = 0; i + 1 < params.length; i += 2) {
                body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + params[i]
                    + "\"\r\n\r\n" + params[i + 1] + "\r\n").getBytes("UTF-8"));
            }
            if (fileName != null) {
                body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fileField
                    + "\"; filename=\"" + fileName + "\"\r\nContent-Type: text/plain\r\n\r\n").getBytes("UTF-8"));
                body.write(file);
                body.write("\r\n".getBytes("UTF-8"));
            }
            body.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
            return call("POST", path, body.toByteArray(), "multipart/form-data; boundary=" + boundary);
        }

        /** Sends a body of the given content type with any method (PUT, DELETE, ...). */
        public String send(String method, String path, String contentType, String body) throws Exception {
            return call(method, path, body == null ? null : body.getBytes("UTF-8"), contentType);
        }

        private String call(String method, String path, String body) throws Exception {
            return call(method, path, body == null ? null : body.getBytes("UTF-8"),
                "application/x-www-form-urlencoded");
        }

        private String call(String method, String path, byte[] body, String contentType) throws Exception {
            HttpURLConnection c = (HttpURLConnection) new URL(start() + path).openConnection();
            c.setRequestMethod(method);
            c.setInstanceFollowRedirects(false);
            for (String cookie : cookies) c.addRequestProperty("Cookie", cookie);
            if (accept != null) c.setRequestProperty("Accept", accept);
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", contentType);
                OutputStream out = c.getOutputStream();
                out.write(body);
                out.close();
            }
            status = c.getResponseCode();
            for (Map.Entry<String, List<String>> h : c.getHeaderFields().entrySet()) {
                if ("Set-Cookie".equalsIgnoreCase(h.getKey())) {
                    // Only the text before the first ';' is kept, so attributes such as Path are
                    // dropped. A cookie that is set again is appended beside the old entry rather
                    // than replacing it.
                    for (String v : h.getValue()) cookies.add(v.split(";")[0]);
                }
            }
            // Responses of 400 and above return their body through the error stream, which can be
            // null, hence the check below.
            InputStream in = status >= 400 ? c.getErrorStream() : c.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            if (in != null) {
                byte[] b = new byte[8192];
                // read returns -1 at the end of the stream, which ends the loop.
                for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
                in.close();
            }
            String location = c.getHeaderField("Location");
            if (status >= 300 && status < 400 && location != null) {
                return call("GET", location.replaceFirst("^https?://[^/]+", ""), (byte[]) null, null);
            }
            return buf.toString("UTF-8");
        }
    }
}
