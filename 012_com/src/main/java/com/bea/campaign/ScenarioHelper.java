package com.bea.campaign;

import com.bea.p13n.events.Event;
import com.bea.p13n.http.Request;
import com.bea.p13n.http.Session;
import com.bea.p13n.tracking.events.UserRegistrationEvent;
import com.bea.p13n.usermgmt.SessionHelper;
import com.bea.p13n.usermgmt.profile.AnonymousProfileWrapper;
import com.bea.p13n.usermgmt.profile.ProfileFactory;
import com.bea.p13n.usermgmt.profile.ProfileIdentity;
import com.bea.p13n.usermgmt.profile.ProfileNotFoundException;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.bea.p13n.usermgmt.profile.TrackedProfileWrapper;
import com.bea.p13n.util.DefaultEntityResolver;
import com.bea.p13n.util.debug.Debug;
import com.bea.p13n.util.jdbc.JdbcHelper;
import com.bea.p13n.xml.schema.XMLDateTimeUtil;
import com.bea.p13n.xml.util.DomHelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Attr;
import org.w3c.dom.CDATASection;
import org.w3c.dom.CharacterData;
import org.w3c.dom.Comment;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * This class provides general utility functions that might be needed
 * in Scenario-related code.
 *
 **/
public class ScenarioHelper
{
  /**
   * Shared debug channel; the dbf* settings below are only dumped through it when debug.ON is set.
   */
  private static final Debug debug = Debug.getInstance(ScenarioHelper.class);
    
  /** Standard log module name */
  public static final String LOG_APP_NAME = "Campaigns and Scenarios";
  
  /** Represents a <code>true</code> boolean stored in an integer field */
  public static final int TRUE  = 1;

  /** Represents a <code>false</code> boolean stored in an integer field */
  public static final int FALSE = 0;


  /** Whether to LOG_VERBOSE messages (i.e., include stack dumps) */
  public static final boolean LOG_VERBOSE = false;


  /** Time interval between Scenario checks on userIds (milliseconds) */
  public static final long GOAL_CHECK_TIME = 5 * 60 * 1000; //5 mins


  // Extra parse properties to set on DBF (if any)
  private static final Map dbfProperties;
  /**
   * These flags are fixed once, when the class loads. Edits to the properties file take effect
   * only after the class is loaded again.
   */
  private static final boolean dbfCoalescing;
  private static final boolean dbfExpandEntityRefs;
  private static final boolean dbfIgnoreComments;
  private static final boolean dbfIgnoreWS;
  private static final boolean dbfNamespaceAware;
  private static final boolean dbfValidating;

 /** 
  * Initialize DOM DocumentBuilder attributes properties.
  */
  static {
    // DocumentBuilderFactory configuration properties
    // - these must be inited *before* dbfProperties
    Properties p = new Properties();
    // A missing or unreadable properties resource is not an error. The defaults given to
    // getProperty below are used instead.
    try {
      InputStream in =
        ScenarioHelper.class.getResourceAsStream("internal/dom-attributes.properties");
      if (in != null) {
        p.load(in);
        in.close();
      }
    }
    catch (Exception ignore) {}

    // Boolean.valueOf yields true only for "true" in any letter case. For example, "yes" or "1"
    // turns the flag off.
    dbfCoalescing = Boolean.valueOf(p.getProperty("coalescing","false"));
    // Each known key is removed after it is read, so only the unknown keys are left to become
    // extra factory attributes.
    p.remove("coalescing");
    dbfExpandEntityRefs = Boolean.valueOf(p.getProperty("expandEntityReferences","true"));
    p.remove("expandEntityReferences");
    dbfIgnoreComments = Boolean.valueOf(p.getProperty("ignoreComments","true"));
    p.remove("ignoreComments");
    dbfIgnoreWS = Boolean.valueOf(p.getProperty("ignoreElementContentWhitespace","true"));
    p.remove("ignoreElementContentWhitespace");
    dbfNamespaceAware = Boolean.valueOf(p.getProperty("namespaceAware","true"));
    p.remove("namespaceAware");
    dbfValidating = Boolean.valueOf(p.getProperty("validating","true"));
    p.remove("validating");
    // An empty remainder becomes null, so getDocumentBuilderFactory skips its attribute loop.
    if (p.size() <= 0)
      p = null;

    // Remaining properties are passed to DocumentBuilderFactory as attributes
    dbfProperties = (p != null)
                    ? Collections.unmodifiableMap(p)
                    : null;

    // Dump DOM attributes
    if (debug.ON) {
      debug.out("dbfCoalescing="               +dbfCoalescing);
      debug.out("dbfExpandEntityRefs="         +dbfExpandEntityRefs);
      debug.out("dbfIgnoreComments="           +dbfIgnoreComments);
      debug.out("dbfIgnoreWS="                 +dbfIgnoreWS);
      debug.out("dbfNamespaceAware="           +dbfNamespaceAware);
      debug.out("dbfValidating="               +dbfValidating);
      debug.out("dbfProperties=", dbfProperties);
    }
  }


