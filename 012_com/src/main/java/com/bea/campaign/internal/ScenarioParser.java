/*
 * Turns scenario XML into a Results holder: parse reads the text into a DOM, then getScenario
 * checks the <scenario> root and its version and active attributes, builds a ScenarioImpl, and
 * passes each child element to handleScenarioChild, which dispatches to per-tag handlers. Those
 * handlers fill the shared Results with the name, description, classification names and the two
 * ruleset names, taken either from a data-link or from an inline <rule-set>. An inline <rule-set>
 * is written back out as standalone XML by the toXML family, which re-declares the namespaces the
 * fragment needs and adds an xsi:schemaLocation built from its namespace URI. That text is stored
 * in Results.rulesets under uri plus "/" plus the data id.
 */
package com.bea.campaign.internal;

import com.bea.campaign.Scenario;
import com.bea.campaign.ScenarioHelper;
import com.bea.p13n.util.StringUtils;
import com.bea.p13n.util.debug.Debug;

import java.io.BufferedReader;
import java.io.Reader;
import java.io.StringReader;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Properties;

import org.w3c.dom.Attr;
import org.w3c.dom.CDATASection;
import org.w3c.dom.CharacterData;
import org.w3c.dom.Comment;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Entity;
import org.w3c.dom.EntityReference;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Notation;
import org.w3c.dom.ProcessingInstruction;
import org.xml.sax.InputSource;

/** Parse a scenario. */
public class ScenarioParser {
    /**
     * Every debug call below is guarded by debug.ON, so message strings are only built when
     * debugging is on.
     */
    private static final Debug debug =
        Debug.getInstance(ScenarioParser.class);

    /** The parsed results */
    public static final class Results {
        /** The scenario's URI (same as passed into parse() as {@code uri} */
        public String uri;

        /** The scenario */
        public ScenarioImpl scenario;

        /** Map&lt;java.lang.String,java.lang.String&gt; of N instances of 0..* &lt;scenario-rulset&gt;
         * (each Map item Key is [uri/ruleset-id] and Value the ruleset xml) */
        public Map<String,String> rulesets;
    }

    /**
     * Only parse(String, String) reads this, passing it to ScenarioHelper.parse; the getScenario
     * overloads work on a DOM that already exists and never look at it.
     */
    private boolean validate = true;

    // platform line separator, "\n" if it cannot be read
    private static final String EOL;

    static {
        String separator = null;
        try {
            // Under a security manager getProperty can throw SecurityException, a
            // RuntimeException, so the failure is swallowed and the null check below supplies the
            // default.
            separator = System.getProperty("line.separator");
        } catch (RuntimeException ignore) {
        }
        if (separator == null) {
            separator = "\n";
        }
        EOL = separator;
    }

    public ScenarioParser(boolean validate) {
        this.validate = validate;
    }

    /**
     * Affects only later parse(String, String) calls; documents handed straight to getScenario are
     * already parsed.
     */
    public void setValidate(boolean v) {
        validate = v;
    }

    /** Parse a scenario.
     *
     * {@code <scenario id="..." active="..." version="...">
     * ...
     * </scenario>}
     */
    public Results parse(String uri, String xml) throws org.xml.sax.SAXException, java.io.IOException, IllegalArgumentException {
         // put data into a reader
        Reader in = new BufferedReader(new StringReader(xml));

        // parse into a document
        Document doc = ScenarioHelper.parse(in, validate);

        // now try and parse the scenario
        return getScenario(uri, doc);
    }

    /** Parse and validate a scenario (from an existing {@code doc}) */
    public Results getScenario(String uri, Document doc, long lastMod)
    throws IllegalArgumentException {
        // getDocumentElement returns null for a document without a root element; converting that
        // keeps callers to the single IllegalArgumentException type the other overloads throw.
        Element root = doc.getDocumentElement();
        if (root == null) throw new IllegalArgumentException("Empty root element");

        return getScenario(uri, root, lastMod);
    }

