// Stand-in for the application server's API weblogic.servlet.internal.InternalRequestDispatcher.
package weblogic.servlet.internal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.security.auth.Subject;
import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import weblogic.security.Realm;
import weblogic.security.Security;

/**
 * Runs a page of the web app and keeps what it wrote. On a thread that serves a web request the
 * page is included in that request (as the given user, else as the current subject); elsewhere
 * it is fetched over HTTP from the setting {@code portal.base.url} (default
 * http://localhost:8080), which can only be done anonymously.
 */
public class InternalRequestDispatcher {

    private static final Pattern CHARSET = Pattern.compile(";\\s*charset=([^;\\s]+)", Pattern.CASE_INSENSITIVE);

    private String content;
    private String contentType;
    private String charset;

    /**
     * @param uri the page with its query, relative to the server ("/context/page.jsp?a=b") or to
     *        the web app
     * @param context the web app to run it in; null for this application's
     */
    public InternalRequestDispatcher(String uri, ServletContext context) throws IOException {
        this(uri, context, null);
    }

    public InternalRequestDispatcher(String uri, ServletContext context, String user) throws IOException {
        ServletContext ctx = context != null ? context : ServerStartListener.getServletContext();
        HttpServletRequest current = ServerStartListener.getCurrentRequest();
        if (ctx != null && current != null) {
            include(ctx, current, uri, user);
        } else if (user == null) {
            fetch(uri);
        } else {
            throw new IOException("Cannot run " + uri + " as " + user + " outside a web request");
        }
    }

    public String getContent() {
        return content;
    }

    public String getContentType() {
        return contentType;
    }

    public String getCharset() {
        return charset;
    }

    private void setContentType(String type) {
        contentType = type;
        if (type != null) {
            Matcher m = CHARSET.matcher(type);
            if (m.find()) {
                charset = m.group(1).replace("\"", "");
            }
        }
    }

    private void include(ServletContext ctx, final HttpServletRequest request, String uri, String user)
            throws IOException {
        String path = uri;
        String contextPath = request.getContextPath();
        if (contextPath != null && contextPath.length() > 0 && path.startsWith(contextPath + "/")) {
            path = path.substring(contextPath.length());
        }
        final RequestDispatcher dispatcher = ctx.getRequestDispatcher(path);
        if (dispatcher == null) {
            throw new IOException("No page at " + uri);
        }
        final StringWriter chars = new StringWriter();
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        final String[] error = new String[1];
        InvocationHandler handler = new InvocationHandler() {
            private PrintWriter writer;
            private ServletOutputStream stream;

            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                String n = method.getName();
                if (n.equals("getWriter")) {
                    if (writer == null) {
                        writer = new PrintWriter(chars);
                    }
                    return writer;
                }
                if (n.equals("getOutputStream")) {
                    if (stream == null) {
                        stream = new ServletOutputStream() {
                            public void write(int b) {
                                bytes.write(b);
                            }
                        };
                    }
                    return stream;
                }
                if (n.equals("setContentType")) {
                    setContentType((String) args[0]);
                    return null;
                }
                if (n.equals("getContentType")) {
                    return contentType;
                }
                if (n.equals("setCharacterEncoding")) {
                    charset = (String) args[0];
                    return null;
                }
                if (n.equals("getCharacterEncoding")) {
                    return charset == null ? "ISO-8859-1" : charset;
                }
                if (n.equals("getLocale")) {
                    return request.getLocale();
                }
                // The URL comes back unchanged, where a servlet container's encodeURL and
                // encodeRedirectURL may add the session id to it.
                if (n.startsWith("encode")) {
                    return args[0];
                }
                // An error or redirect is only recorded here and becomes an IOException after the
                // include, where a container's response would commit and send it.
                if (n.equals("sendError") || n.equals("sendRedirect")) {
                    error[0] = n + " " + java.util.Arrays.toString(args);
                    return null;
                }
                if (n.equals("reset") || n.equals("resetBuffer")) {
                    chars.getBuffer().setLength(0);
                    bytes.reset();
                    return null;
                }
                // Always false, even after the page has flushed, unlike a container's response,
                // which reports true once output has been sent; containsHeader is false too
                // because header calls fall through and are dropped.
                if (n.equals("isCommitted") || n.equals("containsHeader")) {
                    return Boolean.FALSE;
                }
                if (n.equals("getBufferSize")) {
                    return Integer.valueOf(8192);
                }
                // Always 200 whatever setStatus was given, unlike a container's response, whose
                // getStatus returns the status last set.
                if (n.equals("getStatus")) {
                    return Integer.valueOf(HttpServletResponse.SC_OK);
                }
                if (n.equals("getHeaders") || n.equals("getHeaderNames")) {
                    return Collections.emptyList();
                }
                if (n.equals("hashCode")) {
                    return Integer.valueOf(System.identityHashCode(proxy));
                }
                if (n.equals("equals")) {
                    return Boolean.valueOf(proxy == args[0]);
                }
                if (n.equals("toString")) {
                    return "InternalResponse";
                }
                return null; // headers, status, cookies: an included page cannot set them
            }
        };
        final HttpServletResponse response = (HttpServletResponse) Proxy.newProxyInstance(
            InternalRequestDispatcher.class.getClassLoader(), new Class<?>[] {HttpServletResponse.class}, handler);
        Subject subject = user == null ? Security.getCurrentSubject() : Realm.getRealm().getSubject(user);
        try {
            Security.runAs(subject, new PrivilegedExceptionAction<Object>() {
                public Object run() throws Exception {
                    dispatcher.include(request, response);
                    return null;
                }
            });
        } catch (PrivilegedActionException e) {
            Exception cause = e.getException();
            throw cause instanceof IOException ? (IOException) cause : new IOException("Page " + uri + " failed: " + cause, cause);
        }
        if (error[0] != null) {
            throw new IOException("Page " + uri + " answered " + error[0]);
        }
        content = chars.toString();
        if (bytes.size() > 0) {
            content += new String(bytes.toByteArray(), Charset.forName(charset == null ? "ISO-8859-1" : charset));
        }
    }

    private void fetch(String uri) throws IOException {
        String base = ServerStartListener.getSetting("portal.base.url", "http://localhost:8080");
        HttpURLConnection connection = (HttpURLConnection) new URL(base + uri).openConnection();
        try {
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("Page " + base + uri + " answered " + status);
            }
            setContentType(connection.getContentType());
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            content = new String(bytes.toByteArray(), Charset.forName(charset == null ? "ISO-8859-1" : charset));
        } finally {
            connection.disconnect();
        }
    }
}