 /** 
  * Get the target user profile wrapper.
  * If the user profile is available in the given session context
  * then that is returned; otherwise one is obtained from the Profile
  * Manager for the given userId.
  * 
  * @param userId target user's userId, or null for anonymous
  * @param req HTTP request
  * @return the userId's profile wrapper
  * @throws ProfileNotFoundException if profile could not be found for userId
  * @throws RemoteException if error contacting Profile Manager
  */
  public static ProfileWrapper 
  getUserProfileWrapper(String userId, HttpServletRequest req)
    throws ProfileNotFoundException,
           RemoteException
  {
    try {
      debug.out("Using SessionHelper for '"+userId+"'");
      ProfileWrapper pw = SessionHelper.getProfile(req);
      // First check to see if we can use anonymous
      if ((pw != null) &&
	  (pw instanceof AnonymousProfileWrapper) &&
          !(pw instanceof TrackedProfileWrapper)) {
	// An anonymous profile that is not tracked is never returned from the session. A tracked
	// anonymous profile falls through and is kept.
	debug.out("Found an anonymous profile in the session..ignoring");
	pw = null;
      }
      // Check target userId
      if ((pw != null) && !(pw instanceof TrackedProfileWrapper)) {
        // This check is reached only for non-tracked profiles. A TrackedProfileWrapper from the
        // session is returned whatever userId is passed. A null identity or username counts as a
        // mismatch, and the match is case-sensitive.
        ProfileIdentity id = pw.getProfileIdentity();
        if ((id == null) || 
            (id.getUsername() == null) ||
            !id.getUsername().equals(userId)) {
          pw = null;
        }
        if (debug.ON && (pw == null)) {
          debug.out("Found a profile in the session not for '"+userId+"'..ignoring");
        }
      }


      // Second, get directly
      if ((pw == null) && (userId != null)) {
        debug.out("Using ProfileFactory for '"+userId+"'");
        pw = ProfileFactory.getProfile(userId, null);
      }
      // This is reached when userId is null and the session held no usable profile.
      if (pw == null) {
	throw new ProfileNotFoundException("userId="+userId);
      }
      debug.out("Returning pw=",pw);
      return pw;
    }
    catch (RuntimeException ex) {
      // Runtime exceptions are only logged here, then rethrown unchanged.
      debug.out("Caught stray exception: "+ex.toString());
      throw ex;
    }
  }


 /** 
  * Get the Request object embedded in an event.
  * 
  * @param evt Event with Request embedded in it
  * @return non-null Request
  */
  public static Request getRequestFromEvent(Event evt)
  {
    Object o = evt.getAttribute("request");
    if ((o != null) && (o instanceof Request)) {
      return (Request)o;
    }
     
    // A new Request is returned instead of null, so callers never receive null from this method.
    return new Request();
  }


