package com.bea.propagation.framework.xmlbeans;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

/**
 * An XML schema type for an election.
 * Java type: com.bea.propagation.framework.xmlbeans.Election
 *
 * Automatically generated - do not modify.
 */
public interface Election extends XmlObject
{
    /**
     * Resolved once, when this interface is first initialised, from the type system visible to
     * Election's own class loader. The two handle strings must match that type system exactly.
     * Every Factory method passes this type, so parsed or created objects are typed as an
     * election.
     */
    SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader( Election.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s5DDAA8C81CD78FC8F43D60C8382DB949" ).resolveHandle( "election0fcdtype" );
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Creates an election with no elements set. Unset string elements read as null. Unset
         * boolean and int elements such as accepted, implied, taxonomyDepth and electionIdentifier
         * read as false or 0. Use the matching isSet method to tell an absent element from a real
         * false or 0. The context type loader follows the thread's context class loader, which can
         * differ from the loader used to resolve the type above.
         */
        public static Election newInstance() {
          return (Election) XmlBeans.getContextTypeLoader().newInstance( Election.type, null );
        }
        
        /**
         * The single-argument variants pass null options, meaning library defaults. Pass options
         * here to change how the instance is created.
         */
        public static Election newInstance( XmlOptions options ) {
          return (Election) XmlBeans.getContextTypeLoader().newInstance( Election.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static Election parse( java.lang.String xmlAsString )
            throws XmlException
        {
          // Parsing checks that the document holds this type and throws XmlException otherwise,
          // rather than failing on the cast. It does not check the content against the schema;
          // call validate() on the result for that.
          return (Election) XmlBeans.getContextTypeLoader().parse( xmlAsString, Election.type, null );
        }
        
        public static Election parse( java.lang.String xmlAsString, XmlOptions options )
            throws XmlException
        {
          // Options such as error listeners or load settings apply only to this parse.
          return (Election) XmlBeans.getContextTypeLoader().parse( xmlAsString, Election.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static Election parse( java.io.File file )
            throws XmlException, java.io.IOException
        {
          // Reading the file can throw IOException as well as XmlException for malformed or
          // mismatched content.
          return (Election) XmlBeans.getContextTypeLoader().parse( file, Election.type, null );
        }
        
        public static Election parse( java.io.File file, XmlOptions options )
            throws XmlException, java.io.IOException
        {
          return (Election) XmlBeans.getContextTypeLoader().parse( file, Election.type, options );
        }
        
        public static Election parse( java.net.URL u )
            throws XmlException, java.io.IOException
        {
          // The URL is opened and read during the call, so connection or read failures surface as
          // IOException.
          return (Election) XmlBeans.getContextTypeLoader().parse( u, Election.type, null );
        }
        
        public static Election parse( java.net.URL u, XmlOptions options )
            throws XmlException, java.io.IOException
        {
          return (Election) XmlBeans.getContextTypeLoader().parse( u, Election.type, options );
        }
        
        public static Election parse( java.io.InputStream is )
            throws XmlException, java.io.IOException
        {
          // Bytes are decoded using the document's own encoding declaration or byte-order mark.
          return (Election) XmlBeans.getContextTypeLoader().parse( is, Election.type, null );
        }
        
        public static Election parse( java.io.InputStream is, XmlOptions options )
            throws XmlException, java.io.IOException
        {
          return (Election) XmlBeans.getContextTypeLoader().parse( is, Election.type, options );
        }
        
        public static Election parse( java.io.Reader r )
            throws XmlException, java.io.IOException
        {
          // Characters arrive already decoded, so any encoding declaration in the document does
          // not change how the text is read.
          return (Election) XmlBeans.getContextTypeLoader().parse( r, Election.type, null );
        }
        
        public static Election parse( java.io.Reader r, XmlOptions options )
            throws XmlException, java.io.IOException
        {
          return (Election) XmlBeans.getContextTypeLoader().parse( r, Election.type, options );
        }
        
        public static Election parse( javax.xml.stream.XMLStreamReader sr )
            throws XmlException
        {
          // Events are taken from the supplied reader, which is left advanced by the parse.
          return (Election) XmlBeans.getContextTypeLoader().parse( sr, Election.type, null );
        }
        
        public static Election parse( javax.xml.stream.XMLStreamReader sr, XmlOptions options )
            throws XmlException
        {
          return (Election) XmlBeans.getContextTypeLoader().parse( sr, Election.type, options );
        }
        
        public static Election parse( org.w3c.dom.Node node )
            throws XmlException
        {
          // The node's content is read as an election document or fragment; a node of another type
          // is rejected with XmlException.
          return (Election) XmlBeans.getContextTypeLoader().parse( node, Election.type, null );
        }
        
        public static Election parse( org.w3c.dom.Node node, XmlOptions options )
            throws XmlException
        {
          return (Election) XmlBeans.getContextTypeLoader().parse( node, Election.type, options );
        }
        
        public static Election parse( org.apache.xmlbeans.xml.stream.XMLInputStream xis )
            throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
          // Stream failures surface as the XMLBeans XMLStreamException, separately from
          // XmlException for content problems.
          return (Election) XmlBeans.getContextTypeLoader().parse( xis, Election.type, null );
        }
        
        public static Election parse( org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options )
            throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
          return (Election) XmlBeans.getContextTypeLoader().parse( xis, Election.type, options );
        }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream( org.apache.xmlbeans.xml.stream.XMLInputStream xis )
            throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
          // Returns a stream that checks events against the election type as they are read, so
          // invalid content fails while reading rather than after a full parse.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, Election.type, null );
        }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream( org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options )
            throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
          // Options given here govern that on-the-fly check, for example where validation errors
          // are collected.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, Election.type, options );
        }
        
        private Factory() { } // No instance of this class allowed
    }
    
