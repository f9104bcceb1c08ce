package com.bea.content.spi.flexspi.common;

/**
 * Marks the interfaces of the flexible service provider interface: a repository and its
 * tickets advertise the operation interfaces they implement, keyed by interface name
 * ({@link SPIRepositoryInterfaces}, {@link SPITicketInterfaces}).
 */
public interface ISPIMarker {
}
