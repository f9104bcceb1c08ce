package com.bea.portal.tools.content.type;

import com.bea.content.ObjectClass;
import com.bea.portal.tools.content.ContentException;
import com.bea.portal.tools.content.RepositoryInTypeModeFacade;
import com.bea.portal.tools.content.repository.RepositoryInTypeModeID;
import com.bea.portal.tools.resource.ResourceFacade;

/**
 * The TypeFacade provides a facade for the properties of a type.
 *
 */
public interface TypeFacade extends ResourceFacade<TypeID> {
    /**
     * @return the RepositoryInTypeModeID for this type.
     * @see com.bea.portal.tools.content.type.TypeID#getRepositoryInTypeModeID()
     */
    RepositoryInTypeModeID getRepositoryInTypeModeID();

    /**
     * @return the RepositoryInTypeModeFacade for the repository containing this type.
     * @see com.bea.portal.tools.content.type.TypeID#getRepositoryInTypeModeID()
     */
    RepositoryInTypeModeFacade getRepositoryInTypeModeFacade();

    /**
     * @return the name of the repository containing this type.
     * @see com.bea.portal.tools.content.type.TypeID#getRepositoryInTypeModeID()
     */
    String getRepositoryName();

    /**
     * @return the type name of the type facade.
     * @see com.bea.portal.tools.content.type.TypeID#getTypeName()
     */
    String getTypeName();

    /**
     * @return the ObjectClass of this Type.
     */
    ObjectClass getType() throws ContentException;
    
    /**
     * Obtains the property definition ID for the specified property name.
     * @param name is the name of the property.
     * @return the ID of the specific property definition 
     */
    PropertyDefinitionID getPropertyDefinitionID(String name);

}
