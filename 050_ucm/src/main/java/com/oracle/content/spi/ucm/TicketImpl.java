package com.oracle.content.spi.ucm;

import com.bea.content.RepositoryException;
import com.bea.content.RepositoryRuntimeException;
import com.bea.content.spi.flexspi.Ticket;
import com.bea.content.spi.flexspi.common.ISPIMarker;
import com.bea.content.spi.flexspi.common.SPITicketInterfaces;
import com.bea.content.spi.flexspi.common.capability.CapabilityLevel;
import com.bea.content.spi.flexspi.common.capability.ICapabilityDefinition;
import com.bea.content.spi.flexspi.common.capability.MethodCapabilityDefinition;
import com.bea.p13n.util.debug.Debug;
import com.oracle.content.spi.ucm.search.SearchOps;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Implementation of {@link Ticket}
 */
public class TicketImpl implements Ticket {
	
	private static final Debug debug = Debug.getInstance(TicketImpl.class);
	
	protected String repoName;
	protected String user;
	protected String pw;
	protected Map<String,ISPIMarker> advertisedInterfaces;
	
	
	/**
	 * Create a TicketImpl. 
	 */
	public TicketImpl(String repoName, String user, String pw) {
		if (debug.ON) {
			debug.here();
			debug.out("Repository "+repoName );
		}
		this.repoName = repoName;
		this.user = user;
		this.pw = pw;
		
		// The credentials are assigned first because the ops are built from them. An overriding
		// subclass runs here before its own field initializers.
		this.advertisedInterfaces = buildAdvertisedInterfaces();
	}
	
	
	
	
	
	/**
	 * Create the list of interfaces that we are advertising.
	 * Subclasses can override.
	 * Called by the ctor.
	 */
	protected Map<String,ISPIMarker> buildAdvertisedInterfaces() {
		
		try {
		
			// ConcurrentHashMap rejects null keys, so getInterface(null) throws
			// NullPointerException instead of returning null.
			Map<String,ISPIMarker> ifaces = new ConcurrentHashMap<String,ISPIMarker>();
			ifaces.put(SPITicketInterfaces.REPOSITORY_OPS_V1,	new RepositoryOps(this.repoName, this.user, this.pw));
			ifaces.put(SPITicketInterfaces.NODE_OPS_V2, 				new NodeOps(this.repoName, this.user, this.pw));
	        ifaces.put(SPITicketInterfaces.OBJECT_CLASS_OPS_V2, new ObjectClassOps(this.repoName));
	        ifaces.put(SPITicketInterfaces.SEARCH_OPS_V2, 			new SearchOps(this.repoName, this.user, this.pw));
	       
			return ifaces;
			
		}
		catch(RepositoryException e) {
			debug.out("when building interfaces, caught e= ", e);
			// The checked exception is wrapped so the constructor fails outright; no ticket exists
			// with only some interfaces.
			throw new RepositoryRuntimeException(e);
		}
	}
	
	
	
	
	/**
	 * This only upgrades capabilities the caller asked about and never adds new keys. The lookup
	 * hits only when the caller's definition is equal to the one built here.
	 */
	private void addMCDIfPresent(Map<ICapabilityDefinition,CapabilityLevel> capMap, String interfaceName, String methodName) {
	    MethodCapabilityDefinition mcd =  new MethodCapabilityDefinition(interfaceName,methodName);
	    if (capMap.containsKey(mcd)) {
	    	capMap.put(mcd, CapabilityLevel.FullySupported);
	    }
	}

	/**
	 * Marks the supported methods of the NodeOps, RepositoryOps, ObjectClassOps and SearchOps
	 * interfaces as fully supported.  Everything else is marked as not supported.
	 */
	public Map<ICapabilityDefinition,CapabilityLevel> getCapabilitySupport(Set<ICapabilityDefinition> capabilities) {
	    // Every requested capability starts as NotSupported. An empty set yields an empty map, and
	    // a null set throws.
	    Map<ICapabilityDefinition,CapabilityLevel> capMap = new HashMap<ICapabilityDefinition,CapabilityLevel>();
	    for (ICapabilityDefinition capDef : capabilities) {
	    	capMap.put(capDef, CapabilityLevel.NotSupported);
	    }
	    
	    for (String name : NodeOps.supportedMethodNames) {
	    	// Capabilities are keyed by the short interface name, not by the SPITicketInterfaces
	    	// key used in getInterface.
	    	addMCDIfPresent(capMap, "NodeOps", name);
	    }
	    
	    for (String name : RepositoryOps.supportedMethodNames) {
	    	addMCDIfPresent(capMap, "RepositoryOps", name);
	    }
	    
	    for (String name : ObjectClassOps.supportedMethodNames) {
	    	addMCDIfPresent(capMap, "ObjectClassOps", name);
	    }
	    
	    for (String name : SearchOps.supportedMethodNames) {
	    	addMCDIfPresent(capMap, "SearchOps", name);
	    }
	    
	    if (debug.ON) {
	        debug.out("Final method map: ");
	        Set<Map.Entry<ICapabilityDefinition,CapabilityLevel>> set = capMap.entrySet();
	        // The TreeMap prints a second, name-sorted dump. Definitions with the same name
	        // collapse into one line.
	        Map<String,String> pub = new TreeMap<String,String>();
	        for (Map.Entry<ICapabilityDefinition,CapabilityLevel> elem : set) {
	            debug.out (elem.getKey().getName()+" => "+elem.getValue().name());
	            pub.put(elem.getKey().getName(), elem.getValue().name());
	        }
	        Set<String> capabilityNames = pub.keySet();
	        for (String key : capabilityNames) {
	            debug.out(key+" => "+pub.get(key));
	        }
	    }
	    return capMap;
	}  

	
	

	/**
	   * Returns all the SPI interfaces implemented for this ticket.
	   * @return a map of the implemented interfaces, with the fully qualified interface name as the key and an ISPIMarker
	   * as the value.  The value is the implementation of the interface.
	   * @throws IllegalStateException - if no interfaces are supported.
	   */
	public Map<String, ISPIMarker> getAllInterfaces() {
		// This can only be null if an overriding buildAdvertisedInterfaces returns null.
		if (advertisedInterfaces==null) {
			throw new IllegalStateException("no advertised interfaces found");
		}
		
		return this.advertisedInterfaces;
	}
	  
	  
	
	
	/**
	   * Returns an interface based on the parameter passed in.
	   * @param interfaceName the interface to return
	   * @return the interface implementation, or null if the interface is not supported
	   */
	public ISPIMarker getInterface(String interfaceName) {
		Map<String,ISPIMarker> allIfaces =  getAllInterfaces();
		
		// Unknown names yield null rather than an exception.
		ISPIMarker iface = allIfaces.get(interfaceName);
		if (iface==null) {
			if (debug.ON) {
				debug.out("getInterface for iface="+interfaceName+" is returning null");				
			}
		}
		return iface;
	}
	  
	
	
}
