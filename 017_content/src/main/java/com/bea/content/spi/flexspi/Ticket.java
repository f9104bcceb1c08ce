/*
 * Declares a connection to a flexible service provider interface repository. Callers look up an
 * operation interface by one of the names in SPITicketInterfaces, cast the returned marker to that
 * interface, and can ask getCapabilitySupport whether single features or methods are supported.
 */
package com.bea.content.spi.flexspi;

import com.bea.content.RepositoryId;
import com.bea.content.spi.flexspi.common.ISPIMarker;
import com.bea.content.spi.flexspi.common.capability.CapabilityLevel;
import com.bea.content.spi.flexspi.common.capability.ICapabilityDefinition;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;

/**
 * A connection to a repository of the flexible service provider interface, for one caller.
 * It advertises the operation interfaces it implements by name (see
 * {@link com.bea.content.spi.flexspi.common.SPITicketInterfaces}).
 */
public interface Ticket extends ISPIMarker, Serializable {

    Map<String, ISPIMarker> getAllInterfaces();

    /**
     * The operation interface of the given name, or null when the ticket has none.
     */
    ISPIMarker getInterface(String interfaceName);

    Map<ICapabilityDefinition, CapabilityLevel> getCapabilitySupport(Set<ICapabilityDefinition> capabilities);

    /**
     * The id of the repository the ticket is connected to; null when the repository does not
     * tell.
     */
    default RepositoryId getRepositoryId() {
        // The default returns null, so a caller must handle a missing id unless the implementation
        // overrides this.
        return null;
    }
}
