package com.bea.campaign.internal;

import com.bea.campaign.ScenarioHelper;
import com.bea.p13n.util.debug.Debug;

import java.io.IOException;
import java.io.StringReader;
import java.util.Collection;
import java.util.HashSet;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.traversal.DocumentTraversal;
import org.w3c.dom.traversal.NodeFilter;
import org.w3c.dom.traversal.NodeIterator;
import org.xml.sax.SAXException;

/**
 * Class used to analyze a ruleset and determine
 * 1) if the classification check was performed and 2) which event types the
 * ruleset checks.
 *
 * Call the analyze methods to get an {@link AnalyzeInfo} object.
 */
public class ScenarioAnalyzer {


  private static final Debug debug =
      Debug.getInstance(ScenarioAnalyzer.class);


  ////////////////////////////////////////////////////////////////////////////
  // Public Method
  ////////////////////////////////////////////////////////////////////////////

  /**
   * Analyze a ruleset string and return the result or <code>null</code> on
   * error.
   *
   * @param rulesetName the name of the ruleset, which is usually just
   *                    used in error messages.
   * @param ruleset a string with the ruleset XML.
   *
   * @return the result of the ruleset analyzis or <code>null</code> on error.
   *
   * @exception SAXException if some XML parsing error occurs
   * @exception IOException if an IO error occurs
   */
  public AnalyzeInfo analyze(String rulesetName, String ruleset)
      throws SAXException, IOException {

    Document doc = ScenarioHelper.parse(new StringReader(ruleset), false);
    return analyze(rulesetName, doc);
  }


  /**
   * Analyze a ruleset document and return the result or <code>null</code> on
   * error.
   *
   * @param rulesetName the name of the ruleset, which is usually just
   *                    used in error messages.
   * @param rulesetDoc a document, that contains the ruleset.
   *
   * @return the result of the ruleset analyzis or <code>null</code> on error.
   */
  public AnalyzeInfo analyze(String rulesetName, Document rulesetDoc) {

    AnalyzeInfo info = new AnalyzeInfo();

    Element ruleSetElement = rulesetDoc.getDocumentElement();
    // The root must be <rule-set>. Otherwise the result is null, which is distinct from an
    // AnalyzeInfo in which nothing was found.
    if (! "rule-set".equals(ScenarioHelper.getTagName(ruleSetElement))) {
      if (debug.ON)
        debug.out("("+rulesetName+"): failed to find opening <rule-set>");
      return null;
    }

    NodeList kids = ruleSetElement.getChildNodes();
    int len = kids.getLength();
    Node node = null;
    Element ruleElement = null;

    // Stops early once nothing more can change: a classification check has been found and the
    // event types are already unconstrained (null).
    for (int i=0; i<len &&
                 (info.foundClassificationCheck == null ||
                  info.eventTypes != null); i++) {

      node = kids.item(i);
      if (!(node instanceof Element))
        continue;

      ruleElement = (Element) node;
      if (! "rule".equals(ScenarioHelper.getTagName(ruleElement))) {
        if (debug.ON)
          debug.out("("+rulesetName+"): found <" +
                    ScenarioHelper.getTagName(ruleElement) +
                    ">..expecting <rule>");
      } else {
        // A fresh per-rule info is seeded with what is already known, so analyzeRule skips any
        // search whose outcome is already fixed.
        AnalyzeInfo ruleInfo = new AnalyzeInfo();
        ruleInfo.foundClassificationCheck = info.foundClassificationCheck;
        if (info.eventTypes == null)
          ruleInfo.eventTypes = null;
        analyzeRule(rulesetName, ruleElement, ruleInfo);

        if (info.foundClassificationCheck == null)
          info.foundClassificationCheck = ruleInfo.foundClassificationCheck;

        // Any rule that yields no event types makes the whole ruleset unconstrained. Example:
        // rules giving {A}, then {B}, then none end as null, not {A, B}. A rule without
        // <conditions> counts as yielding none, because its set stays empty.
        if (info.eventTypes != null) {
          if (ruleInfo.eventTypes != null &&
              ruleInfo.eventTypes.size() > 0) {
            info.eventTypes.addAll(ruleInfo.eventTypes);
          } else {
            info.eventTypes = null;
          }
        }
      }
    }

    if (debug.ON) {
      debug.out("("+rulesetName+"): foundClassificationCheck=" +
                info.foundClassificationCheck);
      debug.out("("+rulesetName+"): eventTypes=" +
                info.eventTypes);
    }

    return info;
  }




