package com.bea.propagation.framework.tool.tree;

import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryLocator;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryNodeFilter;
import com.bea.propagation.framework.InventoryNodeTypeHelper;
import com.bea.propagation.framework.InventoryTaxonomy;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.InventoryTreeBuilder;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.framework.tool.computer.DependencyComputer;
import com.bea.propagation.framework.tool.diff.PropagationDifferencer;
import com.bea.propagation.framework.tool.io.BaseInventoryFolderExport;
import com.bea.propagation.framework.tool.io.InventoryFolderImport;
import com.bea.propagation.framework.tool.io.InventoryImportException;
import com.bea.propagation.framework.tool.io.InventoryTreeExport;
import com.bea.propagation.framework.tool.resolver.ResolverElectionItem;
import com.bea.propagation.framework.tool.resolver.ResolverElections;
import com.bea.propagation.framework.tree.builder.FileSystemBuilder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * A propagation differencer that produces not a change manifest but rather
 * a combined inventory tree.
 * Collects the differences between two InventoryTrees based on their common taxonomy.
 * This class uses the PropagationDifferencer to produce an elections bean.  It then
 * takes the destination tree and applies the changes to it, thus producing a combined
 * tree.
 */
public class TreeCombiner extends PropagationDifferencer {
    private static final Debug debug = Debug.getInstance(TreeCombiner.class);
    
    public static final String UPDATED_XML_NAME = "updatedXml";
	
	public static final String SRC_RESOURCE_PREFIX = "#{SRC_RESOURCE}#_";
	
	public static final String SRC_XML_NAME = "#{SRC_XML}#";
	
	public static final String SRC_XML_RESOURCE_NAME = SRC_RESOURCE_PREFIX + SRC_XML_NAME ;

    protected ResolverElections elections = null;
    
    protected CombinedTree combinedTree = null;

    protected InventoryNode previousProcessedNode = null;
    
    protected InventoryTreeExport treeExporter = null;
    
    protected BaseInventoryFolderExport baseExporter = null;
    
    protected File tempFolder = null;
    
    /**
     * @param srcTree the source tree
     * @param destTree the destination tree
     * @param tempFolder a temporary folder to use for export
     */
    public TreeCombiner(InventoryTree srcTree, InventoryTree destTree,
                        File tempFolder) {
        super(srcTree, destTree);
        this.tempFolder = tempFolder;
    }

    /**
     * Process the elections, creating a combined tree by applying the elections
     * to the destination tree to create a combined tree.
     * @param username The name of the user that is generating the tree.
     * @return the combined tree
     * @throws InventoryImportException if the exported folder cannot be read back
     */
    public CombinedTree combineTrees(String username) throws InventoryImportException {
        InventoryLogger.debug("TreeCombiner: generating the differences between the trees using the global policy and scope.");
        // Elections must exist before the filters are built, since TreeCombinerFilter reads them
        // for every node.
        elections = super.generateDifferences();
        
       //construct up the filters necessary to generate the actual node stream
    	List<InventoryNodeFilter> filters = new ArrayList<InventoryNodeFilter>();

    	//first, check to see if a scope was passed in.
    	//If it was not, then attempt to get the scope
    	//from the given source tree.
    	if (scopes == null) {
            InventoryLogger.debug("TreeCombiner: scope was not set, attempt to get the scope from the src tree");
            // If the source tree has no scope filter either, the export runs unscoped.
            scopes = srcTree.getScopeFilter();
    	}
    	
    	if (scopes != null) {
            InventoryLogger.debug("TreeCombiner: scoping filter has been added.");
    	    filters.add(scopes);	
    	} else {
            InventoryLogger.debug("TreeCombiner: no scoping filter has been added.");
    	    
    	}
    	
    	//attach a filter that annotates the nodes of the
    	//full stream of input data with the election results
    	TreeCombinerFilter combinerFilter = new TreeCombinerFilter(srcTree,destTree, elections);
    	filters.add(combinerFilter);
        
        baseExporter = new BaseInventoryFolderExport(tempFolder);
        // The filters given here are the same list used for the depth-first walk below.
        baseExporter.initialize(srcTree.isCompleteInventory(),
                                filters);
        
        //write out the destination tree as a base for operations
        InventoryLogger.debug("TreeCombiner: write out the destination tree as a base for operations.");
        InventoryTreeExport treeExporter = new InventoryTreeExport(baseExporter); 
        
       	// The destination tree must be written first, because the adds below are appended to the
       	// same exporter as extra nodes.
       	treeExporter.walkDepthFirst(destTree, filters);
        
        InventoryLogger.debug("TreeCombiner: applying the change manifest...");
        processElectionsForAdds();
        
        
       // Finalizing must come after the adds, or those nodes would be left out of the exported
       // folder.
       baseExporter.finalizeExport(username, srcTree);
       
       //at this point, the tree may be loaded from disk
       List<InventoryTreeBuilder> builders = new ArrayList<InventoryTreeBuilder>();
       builders.add(new FileSystemBuilder());
       combinedTree = new CombinedTree("Combined Tree", builders, tempFolder);

       InventoryFolderImport importer = new InventoryFolderImport(tempFolder);
       // The import reads back the folder that the export just wrote to tempFolder.
       try {
           importer.generateTree(combinedTree);
       } catch (InventoryImportException iie) {
           // an incomplete tree is not returned: the import failure reaches the caller
           throw iie;
       } 
       // Elections and dependencies are set only on a tree that was read back whole.
       combinedTree.setElections(elections);
    
       //prime the tree for dependencies
       DependencyComputer computer = new DependencyComputer(combinedTree);
       computer.computeDependencies();
       
       return combinedTree;
    }

