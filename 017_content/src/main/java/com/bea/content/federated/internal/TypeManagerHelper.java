/*
 * Builds paged lists of object classes for tools. viewable reads every type the type manager
 * reports as viewable into a plain list by walking its iterator, the public methods either keep
 * that list or filter it with isFolder, and paged wraps the result with a copied context that
 * carries the page size. isFolder asks the folder factory of the type's own repository and turns a
 * checked RepositoryException into RepositoryRuntimeException, so it can be used inside plain
 * loops.
 */
package com.bea.content.federated.internal;

import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.ObjectClass;
import com.bea.content.RepositoryException;
import com.bea.content.RepositoryRuntimeException;
import com.bea.content.federated.ContentHelper;
import com.bea.content.federated.ITypeManager;
import com.bea.content.paging.CMPagedResultFactory;
import com.bea.content.paging.ICMPagedResult;
import com.bea.content.paging.IPagedListIterator;
import com.bea.content.paging.ISortableFilterablePagedList;
import com.bea.content.paging.PagedListFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers about object classes for the tools.
 */
public class TypeManagerHelper {

    private TypeManagerHelper() {
    }

    /**
     * Tells whether the object class is a folder type of its repository. A repository failure
     * comes as RepositoryRuntimeException.
     */
    public static boolean isFolder(ObjectClass objectClass) {
        // A type without an ID cannot name its repository, so it counts as not a folder instead of
        // failing.
        if (objectClass == null || objectClass.getId() == null) {
            return false;
        }
        ID id = objectClass.getId();
        try {
            // A new ContentContext is used for the factory lookup, as this method takes no context
            // from its caller.
            return ContentHelper.getFolderFactory(new ContentContext(), id.getRepositoryName()).isFolder(objectClass);
        } catch (RepositoryException e) {
            throw new RepositoryRuntimeException(e);
        }
    }

    private static ICMPagedResult<ObjectClass> paged(ContentContext context, List<ObjectClass> list, int pageSize) {
        // The page size is set on a copy, so the caller's context keeps its own parameters; that
        // same copy goes to both the paged list and the paged result.
        ContentContext c = context.copy();
        c.setParameter(ICMPagedResult.PAGE_SIZE_KEY, Integer.valueOf(pageSize));
        return new CMPagedResultFactory<ObjectClass>().createPagedResult(
            c, new PagedListFactory().createPagedList(c, ObjectClass.class, list));
    }

    private static List<ObjectClass> viewable(ContentContext context, ITypeManager typeManager, String repositoryName)
        throws RepositoryException {
        List<ObjectClass> list = new ArrayList<ObjectClass>();
        ISortableFilterablePagedList<ObjectClass> types = typeManager.getViewableTypes(context, repositoryName);
        // The whole paged list is read at once, so every viewable type is held in memory before
        // any filtering or paging.
        for (IPagedListIterator<ObjectClass> it = types.iterator(); it.hasNext();) {
            list.add(it.next());
        }
        return list;
    }

    /**
     * The types of the repository the caller may view, in pages.
     */
    public static ICMPagedResult<ObjectClass> getViewableTypesPaged(ContentContext context, ITypeManager typeManager,
                                                                    String repositoryName, int pageSize)
        throws RepositoryException {
        return paged(context, viewable(context, typeManager, repositoryName), pageSize);
    }

    /**
     * The folder types of the repository the caller may view, in pages.
     */
    public static ICMPagedResult<ObjectClass> getFoldersPaged(ContentContext context, ITypeManager typeManager,
                                                              String repositoryName, int pageSize)
        throws RepositoryException {
        List<ObjectClass> list = new ArrayList<ObjectClass>();
        // isFolder runs once per type, and a repository failure there leaves this method as
        // RepositoryRuntimeException rather than the declared RepositoryException.
        for (ObjectClass oc : viewable(context, typeManager, repositoryName)) {
            if (isFolder(oc)) {
                list.add(oc);
            }
        }
        return paged(context, list, pageSize);
    }

    /**
     * The types of the repository the caller may view that are no folder types, in pages.
     */
    public static ICMPagedResult<ObjectClass> getNonFoldersPaged(ContentContext context, ITypeManager typeManager,
                                                                 String repositoryName, int pageSize)
        throws RepositoryException {
        List<ObjectClass> list = new ArrayList<ObjectClass>();
        for (ObjectClass oc : viewable(context, typeManager, repositoryName)) {
            // The negated filter of getFoldersPaged, so types without an ID, which isFolder
            // rejects, land in this list.
            if (!isFolder(oc)) {
                list.add(oc);
            }
        }
        return paged(context, list, pageSize);
    }
}
