package com.oracle.content.spi.ucm;

import com.bea.content.AuthenticationException;
import com.bea.content.Credentials;
import com.bea.content.RepositoryException;
import com.bea.content.RepositoryRuntimeException;
import com.bea.content.capability.NodeFeatureCapability;
import com.bea.content.capability.RepositoryFeatureCapability;
import com.bea.content.capability.SearchFeatureCapability;
import com.bea.content.capability.TypeFeatureCapability;
import com.bea.content.federated.INodeManager;
import com.bea.content.federated.ISearchManager;
import com.bea.content.federated.ITypeManager;
import com.bea.content.federated.IVirtualRepositoryManager;
import com.bea.content.spi.flexspi.Repository;
import com.bea.content.spi.flexspi.Ticket;
import com.bea.content.spi.flexspi.common.ISPIMarker;
import com.bea.content.spi.flexspi.common.SPIRepositoryInterfaces;
import com.bea.content.spi.flexspi.common.capability.CapabilityLevel;
import com.bea.content.spi.flexspi.common.capability.FeatureCapabilityDefinition;
import com.bea.content.spi.flexspi.common.capability.ICapabilityDefinition;
import com.bea.content.spi.flexspi.common.capability.IFeatureCapabilityType;
import com.bea.content.spi.flexspi.common.capability.MethodCapabilityDefinition;
import com.bea.content.spi.flexspi.repository.RepositoryConfigOpsV2;
import com.bea.p13n.util.debug.Debug;
import com.oracle.content.spi.ucm.i18n.UCMSPIExceptionTextFormatter;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * This is the implementation of the Repository SPI object.
 */
