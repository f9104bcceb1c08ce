package com.bea.propagation.content.offline.util;

import com.bea.propagation.framework.InventoryNodeTypeHelper;
import com.bea.propagation.framework.InventoryTaxonomy;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds <code>InventoryTaxonomy</code> objects for content repositories, types, nodes and workflows.
 */
public class ContentTaxonomyHelper {

    /**
     * Gets the <code>InventoryTaxonomy</code> for a <code>ContentType</code> node
     *
     * @param typePath the absolute path of the <code>ContentType</code> node
     * @return the <code>InventoryTaxonomy</code> for the <code>ContentType</code> specified or null if
     *         <code>typePath</code> is null.
     */
    public static InventoryTaxonomy getTaxonomyForType(String typePath) {
        if (typePath == null) {return null;}
        // Example: "/repo/a/b" gives [CONTENT_SERVICE name, "repo", CONTENT_TYPE_RESOURCES name,
        // "a", "b"]. "repo/a/b" without a leading separator gives the same list.
        String firstNode = PathHelper.getFirst(typePath);
        List taxonomyItems = new ArrayList();
        taxonomyItems.add(InventoryNodeTypeHelper.getNameForType("CONTENT_SERVICE"));
        taxonomyItems.add(firstNode);
        taxonomyItems.add(InventoryNodeTypeHelper.getNameForType("CONTENT_TYPE_RESOURCES"));
        // Drops the repository segment, which is already in the list. The loop then sees only the
        // segments below it, for example "/a/b".
        typePath = PathHelper.removeFirst(typePath);
        String currentNode = null;
        // getFirst returns "" rather than null once the path is used up, so the empty check ends
        // the loop. An empty segment also ends it: with "/repo/a//b" the walk stops after "a" and
        // "b" is never added.
        while ((currentNode = PathHelper.getFirst(typePath)) != null && !currentNode.equals("")) {
            taxonomyItems.add(currentNode);
            typePath = PathHelper.removeFirst(typePath);
        }
        return new InventoryTaxonomy(taxonomyItems);
    }

    /**
     * Generates the taxonomy for an InventoryEntry of type CONTENT_TYPE_RESOURCES for the given repository
     * @param repositoryName the name of the repository
     * @return an {@link InventoryTaxonomy} object
     */
    public static InventoryTaxonomy getTaxonomyForTypes(String repositoryName) {
        // Builds the same first three items as getTaxonomyForType, so this list is a prefix of
        // every type taxonomy for that repository. There is no null check; a null repositoryName
        // is added as is.
        List taxonomyItems = new ArrayList();
        taxonomyItems.add(InventoryNodeTypeHelper.getNameForType("CONTENT_SERVICE"));
        taxonomyItems.add(repositoryName);
        taxonomyItems.add(InventoryNodeTypeHelper.getNameForType("CONTENT_TYPE_RESOURCES"));
        return new InventoryTaxonomy(taxonomyItems);
    }

    /**
     * Generates the taxonomy for an InventoryEntry of type CONTENT_NODE_RESOURCES for the given repository
     * @param repositoryName the name of the repository
     * @return an {@link InventoryTaxonomy} object
     */
    public static InventoryTaxonomy getTaxonomyForNodes(String repositoryName) {
        // Builds the same first three items as getTaxonomyForNode, so this list is a prefix of
        // every node taxonomy for that repository.
        List taxonomyItems = new ArrayList();
        taxonomyItems.add(InventoryNodeTypeHelper.getNameForType("CONTENT_SERVICE"));
        taxonomyItems.add(repositoryName);
        taxonomyItems.add(InventoryNodeTypeHelper.getNameForType("CONTENT_NODE_RESOURCES"));
        return new InventoryTaxonomy(taxonomyItems);
    }

    /**
     * Gets the <code>InventoryTaxonomy</code> for a <code>ContentNode</code>
     *
     * @param nodePath the absolute path of the <code>ContentNode</code>
     * @return the <code>InventoryTaxonomy</code> for the <code>ContentNode</code> specified or null if
     *         <code>nodePath</code> is null.
     */
    public static InventoryTaxonomy getTaxonomyForNode(String nodePath) {
        // Walks the path the same way as getTaxonomyForType, but under CONTENT_NODE_RESOURCES.
        if (nodePath == null) {return null;}
        String firstNode = PathHelper.getFirst(nodePath);
        List<String> taxonomyItems = new ArrayList<String>();
        taxonomyItems.add(InventoryNodeTypeHelper.getNameForType("CONTENT_SERVICE"));
        taxonomyItems.add(firstNode);
        taxonomyItems.add(InventoryNodeTypeHelper.getNameForType("CONTENT_NODE_RESOURCES"));
        nodePath = PathHelper.removeFirst(nodePath);
        String currentNode = null;
        while ((currentNode = PathHelper.getFirst(nodePath)) != null && !currentNode.equals("")) {
            taxonomyItems.add(currentNode);
            nodePath = PathHelper.removeFirst(nodePath);
        }
        return new InventoryTaxonomy(taxonomyItems);
    }

    /**
     * Gets the <code>InventoryTaxonomy</code> for a <code>ContentWorkflow</code> name.
     *
     * @param workflowName the name of the <code>ContentWorkflow</code> node
     * @param repositoryName the repository name that the workflow runs against
     * @return the <code>InventoryTaxonomy</code> for the <code>ContentWorkflow</code> specified
     */
    public static InventoryTaxonomy getTaxonomyForWorkflow(String workflowName, String repositoryName) {
        // Neither argument is checked for null; a null name goes into the list unchanged.
        List taxonomyItems = new ArrayList();
        taxonomyItems.add(InventoryNodeTypeHelper.getNameForType("CONTENT_SERVICE"));
        taxonomyItems.add(repositoryName);
        taxonomyItems.add(InventoryNodeTypeHelper.getNameForType("CONTENT_WORKFLOW_RESOURCES"));
        taxonomyItems.add(workflowName);
        return new InventoryTaxonomy(taxonomyItems);
    }

    /**
     * Gets the <code>InventoryTaxonomy</code> for a <code>ContentRepository</code>
     *
     * @param repositoryName the name of the <code>ContentRepository</code> node
     * @return the <code>InventoryTaxonomy</code> for the <code>ContentRepository</code> specified or null if
     *         <code>repositoryName</code> is null.
     */
    public static InventoryTaxonomy getTaxonomyForRepository(String repositoryName) {
        if (repositoryName == null) {return null;}
        List<String> taxonomyItems = new ArrayList<String>();
        taxonomyItems.add(InventoryNodeTypeHelper.getNameForType("CONTENT_SERVICE"));
        taxonomyItems.add(repositoryName);
        return new InventoryTaxonomy(taxonomyItems);
    }
}
