/*
 * Builds the AtomPub service document, with one workspace for each requested repository ID in list
 * order. Each workspace holds repository info, a mostly fixed capability block, three collections,
 * one link and four URI templates. The ID "ora:sysr:federated" gets fixed naming and a federated
 * searchability check. Every other ID reads its name and description map from the virtual
 * repository manager, with fallbacks for absent entries. The URIs come from the inherited
 * uriService, and the request context also comes from ConverterBase.
 */
package com.bea.content.cmis.rest.converters;

import com.bea.content.ID;
import com.bea.content.RepositoryException;
import com.bea.content.cmis.RepositoryCapability;
import com.bea.content.cmis.ids.FederatedID;
import com.bea.content.cmis.rest.resources.BaseCMISResource;
import com.bea.content.federated.ContentManagerFactory;
import com.bea.content.federated.IRepositoryConfig;
import com.bea.content.federated.NoSuchRepositoryConfigException;
import com.bea.content.schema.cmis.app.AppCollectionType;
import com.bea.content.schema.cmis.app.AppServiceType;
import com.bea.content.schema.cmis.app.AppWorkspaceType;
import com.bea.content.schema.cmis.atom.Link;
import com.bea.content.schema.cmis.core.CmisRepositoryCapabilitiesType;
import com.bea.content.schema.cmis.core.CmisRepositoryInfoType;
import com.bea.content.schema.cmis.core.EnumCapabilityACL;
import com.bea.content.schema.cmis.core.EnumCapabilityChanges;
import com.bea.content.schema.cmis.core.EnumCapabilityContentStreamUpdates;
import com.bea.content.schema.cmis.core.EnumCapabilityJoin;
import com.bea.content.schema.cmis.core.EnumCapabilityQuery;
import com.bea.content.schema.cmis.core.EnumCapabilityRendition;
import com.bea.content.schema.cmis.rest.CmisUriTemplateType;
import com.bea.p13n.common.P13nProduct;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.List;
import java.util.Map;

public class AppServiceTypeConverter extends ConverterBase {

    /**
     * The double 0.7 has no exact binary form; rounding it to one significant digit with
     * MathContext(1) yields the BigDecimal 0.7.
     */
    private static final BigDecimal CMIS_VERSION = new BigDecimal(0.7, new MathContext(1)); // CMIS specified version

    public AppServiceTypeConverter(BaseCMISResource resource) throws RepositoryException {
        super(resource);
    }

    /**
     * An empty list yields a service with no workspaces. An exception from any one repository
     * aborts the whole document.
     */
    public AppServiceType getAppServiceType(List<String> repositoryIds) throws NoSuchRepositoryConfigException, RepositoryException {
        AppServiceType app = appObjectFactory.createAppServiceType();
        List<AppWorkspaceType> workspaceList = app.getWorkspace();
        for (String repoId : repositoryIds) {
            workspaceList.add(getWorkspace(repoId));
        }
        return app;
    }

    private AppWorkspaceType getWorkspace(String repositoryId)
            throws NoSuchRepositoryConfigException, RepositoryException {
        // Only an exact, case-sensitive match selects the federated branch.
        boolean isFederated = "ora:sysr:federated".equals(repositoryId);
        AppWorkspaceType workspace = appObjectFactory.createAppWorkspaceType();

        CmisRepositoryInfoType info = cmisObjectFactory.createCmisRepositoryInfoType();
        workspace.getAny()
                .add(restObjectFactory.createRepositoryInfo(info));

        // Name and ID both start as repositoryId; each branch below then overwrites the name,
        // while the ID stays as given.
        info.setRepositoryName(repositoryId);
        info.setRepositoryId(repositoryId);
        // Stays NONE unless the searchability check in the chosen branch succeeds, so the query
        // capability is only NONE or METADATAONLY.
        EnumCapabilityQuery queryCap = EnumCapabilityQuery.NONE;

        if (isFederated) {
            String name = "ora:sysr:federated";
            workspace.setTitle(toText(name));
            info.setRepositoryName(name);
            info.setRepositoryDescription(name);
            info.setProductName(name);
            info.setVendorName("Oracle");
            info.setProductVersion(P13nProduct.CORE.getRelease());
            if (RepositoryCapability.isFederatedRepoSearchable(context)) {
                queryCap = EnumCapabilityQuery.METADATAONLY;
            }
        } else {
            // For a non-federated ID, both the public config and the description map are fetched
            // by repositoryId; the method declares NoSuchRepositoryConfigException for IDs that
            // have no config.
            workspace.setTitle(toText(repositoryId));
            IRepositoryConfig config = ContentManagerFactory.getVirtualRepositoryManager()
                    .getPublicRepositoryConfig(context, repositoryId);
            Map<String, String> repoMap =
                    ContentManagerFactory.getVirtualRepositoryManager().getRepositoryDescription(
                            context, repositoryId);

            String name = config.getName();
            String descr = repoMap.get("Description");
            // Fallbacks for missing map entries: Description falls back to the config name, and
            // Vendor and Version fall back to "(Unknown)". The product name reuses the
            // description.
            if (descr == null) {
                descr = name;
            }
            String vendor = repoMap.get("Vendor");
            if (vendor == null) {
                vendor = "(Unknown)";
            }
            String ver = repoMap.get("Version");
            if (ver == null) {
                ver = "(Unknown)";
            }
            info.setRepositoryName(name);
            info.setRepositoryDescription(descr);
            info.setProductName(descr);
            info.setVendorName(vendor);
            info.setProductVersion(ver);
            if (RepositoryCapability.isRepositorySearchable(context, repositoryId)) {
                queryCap = EnumCapabilityQuery.METADATAONLY;
            }
        }

        // The root ID, built with a null second argument, serves both as the advertised root
        // folder ID and as the base for every collection and link URI below.
        ID rootId = isFederated ? new FederatedID(repositoryId, null) : new ID(repositoryId, null);
        info.setRootFolderId(rootId.toString());

        //  Capabilities

        info.setCmisVersionSupported(CMIS_VERSION);

        CmisRepositoryCapabilitiesType capabilities =
                cmisObjectFactory.createCmisRepositoryCapabilitiesType();
        info.setCapabilities(capabilities);

        // Apart from the query capability, all capability values are the same for every
        // repository.
        capabilities.setCapabilityGetDescendants(false);

        capabilities.setCapabilityContentStreamUpdatability(EnumCapabilityContentStreamUpdates.ANYTIME);

        // There is no implementation for capturing changes at this time.
        capabilities.setCapabilityChanges(EnumCapabilityChanges.NONE);

        // No, rendition service is not supported at this time.
        capabilities.setCapabilityRenditions(EnumCapabilityRendition.NONE);

        // No, multifiling is not supported at this time.
        capabilities.setCapabilityMultifiling(false);

        capabilities.setCapabilityUnfiling(false);

        // No, there is no latest*some*Version support at this time.
        capabilities.setCapabilityVersionSpecificFiling(false);

        capabilities.setCapabilityPWCUpdatable(false);

        capabilities.setCapabilityPWCSearchable(false);

        // No, all-version searching is not supported at this time.
        capabilities.setCapabilityAllVersionsSearchable(false);

        capabilities.setCapabilityQuery(queryCap);

        // No, querying relationship is not supported at this time.
        capabilities.setCapabilityJoin(EnumCapabilityJoin.NONE);

        capabilities.setCapabilityACL(EnumCapabilityACL.NONE);
        // End Capabilities

        addCollection(workspace, ResourceLink.rootFolderCollection, rootId);
        // Every collection is resolved against the same root ID, so the three hrefs differ only by
        // their ResourceLink.
        addCollection(workspace, ResourceLink.typesChildrenCollection, rootId);
        addCollection(workspace, ResourceLink.queryCollection, rootId);

        addLinks(workspace, rootId);
        addTemplates(workspace, repositoryId);

        return workspace;
    }