    /**
     * Return the elections bean after the elections have been processed
     * @return  ResolverElections bean that was used to generate the combined tree
     */
    public ResolverElections getProcessedElections() {
        return elections;
    }

    private void processElectionsForAdds() {
        // Adds are keyed by taxonomy string, so they are handled in ascending string order. Two
        // items with the same string keep only the last one.
        Map sortedTaxonomyMap = loadElections(elections.getAdds());
        Set sortedKeys = sortedTaxonomyMap.keySet();
        Iterator sortedKeysIter = sortedKeys.iterator();
        while ( sortedKeysIter.hasNext() ) {
            Object key = sortedKeysIter.next();
            ResolverElectionItem item = (ResolverElectionItem)sortedTaxonomyMap.get(key);
            // Only items whose operation is exactly "OPERATION_ADD" are exported here.
            if ( item.getOperation().equals("OPERATION_ADD") ) {
                processAdd(item);
            }
        }
    }

    /**
     * Process add operations by hanging the node off of the 'correct' node in the combined tree
     * @param item The ResolverElectionItem to process
     */
    protected void processAdd(ResolverElectionItem item) {
        // Out-of-scope adds are dropped and never reach the export.
        if ( item.isOutOfScope() ) {
            // skip out-of-scope items
            return;
        }
        InventoryTaxonomy taxonomy = item.getTaxonomy();
        InventoryNode nodeToAdd = srcTree.find(taxonomy);
        if ( nodeToAdd == null ) {
            InventoryLogger.error("treeCombinerMissingNode",
                                  InventoryLogger.BUNDLE_NAME,
                                  taxonomy);
            return;
        }
        //sync the context for this node to reflect the election results
        InventoryNodeContext context = nodeToAdd.getInventoryContext();
        context.putPrivateSurvivingProperty("COMBINE_OPERATION",item.getOperation());
        // The flag is stored as the string "true" or "false".
        context.putPrivateSurvivingProperty("COMBINE_ACCEPT","" + item.isAccepted());
        // The depth tells the exporter where in the hierarchy to place the node.
        int depth = taxonomy.getDepth();
        //add the node
        baseExporter.handleNode(nodeToAdd, depth);
    }



