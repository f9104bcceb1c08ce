/*
 * Builds the set of SPI operation objects that a file-system ticket offers, keyed by
 * SPITicketInterfaces constants. init fills advertisedInterfaces with node, object-class, search,
 * workflow and repository operations. Every entry is given the ticket's own credentials,
 * properties and repository id, so they all act for the same caller on the same repository.
 */
package com.bea.content.spi.internal;

import com.bea.content.Credentials;
import com.bea.content.RepositoryId;
import com.bea.content.spi.flexspi.common.SPITicketInterfaces;
import com.bea.p13n.util.debug.Debug;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class FileSystemTicketImpl extends ExtendedTicketImpl {
	
	private static final long serialVersionUID = 661991904772361918L;
	private static final Debug DEBUG = Debug.getInstance(FileSystemTicketImpl.class);

	public FileSystemTicketImpl(Credentials credentials, Properties properties, RepositoryId repositoryId) {
		super(credentials, properties, repositoryId);
	}
	
	@Override
	protected void init() {
		// A new map replaces any earlier one, so a second init call rebuilds every entry instead
		// of adding to it.
		advertisedInterfaces = new HashMap<>();

		// Only the string true, in any letter case, selects the linked node operations; an absent
		// value or any other string selects the plain ones, and a non-String value fails the cast
		// with ClassCastException.
		if( properties.get("cm_fileSystem_linked") != null &&
			Boolean.parseBoolean((String)properties.get("cm_fileSystem_linked")) ) {
				((Map) advertisedInterfaces).put(SPITicketInterfaces.NODE_OPS_V1, 
					new LinkedFileSystemNodeOpsImpl(credentials, properties, repositoryId));
		} else {
			((Map) advertisedInterfaces).put(SPITicketInterfaces.NODE_OPS_V1, 
				new FileSystemNodeOpsImpl(credentials, properties, repositoryId));
		}
		
		((Map) advertisedInterfaces).put(SPITicketInterfaces.OBJECT_CLASS_OPS_V1,
				new FileSystemObjectClassOpsImpl(credentials, properties, repositoryId));
		
		((Map) advertisedInterfaces).put(SPITicketInterfaces.SEARCH_OPS_V2, 
				new ExtendedSearchOpsImpl(credentials, properties, repositoryId));

		((Map) advertisedInterfaces).put(SPITicketInterfaces.WORKFLOW_OPS_V1, 
				new WorkflowOpsImpl(credentials, properties, repositoryId));
		
		((Map) advertisedInterfaces).put(SPITicketInterfaces.REPOSITORY_OPS_V1,
            new RepositoryOpsImpl(credentials, properties, repositoryId));
		
		if (DEBUG.ON) DEBUG.out("Ticket for repo " + repositoryId.getName() + " has advertisedInterfaces=" + advertisedInterfaces);
	}

}
