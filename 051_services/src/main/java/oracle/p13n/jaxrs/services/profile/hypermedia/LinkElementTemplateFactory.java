/*
 * Supplies LinkElementTemplate instances for the four profile resources: property sets, one
 * property set, the properties of a set, and one property. Each private subclass sets the
 * inherited LinkElementTemplateImpl fields in its constructor. These are the allowed CRUD bits,
 * the resource class whose path builds the href, the URN resource type, and the path parameters.
 * The overloads without a flag return self-referencing templates. The ones with a flag let callers
 * make links that point at a related resource instead.
 */
package oracle.p13n.jaxrs.services.profile.hypermedia;

import oracle.p13n.jaxrs.services.profile.controller.PropertiesResource;
import oracle.p13n.jaxrs.services.profile.controller.PropertyResource;
import oracle.p13n.jaxrs.services.profile.controller.PropertySetResource;
import oracle.p13n.jaxrs.services.profile.controller.PropertySetsResource;

public abstract class LinkElementTemplateFactory {
    
    /**
     * Same as the two-argument overload with isSelfReferencing set to true.
     */
    public static LinkElementTemplate getPropertySetTemplate(String propertySetName)
    {
        return new PropertySetTemplate(propertySetName, true);
    }

    public static LinkElementTemplate getPropertySetsTemplate()
    {
        return new PropertySetsTemplate(true);
    }
    public static LinkElementTemplate getPropertiesTemplate(String name)
    {
        return new PropertiesTemplate(name, true);
    }
    
    public static LinkElementTemplate getPropertyTemplate(String propertySetName, String propertyName)
    {
        return new PropertyTemplate(propertySetName, propertyName, true);
    }

    public static LinkElementTemplate getPropertySetTemplate(String propertySetName, boolean isSelfReferencing)
    {
        return new PropertySetTemplate(propertySetName, isSelfReferencing);
    }

    public static LinkElementTemplate getPropertySetsTemplate(boolean isSelfReferencing)
    {
        return new PropertySetsTemplate(isSelfReferencing);
    }
    public static LinkElementTemplate getPropertiesTemplate(String name, boolean isSelfReferencing)
    {
        return new PropertiesTemplate(name, isSelfReferencing);
    }
    
    public static LinkElementTemplate getPropertyTemplate(String propertySetName, String propertyName, boolean isSelfReferencing)
    {
        return new PropertyTemplate(propertySetName, propertyName, isSelfReferencing);
    }
    
    /**
     * A single property set allows only read, and its one parameter is the set name for the
     * PropertySetResource path.
     */
    private static class PropertySetTemplate extends LinkElementTemplateImpl {

        public PropertySetTemplate(String propertySetName, boolean isSelfReferencing)
        {
            this.selfReference = isSelfReferencing;
            // READ_BIT_INDEX resolves through LinkElementTemplateImpl, which implements
            // LinkElementTemplate.
            crud.set(READ_BIT_INDEX);
            uriBuilderParams = new Object[]{propertySetName};
            resourceClass = PropertySetResource.class;
            resourceType = "urn:oracle:p13n:userprofile:propertyset";
        }

    }

    /**
     * The collection of property sets allows create and read. No URI parameters are set, so
     * getUriBuilderParams returns the inherited null.
     */
    private static class PropertySetsTemplate extends LinkElementTemplateImpl
    {

        public PropertySetsTemplate(boolean isSelfReferencing)
        {
            this.selfReference = isSelfReferencing;
            crud.set(CREATE_BIT_INDEX);
            crud.set(READ_BIT_INDEX);
            resourceClass = PropertySetsResource.class;
            resourceType = "urn:oracle:p13n:userprofile:propertysets";
        }

    }
    /**
     * The properties of a set allow create and read, and are addressed by the set name alone.
     */
    private static class PropertiesTemplate extends LinkElementTemplateImpl
    {
        public PropertiesTemplate(String propertySetName, boolean isSelfReferencing)
        {
            this.selfReference = isSelfReferencing;
            crud.set(CREATE_BIT_INDEX);
            crud.set(READ_BIT_INDEX);
            uriBuilderParams  = new Object[]{propertySetName};
            resourceClass = PropertiesResource.class;
            resourceType = "urn:oracle:p13n:userprofile:properties";
        }


    }
    /**
     * A single property allows read, update and delete but not create. Its parameters go set name
     * first, then property name, e.g. ("prefs", "color"), in the order the PropertyResource path
     * placeholders expect.
     */
    private static class PropertyTemplate extends LinkElementTemplateImpl
    {
        public PropertyTemplate(String propertySetName, String propertyName, boolean isSelfReferencing)
        {
            this.selfReference = isSelfReferencing;
            crud.set(READ_BIT_INDEX);
            crud.set(UPDATE_BIT_INDEX);
            crud.set(DELETE_BIT_INDEX);
            uriBuilderParams  = new Object[]{propertySetName, propertyName};
            resourceClass = PropertyResource.class;
            resourceType = "urn:oracle:p13n:userprofile:property";
        }
    }

}
