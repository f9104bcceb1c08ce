package com.bea.campaign.internal;

import com.bea.campaign.Campaign;
import com.bea.campaign.Goal;
import com.bea.campaign.Scenario;
import com.bea.campaign.ScenarioHelper;
import com.bea.p13n.util.debug.Debug;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Parses a campaign XML document and converts
 * it into a CampaignImpl object, together with any
 * scenarios and rulesets embedded in it.
 *
 */
public class CampaignParser {

  //--------------------------------------------------------------------------
  // Static Variables
  //--------------------------------------------------------------------------

  /**
   * Debug output.
   *
   */
  private static final Debug debug = Debug.getInstance(CampaignParser.class);

  //--------------------------------------------------------------------------
  // Instance Variables
  //--------------------------------------------------------------------------

  /**
   * Flag to validate an XML document against its schema.
   *
   */
  private boolean validate = true;

  /**
   * Scenario parser.
   *
   */
  private ScenarioParser scenarioParser;

  //--------------------------------------------------------------------------
  // Public Datatypes
  //--------------------------------------------------------------------------

  /**
   * The results of parsing a campaign XML document.
   *
   */
  public static final class Results {

    //--------------------------------------------------------------------------
    // Public Variables
    //--------------------------------------------------------------------------

    /*
     * The base URI. This must be set at the beginning of parsing and
     * will be used as the starting prefix for all scenario ids.
     */
    public String uri;

    /**
     * The campaign.
     *
     */
    public CampaignImpl campaign;

    /**
     * The list of scenarios.
     *
     */
    public List<Scenario> scenarios;

    /**
     * The rulesets collected from the embedded scenarios.
     *
     */
    public Map<String, String> rulesets;

  } // end of final class Results

  //--------------------------------------------------------------------------
  // Constructors
  //--------------------------------------------------------------------------

  /**
   * Constructs a campaign parser.
   *
   * @param validate True to enable schema validation; false otherwise.
   */
  public CampaignParser(boolean validate) {
    this.validate = validate;
    // The scenario parser shares this parser's validation setting, so embedded scenarios are
    // validated the same way.
    this.scenarioParser = new ScenarioParser(validate);
  }

  //--------------------------------------------------------------------------
  // Accessors
  //--------------------------------------------------------------------------

  /**
   * Sets whether the parsed XML documents should be validated
   * against their schemas.
   *
   * @param validate Boolean value, true to turn validation on, false to turn
   *                 it off.
   */
  public void setValidate(boolean validate) {
    this.validate = validate;
    // This keeps the scenario parser's validation flag in step with this one.
    this.scenarioParser.setValidate(validate);
  }

  //--------------------------------------------------------------------------
  // Methods
  //--------------------------------------------------------------------------

  /**
   * Parses the specified string and returns the parsed campaign results.
   *
   * @param base String to use as the scenario id prefix.
   * @param xml An XML document in string form.
   * @return The results of parsing the input document.
   * @exception SAXException Parser error.
   * @exception IOException Reading error.
   * @exception IllegalArgumentException Invalid campaign document.
   */
  public Results parse(String base, String xml)
    throws SAXException, IOException, IllegalArgumentException {

    Reader in = new BufferedReader(new StringReader(xml));
    // The current time is used as the last-modified time of a document parsed from a string.
    Document doc = ScenarioHelper.parse(in, validate);
    return getCampaign(base, doc);

  } // end of parse(String, String)

  /**
   * Returns the specified campaign.
   *
   * @param base String to use as the scenario id prefix.
   * @param doc XML document to parse.
   * @param lastModified Time in milliseconds that this document was last modified.
   */
  public Results getCampaign(String base, Document doc, long lastModified)
    throws IllegalArgumentException {

    // find root element
    Element root = doc.getDocumentElement();
    // A document with no root element is rejected here before any tag checks.
    if (root == null) {
      throw new IllegalArgumentException("Empty root element");
    }
    return getCampaign(base, root, lastModified);

  } // end of getCampaign(String, Document, long)

  /**
   * Returns the campaign in the specified document.
   *
   * @param base String to use as the scenario id prefix.
   * @param doc XML document to parse.
   */
  public Results getCampaign(String base, Document doc)
    throws IllegalArgumentException {

    // delegate
    return getCampaign(base, doc, System.currentTimeMillis());

  } // end of getCampaign(String, Document)