 /** 
  * Get the Session object embedded in an event.
  * 
  * @param evt Event with Session embedded in it
  * @return Session, or null if none is available
  */
  public static Session getSessionFromEvent(Event evt)
  {
    Object o = evt.getAttribute("session");
    if ((o != null) && (o instanceof Session)) {
      return (Session)o;
    }
    
    // An explicit "session" attribute takes precedence over the session held by the request.
    Request req = getRequestFromEvent(evt);
    if (req != null) {
      Session s = req.getP13NSession();
      if (s != null) {
	return s;
      }
    }
     
    return null;
  }


 /** 
  * Get the userId of the user associated with an event.
  * The Request object associated with the Event is checked first;
  * otherwise the user id is taken from the event attributes
  * "user-id", "user_id", "userId", "UserId", "userid" or "USERID".
  * 
  * @param evt Event with user id embedded in it
  * @return user id of associated user, or null if not found
  */
  public static String getUserId(Event evt)
  {
    Object userId = null;
     
    // Check the request first
    Request req = getRequestFromEvent(evt);
    if (req!=null) {
      // A user id known to the request wins over any of the event attributes below.
      userId = SessionHelper.getUserId(req);
      if (userId != null) {
	return userId.toString();
      }
    }

    // Try all sorts of possible attribute combinations
    userId = evt.getAttribute("user-id");
    // Only String values are accepted. For example, an Integer stored under "user-id" is skipped
    // and the next key is tried. The first match in this order wins.
    if ((userId != null) && userId instanceof String) {
      return userId.toString();
    }
     
    userId = evt.getAttribute("user_id");
    if ((userId != null) && userId instanceof String) {
      return userId.toString();
    }
     
    userId = evt.getAttribute("userId");
    if ((userId != null) && userId instanceof String) {
      return userId.toString();
    }
     
    userId = evt.getAttribute("UserId");
    if ((userId != null) && userId instanceof String) {
      return userId.toString();
    }
     
    userId = evt.getAttribute("userid");
    if ((userId != null) && userId instanceof String) {
      return userId.toString();
    }
     
    userId = evt.getAttribute("USERID");
    if ((userId != null) && userId instanceof String) {
      return userId.toString();
    }
     
    return null;
  }


 /** 
  * Get the Campaign ID, if present.
  * 
  * @param evt event which may have campaign id in it
  *
  * @return Campaign ID if found
  *         null if no campaign id information is found
  */
  public static String getCampaignId(Event evt)
  {
    Object userId;
     
    // Try all sorts of possible attribute combinations
    userId = evt.getAttribute("campaign-id");
    // Same lookup order as getUserId: the first String-valued key found is returned, and any other
    // value type is skipped.
    if ((userId != null) && userId instanceof String) {
      return userId.toString();
    }
     
    userId = evt.getAttribute("campaign_id");
    if ((userId != null) && userId instanceof String) {
      return userId.toString();
    }
     
    userId = evt.getAttribute("campaignId");
    if ((userId != null) && userId instanceof String) {
      return userId.toString();
    }
     
    userId = evt.getAttribute("CampaignId");
    if ((userId != null) && userId instanceof String) {
      return userId.toString();
    }
     
    userId = evt.getAttribute("campaignid");
    if ((userId != null) && userId instanceof String) {
      return userId.toString();
    }
     
    userId = evt.getAttribute("CAMPAIGNID");
    if ((userId != null) && userId instanceof String) {
      return userId.toString();
    }
     
    return null;
  }