    /**
     * Gets the "name" element
     */
    java.lang.String getName();
    
    /**
     * Gets (as xml) the "name" element
     */
    org.apache.xmlbeans.XmlString xgetName();
    
    /**
     * True if has "name" element
     */
    boolean isSetName();
    
    /**
     * Sets the "name" element
     */
    void setName(java.lang.String name);
    
    /**
     * Sets (as xml) the "name" element
     */
    void xsetName(org.apache.xmlbeans.XmlString name);
    
    /**
     * Unsets the "name" element
     */
    void unsetName();
    
    /**
     * Gets the "type" element
     */
    java.lang.String getType();
    
    /**
     * Gets (as xml) the "type" element
     */
    org.apache.xmlbeans.XmlString xgetType();
    
    /**
     * True if has "type" element
     */
    boolean isSetType();
    
    /**
     * Sets the "type" element
     */
    void setType(java.lang.String type);
    
    /**
     * Sets (as xml) the "type" element
     */
    void xsetType(org.apache.xmlbeans.XmlString type);
    
    /**
     * Unsets the "type" element
     */
    void unsetType();
    
    /**
     * Gets the "operation" element
     */
    java.lang.String getOperation();
    
    /**
     * Gets (as xml) the "operation" element
     */
    org.apache.xmlbeans.XmlString xgetOperation();
    
    /**
     * True if has "operation" element
     */
    boolean isSetOperation();
    
    /**
     * Sets the "operation" element
     */
    void setOperation(java.lang.String operation);
    
    /**
     * Sets (as xml) the "operation" element
     */
    void xsetOperation(org.apache.xmlbeans.XmlString operation);
    
    /**
     * Unsets the "operation" element
     */
    void unsetOperation();
    
    /**
     * Gets the "taxonomy" element
     */
    java.lang.String getTaxonomy();
    
    /**
     * Gets (as xml) the "taxonomy" element
     */
    org.apache.xmlbeans.XmlString xgetTaxonomy();
    
    /**
     * True if has "taxonomy" element
     */
    boolean isSetTaxonomy();
    
    /**
     * Sets the "taxonomy" element
     */
    void setTaxonomy(java.lang.String taxonomy);
    
    /**
     * Sets (as xml) the "taxonomy" element
     */
    void xsetTaxonomy(org.apache.xmlbeans.XmlString taxonomy);
    
    /**
     * Unsets the "taxonomy" element
     */
    void unsetTaxonomy();
    
    /**
     * Gets the "taxonomyDepth" element
     */
    int getTaxonomyDepth();
    
    /**
     * Gets (as xml) the "taxonomyDepth" element
     */
    org.apache.xmlbeans.XmlInt xgetTaxonomyDepth();
    
    /**
     * True if has "taxonomyDepth" element
     */
    boolean isSetTaxonomyDepth();
    
