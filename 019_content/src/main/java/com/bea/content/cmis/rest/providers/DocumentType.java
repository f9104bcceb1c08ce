/*
 * Central table of the CMIS AtomPub media types, XML namespaces and root-element QNames. The
 * static block reads namespaces and local names from the generated JAXB ObjectFactory classes and
 * re-creates most QNames with a chosen prefix. It then fills QNAMES, which maps a Java class to
 * its root element, and PREFIXES, which maps a namespace to a prefix. JaxbMarshallerBase uses
 * getQNameForType to name the root when writing, getJaxbContextClasses to build its context, and
 * PREFIX_MAPPER to choose prefixes when marshalling.
 */
package com.bea.content.cmis.rest.providers;

import com.bea.content.schema.cmis.app.AppServiceType;
import com.bea.content.schema.cmis.app.ObjectFactory;
import com.bea.content.schema.cmis.atom.EntryType;
import com.bea.content.schema.cmis.atom.FeedType;
import com.bea.content.schema.cmis.core.CmisAllowableActionsType;
import com.bea.content.schema.cmis.core.CmisQueryType;
import com.bea.content.schema.cmis.core.CmisTypeDefinitionType;
import com.bea.content.schema.cmis.core.CmisTypeDocumentDefinitionType;
import com.bea.content.schema.cmis.core.CmisTypeFolderDefinitionType;
import com.bea.content.schema.cmis.rest.CmisUriTemplateType;
import com.sun.xml.bind.marshaller.NamespacePrefixMapper;

import java.util.HashMap;
import java.util.Map;

import javax.xml.namespace.QName;

public class DocumentType {
	public static final String SERVICE_MIME_TYPE = "application/atomsvc+xml";
	public static final String FEED_MIME_TYPE = "application/atom+xml;type=feed";
	public static final String ENTRY_MIME_TYPE = "application/atom+xml;type=entry";
	public static final String CMIS_ENTRY_MIME_TYPE = "application/cmisatom+xml;type=entry";
	public static final String TREE_FEED_MIME_TYPE = "application/cmistree+xml";
	public static final String QUERY_MIME_TYPE = "application/cmisquery+xml";
	public static final String ALLOWABLE_ACTIONS_MIME_TYPE = "application/cmisallowableactions+xml";
	
	/**
	 * Namespace shared by the nst-prefixed nested properties, nested type and indexed-name QNames
	 * built in the static block.
	 */
	public final static String NESTED_NAMESPACE = "http://oracle.com/wlp-cmis-nestedtypes";
	
    /**
     * Blank finals: the static block below must assign each one exactly once.
     */
    public static final QName SERVICE_QNAME;
    public static final QName FEED_QNAME;
    public static final QName ENTRY_QNAME;
    public static final QName QUERY_QNAME;
    public static final QName ALLOWABLE_ACTIONS_QNAME;
    public static final QName RESTATOM_QNAME;
    public static final QName RESTATOM_ID_ATTR;
    
    public static final QName NESTED_PROPERTIES_QNAME;
    public static final QName NESTED_TYPE_QNAME;
    public static final QName NESTED_INDEXED_NAME_QNAME;
    
    public static final QName URI_TEMPLATE_QNAME;
    public static final QName TYPE_QNAME;
	public static final String CMIS_NAMESPACE_URI;
	public static final String RESTATOM_NAMESPACE_URI;
	public static final String XHTML_NAMESPACE_URI = "http://www.w3.org/1999/xhtml";