    /** Parse and validate a scenario (from an existing {@code doc}) */
    public Results getScenario(String uri, Document doc)
    throws IllegalArgumentException {
        // With no modification time supplied, the scenario is stamped with the current clock, so
        // two parses of the same text get different lastMod values.
        return getScenario(uri, doc, System.currentTimeMillis());
    }

    /** Parse and validate a scenario (from an existing {@code root} <scenario> element) */
    public Results getScenario(String uri, Element root, long lastMod)
    throws IllegalArgumentException {
        // The whole body is wrapped so that any DOMException raised while walking the tree reaches
        // callers as IllegalArgumentException, carrying only its message.
        try {
            //
            // check valid tag name of tag name
            //
            if (!"scenario".equals(ScenarioHelper.getTagName(root))) {
                // The message shows the DOM tag name, which includes any prefix, rather than the
                // value the check compared.
                throw new IllegalArgumentException("Unknown root tag name <"+root.getTagName()+"> .. expected <scenario>");
            }

            //
            // Version ..
            //

            ScenarioHelper.checkAttribute(root, "version", "1.0", "1.1");

            //
            // Active and ID ...
            //

            boolean activeFlag = Boolean.valueOf(ScenarioHelper.checkAttribute(root, "active", "true", "false")).booleanValue();
            // id stays null when getAttribute fails; the scenario is still built, and debug
            // messages then print "scenario(null)".
            String id = null;
            try {
            	id = ScenarioHelper.getAttribute(root, "id"); // assign in case we need it in debug messages
            }  catch (Exception ex) {
            	// a missing id is allowed
            }
            Results results = new Results();
            results.uri = uri;
            // The name starts null and is set later from a <name> child; handleScenarioChild
            // relies on that null to spot a second <name>.
            results.scenario = new ScenarioImpl(id, null,
                                                activeFlag,
                                                lastMod);

            //
            // Go through child tags
            //

            NodeList kids = root.getChildNodes();
            int kidsLength = kids.getLength();
            Node node = null;
            Element kid = null;
            for (int i = 0; i < kidsLength; i++) {
                node = kids.item(i);
                // Comments are skipped silently, while other non-element nodes, such as whitespace
                // text between tags, are logged under debug.
                if (node.getNodeType() == Node.COMMENT_NODE) continue;
                if (node.getNodeType() != Node.ELEMENT_NODE) {
                    if (debug.ON) debug.out("scenario("+id+"): ignoring node=", node);
                    continue;
                }
                kid = (Element)node;
                // A false return (unknown tag or duplicate) is only logged, so unknown children
                // never fail the parse. Child order still matters: the first <name> and
                // <description> win, while later ruleset tags overwrite earlier ruleset names.
                if (!handleScenarioChild(results, kid)) {
                    if (debug.ON) debug.out("scenario("+id+"): ignoring scenario child=", kid);
                }
            }

            return results;
        } catch (DOMException ex) {
            throw new IllegalArgumentException(ex.getMessage());
        }
    }

    /** Parse and validate a scenario (from an existing {@code root} <scenario> element) */
    public Results getScenario(String uri, Element root)
    throws IllegalArgumentException {
        return getScenario(uri, root, System.currentTimeMillis());
    }

