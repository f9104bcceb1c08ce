/*
 * Describes one named property set for the current user. GET first looks up the set's definition
 * through the PropertySetManager. If one exists, it is copied into an MPropertySet with its name,
 * description, type and one MPropertyDefinition per defined property. If there is no definition,
 * the set is returned with only its name when the facade reports that it exists in the user's
 * profile; otherwise a NotFoundException is thrown. Either way the result gets links from the
 * UriService.
 */
package oracle.p13n.jaxrs.services.profile.controller;

import com.bea.p13n.property.PropertyDefinition;
import com.bea.p13n.property.PropertySet;
import com.bea.p13n.property.PropertySetManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.core.Context;

import oracle.p13n.jaxrs.services.profile.model.MPropertyDefinition;
import oracle.p13n.jaxrs.services.profile.model.MPropertySet;
import oracle.p13n.jaxrs.services.profile.service.ProfileService;
import oracle.p13n.jaxrs.services.profile.service.ProfileServiceFacade;
import oracle.webcenter.jaxrs.framework.exception.NotFoundException;
import oracle.webcenter.jaxrs.framework.service.RestService;
import oracle.webcenter.jaxrs.framework.uri.UriService;

@Path("/userprofile/@me/propertysets/{propertysetname}")
public class PropertySetResource {

    @ProfileService
    private PropertySetManager psManager;

    @RestService
    private UriService uriService;

    @GET
    public MPropertySet get(@Context HttpServletRequest request, 
                            @PathParam ("propertysetname") String propertySetName){
         PropertySet propertySet = ProfileServiceFacade.getPropertySet(psManager, propertySetName);
         MPropertySet mPropertySet = null;
         if (propertySet == null) {
            // no definition, but the set may still exist in the user's profile
            if (!ProfileServiceFacade.exists(request, propertySetName)) {
                throw new NotFoundException("The property set [" + propertySetName + "] is not found");
            }
            // Only the name is filled in here; description, type and definitions stay at whatever
            // MPropertySet starts with.
            mPropertySet = new MPropertySet();
            mPropertySet.setName(propertySetName);
         } else {
            mPropertySet = toMPropertySet(propertySet);
         }
         mPropertySet.addLinks(uriService);
         return mPropertySet;
    }
    
    /**
     * Copies the set's name, description and type, then walks the definitions map and converts
     * each entry, keyed by property name. The list has one element per map entry, in the map's
     * iteration order.
     */
    private MPropertySet toMPropertySet(PropertySet propertySet) {
        MPropertySet mPropertySet = new MPropertySet();
        mPropertySet.setName(propertySet.getName());
        mPropertySet.setDescription(propertySet.getDescription());
        mPropertySet.setType(propertySet.getType());
        Map<String, PropertyDefinition> propertyDefinitions =  propertySet.getPropertyDefinitions();
        List<MPropertyDefinition> mPropertyDefinitions = new ArrayList<MPropertyDefinition>();
        Set<Map.Entry<String, PropertyDefinition>> entries = propertyDefinitions.entrySet();
        for (Map.Entry<String, PropertyDefinition> entry : entries) {
            MPropertyDefinition m = toMPropertyDefinition(entry.getKey(), entry.getValue());
            mPropertyDefinitions.add(m);
        }
        mPropertySet.setPropertyDefinitions(mPropertyDefinitions);
        return mPropertySet;
    }

    /**
     * Copies one definition into the REST model, turning the numeric type into a display name with
     * getTypeObject and always handing over the default as a collection.
     */
    private MPropertyDefinition toMPropertyDefinition(String propertyName, PropertyDefinition propertyDefinition) {
        MPropertyDefinition mPropertyDefinition = new MPropertyDefinition();
        mPropertyDefinition.setPropertyName(propertyName);
        mPropertyDefinition.setDescription(propertyDefinition.getDescription());
        mPropertyDefinition.setType(getTypeObject(propertyDefinition.getType()));
        mPropertyDefinition.setMultiValued(propertyDefinition.isMultiValued());
        mPropertyDefinition.setRestricted(propertyDefinition.isRestricted());
        mPropertyDefinition.setRestrictedValues(propertyDefinition.getRestrictedValues());
        // A multi-valued definition's default is cast to a collection and passed on directly. A
        // single-valued one is wrapped in a new one-element list, so a default of 5 becomes [5]
        // and a null default becomes a list holding null.
        if (propertyDefinition.isMultiValued()) {
            mPropertyDefinition.setDefaultValues((Collection<Object>)propertyDefinition.getDefaultValue());
        } else {
            List<Object> values = new ArrayList<Object>(2);
            values.add(propertyDefinition.getDefaultValue());
            mPropertyDefinition.setDefaultValues(values);
        }
        return mPropertyDefinition;
    }

    /**
     * Maps a property definition type code to its display name.
     */
    private static String getTypeObject(int n)
    {
        // Codes matched by no case keep this value, so an unknown code and USER_DEFINED both give
        // "User-Defined".
        String name = "User-Defined";
        switch(n)
        {
        case PropertyDefinition.BOOLEAN:
            name = "Boolean";
            break;

        case PropertyDefinition.INTEGER:
            name = "Integer";
            break;

        case PropertyDefinition.FLOAT:
            name = "Float";
            break;

        case PropertyDefinition.TEXT:
            name = "Text";
            break;

        case PropertyDefinition.DATE_TIME:
            name = "DateTime";
            break;

        case PropertyDefinition.USER_DEFINED:
            name = "User-Defined";
            break;
        }
        return name;
    }
}
