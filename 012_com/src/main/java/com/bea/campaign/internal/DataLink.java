/*
 * Holds three strings (a schema URI, an instance id and an instance URI) and builds them from a
 * DOM element whose child elements carry each value as character data. The static parser reads
 * only the element's direct children, matching their tag names through ScenarioHelper. It rejects
 * an element that lacks any of the three values.
 */
package com.bea.campaign.internal;

import com.bea.campaign.ScenarioHelper;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
  * POJO used to represent the &lt;data-link&gt; tag
  *
  **/
public class DataLink {


  public static final String CAMPAIGN_NAMESPACE_BASE = "http://www.bea.com/servers/campaign/xsd/campaign/";
  public static final String SCENARIO_NAMESPACE_BASE = "http://www.bea.com/servers/campaign/xsd/scenario/";
  public static final String RULES_NAMESPACE_BASE = "http://www.bea.com/servers/p13n/xsd/rules/core/";

  public String schemaURI;
  public String instanceId;
  public String instanceURI;


  public DataLink(String schemaURI, String instanceId, String instanceURI) {
    this.schemaURI = schemaURI;
    this.instanceId = instanceId;
    this.instanceURI = instanceURI;
  }


  /**
   * All three fields start as null, which getDataLink relies on to detect a missing child tag.
   */
  public DataLink() {
    this(null, null, null);
  }


  /**
   * A repeated child tag overwrites the earlier value. Unknown tags and non-element nodes, such as
   * whitespace text, are skipped. The checks after the loop run in the order schema-uri,
   * instance-id, instance-uri, so only the first field still null is named in the exception
   * message.
   */
  public static DataLink getDataLink(Element dataLinkElement) throws IllegalArgumentException {

    NodeList kids = dataLinkElement.getChildNodes();
    int len = kids.getLength();
    Node node = null;
    Element kid = null;
    String tagName = null;
    DataLink dataLink = new DataLink();

    for (int i=0; i<len; i++) {

      node = kids.item(i);
      if (node.getNodeType() != Node.ELEMENT_NODE)
        continue;
      kid = (Element) node;

      tagName = ScenarioHelper.getTagName(kid);
      if ("schema-uri".equals(tagName)) {
        dataLink.schemaURI = ScenarioHelper.getCharacterData(kid);
      } else if ("instance-id".equals(tagName)) {
        dataLink.instanceId = ScenarioHelper.getCharacterData(kid);
      } else if ("instance-uri".equals(tagName)) {
        dataLink.instanceURI = ScenarioHelper.getCharacterData(kid);
      }

    }

    if (dataLink.schemaURI == null)
      throw new IllegalArgumentException("<" + dataLinkElement.getTagName() +
                        "> missing <schema-uri>");
    if (dataLink.instanceId == null)
      throw new IllegalArgumentException("<" + dataLinkElement.getTagName() +
                        "> missing <instance-id>");
    if (dataLink.instanceURI == null)
      throw new IllegalArgumentException("<" + dataLinkElement.getTagName() +
                        "> missing <instance-uri>");

    return dataLink;
  }


}