    // Helper method to handle a child element of the scenario tag.
    protected boolean handleScenarioChild(Results results, Element e)
    throws IllegalArgumentException {
        // Get the tag name.
        String tagName = ScenarioHelper.getTagName(e);

        // name
        if ("name".equals(tagName)) {
            // A second <name> returns false without touching the stored value, so the first one
            // read is kept.
            if (results.scenario.getName() != null) {
                if (debug.ON) debug.out("scenario("+results.scenario.getUniqueId()+"): Already found <name>");
                return false;
            }
            results.scenario.setName(ScenarioHelper.getCharacterData(e));
            return true;
        }

        // description
        if ("description".equals(tagName)) {
            if (results.scenario.getDescription() != null) {
                if (debug.ON) debug.out("scenario("+results.scenario.getUniqueId()+"): Already found <description>");
                return false;
            }
            results.scenario.setDescription(ScenarioHelper.getCharacterData(e));
            return true;
        }

        // valid-classifications
        if ("valid-classifications".equals(tagName)) {
            // The handler returns true even when there are no <classification> children, so an
            // empty list is not logged as ignored.
            return handleValidClassifications(results, e);
        }

        // long-description: NOT USED BY IMPL
        if ("long-description".equals(tagName)) {
            // Returning true keeps the tag from being logged as ignored, even though its content
            // is dropped.
            return true;
        }

        // scenario-ruleset-link and classifiers-ruleset-link
        if ("scenario-ruleset-link".equals(tagName)) {
            // A link stores the ruleset-id attribute exactly as written, without the uri prefix
            // that inline rule-sets get.
            results.scenario.setScenarioRulesetName(ScenarioHelper.getAttribute(e,"ruleset-id"));
            return true;
        }

        if ("classifiers-ruleset-link".equals(tagName)) {
            results.scenario.setClassifiersRulesetName(ScenarioHelper.getAttribute(e,"ruleset-id"));
            return true;
        }

        // scenario-ruleset
        if ("scenario-ruleset".equals(tagName)) {
            return handleScenarioRuleset(results, e);
        }

        // classifiers-ruleset
        if ("classifiers-ruleset".equals(tagName)) {
            return handleClassifiersRuleset(results, e);
        }

        // Not handled.
        return false;
    }

    // Helper method to handle a valid-classifications element.
    protected boolean handleValidClassifications(Results results,
                                                 Element e)
    throws IllegalArgumentException {
        // Get the logic attribute
        results.scenario.setValidClassificationsLogic(ScenarioHelper.checkAttribute(e, "logic", "and", "or"));

        // Read the classifications from them
        NodeList kids = e.getChildNodes();
        int kidsLength = kids.getLength();
        Node node = null;
        Element kid = null;
        for (int i = 0; i < kidsLength; i++) {
            node = kids.item(i);
            if (node.getNodeType() != Node.ELEMENT_NODE) continue;
            kid = (Element)node;

            // make sure tag name correct ..
            if (!"classification".equals(ScenarioHelper.getTagName(kid))) continue;

            // add the name ...
            results.scenario.addValidClassificationName(ScenarioHelper.getCharacterData(kid));
        }

        // done
        return true;
    }

    // Helper method to handle a scenario-ruleset element.
    protected boolean handleScenarioRuleset(Results results,
                                            Element e)
    throws IllegalArgumentException {
        // Find the data-link and use it to handle a ruleset.
        NodeList kids = e.getChildNodes();
        int kidsLength = kids.getLength();
        Node node = null;
        Element kid = null;
        String tagName = null;
        for (int i = 0; i < kidsLength; i++) {
            node = kids.item(i);
            if (node.getNodeType() != Node.ELEMENT_NODE) continue;
            kid = (Element)node;

            //
            // Look at tag name and see what we need to do .. either
            // inline ruleset or ruleset-link ..
            //

            tagName = ScenarioHelper.getTagName(kid);
            // An inline rule-set does not end the loop. With several of them, each is stored in
            // the map and the last one read becomes the ruleset name. If the loop ends having seen
            // only rule-sets, false is returned and the caller logs the element as ignored,
            // although the ruleset was recorded.
            if ("rule-set".equals(tagName)) {
                // get the id from the attribute ..
                String rsId = ScenarioHelper.getDataId(kid);
                // The data:id forms the map key; without it every such ruleset would share the key
                // uri plus "/".
                if ((rsId == null) || (rsId.length() <= 0)) {
                    throw new IllegalArgumentException("<rule-set> does not have a data:id");
                }

                // get the total uri
                String rsUri = results.uri + "/" + rsId;

                // put data into map and record its uri
                try {
                    // rulesets is created lazily and shared with handleClassifiersRuleset, so
                    // whichever handler runs first creates it, and it stays null when a scenario
                    // only links its rulesets. Example: uri "scn/a" with data:id "rs1" stores the
                    // XML under "scn/a/rs1".
                    if (results.rulesets == null) results.rulesets = new HashMap<String,String>(1);
                    // toXML emits the rule-set with its own namespace and schema-location
                    // declarations, so the stored text does not depend on the surrounding scenario
                    // document.
                    results.rulesets.put(rsUri, toXML(kid));
                    results.scenario.setScenarioRulesetName(rsUri);
                } catch (Exception ex) {
                    // Any failure during serialization, runtime errors included, is reported as
                    // IllegalArgumentException with the cause attached.
                    throw new IllegalArgumentException("Unable to convert <scenario-ruleset><rule-set> to XML", ex);
                }
            } else if ("data-link".equals(tagName)) {
                // The link's schema namespace must start with the core rules namespace prefix;
                // anything else is rejected before instanceURI is used as the ruleset name.
                DataLink link = DataLink.getDataLink(kid);
                if (!link.schemaURI.startsWith("http://www.bea.com/servers/p13n/xsd/rules/core/")) {
                    throw new IllegalArgumentException("<"+kid.getTagName()+"> has non-ruleset namepace (got '"+link.schemaURI+"')");
                }

                // set the scenario ruleset name
                results.scenario.setScenarioRulesetName(link.instanceURI);

                // done .. ignore rest
                return true;
            }
        }

        // nothing found and set
        return false;
    }

