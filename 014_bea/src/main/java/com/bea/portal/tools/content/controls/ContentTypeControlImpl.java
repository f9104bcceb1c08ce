/*
 * Implements ContentTypeControl as a Beehive control implementation that manages content types
 * (ObjectClass) through the content type manager. The constructor fetches one ITypeManager from
 * ContentManagerFactory. Every method then forwards its arguments either to that manager or to
 * TypeManagerHelper together with that manager. Paged listings put the requested page size on the
 * caller's ContentContext and wrap the manager's IPagedList with CMPagedResultFactory, so the
 * context carries the paging settings. The six capability checks differ only in the TypeCapability
 * constant they pass.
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
import com.bea.content.federated.ContentManagerFactory;
import com.bea.content.federated.ITypeManager;
import com.bea.content.federated.TypeCapability;
import com.bea.content.federated.internal.TypeManagerHelper;
import com.bea.content.paging.CMPagedResultFactory;
import com.bea.content.paging.ICMPagedResult;
import com.bea.content.paging.IPagedList;
import com.bea.p13n.pagination.SortableFilterablePagedResult;

import java.io.InputStream;

import org.apache.beehive.controls.api.bean.ControlImplementation;

@ControlImplementation(isTransient=true)
public class ContentTypeControlImpl
    implements ContentTypeControl
{

    static final long serialVersionUID = 1L;

    /**
     * Set once in the constructor and shared by every method; all type operations in this class go
     * through this single manager instance.
     */
    private com.bea.content.federated.ITypeManager typeManager;

    public ContentTypeControlImpl()
    {
      typeManager = ContentManagerFactory.getTypeManager();
    }

  /**
   * Creates a type from just a repository and a name. A name already taken surfaces as the
   * declared ObjectClassExistsException from addType.
   */
  public com.bea.content.ObjectClass createType(com.bea.content.ContentContext context,
                                          java.lang.String repositoryId,
                                          java.lang.String name)
    throws com.bea.content.AuthenticationException,
           com.bea.content.AuthorizationException,
           com.bea.content.ObjectClassExistsException,
           com.bea.content.RepositoryException
      {
      return  typeManager.addType(context,repositoryId, name);
      }

  /**
   * Creates a type from a fully built ObjectClass, so properties defined on it in advance go to
   * addType in one call.
   */
  public com.bea.content.ObjectClass createType(com.bea.content.ContentContext context,
                                          com.bea.content.ObjectClass type)
    throws com.bea.content.AuthenticationException,
           com.bea.content.AuthorizationException,
           com.bea.content.ObjectClassExistsException,
           com.bea.content.RepositoryException
       {
          return typeManager.addType(context, type);
       }

  /**
   * Looks a type up by its ID alone. The ID overload needs no repository, unlike the name overload
   * below, which must be told where to search.
   */
  public com.bea.content.ObjectClass getType(com.bea.content.ContentContext context,
                                       com.bea.content.ID typeId)
    throws com.bea.content.AuthenticationException,  com.bea.content.AuthorizationException,
           com.bea.content.NoSuchObjectClassException,
           com.bea.content.RepositoryException {
      return typeManager.getType(context,typeId);
  }

  public com.bea.content.ObjectClass getType(com.bea.content.ContentContext context,
                                       java.lang.String repositoryId,
                                       java.lang.String typeName)
    throws com.bea.content.AuthenticationException,  com.bea.content.AuthorizationException,
           com.bea.content.NoSuchObjectClassException,
           com.bea.content.RepositoryException {
      return typeManager.getType(context,repositoryId,typeName);
  }

	/**
	 * Delegated entirely to TypeManagerHelper, which also takes care of paging. The annotation
	 * silences the deprecation warnings that code in this method raises.
	 */
	@SuppressWarnings("deprecation")
  public SortableFilterablePagedResult<ObjectClass> getViewableTypes(com.bea.content.ContentContext context,
      														      java.lang.String repositoryId,int pageSize)
    throws com.bea.content.AuthenticationException, com.bea.content.AuthorizationException,
           com.bea.content.RepositoryException
  {
	return TypeManagerHelper.getViewableTypesPaged(context,typeManager,repositoryId,pageSize);
  }

  public SortableFilterablePagedResult<ObjectClass> getInstantiableTypes(com.bea.content.ContentContext context,
	      												                 String repositoryId,int pageSize)
    throws com.bea.content.AuthenticationException,
           com.bea.content.AuthorizationException,
           com.bea.content.RepositoryException
  {
	  // The page size reaches the paging layer only as a context parameter. It is set before the
	  // list is fetched, and the same context is then handed to the factory.
	  context.setParameter(ICMPagedResult.PAGE_SIZE_KEY,pageSize);	  
      IPagedList<ObjectClass> ocList = typeManager.getInstantiableTypes(context,repositoryId);
	  // A new factory is made per call. It turns the manager's IPagedList into the
	  // SortableFilterablePagedResult type that this interface returns.
	  CMPagedResultFactory<ObjectClass> factory = new CMPagedResultFactory<ObjectClass>();
	  return factory.createPagedResult(context,ocList);
  }

  	/**
  	 * Needs no context or repository; the decision is made from the ObjectClass alone by
  	 * TypeManagerHelper.
  	 */
  	public boolean isFolder(ObjectClass type)
    {
	 	return TypeManagerHelper.isFolder(type);
    }

    /**
     * Together with getInstantiableNonFolderTypes below, this splits the repository's types into
     * folder and non-folder pages. Both helper calls receive the same shared manager.
     */
    public SortableFilterablePagedResult<ObjectClass> getInstantiableFolderTypes(ContentContext context,
	      													 String repositoryId,int pageSize)
  		throws AuthenticationException, AuthorizationException, RepositoryException
    {
		return TypeManagerHelper.getFoldersPaged(context,this.typeManager,repositoryId,pageSize);
    }
  
    public SortableFilterablePagedResult<ObjectClass> getInstantiableNonFolderTypes(ContentContext context,
	      													    String repositoryId,int pageSize)
  		throws AuthenticationException, AuthorizationException, RepositoryException
    {
  		return TypeManagerHelper.getNonFoldersPaged(context,this.typeManager,repositoryId,pageSize);
    }


  /**
   * Deletes by ID. An unknown ID is reported through the declared NoSuchObjectClassException.
   */
  public void remove(com.bea.content.ContentContext context,
              com.bea.content.ID objectClassId)
    throws com.bea.content.AuthenticationException, com.bea.content.AuthorizationException,
           com.bea.content.NoSuchObjectClassException,
           com.bea.content.RepositoryException {
      typeManager.remove(context,objectClassId);
  }

  /**
   * Returns the stream that streamId identifies within the type typeId, taken straight from the
   * manager.
   */
  public java.io.InputStream getStream(com.bea.content.ContentContext context,
                                   com.bea.content.ID typeId,
                                   com.bea.content.ID streamId)
    throws com.bea.content.AuthenticationException, com.bea.content.AuthorizationException,
           com.bea.content.NoSuchPropertyChoiceException,
           com.bea.content.RepositoryException
  {
    return typeManager.getStream(context,typeId,streamId);
  }

  /**
   * Returns the ObjectClass that the manager hands back after saving, not the argument itself.
   */
  public com.bea.content.ObjectClass save(com.bea.content.ContentContext context,
                                          com.bea.content.ObjectClass objectClass)
    throws com.bea.content.AuthenticationException, com.bea.content.AuthorizationException,
           com.bea.content.RepositoryException
  {
    return typeManager.save(context, objectClass);
  }

  /**
   * Uses the same paging steps as getInstantiableTypes, but lists the children of one type ID
   * rather than the types of a repository.
   */
  public SortableFilterablePagedResult<ObjectClass> getChildTypes(ContentContext context,
									                              ID typeId, int pageSize)
    throws AuthenticationException, AuthorizationException,
           RepositoryException
  {
	  context.setParameter(ICMPagedResult.PAGE_SIZE_KEY,pageSize);	  
      IPagedList<ObjectClass> ocList = typeManager.getChildTypes(context,typeId);
	  CMPagedResultFactory<ObjectClass> factory = new CMPagedResultFactory<ObjectClass>();
	  return factory.createPagedResult(context,ocList);
 }
  
  /**
   * Each has*Capability method declares only AuthorizationException and returns the manager's
   * answer for one TypeCapability. The constants are INSTANTIATE, CREATE, DELETE, VIEW, UPDATE and
   * ASSOCIATE.
   */
  public boolean hasInstantiateCapability(ContentContext context, String repositoryId, ObjectClass objectClass)
  	throws AuthorizationException
  {
	return typeManager.hasCapability(context,repositoryId,objectClass,TypeCapability.INSTANTIATE);
  }

  public boolean hasCreateCapability(ContentContext context, String repositoryId, ObjectClass objectClass)
    throws AuthorizationException
  {
	  return typeManager.hasCapability(context,repositoryId,objectClass,TypeCapability.CREATE);
  }

  public boolean hasDeleteCapability(ContentContext context, String repositoryId, ObjectClass objectClass)
    throws AuthorizationException
  {
	  return typeManager.hasCapability(context,repositoryId,objectClass,TypeCapability.DELETE);
 }

  public boolean hasViewCapability(ContentContext context, String repositoryId, ObjectClass objectClass)
    throws AuthorizationException
  {
	  return typeManager.hasCapability(context,repositoryId,objectClass,TypeCapability.VIEW);
  }

  public boolean hasUpdateCapability(ContentContext context, String repositoryId, ObjectClass objectClass)
    throws AuthorizationException
  {
	  return typeManager.hasCapability(context,repositoryId,objectClass,TypeCapability.UPDATE);
  }
  
  public boolean hasAssociateCapability(ContentContext context, String repositoryId, ObjectClass type)
    throws AuthorizationException
  {
	  return typeManager.hasCapability(context,repositoryId,type,TypeCapability.ASSOCIATE);
  }
}