 /** 
  * Determine whether the given event is a UserRegistrationEvent
  * which has a valid tracking id and user id.
  * 
  * @param evt UserRegistrationEvent to look at
  * @return array of { trackingId, userId } if the event is valid,
  *         otherwise <code>null</code>
  */
  public static String[] isTrackedUserRegistration(Event evt)
  {
    if (evt == null)
      return null;

    // Either the class or a type string of "UserRegistrationEvent" is enough to qualify.
    if (!(evt instanceof UserRegistrationEvent) &&
	!"UserRegistrationEvent".equals(evt.getType())) {
      return null;
    }

    String userId = getUserId(evt);
    // Both ids must be non-empty. The tracking id may be any object and is taken through toString.
    // The array order is {trackingId, userId}.
    if ((userId != null) && (userId.length()>0)) {
      Object trackingId = evt.getAttribute("tracking-id");
      if ((trackingId != null) && (trackingId.toString().length()>0)) {
        return new String[] {trackingId.toString(), userId};
      }
    }
    return null;
  }


 /** 
  * Get a configured <code>DocumentBuilder</code> based on the DOM
  * attributes properties.
  *
  * @return DocumentBuilder
  *
  * @throws SAXException if parser cannot be configured or created
  */
  public static DocumentBuilder getDocumentBuilder()
    throws SAXException
  {
    DocumentBuilderFactory dbf = getDocumentBuilderFactory(true);
    try {
      return dbf.newDocumentBuilder();
    }
    catch (ParserConfigurationException ex) {
      debug.out("Unable to use DocumentBuilderFactory configruation..trying default:", ex);

      // The fallback factory carries none of the settings from the properties file, so the parser
      // it builds uses JAXP defaults.
      dbf = getDocumentBuilderFactory(false);

      try {
        return dbf.newDocumentBuilder();
      }
      catch (ParserConfigurationException ex1) {
        throw new SAXException("Unable to get DocumentBuilder: "+ex1.toString());
      }
    }
  }

 /**
  * Get a configured <code>DocumentBuilder</code> set for validating.
  *
  * @param validate set validating
  * @return DocumentBuilder
  *
  * @throws SAXException if parser cannot be configured or created
  */
  public static DocumentBuilder getDocumentBuilder(boolean validate)
    throws SAXException
  {
    DocumentBuilderFactory dbf = getDocumentBuilderFactory(true);

    // - set validating before possibly using default (non-configured) DBF
    try {
      // The validate argument overrides the configured validating flag, whatever the properties
      // file says.
      dbf.setValidating(validate);

      try {
	// try REALLY making Xerces validate
	if (dbf.isValidating()) {
	  // Schema validation is requested only when the factory validates.
	  dbf.setAttribute("http://apache.org/xml/features/validation/schema", Boolean.TRUE);
	}
      }
      catch (IllegalArgumentException ex) { /*IGNORED: some parsers may not recognize*/ }

      // try again to create DocumentBuilder
      return dbf.newDocumentBuilder();
    }
    catch (ParserConfigurationException ex) {
      debug.out("Unable to use DocumentBuilderFactory configruation..trying default: ", ex);

      dbf = getDocumentBuilderFactory(false);

      try {
	dbf.setValidating(validate);
	try {
	  // try REALLY making Xerces validate
	  if (dbf.isValidating()) {
	    dbf.setAttribute("http://apache.org/xml/features/validation/schema", Boolean.TRUE);
	  }
	}
	catch (IllegalArgumentException ex1) {
	  // Unlike the first attempt, an unrecognised schema attribute is fatal here. It ends up
	  // reported as a SAXException.
	  throw new ParserConfigurationException(ex1.getMessage());
	}

	return dbf.newDocumentBuilder();
      }
      catch (ParserConfigurationException ex1) {
	throw new SAXException("Unable to get DocumentBuilder: "+ex1.toString());
      }
    }
  }


