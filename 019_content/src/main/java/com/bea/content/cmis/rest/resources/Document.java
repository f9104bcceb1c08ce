/*
 * JAX-RS resource mounted at "document" that sets up NodeBase with TypeOfEntry.Document.
 */
package com.bea.content.cmis.rest.resources;

import com.bea.content.cmis.rest.converters.TypeOfEntry;

import javax.ws.rs.Path;

@Path("document")
public class Document extends NodeBase {

  public Document() {
    super(TypeOfEntry.Document);
  }
}