  ////////////////////////////////////////////////////////////////////////////
  // Protected Methods
  ////////////////////////////////////////////////////////////////////////////

  protected void analyzeRule(String rulesetName,
                             Element ruleElement,
                             AnalyzeInfo info) {

    Element conditionsElement = null;

    // find the <conditions> tag
    NodeList kids = ruleElement.getChildNodes();
    Node node = null;
    Element kid = null;
    // Only the first <conditions> child is examined.
    for (int i=0, len=kids.getLength(); i<len; i++) {
      node = kids.item(i);
      if (!(node instanceof Element))
        continue;
      kid = (Element) node;
      if ("conditions".equals(ScenarioHelper.getTagName(kid))) {
        conditionsElement = kid;
        break;
      }
    }
    if (conditionsElement == null) {
      if (debug.ON)
        debug.out("("+rulesetName+"): failed to correctly find <conditions> " +
                  "in <rule>");
      return;
    }


    kids = conditionsElement.getChildNodes();
    node = null;
    kid = null;
    for (int i=0, len=kids.getLength(); i<len; i++) {

      node = kids.item(i);
      if (!(node instanceof Element))
        continue;
      kid = (Element) node;

      // stop looking for event types once we find a <multi-or>
      if (info.eventTypes != null &&
          "multi-or".equals(ScenarioHelper.getTagName(kid))) {
        info.eventTypes.clear();
        info.eventTypes = null;
      }

      // analyze event types
      if (info.eventTypes != null) {
        // Every condition child must yield at least one event type. One that yields none, or holds
        // malformed getters, sets the rule's event types to null; otherwise the results are
        // unioned.
        Collection eventTypes = analyzeEventTypes(rulesetName, kid);
        if (eventTypes != null && eventTypes.size() > 0) {
          info.eventTypes.addAll(eventTypes);
        } else {
          info.eventTypes = null;
        }
      }

      // analyze classifications
      if (info.foundClassificationCheck == null)
        info.foundClassificationCheck = analyzeClassifications(rulesetName,
                                                               kid);

    }

  }


  /**
   * @param rulesetName the name of the ruleset being analyzed
   * @param root the root of the search for &lt;get-classification&gt;s
   * @return <ul>
   *         <li><code>Boolean.TRUE</code> if at least one
   *             &lt;get-classification&gt; exists or if the search was not
   *             able to occur
   *         <li><code>null</code> if none was found
   *         </ul>
   */
  protected Boolean analyzeClassifications(final String rulesetName,
                                           Element root) {

    // Returns TRUE or null, never FALSE. A match and an inability to traverse both count as a
    // check being present.
    Document doc = root.getOwnerDocument();
    if (doc != null && doc instanceof DocumentTraversal) {
      DocumentTraversal tr = (DocumentTraversal) doc;
      NodeFilter filter = new NodeFilter() {
        public short acceptNode(Node node) {
          if (node instanceof Element) {
            if ("get-classification".equals(ScenarioHelper.getTagName((Element) node)))
              return NodeFilter.FILTER_ACCEPT;
          }
          // For a NodeIterator, FILTER_REJECT acts like FILTER_SKIP, so descendants of rejected
          // nodes are still visited. The root itself is also tested.
          return NodeFilter.FILTER_REJECT;
        }
      };
      NodeIterator iter = tr.createNodeIterator(root,
                                                NodeFilter.SHOW_ELEMENT,
                                                filter,
                                                true);
      // Only the first match matters.
      if (iter.nextNode() != null) {
        return Boolean.TRUE;
      } else {
        return null;
      }

    } else {
      if (debug.ON)
        debug.out("("+rulesetName+"): unable to perform DOM traversal..Document does " +
                  "not support");
    }

    // If traversal is unsupported, a check is treated as present.
    return Boolean.TRUE;
  }


