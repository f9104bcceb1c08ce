/*
 * Serves both type facades and property-definition facades from a single caching manager. The
 * constructor registers the two resource types with the base class. For each kind, a getResourceID
 * overload reads the ID from a facade and a createResource overload builds a new internal facade
 * from an ID. The nested Factory ties the TypeManager interface to this implementation class for
 * the default manager factory.
 */
package com.bea.portal.tools.content.type.internal;

import com.bea.portal.tools.content.type.PropertyDefinitionFacade;
import com.bea.portal.tools.content.type.PropertyDefinitionID;
import com.bea.portal.tools.content.type.PropertyDefinitionResourceType;
import com.bea.portal.tools.content.type.TypeFacade;
import com.bea.portal.tools.content.type.TypeID;
import com.bea.portal.tools.content.type.TypeManager;
import com.bea.portal.tools.content.type.TypeResourceType;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.resource.framework.CachingResourceManagerBase;
import com.bea.portal.tools.resource.framework.DefaultResourceManagerFactory;

public final class InternalTypeManager extends CachingResourceManagerBase
        implements TypeManager {
    private static final long serialVersionUID = 1L;

    public static final class Factory extends
            DefaultResourceManagerFactory<TypeManager> {
        public Factory() {
            super(TypeManager.class, InternalTypeManager.class);
        }
    }

    /**
     * Both resource types must be registered here, or the base class would not route either kind
     * of ID to the overloads below.
     */
    public InternalTypeManager() {
        super(new ResourceType[] { TypeResourceType.getTypeResourceType(),
                PropertyDefinitionResourceType
                        .getPropertyDefinitionResourceType() });
    }

    /**
     * A null facade gives a null ID instead of throwing.
     */
    protected ResourceID getResourceID(TypeFacade pf) {
        ResourceID rID = null;
        if (pf != null)
            rID = pf.getResourceID();
        return rID;
    }

    /**
     * The placeholder argument is never read; every call builds a new facade from the ID alone.
     */
    protected TypeFacade createResource(TypeFacade placeholder, TypeID tID) {
        InternalTypeFacade type = new InternalTypeFacade(tID);
        return type;
    }
    
    protected ResourceID getResourceID(PropertyDefinitionFacade rf) {
        ResourceID rID = null;
        if (rf != null)
            rID = rf.getResourceID();
        return rID;
    }
    
    /**
     * As with types, the placeholder is ignored and a new property-definition facade is built from
     * the ID.
     */
    protected PropertyDefinitionFacade createResource(PropertyDefinitionFacade placeholder, PropertyDefinitionID pdID) {
        InternalPropertyDefinitionFacade pd = new InternalPropertyDefinitionFacade(pdID);
        return pd;
    }
}