    /**
     * Sets the "taxonomyDepth" element
     */
    void setTaxonomyDepth(int taxonomyDepth);
    
    /**
     * Sets (as xml) the "taxonomyDepth" element
     */
    void xsetTaxonomyDepth(org.apache.xmlbeans.XmlInt taxonomyDepth);
    
    /**
     * Unsets the "taxonomyDepth" element
     */
    void unsetTaxonomyDepth();
    
    /**
     * Gets the "parentTaxonomy" element
     */
    java.lang.String getParentTaxonomy();
    
    /**
     * Gets (as xml) the "parentTaxonomy" element
     */
    org.apache.xmlbeans.XmlString xgetParentTaxonomy();
    
    /**
     * True if has "parentTaxonomy" element
     */
    boolean isSetParentTaxonomy();
    
    /**
     * Sets the "parentTaxonomy" element
     */
    void setParentTaxonomy(java.lang.String parentTaxonomy);
    
    /**
     * Sets (as xml) the "parentTaxonomy" element
     */
    void xsetParentTaxonomy(org.apache.xmlbeans.XmlString parentTaxonomy);
    
    /**
     * Unsets the "parentTaxonomy" element
     */
    void unsetParentTaxonomy();
    
    /**
     * Gets the "dependencyTaxonomy" element
     */
    java.lang.String getDependencyTaxonomy();
    
    /**
     * Gets (as xml) the "dependencyTaxonomy" element
     */
    org.apache.xmlbeans.XmlString xgetDependencyTaxonomy();
    
    /**
     * True if has "dependencyTaxonomy" element
     */
    boolean isSetDependencyTaxonomy();
    
    /**
     * Sets the "dependencyTaxonomy" element
     */
    void setDependencyTaxonomy(java.lang.String dependencyTaxonomy);
    
    /**
     * Sets (as xml) the "dependencyTaxonomy" element
     */
    void xsetDependencyTaxonomy(org.apache.xmlbeans.XmlString dependencyTaxonomy);
    
    /**
     * Unsets the "dependencyTaxonomy" element
     */
    void unsetDependencyTaxonomy();
    
    /**
     * Gets the "decisionState" element
     */
    java.lang.String getDecisionState();
    
    /**
     * Gets (as xml) the "decisionState" element
     */
    org.apache.xmlbeans.XmlString xgetDecisionState();
    
    /**
     * True if has "decisionState" element
     */
    boolean isSetDecisionState();
    
    /**
     * Sets the "decisionState" element
     */
    void setDecisionState(java.lang.String decisionState);
    
    /**
     * Sets (as xml) the "decisionState" element
     */
    void xsetDecisionState(org.apache.xmlbeans.XmlString decisionState);
    
    /**
     * Unsets the "decisionState" element
     */
    void unsetDecisionState();
    
    /**
     * Gets the "processingState" element
     */
    java.lang.String getProcessingState();
    
    /**
     * Gets (as xml) the "processingState" element
     */
    org.apache.xmlbeans.XmlString xgetProcessingState();
    
    /**
     * True if has "processingState" element
     */
    boolean isSetProcessingState();
    
    /**
     * Sets the "processingState" element
     */
    void setProcessingState(java.lang.String processingState);
    
    /**
     * Sets (as xml) the "processingState" element
     */
    void xsetProcessingState(org.apache.xmlbeans.XmlString processingState);
    
    /**
     * Unsets the "processingState" element
     */
    void unsetProcessingState();
    
    /**
     * Gets the "accepted" element
     */
    boolean getAccepted();
    
    /**
     * Gets (as xml) the "accepted" element
     */
    org.apache.xmlbeans.XmlBoolean xgetAccepted();
    
    /**
     * True if has "accepted" element
     */
    boolean isSetAccepted();
    
    /**
     * Sets the "accepted" element
     */
    void setAccepted(boolean accepted);
    
    /**
     * Sets (as xml) the "accepted" element
     */
    void xsetAccepted(org.apache.xmlbeans.XmlBoolean accepted);
    
    /**
     * Unsets the "accepted" element
     */
    void unsetAccepted();
    
    /**
     * Gets the "implied" element
     */
    boolean getImplied();
    
    /**
     * Gets (as xml) the "implied" element
     */
    org.apache.xmlbeans.XmlBoolean xgetImplied();
    
