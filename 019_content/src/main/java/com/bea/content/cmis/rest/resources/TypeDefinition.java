/*
 * Serves type definitions as Atom entries by path. The forms are /type/{repositoryId} and
 * /type/{repositoryId}/{typeUid}, plus variants under ora:sysr:federated/ that always use
 * federated ids. Each endpoint only fixes the repository, the uid and the federated flag, then
 * calls doEntry. doEntry chooses the base document, base folder, root folder or a repository type
 * and hands it to EntryTypeConverter.
 */
package com.bea.content.cmis.rest.resources;

import com.bea.content.ID;
import com.bea.content.ObjectClass;
import com.bea.content.RepositoryException;
import com.bea.content.cmis.ids.FederatedID;
import com.bea.content.cmis.rest.converters.BaseCMISObjectClass;
import com.bea.content.cmis.rest.converters.EntryTypeConverter;
import com.bea.content.federated.ContentManagerFactory;
import com.bea.content.schema.cmis.atom.EntryType;
import com.bea.content.schema.cmis.core.EnumBaseObjectTypeIds;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;

/**
 * Type BaseService
 */
@Path("type")
public class TypeDefinition extends BaseCMISResource {

    // /type/{repositoryId}
    @GET
    @Path("{repositoryId}")
    public EntryType getTypeDefinition(@PathParam("repositoryId") final String repositoryId)
            throws RepositoryException {

        // With no uid, the request resolves to the root folder type. Naming the repository
        // ora:sysr:federated also switches on federated ids.
        boolean isFederated = "ora:sysr:federated"
                .equals(repositoryId);

        return doEntry(repositoryId, null, isFederated);

    }

    // /type/{repositoryId}/{typeUid}
    @GET
    @Path("{repositoryId}/{typeUid}")
    public EntryType getTypeDefinition(
            @PathParam("repositoryId") final String repositoryId,
            @PathParam("typeUid") final String typeUid)
            throws RepositoryException {

        // This is the same literal test as the one-segment form and sets federated lookup when the
        // repository segment is that literal.
        boolean isFederated = "ora:sysr:federated"
                .equals(repositoryId);

        return doEntry(repositoryId, typeUid, isFederated);
    }

    // /type/ora:sysr:federated/{repositoryId}/{typeUid}
    @GET
    @Path("ora:sysr:federated/{repositoryId}/{typeUid}")
    public EntryType getFederatedTypeDefinition(
            @PathParam("repositoryId") final String repositoryId,
            @PathParam("typeUid") final String typeUid)
            throws RepositoryException {
        // Three segments after /type fit only this template, so such a request is always
        // federated.
        return doEntry(repositoryId, typeUid, true);
    }

    // /type/ora:sysr:federated/{repositoryId}
    @GET
    @Path("ora:sysr:federated/{repositoryId}")
    public EntryType getFederatedTypeDefinition(
            @PathParam("repositoryId") final String repositoryId)
            throws RepositoryException {
        // /type/ora:sysr:federated/A also fits {repositoryId}/{typeUid}. JAX-RS prefers the
        // template with more literal characters, so the request lands here and yields A's root
        // folder type in federated form.
        return doEntry(repositoryId, null, true);
    }

    protected EntryType doEntry(String repositoryId, String typeUid, boolean isFederated)
            throws RepositoryException {
        final ObjectClass type;
        // A null uid fails both equals tests and ends in the else branch.
        if (EnumBaseObjectTypeIds.CMIS_DOCUMENT.value().equals(typeUid)) {
            type = BaseCMISObjectClass.getBaseDocumentObjectClass(getContentContext(),
                    repositoryId, isFederated);
        } else if (EnumBaseObjectTypeIds.CMIS_FOLDER.value().equals(typeUid)) {
            type = BaseCMISObjectClass.getBaseFolderObjectClass(getContentContext(),
                    repositoryId, isFederated);
        } else {
            ID typeId = new ID(repositoryId, typeUid);
            if (isFederated) {
                // The id is wrapped before the root folder tests, so isRootFolderId and the type
                // manager get the federated form.
                typeId = new FederatedID(typeId);
            }
            if (typeUid == null) {
                // no type uid: root folder type, returned with its uid cleared
                type = BaseCMISObjectClass
                        .getRootFolderObjectClass(getContentContext(), typeId.getRepositoryName(),
                                isFederated);
                type.getId().setUid(null);
            } else if (BaseCMISObjectClass.isRootFolderId(typeId)) {
                // A root folder id keeps its uid here, unlike the null-uid case above.
                type = BaseCMISObjectClass
                        .getRootFolderObjectClass(getContentContext(), typeId.getRepositoryName(),
                                isFederated);
            } else {
                type = ContentManagerFactory.getTypeManager().getType(getContentContext(), typeId);
            }
        }
        return new EntryTypeConverter(this).toEntry(type, isFederated, true);
    }
}
