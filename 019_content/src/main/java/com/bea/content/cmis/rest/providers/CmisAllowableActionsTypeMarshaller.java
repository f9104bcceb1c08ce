/*
 * Registers JaxbMarshallerBase for CmisAllowableActionsType bodies, reading and writing the
 * allowable actions media type.
 */
package com.bea.content.cmis.rest.providers;

import com.bea.content.schema.cmis.core.CmisAllowableActionsType;

import javax.ws.rs.Consumes;
import javax.ws.rs.Produces;
import javax.ws.rs.ext.Provider;

@Provider
@Produces(DocumentType.ALLOWABLE_ACTIONS_MIME_TYPE)
@Consumes(DocumentType.ALLOWABLE_ACTIONS_MIME_TYPE)
public class CmisAllowableActionsTypeMarshaller extends JaxbMarshallerBase<CmisAllowableActionsType> {
	public CmisAllowableActionsTypeMarshaller() {
		super(CmisAllowableActionsType.class);
	}

}