    /**
     * True if has "implied" element
     */
    boolean isSetImplied();
    
    /**
     * Sets the "implied" element
     */
    void setImplied(boolean implied);
    
    /**
     * Sets (as xml) the "implied" element
     */
    void xsetImplied(org.apache.xmlbeans.XmlBoolean implied);
    
    /**
     * Unsets the "implied" element
     */
    void unsetImplied();
    
    /**
     * Gets the "impossible" element
     */
    boolean getImpossible();
    
    /**
     * Gets (as xml) the "impossible" element
     */
    org.apache.xmlbeans.XmlBoolean xgetImpossible();
    
    /**
     * True if has "impossible" element
     */
    boolean isSetImpossible();
    
    /**
     * Sets the "impossible" element
     */
    void setImpossible(boolean impossible);
    
    /**
     * Sets (as xml) the "impossible" element
     */
    void xsetImpossible(org.apache.xmlbeans.XmlBoolean impossible);
    
    /**
     * Unsets the "impossible" element
     */
    void unsetImpossible();
    
    /**
     * Gets the "impossibleExplanation" element
     */
    java.lang.String getImpossibleExplanation();
    
    /**
     * Gets (as xml) the "impossibleExplanation" element
     */
    org.apache.xmlbeans.XmlString xgetImpossibleExplanation();
    
    /**
     * True if has "impossibleExplanation" element
     */
    boolean isSetImpossibleExplanation();
    
    /**
     * Sets the "impossibleExplanation" element
     */
    void setImpossibleExplanation(java.lang.String impossibleExplanation);
    
    /**
     * Sets (as xml) the "impossibleExplanation" element
     */
    void xsetImpossibleExplanation(org.apache.xmlbeans.XmlString impossibleExplanation);
    
    /**
     * Unsets the "impossibleExplanation" element
     */
    void unsetImpossibleExplanation();
    
    /**
     * Gets the "impossibleReasonCode" element
     */
    java.lang.String getImpossibleReasonCode();
    
    /**
     * Gets (as xml) the "impossibleReasonCode" element
     */
    org.apache.xmlbeans.XmlString xgetImpossibleReasonCode();
    
    /**
     * True if has "impossibleReasonCode" element
     */
    boolean isSetImpossibleReasonCode();
    
    /**
     * Sets the "impossibleReasonCode" element
     */
    void setImpossibleReasonCode(java.lang.String impossibleReasonCode);
    
    /**
     * Sets (as xml) the "impossibleReasonCode" element
     */
    void xsetImpossibleReasonCode(org.apache.xmlbeans.XmlString impossibleReasonCode);
    
    /**
     * Unsets the "impossibleReasonCode" element
     */
    void unsetImpossibleReasonCode();
    
    /**
     * Gets the "hasManualStep" element
     */
    boolean getHasManualStep();
    
    /**
     * Gets (as xml) the "hasManualStep" element
     */
    org.apache.xmlbeans.XmlBoolean xgetHasManualStep();
    
    /**
     * True if has "hasManualStep" element
     */
    boolean isSetHasManualStep();
    
    /**
     * Sets the "hasManualStep" element
     */
    void setHasManualStep(boolean hasManualStep);
    
    /**
     * Sets (as xml) the "hasManualStep" element
     */
    void xsetHasManualStep(org.apache.xmlbeans.XmlBoolean hasManualStep);
    
    /**
     * Unsets the "hasManualStep" element
     */
    void unsetHasManualStep();
    
    /**
     * Gets the "manualExplanation" element
     */
    java.lang.String getManualExplanation();
    
    /**
     * Gets (as xml) the "manualExplanation" element
     */
    org.apache.xmlbeans.XmlString xgetManualExplanation();
    
    /**
     * True if has "manualExplanation" element
     */
    boolean isSetManualExplanation();
    
    /**
     * Sets the "manualExplanation" element
     */
    void setManualExplanation(java.lang.String manualExplanation);
    
    /**
     * Sets (as xml) the "manualExplanation" element
     */
    void xsetManualExplanation(org.apache.xmlbeans.XmlString manualExplanation);
    
    /**
     * Unsets the "manualExplanation" element
     */
    void unsetManualExplanation();
    
    /**
     * Gets the "manualReasonCode" element
     */
    java.lang.String getManualReasonCode();
    
