/*
 * Bundles a user's credentials, the repository properties and the repository id into a session
 * object that exposes per-user operation services by interface name. The constructor stores the
 * three values and then calls init, which builds node, object class, search, workflow and
 * repository operation objects, each given the same three values. Callers look services up through
 * getInterface or getAllInterfaces. getCapabilitySupport reports which of the requested
 * capabilities the ticket offers.
 */
package com.bea.content.spi.internal;

import com.bea.content.Credentials;
import com.bea.content.RepositoryId;
import com.bea.content.spi.flexspi.Ticket;
import com.bea.content.spi.flexspi.common.ISPIMarker;
import com.bea.content.spi.flexspi.common.SPITicketInterfaces;
import com.bea.content.spi.flexspi.common.capability.CapabilityLevel;
import com.bea.content.spi.flexspi.common.capability.CapabilityType;
import com.bea.content.spi.flexspi.common.capability.ICapabilityDefinition;
import com.bea.content.spi.flexspi.common.capability.MethodCapabilityDefinition;
import com.bea.content.spi.flexspi.ticket.SearchOpsV2;
import com.bea.p13n.util.debug.Debug;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * Implementation of {@link Ticket} that works with the WLP database
 */
public class ExtendedTicketImpl implements Ticket {

	private static final long serialVersionUID = 7723491816617L;
	
	protected Credentials credentials;
	protected Properties properties;
	protected RepositoryId repositoryId;
	
	/**
	 * The interface-server map, keyed on the interface name and whose value
	 *   is the concrete implementation.
	 */
	protected Map<String, ISPIMarker> advertisedInterfaces;
	
	private final static Debug DEBUG = Debug.getInstance(ExtendedTicketImpl.class);
	
	/**
	 * Construct an instance of ExtendedTicketImpl
	 * 
	 * @param credentials
	 * @param properties
	 * @param repositoryId
	 */
	public ExtendedTicketImpl(Credentials credentials, Properties properties, RepositoryId repositoryId) {
		this.credentials = credentials;
		this.properties = properties;
		this.repositoryId = repositoryId;
		// init reads all three fields, so they must be assigned before this call.
		init();
	}

	@Override
	public String toString(){
		// The text includes the credentials object's own toString and the full properties.
		return super.toString() + " credentials: " + this.credentials + " properties: " + properties;
	}
	
	/**
	 * Initialize the servers this ticket will advertise
	 */
	protected void init() {
		// Each init call creates a new map, replacing any earlier one instead of adding to it.
		advertisedInterfaces = new HashMap<String, ISPIMarker>();
		advertisedInterfaces.put(SPITicketInterfaces.NODE_OPS_V2, new ExtendedNodeOpsImpl(credentials, properties, repositoryId));
		advertisedInterfaces.put(SPITicketInterfaces.OBJECT_CLASS_OPS_V1, new ExtendedObjectClassOpsImpl(credentials, properties, repositoryId));
		advertisedInterfaces.put(SPITicketInterfaces.SEARCH_OPS_V2, new ExtendedSearchOpsImpl(credentials, properties, repositoryId));
		advertisedInterfaces.put(SPITicketInterfaces.WORKFLOW_OPS_V2, new WorkflowOpsImpl(credentials, properties, repositoryId));
		advertisedInterfaces.put(SPITicketInterfaces.REPOSITORY_OPS_V1, new RepositoryOpsImpl(credentials, properties, repositoryId));
		// repositoryId must be non-null here, because getName is called on it when debugging is
		// on.
		if (DEBUG.ON) DEBUG.out("Ticket for repo " + repositoryId.getName() + " has advertisedInterfaces=" + advertisedInterfaces);
	}

	@Override
	public RepositoryId getRepositoryId() {
		return repositoryId;
	}

	@Override
	public Map<String, ISPIMarker> getAllInterfaces() {
		return advertisedInterfaces;
	}

	@Override
	public ISPIMarker getInterface(String interfaceName) {
		// Returns null for names not registered in init.
		return advertisedInterfaces.get(interfaceName);
	}

	@Override
	public Map<ICapabilityDefinition, CapabilityLevel> getCapabilitySupport(
			Set<ICapabilityDefinition> capabilities) {
		// Only requested definitions appear in the result, so an empty set yields an empty map.
		HashMap<ICapabilityDefinition, CapabilityLevel> capMap = 
			new HashMap<ICapabilityDefinition, CapabilityLevel>();

		Iterator<ICapabilityDefinition> iter = capabilities.iterator();
		while( iter.hasNext() ) {
			ICapabilityDefinition capDef = iter.next();

			if ( capDef.getType().equals(CapabilityType.Method) ) {
				// The cast assumes every definition of type Method is a
				// MethodCapabilityDefinition; any other class throws ClassCastException.
				MethodCapabilityDefinition methodCapDef = (MethodCapabilityDefinition) capDef;
				
				// The nodeSearch method is not supported
				if( methodCapDef.getInterfaceName().equals( "SearchOps" )  && 
						methodCapDef.getMethodName().equals( SearchOpsV2.MethodName.nodeSearch.name()) ) {
					// For example, ("SearchOps", "nodeSearch") is NotSupported, which matches
					// ExtendedSearchOpsImpl.nodeSearch throwing UnsupportedOperationException.
					// ("SearchOps", "indexContentByPath") falls through to FullySupported.
					capMap.put( capDef, CapabilityLevel.NotSupported ); 
					continue;
				}
					
				capMap.put( capDef, CapabilityLevel.FullySupported );
				
			} else {
				// Support everything else by default
				capMap.put( capDef, CapabilityLevel.FullySupported );
			}
		}

		return capMap;
	}
}
