package com.bea.p13n.entitlements.accessdecision.internal;

import com.bea.p13n.entitlements.common.Capability;
import com.bea.p13n.entitlements.common.DOMHelper;
import com.bea.p13n.entitlements.common.EntitlementDefinition;
import com.bea.p13n.entitlements.common.EntitlementsException;
import com.bea.p13n.entitlements.common.Role;
import com.bea.p13n.util.debug.Debug;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import weblogic.apache.xerces.jaxp.DocumentBuilderFactoryImpl;

/**
 * This class enables the access decision service to manipulate access decision rules.
 */
public class AccessDecisionRuleManipulator {
  private static final Debug DEBUG = Debug.getInstance(AccessDecisionRuleManipulator.class);
  
  /**
   * Builds one EntitlementDefinition per cr:rule in document order. It keeps only those whose
   * resource name equals newResourceName, compared case-sensitively. An empty list means no rule
   * matched.
   */
  protected static List parseXMLForResName(Document newDocument, String newResourceName) {
    String aVariableName = null;
    String aValue = null;
    ArrayList cl = null;
    EntitlementDefinition ed = null;
    Capability c = null;
    ArrayList al = new ArrayList();
    Hashtable resNameHash = new Hashtable();

    //construct list
    NodeList rules = newDocument.getElementsByTagName("cr:rule");
    // Each rule starts with a fresh definition and capability list, so capabilities never carry
    // over from one rule's definition to the next.
    for (int i=0; i<rules.getLength(); i++) {
      ed = new EntitlementDefinition();
      cl = new ArrayList();
      //Loop through the rules
      Node aRule = rules.item(i);
      ArrayList conditions = DOMHelper.findChildNode(aRule, "cr:conditions", true);
      ListIterator conditionsIt = conditions.listIterator();
      //perform a loop to route to the appropriate entitlement definition object
      //based on resource
      while (conditionsIt.hasNext()) {
	Node aCondition = (Node)conditionsIt.next();
	//construct the entitlement definition
	ArrayList operandList = DOMHelper.findChildNode(aCondition, "equal-to", true);
	ListIterator operandListIt = operandList.listIterator();
	// Reads each equal-to test written by ADRuleAssembler: the type-alias names the variable and
	// wlcs:string holds the literal. Variable names match ignoring case, so Role and ROLE both set
	// the role.
	while (operandListIt.hasNext()) {
	  Node operand = (Node)operandListIt.next();
	  ArrayList aVariableList = DOMHelper.findChildNode(operand, "type-alias", true);
	  if (!aVariableList.isEmpty()) {
	    Node aVariable = (Node)aVariableList.get(0);
	    aVariableName = DOMHelper.getNodeValue(aVariable);
	  }
	  ArrayList aValueList = DOMHelper.findChildNode(operand, "wlcs:string", true);
	  if (!aValueList.isEmpty()) {
	    Node aValueNode = (Node)aValueList.get(0);
	    aValue = DOMHelper.getNodeValue(aValueNode);
	  }
	  if (aVariableName.equalsIgnoreCase("role")) {
	    ed.setRole(new Role(aValue));
	  }
	  if (aVariableName.equalsIgnoreCase("resource")) {
	    ed.setResourceName(aValue);
	  }
	}
	//construct the capabilities object
	ArrayList capabilties = DOMHelper.findChildNode(aRule, "wlcs:add-capability-object", true);
	// Capabilities are looked up from the rule node rather than the condition, because they sit
	// under cr:actions beside cr:conditions.
	ListIterator capabilitiesIt = capabilties.listIterator();
	while (capabilitiesIt.hasNext()) {
	  // A capability without a wlcs:name or wlcs:value child leaves that field unset instead of
	  // failing.
	  c = new Capability();
	  Node aCapability = (Node)capabilitiesIt.next();
	  ArrayList capabilityNames = DOMHelper.findChildNode(aCapability, "wlcs:name", false);
	  if (!capabilityNames.isEmpty()) {
	    Node capabilityName = (Node)capabilityNames.get(0);
	    c.setName(DOMHelper.getNodeValue(capabilityName));
	  }
	  ArrayList capabilityValues = DOMHelper.findChildNode(aCapability, "wlcs:value", false);
	  if (!capabilityValues.isEmpty()) {
	    Node capabilityValue = (Node)capabilityValues.get(0);
	    c.setValue(DOMHelper.getNodeValue(capabilityValue));
	  }
	  //add to the entitlement definition object
	  cl.add(c);
	}
	ed.setCapabilites(cl);
      }
      // add to array list only if the resource name passed in equals to
      // the resource name in the current ed object
      if (ed.getResourceName().equals(newResourceName) ) {
	al.add(ed);
      }
    }
    return al;	
  }

