/*
 * Serves as a repository entry point for a pluggable content service layer: it exposes named
 * service interfaces, answers capability queries and hands out tickets. The constructor fills the
 * interface map through init. setName and setProperties configure a single RepositoryId. Each
 * connect call wraps that same RepositoryId, together with the properties current at that moment,
 * in a new ExtendedTicketImpl. The data source name stored on the id comes from the properties, so
 * setProperties should run before tickets are opened if their operations need that name.
 */
package com.bea.content.spi.internal;

import com.bea.content.Credentials;
import com.bea.content.RepositoryException;
import com.bea.content.RepositoryId;
import com.bea.content.capability.NodeFeatureCapability;
import com.bea.content.capability.SearchFeatureCapability;
import com.bea.content.capability.TypeFeatureCapability;
import com.bea.content.federated.INodeManager;
import com.bea.content.federated.ISearchManager;
import com.bea.content.federated.ITypeManager;
import com.bea.content.spi.flexspi.Repository;
import com.bea.content.spi.flexspi.Ticket;
import com.bea.content.spi.flexspi.common.ISPIMarker;
import com.bea.content.spi.flexspi.common.SPIRepositoryInterfaces;
import com.bea.content.spi.flexspi.common.capability.CapabilityLevel;
import com.bea.content.spi.flexspi.common.capability.FeatureCapabilityDefinition;
import com.bea.content.spi.flexspi.common.capability.ICapabilityDefinition;
import com.bea.content.spi.flexspi.common.capability.MethodCapabilityDefinition;
import com.bea.content.spi.flexspi.repository.RepositoryConfigOpsV1;
import com.bea.p13n.util.debug.Debug;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * Implementation of {@link Repository} that works with the WLP database
 */
public class ExtendedRepositoryImpl implements Repository {

	private static final long serialVersionUID = 87234616151L;
	
	private final static Debug DEBUG = Debug.getInstance(ExtendedRepositoryImpl.class);
	
	/**
	 * Maps each interface name to its implementation. init fills it, and getAllInterfaces returns
	 * this very map, so callers see it and can change it.
	 */
	protected Map<String, ISPIMarker> advertisedInterfaces;
	
	/**
	 * Stays null until setProperties is called; connect passes whatever is stored here at the time
	 * of the call.
	 */
	Properties properties;
	/**
	 * One identity object for the whole repository. Every ticket from connect holds a reference to
	 * it, so later setName or setProperties calls are visible through tickets created earlier.
	 */
	RepositoryId id = new RepositoryId();
	
	/**
	 * Construct a new instance of ExtendedRepositoryImpl
	 */
	public ExtendedRepositoryImpl() {
		DEBUG.out("Creating Extended (flex) WLP Repository");
		this.advertisedInterfaces = new HashMap<String, ISPIMarker>();
		// init can be overridden. An override in a subclass runs before that subclass's own field
		// initializers, so it can safely rely only on advertisedInterfaces, which is assigned on
		// the line above.
		init();
	}
	
	/**
	 * Initialize the servers this repository will advertise 
	 */
	protected void init() {
		assert(advertisedInterfaces != null);
    	// Clearing makes init repeatable: calling it again replaces the map's contents instead of
    	// adding to them.
    	advertisedInterfaces.clear();
    	// Only the repository configuration interface is advertised at this level; node, search
    	// and other per-user operations are reached through the Ticket returned by connect.
    	advertisedInterfaces.put(SPIRepositoryInterfaces.REPOSITORY_CONFIG_OPS_V2, new RepositoryConfigOpsImpl());
    	DEBUG.out("The WLP Repository has advertisedInterfaces=", advertisedInterfaces);
	}

	@Override
	public Ticket connect(Credentials credentials) {
		// Each call builds a new ticket, and with it a fresh set of operation objects; nothing is
		// cached or pooled here.
		return new ExtendedTicketImpl(credentials, properties, id);
	}

	@Override
	public Ticket connect(String userName, String password)	throws RepositoryException {
		return new ExtendedTicketImpl(new Credentials(), properties, id);
	}

	@Override
	public Properties getProperties() {
		return properties;
	}
	
	public void setProperties(Properties properties){
		this.properties = properties;
		// Derives the data source name at once, so properties must be non-null. A later change to
		// the contents of the same Properties object does not update the id until setProperties
		// runs again.
		initProperties();
	}

	@Override
	public String getName() {
		return id.getName();
	}
	