    /**
     * Gets (as xml) the "manualReasonCode" element
     */
    org.apache.xmlbeans.XmlString xgetManualReasonCode();
    
    /**
     * True if has "manualReasonCode" element
     */
    boolean isSetManualReasonCode();
    
    /**
     * Sets the "manualReasonCode" element
     */
    void setManualReasonCode(java.lang.String manualReasonCode);
    
    /**
     * Sets (as xml) the "manualReasonCode" element
     */
    void xsetManualReasonCode(org.apache.xmlbeans.XmlString manualReasonCode);
    
    /**
     * Unsets the "manualReasonCode" element
     */
    void unsetManualReasonCode();
    
    /**
     * Gets the "hasResolverStep" element
     */
    boolean getHasResolverStep();
    
    /**
     * Gets (as xml) the "hasResolverStep" element
     */
    org.apache.xmlbeans.XmlBoolean xgetHasResolverStep();
    
    /**
     * True if has "hasResolverStep" element
     */
    boolean isSetHasResolverStep();
    
    /**
     * Sets the "hasResolverStep" element
     */
    void setHasResolverStep(boolean hasResolverStep);
    
    /**
     * Sets (as xml) the "hasResolverStep" element
     */
    void xsetHasResolverStep(org.apache.xmlbeans.XmlBoolean hasResolverStep);
    
    /**
     * Unsets the "hasResolverStep" element
     */
    void unsetHasResolverStep();
    
    /**
     * Gets the "needsProcessing" element
     */
    boolean getNeedsProcessing();
    
    /**
     * Gets (as xml) the "needsProcessing" element
     */
    org.apache.xmlbeans.XmlBoolean xgetNeedsProcessing();
    
    /**
     * True if has "needsProcessing" element
     */
    boolean isSetNeedsProcessing();
    
    /**
     * Sets the "needsProcessing" element
     */
    void setNeedsProcessing(boolean needsProcessing);
    
    /**
     * Sets (as xml) the "needsProcessing" element
     */
    void xsetNeedsProcessing(org.apache.xmlbeans.XmlBoolean needsProcessing);
    
    /**
     * Unsets the "needsProcessing" element
     */
    void unsetNeedsProcessing();
    
    /**
     * Gets the "acceptAction" element
     */
    java.lang.String getAcceptAction();
    
    /**
     * Gets (as xml) the "acceptAction" element
     */
    org.apache.xmlbeans.XmlString xgetAcceptAction();
    
    /**
     * True if has "acceptAction" element
     */
    boolean isSetAcceptAction();
    
    /**
     * Sets the "acceptAction" element
     */
    void setAcceptAction(java.lang.String acceptAction);
    
    /**
     * Sets (as xml) the "acceptAction" element
     */
    void xsetAcceptAction(org.apache.xmlbeans.XmlString acceptAction);
    
    /**
     * Unsets the "acceptAction" element
     */
    void unsetAcceptAction();
    
    /**
     * Gets the "rejectAction" element
     */
    java.lang.String getRejectAction();
    
    /**
     * Gets (as xml) the "rejectAction" element
     */
    org.apache.xmlbeans.XmlString xgetRejectAction();
    
    /**
     * True if has "rejectAction" element
     */
    boolean isSetRejectAction();
    
    /**
     * Sets the "rejectAction" element
     */
    void setRejectAction(java.lang.String rejectAction);
    
    /**
     * Sets (as xml) the "rejectAction" element
     */
    void xsetRejectAction(org.apache.xmlbeans.XmlString rejectAction);
    
    /**
     * Unsets the "rejectAction" element
     */
    void unsetRejectAction();
    
    /**
     * Gets the "policyApproved" element
     */
    boolean getPolicyApproved();
    
    /**
     * Gets (as xml) the "policyApproved" element
     */
    org.apache.xmlbeans.XmlBoolean xgetPolicyApproved();
    
    /**
     * True if has "policyApproved" element
     */
    boolean isSetPolicyApproved();
    
    /**
     * Sets the "policyApproved" element
     */
    void setPolicyApproved(boolean policyApproved);
    
    /**
     * Sets (as xml) the "policyApproved" element
     */
    void xsetPolicyApproved(org.apache.xmlbeans.XmlBoolean policyApproved);
    