    /**
     * The collection title and the collection type element both use the link's relation name. The
     * href comes from uriService and the root ID, and an accept entry is added only when the link
     * declares a MIME type.
     */
    private void addCollection(AppWorkspaceType workspace, ResourceLink link, ID rootId) {
        AppCollectionType t = appObjectFactory.createAppCollectionType();
        t.setTitle(toText(link.getLinkRelName()));
        t.getAny().add(restObjectFactory.createCollectionType(link.getLinkRelName()));
        t.setHref(link.getLinkUri(uriService, rootId).toString());
        if (link.getMimeType() != null) {
            t.getAccept().add(link.getMimeType());
        }
        workspace.getCollection().add(t);
    }

    /**
     * Only the types-descendants link is added to each workspace.
     */
    private void addLinks(AppWorkspaceType workspace, ID rootId) {
        addLink(workspace, ResourceLink.typesDescendantsWorkspaceLink, rootId);
    }

    private void addLink(AppWorkspaceType workspace, ResourceLink resourceLink, Object id,
            Object... queryArgs) {
        // A link that resolves to null is skipped, so the workspace never holds a null entry.
        Link link = resourceLink.getLink(uriService, id, queryArgs);
        if (link != null) {
            workspace.getAny().add(link);
        }
    }

    /**
     * Each of the four templates gets the type, media type and template string of its
     * ResourceTemplate. The template string is resolved through uriService for this repository ID,
     * not the root ID.
     */
    private void addTemplates(AppWorkspaceType workspace, String repositoryId) {
        // Link templates
        CmisUriTemplateType objectById = restObjectFactory.createCmisUriTemplateType();
        workspace.getAny().add(restObjectFactory.createUritemplate(objectById));
        objectById.setType(ResourceTemplate.objectById.getType());
        objectById.setMediatype(ResourceTemplate.objectById.getMimeType());
        objectById.setTemplate(ResourceTemplate.objectById.getTemplate(uriService, repositoryId));

        // Same steps as objectById, for lookups by path.
        CmisUriTemplateType objectByPath = restObjectFactory.createCmisUriTemplateType();
        workspace.getAny().add(restObjectFactory.createUritemplate(objectByPath));
        objectByPath.setType(ResourceTemplate.objectByPath.getType());
        objectByPath.setMediatype(ResourceTemplate.objectByPath.getMimeType());
        objectByPath.setTemplate(ResourceTemplate.objectByPath.getTemplate(uriService, repositoryId));

        // Same steps, for type definitions by ID.
        CmisUriTemplateType typeById = restObjectFactory.createCmisUriTemplateType();
        workspace.getAny().add(restObjectFactory.createUritemplate(typeById));
        typeById.setType(ResourceTemplate.typeById.getType());
        typeById.setMediatype(ResourceTemplate.typeById.getMimeType());
        typeById.setTemplate(ResourceTemplate.typeById.getTemplate(uriService, repositoryId));

        // Same steps, for the query template.
        CmisUriTemplateType query = restObjectFactory.createCmisUriTemplateType();
        workspace.getAny().add(restObjectFactory.createUritemplate(query));
        query.setType(ResourceTemplate.query.getType());
        query.setMediatype(ResourceTemplate.query.getMimeType());
        query.setTemplate(ResourceTemplate.query.getTemplate(uriService, repositoryId));

    }
}
