/*
 * Registers JaxbMarshallerBase for EntryType, writing Atom entries and reading both Atom and CMIS
 * entry media types.
 */
package com.bea.content.cmis.rest.providers;

import com.bea.content.schema.cmis.atom.EntryType;

import javax.ws.rs.Consumes;
import javax.ws.rs.Produces;
import javax.ws.rs.ext.Provider;

@Provider
@Produces(DocumentType.ENTRY_MIME_TYPE)
@Consumes({DocumentType.ENTRY_MIME_TYPE, DocumentType.CMIS_ENTRY_MIME_TYPE})
public class EntryTypeMarshaller extends JaxbMarshallerBase<EntryType> {

	public EntryTypeMarshaller() {
		super(EntryType.class);
	}
}
