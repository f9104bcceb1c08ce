/*
 * Declares the flexible service provider interface of a repository. The content manager sets its
 * name and properties, asks getCapabilitySupport or getRepositoryDefinedCapabilities what it can
 * do, looks up repository level operation interfaces by name, and calls connect for a Ticket.
 * Operation interfaces come back typed as the marker ISPIMarker, so callers cast them to the
 * interface the name stands for.
 */
package com.bea.content.spi.flexspi;

import com.bea.content.AuthenticationException;
import com.bea.content.Credentials;
import com.bea.content.RepositoryException;
import com.bea.content.spi.flexspi.common.ISPIMarker;
import com.bea.content.spi.flexspi.common.capability.CapabilityLevel;
import com.bea.content.spi.flexspi.common.capability.ICapabilityDefinition;

import java.io.Serializable;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * A content repository as the content manager sees it through the flexible service provider
 * interface. The content manager creates it by class name, names and configures it, asks it
 * which capabilities it supports, and connects to it for tickets. A repository advertises its
 * repository level operation interfaces by name (see
 * {@link com.bea.content.spi.flexspi.common.SPIRepositoryInterfaces}).
 */
public interface Repository extends ISPIMarker, Serializable {

    Ticket connect(Credentials credentials) throws AuthenticationException, RepositoryException;

    Ticket connect(String userName, String password) throws AuthenticationException, RepositoryException;

    String getName();

    void setName(String name);

    Properties getProperties();

    void setProperties(Properties properties);

    /**
     * For each capability asked about, how far the repository supports it.
     */
    Map<ICapabilityDefinition, CapabilityLevel> getCapabilitySupport(Set<ICapabilityDefinition> capabilities);

    /**
     * The capabilities this repository defines beyond the ones of the content manager.
     */
    Set<ICapabilityDefinition> getRepositoryDefinedCapabilities();

    /**
     * Every repository level operation interface, keyed by the same names getInterface takes.
     */
    Map<String, ISPIMarker> getAllInterfaces();

    /**
     * The repository level operation interface of the given name, or null.
     */
    ISPIMarker getInterface(String interfaceName);

    /**
     * Vendor, version and description of the implementation.
     */
    Map<String, String> getDescription();
}