	/**
	 * Declared before the static block so both maps exist when it fills them; they are only read
	 * after that.
	 */
	private static final Map<String, String> PREFIXES = new HashMap<String , String>();
	private static final Map<Class<?>, QName> QNAMES = new HashMap<Class<?>, QName>();
	static {
	    ObjectFactory appOf = new ObjectFactory();
	    // The name comes from a throwaway JAXBElement made by the generated factory, so the
	    // namespace and local part follow the schema code and only the prefix is chosen here.
	    QName appQn = appOf.createService(appOf.createAppServiceType()).getName();
	    SERVICE_QNAME = new QName(appQn.getNamespaceURI(), appQn.getLocalPart(), "app");
	    
	    com.bea.content.schema.cmis.core.ObjectFactory cmisOf = new com.bea.content.schema.cmis.core.ObjectFactory();
	    QName aaQn = cmisOf.createAllowableActions(cmisOf.createCmisAllowableActionsType()).getName();
	    QName qQn = cmisOf.createQuery(cmisOf.createCmisQueryType()).getName();
	    // The cmis namespace is taken from allowable actions and reused for the query QName.
	    CMIS_NAMESPACE_URI = aaQn.getNamespaceURI();
	    ALLOWABLE_ACTIONS_QNAME = new QName(CMIS_NAMESPACE_URI, aaQn.getLocalPart(), "cmis");
	    QUERY_QNAME = new QName(CMIS_NAMESPACE_URI, qQn.getLocalPart(), "cmis");
	    
	    com.bea.content.schema.cmis.atom.ObjectFactory atomOf = new com.bea.content.schema.cmis.atom.ObjectFactory();
	    QName fQn = atomOf.createFeed(atomOf.createFeedType()).getName();
	    QName eQn = atomOf.createEntry(atomOf.createEntryType()).getName();
	    FEED_QNAME = new QName(fQn.getNamespaceURI(), fQn.getLocalPart(), "atom");
	    ENTRY_QNAME = new QName(eQn.getNamespaceURI(), eQn.getLocalPart(), "atom");
	    
	    NESTED_PROPERTIES_QNAME = new QName(DocumentType.NESTED_NAMESPACE, "nestedProperties","nst");
	    NESTED_TYPE_QNAME = new QName(DocumentType.NESTED_NAMESPACE, "nestedType","nst");
	    NESTED_INDEXED_NAME_QNAME = new QName(DocumentType.NESTED_NAMESPACE, "indexedName","nst");
	    
	    com.bea.content.schema.cmis.rest.ObjectFactory restOf = new com.bea.content.schema.cmis.rest.ObjectFactory();
	    QName restQn = restOf.createUritemplate(restOf.createCmisUriTemplateType()).getName();
	    RESTATOM_NAMESPACE_URI = restQn.getNamespaceURI();
	    // The local part is empty because this QName carries only the restatom namespace and the
	    // cmisra prefix, for PREFIXES and QNAMES.
	    RESTATOM_QNAME = new QName(RESTATOM_NAMESPACE_URI, "", "cmisra");
	    URI_TEMPLATE_QNAME = new QName(RESTATOM_NAMESPACE_URI, restQn.getLocalPart(), "cmisra");
	    RESTATOM_ID_ATTR = new QName(RESTATOM_NAMESPACE_URI, "id", "cmisra");
	    
	    // The type definition QName is used as the factory gives it, with no prefix chosen here.
	    TYPE_QNAME = restOf.createType(cmisOf.createCmisTypeDefinitionType()).getName();
	    
	    // Keys are exact classes and a lookup matches no subclass, so the document and folder
	    // definition types are listed alongside the base type.
	    QNAMES.put(AppServiceType.class, SERVICE_QNAME);
	    QNAMES.put(CmisAllowableActionsType.class, ALLOWABLE_ACTIONS_QNAME);
	    QNAMES.put(CmisQueryType.class, QUERY_QNAME);
	    QNAMES.put(FeedType.class, FEED_QNAME);
        QNAMES.put(EntryType.class, ENTRY_QNAME);
        QNAMES.put(CmisUriTemplateType.class, URI_TEMPLATE_QNAME);
        QNAMES.put(CmisTypeDefinitionType.class, TYPE_QNAME);
        QNAMES.put(CmisTypeDocumentDefinitionType.class, TYPE_QNAME);
        QNAMES.put(CmisTypeFolderDefinitionType.class, TYPE_QNAME);
        QNAMES.put(CmisUriTemplateType.class, RESTATOM_QNAME);
        
        // ALLOWABLE_ACTIONS_QNAME shares QUERY_QNAME's namespace and URI_TEMPLATE_QNAME shares
        // RESTATOM_QNAME's, so these entries also give them the cmis and cmisra prefixes.
        PREFIXES.put(FEED_QNAME.getNamespaceURI(), FEED_QNAME.getPrefix());
        PREFIXES.put(SERVICE_QNAME.getNamespaceURI(), SERVICE_QNAME.getPrefix());
        PREFIXES.put(QUERY_QNAME.getNamespaceURI(), QUERY_QNAME.getPrefix());
        PREFIXES.put(RESTATOM_QNAME.getNamespaceURI(), RESTATOM_QNAME.getPrefix());
        PREFIXES.put("http://www.w3.org/XML/1998/namespace", "xml");
        PREFIXES.put("http://www.w3.org/2001/XMLSchema-instance", "xsi");
        PREFIXES.put(DocumentType.XHTML_NAMESPACE_URI, "xhtml");
        // All three nested QNames use NESTED_NAMESPACE with the prefix nst, so these puts leave a
        // single entry.
        PREFIXES.put(DocumentType.NESTED_PROPERTIES_QNAME.getNamespaceURI(), DocumentType.NESTED_PROPERTIES_QNAME.getPrefix());
        PREFIXES.put(DocumentType.NESTED_TYPE_QNAME.getNamespaceURI(), DocumentType.NESTED_TYPE_QNAME.getPrefix());
        PREFIXES.put(DocumentType.NESTED_INDEXED_NAME_QNAME.getNamespaceURI(), DocumentType.NESTED_INDEXED_NAME_QNAME.getPrefix());
	}

	/**
	 * Returns the root element name for an exact class, or null for a class not registered in the
	 * static block.
	 */
	public static QName getQNameForType(Class<?> type) {
		return QNAMES.get(type);
	}
	
	/**
	 * Builds a new array of the registered classes on each call; their order follows the HashMap
	 * and is not fixed.
	 */
	public static Class<?>[] getJaxbContextClasses() {
		return QNAMES.keySet().toArray(new Class<?>[QNAMES.size()]);
	}

	/**
	 * Given to each Marshaller by JaxbMarshallerBase. A namespace found in PREFIXES gets its fixed
	 * prefix (the query namespace gets cmis), and any other namespace keeps JAXB's suggestion;
	 * requirePrefix is not consulted.
	 */
	public static NamespacePrefixMapper PREFIX_MAPPER = new NamespacePrefixMapper() {
	    public String getPreferredPrefix(String namespaceUri, String suggestion, boolean requirePrefix) {
	    	String prefix = PREFIXES.get(namespaceUri); 
	        return prefix == null ? suggestion: prefix;
	    }
	};
}