    // Helper get a schema location from the namespace URI - otherwise it fails
    protected static String getSchemaLocationFromURI(String namespaceUri) {
        // A null namespace gives back null.
        if ( namespaceUri == null ) return null;

        StringBuilder schemaLocBuff = new StringBuilder();
        // Everything after "xsd/" becomes the schema file name, with slashes turned into dashes
        // and dots into underscores. Example: "urn:a/xsd/rules/core/1.0" gives
        // "rules-core-1_0.xsd".
        int schemaIdx = namespaceUri.indexOf("xsd/");

        String schemaName;
        // The test is > 0, so a URI with no "xsd/", or one starting with it, returns an empty
        // string and no attribute is added.
        if ( schemaIdx > 0 ) {
            schemaLocBuff.append(" xsi:schemaLocation=");
            schemaLocBuff.append("\"" + namespaceUri);
            schemaLocBuff.append(" ");
            schemaName = namespaceUri.substring(schemaIdx+ "xsd/".length() );
            String schemaNameSub = schemaName.replace('/', '-');
            schemaNameSub = schemaNameSub.replace('.', '_');
            schemaLocBuff.append(schemaNameSub);
            schemaLocBuff.append(".xsd");

            // Workaround for core schema import of extensions
            if(namespaceUri.indexOf("rules") > 0) {
                // A namespace containing "rules" gets a second namespace/location pair, with the
                // first "core" replaced by "extensions" in both parts. Continuing the example, the
                // result is ' xsi:schemaLocation="urn:a/xsd/rules/core/1.0 rules-core-1_0.xsd
                // urn:a/xsd/rules/extensions/1.0 rules-extensions-1_0.xsd"'.
                StringBuilder extNameSpaceUri = new StringBuilder(namespaceUri);
                extNameSpaceUri = extNameSpaceUri.replace(extNameSpaceUri.indexOf("core"),
                                                          extNameSpaceUri.indexOf("core")+"core".length(),
                                                          "extensions");
                schemaLocBuff.append(" " + extNameSpaceUri);
                schemaLocBuff.append(" ");

                StringBuilder extSchemaNameSub = new StringBuilder(schemaNameSub);
                extSchemaNameSub =
                    extSchemaNameSub.replace(extSchemaNameSub.indexOf("core"),
                                             extSchemaNameSub.indexOf("core")+"core".length(),
                                             "extensions");
                schemaLocBuff.append(extSchemaNameSub);
                schemaLocBuff.append(".xsd\"");
            }
            else {
              // Each branch closes the attribute's quote exactly once, here or after the
              // extensions pair.
              schemaLocBuff.append("\"");
            }
        }

        return schemaLocBuff.toString();
    }