    /**
     * Unsets the "policyApproved" element
     */
    void unsetPolicyApproved();
    
    /**
     * Gets the "needsCaution" element
     */
    boolean getNeedsCaution();
    
    /**
     * Gets (as xml) the "needsCaution" element
     */
    org.apache.xmlbeans.XmlBoolean xgetNeedsCaution();
    
    /**
     * True if has "needsCaution" element
     */
    boolean isSetNeedsCaution();
    
    /**
     * Sets the "needsCaution" element
     */
    void setNeedsCaution(boolean needsCaution);
    
    /**
     * Sets (as xml) the "needsCaution" element
     */
    void xsetNeedsCaution(org.apache.xmlbeans.XmlBoolean needsCaution);
    
    /**
     * Unsets the "needsCaution" element
     */
    void unsetNeedsCaution();
    
    /**
     * Gets the "firstPass" element
     */
    int getFirstPass();
    
    /**
     * Gets (as xml) the "firstPass" element
     */
    org.apache.xmlbeans.XmlInt xgetFirstPass();
    
    /**
     * True if has "firstPass" element
     */
    boolean isSetFirstPass();
    
    /**
     * Sets the "firstPass" element
     */
    void setFirstPass(int firstPass);
    
    /**
     * Sets (as xml) the "firstPass" element
     */
    void xsetFirstPass(org.apache.xmlbeans.XmlInt firstPass);
    
    /**
     * Unsets the "firstPass" element
     */
    void unsetFirstPass();
    
    /**
     * Gets the "electionIdentifier" element
     */
    int getElectionIdentifier();
    
    /**
     * Gets (as xml) the "electionIdentifier" element
     */
    org.apache.xmlbeans.XmlInt xgetElectionIdentifier();
    
    /**
     * True if has "electionIdentifier" element
     */
    boolean isSetElectionIdentifier();
    
    /**
     * Sets the "electionIdentifier" element
     */
    void setElectionIdentifier(int electionIdentifier);
    
    /**
     * Sets (as xml) the "electionIdentifier" element
     */
    void xsetElectionIdentifier(org.apache.xmlbeans.XmlInt electionIdentifier);
    
    /**
     * Unsets the "electionIdentifier" element
     */
    void unsetElectionIdentifier();
    
    /**
     * Gets the "explanation" element
     */
    java.lang.String getExplanation();
    
    /**
     * Gets (as xml) the "explanation" element
     */
    org.apache.xmlbeans.XmlString xgetExplanation();
    
    /**
     * True if has "explanation" element
     */
    boolean isSetExplanation();
    
    /**
     * Sets the "explanation" element
     */
    void setExplanation(java.lang.String explanation);
    
    /**
     * Sets (as xml) the "explanation" element
     */
    void xsetExplanation(org.apache.xmlbeans.XmlString explanation);
    
    /**
     * Unsets the "explanation" element
     */
    void unsetExplanation();
    
    /**
     * Gets the "reasonCode" element
     */
    java.lang.String getReasonCode();
    
    /**
     * Gets (as xml) the "reasonCode" element
     */
    org.apache.xmlbeans.XmlString xgetReasonCode();
    
    /**
     * True if has "reasonCode" element
     */
    boolean isSetReasonCode();
    
    /**
     * Sets the "reasonCode" element
     */
    void setReasonCode(java.lang.String reasonCode);
    
    /**
     * Sets (as xml) the "reasonCode" element
     */
    void xsetReasonCode(org.apache.xmlbeans.XmlString reasonCode);
    
    /**
     * Unsets the "reasonCode" element
     */
    void unsetReasonCode();
    
    /**
     * Gets the "outOfScope" element
     */
    boolean getOutOfScope();
    
    /**
     * Gets (as xml) the "outOfScope" element
     */
    org.apache.xmlbeans.XmlBoolean xgetOutOfScope();
    
    /**
     * True if has "outOfScope" element
     */
    boolean isSetOutOfScope();
    
    /**
     * Sets the "outOfScope" element
     */
    void setOutOfScope(boolean outOfScope);
    
    /**
     * Sets (as xml) the "outOfScope" element
     */
    void xsetOutOfScope(org.apache.xmlbeans.XmlBoolean outOfScope);
    
    /**
     * Unsets the "outOfScope" element
     */
    void unsetOutOfScope();
}
