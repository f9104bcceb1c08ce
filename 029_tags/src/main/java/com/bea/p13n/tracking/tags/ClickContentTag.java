package com.bea.p13n.tracking.tags;

import com.bea.p13n.i18n.TrackingLogger;

import java.io.IOException;
import java.util.HashMap;

import javax.servlet.jsp.JspException;

/**
 *
 * Encapsulates the query string that will be passed to the tracking framework for click content event processing.
 * The tag identifes itself as performing click content event tracking through the
 * com.bea.event.type parameter and a value of com.bea.content.click.event.
 *
 * <p>The action the click content tag performs is based on whether an <tt>id</tt> is provided:
 * <ul>
 * <li><b>With id:</b> If the <tt>id</tt> tag attribute is provided, a scripting variable is defined. The scripting variable holds the generated query string.
 * <li><b>Without id:</b> In the absence of the <tt>id</tt> tag attribute, the generated query string is output directly to the
 * response stream.
 * </ul>
 *
 * @documented
 * @see com.bea.p13n.tracking.tags.ClickTag
 */
public class ClickContentTag extends ClickTag {

  /**
   * Called when the start tag is encountered.
   * If the id attribute is defined, it sets the scripting variable to the query string;
   * otherwise the query string is printed to the output stream.
   * The body is always skipped.
   *
   * @exception JspException if a servlet exception occurs
   *
   */
  public int doStartTag() throws JspException {

    // A new map is passed on every call because formatClickURL adds documentType, documentId and
    // userId to it. No other arguments are added for this event type.
    String queryString = formatClickURL("com.bea.content.click.event", new HashMap() );
    if (getId() != null) {
        pageContext.setAttribute(getId(), queryString);  // make the query available via scripting variable
    } else {
        try {
            // The query is written where the tag sits in the page. An IOException is logged rather
            // than thrown, so the page keeps rendering without the query.
            pageContext.getOut().print(queryString);    // print the query directly to the output stream
        } catch (IOException ex) {
            TrackingLogger.clickContentURLError("ClickContentTag", ex );
        }
    }

    // Any body content is never evaluated, whether or not an id was given.
    return SKIP_BODY;
  }

}
