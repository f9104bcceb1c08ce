/*
 * Registers JaxbMarshallerBase for AppServiceType bodies of the service media type, which it both
 * reads and writes.
 */
package com.bea.content.cmis.rest.providers;

import com.bea.content.schema.cmis.app.AppServiceType;

import javax.ws.rs.Consumes;
import javax.ws.rs.Produces;
import javax.ws.rs.ext.Provider;

@Provider
@Produces(DocumentType.SERVICE_MIME_TYPE)
@Consumes(DocumentType.SERVICE_MIME_TYPE)
public class AppServiceTypeMarshaller extends JaxbMarshallerBase<AppServiceType> {
	
	public AppServiceTypeMarshaller() {
		super(AppServiceType.class);
	}
	
}
