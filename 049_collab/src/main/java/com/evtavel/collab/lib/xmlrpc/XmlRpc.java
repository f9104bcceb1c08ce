package com.evtavel.collab.lib.xmlrpc;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import com.evtavel.collab.lib.pool.ObjectFactory;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import com.evtavel.collab.lib.xml.util.XmlPrinter;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;

/**
 * This is the main class for an XmlRpc connection.  It deals with constructing the XML RPC SDK classes
 * in addition to sending the Method object.  It will create the ResponseHandler to parse out the response
 * from the call.
 *
 */
public class XmlRpc {

    static {
        // The reader pool must be registered before execute() asks for a reader of READER_IMPL.
        // Class loading makes sure of this.
        ObjectFactory.i().createPool(new XMLReaderInstanceFactory());
    }

    /**
     * The HTTP client used to send the request to the XML RPC server.
     */
    private HttpClient m_httpClient;

    /**
     * The URI used to talk to the XML RPC server.
     */
    private String m_sURI;

    /**
     * If non-null then this is a debug writer to use for logging the INPUT/OUTPUT streams to/from the client.
     */
    private PrintWriter m_debugWriter;

    //--------------------------------------------------------------------------
    /**
     * Public constructor.  Allows creation with a URI to talk to the XML RPC server.
     *
     * @param sURI The URI to the XML RPC server.
     */
    public XmlRpc(String sURI) {
        m_httpClient = new HttpClient();
        setURI(sURI);
    }

    //--------------------------------------------------------------------------
    /**
     * Public constructor.  Allows creation, but requires the user to later set the XML RPC server URI.
     */
    public XmlRpc() {
        m_httpClient = new HttpClient();
    }

    //--------------------------------------------------------------------------
    /**
     * Set the debugging writer for the XML RPC connection.  If this is ever set to non-null then
     * when executing calls it will also log the request and response information to the writer.
     *
     * @param writer The debugging writer to use or null if no debugging is wanted
     */
    public void setDebugWriter(PrintWriter writer) {
        m_debugWriter = writer;
    }

    //--------------------------------------------------------------------------
    /**
     * Set the XML RPC server's URI for the XML RPC object.
     *
     * @param sURI The URI to use
     */
    public void setURI(String sURI) {
        m_sURI = sURI;
    }

    //--------------------------------------------------------------------------
    /**
     * Get the HttpClient used to talk to the XML server.
     *
     * @return The HttpClient object
     */
    public HttpClient getHttpClient() {
        return m_httpClient;
    }

    //--------------------------------------------------------------------------
    /**
     * Execute the XML RPC method that is created by the user.  The executed method
     * will go to the server and then parse the response so the caller doesn't have to.
     *
     * @param method The Method object to execute on the server.
     *
     * @return A list of com.evtavel.collab.lib.xmlrpc.Response items.
     *
     * @throws Exception Thrown if the XML RPC operation failed to complete for some reason.
     */
    public List execute(Method method) throws Exception {
        PostMethod postMethod;

        postMethod = new PostMethod(m_sURI);

        postMethod.setStrictMode(false);

        // The request body is the printed Method XML, sent as UTF-8.
        postMethod.addRequestHeader("Content-type", "text/xml; charset=utf-8");

        XmlPrinter printer = new XmlPrinter();
        method.toXml(printer);
        if (null != m_debugWriter) {
            m_debugWriter.println("XMLRPC Send: " + printer.toString());
        }

        ResponseHandler handler = null;
        try {
            // The handler comes from the pool and is then handed to the Method. The list returned
            // below is a read-only view of this handler's list, not a copy.
            handler = (ResponseHandler) getPooledInstance(ResponseHandler.class);
            postMethod.setRequestBody(printer.toString());
            execute(postMethod, handler);
            method.setResponseHandler(handler);
        } finally {
            // Let the caller know the completion status.
            if (null != postMethod.getStatusLine()) {
                method.setStatus(postMethod.getStatusCode());
                method.setStatusText(postMethod.getStatusText());
            }

            // The connection is released on both success and failure.
            postMethod.releaseConnection();
        }

        // The view reflects any later reset of the handler once it is recycled.
        return handler.getResponses();
    }

    //--------------------------------------------------------------------------
    /**
     * Execute an HTTP method and parse the XML response from the server with
     * the given SAX DefaultHandler.
     *
     * @param httpMethod The HTTP method to execute
     * @param handler The DefaultHandler to handle the response from the server
     *
     * @throws Exception Thrown if a server, connection, or response problem occured
     */
    public void execute(HttpMethod httpMethod, DefaultHandler handler) throws Exception {
        XMLReader reader = null;

        try {
            // The reader goes back to the pool in the finally block whether or not parsing
            // succeeds.
            reader = (XMLReader) getPooledInstance(XMLReaderInstanceFactory.READER_IMPL);

            m_httpClient.executeMethod(httpMethod);
            InputSource source = null;

            // The response stream can be read only once. The debug path reads the whole body into
            // memory, logs it, and parses a copy of the bytes.
            if (null != m_debugWriter) {

                InputStream is = httpMethod.getResponseBodyAsStream();
                // The body is decoded as UTF-8 whatever charset the server declares, and encoded
                // again as UTF-8 for the parser.
                InputStreamReader isRdr = new InputStreamReader(is, "UTF-8");
                BufferedReader bufRdr = new BufferedReader(isRdr);

                try {
                    StringWriter wrtr = new StringWriter();
                    String sXML = null;
                    int iLen = -1;
                    char[] buf = new char[2048];

                    while (-1 != (iLen = bufRdr.read(buf))) {
                        wrtr.write(buf, 0, iLen);
                    }
                    sXML = wrtr.toString();
                    m_debugWriter.println("XMLRPC Receive: " + sXML);

                    is = new ByteArrayInputStream(sXML.getBytes("UTF-8"));

                } finally {
                    // Closing the reader closes the HTTP stream. The byte stream that replaces it
                    // is unaffected.
                    bufRdr.close();
                }

                source = new InputSource(is);
            } else {
                source = new InputSource(httpMethod.getResponseBodyAsStream());
            }

            reader.setContentHandler(handler);
            reader.parse(source);
            // Detaches the handler so the pooled reader does not keep a reference to it.
            reader.setContentHandler(null);

        } finally {
            if (reader != null) {
                ObjectFactory.i().putInstance(reader);
            }
        }
    }

    //--------------------------------------------------------------------------
    /**
     * Static method to return a new XML RPC Method object to the caller.
     *
     * @param sName The name of the XML RPC server's method to execute.
     *
     * @return A new Method object to fill out parameters with.
     *
     * @throws Exception If there was a problem creating the Method
     */
    public static Method getMethodInstance(String sName) throws Exception {
        // The Method comes from the pool, and its name is set on every call.
        Method method = (Method) getPooledInstance(Method.class);
        method.setName(sName);
        return method;
    }

    //--------------------------------------------------------------------------
    /**
     * Static utility to pull an object instance from the object pool keyed off the specified class.
     *
     * @param clazz The Class of the object pool
     *
     * @return An instance of the object from the object pool keyed off the Class
     *
     * @throws Exception If there was a problem retrieving from the pool
     */
    private static Object getPooledInstance(Class clazz) throws Exception {
        return ObjectFactory.i().getInstance(clazz);
    }

}
