package com.bea.portal.tools.content.type;

import com.bea.portal.tools.content.RepositoryInTypeModeFacade;
import com.bea.portal.tools.content.repository.RepositoryInTypeModeID;
import com.bea.portal.tools.resource.ResourceFacade;

/**
 * The PropertyDefinitionFacade provides a facade for the properties of a property definition.
 *
 */
public interface PropertyDefinitionFacade extends ResourceFacade<PropertyDefinitionID> {
    /**
     * @return the RepositoryInTypeModeID for this property definition.
     * @see com.bea.portal.tools.content.type.TypeID#getRepositoryInTypeModeID()
     */
    RepositoryInTypeModeID getRepositoryInTypeModeID();

    /**
     * @return the RepositoryInTypeModeFacade for the repository containing this property definition.
     * @see com.bea.portal.tools.content.type.TypeID#getRepositoryInTypeModeID()
     * @see com.bea.portal.tools.content.type.TypeFacade#getRepositoryInTypeModeFacade()
     */
    RepositoryInTypeModeFacade getRepositoryInTypeModeFacade();

    /**
     * @return the repository name of the type facade.
     * @see com.bea.portal.tools.content.type.TypeID#getRepositoryInTypeModeID()
     */
    String getRepositoryName();

    /**
     * @return the TypeID for this property definition.
     * @see com.bea.portal.tools.content.type.PropertyDefinitionID#getTypeID()
     */
    TypeID getTypeID();

    /**
     * @return the TypeFacade for the type containing this property definition.
     * @see com.bea.portal.tools.content.type.PropertyDefinitionID#getTypeID()
     */
    TypeFacade getTypeFacade();
    
    /**
     * @return the name of the type defining this property definition.
     * @see com.bea.portal.tools.content.type.PropertyDefinitionID#getTypeID()
     * @see com.bea.portal.tools.content.type.TypeID#getTypeName()
     */
    String getTypeName();

    /**
     * @return the name of the property.
     * @see com.bea.portal.tools.content.type.PropertyDefinitionID#getPropertyName()
     */
    String getPropertyName();

}