    private Map<String,ResolverElectionItem> loadElections(Collection<ResolverElectionItem> items) {
        TreeMap<String,ResolverElectionItem> sortedTaxonomyMap = new TreeMap<String,ResolverElectionItem>();
        Iterator<ResolverElectionItem> iter = items.iterator();
        while ( iter.hasNext() ) {
            ResolverElectionItem item = iter.next();
            InventoryTaxonomy taxonomy = item.getTaxonomy();
            sortedTaxonomyMap.put(taxonomy.toString(),item);
        }
        return sortedTaxonomyMap;
    }

    
    /**
     * Application specific filter used in the TreeCombiner process.
     * This class adjusts the context properties of the destination tree nodes to
     * reflect the combine status as defined by the ResolverElections.
     */
    public static class TreeCombinerFilter implements InventoryNodeFilter {
        protected InventoryTree srcTree = null;
        protected InventoryTree destTree = null;
        protected ResolverElections elections = null;
        
        /**
         * Construct the filter for use in combining trees
         * @param srcTree the source tree
         * @param destTree the destination tree
         * @param elections the elections used for the combine process
         */
        public TreeCombinerFilter(InventoryTree srcTree, 
        		InventoryTree destTree,
        		ResolverElections elections) {
        	
        	this.srcTree = srcTree;
        	this.destTree = destTree;
            this.elections = elections;
        }

        /**
         * Apply the resolved election item to the node before deciding to return the node
         * @param node node to check for being accepted
         * @return always true
         */
        public boolean acceptNode(InventoryNode node) {
            return acceptNode(node.getIdentity().getTaxonomy());
        }
        
        /**
         * @param taxonomy taxonomy to check for being accepted
         * @return always true
         */
        public boolean acceptNode(InventoryTaxonomy taxonomy) {
        	ResolverElectionItem item = elections.getElectionItem(taxonomy);
            if ( item != null ) {
                
                InventoryNode destNode = destTree.find(taxonomy);
                // An election item is assumed to always have a matching node in the destination
                // tree. A null here would throw.
                InventoryNodeContext destContext = destNode.getInventoryContext();
                destContext.putPrivateSurvivingProperty("COMBINE_OPERATION",item.getOperation());
                destContext.putPrivateSurvivingProperty("COMBINE_ACCEPT","" + item.isAccepted());                
                
                //if this one is an update, add the source resource to the destination
                if ( item.getOperation().equals("OPERATION_UPDATE"))
                {
        			// For an update, the node is assumed to exist in the source tree too.
        			InventoryNode sourceNode = srcTree.find(item.getTaxonomy());

        			InventoryLocator destLocator = destNode.getDescriber()
                									.getInventoryLocator(); 
        			InventoryLocator srcLocator = sourceNode.getDescriber()
                									.getInventoryLocator();
                	
                	//record the source xml as a resource
                	String srcXml = sourceNode.getDescriber().getXml(true).toString();
                	String srcXmlLocation = getLocationNameForSrcXml(sourceNode);
                	
                	try {
                		// The XML is stored on the source locator under SRC_XML_NAME. Through the
                		// combined locator installed below, it is reachable as
                		// SRC_XML_RESOURCE_NAME.
                		srcLocator.setResource(SRC_XML_NAME, srcXmlLocation, srcXml.getBytes("UTF-8"));
                	} catch (UnsupportedEncodingException uee) {
                		InventoryLogger.error("unableToSetUpdatedXml",
                				InventoryLogger.BUNDLE_NAME, uee, new Object[] {taxonomy});
                	}
        			
        			TreeCombinerLocator  combinedLocator =
        				new TreeCombinerLocator(destLocator, srcLocator);
        			
 	        		// Swapping the locator lets anything that reads this destination node during
 	        		// export reach the source resources as well.
 	        		destNode.getDescriber().setInventoryLocator(combinedLocator);
                }
            }
            // The filter never rejects a node. It exists only to annotate destination nodes with
            // the election results.
            return true;
        }
        
        /**
         * Return the description of the rules used by this filter.
         * @return String with description of the rules
         */
        public String getRuleDescription() {
            return "This TreeCombinerFilter uses static rules to annotate UPDATE nodes to contain all information from both trees.";
        }
        
