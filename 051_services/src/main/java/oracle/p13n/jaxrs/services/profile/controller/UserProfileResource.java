/*
 * Returns the current user's profile. The ProfileWrapper from ProfileServiceFacade supplies the
 * user name, group name and profile type. The user's property sets are fetched separately through
 * the facade with the PropertySetManager.
 */
package oracle.p13n.jaxrs.services.profile.controller;

import com.bea.p13n.property.PropertySetManager;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.core.Context;

import oracle.p13n.jaxrs.services.profile.model.MPropertySets;
import oracle.p13n.jaxrs.services.profile.model.UserProfile;
import oracle.p13n.jaxrs.services.profile.service.ProfileService;
import oracle.p13n.jaxrs.services.profile.service.ProfileServiceFacade;
import oracle.webcenter.jaxrs.framework.service.RestService;
import oracle.webcenter.jaxrs.framework.uri.UriService;

@Path("/userprofile/@me")
public class UserProfileResource {

    @RestService
    public UriService uriService;

    @ProfileService
    public PropertySetManager psManager;

    @GET
    public UserProfile get(@Context HttpServletRequest request){
         ProfileWrapper profileWrapper = ProfileServiceFacade.getProfileWrapper(request);
         return toProfile(request, profileWrapper);
    }

    /**
     * Copies identity fields from the wrapper into a new UserProfile, then attaches the property
     * sets after adding their links, built the same way as in PropertySetsResource.get.
     */
    private UserProfile toProfile(HttpServletRequest request,
                                  ProfileWrapper profileWrapper) {
        UserProfile userProfile = new UserProfile();
        userProfile.setUserName(profileWrapper.getUsername());
        userProfile.setGroupName(profileWrapper.getProfileIdentity().getGroupname());
        userProfile.setProfileType(profileWrapper.getType().toString());

        MPropertySets mPropertySets = ProfileServiceFacade.getMPropertySets(request, psManager);
        mPropertySets.addLinks(uriService);
        userProfile.setPropertySets(mPropertySets);
        return userProfile;
    }
}
