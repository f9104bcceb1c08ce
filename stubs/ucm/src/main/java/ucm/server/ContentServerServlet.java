// Stand-in for the remote content server of 050_ucm/052_ridc: its HTTP entry.
package ucm.server;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItemIterator;
import org.apache.commons.fileupload.FileItemStream;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.apache.commons.fileupload.util.Streams;

/**
 * The content server's HTTP entry (mapped at /idc in web.xml; the connector's client library posts
 * there for an idc://host:port URL). A service request is a POST, multipart/form-data (or a plain
 * form): a text field per request value, the service named by IdcService, files as file fields.
 * The user comes as HTTP Basic credentials and must be one of the server's users
 * ({@link Users}); otherwise the answer is 401. The answer is a binder
 * ({@link Binder#CONTENT_TYPE}) or, for GET_FILE, the file itself.
 * <p>
 * Settings (system property, else init parameter of the servlet or the web application):
 * {@link Users#SETTING}; <code>ucm.server.folders</code> the top folders the server starts with
 * (comma separated, default "Documents"); the folders and documents are kept in
 * <code>${portal.data.dir}/ucm/content.ser</code> (portal.data.dir default target/data).
 */
public class ContentServerServlet extends HttpServlet {

    private static final long serialVersionUID = 1L;
    private static final Logger LOG = Logger.getLogger(ContentServerServlet.class.getName());

    private transient ContentServer server;

    private String setting(String name, String dflt) {
        String v = System.getProperty(name);
        if (v == null) {
            v = getInitParameter(name);
        }
        if (v == null) {
            v = getServletContext().getInitParameter(name);
        }
        return v == null ? dflt : v;
    }

    @Override
    public void init() throws ServletException {
        Users users = new Users(setting(Users.SETTING, Users.DEFAULT));
        File file = new File(new File(System.getProperty("portal.data.dir", "target/data"), "ucm"), "content.ser");
        String owner = users.getNames().isEmpty() ? "sysadmin" : users.getNames().iterator().next();
        ContentStore store = ContentStore.open(file, setting("ucm.server.folders", "Documents").split(","), owner);
        server = new ContentServer(store, users);
    }

    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
        doPost(request, response);
    }

    @Override
    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException {
        String[] credentials = basicCredentials(request);
        if (credentials == null || !server.getUsers().authenticate(credentials[0], credentials[1])) {
            response.setHeader("WWW-Authenticate", "Basic realm=\"content server\"");
            response.sendError(HttpServletResponse.SC_UNAUTHORIZED);
            return;
        }
        Map<String, String> values = new LinkedHashMap<String, String>();
        Map<String, ContentServer.Upload> files = new LinkedHashMap<String, ContentServer.Upload>();
        try {
            if (ServletFileUpload.isMultipartContent(request)) {
                FileItemIterator it = new ServletFileUpload().getItemIterator(request);
                while (it.hasNext()) {
                    FileItemStream item = it.next();
                    InputStream in = item.openStream();
                    if (item.isFormField()) {
                        values.put(item.getFieldName(), Streams.asString(in, "UTF-8"));
                    } else {
                        files.put(item.getFieldName(), new ContentServer.Upload(item.getName(), item.getContentType(), read(in)));
                    }
                }
            } else {
                request.setCharacterEncoding("UTF-8");
                for (Enumeration<?> e = request.getParameterNames(); e.hasMoreElements();) {
                    String name = (String) e.nextElement();
                    values.put(name, request.getParameter(name));
                }
            }
        } catch (FileUploadException e) {
            response.sendError(HttpServletResponse.SC_BAD_REQUEST, e.getMessage());
            return;
        }
        ContentServer.Answer answer;
        try {
            answer = server.execute(credentials[0], values, files);
        } catch (ServiceException e) {
            Binder b = new Binder();
            b.local.putAll(values);
            b.put("StatusCode", String.valueOf(e.code));
            b.put("StatusMessage", e.getMessage());
            answer = new ContentServer.Answer(b);
        } catch (RuntimeException e) {
            LOG.log(Level.WARNING, "Service " + values.get("IdcService") + " failed", e);
            Binder b = new Binder();
            b.local.putAll(values);
            b.put("StatusCode", String.valueOf(ServiceException.FAILED));
            b.put("StatusMessage", String.valueOf(e));
            answer = new ContentServer.Answer(b);
        }
        if (answer.binder != null) {
            response.setContentType(Binder.CONTENT_TYPE + "; charset=UTF-8");
            Writer out = new OutputStreamWriter(response.getOutputStream(), "UTF-8");
            answer.binder.write(out);
            out.flush();
        } else {
            response.setContentType(answer.contentType);
            response.setContentLength(answer.file.length);
            if (answer.fileName != null) {
                response.setHeader("Content-Disposition", "attachment; filename=\"" + answer.fileName.replace("\"", "") + "\"");
            }
            response.getOutputStream().write(answer.file);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    /** User and password of the Basic Authorization header, or null. */
    private static String[] basicCredentials(HttpServletRequest request) {
        String auth = request.getHeader("Authorization");
        if (auth == null || !auth.regionMatches(true, 0, "Basic ", 0, 6)) {
            return null;
        }
        String decoded;
        try {
            decoded = new String(java.util.Base64.getDecoder().decode(auth.substring(6).trim()), "UTF-8");
        } catch (IllegalArgumentException e) {
            return null;
        } catch (IOException e) {
            return null;
        }
        int colon = decoded.indexOf(':');
        return colon < 0 ? new String[] {decoded, ""} : new String[] {decoded.substring(0, colon), decoded.substring(colon + 1)};
    }
}
