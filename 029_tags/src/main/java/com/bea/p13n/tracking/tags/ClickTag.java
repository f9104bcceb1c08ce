package com.bea.p13n.tracking.tags;

import com.bea.p13n.usermgmt.SessionHelper;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Common class for handling click tracking between
 * different clickXXX tags.
 *
 */
public class ClickTag extends TagSupport {

  // Exposed properties

  /**
   * Name of the scripting variable holding the click query.
   */
  private String id = null;

  /**
   * When null, formatClickURL falls back to the username from the session profile.
   */
  private String userId = null;        // The explicitly set userId

  // Pass-through attributes documentType, documentId

  private String documentType = null;

  private String  documentId = null;


  /**
   * The id attribute specifies the scripting variable that should be created by the tag.
   * If the id attribute is not specified, then the query is sent
   * directly to the pageContext output stream.
   */
  public void setId(String anId) {
    id = anId;
  }

  /**
   * Get the Id attribute
   *
   * @return String
   */
  public String getId() {
    return id;
  }
  /**
   * Sets the documentId attribute.	  The documentId attribute specifies the click through destination
   * which is called from a particular item (advertisement) within the list of items (advertisments).
   * The type of item (advertisement) is determined by the documentType attribute.
   */
  public void setDocumentId( String aDocumentId ) {
    documentId = aDocumentId;
  }

  /**
   * Get the documentId Id attribute
   *
   * @return String
   */
  public String getDocumentId() {
    return documentId;
  }

  /**
   * Sets the documentType attribute. The documentType attribute specifies the item (advertisement) from which the
   * click through was generated.
   */
  public void setDocumentType( String aDocumentType ) {
    documentType = aDocumentType;
  }

  /**
   * Get the 'documentType' attribute
   *
   * @return String
   */
  public String getDocumentType() {
    return documentType;
  }


  /**
   * Sets the userId attribute.	The userId attribute is an optional attribute of any clickXXX tag. If the userId
   * attribute is not provided, the userId is obtained from the user's profile (if present in session).
   */
  public void setUserId( String aUserId ) {
    userId = aUserId;
  }

  /**
   * Get the userId Id attribute
   *
   * @return String
   */
  public String getUserId() {
    return userId;
  }


  /**
   * Puts attribute key-value pairs in the map and formats the click URL query
   * using ClickHelper.formatClickURL
   *
   * @param String anEventType - the type of the click content event
   * @param HashMap theArgMap - the map of the passed in args
   */
  protected String formatClickURL( String anEventType, HashMap theArgMap ) {

    // providing more context info for the event processing handlers
    theArgMap.put("com.bea.event.documenttype", documentType);
    // These puts overwrite any same keys the caller placed in the map. Null attributes are still
    // added, so both keys always reach the query.
    theArgMap.put("com.bea.event.documentid", documentId);


    // figure the user id from either the tag attr, or the profile wrapper (if in a session)

    String user = userId ;
    // An explicit userId attribute always takes precedence. The session profile is consulted only
    // when it is absent.
    if ( user == null )
    {      
     HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
     // If there is no profile, user stays null and the userid entry is still added with a null
     // value.
     ProfileWrapper pw = SessionHelper.getProfile(request);
     if (pw != null) {
       user = pw.getUsername();
     }
    }
    // In any case, add the user info to the map
    theArgMap.put("com.bea.event.userid", user);

    // The map now holds at least the documenttype, documentid and userid entries, e.g.
    // "com.bea.event.type=X&...&com.bea.event.userid=bob".
    return ClickHelper.formatClickURL(anEventType,theArgMap);
  }

  /**
   * Called when the tag handler is released.
   * The id, userId, documentType and documentId are reset.
   */
  public void release() {
    // Handlers can be reused between uses, so clearing all four attributes keeps one use's values
    // from carrying into the next.
    id = null;
    userId = null;
    documentType = null;
    documentId = null;
  }

}
