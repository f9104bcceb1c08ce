package com.bea.propagation.framework.tool.resolver;

import com.bea.propagation.framework.InventoryTaxonomy;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.tool.diff.DifferenceConstants;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads in an XML document that contains a list of things to process.
 * document structure
 * <p/>
 * <p/>
 * <pre>
 * <Adds>
 * <Election id="..." tax="..." ... />
 * <!-- repeat as needed -->
 * </Adds>
 * <Deletes>
 * <Election id="..." tax="..." ... />
 * <!-- repeat as needed -->
 * </Deletes>
 * <Updates>
 * <Election id="..." tax="..." ... />
 * <!-- repeat as needed -->
 * </Updates>
 * </pre>
 */
public class ElectionListXmlParser
        extends DefaultHandler
        implements DifferenceConstants {

    /**
     * The unprocessed document (input).
     */
    protected String xml = null;

    /**
     * The list of known ADD items (output)
     */
    protected List<ResolverElectionItem> adds = null;

    /**
     * The list of known DELETE items (output)
     */
    protected List<ResolverElectionItem> deletes = null;

    /**
     * The list of known UPDATE items (output)
     */
    protected List<ResolverElectionItem> updates = null;

    /**
     * The current list we're populating
     */
    protected List<ResolverElectionItem> currentList = null;

    /**
     * Set by {@link #getResolverElections} to know which tree to translate into.
     */
    protected InventoryTree srcTree = null;

    /**
     * The argument is the whole XML document text. The three output lists are created here, so the
     * result never holds null lists.
     */
    public ElectionListXmlParser(String rootElement) {
        this.xml = rootElement;
        adds = new ArrayList<ResolverElectionItem>();
        deletes = new ArrayList<ResolverElectionItem>();
        updates = new ArrayList<ResolverElectionItem>();
    }

    /**
     * Parse the XML so we can get a resolver elections object from it
     *
     * @param srcTree the tree that contains the root
     * @return information about the resolver XML loaded from this object
     *         describing changes are occurring
     */
    public ResolverElections getResolverElections(InventoryTree srcTree) {
        // The lists are never cleared, so calling this again on the same instance appends a second
        // copy of every item.
        this.srcTree = srcTree;
        try {
            SAXParserFactory spf = SAXParserFactory.newInstance();
            spf.setValidating(false);
            // do not resolve external entities or DTDs
            spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            // This feature name is specific to some parsers. If a parser does not recognise it,
            // setFeature throws and parsing goes on without it.
            try {
                spf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            } catch (SAXException featureEx) {
                // feature not available on this parser
            }
            SAXParser sp = spf.newSAXParser();
            StringReader stringReader = new StringReader(xml);
            InputSource source = new InputSource(stringReader);
            sp.parse(source, this);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("Could not read the election list", e);
        }
        // Only reached when setup and parsing completed; any failure is thrown to the caller.
        return new ResolverElections(adds, deletes, updates);
    }

    //SAX
    public void startElement(String uri, String name, String qName, Attributes attrs) {
        // Matching uses the qualified name, so a prefixed element such as x:Adds is ignored.
        // Elements other than these four are ignored too.
        if ("Adds".equals(qName)) {
            currentList = adds;
        } else if ("Deletes".equals(qName)) {
            currentList = deletes;
        } else if ("Updates".equals(qName)) {
            currentList = updates;
        } else if ("Election".equals(qName)) {
            // add the ITEM value to our list
            String id = attrs.getValue("id");
            String tax = attrs.getValue("tax");
            InventoryTaxonomy taxonomy = new InventoryTaxonomy(tax);

            // the type is not stored in the document
            ResolverElectionItem item = null;
            item = new ResolverElectionItem(id, taxonomy, "unknown_type");
            item.setDecisionState(attrs.getValue("state"));
            // Boolean.valueOf(null) is false, so an absent attribute gives false here, even for
            // accepted and policyApproved, whose field defaults are true.
            item.setAccepted(Boolean.valueOf(attrs.getValue("accept")));
            item.setPolicyApproved(Boolean.valueOf(attrs.getValue("policyApproved")));
            item.setImplied(Boolean.valueOf(attrs.getValue("isImplied")));
            item.setImpossible(Boolean.valueOf(attrs.getValue("isImpossible")));
            item.setNeedsCaution(Boolean.valueOf(attrs.getValue("needsCaution")));
            item.setHasManualStep(Boolean.valueOf(attrs.getValue("isManual")));
            // A missing or non-numeric firstPass leaves the pass at 0.
            int pass = 0;
            String passStr = attrs.getValue("firstPass");
            try {
                if (passStr != null) {
                    pass = Integer.parseInt(passStr);
                }
            } catch (Exception ex) {
                //ignore
            }
            item.setFirstPass(pass);
            item.setManualExplanation(attrs.getValue("defaultManualExplanation"));
            item.setManualReasonCode(attrs.getValue("manualReasonCode"));
            item.setReasonCode(attrs.getValue("reasonCode"));
            item.setExplanation(attrs.getValue("defaultExplanation"));    //empty ok
            String dependencyTaxonomyStr = attrs.getValue("dependencyTaxonomy");
            // Only a missing attribute is skipped. An empty value still builds a taxonomy, unlike
            // createFromXml, which also skips the empty string.
            if (dependencyTaxonomyStr != null) {
                item.setDependencyTaxonomy(new InventoryTaxonomy(dependencyTaxonomyStr));
            }
            // Items go in document order into the list of the container most recently opened. No
            // end-element handler exists, so closing a container does not change the target.
            currentList.add(item);
        }
    }
}