  /**
   * @param rulesetName the name of the ruleset being analyzed
   * @param root the root of the search for &lt;get-property&gt; and
   *             &lt;get-event-type&gt;s
   * @return a collection (which will be mutable) of event-type names
   *         or <code>null</code> if the search was not able to occur
   */
  protected Collection analyzeEventTypes(final String rulesetName, Element root) {

    Document doc = root.getOwnerDocument();
    if (doc != null && doc instanceof DocumentTraversal) {
      DocumentTraversal tr = (DocumentTraversal) doc;
      NodeFilter filter = new NodeFilter() {
        public short acceptNode(Node node) {
          if (node instanceof Element) {
            String tagName = ScenarioHelper.getTagName((Element) node);
            if ("get-event-type".equals(tagName) ||
                "get-property".equals(tagName))
              return NodeFilter.FILTER_ACCEPT;
          }
          return NodeFilter.FILTER_REJECT;
        }
      };

      NodeIterator iter = tr.createNodeIterator(root,
                                                NodeFilter.SHOW_ELEMENT,
                                                filter,
                                                true);

      Element kid = null;
      String tagName = null;
      String eventType = null;
      // The HashSet collapses repeated event types into one entry.
      Collection eventTypes = new HashSet();
      while ((kid = (Element) iter.nextNode()) != null) {
        tagName = ScenarioHelper.getTagName(kid);
        eventType = null;
        try {
          if ("get-event-type".equals(tagName)) {
            eventType = analyzeGetEventType(rulesetName, kid);
          } else if ("get-property".equals(tagName)) {
            eventType = analyzeGetProperty(rulesetName, kid);
          } else {
            continue;
          }
        } catch (IllegalArgumentException iae) {
          if (debug.ON) {
            debug.out("("+rulesetName+"): encounterd invalid XML in <" +
                      tagName + ">: " + iae.getMessage());
          }
          // One malformed getter discards the whole result, making this condition unconstrained
          // for the caller.
          return null;
        }
        // A <get-property> on a variable other than the event alias gives null and is skipped
        // rather than treated as an error.
        if (eventType != null) {
          eventTypes.add(eventType);
        }
      }

      // May be empty when no getters were found; callers treat an empty result like null.
      return eventTypes;

    } else {
      if (debug.ON)
        debug.out("("+rulesetName+"): unable to perform DOM traversal..Document does " +
                  "not support");
    }

    // A null result here also means unconstrained.
    return null;
  }


  /**
   * Given the <code>&lt;get-event-type&gt;</code> <code>Element</code>, this
   * method returns the event type in the following literal.
   *
   * @param msg the name of the ruleset being analyzed
   * @param element an <code>Element</code> with a the
   *                <code>&lt;get-event-type&gt;</code> tag in it
   * @return the event type, or <code>null</code> if the method can't find the
   *         event type
   * @throws IllegalArgumentException with a textual error message if the XML
   *                                  for the passed in <code>element</code> is
   *                                  invalid
   */
  protected String analyzeGetEventType(String msg, Element element)
                            throws IllegalArgumentException {

    // this is hard-coded for a tag structure like this:
    /*
      <get-event-type/>
      <literal>
        <string>event_type</string>
      </literal>
    */

    Element literalTag = getNextElementSibling(element);
    // The literal is the next sibling element of <get-event-type>, not a child of it. Text and
    // comments between the two are skipped.
    if (literalTag == null)
      throw new IllegalArgumentException("bad next sibling element");
    if (! "literal".equals(ScenarioHelper.getTagName(literalTag)))
      throw new IllegalArgumentException("expected <literal>..found <" +
                  ScenarioHelper.getTagName(literalTag) + ">");

    // Only the first element child of <literal> is read.
    Element kid = getChildElement(literalTag, 0);
    if (kid == null)
      throw new IllegalArgumentException("bad <literal> kid");
    if (! "string".equals(ScenarioHelper.getTagName(kid)))
      throw new IllegalArgumentException("expected <string>..found <" +
                  ScenarioHelper.getTagName(kid) + ">");

    String eventType = null;
    try {
      eventType = ScenarioHelper.getCharacterData(kid);
    } catch (Exception ignore) {
      // Wrapped so that the caller's single IllegalArgumentException handler also covers failures
      // reading the text.
      throw new IllegalArgumentException("bad <literal><string>");
    }

    return eventType;
  }