 /**
  * Returns a configured <code>DocumentBuilderFactory</code> based on DOM
  * attributes properties.
  *
  * @param configured return a configured instance
  * @return a configured <code>DocumentBuilderFactory</code> instance, possibly
  *         a default instance (not configured);
  */
  private static DocumentBuilderFactory getDocumentBuilderFactory(boolean configured)
  {
    // The factory comes from the JAXP lookup (system property, then the platform default).
    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    if (configured) {
      // Set pre-configured attributes
      dbf.setCoalescing(dbfCoalescing);
      dbf.setExpandEntityReferences(dbfExpandEntityRefs);
      dbf.setIgnoringComments(dbfIgnoreComments);
      dbf.setIgnoringElementContentWhitespace(dbfIgnoreWS);
      dbf.setNamespaceAware(dbfNamespaceAware);
      dbf.setValidating(dbfValidating);
      try {
	// try REALLY making Xerces validate
	if (dbf.isValidating()) {
	  // This attribute is set only when validating is on. A parser that rejects it still builds,
	  // just without the attribute.
	  dbf.setAttribute("http://apache.org/xml/features/validation/schema", Boolean.TRUE);
	}
      }
      catch (IllegalArgumentException ex) { /*IGNORED: some parsers may not recognize*/ }

      // Set extra (explicit) properties (if any found)
      if (dbfProperties != null) {
	Iterator entries = dbfProperties.entrySet().iterator();
	Map.Entry entry = null;
	while (entries.hasNext()) {
	  entry = (Map.Entry)entries.next();
	  try {
	    // Values come from a Properties file, so each attribute is set as a String. A rejected key
	    // is logged only under debug, and the remaining entries are still applied.
	    dbf.setAttribute(entry.getKey().toString(), entry.getValue());
	  }
	  catch (IllegalArgumentException ex) {
	    if (debug.ON) {
	      debug.out("Invalid DocumentBuilderFactory attribute '"+
		        entry.getKey()+"': ", ex);
	    }
	  }
	  catch (Exception ignore) {/*IGNORED*/}
	}
      }
    }
    return dbf;
  }


 /**
  * Parse an input source using the given <code>DocumentBuilder</code>
  * This is a gateway to allow for central exception handling    
  * 
  * @param parser XML document parser
  * @param src InputSource to parse
  * @return XML document corresponding to the input
  *
  * @throws SAXException parsing fails or is fatal
  * @throws IOException error reading the source
  */
  public static Document parse(DocumentBuilder parser, InputSource src)
    throws SAXException,
           IOException
  {
    // These handlers are installed on the caller's builder and stay set after the call returns.
    parser.setErrorHandler(
      new ErrorHandler() {
	public void error(SAXParseException ex)
	  throws SAXException
	{
	  // Recoverable errors, such as validation failures, are rethrown so they abort the parse
	  // instead of being reported and skipped.
	  throw ex;
	}
	public void fatalError(SAXParseException ex)
	  throws SAXException
	{
	  throw ex;
	}
	// Warnings never stop parsing; they are only sent to debug output.
	public void warning(SAXParseException ex)
	{
	  // allow to continue
	  debug.out("SAX Warning: ", ex);
	}
      }
    );
    parser.setEntityResolver(DefaultEntityResolver.instance);

    return parser.parse(src);
  }


 /**
  * Parse an <code>InputSource</code> into a <code>Document</code> tree.
  *
  * @param src the InputSource
  * @param validate if <code>true</code> then validate against any XML Schema
  *                 declared in the XML document
  * @return the Document for the given InputSource
  *
  * @throws SAXException for SAX parsing issues
  * @throws IOException on read errors
  */
  public static Document parse(InputSource src, boolean validate)
    throws SAXException,
           IOException
  {
    return parse(getDocumentBuilder(validate), src);
  }


 /**
  * Parse an <code>InputSource</code> into a <code>Document</code> tree
  * using the configured DOM attributes.
  *
  * @param src the InputSource
  * @return the Document for the given InputSource
  *
  * @throws SAXException for SAX parsing issues
  * @throws IOException on read errors
  */
  public static Document parse(InputSource src)
    throws SAXException,
           IOException
  {
    return parse(getDocumentBuilder(), src);
  }


