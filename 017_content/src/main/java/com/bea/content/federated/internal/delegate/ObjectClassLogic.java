/*
 * Sends content-type reads and writes to the repository of a type id or a repository name. Reads
 * use the read-only ObjectClassOpsV2 only when the repository lacks the writable ObjectClassOpsV1;
 * otherwise, and for every write, the V1 operations are fetched and fail as unsupported when
 * absent. Types and definitions are passed through SPIObjectHelper.toFederated with the repository
 * name. Each write fires a content-config event carrying the type's uid.
 */
package com.bea.content.federated.internal.delegate;

import com.bea.content.AuthorizationException;
import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.NoSuchObjectClassException;
import com.bea.content.ObjectClass;
import com.bea.content.PropertyDefinition;
import com.bea.content.RepositoryException;
import com.bea.content.federated.ContentSecurityHelper;
import com.bea.content.federated.TypeCapability;
import com.bea.content.federated.events.ContentEventHelperFactory;
import com.bea.content.paging.ISortableFilterablePagedList;
import com.bea.content.paging.internal.ItemLoadingAdapter;
import com.bea.content.paging.internal.PagedList;
import com.bea.content.paging.internal.QueryMetadata;
import com.bea.content.spi.flexspi.ticket.ObjectClassOpsV1;
import com.bea.content.spi.flexspi.ticket.ObjectClassOpsV2;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The object class (content type) operations of the content manager, routed to the
 * repository each type belongs to. Repositories with read-only types answer the reads.
 */
public class ObjectClassLogic {

    private ObjectClassLogic() {
    }

    public static ObjectClass getObjectClass(ContentContext context, ID id) throws RepositoryException {
        String repo = RepositoryHelper.getRepositoryName(id);
        ObjectClassOpsV2 ro = readOnly(repo);
        ObjectClass oc = ro != null ? ro.getObjectClassWithId(id)
                                    : RepositoryHelper.getObjectClassOps(repo).getObjectClassWithId(id);
        // A null answer from the repository becomes NoSuchObjectClassException rather than a null
        // result.
        if (oc == null) {
            throw new NoSuchObjectClassException("No content type " + id);
        }
        return SPIObjectHelper.toFederated(oc, repo);
    }

    public static ObjectClass getObjectClass(ContentContext context, String repositoryName, String name)
        throws RepositoryException {
        // The configuration is fetched only so that an unconfigured repository fails here; the
        // value is not used.
        RepositoryManager.getInstance().getConfig(repositoryName);
        ObjectClassOpsV2 ro = readOnly(repositoryName);
        ObjectClass oc = ro != null ? ro.getObjectClassWithName(name)
                                    : RepositoryHelper.getObjectClassOps(repositoryName).getObjectClassWithName(name);
        if (oc == null) {
            throw new NoSuchObjectClassException("No content type " + name + " in repository " + repositoryName);
        }
        return SPIObjectHelper.toFederated(oc, repositoryName);
    }

    private static ObjectClassOpsV2 readOnly(String repo) throws RepositoryException {
        // Gives null whenever V1 is present. For a repository with neither interface it also gives
        // null, so the caller then asks getObjectClassOps, which throws "does not support changing
        // content types".
        return RepositoryHelper.hasObjectClassOps(repo) ? null : RepositoryHelper.getReadOnlyObjectClassOps(repo);
    }

    /**
     * The property definitions of a type.
     */
    public static PropertyDefinition[] getPropertyDefinitions(ContentContext context, ID id) throws RepositoryException {
        String repo = RepositoryHelper.getRepositoryName(id);
        ObjectClassOpsV2 ro = readOnly(repo);
        PropertyDefinition[] defs = ro != null ? ro.getPropertyDefinitions(id)
                                               : RepositoryHelper.getObjectClassOps(repo).getPropertyDefinitions(id);
        if (defs != null) {
            for (PropertyDefinition pd : defs) {
                SPIObjectHelper.toFederated(pd, repo);
            }
        }
        return defs;
    }

    /**
     * The types of a repository (of all configured repositories when the name is null).
     *
     * @param includeAbstract whether abstract types are included
     * @param checkView whether only the types the caller may view are included
     */
    public static ObjectClass[] getObjectClasses(ContentContext context, String repositoryName,
                                                 boolean includeAbstract, boolean checkView)
        throws RepositoryException {
        // A null name covers every configured repository in the order RepositoryManager lists
        // them.
        List<String> repos = repositoryName == null ? RepositoryManager.getInstance().getRepositoryNames()
                                                    : Arrays.asList(repositoryName);
        List<ObjectClass> result = new ArrayList<ObjectClass>();
        for (String repo : repos) {
            ObjectClassOpsV2 ro = readOnly(repo);
            ObjectClass[] ocs = ro != null ? ro.getAllObjectClasses()
                                           : RepositoryHelper.getObjectClassOps(repo).getAllObjectClasses();
            // A repository answering null adds no types and does not stop the loop.
            if (ocs == null) {
                continue;
            }
            for (ObjectClass oc : SPIObjectHelper.toFederated(ocs, repo)) {
                if (!includeAbstract && oc.isAbstract()) {
                    continue;
                }
                // The view test goes through hasCapability, i.e. the delegated capability on the
                // type's taxonomy.
                if (checkView && !hasCapability(context, repo, oc, TypeCapability.VIEW)) {
                    continue;
                }
                result.add(oc);
            }
        }
        return result.toArray(new ObjectClass[result.size()]);
    }