	public void setName(String name){
		// Writes into the shared id, so tickets that already exist report the new name.
		id.setName(name);
	}
	
	private void initProperties() {
		// A missing CM_DATA_SOURCE key falls back to the JNDI name contentDataSource; properties
		// holding CM_DATA_SOURCE=myDs give myDs.
		final String ds = properties.getProperty("CM_DATA_SOURCE", "contentDataSource");
		// The guard avoids building the concatenated message when debugging is off.
		if (DEBUG.ON) {
			DEBUG.out("WLP Repository: " + id.getName() + " dataSource JNDI: " + ds);
		}
		id.setDataSourceName(ds);
	}

	@Override
	public Map<ICapabilityDefinition, CapabilityLevel> getCapabilitySupport(
			Set<ICapabilityDefinition> capabilities) {
		final HashMap<ICapabilityDefinition, CapabilityLevel> capMap = new HashMap<ICapabilityDefinition, CapabilityLevel>();
		// Every requested definition starts as NotSupported, so anything not matched below is
		// reported as unsupported. The fixed entries below are then added whether or not they were
		// requested, and a requested definition equal to one of them is overwritten with
		// FullySupported; an empty request therefore still returns those entries.
		for (final ICapabilityDefinition capDef : capabilities)
			capMap.put(capDef, CapabilityLevel.NotSupported);

		// Tell the caller we support lots of stuff
		capMap.put(new FeatureCapabilityDefinition(INodeManager.class.getName(), NodeFeatureCapability.NodeChildNodeReordering), CapabilityLevel.FullySupported);
		capMap.put(new FeatureCapabilityDefinition(INodeManager.class.getName(), NodeFeatureCapability.NodeCopy), CapabilityLevel.FullySupported);
		capMap.put(new FeatureCapabilityDefinition(INodeManager.class.getName(), NodeFeatureCapability.NodeCreate), CapabilityLevel.FullySupported);
		capMap.put(new FeatureCapabilityDefinition(INodeManager.class.getName(), NodeFeatureCapability.NodeMove), CapabilityLevel.FullySupported);
		capMap.put(new FeatureCapabilityDefinition(INodeManager.class.getName(), NodeFeatureCapability.NodeRemove), CapabilityLevel.FullySupported);
		capMap.put(new FeatureCapabilityDefinition(INodeManager.class.getName(), NodeFeatureCapability.NodeRetrieval), CapabilityLevel.FullySupported);
		capMap.put(new FeatureCapabilityDefinition(INodeManager.class.getName(), NodeFeatureCapability.NodeUpdate), CapabilityLevel.FullySupported);
		capMap.put(new FeatureCapabilityDefinition(INodeManager.class.getName(), NodeFeatureCapability.NonFolderNodeChildren),CapabilityLevel.FullySupported);						

		// Search features are keyed by the search manager interface name. A request for
		// SearchKeyword under ISearchManager ends as FullySupported, while a search feature not
		// listed here keeps NotSupported.
		capMap.put(new FeatureCapabilityDefinition(ISearchManager.class.getName(), SearchFeatureCapability.SearchKeyword), CapabilityLevel.FullySupported);
		capMap.put(new FeatureCapabilityDefinition(ISearchManager.class.getName(), SearchFeatureCapability.SearchKeywordIndexPath), CapabilityLevel.FullySupported);
		capMap.put(new FeatureCapabilityDefinition(ISearchManager.class.getName(), SearchFeatureCapability.SearchKeywordIndexType), CapabilityLevel.FullySupported);
		capMap.put(new FeatureCapabilityDefinition(ISearchManager.class.getName(), SearchFeatureCapability.SearchMetadata), CapabilityLevel.FullySupported);
				
		// Type features follow the same pattern, keyed by the type manager interface name; a type
		// feature missing from this list stays NotSupported.
		capMap.put(new FeatureCapabilityDefinition(ITypeManager.class.getName(), TypeFeatureCapability.TypeAbstract), CapabilityLevel.FullySupported);
		capMap.put(new FeatureCapabilityDefinition(ITypeManager.class.getName(), TypeFeatureCapability.TypeCreate), CapabilityLevel.FullySupported);
		capMap.put(new FeatureCapabilityDefinition(ITypeManager.class.getName(), TypeFeatureCapability.TypeInheritance), CapabilityLevel.FullySupported);
		capMap.put(new FeatureCapabilityDefinition(ITypeManager.class.getName(), TypeFeatureCapability.TypePropertyBinary), CapabilityLevel.FullySupported);
		capMap.put(new FeatureCapabilityDefinition(ITypeManager.class.getName(), TypeFeatureCapability.TypePropertyDefinitionMandatory), CapabilityLevel.FullySupported);
		capMap.put(new FeatureCapabilityDefinition(ITypeManager.class.getName(), TypeFeatureCapability.TypePropertyDefinitionMultiValued), CapabilityLevel.FullySupported);
		capMap.put(new FeatureCapabilityDefinition(ITypeManager.class.getName(), TypeFeatureCapability.TypePropertyDefinitionPrimary), CapabilityLevel.FullySupported);
		capMap.put(new FeatureCapabilityDefinition(ITypeManager.class.getName(), TypeFeatureCapability.TypePropertyDefinitionPropertyChoices), CapabilityLevel.FullySupported);
		capMap.put(new FeatureCapabilityDefinition(ITypeManager.class.getName(), TypeFeatureCapability.TypePropertyDefinitionReadOnly), CapabilityLevel.FullySupported);
		capMap.put(new FeatureCapabilityDefinition(ITypeManager.class.getName(), TypeFeatureCapability.TypePropertyDefinitionRestricted), CapabilityLevel.FullySupported);
		capMap.put(new FeatureCapabilityDefinition(ITypeManager.class.getName(), TypeFeatureCapability.TypePropertyDefinitionSearchable), CapabilityLevel.FullySupported);
		capMap.put(new FeatureCapabilityDefinition(ITypeManager.class.getName(), TypeFeatureCapability.TypePropertyLink), CapabilityLevel.FullySupported);
		capMap.put(new FeatureCapabilityDefinition(ITypeManager.class.getName(), TypeFeatureCapability.TypePropertyNested), CapabilityLevel.FullySupported);
		capMap.put(new FeatureCapabilityDefinition(ITypeManager.class.getName(), TypeFeatureCapability.TypeRemove), CapabilityLevel.FullySupported);
		capMap.put(new FeatureCapabilityDefinition(ITypeManager.class.getName(), TypeFeatureCapability.TypeRetrieval), CapabilityLevel.FullySupported);
		capMap.put(new FeatureCapabilityDefinition(ITypeManager.class.getName(), TypeFeatureCapability.TypeSearchable), CapabilityLevel.FullySupported);
		capMap.put(new FeatureCapabilityDefinition(ITypeManager.class.getName(), TypeFeatureCapability.TypeUpdate), CapabilityLevel.FullySupported);	

		// Method capabilities use the literal interface name RepositoryConfigOps, not a class
		// name, so a caller's MethodCapabilityDefinition must carry that same string to match
		// these entries.
		capMap.put(new MethodCapabilityDefinition("RepositoryConfigOps", RepositoryConfigOpsV1.MethodName.createRepository), CapabilityLevel.FullySupported);
		capMap.put(new MethodCapabilityDefinition("RepositoryConfigOps", RepositoryConfigOpsV1.MethodName.removeRepository), CapabilityLevel.FullySupported);
		capMap.put(new MethodCapabilityDefinition("RepositoryConfigOps", RepositoryConfigOpsV1.MethodName.updateRepository), CapabilityLevel.FullySupported);
		
		// A fresh HashMap is built on each call, so a caller may change it without affecting later
		// calls.
		return capMap;
	}

	@Override
	public Map<String, ISPIMarker> getAllInterfaces() {
		assert(advertisedInterfaces != null);
    	// Returns the live map itself, not a copy or an unmodifiable view.
    	return advertisedInterfaces;
	}

	@Override
	public ISPIMarker getInterface(String interfaceName) {
		assert(advertisedInterfaces != null);
    	// Returns null for any name that init did not register, including ticket-level interface
    	// names.
    	return advertisedInterfaces.get(interfaceName);
	}

	@Override
	public Map<String, String> getDescription() {
		// A new map is built on each call, holding fixed vendor, version and description entries.
		final HashMap<String, String> map = new HashMap<String, String>();
		map.put("Vendor", "Oracle");
		map.put("Version", "1.0");
		map.put("Description", "The SPI implementation to the WLP Content Repository.");
	    return map;
	}

    /**
     * Collections.emptySet returns an immutable set, so adding to the result throws
     * UnsupportedOperationException.
     */
    @Override
    public Set<ICapabilityDefinition> getRepositoryDefinedCapabilities() {
        // This repository defines no capabilities of its own
        return Collections.emptySet();
    }
}
