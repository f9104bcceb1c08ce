/*
 * Turns a list of entitlement definitions into one XML rule-set document, with one rule per
 * definition. Each rule has a multi-and condition: the resource must equal the definition's
 * resource name and the role must equal its role name. Its action adds one capability object per
 * capability. The text is built by joining the fixed tag fragments below around XML-escaped
 * values. The header is a static shared by the constructor and the static assemble: it comes from
 * the resource bundle once any instance has been constructed, and from the built-in HEADER
 * constant before that.
 */
package com.bea.p13n.entitlements.accessdecision.internal;

import org.apache.commons.lang.StringEscapeUtils;
import com.bea.p13n.entitlements.common.Capability;
import com.bea.p13n.entitlements.common.EntitlementDefinition;

import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

/**
 *  This class constructs a set of CQRules from the entitlement definition.
 *
 */
public class ADRuleAssembler {

  //Constants for the entitlement definition
  private static final String MY_PROP_FILE = "entitlements-ad-rules";
  /**
   * Holds the header read from the bundle key "ad.header". It stays null until the first
   * constructor call, and while it is null assemble uses HEADER instead.
   */
  private static String header_ = null;
  /**
   * Opens the rule-set root element, which FOOTER closes; the generated rules go between the two.
   */
  private static final String HEADER =
    "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
    "<cr:rule-set\n" +
    "xmlns=\"http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1\"\n" +
    "xmlns:ss=\"http://www.bea.com/servers/p13n/xsd/expression/schema-support/2.1.1\"\n" +
    "xmlns:cl=\"http://www.bea.com/servers/p13n/xsd/expression/collection/1.0.1\"\n" +
    "xmlns:mt=\"http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1\"\n" +
    "xmlns:st=\"http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1\"\n" +
    "xmlns:cr=\"http://www.bea.com/servers/p13n/xsd/rules/core/2.1.1\"\n" +
    "xmlns:wlcs=\"http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1\"\n" +
    "xmlns:cq=\"http://www.bea.com/servers/p13n/xsd/content/query/1.1.1\"\n" +
    "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"\n" + 
    "xsi:schemaLocation=\"http://www.bea.com/servers/p13n/xsd/rules/core/2.1.1 rules-core-2_1_1.xsd\n" +
    "http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1 rules-extensions-2_1_1.xsd\">\n";
  private static final String RULE_BEGIN = "    <cr:rule>\n";
  private static final String RULE_NAME_BEGIN = "    <cr:name>";
  private static final String RULE_NAME_END = "</cr:name>\n";
  private static final String RULE_DESC_BEGIN = "    <cr:description>Access decision rule for ";
  private static final String RULE_DESC_END = " resource</cr:description>\n";
  private static final String CONDITION_BEGIN =
    "    <cr:conditions>\n" + 
    "            <multi-and>\n";
  /**
   * The resource and role conditions must keep this shape. AccessDecisionRuleManipulator reads
   * each equal-to's type-alias text ("resource" or "role") and its wlcs:string text to rebuild a
   * definition, so renaming these tags breaks that round trip.
   */
  private static final String RESOURCE_BEGIN =
    "                <equal-to>\n" +
    "                    <variable><type-alias>resource</type-alias>\n" +
    "                    </variable>\n" +
    "                    <wlcs:literal>\n" +
    "                        <wlcs:string>";
  private static final String RESOURCE_END =
    "</wlcs:string>\n" +
    "                    </wlcs:literal>\n" +
    "                </equal-to>\n";
  private static final String ROLE_BEGIN =
    "                <equal-to>\n" + 
    "                    <wlcs:get-role>\n" +
    "                    <variable><type-alias>role</type-alias>\n" +
    "                    </variable>\n" +
    "                    </wlcs:get-role>\n" +
    "                    <wlcs:literal>\n" +
    "                        <wlcs:string>";
  private static final String ROLE_END =
    "</wlcs:string>\n" +
    "                    </wlcs:literal>\n" +
    "                </equal-to>\n";
  private static final String CONDITION_END =
    "            </multi-and>\n" +
    "    </cr:conditions>\n";
  private static final String ACTION_BEGIN = "    <cr:actions>\n";
  private static final String CAPABILITY_BEGIN = "            <wlcs:add-capability-object>\n";
  private static final String CAPABILITY_NAME_BEGIN = "               <wlcs:name>";
  private static final String CAPABILITY_NAME_END = "</wlcs:name>\n";
  private static final String CAPABILITY_VALUE_BEGIN = "               <wlcs:value>";
  private static final String CAPABILITY_VALUE_END = "</wlcs:value>\n";
  private static final String CAPABILITY_END = "            </wlcs:add-capability-object>\n";
  private static final String ACTION_END = "    </cr:actions>\n";
  private static final String RULE_END = "    </cr:rule>\n";
  private static final String FOOTER = "</cr:rule-set>\n";