  /**
   * Returns each resource name mapped to a Hashtable of Role to definition. Rules that repeat a
   * resource and role pair collapse to one entry, the last in document order, since Hashtable.put
   * replaces. This depends on Role's equals and hashCode.
   */
  protected static Hashtable parseXMLIndexedByResName(Document newDocument)
  {
    String aVariableName = null;
    String aValue = null;
    EntitlementDefinition ed = null;
    Capability c = null;
    ArrayList cl = null;
    Hashtable resNameHash = new Hashtable();

    //construct hash table
    NodeList rules = newDocument.getElementsByTagName("cr:rule");
    for (int i=0; i<rules.getLength(); i++) {
      ed = new EntitlementDefinition();
      cl = new ArrayList();     
      //Loop through the rules
      Node aRule = rules.item(i);
      ArrayList conditions = DOMHelper.findChildNode(aRule, "cr:conditions", true);
      ListIterator conditionsIt = conditions.listIterator();
      //perform a loop to route to the appropriate entitlement definition object
      //based on resource
      while (conditionsIt.hasNext()) {
        Node aCondition = (Node)conditionsIt.next();
        //construct the entitlement definition
        ArrayList operandList = DOMHelper.findChildNode(aCondition, "equal-to", true);
        ListIterator operandListIt = operandList.listIterator();
        while (operandListIt.hasNext()) {
          Node operand = (Node)operandListIt.next();
          ArrayList aVariableList = DOMHelper.findChildNode(operand, "type-alias", true);
          if (!aVariableList.isEmpty()) {
            Node aVariable = (Node)aVariableList.get(0);
            aVariableName = DOMHelper.getNodeValue(aVariable);
          }
          ArrayList aValueList = DOMHelper.findChildNode(operand, "wlcs:string", true);
          if (!aValueList.isEmpty()) {
            Node aValueNode = (Node)aValueList.get(0);
            aValue = DOMHelper.getNodeValue(aValueNode);
          }
          if (aVariableName.equalsIgnoreCase("role")) {
            ed.setRole(new Role(aValue));
          }
          if (aVariableName.equalsIgnoreCase("resource")) {
            ed.setResourceName(aValue);
          }
        }
        //construct the capabilities object
        ArrayList capabilties = DOMHelper.findChildNode(aRule, "wlcs:add-capability-object", true);
        ListIterator capabilitiesIt = capabilties.listIterator();
        while (capabilitiesIt.hasNext()) {
          c = new Capability();
          Node aCapability = (Node)capabilitiesIt.next();
          ArrayList capabilityNames = DOMHelper.findChildNode(aCapability, "wlcs:name", false);
          if (!capabilityNames.isEmpty()) {
            Node capabilityName = (Node)capabilityNames.get(0);
            c.setName(DOMHelper.getNodeValue(capabilityName));
          }
          ArrayList capabilityValues = DOMHelper.findChildNode(aCapability, "wlcs:value", false);
          if (!capabilityValues.isEmpty()) {
            Node capabilityValue = (Node)capabilityValues.get(0);
            c.setValue(DOMHelper.getNodeValue(capabilityValue));
          }
          //add to the entitlement definition object
          cl.add(c);
        }
        ed.setCapabilites(cl);
      }
      //add to hash table. First we need to check if the bucket exists
      if (resNameHash.get(ed.getResourceName()) == null) {
        // The first rule for a resource creates its inner table; later rules for that resource add
        // to it.
        Hashtable temp = new Hashtable();
        temp.put(ed.getRole(), ed);
        resNameHash.put(ed.getResourceName(), temp);
      } else {
        ((Hashtable)resNameHash.get(ed.getResourceName())).put(ed.getRole(), ed);
      }
    }
    return resNameHash;	
  }

