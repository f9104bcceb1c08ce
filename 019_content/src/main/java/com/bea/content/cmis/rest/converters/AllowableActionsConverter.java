/*
 * Builds the CMIS allowable-actions flags for one node. Root folders get only read flags. Other
 * nodes combine three things: whether the repository is read-only, repository-wide feature checks
 * through the capability manager, and per-node checks through the node manager. The node's binary
 * property definition decides the content-stream actions. Every action this converter does not
 * support is set to false. The context and cmisObjectFactory come from ConverterBase.
 */
package com.bea.content.cmis.rest.converters;

import com.bea.content.AuthorizationException;
import com.bea.content.Node;
import com.bea.content.PropertyDefinition;
import com.bea.content.RepositoryException;
import com.bea.content.capability.NodeFeatureCapability;
import com.bea.content.cmis.RepositoryCapability;
import com.bea.content.cmis.rest.resources.BaseCMISResource;
import com.bea.content.federated.ContentManagerFactory;
import com.bea.content.federated.ICapabilityManager;
import com.bea.content.federated.INodeManager;
import com.bea.content.federated.NodeCapability;
import com.bea.content.schema.cmis.core.CmisAllowableActionsType;
import com.bea.content.spi.flexspi.common.capability.CapabilityLevel;
import com.bea.content.spi.flexspi.common.capability.FeatureCapabilityDefinition;
import com.bea.content.spi.flexspi.common.capability.ICapabilityDefinition;

public class AllowableActionsConverter extends ConverterBase {

    public AllowableActionsConverter(BaseCMISResource resource) throws RepositoryException {
        super(resource);
    }