  /**
   * Returns the specified element as a campaign.
   *
   * @param base String to use as the scenario id prefix.
   * @param root Campaign element.
   * @param lastModified last time in milliseconds that this document was modified
   */
  public Results getCampaign(String base, Element root, long lastModified)
    throws IllegalArgumentException {

    // catch DOMExceptions
    try {

      // check element tag name
      if ( ! "campaign".equals(ScenarioHelper.getTagName(root))) {
        throw new IllegalArgumentException("Unknown root tag name <"+root.getTagName()+"> .. expected <campaign>");
      }

      // check version, get active and shutdown flags
      ScenarioHelper.checkAttribute(root, "version", "1.0", "1.1");
      // Boolean.valueOf yields true only for "true", ignoring case. Any other value, including
      // null, gives false.
      boolean activeFlag = Boolean.valueOf(ScenarioHelper.checkAttribute(root, "active", "true", "false")).booleanValue();
      boolean shutdownFlag = Boolean.valueOf(ScenarioHelper.checkAttribute(root, "shutdown", "true", "false")).booleanValue();
      String id = null;
      // A campaign without a readable id is still built, with a null id. Any exception from the
      // lookup is swallowed here.
      try {
        id = ScenarioHelper.getAttribute(root, "id");
      }
      catch (Exception ex) {
        // ignore missing id
      }

      // campaign data
      Results results = new Results();
      // The base must be stored before the children are handled, because embedded scenario ids are
      // built from it.
      results.uri = base;
      results.campaign =
        new CampaignImpl(id, null, activeFlag, shutdownFlag, lastModified);

      // children
      NodeList kids = root.getChildNodes();
      int kidsLength = kids.getLength();
      Node node = null;
      Element kid = null;
      for (int i = 0; i < kidsLength; i++) {
        node = kids.item(i);

        // skip comments
        if (node.getNodeType() == Node.COMMENT_NODE) {
          continue;
        }

        // check nodes
        if (node.getNodeType() != Node.ELEMENT_NODE) {
          if (debug.ON) {
            debug.out("campaign("+id+"): Ignoring node=", node);
          }
          continue;
        }

        // handle child
        kid = (Element)node;
        // Unknown or duplicate children are ignored rather than treated as errors.
        if (!handleCampaignChild(results, kid)) {
          if (debug.ON) {
            debug.out("campaign("+id+"): Ignoring campaign child=", kid);
          }
          continue;
        }

      } // for each child

      // done
      if (results.campaign.getSponsor() == null) {
        results.campaign.setSponsor("");
      }
      return results;
    }

    // encapsulate DOM errors
    catch (DOMException ex) {
      // DOM errors are turned into the one exception type this method declares. Only the message
      // is carried over.
      throw new IllegalArgumentException(ex.getMessage());
    }

  } // end of getCampaign(String, Element, long)

  /**
   * Returns the campaign in the specified element.
   *
   * @param base String to use as the scenario id prefix.
   * @param root Element to parse.
   */
  public Results getCampaign(String base, Element root)
    throws IllegalArgumentException {

    // delegate
    return getCampaign(base, root, System.currentTimeMillis());

  } // end of getCampaign(String, Element)

