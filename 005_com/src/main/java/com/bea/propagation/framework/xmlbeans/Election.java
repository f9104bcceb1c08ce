package com.bea.propagation.framework.xmlbeans;

import com.bea.xml.SchemaType;
import com.bea.xml.XmlBeans;
import com.bea.xml.XmlException;
import com.bea.xml.XmlObject;
import com.bea.xml.XmlOptions;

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
        XmlBeans.typeSystemForClassLoader( Election.class.getClassLoader(), "talletix.system.s5DDAA8C81CD78FC8F43D60C8382DB949" ).resolveHandle( "election0fcdtype" );
    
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
        
        public static Election parse( weblogic.xml.stream.XMLInputStream xis )
            throws XmlException, weblogic.xml.stream.XMLStreamException
        {
          // Stream failures surface as the WebLogic XMLStreamException, separately from
          // XmlException for content problems.
          return (Election) XmlBeans.getContextTypeLoader().parse( xis, Election.type, null );
        }
        
        public static Election parse( weblogic.xml.stream.XMLInputStream xis, XmlOptions options )
            throws XmlException, weblogic.xml.stream.XMLStreamException
        {
          return (Election) XmlBeans.getContextTypeLoader().parse( xis, Election.type, options );
        }
        
        public static weblogic.xml.stream.XMLInputStream newValidatingXMLInputStream( weblogic.xml.stream.XMLInputStream xis )
            throws XmlException, weblogic.xml.stream.XMLStreamException
        {
          // Returns a stream that checks events against the election type as they are read, so
          // invalid content fails while reading rather than after a full parse.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, Election.type, null );
        }
        
        public static weblogic.xml.stream.XMLInputStream newValidatingXMLInputStream( weblogic.xml.stream.XMLInputStream xis, XmlOptions options )
            throws XmlException, weblogic.xml.stream.XMLStreamException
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
    com.bea.xml.XmlString xgetName();
    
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
    void xsetName(com.bea.xml.XmlString name);
    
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
    com.bea.xml.XmlString xgetType();
    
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
    void xsetType(com.bea.xml.XmlString type);
    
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
    com.bea.xml.XmlString xgetOperation();
    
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
    void xsetOperation(com.bea.xml.XmlString operation);
    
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
    com.bea.xml.XmlString xgetTaxonomy();
    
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
    void xsetTaxonomy(com.bea.xml.XmlString taxonomy);
    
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
    com.bea.xml.XmlInt xgetTaxonomyDepth();
    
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
    void xsetTaxonomyDepth(com.bea.xml.XmlInt taxonomyDepth);
    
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
    com.bea.xml.XmlString xgetParentTaxonomy();
    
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
    void xsetParentTaxonomy(com.bea.xml.XmlString parentTaxonomy);
    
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
    com.bea.xml.XmlString xgetDependencyTaxonomy();
    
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
    void xsetDependencyTaxonomy(com.bea.xml.XmlString dependencyTaxonomy);
    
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
    com.bea.xml.XmlString xgetDecisionState();
    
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
    void xsetDecisionState(com.bea.xml.XmlString decisionState);
    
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
    com.bea.xml.XmlString xgetProcessingState();
    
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
    void xsetProcessingState(com.bea.xml.XmlString processingState);
    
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
    com.bea.xml.XmlBoolean xgetAccepted();
    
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
    void xsetAccepted(com.bea.xml.XmlBoolean accepted);
    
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
    com.bea.xml.XmlBoolean xgetImplied();
    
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
    void xsetImplied(com.bea.xml.XmlBoolean implied);
    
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
    com.bea.xml.XmlBoolean xgetImpossible();
    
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
    void xsetImpossible(com.bea.xml.XmlBoolean impossible);
    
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
    com.bea.xml.XmlString xgetImpossibleExplanation();
    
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
    void xsetImpossibleExplanation(com.bea.xml.XmlString impossibleExplanation);
    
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
    com.bea.xml.XmlString xgetImpossibleReasonCode();
    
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
    void xsetImpossibleReasonCode(com.bea.xml.XmlString impossibleReasonCode);
    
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
    com.bea.xml.XmlBoolean xgetHasManualStep();
    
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
    void xsetHasManualStep(com.bea.xml.XmlBoolean hasManualStep);
    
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
    com.bea.xml.XmlString xgetManualExplanation();
    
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
    void xsetManualExplanation(com.bea.xml.XmlString manualExplanation);
    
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
    com.bea.xml.XmlString xgetManualReasonCode();
    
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
    void xsetManualReasonCode(com.bea.xml.XmlString manualReasonCode);
    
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
    com.bea.xml.XmlBoolean xgetHasResolverStep();
    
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
    void xsetHasResolverStep(com.bea.xml.XmlBoolean hasResolverStep);
    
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
    com.bea.xml.XmlBoolean xgetNeedsProcessing();
    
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
    void xsetNeedsProcessing(com.bea.xml.XmlBoolean needsProcessing);
    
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
    com.bea.xml.XmlString xgetAcceptAction();
    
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
    void xsetAcceptAction(com.bea.xml.XmlString acceptAction);
    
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
    com.bea.xml.XmlString xgetRejectAction();
    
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
    void xsetRejectAction(com.bea.xml.XmlString rejectAction);
    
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
    com.bea.xml.XmlBoolean xgetPolicyApproved();
    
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
    void xsetPolicyApproved(com.bea.xml.XmlBoolean policyApproved);
    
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
    com.bea.xml.XmlBoolean xgetNeedsCaution();
    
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
    void xsetNeedsCaution(com.bea.xml.XmlBoolean needsCaution);
    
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
    com.bea.xml.XmlInt xgetFirstPass();
    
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
    void xsetFirstPass(com.bea.xml.XmlInt firstPass);
    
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
    com.bea.xml.XmlInt xgetElectionIdentifier();
    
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
    void xsetElectionIdentifier(com.bea.xml.XmlInt electionIdentifier);
    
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
    com.bea.xml.XmlString xgetExplanation();
    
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
    void xsetExplanation(com.bea.xml.XmlString explanation);
    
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
    com.bea.xml.XmlString xgetReasonCode();
    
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
    void xsetReasonCode(com.bea.xml.XmlString reasonCode);
    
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
    com.bea.xml.XmlBoolean xgetOutOfScope();
    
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
    void xsetOutOfScope(com.bea.xml.XmlBoolean outOfScope);
    
    /**
     * Unsets the "outOfScope" element
     */
    void unsetOutOfScope();
}
