package com.bea.content.manager.servlets;

import com.bea.content.BinaryValue;
import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.NoSuchNodeException;
import com.bea.content.Node;
import com.bea.content.PathHelper;
import com.bea.content.Property;
import com.bea.content.PropertyDefinition;
import com.bea.content.RepositoryException;
import com.bea.content.Value;
import com.bea.content.expression.ExpressionHelper;
import com.bea.content.federated.ContentManagerFactory;
import com.bea.content.federated.ContentSecurityHelper;
import com.bea.content.federated.INodeManager;
import com.bea.content.federated.IRepositoryConfig;
import com.bea.content.federated.IVersionManager;
import com.bea.content.federated.internal.ContentContextHelper;
import com.bea.content.internal.server.common.PropertyType;
import com.bea.content.manager.i18n.ManagerLogger;
import com.bea.content.manager.i18n.ManagerServletExceptionTextFormatter;
import com.bea.content.virtual.version.Version;
import com.bea.p13n.util.MimeTypeHelper;
import com.bea.p13n.util.debug.Debug;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Iterator;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.transaction.NotSupportedException;
import javax.transaction.Status;
import javax.transaction.SystemException;
import javax.transaction.UserTransaction;

import weblogic.servlet.security.Utils;
import weblogic.xml.util.StringInputStream;

/**
 * The ShowPropertyServlet class can be used by your application to retrieve
 * binary properties directly from the repository.
 */
public class ShowPropertyServlet extends HttpServlet {

	/** Debug packages	*/
	private static final Debug debug = Debug
			.getInstance(ShowPropertyServlet.class);

	/** For error messages */
	private static final ManagerServletExceptionTextFormatter textFormatter = new ManagerServletExceptionTextFormatter();

	/** For logging */
	private static final ManagerLogger logger = new ManagerLogger();

	/**
	 * Separates a node path, or a version id, from a property name.
	 */
	private static final String PROPERTY_DELIMITER = "//";

	public static final String DEFAULT_MIME_TYPE = "application/octet-stream";

	@Deprecated
	public static final String TEXT_MIME_TYPE = "text/html";

	private static final String DEFAULT_CHAR_ENCODING = "UTF-8";

	/**
	 * See init-param in the servlet section of you web.xml file. If
	 * closeStreams is not defined then it is false.
	 */
	protected boolean closeStreams = false;

	/**
	 * Reads the closeStreams init parameter.
	 * 
	 * @throws ServletException
	 */
	public void init() throws ServletException {

		// Get the Servlet's initialization settings
		String streams = getInitParameter("closeStreams");
		// Any value other than "true" or "false", ignoring case, leaves closeStreams at its
		// default of false.
		if ((streams != null) && (streams.equalsIgnoreCase("true"))) {
			closeStreams = true;
		} else if ((streams != null) && (streams.equalsIgnoreCase("false"))) {
			closeStreams = false;
		}
		if (debug.ON) {
			debug.out(getServletConfig().getServletName()+ ": closeStreams=" + closeStreams);
		}
	}

	// ---------------------------------------------------------------------------------