  /**
   * Handles every campaign child.
   *
   * @return True if the element was successfully parsed; false otherwise.
   */
  protected boolean handleCampaignChild(Results results, Element kid)
    throws IllegalArgumentException {

    // get name
    String tagName = ScenarioHelper.getTagName(kid);

    // name
    if ("name".equals(tagName)) {
      // The first <name> wins. A repeat returns false, so the caller logs it and skips it instead
      // of failing. <sponsor>, <description>, <value-proposition> and <goal-description> follow
      // the same rule.
      if (results.campaign.getName() != null) {
        if (debug.ON) {
          debug.out("campaign("+results.campaign.getUniqueId()+"): Already found <name>");
        }
        return false;
      }
      results.campaign.setName(ScenarioHelper.getCharacterData(kid));
      return true;
    }

  // sponsor
  if ("sponsor".equals(tagName)) {
    if (results.campaign.getSponsor() != null) {
      if (debug.ON) {
        debug.out("campaign("+results.campaign.getUniqueId()+"): Already found <sponsor>");
      }
      return false;
    }
    results.campaign.setSponsor(ScenarioHelper.getCharacterData(kid));
    return true;
  }

    // description
    if ("description".equals(tagName)) {
      if (results.campaign.getDescription() != null) {
        if (debug.ON) {
          debug.out("campaign("+results.campaign.getUniqueId()+"): Already found <description>");
        }
        return false;
      }
      results.campaign.setDescription(ScenarioHelper.getCharacterData(kid));
      return true;
    }

    // value proposition
    if ("value-proposition".equals(tagName)) {
      if (results.campaign.getValueProposition() != null) {
        if (debug.ON) {
          debug.out("campaign("+results.campaign.getUniqueId()+"): Already found <value-proposition>");
        }
        return false;
      }
      results.campaign.setValueProposition(ScenarioHelper.getCharacterData(kid));
      return true;
    }

    // goal description
    if ("goal-description".equals(tagName)) {
      if (results.campaign.getGoalDescription() != null) {
        if (debug.ON) {
          debug.out("campaign("+results.campaign.getUniqueId()+"): Already found <goal-description>");
        }
        return false;
      }
      results.campaign.setGoalDescription(ScenarioHelper.getCharacterData(kid));
      return true;
    }

    // goals
    if ("goals".equals(tagName)) {
      return handleGoals(results, kid);
    }

    // valid start and stop with timezone
    if ("valid-date-times".equals(tagName)) {
      return handleValidDateTimes(results, kid);
    }

    // scenario-link
    if ("scenario-link".equals(tagName)) {
      // get scenario-id from attribute
      String id = ScenarioHelper.getAttribute(kid, "scenario-id");
      // A linked id is stored as given, without the base prefix that embedded scenarios receive.
      results.campaign.addLinkedScenarioId(id);
      return true;
    }

    // scenario
    if ("scenario".equals(tagName)) {
      // get scenario id (URI)
      String scId = ScenarioHelper.getDataId(kid);
      // The data:id takes precedence, and the plain id attribute is used only when data:id is null
      // or empty. If both are missing or empty, the element is rejected below.
      if (scId == null || scId.length() <= 0) {
        scId = ScenarioHelper.getAttribute(kid, "id");
      }
      if (scId != null && scId.length() > 0) {
        // create scenario uri
        String scUri = results.uri+"/"+scId;
        // parse scenario
        ScenarioParser.Results scResults =
          scenarioParser.getScenario(scUri, kid);
        // set scenario id
        scResults.scenario.setUniqueId(scUri);
        // add scenario to list of scenarios
        if (results.scenarios == null) {
          // The scenarios list and rulesets map are created only on first use. Callers get null,
          // not an empty collection, when the campaign embeds no scenarios or no rulesets.
          results.scenarios = new LinkedList<>();
        }
        results.scenarios.add(scResults.scenario);
        // make sure we don't lose rulesets
        if (scResults.rulesets != null) {
          if (results.rulesets == null) {
            results.rulesets = new HashMap<>();
          }
          results.rulesets.putAll(scResults.rulesets);
          // Once copied into the campaign results, the scenario's own ruleset map is emptied, so
          // each ruleset is held in one place only. A ruleset name already collected from an
          // earlier scenario is overwritten by the later one, since HashMap.putAll replaces
          // existing keys.
          scResults.rulesets.clear();
        }
        // add scenario link to the campaign
        results.campaign.addLinkedScenarioId(scUri);
        return true;
      }
      throw new IllegalArgumentException("<scenario> does not have a data:id or id");
    }

    // data-link
    if ("data-link".equals(tagName)) {
      // get data link
      DataLink link = DataLink.getDataLink(kid);
      // check that link is for a scenario
      if (!link.schemaURI.startsWith("http://www.bea.com/servers/campaign/xsd/scenario/")) {
        throw new IllegalArgumentException("<"+kid.getTagName()+"> has non-scenario namepace (got '"+link.schemaURI+"')");
      }
      // add scenario link to the campaign
      results.campaign.addLinkedScenarioId(link.instanceURI);
      return true;
    }

    // didn't handle
    return false;

  } // end of handleCampaignChild(Results, Element):boolean

