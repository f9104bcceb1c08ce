/*
 * Looks up content types, their property definitions and repository settings through
 * ContentManagerFactory, creating a fresh ContentContext on each call. The request-based lookups
 * first read the servlet context init parameter
 * com.bea.content.ui.framework.AllowObjectClassViewRights. Any value other than true runs the
 * private helper directly under the caller's identity. An absent value, or true, wraps the same
 * helper in SecurityManager.runAs with the kernel subject. getTypeById always runs as the kernel
 * subject and turns any lookup failure into null, and the kernel subject is fetched once and kept
 * in a static field shared by every caller.
 */
package com.bea.content.ui.framework.services.util.internal;

import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.ObjectClass;
import com.bea.content.PropertyDefinition;
import com.bea.content.federated.ContentManagerFactory;
import com.bea.content.federated.IRepositoryConfig;
import com.bea.content.federated.ITypeManager;
import com.bea.content.federated.IVirtualRepositoryManager;
import com.bea.content.paging.CMPagedResultFactory;
import com.bea.content.paging.ISortableFilterablePagedList;
import com.bea.content.ui.framework.services.util.ContentUiServicesUtil;

import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.Arrays;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.service.PrivilegedActions;

public class ContentManagementUtil
{
  /**
   * Holds the same parameter name that the request-based methods spell out as literals, so
   * renaming it means changing those literals too.
   */
  private static final String OBJECT_CLASS_VIEW_RIGHTS_CONTEXT_PARAM = "com.bea.content.ui.framework.AllowObjectClassViewRights";
  /**
   * Kernel subject, filled lazily by getAuthenticatedSubject under the class lock and reused by
   * every later call.
   */
  private static AuthenticatedSubject kernelId = null;

  /**
   * Parses typeId with ID.fromString and fetches the type as the kernel subject; parse and lookup
   * errors are caught inside run(), so a bad id yields null instead of an exception.
   */
  public static ObjectClass getTypeById(final String typeId)
    throws PrivilegedActionException
  {
    Object returnObject = weblogic.security.service.SecurityManager.runAs(getAuthenticatedSubject(), getAuthenticatedSubject(), new PrivilegedExceptionAction()
    {
      public Object run()
      {
        ITypeManager typeManager = ContentManagerFactory.getTypeManager();

        ObjectClass type = null;
        try {
          type = typeManager.getType(new ContentContext(), ID.fromString(typeId));
        }
        catch (Exception e)
        {
          // lookup failures yield null
        }

        return type;
      }
    });
    // A null result, or anything that is not an ObjectClass, comes back to the caller as null.
    return (ObjectClass)((returnObject instanceof ObjectClass) ? returnObject : null);
  }





  public static List getViewableTypes(HttpServletRequest request, String repositoryName)
    throws Exception
  {
    // Final copy so the anonymous action below can read the argument.
    final String repositoryName2 = repositoryName;

    String allowViewRights = request.getSession().getServletContext().getInitParameter("com.bea.content.ui.framework.AllowObjectClassViewRights");

    // Example: a value of false, or any text that Boolean.parseBoolean rejects such as yes, takes
    // this direct path under the caller's rights; an absent parameter or true falls through to the
    // kernel-subject path.
    if ((allowViewRights != null) && (!Boolean.parseBoolean(allowViewRights)))
    {
      return getTypesList(repositoryName2);
    }

    Object returnedObject = weblogic.security.service.SecurityManager.runAs(getAuthenticatedSubject(), getAuthenticatedSubject(), new PrivilegedExceptionAction()
    {
      public Object run()
      {
        List viewableTypes = null;
        try {
          viewableTypes = ContentManagementUtil.getTypesList(repositoryName2);
        }
        catch (Exception e) {
          // This run() declares no checked exceptions, so a checked failure from getTypesList is
          // wrapped in a RuntimeException to leave the action.
          throw new RuntimeException(e);
        }

        return viewableTypes;
      }
    });
    return (List)returnedObject;
  }