public class RepositoryImpl
        implements Repository {

    /**
     * Shared by all instances; builds the localized message thrown by connectToBridge when no
     * repository name is set.
     */
    private static final UCMSPIExceptionTextFormatter textFormatter = new UCMSPIExceptionTextFormatter();
    private static final Debug debug = Debug.getInstance(RepositoryImpl.class);

    /**
     * Set once the bridge has been opened for this instance and never reset, so later connects
     * skip the bridge call even if the name or properties change afterwards.
     */
    private boolean ucmConnected = false;
    protected String repositoryName;
    protected Properties props = new Properties();
    /**
     * Built once in the constructor; getAllInterfaces throws if this is null, so an override of
     * buildAdvertisedInterfaces must return a map.
     */
    protected Map<String, ISPIMarker> advertisedInterfaces;
    private final ReentrantReadWriteLock advertisedInterfacesLock = new ReentrantReadWriteLock();
    protected Map<String, String> descMap = new HashMap<String, String>();
    public static final boolean isWCPS1 = false;

    /**
     * Constructor for RepositoryImpl.
     */
    public RepositoryImpl() {
        // Every map returned by getDescription holds this entry; callers receive this live map, so
        // their changes show up in later calls.
        descMap.put("Vendor", "Oracle Corporation");
        // Called from the constructor, so an override runs before subclass fields are initialized
        // and must not rely on them.
        advertisedInterfaces = buildAdvertisedInterfaces();
    }

    /**
     * A method to construct the advertised interfaces.
     *
     * @return a map of the advertised interfaces.
     */
    protected Map<String, ISPIMarker> buildAdvertisedInterfaces() {
        //use a ConcurrentHashMap for thread safety
        Map<String, ISPIMarker> ifaces = new ConcurrentHashMap<String, ISPIMarker>();
        // Only the V2 config-ops interface is advertised by default; any other name passed to
        // getInterface yields null.
        ifaces.put(SPIRepositoryInterfaces.REPOSITORY_CONFIG_OPS_V2, new RepoConfigOps());
        return ifaces;
    }

    /**
     * Connect to the repository with the given credentials.
     *
     * @param credentials Credentials object to connect to repository
     *
     * @return ticket object associated with the credentials
     *
     * @throws AuthenticationException if the credentials are not accepted by the implementation
     * @throws RepositoryException
     */
    public Ticket connect(Credentials credentials) throws AuthenticationException, RepositoryException {
        // Only the user name is carried over; the ticket is created with a null password.
        return connect(credentials.getUserName(), null);
    }

    /**
     * Connect to the repository using the given username and password.
     *
     * @param username the logon username
     * @param password the logon password
     *
     * @return ticket object associated with the creds
     *
     * @throws AuthenticationException if the credentials are not accepted by the implementation
     * @throws RepositoryException
     */
    public Ticket connect(String username, String password) throws AuthenticationException, RepositoryException {
        // Opens the bridge before issuing a ticket, so a missing repository name fails here rather
        // than on first use of the ticket.
        connectToBridge();
        // The ticket carries the repository name, so setName must have been called before
        // connecting.
        TicketImpl ticket = new TicketImpl(getName(), username, password);

        return ticket;
    }

    /** @return all advertised interfaces */
    public Map<String, ISPIMarker> getAllInterfaces() {
        // Reached only when an override of buildAdvertisedInterfaces returned null.
        if (advertisedInterfaces == null) {
            throw new IllegalStateException("no advertised interfaces found");
        }
        return advertisedInterfaces;
    }

    /**
     * Return a named interface (retrieving a null interface could possibly indicate no
     * support for this optional interface).
     *
     * @param interfaceName The string based repository ID of the
     *     interface.
     *
     * @return an optional interface, null means either no support for this
     *     interface or the interface is not recognized.
     */
    public ISPIMarker getInterface(String interfaceName) {
        Map<String, ISPIMarker> allIfaces = getAllInterfaces();
        ISPIMarker iface = allIfaces.get(interfaceName);
        // A null result is normal for optional interfaces; the full map is logged to help spot a
        // misspelled interface name.
        if (iface == null && debug.ON) {
            debug.out("getInterface for iface=" + interfaceName + " is returning null, allIfaces=" + allIfaces);
        }
        return iface;
    }

    /**
     * Connect to the UCM bridge component.
     */
    private void connectToBridge() {
        //skip once the bridge has been connected
        if (!ucmConnected) {
            if (repositoryName == null) {
                throw new RuntimeException(textFormatter.missingRepositoryName());
            }
            // Opens or reuses the bridge for this name with the current properties; the return
            // value is not kept because later code looks the bridge up by name.
            UCMBridge.getBridge(repositoryName, props);
            // Set only after getBridge returns normally, so a failed attempt is retried on the
            // next connect.
            ucmConnected = true;
        }
    }

    /**
     * @return Repository name.
     */
    public String getName() {
        return repositoryName;
    }

    /**
     * Set the repository name.
     *
     * @param name the repository name.
     */
    public void setName(String name) {
        repositoryName = name;
    }

    /**
     * @return Properties given to Repository Factory.
     */
    public Properties getProperties() {
        return props;
    }

    /**
     * Set the properties given to the repository.
     *
     * @param properties to be given to repository.
     */
    public void setProperties(Properties properties) {
        // Replaces the reference; properties set after the first successful connect are not passed
        // to the bridge by connectToBridge.
        props = properties;
    }

    /**
     * (INIT) call to get any repository specific capability definitions.
     */
    public Set<ICapabilityDefinition> getRepositoryDefinedCapabilities() {
        // No repository-specific capabilities are defined, so the framework works only with the
        // standard definitions.
        return Collections.emptySet();
    }

    /**
     * Get repository descriptions.
     *
     * @return Map of description entries, containing the "Vendor" entry.
     */
    public Map<String, String> getDescription() {
        return descMap;
    }

    /**
     * Upgrades a feature capability to FullySupported only if the caller asked about it, so the
     * result never holds keys outside the requested set. Matching depends on
     * FeatureCapabilityDefinition equality by interface name and feature.
     */
    private void addFCDIfPresent(Map<ICapabilityDefinition, CapabilityLevel> capMap,
                                 String interfaceName, IFeatureCapabilityType featureCapability) {
        FeatureCapabilityDefinition definition =
                new FeatureCapabilityDefinition(interfaceName, featureCapability);
        if (capMap.containsKey(definition)) {
            capMap.put(definition, CapabilityLevel.FullySupported);
        }
    }

    /**
     * Same rule as addFCDIfPresent, applied to method capabilities.
     */
    private void addMCDIfPresent(Map<ICapabilityDefinition, CapabilityLevel> capMap,
                                 String interfaceName, Enum methodName) {
        MethodCapabilityDefinition definition =
                new MethodCapabilityDefinition(interfaceName, methodName);
        if (capMap.containsKey(definition)) {
            capMap.put(definition, CapabilityLevel.FullySupported);
        }
    }

    /**
     * Queries the repository for support of the various aspects of
     * each capability.
     *
     * @param capabilities Set of discreet capabilities defined by CapabilityDefinition
     *
     * @return map of each capability level returned by repository.
     */
    public Map<ICapabilityDefinition, CapabilityLevel> getCapabilitySupport(Set<ICapabilityDefinition> capabilities) {
        // we want to insure that the bridge is connected so that we can tell whether
        // optional components are installed and to which version
        UCMBridge.getBridge(repositoryName, props);
        // This lookup by name relies on the call above having opened the bridge for the same name.
        UCMBridge bridge = UCMBridge.getBridge(repositoryName);

        Map<ICapabilityDefinition, CapabilityLevel> capMap = new HashMap<ICapabilityDefinition, CapabilityLevel>();
        // Every requested capability starts as NotSupported and only those listed below are
        // upgraded; an empty input set yields an empty map.
        for (ICapabilityDefinition capDef : capabilities) {
            capMap.put(capDef, CapabilityLevel.NotSupported);
        }

        addFCDIfPresent(capMap, INodeManager.class.getName(), NodeFeatureCapability.NodeCreate);
        addFCDIfPresent(capMap, INodeManager.class.getName(), NodeFeatureCapability.NodeMove);
        addFCDIfPresent(capMap, INodeManager.class.getName(), NodeFeatureCapability.NodeCopy);
        addFCDIfPresent(capMap, INodeManager.class.getName(), NodeFeatureCapability.NodeRemove);
        addFCDIfPresent(capMap, INodeManager.class.getName(), NodeFeatureCapability.NodeUpdate);
        addFCDIfPresent(capMap, INodeManager.class.getName(), NodeFeatureCapability.NodeRetrieval);

        addFCDIfPresent(capMap, ITypeManager.class.getName(), TypeFeatureCapability.TypeAbstract);
        addFCDIfPresent(capMap, ITypeManager.class.getName(), TypeFeatureCapability.TypeInheritance);
        addFCDIfPresent(capMap, ITypeManager.class.getName(), TypeFeatureCapability.TypePropertyBinary);
        addFCDIfPresent(capMap, ITypeManager.class.getName(), TypeFeatureCapability.TypePropertyDefinitionMultiValued);
        addFCDIfPresent(capMap, ITypeManager.class.getName(), TypeFeatureCapability.TypePropertyDefinitionPrimary);
        addFCDIfPresent(capMap, ITypeManager.class.getName(), TypeFeatureCapability.TypePropertyDefinitionPropertyChoices);
        addFCDIfPresent(capMap, ITypeManager.class.getName(), TypeFeatureCapability.TypePropertyDefinitionReadOnly);
        addFCDIfPresent(capMap, ITypeManager.class.getName(), TypeFeatureCapability.TypePropertyDefinitionRestricted);
        addFCDIfPresent(capMap, ITypeManager.class.getName(), TypeFeatureCapability.TypePropertyDefinitionSearchable);
        addFCDIfPresent(capMap, ITypeManager.class.getName(), TypeFeatureCapability.TypePropertyNested);
        try {
            // Link properties are reported only when this component is installed at a usable
            // version; the check needs the bridge opened above.
            boolean hasLinkManager = bridge.componentIsInstalledAndOfProperVersion("LinkManager8");
            if (hasLinkManager) {
                addFCDIfPresent(capMap, ITypeManager.class.getName(), TypeFeatureCapability.TypePropertyLink);
            }
        } catch (RepositoryException re) {
            //should not happen because we have already connected to the bridge
            throw new RepositoryRuntimeException(re);
        }
        addFCDIfPresent(capMap, ITypeManager.class.getName(), TypeFeatureCapability.TypeRetrieval);
        addFCDIfPresent(capMap, ITypeManager.class.getName(), TypeFeatureCapability.TypeSearchable);

        addFCDIfPresent(capMap, ISearchManager.class.getName(), SearchFeatureCapability.SearchKeyword);
        addFCDIfPresent(capMap, ISearchManager.class.getName(), SearchFeatureCapability.SearchMetadata);
        addFCDIfPresent(capMap, ISearchManager.class.getName(), SearchFeatureCapability.RepositoryManagedSearchCache);

        addFCDIfPresent(capMap, IVirtualRepositoryManager.class.getName(), RepositoryFeatureCapability.RepositoryMultipleUsers);

        //Method Capabilities
        addMCDIfPresent(capMap, "RepositoryConfigOps", RepositoryConfigOpsV2.MethodName.createRepository);
        // Like the line above, these definitions use the literal "RepositoryConfigOps" rather than
        // a class name, so a request keyed by any other string stays NotSupported.
        addMCDIfPresent(capMap, "RepositoryConfigOps", RepositoryConfigOpsV2.MethodName.removeRepository);
        addMCDIfPresent(capMap, "RepositoryConfigOps", RepositoryConfigOpsV2.MethodName.updateRepository);

        return capMap;
    }
}