  /**
   * Parse the valid-date-times start and stop.
   *
   * @param results The parse results holding the campaign.
   * @param element The valid-date-times node.
   * @return true if the dates were handled; false if a start or stop
   *         date was already set.
   * @exception IllegalArgumentException if there is a parsing error.
   */
  protected boolean handleValidDateTimes(Results results, Element element)
    throws IllegalArgumentException {

    // A second <valid-date-times> is ignored if the first one set either date. A first one holding
    // neither child sets nothing and returns true, so a later element is still read.
    if (results.campaign.getStartDate() != null ||
        results.campaign.getStopDate() != null) {
      return false;
    }
    NodeList kids = element.getChildNodes();
    int kidsLength = kids.getLength();
    Timestamp startDate = null;
    Timestamp stopDate = null;
    Node node = null;
    Element kid = null;
    for (int i = 0; i < kidsLength; i++) {
      node = kids.item(i);
      if (node.getNodeType() == Node.ELEMENT_NODE) {
        kid = (Element)node;
        if ("start-date-time".equals(ScenarioHelper.getTagName(kid))) {
          // When the same child tag appears more than once, the last one wins. A missing child
          // leaves that date unset rather than cleared.
          startDate = ScenarioHelper.getISO8601Date(kid);
        }
        else if ("stop-date-time".equals(ScenarioHelper.getTagName(kid))) {
          stopDate = ScenarioHelper.getISO8601Date(kid);
        }
      }
    }
    if (startDate != null) results.campaign.setStartDate(startDate);
    if (stopDate != null) results.campaign.setStopDate(stopDate);
    return true;

  } // end of handleValidDateTimes(Results, Element)

  /**
   * Parse the goals for the campaign.
   *
   * @param results The parse results holding the campaign.
   * @param element The goals node.
   * @return always return true.
   */
  protected boolean handleGoals(Results results, Element element) {

    // Each <goals> element resets the logic and appends its goals. With several <goals> elements,
    // the last logic applies to the goals from all of them.
    results.campaign.setGoalLogic(ScenarioHelper.checkAttribute(element, "logic", "and", "or"));
    NodeList kids = element.getChildNodes();
    int kidsLength = kids.getLength();
    Node node = null;
    Element kid = null;
    Goal goal = null;
    for (int i=0; i < kidsLength; i++) {
      node = kids.item(i);
      if (node.getNodeType() == Node.ELEMENT_NODE) {
        kid = (Element)node;
        goal = GoalFactory.createGoal(kid);
        // Children for which GoalFactory returns no goal are dropped silently.
        if (goal != null) {
          results.campaign.addGoal(goal);
        }
      }
    }
    return true;

  } // end of handleGoals(Results, Element)

  //--------------------------------------------------------------------------
  // Main
  //--------------------------------------------------------------------------

  /**
   * Main program entry point for testing.
   *
   * @param args The command line arguments.
   * @exception IOException Error reading or writing file.
   * @exception SAXException Error parsing file.
   */
  public static void main(String args[])
    throws Exception {

    // The first argument serves as both the file path and the scenario id prefix.
    Document document = ScenarioHelper.parse(new InputSource(new FileInputStream(args[0])));
    CampaignParser parser = new CampaignParser(true); // validate
    Campaign campaign = parser.getCampaign(args[0], document).campaign;
    System.out.println("Name=("+campaign.getName()+")");
    System.out.println("IsActive=("+campaign.getActiveFlag()+")");
    System.out.println("IsShutdown=("+campaign.isShutdown()+")");
    System.out.println("Sponsor=("+campaign.getSponsor()+")");
    System.out.println("Description=("+campaign.getDescription()+")");
    System.out.println("ValueProposition=("+campaign.getValueProposition()+")");
    System.out.println("GoalDescription=("+campaign.getGoalDescription()+")");
    System.out.println("StartDate=("+campaign.getStartDate()+")");
    System.out.println("StopDate=("+campaign.getStopDate()+")");
    System.out.println("ScenarioIds:");
    Iterator i = campaign.getLinkedScenarioIds().iterator();
    while (i.hasNext()) {
      System.out.println("  "+i.next());
    }
    // Goal logic 0 is printed as AND and any other value as OR.
    System.out.println("Goals ("+(campaign.getGoalLogic() == 0 ? "AND" : "OR")+"):");
    i = campaign.getGoals().iterator();
    while (i.hasNext()) {
      System.out.println("  "+i.next());
    }

  } // end of main(String[])

}
