/*
 * Reads a personalization rules XML string with a SAX parser and turns each rule reference it
 * finds into a strong dependency of one given node. The parser is its own content handler:
 * startElement sets a flag for the kind of reference being entered, characters appends text to the
 * matching field, and endElement builds a relationship once the reference closes. There are five
 * kinds: property, segment, event, placeholder and content property. The in* flags and text fields
 * are shared state between these three callbacks, so they only make sense during one reader.parse
 * call started by getDependencies.
 */
package com.bea.propagation.framework.rules.datasync;

import com.bea.propagation.framework.InventoryNodeRelationship;
import com.bea.propagation.framework.InventoryNodeRelationshipList;
import com.bea.propagation.framework.InventoryNodeTypeHelper;
import com.bea.propagation.framework.InventoryTaxonomy;
import com.bea.propagation.framework.logging.InventoryLogger;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class P13nRulesXmlParser extends DefaultHandler {

    /**
     * These are qualified element names compared against qName, so a match needs the document to
     * use these exact prefixes.
     */
    public static final String PROPERTY = "wlcs:get-property";  //e.g. Session::sessionProps:props/birthday
    public static final String PROPERTY_TYPE = "type-alias";
    public static final String PROPERTY_TYPE_USER = "user";     //used to determine the proper property set node to create
    public static final String PROPERTY_TYPE_SESSION = "session";
    public static final String PROPERTY_TYPE_REQUEST = "request";
    public static final String PROPERTY_SET = "wlcs:property-set";  //e.g. sessionProps
    public static final String PROPERTY_PROPNAME = "wlcs:name"; //e.g. props/birthday
    public static final String SEGMENT = "wlcs:get-classification";  //e.g. <wlcs:string>/repo/SAMPLES/p13n/classifications/sp/a/csv</wlcs:string>
    /**
     * SEGMENT_NAME and EVENT_NAME are the same element name; the inSegment and inEvent flags
     * decide which reference its text belongs to.
     */
    public static final String SEGMENT_NAME = "wlcs:string";    //e.g. /repo/SAMPLES/p13n/classifications/sp/a/csv
    public static final String EVENT = "wlcs:get-event-type";  //e.g. <wlcs:string>sportSearch</wlcs:string>
    public static final String EVENT_NAME = "wlcs:string";    //e.g. sportSearch
    public static final String PLACEHOLDER = "wlcs:placeholder";
    /**
     * A content property reference carries its data in attributes, not in text, so characters
     * never touches its fields.
     */
    public static final String CONTENTPROPERTY = "cq:contentPropertyComparison";  //e.g. <cq:contentPropertyComparison propertySet="/repo/SAMPLES/pagetype" />
    public static final String CONTENTPROPERTY_SET_ATTR = "propertySet";
    public static final String CONTENTPROPERTY_NAME_ATTR = "name";
    
    //resource it's a dependency for
    protected InventoryTaxonomy p13nServiceTaxonomy = new InventoryTaxonomy(InventoryNodeTypeHelper.getNameForType("P13N_SERVICE_NODE"));
    /**
     * The node whose dependencies are being found; it is written as the dependent side of every
     * relationship built here.
     */
    protected InventoryTaxonomy dependentTaxonomy = null;
    protected String dependentType = null;

    protected String xml = null;

    // the results of the parse operation -- a list of all the dependencies found
    protected InventoryNodeRelationshipList dependencyList = new InventoryNodeRelationshipList();

    // --------------------------------------------------------------------------------
    // predefined XML handler
    // --------------------------------------------------------------------------------
    protected String currentXmlNode = null;

    protected boolean inProperty = false;
    /**
     * These are reset to empty strings when a get-property starts, so that text can be appended
     * with +=.
     */
    protected String propertyType = null;   //user, request or session
    protected String propertySet = null;    //custom property set if type is not user or the filename if typed user
    protected String propertyName = null;

    protected boolean inSegment = false;
    protected boolean inSegmentName = false;
    protected String segmentName = null;

    protected boolean inEvent = false;
    protected boolean inEventName = false;
    protected String eventName = null;

    protected boolean inPlaceholder = false;
    protected String placeholderName = null;

    protected boolean inContentProperty = false;
    protected String contentPropertySet = null;
    protected String contentPropertyName = null;
    

    public P13nRulesXmlParser(InventoryTaxonomy dependentTaxonomy, String dependentType, String xml) {
        this.dependentTaxonomy = dependentTaxonomy;
        this.dependentType = dependentType;
        this.xml = xml;
    }

    /**
     * Parses the stored XML and returns the dependency list filled by the callbacks. Parsing is
     * not validating, and the input is encoded as UTF-8 bytes before it is read.
     */
    public InventoryNodeRelationshipList getDependencies() {
        // --------------------------------------------------------------------------------
        // parse it
        // --------------------------------------------------------------------------------

        try {
            // get a factory
            SAXParserFactory spf = SAXParserFactory.newInstance();

            // get a new instance of parser
            spf.setValidating(false);
            // do not resolve external entities or DTDs
            spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            // External entities and DTD loading are switched off, so the parse reads only the
            // given string. If the factory does not recognise a feature, setFeature throws and the
            // catch below leaves the list unchanged.
            spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            spf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            SAXParser sp = spf.newSAXParser();

            // parse the file -- register for events
            XMLReader reader = sp.getXMLReader();
            reader.setContentHandler(this);

            // parse the file
            ByteArrayInputStream in = new ByteArrayInputStream(xml.getBytes("UTF-8"));
            InputSource inSource = new InputSource(in);
            reader.parse(inSource);

        } catch (Exception e) {
            // Any exception, including a runtime one thrown from a handler callback, stops the
            // parse. The list keeps every relationship added before the failure and is still
            // returned.
            InventoryLogger.error("dataSyncFileRead", InventoryLogger.BUNDLE_NAME, e, new Object[]{dependentTaxonomy});
        }
        return dependencyList;
    }

    // --------------------------------------------------------------------------------
    // Predefined handlers
    // --------------------------------------------------------------------------------

    // called by the SAX parser as it processes a new start element
    public void startElement(String uri, String name, String qName, Attributes attrs) {
        // Each new get-property starts with empty type, set and name, so text from an earlier
        // reference is never carried over.
        if (PROPERTY.equals(qName)) {
            inProperty = true;
            propertyType = "";
            propertySet = "";
            propertyName = "";
        }
        else if(SEGMENT.equals(qName)) {
            inSegment = true;
        }
        else if(inSegment && SEGMENT_NAME.equals(qName)) {
            inSegmentName = true;
            segmentName = "";
        }
        else if(EVENT.equals(qName)) {
            inEvent = true;
        }
        else if(inEvent && EVENT_NAME.equals(qName)) {
            inEventName = true;
            eventName = "";
        }
        else if(PLACEHOLDER.equals(qName)) {
            inPlaceholder = true;
            placeholderName = "";
        }
        else if(CONTENTPROPERTY.equals(qName)) {
            inContentProperty = true;
            // getValue returns null when the attribute is absent.
            contentPropertySet = attrs.getValue(CONTENTPROPERTY_SET_ATTR);
            contentPropertyName = attrs.getValue(CONTENTPROPERTY_NAME_ATTR);
        }
        // Recorded for every element, including ones that are not recognised, so characters can
        // tell which child of a property is open.
        currentXmlNode = qName;
    }

    // called when character data is found in an XML document
    public void characters(char[] ch, int start, int length)
            throws SAXException {
        // SAX may deliver one text run in several calls, which is why every field is built with +=
        // and not assigned.
        String payload = new String(ch, start, length);
        // Branches are tried in order, so text inside an open property reference never reaches the
        // segment, event or placeholder fields.
        if (inProperty) {
            if (PROPERTY_TYPE.equals(currentXmlNode) || PROPERTY_TYPE_REQUEST.equals(payload)) {
                propertyType += payload;
            }
            else if (PROPERTY_SET.equals(currentXmlNode)) {
                propertySet += payload;
            }
            else if (PROPERTY_PROPNAME.equals(currentXmlNode)) {
                propertyName += payload;
            }
        } else if(inSegmentName) {
            segmentName += payload;
        } else if(inEventName) {
            eventName += payload;
        } else if(inPlaceholder) {
            placeholderName += payload;
        }
    }

    // called when an end element is encountered
    public void endElement(String uri, String name, String qName) {
        // A dependency is built only at the closing tag, once all of its text has been gathered.
        if (inProperty && PROPERTY.equals(qName)) {
            inProperty = false;
            buildPropertyDependency(propertyType, propertySet, propertyName);
        }
        else if (inSegment && SEGMENT_NAME.equals(qName)) {
            // The segment reference ends at its inner name element, not at the get-classification
            // end tag. Clearing inSegment here means a later wlcs:string outside a classification
            // is not read as a segment.
            inSegment = false;
            inSegmentName = false;
            buildSegmentDependency(segmentName);
        }
        else if (inEvent && EVENT_NAME.equals(qName)) {
            inEvent = false;
            inEventName = false;
            buildEventDependency(eventName);
        }
        else if (inPlaceholder && PLACEHOLDER.equals(qName)) {
            inPlaceholder = false;
            buildPlaceholderDependency(placeholderName);
        }
        else if (inContentProperty && CONTENTPROPERTY.equals(qName)) {
            inContentProperty = false;
            buildContentPropertyDependency(contentPropertySet, contentPropertyName);
        }
        // Cleared at every end tag, so whitespace between child elements of a property is not
        // added to its type, set or name.
        currentXmlNode = "";
    }


    /**
     * Builds a dependency on p13nServiceTaxonomy / service name / propset. A type of "session" or
     * "request" chooses that property set node; any other value, including an empty one, chooses
     * the user profile node. For example, type "session" and set "sessionProps" give a session
     * property set node named sessionProps.
     */
    protected void buildPropertyDependency(String type, String propset, String prop) {
        String nodeType = null;
        String serviceName = null;
        //determine whether the custom property set belongs to a user, session or request
        if (PROPERTY_TYPE_SESSION.equals(type)) {
            nodeType = "P13N_SESSIONPROPERTYSET_SERVICE_NODE";
            serviceName = InventoryNodeTypeHelper.getNameForType(nodeType);
        }
        else if (PROPERTY_TYPE_REQUEST.equals(type)) {
            nodeType = "P13N_REQUESTPROPERTYSET_SERVICE_NODE";
            serviceName = InventoryNodeTypeHelper.getNameForType(nodeType);
        }
        else {  //userprofile
            nodeType = "P13N_USERPROFILE_SERVICE_NODE";
            serviceName = InventoryNodeTypeHelper.getNameForType(nodeType);
        }
        InventoryTaxonomy serviceTax = new InventoryTaxonomy(p13nServiceTaxonomy, serviceName);
        InventoryTaxonomy dependency = new InventoryTaxonomy(serviceTax, propset);
        InventoryNodeRelationship relationship = buildRelationship(dependency, nodeType);
        dependencyList.add(relationship);
    }

    /**
     * For example, "/repo/a.seg" becomes the taxonomy p13n service / segment service / "/repo/a".
     * The path is kept; only the text after the last period is dropped.
     */
    protected void buildSegmentDependency(String sname) {
        String type = "P13N_USERSEGMENT_SERVICE_NODE";
        String serviceName = InventoryNodeTypeHelper.getNameForType(type);
        InventoryTaxonomy serviceTax = new InventoryTaxonomy(p13nServiceTaxonomy, serviceName);
        InventoryTaxonomy dependency = new InventoryTaxonomy(serviceTax, removeFileExtension(sname));
        InventoryNodeRelationship relationship = buildRelationship(dependency, type);
        dependencyList.add(relationship);
    }

    protected void buildEventDependency(String ename) {
        String type = "P13N_EVENT_SERVICE_NODE";
        String serviceName = InventoryNodeTypeHelper.getNameForType(type);
        InventoryTaxonomy serviceTax = new InventoryTaxonomy(p13nServiceTaxonomy, serviceName);
        InventoryTaxonomy dependency = new InventoryTaxonomy(serviceTax, removeFileExtension(ename));
        InventoryNodeRelationship relationship = buildRelationship(dependency, type);
        dependencyList.add(relationship);
    }

    /**
     * For example, "ads/top.pla" first loses its extension to become "ads/top", then loses its
     * path to become "top".
     */
    protected void buildPlaceholderDependency(String pname) {
        String type = "P13N_ADPLACEHOLDER_SERVICE_NODE";
        String serviceName = InventoryNodeTypeHelper.getNameForType(type);
        pname = removeFileExtension(pname);
        //remove any preceding path information
        int slashIndex = pname.lastIndexOf("/");
        if(slashIndex != -1) {
            pname = pname.substring(slashIndex + 1);
        }
        InventoryTaxonomy serviceTax = new InventoryTaxonomy(p13nServiceTaxonomy, serviceName);
        InventoryTaxonomy dependency = new InventoryTaxonomy(serviceTax, pname);
        InventoryNodeRelationship relationship = buildRelationship(dependency, type);
        dependencyList.add(relationship);
    }


    /**
     * Builds content service / repository / type resources / type name, with the last slash
     * splitting the set. For example, "/repo/SAMPLES/pagetype" gives repository "/repo/SAMPLES"
     * and type "pagetype". A set with no slash adds nothing, and contentProp is not used.
     */
    protected void buildContentPropertyDependency(String contentSet, String contentProp) {
        String serviceTaxName = InventoryNodeTypeHelper.getNameForType("CONTENT_SERVICE");
        String typeResourcesTaxName = InventoryNodeTypeHelper.getNameForType("CONTENT_TYPE_RESOURCES");
        String typeTaxName = "CONTENT_TYPE";
        int slashIndex = contentSet.lastIndexOf("/");
        if(slashIndex == -1) return;
        String repoName = contentSet.substring(0, slashIndex);
        String typeName = contentSet.substring(slashIndex+1);
        InventoryTaxonomy serviceTax = new InventoryTaxonomy(serviceTaxName);
        InventoryTaxonomy repoTax = new InventoryTaxonomy(serviceTax, repoName);
        InventoryTaxonomy typeTax = new InventoryTaxonomy(repoTax, typeResourcesTaxName);
        InventoryTaxonomy dependency = new InventoryTaxonomy(typeTax, typeName);
        InventoryNodeRelationship relationship = buildRelationship(dependency, typeTaxName);
        dependencyList.add(relationship);
    }

    /**
     * Every relationship is marked strong and of type TYPE_DEPENDENCY, with the parsed resource as
     * the dependency and dependentTaxonomy as the dependent.
     */
    protected InventoryNodeRelationship buildRelationship(InventoryTaxonomy dependencyTaxonomy, String dependencyType) {
        List<String> modifierList = new ArrayList<>();
        modifierList.add("TYPE_MODIFIER_STRONG");
        return new InventoryNodeRelationship(dependencyTaxonomy, dependencyType, dependentTaxonomy, dependentType, "TYPE_DEPENDENCY", modifierList, "Datasync:directDependency");
    }

    /**
     * Cuts at the last period anywhere in the string, so "a.b/c" becomes "a", and a name with no
     * period is returned unchanged.
     */
    private String removeFileExtension(String itemName) {
        String origName = itemName;
        int lastPeriod = itemName.lastIndexOf(".");
        if(lastPeriod != -1) {
            itemName = itemName.substring(0, lastPeriod);
        }
        return(itemName);
    }

}
