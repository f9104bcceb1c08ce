/*
 * Reads, replaces and removes a single property of a named property set in the current user's
 * profile, addressed by the set and property names in the path. Each call delegates to
 * ProfileServiceFacade. GET also passes the PropertySetManager, while PUT and DELETE pass only the
 * request. Successful GET and PUT results get links from the UriService before they are returned.
 */
package oracle.p13n.jaxrs.services.profile.controller;

import com.bea.p13n.property.PropertySetManager;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;

import oracle.p13n.jaxrs.services.profile.model.MProperty;
import oracle.p13n.jaxrs.services.profile.service.ProfileService;
import oracle.p13n.jaxrs.services.profile.service.ProfileServiceFacade;
import oracle.webcenter.jaxrs.framework.exception.UnprocessableEntityException;
import oracle.webcenter.jaxrs.framework.service.RestService;
import oracle.webcenter.jaxrs.framework.uri.UriService;

@Path("/userprofile/@me/propertysets/{propertysetname}/properties/{propertyname}")
public class PropertyResource {
    
    @RestService
    private UriService uriService;

    @ProfileService
    private PropertySetManager psManager;

    @GET
    public MProperty get(@Context HttpServletRequest request, 
                         @PathParam ("propertysetname") String propertySetName,
                         @PathParam ("propertyname") String propertyName){
         MProperty property = ProfileServiceFacade.getProperty(psManager, request, propertySetName, propertyName);
         property.addLinks(uriService);
         return property;
    }
    
    @PUT
    public MProperty put(@Context HttpServletRequest request,
                         @PathParam ("propertysetname") String propertySetName,
                         @PathParam ("propertyname") String propertyName,
                         MProperty newValue) {
        // Both names in the body must equal those in the path, exactly and with case. For path set
        // "prefs" and property "color", a body naming "prefs" and "colour" falls through to the
        // exception below.
        if (propertySetName.equals(newValue.getPropertySetName()) && 
            propertyName.equals(newValue.getPropertyName())) {
            MProperty property = ProfileServiceFacade.setProperty(request, newValue);
            property.addLinks(uriService);
            return property;
        }
        // One message names both pairs, so the caller can see which of the two comparisons failed.
        throw new UnprocessableEntityException(new StringBuilder()
                        .append("The property set name in the path [").append(propertySetName)
                        .append("] doesn't match the property set name in the property entity in the body [")
                        .append(newValue.getPropertySetName())
                        .append("] OR the property name in the path [")
                        .append(propertyName).
                        append("] doesn't match the property name in the " )
                        .append("property entity in the body [")
                        .append(newValue.getPropertyName())
                        .append("]")
                        .toString());
    }
    
    @DELETE
    public Response delete(@Context HttpServletRequest request,
                           @PathParam ("propertysetname") String propertySetName,
                           @PathParam ("propertyname") String propertyName) {
        // The facade removes the property using only the request and the two path names; the
        // PropertySetManager is not involved.
        ProfileServiceFacade.removeProperty(request, propertySetName, propertyName);
        return Response.status(HttpServletResponse.SC_NO_CONTENT).build(); //No response body for DELETE
    }
}
