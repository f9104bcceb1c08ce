/*
 * Connects callers to a file-system content repository and hands back a FileSystemTicketImpl built
 * from the credentials, the inherited properties and the repository id. Both connect methods first
 * require the cm_fileSystem_path property, so a misconfigured repository fails with an
 * IllegalArgumentException before any ticket exists.
 */
package com.bea.content.spi.internal;

import com.bea.content.Credentials;
import com.bea.content.repo.i18n.FileRepoExceptionTextFormatter;
import com.bea.content.spi.flexspi.Repository;
import com.bea.content.spi.flexspi.Ticket;
import com.bea.p13n.security.Authentication;

import javax.security.auth.Subject;

public class FileSystemRepositoryImpl extends ExtendedRepositoryImpl implements Repository {

	private static final long serialVersionUID = 8987232499166L;
	
	private static final FileRepoExceptionTextFormatter textFormatter = new FileRepoExceptionTextFormatter();

	@Override
	public Ticket connect(Credentials credentials) {
		
		if(properties.get("cm_fileSystem_path") == null)
			throw new IllegalArgumentException(textFormatter.repoPropertyError("cm_fileSystem_path"));
		return new FileSystemTicketImpl(credentials, properties, id);

	}
	
	@Override
	public Ticket connect(String userName, String password) {
		if(properties.get("cm_fileSystem_path") == null)
			throw new IllegalArgumentException(textFormatter.repoPropertyError("cm_fileSystem_path"));
		// Credentials come from the current subject returned by Authentication, not from the
		// userName and password arguments.
		Subject subject = Authentication.getCurrentSubject();
		Credentials credentials = new Credentials(subject);
		return new FileSystemTicketImpl(credentials, properties, id);

	}

}