        private String getLocationNameForSrcXml(InventoryNode node) {
        	
        	String name = node.getIdentity().getName();
        	String type = node.getIdentity().getNodeType();
        	String ext = InventoryNodeTypeHelper.getFileExtensionForType(type);
        	
        	// The result is built from the node name and the type's file extension, for example
        	// "home" plus "portal" gives "home.portal". If the helper returns null, Java
        	// concatenation yields "home.null".
        	return name + "." + ext;
        	
        }

        
    }
    
    /**
     * Locator that serves the destination resources first and falls back to the
     * source resources, whose names carry the SRC_RESOURCE_PREFIX.
     */
    public static class TreeCombinerLocator implements InventoryLocator {
    	
    	private InventoryLocator destLocator;
    	private InventoryLocator srcLocator;
    	
    	public TreeCombinerLocator(InventoryLocator destLocator,InventoryLocator srcLocator) {
    		this.destLocator = destLocator;
    		this.srcLocator = srcLocator;
    	}
    	
    	public String getName() {
    		// The name and all writes belong to the destination locator only.
    		return destLocator.getName();
    	}
    	public void setResource(String name, String location, byte[] data) {
    		destLocator.setResource(name,location, data);
    	}
    	
    	public Collection<String> getResourceNames() {
    		Collection<String> resourceNames = new ArrayList<String>();
    		resourceNames.addAll(destLocator.getResourceNames());
			Collection<String> srcResourceNames = srcLocator.getResourceNames();
    		for (String srcResourceName : srcResourceNames) {
    			// Source names are listed with the prefix so they cannot clash with destination
    			// names. A source "#{SRC_XML}#" is listed as SRC_XML_RESOURCE_NAME.
    			resourceNames.add(SRC_RESOURCE_PREFIX + srcResourceName);
    		}

    		return resourceNames;
    	}

    	public String getResourceLocation(String name) {
    		String resourceLocation = destLocator.getResourceLocation(name);
    		if (resourceLocation == null && name.startsWith(SRC_RESOURCE_PREFIX)) {
    			// On a destination miss, a prefixed name has the prefix stripped before the source
    			// is asked. For example, "#{SRC_RESOURCE}#_#{SRC_XML}#" becomes "#{SRC_XML}#".
    			String resourceName = name.substring(SRC_RESOURCE_PREFIX.length());
    			resourceLocation = srcLocator.getResourceLocation(resourceName);
    		}
    		
    		return resourceLocation;
    	}

    	public InputStream openPrimaryResource() throws IOException {
    		return destLocator.openPrimaryResource();
    	}

    	public InputStream openResource(String name) throws IOException {
    		InputStream is = destLocator.openResource(name);
    		if (is == null && name.startsWith(SRC_RESOURCE_PREFIX)) {
    			// On a destination miss, a prefixed name has the prefix stripped and the source
    			// is asked for the rest of the name.
    			String resourceName = name.substring(SRC_RESOURCE_PREFIX.length());
    			is = srcLocator.openResource(resourceName);
    		}

    		return is;
    	}

    	public byte[] getResource(String name) throws IOException {
    		byte[] resource = destLocator.getResource(name);    		
    		if (resource == null && name.startsWith(SRC_RESOURCE_PREFIX)) {
    			// On a destination miss, a prefixed name has the prefix stripped and the source
    			// is asked for the rest of the name.
    			String resourceName = name.substring(SRC_RESOURCE_PREFIX.length());
    			resource = srcLocator.getResource(resourceName);
    		}
    		
    		return resource;
    	}

    	public void closeResource(String name) {
    		destLocator.closeResource(name);
    		// The destination is always told to close. The source is told only for prefixed names,
    		// and without the prefix.
    		if (name.startsWith(SRC_RESOURCE_PREFIX)) {
    			String resourceName = name.substring(SRC_RESOURCE_PREFIX.length());
    			srcLocator.closeResource(resourceName);
    		}
    	}

    	public void closeResources() {
    		destLocator.closeResources();
    		// Both sides are closed, destination first.
    		srcLocator.closeResources();
    	}
    	
    	public void close() throws IOException {
    		destLocator.close();
    		// If closing the destination throws, the source is not closed.
    		srcLocator.close();
    	}
    	
    }

}
