package com.bea.p13n.tracking.tags;

import com.bea.p13n.tracking.TrackingEventHelper;
import com.bea.p13n.tracking.events.DisplayContentEvent;
import com.bea.p13n.util.debug.Debug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Custom action for tracking displayContentEvent
 * Sample usage in your jsp:
 *  <xmp>
 *  <p13n-tracking:displayContentEvent documentId ="p13n.wlp" documentType ="resource"/>
 *  </xmp>
 * 
 * 
 * @documented
 */

public class DisplayContentEventTag extends TagSupport {

  
  // --- Tag Attributes and Properties ---

  
  // --- Normal Attributes ---
  
  /** The content being displayed */
  private String documentId = null;
  
  /** The type of content being displayed */
  private String documentType = null;
  
  
  private static final Debug debug = Debug.getInstance(DisplayContentEventTag.class);

  /**
   * Called when the start tag is encountered. Dispatches a display content event
   * for the current request and skips the body; dispatch failures are printed, not thrown.
   */
  public int doStartTag() {
    // The cast assumes an HTTP request and fails with ClassCastException otherwise.
    HttpServletRequest req = (HttpServletRequest) pageContext.getRequest();
    try {
      // req.getSession() creates a session if none exists yet. The event takes the attribute
      // values as they are, so omitted attributes are passed as null.
      TrackingEventHelper.dispatchEvent( new DisplayContentEvent( req.getSession(), req, getDocumentType(), getDocumentId()) );
    } catch (  Exception ignore ) {
    	// Every exception is printed and swallowed, including ones from building the event. A
    	// tracking failure therefore never stops the page from rendering.
    	ignore.printStackTrace();
    }
    // The tag has no body to evaluate. Any body content is ignored.
    return SKIP_BODY;
  }

  // Tag Attributes and their Getter and Setters

  /**
   * Get the documentId attribute
   * @return String
   */
  public String getDocumentId() {
    return documentId;
  }

  /**
   * Sets the documentId attribute
   * @param String theDocumentId
   */
  public void setDocumentId(String theDocumentId) {
    this.documentId = theDocumentId;
  }

  /**
   * Get the documentType attribute
   * @return String
   */
  public String getDocumentType() {
    return documentType;
  }

  /**
   * Sets the documentType attribute
   * @param String theDocumentType
   */
  public void setDocumentType(String theDocumentType) {
    this.documentType = theDocumentType;
  }

  /**
   * Called when the tag handler is released
   * The documentType and documentId are reseted
   */
  public void release() {
    documentId = null;
    documentType = null;
    // Own fields are cleared first, then TagSupport resets its inherited state.
    super.release();
  }

}