 /**
  * Parse an <code>Reader</code> into a <code>Document</code> tree.
  *
  * @param in the input reader
  * @param validate if <code>true</code> then validate against any XML Schema
  *                 declared in the XML document
  * @return the Document for the given InputSource
  *
  * @throws SAXException for SAX parsing issues
  * @throws IOException on read errors
  */
  public static Document parse(Reader in, boolean validate)
    throws SAXException,
           IOException
  {
    return parse(getDocumentBuilder(validate), new InputSource(in));
  }


 /**
  * Parse an <code>Reader</code> into a <code>Document</code> tree
  * using the configured DOM attributes.
  *
  * @param in the input reader
  * @return the Document for the given InputSource
  *
  * @throws SAXException for SAX parsing issues
  * @throws IOException on read errors
  */
  public static Document parse(Reader in)
    throws SAXException,
           IOException
  {
    return parse(getDocumentBuilder(), new InputSource(in));
  }


 /** 
  * Get the tag name of an element (without namespace prefix)
  *
  * @param e element
  *
  * @return element's tag name without a XML Schema namespace prefix, if any
  */
  public static String getTagName(Element e)
  {
    return DomHelper.getTagName(e);
  }


 /** 
  * Get value of an attribute safely.
  * 
  * @param e DOM element to parse
  * @param name name of attribute to check
  *
  * @return value of the attribute
  *
  * @throws IllegalArgumentException if the attribute is not set
  */
  public static String getAttribute(Element e, String name)
    throws IllegalArgumentException
  {
    // getAttributeNode is used because getAttribute returns "" for an absent attribute. That would
    // make "missing" and "empty" look the same.
    Attr val = e.getAttributeNode(name);
    if (val == null) {
      throw new IllegalArgumentException("Element <"+e.getTagName()+
                                         "> does not have a "+name+" attribute set");
    }
    return val.getValue();
  }


 /** 
  * Get value of the data-sync document-link "id" attribute safely.
  * 
  * @param e DOM element to parse
  *
  * @return value of the attribute, or null if it is not set
  *         or cannot be read
  */
  public static String getDataId(Element e)
  {
    try {
      // This is a namespace-qualified lookup, so an "id" attribute in no namespace or in another
      // namespace is not found.
      Attr val = e.getAttributeNodeNS("http://www.bea.com/servers/p13n/xsd/data-sync/document-link/1.0.1", "id");
      if (val == null) {
	return null;
      }
      return val.getValue();
    }
    catch (DOMException ignore) {
      // A DOM that cannot answer namespace queries yields null instead of an exception.
      return null;
    }
  }


 /**
  * Check value of an attribute safely.
  * 
  * @param e DOM element to parse
  * @param name name of attribute to check
  * @param vals possible values it can have
  *
  * @return value of the attribute
  *
  * @throws IllegalArgumentException if the attribute is not set
  *                                  or is not one of the expected values
  */
  public static String checkAttribute(Element e, String name, String[] vals)
    throws IllegalArgumentException
  {
    String val = getAttribute(e, name);
    // The match is case-sensitive. A null entry in vals never matches, and an empty vals array
    // always throws.
    for (int i=0; i<vals.length; i++) {
      if (val.equals(vals[i])) {
        return val;
      }
    }

    // For example, with name "mode", value "x" and vals {"a","b"}, the message is: Element <tag
    // mode="x"> is not in [a,b]
    StringBuffer buf = new StringBuffer("Element <");
    buf.append(e.getTagName()).append(' ').append(name).append("=\"");
    buf.append(val).append("\"> is not in [");
    for (int i=0; i<vals.length; i++) {
      if (i != 0) {
        buf.append(',');
      }
      buf.append(vals[i]);
    }
    buf.append(']');
    throw new IllegalArgumentException(buf.toString());
  }


