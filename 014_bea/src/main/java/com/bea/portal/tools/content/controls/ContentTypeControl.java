/*
 * Declares the control contract for content types, modelled as ObjectClass values within named
 * repositories. It covers creating types, reading them by ID or by repository and name, saving,
 * removing, listing in pages, streaming a property's data and testing a caller's capabilities on a
 * type. Every repository operation takes a ContentContext and declares authentication,
 * authorization and repository exceptions. The capability checks declare only
 * AuthorizationException.
 */
package com.bea.portal.tools.content.controls;

import com.bea.content.AuthenticationException;
import com.bea.content.AuthorizationException;
import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.NoSuchObjectClassException;
import com.bea.content.NoSuchPropertyChoiceException;
import com.bea.content.ObjectClass;
import com.bea.content.ObjectClassExistsException;
import com.bea.content.RepositoryException;
import com.bea.p13n.pagination.SortableFilterablePagedResult;

import java.io.InputStream;

import org.apache.beehive.controls.api.bean.ControlInterface;

@ControlInterface
public interface ContentTypeControl {
    /**
     * Two creation forms: one from just a repository and type name, one from a prepared
     * ObjectClass. Both declare ObjectClassExistsException.
     */
    ObjectClass createType(ContentContext context, String repositoryName, String typeName)
		throws AuthenticationException, AuthorizationException, ObjectClassExistsException, RepositoryException;

    ObjectClass createType(ContentContext context, ObjectClass objectClass)
		throws AuthenticationException, AuthorizationException, ObjectClassExistsException, RepositoryException;

    /**
     * Looks up a type either by ID or by repository and type name; both forms declare
     * NoSuchObjectClassException.
     */
    ObjectClass getType(ContentContext context, ID id)
		throws AuthenticationException, AuthorizationException, NoSuchObjectClassException, RepositoryException;

    ObjectClass getType(ContentContext context, String repositoryName, String typeName)
		throws AuthenticationException, AuthorizationException, NoSuchObjectClassException, RepositoryException;

    /**
     * Each repository-scoped list method returns its results paged by pageSize.
     */
    SortableFilterablePagedResult<ObjectClass> getViewableTypes(ContentContext context, String repositoryName, int pageSize)
		throws AuthenticationException, AuthorizationException, RepositoryException;

	SortableFilterablePagedResult<ObjectClass> getInstantiableTypes(ContentContext context, String repositoryName, int pageSize)
		throws AuthenticationException, AuthorizationException, RepositoryException;

	boolean isFolder(ObjectClass type);

	SortableFilterablePagedResult<ObjectClass> getInstantiableFolderTypes(ContentContext context, String repositoryName, int pageSize)
		throws AuthenticationException, AuthorizationException, RepositoryException;

	SortableFilterablePagedResult<ObjectClass> getInstantiableNonFolderTypes(ContentContext context, String repositoryName, int pageSize)
		throws AuthenticationException, AuthorizationException, RepositoryException;
	
	void remove(ContentContext context, ID id)
		throws AuthenticationException, AuthorizationException, NoSuchObjectClassException, RepositoryException;

	/**
	 * Addresses the data by the owning type's ID plus a property ID. It declares
	 * NoSuchPropertyChoiceException rather than a missing-type exception.
	 */
	InputStream getStream(ContentContext context, ID objectClassID, ID propertyID) 
		throws AuthenticationException, AuthorizationException, NoSuchPropertyChoiceException, RepositoryException;

	ObjectClass save(ContentContext context, ObjectClass objectClass)
	throws AuthenticationException, AuthorizationException, RepositoryException;

	/**
	 * Scoped by a type ID rather than a repository name, and paged by pageSize.
	 */
	SortableFilterablePagedResult<ObjectClass> getChildTypes(ContentContext context, ID id, int pageSize)
		throws AuthenticationException, AuthorizationException, RepositoryException;

	/**
	 * Each capability check takes a repository name and a type and answers with a boolean. Only
	 * AuthorizationException is declared.
	 */
	boolean hasInstantiateCapability(ContentContext context, String repositoryName, ObjectClass objectClass) throws AuthorizationException;

	boolean hasCreateCapability(ContentContext context, String repositoryName, ObjectClass objectClass) throws AuthorizationException;

	boolean hasDeleteCapability(ContentContext context, String repositoryName, ObjectClass objectClass) throws AuthorizationException;

	boolean hasViewCapability(ContentContext context, String repositoryName, ObjectClass objectClass) throws AuthorizationException;

	boolean hasUpdateCapability(ContentContext context, String repositoryName, ObjectClass objectClass) throws AuthorizationException;

	boolean hasAssociateCapability(ContentContext context, String repositoryName, ObjectClass objectClass) throws AuthorizationException;
}
