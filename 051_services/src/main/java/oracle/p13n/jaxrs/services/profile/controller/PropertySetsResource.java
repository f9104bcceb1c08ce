/*
 * Lists the current user's property sets and creates new ones. GET builds the list through
 * ProfileServiceFacade and adds links. POST creates a set only when the facade says it does not
 * yet exist; otherwise it throws a ConflictException.
 */
package oracle.p13n.jaxrs.services.profile.controller;

import com.bea.p13n.property.PropertySetManager;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.core.Context;

import oracle.p13n.jaxrs.services.profile.Constants;
import oracle.p13n.jaxrs.services.profile.model.MProperty;
import oracle.p13n.jaxrs.services.profile.model.MPropertySet;
import oracle.p13n.jaxrs.services.profile.model.MPropertySets;
import oracle.p13n.jaxrs.services.profile.model.MPropertyValue;
import oracle.p13n.jaxrs.services.profile.service.ProfileService;
import oracle.p13n.jaxrs.services.profile.service.ProfileServiceFacade;
import oracle.webcenter.jaxrs.framework.exception.ConflictException;
import oracle.webcenter.jaxrs.framework.service.RestService;
import oracle.webcenter.jaxrs.framework.uri.UriService;

@Path("/userprofile/@me/propertysets")
public class PropertySetsResource {

    /**
     * One shared, one-element list used as the value of every placeholder property; the static
     * block fills it once, and each POST that creates a set reads it.
     */
    private final static List<String> NULL_PROPERTY_VALUE = new ArrayList<String>(2);
    static {
        NULL_PROPERTY_VALUE.add("This is created by user profile api for the lack of create property set API");
    }
    
    @RestService
    private UriService uriService;

    @ProfileService
    private PropertySetManager psManager;

    @GET
    public MPropertySets get(@Context HttpServletRequest request) {
        MPropertySets mPropertySets = ProfileServiceFacade.getMPropertySets(request, psManager);
        mPropertySets.addLinks(uriService);
        return mPropertySets;
    }
    
    @POST
    public MPropertySet post(@Context HttpServletRequest request,
                             MPropertySet propertySet) {
        if (!ProfileServiceFacade.exists(request, propertySet.getName())) {
            // a placeholder property brings the property set into existence
            MPropertyValue value = new MPropertyValue(false, NULL_PROPERTY_VALUE);
            MProperty newProperty = new MProperty(propertySet.getName(), Constants.NULL_PROPERTY, value);
            // The placeholder is stored under Constants.NULL_PROPERTY in the new set. The posted
            // entity itself is returned with links; the set is not read back.
            ProfileServiceFacade.setProperty(request, newProperty);
            propertySet.addLinks(uriService);
            return propertySet;
        }
        throw new ConflictException("The property set with name [" + propertySet.getName() + "] already exists");
    }
}