 /**
  * Check value of an attribute safely.
  * 
  * @param e DOM element to parse
  * @param name name of attribute to check
  * @param val single value to allow (other than null)
  *
  * @return value of the attribute
  *
  * @throws IllegalArgumentException if the attribute is not set
  *                                  or is not one of the expected values
  */
  public static String checkAttribute(Element e, String name, String val)
    throws IllegalArgumentException
  {
    // A null val is never matched, so with a null val the call always throws once the attribute
    // exists.
    String[] vals = { val };
    return checkAttribute(e, name, vals);
  }


 /**
  * Check value of an attribute safely.
  * 
  * @param e DOM element to parse
  * @param name name of attribute to check
  * @param val1 first value to allow (other than null)
  * @param val2 second value to allow
  *
  * @return value of the attribute
  *
  * @throws IllegalArgumentException if the attribute is not set
  *                                  or is not one of the expected values
  */
  public static String checkAttribute(Element e, String name,
                                      String val1, String val2)
    throws IllegalArgumentException
  {
    String[] vals = { val1, val2 };
    return checkAttribute(e, name, vals);
  }


 /** 
  * Get character data only from an element.
  * 
  * @param e DOM element to parse
  *
  * @return character data for the element (empty string if none)
  *
  * @throws IllegalArgumentException if the element does not only contain character data
  */
  public static String getCharacterData(Element e)
    throws IllegalArgumentException
  {
    // normalize merges adjacent text nodes, so plain text split across several nodes is read as
    // one child.
    e.normalize();
    NodeList kids = e.getChildNodes();
    if (kids.getLength() <= 0) {
      return "";
    }
    // Only the first child is inspected. Any nodes after it are not looked at.
    Node kid = kids.item(0);
    if (!(kid instanceof CharacterData) ||
	(kid instanceof Comment)) {
      throw new IllegalArgumentException("Element <"+e.getTagName()+
					 "> does not contain only character data (found a "+
					 getNodeType(kid)+")");
      
    }
    // CDATA content is returned exactly as written. Plain text below is trimmed.
    if (kid instanceof CDATASection) {
      return ((CharacterData)kid).getData();
    }
    return ((CharacterData)kid).getData().trim();
  }


 /** 
  * Get character data only from an element, parsed as an ISO 8601 date/time,
  * and returned as a <code>Timestamp</code>.
  * 
  * @param e DOM element to parse
  *
  * @return the parsed time instant
  *
  * @throws IllegalArgumentException if the element does not only contain character data
  *                                  or does not hold an ISO 8601 time instant
  */
  public static Timestamp getISO8601Date(Element e)
    throws IllegalArgumentException
  {
    String text = getCharacterData(e);
    try {
      // Any failure from the parser, including a runtime exception, is turned into
      // IllegalArgumentException carrying the raw text.
      return new Timestamp(XMLDateTimeUtil.readTimeInstantAsDate(text).getTime());
    }
    catch (Exception ex) {
      throw new IllegalArgumentException("Element <"+e.getTagName()+
					 "> does not contain a ISO 8601 formatted time instant (got '"+
					 text+"')");
      
    }
  }


 /**
  * Get node type name.
  *
  * @param n node to get type name for
  *
  * @return node type name
  */
  public static String getNodeType(Node n)
  {
    return getNodeType(n.getNodeType());
  }


 /**
  * Get node type name.
  *
  * @param type node type constant
  *
  * @return node type name
  */
  public static String getNodeType(short type)
  {
    // Type codes not listed here, for example values outside the DOM constants, map to "Unknown".
    switch (type) {
      case Node.ATTRIBUTE_NODE    : return "Attribute";
      case Node.CDATA_SECTION_NODE: return "CDATASection";
      case Node.COMMENT_NODE      : return "Comment";
      case Node.DOCUMENT_FRAGMENT_NODE: return "DocumentFragment";
      case Node.DOCUMENT_NODE     : return "Document";
      case Node.DOCUMENT_TYPE_NODE: return "DocumentType";
      case Node.ELEMENT_NODE      : return "Element";
      case Node.ENTITY_NODE       : return "Entity";
      case Node.ENTITY_REFERENCE_NODE: return "EntityReference";
      case Node.NOTATION_NODE     : return "Notation";
      case Node.PROCESSING_INSTRUCTION_NODE: return "ProcessingInstruction";
      case Node.TEXT_NODE         : return "Text";
      default: return "Unknown";
    }
  }