    // Helper method to handle a classifiers-ruleset element.
    protected boolean handleClassifiersRuleset(Results results,
                                               Element e)
    throws IllegalArgumentException {
        // Find the data-link and use it to handle a ruleset.
        NodeList kids = e.getChildNodes();
        int kidsLength = kids.getLength();
        Node node = null;
        Element kid = null;
        String tagName = null;
        for (int i = 0; i < kidsLength; i++) {
            node = kids.item(i);
            if (node.getNodeType() != Node.ELEMENT_NODE) continue;
            kid = (Element)node;

            //
            // Look at tag name and see what we need to do .. either
            // inline ruleset or ruleset-link ..
            //

            tagName = ScenarioHelper.getTagName(kid);
            if ("rule-set".equals(tagName)) {
                // get the id from the attribute ..
                String rsId = ScenarioHelper.getDataId(kid);
                if ((rsId == null) || (rsId.length() <= 0)) {
                    throw new IllegalArgumentException("<rule-set> does not have a data:id");
                }

                // get the total uri
                String rsUri = results.uri + "/" + rsId;

                // put data into map and record its uri
                try {
                    if (results.rulesets == null) results.rulesets = new HashMap<String,String>(2);
                    results.rulesets.put(rsUri, toXML(kid));
                    results.scenario.setClassifiersRulesetName(rsUri);
                } catch (Exception ex) {
                    throw new IllegalArgumentException("Unable to convert <classifiers-ruleset><rule-set> to XML", ex);
                }
            } else if ("data-link".equals(tagName)) {
                DataLink link = DataLink.getDataLink(kid);
                if (!link.schemaURI.startsWith("http://www.bea.com/servers/p13n/xsd/rules/core/")) {
                    throw new IllegalArgumentException("<"+kid.getTagName()+"> has non-ruleset namepace (got '"+link.schemaURI+"')");
                }

                // set the classifiers ruleset name
                results.scenario.setClassifiersRulesetName(link.instanceURI);

                // done .. ignore rest
                return true;
            }
        }
        // nothing found and set
        return false;
    }

    // Helper methods ..

    /** Convert a tag and it's contents to a string (same as {@code toXML(e, 2)}) [debug] */
    public static String toXML(Element e) {
        // Used for inline rule-sets. The output adds no line breaks or indentation between tags;
        // only text nodes already in the tree appear between them.
        return toXML(e, 2);
    }

    /** Convert a tag and it's contents to a string [debug] */
    private static String toXML(Element e, int indentLevel) {
        StringBuilder buf = new StringBuilder();
        StringBuilder schemaLocationBuff = new StringBuilder();

        // add a schema location and xsi namespace when the element has none
        if (e.getAttributeNode("xsi:schemaLocation") == null) {
            // Only the element passed in gets this prefix text, since the recursive call passes an
            // empty string for its children. An element that already has xsi:schemaLocation gets
            // nothing added, so the attribute is not written twice.
            schemaLocationBuff.append(getSchemaLocationFromURI(e.getNamespaceURI()));
            schemaLocationBuff.append(" xmlns:xsi=\"");
            // The xsi namespace is copied from the document root's xsi:schemaLocation attribute
            // when it has one; otherwise the standard XML Schema instance URI is used.
            Attr rootLoc = e.getOwnerDocument().getDocumentElement().getAttributeNode("xsi:schemaLocation");
            schemaLocationBuff.append(rootLoc != null ? rootLoc.getNamespaceURI()
                                                      : javax.xml.XMLConstants.W3C_XML_SCHEMA_INSTANCE_NS_URI);
            schemaLocationBuff.append("\" ");
        }
        // prefixMap starts null, so the top element inherits no declarations and writes an xmlns
        // for its own namespace. That lets the fragment stand alone even though its ancestors'
        // declarations are never serialized.
        toXML(buf, e, (Properties)null, 0, indentLevel, schemaLocationBuff.toString());
        return buf.toString();
    }