    /**
     * The types of a repository as a paged list.
     */
    public static ISortableFilterablePagedList<ObjectClass> getObjectClassList(ContentContext context,
                                                                               final String repositoryName,
                                                                               final boolean includeAbstract,
                                                                               final boolean checkView) {
        // Nothing is resolved when the list is made; an unknown repository name fails only when
        // items are loaded, with the query's context.
        return new PagedList<ObjectClass>(context, new ItemLoadingAdapter<ObjectClass, ID>(ObjectClass.class) {
            @Override
            protected List<ObjectClass> loadItems(QueryMetadata query) throws RepositoryException {
                return new ArrayList<ObjectClass>(Arrays.asList(
                    getObjectClasses(query.getContext(), repositoryName, includeAbstract, checkView)));
            }
        });
    }

    /**
     * The types whose parent is the given type (the top level types for an id without uid).
     */
    public static ISortableFilterablePagedList<ObjectClass> getChildTypes(ContentContext context, final ID parentId)
        throws RepositoryException {
        // The parent id's repository is checked when the list is made.
        final String repo = RepositoryHelper.getRepositoryName(parentId);
        return new PagedList<ObjectClass>(context, new ItemLoadingAdapter<ObjectClass, ID>(ObjectClass.class) {
            @Override
            protected List<ObjectClass> loadItems(QueryMetadata query) throws RepositoryException {
                List<ObjectClass> list = new ArrayList<ObjectClass>();
                // With writable type operations and a parent with uid, the repository lists the
                // children itself. Otherwise all types, abstract ones included and without view
                // checks, are scanned and filtered here.
                if (RepositoryHelper.hasObjectClassOps(repo) && parentId.hasUid()) {
                    for (ObjectClass oc : RepositoryHelper.getObjectClassOps(repo)
                             .getChildObjectClasses(parentId, NodeLogic.unsortedUnfiltered()).results()) {
                        list.add(SPIObjectHelper.toFederated(oc, repo));
                    }
                    return list;
                }
                for (ObjectClass oc : getObjectClasses(query.getContext(), repo, true, false)) {
                    ID p = oc.getParentObjectClassId();
                    boolean top = p == null || !p.hasUid();
                    // A parent with uid keeps the types whose parent id equals it. A uid-less
                    // parent keeps the types that have no parent or a uid-less one, e.g. parentId
                    // (Repo, no uid) gives the top-level types of Repo.
                    if (parentId.hasUid() ? parentId.equals(p) : top) {
                        list.add(oc);
                    }
                }
                return list;
            }
        });
    }

    public static ObjectClass addType(ContentContext context, ObjectClass objectClass) throws RepositoryException {
        // The repository comes from the new type's own id, so that id must name a configured
        // repository even before creation.
        String repo = RepositoryHelper.getRepositoryName(objectClass.getId());
        ObjectClass oc = SPIObjectHelper.toFederated(RepositoryHelper.getObjectClassOps(repo).createObjectClass(objectClass), repo);
        // When the created type comes back without an id, the event carries a null uid.
        ContentEventHelperFactory.getInstance().fireContentConfigEvent(context, repo, "create content type",
                                                                       oc.getId() == null ? null : oc.getId().getUid(), false);
        return oc;
    }

    public static ObjectClass save(ContentContext context, ObjectClass objectClass) throws RepositoryException {
        String repo = RepositoryHelper.getRepositoryName(objectClass.getId());
        ObjectClass oc = SPIObjectHelper.toFederated(RepositoryHelper.getObjectClassOps(repo).save(objectClass), repo);
        ContentEventHelperFactory.getInstance().fireContentConfigEvent(context, repo, "update content type",
                                                                       oc.getId() == null ? null : oc.getId().getUid(), false);
        return oc;
    }

    public static void remove(ContentContext context, ID id) throws RepositoryException {
        String repo = RepositoryHelper.getRepositoryName(id);
        // Deleting needs the writable type operations; a repository with read-only types fails
        // before any event.
        RepositoryHelper.getObjectClassOps(repo).deleteObjectClass(id);
        ContentEventHelperFactory.getInstance().fireContentConfigEvent(context, repo, "delete content type",
                                                                       id.getUid(), false);
    }

    /**
     * The bytes of a binary property choice of a type.
     */
    public static InputStream getStream(ContentContext context, ID typeId, ID propertyChoiceId)
        throws RepositoryException {
        String repo = RepositoryHelper.getRepositoryName(typeId);
        // Only the type id picks the repository; the choice id is passed on unchanged.
        return RepositoryHelper.getObjectClassOps(repo).getPropertyChoiceBytes(propertyChoiceId);
    }

    public static boolean hasCapability(ContentContext context, String repositoryName, ObjectClass objectClass,
                                        TypeCapability capability) throws AuthorizationException {
        // The test depends only on the type's taxonomy and the capability's delegated name; the
        // repository name plays no part.
        return ContentSecurityHelper.checkCapability(context, ContentSecurityHelper.getTaxonomy(objectClass),
                                                     capability.getDelegatedCapabilityName());
    }
}
