package com.bea.propagation.content.online.updater;

import com.bea.content.internal.CmCollaborationApiMetadataUtil;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryTaxonomy;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.framework.updater.NilNodeUpdater;

/**
 * This NilNodeUpdater subclass is responsible for finalizing a set
 * of propagation changes for a repository in the online context.
 *
 */
public class ContentRepositoryUpdater extends NilNodeUpdater {

    /**
     * Construct with the specified node.
     *
     * @param thisNode Node for which this updater is updating.
     */
    public ContentRepositoryUpdater(InventoryNode thisNode) {
        super(thisNode);
    }

    /**
     * Called after all descendents have been processed.
     */
    public void postUpdateLastDescendent(InventoryTaxonomy notUsed) {

        // Called once every descendant of the repository node has been processed, so the
        // collaboration metadata is recalculated from the repository's final state.
        String repoName = thisNode.getIdentity().getName();
        try {
            CmCollaborationApiMetadataUtil.recalculate(repoName);
        }
        catch (Exception ex) {
            // A failed recalculation is only logged. It does not fail propagation of the
            // repository.
            InventoryLogger.error("cmCollaborationApiMetadataResetFailure", "content_prop", ex, new Object[] {repoName});
        }
    }
}