    // Helper .. output any node
    private static void toXML(StringBuilder buf, Node n,
                              Properties prefixMap, int nseq, int indentLevel, String locBuff) {
        // right type ..
        if (n instanceof Document) {
            // root centered node
            toXML(buf, ((Document)n).getDocumentElement(), prefixMap, nseq, indentLevel, locBuff);
        } else if (n instanceof Element) {
            // root centered node
            toXML(buf, (Element)n, prefixMap, nseq, indentLevel, locBuff);
        } else if (n instanceof CharacterData) {
            // character data ...
            toXML(buf, (CharacterData)n);
        } else if (n instanceof ProcessingInstruction) {
            // Processing instructions are written as target, one space, then data, with nothing
            // escaped.
            buf.append("<?").append(n.getNodeName()).append(' ');
            buf.append(n.getNodeValue()).append("?>");
        } else if (n instanceof Entity) {
            Entity ent = (Entity)n;
            String publicId = ent.getPublicId();
            String systemId = ent.getSystemId();
            String noteName = ent.getNotationName();
            // With no public id, system id or notation the entity is internal; its replacement
            // text is not reproduced, only its escaped name inside a comment.
            if (publicId == null && systemId == null && noteName == null) {
                buf.append("<!-- internal entity \"");
                buf.append(escapeXML(ent.getNodeName()));
                buf.append("\" -->");
                return;
            }
            // The identifiers that are present are written in the order PUBLIC, SYSTEM, NDATA.
            buf.append("<!ENTITY ").append(ent.getNodeName()).append(' ');
            if (publicId != null) {
                buf.append("PUBLIC ");
                printIdentifierWithQuotes(buf, publicId);
                buf.append(' ');
            }
            if (systemId != null) {
                buf.append("SYSTEM ");
                printIdentifierWithQuotes(buf, systemId);
                buf.append(' ');
            }
            if (noteName != null) {
                buf.append("NDATA ").append(noteName);
            }
            buf.append(">");
        } else if (n instanceof EntityReference) {
            // References are written back as &name; rather than expanded.
            buf.append('&').append(n.getNodeName()).append(';');
        } else if (n instanceof Notation) {
            Notation note = (Notation)n;
            buf.append("<!NOTATION ").append(note.getNodeName()).append(' ');
            // Only one identifier is written: the public id when present, otherwise the system id.
            String id = note.getPublicId();
            if (id != null) {
                buf.append("PUBLIC ");
                printIdentifierWithQuotes(buf, id);
            } else if ((id = note.getSystemId()) != null) {
                buf.append("SYSTEM ");
                printIdentifierWithQuotes(buf, id);
            }
            // Node types matching none of these branches, such as a document type or a bare
            // attribute, add nothing to the output.
            buf.append('>');
        }
    }


    // Helper .. output character data
    private static void toXML(StringBuilder buf, CharacterData cd) {
        // Comment and CDATASection are both CharacterData, so they are tested before the final
        // branch; only plain text is escaped, while comment and CDATA content is written raw.
        if (cd instanceof Comment) {
            buf.append("<!-- ").append(cd.getData()).append(" -->");
        } else if (cd instanceof CDATASection) {
            buf.append("<![CDATA[").append(cd.getData()).append("]]>");
        } else {
            buf.append(escapeXML(cd.getData()));
        }
    }