	public void doGet(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {
		// GET and POST are served the same way.
		doPost(req, resp);
	}

	public void doPost(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {
		// Only repository and argument errors are shown as an HTML error page. Other exceptions
		// propagate to the container.
		try {
			printNode(req, resp);
		} catch (RepositoryException ex) {
			showError(ex.getMessage(), ex, resp);
		} catch (IllegalArgumentException ex) {
			showError(ex.getMessage(), ex, resp);
		}
	}

	// ---------------------------------------------------------------------------------

	/**
	 * Writes the value of a node property to the passed http response. The
	 * node is looked up from a nodeId, the path info, a nodePath or the query
	 * string, in that order.
	 * 
	 */
	protected void printNode(HttpServletRequest req, HttpServletResponse resp)
			throws IOException, RepositoryException, IllegalArgumentException,
			ServletException {

		boolean isId = true;
		boolean retrieveVersionedContent = false;
		String parameter = null;
		String propertyName = null;
		String versionId = null;

		// get nodeId
		parameter = req.getParameter("nodeId");
		if (parameter != null)
		{
			versionId = req.getParameter("versionId");
			if (versionId != null) {
				retrieveVersionedContent = true;
			}
		}
		
		debug.out("nodeId :", parameter);

		// check if a node path is available as pathInfo
		if ((parameter == null) || (parameter.length() <= 0)) {
			isId = false;
			parameter = handlePathInfo(req);
			if (parameter != null) {
				versionId = req.getParameter("versionId");
				if (versionId != null) {
					retrieveVersionedContent = true;
				}
				else {
					// Look in parameter for version information, && create
					// new path to use later.
					versionId = ExpressionHelper
							.retrieveVersionFromVersionPath(parameter);
					if (versionId != null) {
						parameter = ExpressionHelper
								.retrievePathFromVersionPath(parameter);
						retrieveVersionedContent = true;
					}
				}
			}
			debug.out("pathInfo :", parameter);
		}

		// get nodePath if no nodeId
		if ((parameter == null) || (parameter.length() <= 0)) {
			parameter = req.getParameter("nodePath");
			if (parameter != null) {
				versionId = req.getParameter("versionId");
				if (versionId != null) {
					retrieveVersionedContent = true;
				}
			}
			isId = false;
			debug.out("nodePath :", parameter);
		}

		// check query string
		if (((parameter == null) || (parameter.length() <= 0))
		&& (req.getQueryString() != null) && (req.getQueryString().length() > 0))
		{
			debug.out("Parameters not passed, trying the queryString :", req
					.getQueryString());
			Properties props = new Properties();
			/* parse the parameters and values */
			String origS = null;
			if (req.getCharacterEncoding() != null) {
				origS = URLDecoder.decode(req.getQueryString(), req
						.getCharacterEncoding());
			} else {
				origS = URLDecoder.decode(req.getQueryString(), "UTF-8");
			}
			debug.out("Decoded queryString :", origS);
			// With no '&', the query string is not split into pairs. The node is taken from the
			// path info instead, with any version embedded in that path.
			if (origS.indexOf('&') == -1) {
				parameter = handlePathInfo(req);
				isId = false;
				if (parameter != null) {
					versionId = ExpressionHelper
							.retrieveVersionFromVersionPath(parameter);
					if (versionId != null) {
						parameter = ExpressionHelper
								.retrievePathFromVersionPath(parameter);
						retrieveVersionedContent = true;
					}
				}
			} else {
				// Load the properties object with name value pairs
				String newS = origS.replace('&', '\n');
				props.load(new StringInputStream(newS));
				// Keys come in hash order, not request order. If both nodeId and nodePath are
				// present, the last one visited sets parameter, and isId stays false once nodePath
				// is seen.
				Iterator it = props.keySet().iterator();
				while (it.hasNext()) {
					String key = it.next().toString();
					if (debug.ON) {
						debug.out("Prop: '" + key + "', value: '"
								+ props.get(key) + "'");
					}
					if (key.equals("nodeId")) {
						parameter = (String) props.get(key);
						continue;
					} else if (key.equals("nodePath")) {
						parameter = (String) props.get(key);
						isId = false;
						continue;
					} else if (key.equals("versionId")) {
						versionId = (String) props.get(key);
						retrieveVersionedContent = true;
					}
				}
			}
			debug
					.out(
							"parameter value after processing queryString condition :",
							parameter);
		}

		/*
		 * if the supplied parameter contains "//" then it means that the last
		 * part of the url is a property name, if not, then the last part is a
		 * node path and refers to the PRIMARY property of the node.
		 */

		if (parameter != null && parameter.length() > 0) {
			int propertyIndex = parameter.indexOf(PROPERTY_DELIMITER);
			if (propertyIndex != -1) {
				// Splits at the first "//": "/repo/doc//file" gives node path "/repo/doc" and
				// property "file". Everything after that first delimiter, including any further
				// "//", becomes the property name.
				propertyName = parameter.substring(propertyIndex
						+ PROPERTY_DELIMITER.length(), parameter.length());
				parameter = parameter.substring(0, propertyIndex);
				if (debug.ON) {
					debug.out("parameter : " + parameter + ", propertyName :"
							+ propertyName);
				}
			}

			if (versionId != null) {
				// A property name may also follow the version, as in "3//file". That yields
				// version "3", and "file" replaces any property name taken from the path.
				propertyIndex = versionId.indexOf(PROPERTY_DELIMITER);
				if (propertyIndex != -1) {
					propertyName = versionId.substring(propertyIndex
							+ PROPERTY_DELIMITER.length(), versionId.length());
					versionId = versionId.substring(0, propertyIndex);
					if (debug.ON) {
						debug.out("parameter : " + parameter + "version : "
								+ versionId + ", propertyName :" + propertyName);
					}
				}
			}
		}

		// Get Context and Get Node

		UserTransaction tx = null;
		try {
			assert req != null;

			// contextTypeValue
			String contextTypeValue = req.getParameter("contextType");
			contextTypeValue = ContentContextHelper
					.validateContextTypeValue(contextTypeValue);

			ContentContext contentContext = ContentContextHelper
					.getContentContext(contextTypeValue);

			// Check the security
			if (req.getAttribute("GS_SECURITY_CHECK") != null
					&& (((String) req.getAttribute("GS_SECURITY_CHECK"))
							.equals("true"))) {
				contentContext.setParameter(
						ContentSecurityHelper.SECURITY_CHECK, Boolean.TRUE);
			}

			INodeManager nodeMgr = ContentManagerFactory.getNodeManager();

			Node node;

			// get node from repository
			if (isId) {
				ID id = ID.fromString(parameter);
				try {
					node = nodeMgr.getNodeByUUID(contentContext, id);
				} catch (NoSuchNodeException e) {
					logger.noNodeFoundForUUID(id.toString());
					throw e;
				}
			} else {
				try {
					node = nodeMgr.getNode(contentContext, parameter);
				} catch (NoSuchNodeException e) {
					logger.noNodeFoundAtPath(parameter);
					throw e;
				}
			}
			if (debug.ON) {
				debug.out("NODE: " + node);
				debug.out("Properties: ");
				Property[] props = node.getProperties();
				for (Property prop : props) {
					System.err.println(prop.toString());
				}
				debug.out("Object class: "
						+ node.getObjectClass().getName());
				debug.out("Property Definitions: ");
				PropertyDefinition[] pdefs = node.getObjectClass()
						.getPropertyDefinitions();
				for (PropertyDefinition pdef : pdefs) {
					String type = PropertyType
							.getTypeString(pdef.getType());
					System.err.println(pdef.getName()
							+ ", type: " + type + ", primary: "
							+ pdef.isPrimary());
				}
			}
			
			// Get Property
			Property property = null;
			Version version = null;
			if (retrieveVersionedContent) {
				IVersionManager versionMgr = ContentManagerFactory.getVersionManager();
				
				// handle retrieval of version first
				version = versionMgr.getVersion(contentContext, node.getId(),
						versionId);
				// check if property name set, if not, retrieve primary
				if (propertyName == null) {
					if (node.getObjectClass() != null) {
						debug
								.out("Retrieving versioned property, no property name "
										+ "given, using primary property with version: "
										+ versionId);
						PropertyDefinition pd = node.getObjectClass()
								.getPrimaryPropertyDefinition();
						if (pd != null) {
							property = version.getProperty(pd.getName());
						}
					}
				} else {
					debug.out("Retrieving versioned property, "
							+ "getting property name: " + propertyName
							+ " with version: " + versionId);
					property = version.getProperty(propertyName);
				}
			} else {
				// not handling versions
				if (propertyName == null) {
					debug.out("No property name given, using primary property");
					property = node.getPrimaryProperty();
				} else {
					debug.out("Getting property from property name: "
							+ propertyName);
					property = node.getProperty(propertyName);
				}
			}
			// A property requested by name that does not exist is an error. Only when no name was
			// given does lookup fall back to the first binary property.
			if (property == null) {
				if (propertyName != null) {
					throw new RepositoryException(textFormatter
							.getPropertyError(propertyName));
				} else {

					/*
					 * No primary property: use the first property of type 5
					 * (binary), if any, and stream from that property.
					 */
					debug
							.out("Still no property retrieved, checking for binary property for node "
									+ node.getId());
					Property[] properties;
					if (retrieveVersionedContent) {
						properties = version.getProperties();
					} else {
						properties = node.getProperties();
					}
					if (properties != null) {
						for (int i = 0; i < properties.length; i++) {
							debug.out(properties[i].getName() + " type "
									+ properties[i].getType());
							if (properties[i].getType() == PropertyDefinition.BINARY) {
								property = properties[i];
								propertyName = property.getName();
								debug.out("Using binary property "
										+ property.getName());
								break;
							}
						}
					}
				}
			}

			if (property == null) {
				throw new RepositoryException(textFormatter
						.noPrimaryPropertyError(node.getPath()));
			}

			// The name is needed for getStream and for error messages. This covers the primary
			// property, which was found without a name.
			if (propertyName == null) {
				propertyName = property.getName();
			}

			Value[] values = property.getValues();
			// Empty values are rejected here for both branches. The binary branch below reads only
			// values[0].
			if ((values == null) || (values.length == 0)) {
				throw new RepositoryException(textFormatter
						.noPropertyValueError(propertyName, node.getPath()));
			}

			if (property.getType() != PropertyDefinition.BINARY) {
				/*
				 * this is not binary, print the values out as comma
				 * separated text
				 */
				debug.out("Handling non-binary property");
				PrintWriter pw = resp.getWriter();

				// get the content type
				if (resp.getContentType() == null) {
					// Sets the type only when none has been set yet, so a type set earlier in the
					// response is kept.
					resp.setContentType("text/plain" + ";charset="
							+ DEFAULT_CHAR_ENCODING);
				}

				// i is advanced inside the body so a comma is written only between values: three
				// values a, b, c print "a,b,c".
				for (int i = 0; i < values.length;) {
					pw.print(values[i]); // check for comma delimit
					if (++i < values.length) {
						pw.write(",");
					}
				}
				pw.flush();
				// The writer is closed here whatever closeStreams is set to.
				pw.close();
			} else {

				debug.out("Handling binary property for "
						+ node.getId().getRepositoryName());
				// produce stream

				BinaryValue binary = values[0].getBinaryValue();
				if (binary == null) {
					throw new RepositoryException(textFormatter
							.noBinaryValueError(propertyName, node.getPath()));
				}

				InputStream is = null;
				try {

					// check if repository is a streaming repository

					String repo = node.getId().getRepositoryName();
					IRepositoryConfig config = ContentManagerFactory
							.getVirtualRepositoryManager().getPublicRepositoryConfig(
									contentContext, repo);

					String stream = config.getProperties().getProperty(
							"STREAMING_ENABLED");

					// Boolean.valueOf is true only for "true", ignoring case. Any other value, or
					// no value, disables streaming.
					boolean shouldStream = (stream != null)
							&& (Boolean.valueOf(stream));

					boolean isFileSystem = config
									.getClassName()
									.equals(
											"com.bea.content.spi.internal.FileSystemRepositoryImpl");

					debug.out("Should stream: " + shouldStream
							+ ", is file system repo: " + isFileSystem);

					// The transaction is begun before getStream, so the stream is opened and read
					// inside it. The outer finally ends it.
					if (shouldStream) {
						// start a transaction
						Context initCtx = new InitialContext();
						tx = (UserTransaction) initCtx
								.lookup("java:comp/UserTransaction");
						tx.begin();
					}

					// A versioned stream is looked up by property id, a current one by property
					// name.
					if (retrieveVersionedContent) {
						IVersionManager versionMgr = ContentManagerFactory
								.getVersionManager();
						is = versionMgr.getStream(contentContext, node.getId(),
								property.getId());
					} else {
						INodeManager nodeManager = ContentManagerFactory.getNodeManager();
						is = nodeManager.getStream(contentContext, node.getId(),
								propertyName);
					}

					if (is == null) {
						throw new RepositoryException(textFormatter
								.noBinaryValueError(propertyName, node.getPath()));
					}

					String contentType = binary.getContentType();

					// If it is null set to the default type
					if (contentType == null) {
						contentType = DEFAULT_MIME_TYPE;
					} else {
						// A content type that cannot be parsed is used exactly as stored.
						MimeTypeHelper.ContentType ctype = MimeTypeHelper
								.parseContentType(contentType);
						if (ctype != null) {
							contentType = ctype.toString();
						}
					}

					debug.out("Using ContentType ", contentType);
					resp.setContentType(contentType);

					String filename = binary.getName();
					if ((filename != null) && (filename.length() > 0)) {
						// Encode the filename using UTF-8
						filename = getEncodedFilename(req, filename);

						if (filename.length() > 0) {
							/*
							 * Set the response headers to display the
							 * response inline with the encoded filename,
							 * which may represent non ascii characters.
							 */
							resp
									.setHeader(
											"Content-Disposition",
											"inline;"
													+ filename);
						}
					}
					debug.out("Filename: ", filename);

					ServletOutputStream out = resp.getOutputStream();

					// For file system repositories, cm_fileSystem_webpath takes precedence over
					// cm_fileSystem_nio. Both fall back to chunked copying when neither applies.
					if (isFileSystem) {
						// check for properties
						// e.g.
						// webserver
						// other native io
						if (config.getProperties().get(
								"cm_fileSystem_webpath") != null) {
							if (config.getProperties().get(
									"cm_fileSystem_webpath") != null) {
								String actualPath = PathHelper
										.removeFirst(node.getPath());
								// The configured webpath is joined directly to the shortened node
								// path, with no separator added.
								String redirectUrl = config.getProperties().get(
										"cm_fileSystem_webpath")
										+ actualPath;
								debug.out("USING REDIRECTION, TO  : " + redirectUrl);
								resp.sendRedirect(redirectUrl);
							}
						} else if (config.getProperties().get(
								"cm_fileSystem_nio") != null
								&& (is instanceof FileInputStream)) {
							// NIO
							debug.out("USING NATIVE IO....");
							// nioRead also closes the input stream. The close in the finally below
							// then runs on a closed stream, and any error from it is ignored.
							byte[] buf = nioRead((FileInputStream) is);
							out.write(buf);
						} else {
							// Regular IO Read/Write
							ioReadWrite(is, out);
						}
					} else {
						// Regular IO Read/Write
						ioReadWrite(is, out);
					}

					// close the streams if closeStreams is true

					if (closeStreams) {
						out.close();
					}

				} finally {
					// Close failures are swallowed so they cannot replace an exception already
					// thrown from the try block.
					if (is != null) {
						try {
							is.close();
						} catch (Throwable ignore) {
						}
					}
				}
			}
		} catch (NotSupportedException e) {
			ServletException se = new ServletException("Transaction trouble", e);
			se.initCause(e);
			throw se;
		} catch (SystemException e) {
			ServletException se = new ServletException("Transaction trouble", e);
			se.initCause(e);
			throw se;
		} catch (NamingException e) {
			ServletException se = new ServletException("Transaction trouble", e);
			se.initCause(e);
			throw se;
		} finally {
			// Runs on success and on failure. An active transaction is committed. One marked for
			// rollback is rolled back and still reported as an error. Any other status is an
			// error. An exception thrown here replaces any exception already propagating.
			if (tx != null) {
				// close transaction

				int status = -1;
				try {
					status = tx.getStatus();
				} catch (SystemException e) {
					throw (ServletException) new ServletException(textFormatter.transactionStatusError(status)).initCause(e);
				}
				debug.out("Transaction status end ", status);
				switch (status) {
				case Status.STATUS_ACTIVE:
					try {
						tx.commit();
					} catch (Exception e) {
						throw (ServletException) new ServletException(textFormatter.transactionCommitError()).initCause(e);
					}
					break;

				case Status.STATUS_MARKED_ROLLBACK:
					try {
						tx.rollback();
					} catch (Exception e) {
						throw (ServletException) new ServletException(textFormatter.transactionRollbackError()).initCause(e);
					}
					throw new ServletException(textFormatter.transactionError());

				default:
					throw new ServletException(textFormatter.transactionStatusError(status));
				}
			}
		}
	}

	private String getEncodedFilename(HttpServletRequest req, String fileName)
			throws ServletException {

		// The result always starts with "filename" and is appended after "inline;" in the
		// Content-Disposition header.
		StringBuffer rv = new StringBuffer("filename");

		// Get the user-agent string
		String agent = req.getHeader("USER-AGENT");
		if (agent != null) {
			agent = agent.toLowerCase();
		}
		String encoding = "UTF-8";
		debug.out("Encoding filename with encoding: ", encoding);
		// If we got the user agent string then we can determine the
		// client browser and handle the attachment accordingly.
		if (null != fileName) {

			String newFileName = null;
			try {
				newFileName = URLEncoder.encode(fileName, encoding);
			} catch (Throwable e) {
				if (debug.ON) {
					debug.out("Unable to encode file name associated with download:", fileName);
					debug.out(e);
				}
				// If encoding fails, the raw name is used unchanged.
				newFileName = fileName;
			}
			// URLEncoder turns spaces into "+", which is not a space in a header parameter. So "a
			// b.pdf" becomes "a%20b.pdf".
			newFileName = newFileName.replaceAll("\\+", "%20");

			/*
			 * The filename parameter of the Content-Disposition header is
			 * written differently depending on the browser.
			 */
			if (null != agent
					&& (-1 != agent.indexOf("msie") || -1 != agent
							.indexOf("safari"))) {
				// IE and Safari
				rv.append("=");
				// Plain form: "filename=a%20b.pdf;".
				rv.append(newFileName);
				rv.append(";");
			} else if (null != agent && -1 != agent.indexOf("mozilla")) {
				// Mozilla
				rv.append("*=");
				// Extended form: "filename*=UTF-8''a%20b.pdf;".
				rv.append(encoding);
				rv.append("''");
				rv.append(newFileName);
				rv.append(";");
			} else {
				// Other
				rv.append("=");
				rv.append(newFileName);
				rv.append(";");
			}
		}

		return rv.toString();
	} // end getEncodedFilename()

	// ---------------------------------------------------------------------------------

	/*
	 * Use java NIO to read the file. Used only with file system repositories
	 * that have the cm_fileSystem_nio property set.
	 */

	@Deprecated
	protected byte[] nioRead(FileInputStream is) throws IOException {
		FileChannel fc = is.getChannel();
		// The buffer is sized to the whole channel, so the entire file is held in memory as one
		// array.
		ByteBuffer bb = ByteBuffer.allocate((int) fc.size());
		fc.read(bb);
		is.close();
		return bb.array();
	}

	// ---------------------------------------------------------------------------------

	/*
	 * Read from the inputStream and write the file. Chunk the file to avoid out
	 * of memory problems.
	 */

	@Deprecated
	protected void ioReadWrite(InputStream is, OutputStream out)
			throws IOException {
		// Copies in 2048-byte chunks, so memory use does not grow with the size of the binary.
		byte[] buf = new byte[2048];
		int count = 0;
		while ((count = is.read(buf)) != -1) {
			out.write(buf, 0, count);
		}
	}

	/**
	 * Handles the path info and returns a node path. Modifies the node path if
	 * necessary.
	 * 
	 * @param req
	 *            the servlet request
	 * @return parameter the nodePath
	 */
	private String handlePathInfo(HttpServletRequest req) {
		String parameter;
		String propertyName = null;

		/*
		 * If the request URI contains the property delimiter, the part after
		 * it is taken as a property name, so that the delimiter can be put
		 * back into the decoded path info below.
		 */
		
		String requestURI = req.getRequestURI();
		// The raw request URI is searched because the delimiter may no longer be present in the
		// path info. The text after the first "//" is kept so it can be restored below.
		int propertyIndex = requestURI.indexOf(PROPERTY_DELIMITER);
		if (propertyIndex != -1) {
			propertyName = requestURI.substring(propertyIndex
					+ PROPERTY_DELIMITER.length(), requestURI.length());
		}

		// check if a node path is available as pathInfo
		parameter = req.getPathInfo();
		try {
			// there may be encoded characters in parameter in
			// the form %ab or + which need to be converted
			// back to the original strings
			if (parameter != null) {
				try {
					if (req.getCharacterEncoding() != null) {
						parameter = URLDecoder.decode(parameter, req
								.getCharacterEncoding());
					} else {
						// should use UTF-8
						// rather than re-encode
						// by using server
						// default encoding
						parameter = URLDecoder.decode(parameter, "UTF-8");
					}
				} catch (UnsupportedEncodingException ignore) {
					parameter = URLDecoder.decode(parameter);
				}

				// make sure the parameter includes a '/' on the front.
				if (!parameter.startsWith("/")) {
					parameter = "/" + parameter;
				}
			}
		} catch (Exception ex) {
			throw (IllegalArgumentException) new IllegalArgumentException(
					textFormatter.decodeNodePathError(parameter))
					.initCause(ex);
		}

		// Put back the property delimiter in front of the property name.
		if (propertyName != null && parameter != null
				&& parameter.indexOf(PROPERTY_DELIMITER) == -1) {
			// A "/" is put before the last occurrence of propertyName, taken literally. With URI
			// "/ctx/show/repo/doc//file" and decoded path info
			// "/repo/doc/file", this restores "/repo/doc//file".
			int nameIndex = parameter.lastIndexOf(propertyName);
			if (nameIndex != -1) {
				parameter = parameter.substring(0, nameIndex) + "/"
						+ parameter.substring(nameIndex);
			}
		}
		
		return parameter;
	}

	/**
	 * Shows an error message to the client
	 * 
	 */
	protected void showError(String error, Throwable ex,
			HttpServletResponse resp) throws ServletException, IOException {
		// The message is escaped before it is placed in the HTML page.
		String errMsg = Utils.encodeXSS(error);
		resp.setContentType("text/html");

		PrintWriter out = resp.getWriter();

		out.println("<html>");
		out.println("<title>" + textFormatter.showBinaryTitle() + "</title>");
		out.println("<body>");
		out.println(textFormatter.showBinaryBody());
		out.println("<p>");
		out.println(errMsg);
		out.println("<p>");

		// Stack traces are written to the page only when debugging is on.
		if (debug.ON && ex != null) {
			out.println("<pre><font size=-1 color=red>");
			ex.printStackTrace(out);
			out.println("</font></pre>");
		}
		out.println("</body></html>");
		if (closeStreams) {
			out.close();
		}
	}
}