  /**
   * Applies the same view-rights gate as getViewableTypes, but returns the property definitions of
   * the type named by typeId.
   */
  public static List<PropertyDefinition> getPropertyDefinitionsFromType(HttpServletRequest request, String typeId)
    throws Exception
  {
    final String typeId2 = typeId;

    String allowViewRights = request.getSession().getServletContext().getInitParameter("com.bea.content.ui.framework.AllowObjectClassViewRights");

    if ((allowViewRights != null) && (!Boolean.parseBoolean(allowViewRights)))
    {
      return getPropertyDefinitions(typeId2);
    }

    Object returnedObject = weblogic.security.service.SecurityManager.runAs(getAuthenticatedSubject(), getAuthenticatedSubject(), new PrivilegedExceptionAction()
    {
      public Object run()
      {
        List propertyDefinitions = null;
        try {
          propertyDefinitions = ContentManagementUtil.getPropertyDefinitions(typeId2);
          return propertyDefinitions;
        }
        catch (Exception e) {
          throw new RuntimeException(e);
        }
      }
    });
    return (List)returnedObject;
  }

  /**
   * Applies the same gate, returning the type itself; unlike getTypeById, failures here propagate
   * instead of turning into null.
   */
  public static ObjectClass getObjectClassById(HttpServletRequest request, String objectClassId)
    throws Exception
  {
    final String objectClassId2 = objectClassId;

    String allowViewRights = request.getSession().getServletContext().getInitParameter("com.bea.content.ui.framework.AllowObjectClassViewRights");

    if ((allowViewRights != null) && (!Boolean.parseBoolean(allowViewRights)))
    {
      return getObjectClass(ID.fromString(objectClassId2));
    }

    Object returnedObject = weblogic.security.service.SecurityManager.runAs(getAuthenticatedSubject(), getAuthenticatedSubject(), new PrivilegedExceptionAction()
    {
      public Object run()
      {
        ObjectClass oc = null;
        try {
          oc = ContentManagementUtil.getObjectClass(ID.fromString(objectClassId2));
        }
        catch (Exception e) {
          throw new RuntimeException(e);
        }

        return oc;
      }
    });
    return (ObjectClass)returnedObject;
  }

  /**
   * Reads the flag from the named repository's configuration; any failure from the repository
   * manager reaches the caller.
   */
  public static boolean getFulltextSearchIsEnabled(String repositoryName)
    throws Exception
  {
    return getRepoConfig(repositoryName).getFulltextSearchIsEnabled();
  }

  private static IRepositoryConfig getRepoConfig(String repositoryName) throws Exception {
    IVirtualRepositoryManager repoManager = ContentManagerFactory.getVirtualRepositoryManager();

    return repoManager.getRepositoryConfig(new ContentContext(), repositoryName);
  }

  private static List getTypesList(String repositoryName)
    throws Exception
  {
    ITypeManager typeManager = ContentManagerFactory.getTypeManager();
    CMPagedResultFactory factory = new CMPagedResultFactory();
    ContentContext cc = new ContentContext();
    ISortableFilterablePagedList viewableTypesList = typeManager.getViewableTypes(cc, repositoryName);

    // The paged list is first turned into a paged result in the same context, then copied into a
    // plain List by ContentUiServicesUtil.
    return ContentUiServicesUtil.pagedResultToList(factory.createPagedResult(cc, viewableTypesList));
  }

  private static List<PropertyDefinition> getPropertyDefinitions(String selectedTypeId) throws Exception
  {
    ITypeManager typeManager = ContentManagerFactory.getTypeManager();
    ContentContext cc = new ContentContext();

    PropertyDefinition[] propertyDefinitions = typeManager.getType(cc, ID.fromString(selectedTypeId)).getPropertyDefinitions();

    // Arrays.asList gives a fixed-size list backed by the returned array, so callers cannot add or
    // remove entries.
    return Arrays.asList(propertyDefinitions);
  }

  private static ObjectClass getObjectClass(ID objectClassId) throws Exception {
    ITypeManager typeManager = ContentManagerFactory.getTypeManager();
    ContentContext cc = new ContentContext();
    return typeManager.getType(cc, objectClassId);
  }

  private static AuthenticatedSubject getAuthenticatedSubject()
  {
    // Holding the class lock makes the null check and the assignment one step, so when several
    // first callers race, only one fetches the kernel identity.
    synchronized (ContentManagementUtil.class) {
      if (kernelId == null) {
        // doPrivileged runs the kernel identity action with this class's own permissions rather
        // than those of whatever code is higher on the call stack.
        kernelId = AccessController.doPrivileged(PrivilegedActions.getKernelIdentityAction());
      }

      return kernelId;
    }
  }
}