  /**
   * Loads the rule-set header from the properties file if it has not been loaded yet.
   */
  public ADRuleAssembler() {
       //Get the header value from properties file
       if (header_ == null) {
            // ResourceBundle throws MissingResourceException if the bundle or the key is missing,
            // so construction fails instead of leaving header_ null.
            ResourceBundle resourceBundle = ResourceBundle.getBundle(MY_PROP_FILE);
            header_ = resourceBundle.getString("ad.header");
        }
  }

  /**
   * This is a method to output the entitlement definitions to an xml format document.
   *
   * @param eds the entitlements definitions to transform into an xml document.
   */
  public static String assemble(List eds) {
    StringBuffer rules = new StringBuffer();
    StringBuffer result = new StringBuffer();
    StringBuffer header = null;

    // The header used depends on call order: the built-in constant applies until some
    // ADRuleAssembler has been constructed.
    if (header_ == null) {
         header = new StringBuffer(HEADER);
      } else {
         header = new StringBuffer(header_);
      }
    Iterator it = eds.iterator();
    while (it.hasNext()) {
      // Every list element must be an EntitlementDefinition, or the cast throws
      // ClassCastException.
      EntitlementDefinition ed = (EntitlementDefinition)it.next();
      List cl = ed.getCapabilities();
      // Capabilities are collected in their own buffer because they belong in the actions block,
      // which is written after the conditions. A definition with no capabilities gets an empty
      // actions block.
      StringBuffer csb = new StringBuffer();
      Iterator cit = cl.iterator();
      while ( cit.hasNext() ) {
        Capability c = (Capability)cit.next();
        csb.append(CAPABILITY_BEGIN)
           .append(CAPABILITY_NAME_BEGIN)
           .append(StringEscapeUtils.escapeXml(c.getName()))
           .append(CAPABILITY_NAME_END)
           .append(CAPABILITY_VALUE_BEGIN)
           .append(StringEscapeUtils.escapeXml(c.getValue()))
           .append(CAPABILITY_VALUE_END)
           .append(CAPABILITY_END);
      }
      // The rule name joins the role and the resource with a colon. For example, role "Admin" and
      // resource "doc" give "Admin:doc". The whole name is escaped, so resource "a&b" yields
      // "Admin:a&amp;b".
      rules.append(RULE_BEGIN)
           .append(RULE_NAME_BEGIN)
           .append(StringEscapeUtils.escapeXml(ed.getRole().getName() + ":" + ed.getResourceName()))
           .append(RULE_NAME_END)
           .append(RULE_DESC_BEGIN)
           .append(StringEscapeUtils.escapeXml(ed.getResourceName()))
           .append(RULE_DESC_END)
           .append(CONDITION_BEGIN)
           .append(RESOURCE_BEGIN)
           .append(StringEscapeUtils.escapeXml(ed.getResourceName()))
           .append(RESOURCE_END)
           .append(ROLE_BEGIN)
           .append(StringEscapeUtils.escapeXml(ed.getRole().getName()))
           .append(ROLE_END)
           .append(CONDITION_END)
           .append(ACTION_BEGIN)
           .append(csb.toString())
           .append(ACTION_END)
           .append(RULE_END);
    }
    // An empty list yields just the header followed by FOOTER, which is an empty rule set.
    return result.append(header).append(rules).append(FOOTER).toString();
  }


}