  /**
   * Definitions that are equal under EntitlementDefinition.equals collapse into one, and document
   * order is not kept.
   */
  protected static Set parseXMLIntoSet(Document newDocument)
  {
    String aVariableName = null;
    String aValue = null;
    EntitlementDefinition ed = null;
    Capability c = null;
    ArrayList cl = null;
    Set set = new HashSet();
    //construct set
    NodeList rules = newDocument.getElementsByTagName("cr:rule");
    for (int i=0; i<rules.getLength(); i++) {
      ed = new EntitlementDefinition();
      cl = new ArrayList();     
      //Loop through the rules
      Node aRule = rules.item(i);
      ArrayList conditions = DOMHelper.findChildNode(aRule, "cr:conditions", true);
      ListIterator conditionsIt = conditions.listIterator();
      //perform a loop to route to the appropriate entitlement definition object
      //based on resource
      while (conditionsIt.hasNext()) {
        Node aCondition = (Node)conditionsIt.next();
        //construct the entitlement definition
        ArrayList operandList = DOMHelper.findChildNode(aCondition, "equal-to", true);
        ListIterator operandListIt = operandList.listIterator();
        while (operandListIt.hasNext()) {
          Node operand = (Node)operandListIt.next();
          ArrayList aVariableList = DOMHelper.findChildNode(operand, "type-alias", true);
          if (!aVariableList.isEmpty()) {
            Node aVariable = (Node)aVariableList.get(0);
            aVariableName = DOMHelper.getNodeValue(aVariable);
          }
          ArrayList aValueList = DOMHelper.findChildNode(operand, "wlcs:string", true);
          if (!aValueList.isEmpty()) {
            Node aValueNode = (Node)aValueList.get(0);
            aValue = DOMHelper.getNodeValue(aValueNode);
          }
          if (aVariableName.equalsIgnoreCase("role")) {
            ed.setRole(new Role(aValue));
          }
          if (aVariableName.equalsIgnoreCase("resource")) {
            ed.setResourceName(aValue);
          }
        }
        //construct the capabilities object
        ArrayList capabilties = DOMHelper.findChildNode(aRule, "wlcs:add-capability-object", true);
        ListIterator capabilitiesIt = capabilties.listIterator();
        while (capabilitiesIt.hasNext()) {
          c = new Capability();
          Node aCapability = (Node)capabilitiesIt.next();
          ArrayList capabilityNames = DOMHelper.findChildNode(aCapability, "wlcs:name", false);
          if (!capabilityNames.isEmpty()) {
            Node capabilityName = (Node)capabilityNames.get(0);
            c.setName(DOMHelper.getNodeValue(capabilityName));
          }
          ArrayList capabilityValues = DOMHelper.findChildNode(aCapability, "wlcs:value", false);
          if (!capabilityValues.isEmpty()) {
            Node capabilityValue = (Node)capabilityValues.get(0);
            c.setValue(DOMHelper.getNodeValue(capabilityValue));
          }
          //add to the entitlement definition object
          cl.add(c);
        }
        ed.setCapabilites(cl);
      }
      //add to set.
      set.add(ed);
    }
    return set;	
  }

  /**
   * Output depends on ADRuleAssembler's static header state: the bundle header once any
   * ADRuleAssembler has been constructed, otherwise the built-in one.
   */
  protected static String generateXML(List eds) {
    return ADRuleAssembler.assemble(eds);	
  }
  
  /**
   * This static method gets an entitlement definition object.
   * @param newInputStream the input stream that contains the access decision rules for
   *                       a target domain object
   * @param newResourceName the name of the resource from which to find all entitlement definitions
   *                        for the access decision rules
   * @return List the entitlement definitions for this resource.
   * @throws EntitlementsException if there was any underlying error in retrieving the entitlement definition
   *                               object
   */
  public static List getEntitlementDefinition(InputStream newInputStream, String newResourceName) throws EntitlementsException {
    List eds = null;

    // A new factory and builder per call keeps concurrent calls from sharing one DocumentBuilder,
    // which is not required to be thread-safe.
    try {
      //now use XML parsing rules to parse out an entitlement definition 
      DocumentBuilderFactory dbf = new DocumentBuilderFactoryImpl();
      // Parsing does not validate against a DTD or schema, so any well-formed document is
      // accepted.
      dbf.setValidating(false);
      //do not resolve external entities
      dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
      dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      DocumentBuilder db = dbf.newDocumentBuilder();
      Document document = db.parse(newInputStream); 
      eds = parseXMLForResName(document, newResourceName);  
    } catch (IOException ioe) {
      if (DEBUG.ON) {
        DEBUG.out("AccessDecisionRuleManipulator::getEntitlementDefinition()"+ioe.getMessage());
      }
      // All three parse failures become an EntitlementsException built from the underlying
      // message. Debug output is written only when DEBUG.ON, but the exception is thrown either
      // way.
      throw new EntitlementsException("AccessDecisionRuleManipulator::"+ioe.getMessage());
    } catch (ParserConfigurationException pce) {
      if (DEBUG.ON) {
        DEBUG.out("AccessDecisionRuleManipulator::getEntitlementDefinition()"+pce.getMessage());
      }
      throw new EntitlementsException("AccessDecisionRuleManipulator::"+pce.getMessage());
    } catch (SAXException se) {
      if (DEBUG.ON) {
        DEBUG.out("AccessDecisionRuleManipulator::getEntitlementDefinition()"+se.getMessage());
      }
      throw new EntitlementsException("AccessDecisionRuleManipulator::"+se.getMessage());
    } 
    return eds;
  }

