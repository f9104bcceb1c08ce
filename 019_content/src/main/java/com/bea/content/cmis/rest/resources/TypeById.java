/*
 * Returns one type definition as an Atom entry, given a repository in the path and a CMIS type id
 * in the id query parameter. getTypeDefinition parses the id, checks that it belongs to the
 * requested repository, and passes its repository name, uid and federated form to doEntry. doEntry
 * picks the base document, base folder, root folder or a repository type and converts it with
 * EntryTypeConverter.
 */
package com.bea.content.cmis.rest.resources;

import com.bea.content.ID;
import com.bea.content.NoSuchObjectClassException;
import com.bea.content.ObjectClass;
import com.bea.content.RepositoryException;
import com.bea.content.cmis.ids.BaseTypeId;
import com.bea.content.cmis.ids.CmisId;
import com.bea.content.cmis.ids.FederatedID;
import com.bea.content.cmis.rest.converters.BaseCMISObjectClass;
import com.bea.content.cmis.rest.converters.EntryTypeConverter;
import com.bea.content.federated.ContentManagerFactory;
import com.bea.content.schema.cmis.atom.EntryType;
import com.bea.content.schema.cmis.core.EnumBaseObjectTypeIds;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.QueryParam;

/**
 * Type BaseService
 */
@Path("typebyid")
public class TypeById extends BaseCMISResource {

    // /{repositoryId}?id=
    @GET
    @Path("{repositoryId}")
    public EntryType getTypeDefinition(
            @PathParam("repositoryId") final String repositoryId,
            @QueryParam("id") final String typeId)
            throws RepositoryException {
        // The literal repository id only relaxes the repository check below. Federated lookup is
        // chosen by the parsed id, not by this flag.
        boolean isFederated = "ora:sysr:federated"
                .equals(repositoryId);
        ID id = CmisId.fromString(typeId);
        // For a base type uid, the parsed id takes the path repository in place of the one it
        // named.
        if (BaseTypeId.isBaseTypeUid(id.getUid())) {
            id.setRepositoryName(repositoryId);
        } else {
            // Any other id must name the path repository. A request on repository A for an id
            // naming B throws NoSuchObjectClassException, unless the path repository is the
            // federated literal.
            if (!isFederated && !repositoryId.equals(id.getRepositoryName())) {
                throw new NoSuchObjectClassException(
                        "repository mismatch [" + repositoryId + "]: " + id);
            }
        }
        // The federated flag comes from the parsed id's class: a FederatedID turns it on.
        return doEntry(id.getRepositoryName(), id.getUid(), id instanceof FederatedID);
    }

    protected EntryType doEntry(String repositoryId, String typeUid, boolean isFederated)
            throws RepositoryException {
        final ObjectClass type;
        // A null uid fails both equals tests and falls through to the else branch.
        if (EnumBaseObjectTypeIds.CMIS_DOCUMENT.value().equals(typeUid)) {
            type = BaseCMISObjectClass.getBaseDocumentObjectClass(getContentContext(),
                    repositoryId, isFederated);
        } else if (EnumBaseObjectTypeIds.CMIS_FOLDER.value().equals(typeUid)) {
            type = BaseCMISObjectClass.getBaseFolderObjectClass(getContentContext(),
                    repositoryId, isFederated);
        } else {
            ID typeId = new ID(repositoryId, typeUid);
            if (isFederated) {
                typeId = new FederatedID(typeId);
            }
            if (typeUid == null) {
                // no type uid: root folder type, returned with its uid cleared
                type = BaseCMISObjectClass
                        .getRootFolderObjectClass(getContentContext(), typeId.getRepositoryName(),
                                isFederated);
                type.getId().setUid(null);
            } else if (BaseCMISObjectClass.isRootFolderId(typeId)) {
                // A root folder id keeps its uid, unlike the null-uid case above.
                type = BaseCMISObjectClass
                        .getRootFolderObjectClass(getContentContext(), typeId.getRepositoryName(),
                                isFederated);
            } else {
                // Any other uid is looked up through the type manager with the possibly wrapped
                // id.
                type = ContentManagerFactory.getTypeManager().getType(getContentContext(), typeId);
            }
        }
        return new EntryTypeConverter(this).toEntry(type, isFederated, true);
    }
}
