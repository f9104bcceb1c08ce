package com.evtavel.collab.lib.xmlrpc;

import com.evtavel.collab.lib.pool.ObjectFactory;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import com.evtavel.collab.lib.xml.util.XmlPrinter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Parses a posted call with a pooled MethodHandler and passes it to processMethod. The Response
 * objects it returns are written inside a "evtavel-rpc" root element.
 */
public abstract class XmlRpcServlet extends HttpServlet {

  static {

        // Registers the reader pool on class load, as XmlRpc does, so doPost can take readers of
        // READER_IMPL.
        XMLReaderInstanceFactory xmlReaderInstanceFactory = new XMLReaderInstanceFactory();
        ObjectFactory.i().createPool(xmlReaderInstanceFactory);
    }

    /**
     * For GET requests, we send a simple text notice letting the client know
     * we are a server.
     *
     * @param request The request from the client
     * @param response The response to the client
     *
     * @throws ServletException If there was a problem processing the GET request
     * @throws IOException If there was an error reading from or writing to
     * the socket
     */
    public void doGet(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, IOException {
        OutputStream out = response.getOutputStream();
        out.write("Congratulations!  You have hit the server".getBytes());
        response.flushBuffer();
    }

    /**
     * We process the POST operation by grabbing the XML stream and parsing the
     * method the client put in the stream.
     *
     * @param request The request from the client
     * @param response The response to the client
     *
     * @throws ServletException If there was a problem processing the request
     * @throws IOException If there was a problem reading or writing to the
     * socket to the client.
     */
    public void doPost(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, IOException {
        XMLReader reader = null;
        MethodHandler handler = null;

        XmlPrinter printer = new XmlPrinter();

        try {
            reader = (XMLReader) getPooledInstance(XMLReaderInstanceFactory.READER_IMPL);

            // Do not resolve external entities in client-supplied XML.
            try {
                // Each feature is set in its own try block, so one failure does not skip the rest.
                reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            } catch (Exception e) {
                // Parser does not support this feature.
            }
            try {
                reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (Exception e) {
                // Parser does not support this feature.
            }
            try {
                reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            } catch (Exception e) {
                // Parser does not support this feature.
            }

            handler = (MethodHandler) getPooledInstance(MethodHandler.class);

            reader.setContentHandler(handler);
            InputStream input = request.getInputStream();
            // The whole request body is buffered in memory before parsing starts.
            ByteArrayOutputStream body = new ByteArrayOutputStream();

            int iLen = -1;
            byte[] buffer = new byte[1024];
            while (-1 != (iLen = input.read(buffer))) {
                body.write(buffer, 0, iLen);
            }
            reader.parse(new InputSource(new ByteArrayInputStream(body.toByteArray())));

            // getMethod reads what the handler collected during parse.
            List responses = processMethod(handler.getMethod());

            printer.writeElement(null, null, "evtavel-rpc", XmlPrinter.TAG_OPENING);
            Iterator it = responses.iterator();
            while (it.hasNext()) {
                Response resp = (Response) it.next();
                resp.toXml(printer);
                // Each Response is recycled right after it is written, so the list must not be
                // used afterwards.
                resp.recycle();
            }
            printer.writeElement(null, "evtavel-rpc", XmlPrinter.TAG_CLOSING);


        } catch (Exception e) {
            e.printStackTrace();
            // Only the message is passed on. Nothing is written to the response body.
            throw new ServletException(e.getMessage());
        }
        finally {
            if (handler != null) {
                handler.recycle();
            }

            if (reader != null) {
                ObjectFactory.i().putInstance(reader);
            }
        }

        // Output is sent only after the handler and reader go back to the pool. The bytes are
        // UTF-8 to match the header.
        response.setHeader("Content-Type", "text/xml; charset=UTF-8");
        OutputStream out = response.getOutputStream();
        out.write(printer.toString().getBytes("UTF-8"));
        response.flushBuffer();
    }

    /**
     * Process the client's method call on the server.  This is the main function
     * of the class -- subclasses implement this to handle the method call
     * that came in from the client.
     *
     * @param method The Method object to operate on
     *
     * @return A list of Response objects to send back to the client.
     *
     * @throws Exception Thrown if the method could not be processed.
     */
    public abstract List processMethod(Method method) throws Exception;

    protected static Object getPooledInstance(Class clazz) throws Exception {
        return ObjectFactory.i().getInstance(clazz);
    }

}