  /**
   * This static method removes a list of entitlement definition objects.
   * @param newInputStream the input stream that contains the access decision rules for
   *                       a target domain object
   * @param eds the eds to remove from the newInputStream document
   * @return String the new access decision document without the eds, or null if no rules remain
   * @throws EntitlementsException if there was any underlying error in retrieving the entitlement definition
   *                               object
   */
  public static String removeEntitlementDefinition(InputStream newInputStream, List eds) throws EntitlementsException
  {
    String result = null;

    try {
      DocumentBuilderFactory dbf = new DocumentBuilderFactoryImpl();
      dbf.setValidating(false);
      //do not resolve external entities
      dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
      dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      DocumentBuilder db = dbf.newDocumentBuilder(); 
      Document document = db.parse(newInputStream);
      // Removal matches by EntitlementDefinition equals and hashCode against the parsed rules.
      // Definitions in eds that are not present are ignored.
      Set s = parseXMLIntoSet(document);
      Iterator it = eds.iterator();
      while (it.hasNext()) {
        s.remove((EntitlementDefinition)it.next());
      }
      // When nothing remains, null is returned instead of an empty rule-set, as the method
      // contract states.
      if ( s == null || s.size() < 1 ) {
        return null;
      } 
      // Rule order in the output follows HashSet iteration, not the input document.
      result = generateXML(new ArrayList(s));  
    } catch (IOException ioe) {
      if (DEBUG.ON) {
        DEBUG.out("AccessDecisionRuleManipulator::removeEntitlementDefinition()"+ioe.getMessage());
      }
      throw new EntitlementsException("AccessDecisionRuleManipulator::"+ioe.getMessage());
    } catch (ParserConfigurationException pce) {
      if (DEBUG.ON) {
        DEBUG.out("AccessDecisionRuleManipulator::removeEntitlementDefinition()"+pce.getMessage());
      }
      throw new EntitlementsException("AccessDecisionRuleManipulator::"+pce.getMessage());
    } catch (SAXException se) {
      if (DEBUG.ON) {
        DEBUG.out("AccessDecisionRuleManipulator::removeEntitlementDefinition()"+se.getMessage());
      }
      throw new EntitlementsException("AccessDecisionRuleManipulator::"+se.getMessage());
    } 
    return result;
  }
  
  /**
   * This static method takes an inputstream which is the current access decision rule 
   * document, and adds a list of new entitlement definition objects into the current
   * document. If newInputStream is null, the method will construct a document with
   * just the entitlement definitions passed in.
   * @return String the xml resulting document
   */
  public static String setEntitlementDefinition(InputStream newInputStream, List eds) throws EntitlementsException
  {
    // Without an existing document the definitions are written as given, so duplicates in eds are
    // not merged on this path.
    if ( newInputStream == null ) {
      return generateXML(eds);
    }

    String result = null;

    try {
      DocumentBuilderFactory dbf = new DocumentBuilderFactoryImpl();
      dbf.setValidating(false);
      //do not resolve external entities
      dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
      dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      DocumentBuilder db = dbf.newDocumentBuilder(); 
      Document document = db.parse(newInputStream); 
      Hashtable h = parseXMLIndexedByResName(document);      
      Hashtable rolehash = null;     
      Iterator it = eds.iterator();
      while (it.hasNext()) {
        EntitlementDefinition ed = (EntitlementDefinition)it.next();
        String rn = ed.getResourceName();
        Role r = ed.getRole();
        if ( h.get(rn) == null ) {
          rolehash = new Hashtable();
        } else {
          rolehash = (Hashtable)h.get(rn);
        }
        // Works as an upsert keyed by resource and role. A new definition replaces any existing
        // one with the same pair, and other rules stay as they were.
        rolehash.put(r,ed);
        // Putting an existing inner table back is harmless. The put is needed when the table was
        // just created.
        h.put(rn,rolehash);
      }
      // Flattening both Hashtables loses document order, so rules come out in hash enumeration
      // order.
      List l = new ArrayList();
      Enumeration eh = h.elements();
      while (eh.hasMoreElements()) {
        Object o = eh.nextElement();
        Enumeration e = ((Hashtable)o).elements();
        while (e.hasMoreElements()) {
          l.add(e.nextElement());
        }
      }
      result = generateXML(l);
    } catch (IOException ioe) {
      if (DEBUG.ON) {
        DEBUG.out("AccessDecisionRuleManipulator::setEntitlementDefinition()"+ioe.getMessage());
      }
      throw new EntitlementsException("AccessDecisionRuleManipulator::"+ioe.getMessage());
    } catch (ParserConfigurationException pce) {
      if (DEBUG.ON) {
        DEBUG.out("AccessDecisionRuleManipulator::setEntitlementDefinition()"+pce.getMessage());
      }
      throw new EntitlementsException("AccessDecisionRuleManipulator::"+pce.getMessage());
    } catch (SAXException se) {
      if (DEBUG.ON) {
        DEBUG.out("AccessDecisionRuleManipulator::setEntitlementDefinition()"+se.getMessage());
      }
      throw new EntitlementsException("AccessDecisionRuleManipulator::"+se.getMessage());
    } 
    return result;
  }

}