  /**
   * Given the <code>&lt;get-property&gt;</code> <code>Element</code>, this
   * method returns the event type in the tag.
   *
   * @param msg the name of the ruleset being analyzed
   * @param element an <code>Element</code> with a the
   *                <code>&lt;get-property&gt;</code> tag in it
   * @return the event type, or <code>null</code> if the method can't find the
   *         event type
   * @throws IllegalArgumentException with a textual error message if the XML
   *                                  for the passed in <code>element</code> is
   *                                  invalid
   */
  protected String analyzeGetProperty(String msg, Element element)
                            throws IllegalArgumentException {

    // this is harded-coded for a tag structure like this:
    /*
      <get-property>
        <variable>
          <type-alias>event</type-alias>
          <name>event</name>
        </variable>
        <property-set>com.bea.p13n.event.JMSEvent</property-set>
          <property>event_type</property>
      </get-property>
    */

    Element kid = getChildElement(element, 0);
    if (kid == null)
      throw new IllegalArgumentException("bad 1st child");
    if (! "variable".equals(ScenarioHelper.getTagName(kid)))
      throw new IllegalArgumentException("not <variable>..found <" +
                  ScenarioHelper.getTagName(kid) + ">");

    kid = getChildElement(kid, 0);
    if (kid == null)
      throw new IllegalArgumentException("bad 1st child of <variable>");
    if (! "type-alias".equals(ScenarioHelper.getTagName(kid)))
      throw new IllegalArgumentException("not <type-alias>..found <" +
                  ScenarioHelper.getTagName(kid) + ">");

    try {
      String typeAlias = ScenarioHelper.getCharacterData(kid);
      // A non-event alias is a normal case and returns null rather than throwing.
      if (! "event".equals(typeAlias)) {
        return null;  // bail, not looking at event type
      }
    } catch (Exception ignore) {
      throw new IllegalArgumentException("bad <variable>");
    }

    // Index 1 is the second element child of <get-property>, and its text is taken as the event
    // type. The <property> element after it is not checked.
    kid = getChildElement(element, 1);
    if (kid == null)
      throw new IllegalArgumentException("bad 2nd child");
    if (! "property-set".equals(ScenarioHelper.getTagName(kid)))
      throw new IllegalArgumentException("not <property-set>..found <" +
                  ScenarioHelper.getTagName(kid) + ">");

    String eventType = null;
    try {
      eventType = ScenarioHelper.getCharacterData(kid);
    } catch (Exception ignore) {
      throw new IllegalArgumentException("bad <property-set>");
    }

    return eventType;
  }



  ////////////////////////////////////////////////////////////////////////////
  //  Generic DOM utilities
  ////////////////////////////////////////////////////////////////////////////

  /**
   * Get the next sibling Element, if one exists.
   * @param element the element whose next sibling is wanted
   * @return The next sibling Element, or <code>null</code>
   *         if there wasn't one
   */
  protected Element getNextElementSibling(Element element) {

    Node parent = element.getParentNode();
    if (parent == null)
      return null;

    NodeList kids = parent.getChildNodes();
    if (kids == null)
      return null;

    int len = kids.getLength();
    Node node = null;
    boolean foundSelf = false;

    // Only element siblings count. Returns null when element is the last element child of its
    // parent.
    for (int i=0; i<len; i++) {
      node = kids.item(i);
      if (node instanceof Element) {

        if (foundSelf)
          return (Element) node;

        if (node == element)
          foundSelf = true;

      }
    }

    return null;
  }

  /**
   * Get a child Element by index or <code>null</code> if not found
   * @param parent the containing element
   * @param child 0-based child number
   */
  protected Element getChildElement(Element parent, int child) {
    NodeList kids = parent.getChildNodes();
    int len = kids.getLength();
    Node node = null;
    int elementNum = 0;   // 0-based child element number

    // The index counts element children only, so whitespace text between tags does not shift it. A
    // negative or too-large index gives null.
    for (int i=0; i<len; i++) {
      node = kids.item(i);
      if (node instanceof Element) {

        if (elementNum == child)
          return (Element) node;

        elementNum++;
      }
    }

    return null;
  }


  ////////////////////////////////////////////////////////////////////////////
  //  Inner Classes
  ////////////////////////////////////////////////////////////////////////////

  /**
   * Class used to hold information about a ruleset.
   */
  public static final class AnalyzeInfo {

    /**
     * null means no check found yet; the analysis only ever sets it to TRUE.
     */
    public Boolean foundClassificationCheck = null;
    /**
     * Starts as an empty set. null means no event-type restriction could be derived.
     */
    public Collection eventTypes = new HashSet();

    public String toString() {
      return "AnalyzeInfo["
          + "foundClassificationCheck=" + foundClassificationCheck + ","
          + "eventType=" + eventTypes + "]";
    }
  }

}
