/*
 * Serves the property collection of one named property set in the current user's profile. GET asks
 * ProfileServiceFacade for the set's properties and adds links from the UriService. POST first
 * checks that the set named in the path matches the one in the body. It then creates the property
 * through the facade with the PropertySetManager and returns it with links.
 */
package oracle.p13n.jaxrs.services.profile.controller;

import com.bea.p13n.property.PropertySetManager;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.core.Context;

import oracle.p13n.jaxrs.services.profile.model.MProperties;
import oracle.p13n.jaxrs.services.profile.model.MProperty;
import oracle.p13n.jaxrs.services.profile.service.ProfileService;
import oracle.p13n.jaxrs.services.profile.service.ProfileServiceFacade;
import oracle.webcenter.jaxrs.framework.exception.UnprocessableEntityException;
import oracle.webcenter.jaxrs.framework.service.RestService;
import oracle.webcenter.jaxrs.framework.uri.UriService;

@Path("/userprofile/@me/propertysets/{propertysetname}/properties")
public class PropertiesResource {

    @RestService
    private UriService uriService;

    @ProfileService
    private PropertySetManager psManager;

    @GET
    public MProperties get(@Context HttpServletRequest request,
                           @PathParam ("propertysetname") String propertySetName){
        MProperties mProperties = ProfileServiceFacade.getProperties(request, propertySetName);
        // A null result is passed back unchanged and without links; only a non-null MProperties
        // gets addLinks.
        if (mProperties != null) {
            mProperties.addLinks(uriService);
        }
        return mProperties;
    }
    
    @POST
    public MProperty createProperty(@Context HttpServletRequest request,
                                    @PathParam ("propertysetname") String propertySetName,
                                    MProperty mProperty) {
        // The comparison is exact and case-sensitive: a path of "prefs" with a body naming "Prefs"
        // is rejected before anything is written.
        if (propertySetName == null || !propertySetName.equals(mProperty.getPropertySetName())) {
            throw new UnprocessableEntityException("The property set name in the path [" + propertySetName + "] " +
                        "doesn't match the property set name in the property entity in the body [" +
                        mProperty.getPropertySetName() + "]");
        }
        MProperty newProperty = ProfileServiceFacade.createProperty(psManager, request, mProperty);
        newProperty.addLinks(uriService);
        return newProperty;
    }
}
