/*
 * Looks up one content type through the type control, using a context that carries the delegated
 * admin role. It keeps two things from that lookup: the type's primary property definition and a
 * private copy of the viewable type names passed in. Until populate or the setters run, both
 * getters return null.
 */
package com.bea.jsptools.content.type.forms;

import com.bea.content.ContentContext;
import com.bea.content.ObjectClass;
import com.bea.content.PropertyDefinition;
import com.bea.content.RepositoryException;
import com.bea.content.federated.ContentSecurityHelper;
import com.bea.portal.tools.content.controls.ContentTypeControl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;

public class TypePropertiesBean
    implements Serializable
{
    private static final long serialVersionUID = 1L;

    private PropertyDefinition primaryProperty;
    private Collection<String> viewableTypes;

    public void populate( String repoName, String typeName, ContentTypeControl typeControl,
        Collection<String> viewableTypes, HttpServletRequest request )
        throws RepositoryException
    {
        ContentContext daContext = ContentSecurityHelper.setDelegatedAdminRoleOnContext( new ContentContext() );
        ObjectClass oc = typeControl.getType( daContext, repoName, typeName );

        assert oc != null : "ObjectClass is null for typeName: " + typeName;

        setPrimaryProperty( oc.getPrimaryPropertyDefinition() );
        setViewableTypes( viewableTypes );
    }

    public PropertyDefinition getPrimaryProperty()
    {
        return primaryProperty;
    }

    public void setPrimaryProperty( PropertyDefinition primaryProperty )
    {
        this.primaryProperty = primaryProperty;
    }

    public Collection<String> getViewableTypes()
    {
        return viewableTypes;
    }

    public void setViewableTypes( Collection<String> viewableTypes )
    {
        // Copies into a new ArrayList, so later changes to the caller's collection do not show
        // here. A null argument makes the ArrayList constructor throw NullPointerException, and
        // populate passes that on to its caller.
        this.viewableTypes = new ArrayList<String>( viewableTypes );
    }
}