 /** 
  * Close a <code>Connection</code> through <code>JdbcHelper</code>.
  *
  * @param con database connection to close
  */
  public static void close(Connection con)
  {
    JdbcHelper.close(con);
  }


 /** 
  * Close a <code>Statement</code> through <code>JdbcHelper</code>.
  *
  * @param stmt database statement to close
  */
  public static void close(Statement stmt)
  {
    JdbcHelper.close(stmt);
  }


 /** 
  * Close a <code>ResultSet</code> through <code>JdbcHelper</code>.
  *
  * @param rs database result set to close
  */
  public static void close(ResultSet rs)
  {
    JdbcHelper.close(rs);
  }


 /** 
  * Get a boolean from a jdbc <code>ResultSet</code>.
  * Boolean is stored as an integer field.
  *
  * @param rs database result set to read
  * @param index field index
  */
  public static boolean getBoolean(ResultSet rs, int index)
    throws SQLException
  {
    // Any nonzero value reads as true, for example 2 or -1. SQL NULL comes back from getInt as 0
    // and therefore reads as false.
    int s = rs.getInt(index);
    return (s != FALSE);
  }


 /** 
  * Set a boolean into a jdbc <code>PreparedStatement</code>.
  * Boolean is stored as an integer field.
  *
  * @param stmt database statement to update
  * @param index field index
  * @param b boolean to encode
  */
  public static void setBoolean(PreparedStatement stmt, int index, boolean b)
    throws SQLException
  {
    // Only 1 or 0 is ever written.
    stmt.setInt(index, b?TRUE:FALSE);
  }


 /** 
  * Hook for a 'verbose' message; currently does nothing.
  * 
  * @param msg message to log
  * @param ex exception to display with message
  */
  public static void logVerbose(String msg, Throwable ex)
  {
  }

 /** 
  * Hook for a 'verbose' message; currently does nothing.
  * 
  * @param msg message to log
  */
  public static void logVerbose(String msg)
  {
  }

 /** 
  * Hook for a 'debug' message; currently does nothing.
  * 
  * @param msg message to log
  * @param ex exception to display with message
  */
  public static void logDebug(String msg, Throwable ex)
  {
  }

 /** 
  * Hook for a 'debug' message; currently does nothing.
  * 
  * @param msg message to log
  */
  public static void logDebug(String msg)
  {
  }

 /** 
  * Hook for an 'informational' message; currently does nothing.
  * 
  * @param msg message to log
  * @param ex exception to display with message
  */
  public static void logInfo(String msg, Throwable ex)
  {
  }

 /** 
  * Hook for an 'informational' message; currently does nothing.
  * 
  * @param msg message to log
  */
  public static void logInfo(String msg)
  {
  }

 /** 
  * Hook for a 'warning' message; currently does nothing.
  * 
  * @param msg message to log
  * @param ex exception to display with message
  */
  public static void logWarning(String msg, Throwable ex)
  {
  }

 /** 
  * Hook for a 'warning' message; currently does nothing.
  * 
  * @param msg message to log
  */
  public static void logWarning(String msg)
  {
  }

 /** 
  * Hook for an 'error' message; currently does nothing.
  * 
  * @param msg message to log
  * @param ex exception to display with message
  */
  public static void logError(String msg, Throwable ex)
  {
  }

 /** 
  * Hook for an 'error' message; currently does nothing.
  * 
  * @param msg message to log
  */
  public static void logError(String msg)
  {
  }

 /**
  * Hook for a message at the given level; currently does nothing.
  *
  * @param level Log level
  * @param msg message to log
  * @param ex exception to display with message
  */
  public static void log(int level, String msg, Throwable ex)
  {
  }
}
