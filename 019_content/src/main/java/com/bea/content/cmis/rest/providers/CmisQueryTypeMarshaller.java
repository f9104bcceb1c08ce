/*
 * Registers JaxbMarshallerBase for CmisQueryType bodies, reading and writing the cmisquery media
 * type.
 */
package com.bea.content.cmis.rest.providers;

import com.bea.content.schema.cmis.core.CmisQueryType;

import javax.ws.rs.Consumes;
import javax.ws.rs.Produces;
import javax.ws.rs.ext.Provider;

@Provider
@Produces(DocumentType.QUERY_MIME_TYPE)
@Consumes(DocumentType.QUERY_MIME_TYPE)
public class CmisQueryTypeMarshaller extends JaxbMarshallerBase<CmisQueryType> {
	public CmisQueryTypeMarshaller() {
		super(CmisQueryType.class);
	}

}