    /**
     * The write flags start false and are raised only when the repository is writable and both the
     * repository-level and node-level checks pass.
     */
    public CmisAllowableActionsType toAllowableActions(Node node, boolean isFederated) {
        CmisAllowableActionsType aa = cmisObjectFactory.createCmisAllowableActionsType();

        boolean isRootFolder = node instanceof CMISRootFolder;
        boolean isFolder = ConverterHelper.isFolder(node.getObjectClass());
        boolean isDocument = !isFolder;

        boolean hasBinary;
        boolean hasParent;
        PropertyDefinition binaryPD;

        boolean canCreate = false;
        boolean canUpdate = false;
        boolean canDelete = false;
        boolean canMove = false;

        if (isRootFolder) {
            binaryPD = null;
            hasBinary = false;
            // A root folder has a parent only in the federated view, and only when
            // CMISRootFolder.isRepoRoot reports true for its ID; otherwise it has none.
            hasParent = isFederated && CMISRootFolder.isRepoRoot(node.getId());
        } else {
            try {
                binaryPD = BinaryPropertyHelper.getBinaryPropertyDefinition(node.getObjectClass());
            } catch (AuthorizationException e) {
                // A node whose binary definition the caller may not read is treated as having no
                // content stream.
                binaryPD = null;
            }
            hasBinary = binaryPD != null;
            hasParent = true;

            String repoName = node.getId().getRepositoryName();

            // For a read-only repository all four capability checks are skipped, so create,
            // update, delete and move stay false.
            if (!RepositoryCapability.isReadOnly(context, repoName)) {
                ICapabilityDefinition updateCap = new FeatureCapabilityDefinition(
                        INodeManager.class.getName(), NodeFeatureCapability.NodeUpdate);

                ICapabilityDefinition removeCap = new FeatureCapabilityDefinition(
                        INodeManager.class.getName(), NodeFeatureCapability.NodeRemove);

                ICapabilityDefinition moveCap = new FeatureCapabilityDefinition(
                        INodeManager.class.getName(), NodeFeatureCapability.NodeMove);

                ICapabilityDefinition createCap = new FeatureCapabilityDefinition(
                        INodeManager.class.getName(), NodeFeatureCapability.NodeCreate);

                ICapabilityManager capMgr = ContentManagerFactory.getCapabilityManager();

                // Each check is in its own try, so a RepositoryException leaves just that flag
                // false and the remaining checks still run; only FullySupported counts as true.
                try {
                    canUpdate = capMgr.checkRepositoryCapability(context, updateCap, repoName)== CapabilityLevel.FullySupported;
                } catch (RepositoryException ignored) {
                }

                try {
                    canDelete = capMgr.checkRepositoryCapability(context, removeCap, repoName)== CapabilityLevel.FullySupported;
                } catch (RepositoryException ignored) {
                }

                try {
                    canMove = capMgr.checkRepositoryCapability(context, moveCap, repoName)== CapabilityLevel.FullySupported;
                } catch (RepositoryException ignored) {
                }

                try {
                    canCreate = capMgr.checkRepositoryCapability(context, createCap, repoName)== CapabilityLevel.FullySupported;
                } catch (RepositoryException ignored) {
                }

                // Second gate: an action the repository fully supports is still denied unless the
                // node manager grants it for this node.
                if (canUpdate) {
                   canUpdate = hasNodeCapability(node, NodeCapability.UPDATE);
                }

                if (canDelete) {
                    canDelete = hasNodeCapability(node, NodeCapability.DELETE);
                }

                if (canMove) {
                   canMove = hasNodeCapability(node, NodeCapability.DELETE);  // TODO: How can we check move?
                }

                if (canCreate) {
                    canCreate = hasNodeCapability(node, NodeCapability.CREATE);
                }
            }
        }

        aa.setCanGetProperties(true);
        aa.setCanGetContentStream(hasBinary);
        aa.setCanGetChildren(isFolder);
        aa.setCanDeleteObject(canDelete);
        aa.setCanMoveObject(canMove);
        aa.setCanUpdateProperties(canUpdate);
        // hasBinary is false whenever binaryPD is null, so the && chain stops before binaryPD is
        // dereferenced. For a folder, isDocument is false and the flag is false whatever the
        // binary.
        aa.setCanSetContentStream(canUpdate && isDocument && hasBinary && !binaryPD.isReadOnly());
        // Deleting the content stream also requires that the binary property is not mandatory.
        aa.setCanDeleteContentStream(canUpdate && isDocument && hasBinary && !binaryPD.isMandatory() && !binaryPD.isReadOnly());
        // Documents and folders can only be created inside folders, and both need the create
        // capability.
        aa.setCanCreateDocument(isFolder && canCreate);
        aa.setCanCreateFolder(isFolder && canCreate);
        // The parent query is split by kind: documents report object parents, folders report a
        // folder parent.
        aa.setCanGetObjectParents(!isFolder && hasParent);
        aa.setCanGetFolderParent(isFolder && hasParent);

        // From here on, the flags cover features this converter never offers, so they are fixed to
        // false.
        aa.setCanGetDescendants(false);
        aa.setCanDeleteTree(false);

        aa.setCanGetObjectRelationships(false);

        aa.setCanCheckOut(false);
        aa.setCanCancelCheckOut(false);
        aa.setCanCheckIn(false);
        aa.setCanGetAllVersions(false);

        aa.setCanAddObjectToFolder(false);
        aa.setCanRemoveObjectFromFolder(false);

        aa.setCanApplyPolicy(false);
        aa.setCanGetAppliedPolicies(false);
        aa.setCanRemovePolicy(false);

        aa.setCanCreateRelationship(false);
        aa.setCanCreatePolicy(false);
        aa.setCanApplyACL(false);
        aa.setCanGetACL(false);

        aa.setCanGetRenditions(false);

        return aa;
    }

    /**
     * Asks the node manager about one capability for this node in its repository; an
     * AuthorizationException is reported as false.
     */
    private boolean hasNodeCapability(Node node, NodeCapability capability) {
        String repoName = node.getId().getRepositoryName();
        INodeManager nodeManager = ContentManagerFactory.getNodeManager();
        try {
            return nodeManager.hasCapability(context, repoName, node, capability);
        } catch (AuthorizationException e) {
            return false;
        }
    }
}