    // Helper .. output an element
    private static void toXML(StringBuilder buf, Element e,
                              Properties prefixMap, int nseq, final int indentLevel, String preXmlns) {
        //
        // get .. for temporary use
        //

        prefixMap = (prefixMap != null)
                          ? new Properties(prefixMap)
                          : new Properties();

        //
        // Output tag name
        //

        buf.append("<");
        // Namespace-aware nodes build the name from prefix and local name; nodes from a parser
        // without namespace support have no local name and fall back to getTagName. The end tag
        // below repeats the same rule so both tags match.
        String localName = e.getLocalName();
        String prefix = e.getPrefix();
        String ns = e.getNamespaceURI();
        String tagName = null;
        if (localName == null) {
            tagName = e.getTagName();
        } else {
            if (prefix != null && prefix.length() > 0) {
                tagName = prefix + ":" + localName;
            } else {
                tagName = localName;
            }
        }
        buf.append(tagName);
        // preXmlns holds the schema-location text for the top element and is empty for every
        // descendant.
        buf.append(preXmlns);
        Collection<String> addedAttributes = null; // Set of String
        NamedNodeMap attrs = e.getAttributes();
        int len = attrs.getLength();
        // The first pass only gathers namespace facts. xmlns:p and xmlns values go into prefixMap,
        // a fresh Properties that uses the parent's as defaults, so declarations made here reach
        // descendants but never siblings or the parent. A prefixed ordinary attribute whose prefix
        // is not yet mapped has its declaration written at once.
        for (int i = 0; i < len; i++) {
            Node n = attrs.item(i);
            if (!(n instanceof Attr)) continue;
            Attr attr = (Attr)n;
            localName = n.getLocalName();
            ns = n.getNamespaceURI();
            prefix = n.getPrefix();
            if ("xmlns".equals(prefix)) {
                String uri = attr.getValue();
                if (localName != null || localName.length() > 0 && uri != null) {
                    prefixMap.setProperty(localName, uri);
                }
            } else if ("xmlns".equals(localName)) {
                String uri = attr.getValue();
                if (uri != null) {
                    prefixMap.setProperty("", uri);
                }
            } else if (prefix != null && !"".equals(prefix)
                       && ns != null && !prefixMap.containsKey(prefix)) {
                prefixMap.setProperty(prefix, ns);
                buf.append(' ');
                if (addedAttributes == null) {
                    addedAttributes = new LinkedHashSet<String>();
                }
                // The declaration's attribute name is kept so the second pass does not write that
                // name again.
                addedAttributes.add(printNamespaceDecl(buf, prefix, ns));
            }
        }

        prefix = e.getPrefix();
        ns = e.getNamespaceURI();
        // The element's own namespace is declared only when its prefix (empty for the default
        // namespace) is unmapped or mapped to a different URI. Example: for <r:x> in urn:r
        // carrying xmlns:r="urn:r", the first pass already mapped r, so nothing is added here and
        // the second pass writes the existing attribute. Without it, xmlns:r="urn:r" is written
        // and recorded here.
        if (ns != null) {
            if (prefix == null) {
                prefix = "";
            }
            String existingNs = prefixMap.getProperty(prefix);
            if (existingNs == null || !existingNs.equals(ns)) {
                prefixMap.setProperty(prefix, ns);
                buf.append(' ');

                if (addedAttributes == null) {
                    addedAttributes = new LinkedHashSet<String>();
                }
                addedAttributes.add(printNamespaceDecl(buf, prefix, ns));
            }
        }

        attrs = e.getAttributes();
        int len1 = attrs.getLength();
        // The second pass writes every attribute, xmlns ones included, with escaped values; a null
        // value is written as an empty string.
        for (int i = 0; i < len1; i++) {
            Node n = attrs.item(i);
            if (!(n instanceof Attr)) continue;
            Attr attr = (Attr)n;
            prefix = attr.getPrefix();
            localName = attr.getLocalName();
            StringBuilder attrName = new StringBuilder();

            // The qualified name is used when the DOM supplies a local name, otherwise the plain
            // node name; an attribute with neither is dropped.
            if (localName != null && localName.length() > 0) {
                // Print qualified name
                if (prefix != null && prefix.length() > 0) {
                    attrName.append(prefix).append(':');
                }
                attrName.append(localName);
            } else {
                // Print non-qualified name
                localName = attr.getNodeName();
                if (localName != null && localName.length() > 0) {
                    attrName.append(localName);
                } else {
                    continue;
                }
            }
            // Names already written as declarations are skipped, since a repeated attribute would
            // make the output unparseable.
            if (addedAttributes == null
                || !addedAttributes.contains(attrName.toString())) {
                buf.append(' ').append(attrName);
                // Print value
                String val = attr.getValue();
                if (val == null) {
                    val = "";
                }
                buf.append("=\"").append(escapeXML(val)).append('"');
            }
        }

        //
        // print children
        //

        buf.append('>');

        // now reset
        if (addedAttributes != null) {
            addedAttributes.clear();
        }

        NodeList nl = e.getChildNodes();
        nseq++;
        int len2 = nl.getLength();
        for (int i = 0; i < len2; i++) {
            // Children receive this element's prefix map, so they reuse declarations written here,
            // and an empty preXmlns.
            toXML(buf, nl.item(i), prefixMap, nseq, indentLevel,"");
        }



        //
        // output end tag
        //

        buf.append("</");
        localName = e.getLocalName();
        prefix = e.getPrefix();
        ns = e.getNamespaceURI();
        if (localName == null) {
            buf.append(e.getTagName());
        } else {
            if (prefix != null && prefix.length() > 0) {
                buf.append(prefix).append(':');
            }
            buf.append(localName);
        }
        buf.append('>');
    }

