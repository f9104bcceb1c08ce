/*
 * Registers JaxbMarshallerBase for FeedType, reading and writing bodies of the Atom feed media
 * type.
 */
package com.bea.content.cmis.rest.providers;

import com.bea.content.schema.cmis.atom.FeedType;

import javax.ws.rs.Consumes;
import javax.ws.rs.Produces;
import javax.ws.rs.ext.Provider;

@Provider
@Produces(DocumentType.FEED_MIME_TYPE)
@Consumes({DocumentType.FEED_MIME_TYPE})
public class FeedTypeMarshaller extends JaxbMarshallerBase<FeedType> {

	public FeedTypeMarshaller() {
		super(FeedType.class);
	}
}
