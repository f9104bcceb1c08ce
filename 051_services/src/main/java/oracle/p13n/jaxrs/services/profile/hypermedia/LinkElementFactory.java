/*
 * Builds a framework LinkElement from a LinkElementTemplate. It marks the link "self" when the
 * template asks for it and copies the resource type and each CRUD capability URN the template
 * reports. The href comes from resolving the template's resource class path against the base URI,
 * with the template's parameters filled in.
 */
package oracle.p13n.jaxrs.services.profile.hypermedia;

import java.net.URI;

import javax.ws.rs.core.UriBuilder;

import oracle.webcenter.jaxrs.framework.model.LinkElement;
import oracle.webcenter.jaxrs.framework.uri.UriService;

public abstract class LinkElementFactory {
  
    public static LinkElement createLinkElement(LinkElementTemplate template, UriService uriService)
    {
        LinkElement linkElement = new LinkElement();
        if (template.isSelfReferencing()){
            linkElement.setRel("self");
        }
        linkElement.setResourceType(template.getResourceType());
        // Indexes 0 to 3 match the four CRUD bit indexes of LinkElementTemplate, and a null URN
        // means that capability is absent, so it is left out of the link.
        for (int i=0; i<4; i++){
            if (template.getCapabilityURN(i) != null){
                linkElement.addCapability(template.getCapabilityURN(i));
            }
        }
        UriBuilder uriBuilder = uriService.getBaseUriBuilder();
        uriBuilder = uriBuilder.path(template.getResourceClass());
        // The parameters fill the placeholders of the resource class's path in order, so their
        // order must match the path.
        URI uri = uriBuilder.build(template.getUriBuilderParams());
        linkElement.setHref(uri.toString());
        return linkElement;
    }
}