    // helper .. writes an xmlns declaration and returns its attribute name
    private static String printNamespaceDecl(StringBuilder buf,
                                             String prefix,
                                             String ns) {
        // Example: prefix "r" with namespace "urn:r" writes xmlns:r="urn:r" and returns "xmlns:r";
        // an empty prefix gives the default declaration "xmlns". The namespace value is not
        // escaped.
        StringBuilder attr = new StringBuilder();
        attr.append("xmlns");
        if (prefix != null && prefix.length() > 0) {
            attr.append(':').append(prefix);
        }
        buf.append(attr)
            .append("=\"").append(ns).append("\"");
        return attr.toString();
    }

    // Helper .. quotes with ' when the id contains "
    private static void printIdentifierWithQuotes(StringBuilder buf, String id) {
        // An id containing a double quote is wrapped in single quotes, whatever else it contains.
        if (id.indexOf("\"") >= 0) {
            buf.append('\'').append(id).append('\'');
        } else {
            buf.append('"').append(id).append('"');
        }
    }

    /**
     * Ampersands must be replaced first; doing it later would turn the "&lt;" made by the next
     * step into "&amp;lt;". Example: "a<b&c" becomes "a&lt;b&amp;c". A null input returns null.
     */
    private static String escapeXML(String str) {
        if (str == null) return null;
        if (str.indexOf("&") >= 0) str = StringUtils.replaceGlobal(str, "&", "&amp;");
        if (str.indexOf("<") >= 0) str = StringUtils.replaceGlobal(str, "<", "&lt;");
        if (str.indexOf(">") >= 0) str = StringUtils.replaceGlobal(str, ">", "&gt;");
        if (str.indexOf("\"") >= 0) str = StringUtils.replaceGlobal(str, "\"", "&quot;");
        if (str.indexOf("'") >= 0) str = StringUtils.replaceGlobal(str, "'", "&apos;");
        return str;
    }

    // Test Helpers

    /** Test parser. */
    public static void main(String[] args) throws Exception {
        // parse the document named by the first argument
        Document document = ScenarioHelper.parse(new InputSource(args[0]));

        // parser
        ScenarioParser parser = new ScenarioParser(true);

        // Now parse it ..
        Scenario scenario = parser.getScenario(args[0], document).scenario;

        // Display data read
        System.out.println("Id=("+scenario.getUniqueId()+")");
        // args[0] serves both as the document source and as the scenario uri, so any inline
        // rule-set is keyed under that path.
        System.out.println("Name=("+scenario.getName()+")");
        System.out.println("IsActive=("+scenario.getActiveFlag()+")");
        System.out.println("Description=("+scenario.getDescription()+")");
        System.out.println("ScenarioRulesetName=("+scenario.getScenarioRulesetName()+")");
        System.out.println("ClassifiersRulesetName=("+scenario.getClassifiersRulesetName()+")");

        // now print out valid classifications
        System.out.println("ValidClassifications ("+((scenario.getValidClassificationsLogic() == 0) ? "AND" : "OR")+"):");
        // Names print in the order the returned collection iterates, indented two spaces under the
        // heading above, which shows AND for logic value 0 and OR for any other value.
        Iterator i = scenario.getValidClassificationNames().iterator();
        while (i.hasNext()) System.out.println("  "+i.next());
    }
}
