package com.bea.propagation.netuix.online.hierarchy;

import com.bea.netuix.application.instance.internal.DesktopInstanceInternal;
import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.netuix.application.manager.persistence.PortalCustomizationManager;
import com.bea.netuix.application.view.BookView;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.hierarchy.ScalingListNodeHierarchy;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.netuix.online.util.PortalFrameworkManagerHelper;

/**
 * This object is a hierarchy for a node which corresponds to a desktop instance.
 * 
 * Hierarchy that will build the hierarchy of objects leading up to the tree of Objects available 
 * for propagation.  These objects will in turn invoke their hierarchies and so on. 
 */ 
public class PortalDesktopHierarchy extends ScalingListNodeHierarchy {
    
    /**
     * Logging handler
     */
    protected static Debug debug = Debug.getInstance(PortalDesktopHierarchy.class);
    
    /**
     * Handle to the top level inventory tree
     */
    protected InventoryTree inventoryTree = null;   
    
    /**
     * Handle to this node
     */
    protected InventoryNode thisNode = null;
    
    /**
     * Handle to the parent node
     */
    protected InventoryNode parentNode = null;    
    
    /**
     * DesktopInstanceInternal
     */
    protected DesktopInstanceInternal desktopInstance = null;
    
    /**
     * Parent context
     */
    protected InventoryNodeContext context = null;

    
    /**
     * PortalDesktopHierarchy constructor
     * @param  Handle to the top-level inventory tree
     * @param  Parent inventory node 
     * @param  Current node connecting this inventory node
     * @param  Current InventoryNodeContext
     */    
    public PortalDesktopHierarchy(InventoryTree inventoryTree,
        InventoryNode parent, InventoryNode node, InventoryNodeContext context) {
        
        super(parent, node);
        
        if (debug.ON) debug.here();
        
        this.inventoryTree = inventoryTree;
        this.thisNode = node;
        this.parentNode = parent;
       
        if (context != null) {
            this.context = context;
            // The key and the private part match where PortalDesktopDefnHierarchy stores the
            // default desktop instance. Any other type leaves desktopInstance null, so no children
            // are discovered.
            Object desktopObj = context.getPrivate("ATTR_DESKTOP_INSTANCE");
            if ((desktopObj != null) && (desktopObj instanceof DesktopInstanceInternal)) {
                this.desktopInstance = (DesktopInstanceInternal)desktopObj;
            }
        }
    }
    
    
    /**
     * Discover the main book child node of the desktop.
     */
    protected void discoverChildren() {
        
        if (desktopInstance == null) {
            if (debug.ON) debug.out("desktop is null");
            // Returning before clearChildList leaves any child list from an earlier discovery as
            // it was.
            return;
        }
        if (debug.ON) debug.out("username=" + desktopInstance.getUsername());

        String type = null;
        InventoryNode node = null;
        clearChildList();
        // The helpers are fetched outside the try, so an exception from them is not logged by the
        // catch below.
        CustomizationContext cc = PortalFrameworkManagerHelper.getMockCustomizationContext();
        PortalCustomizationManager pcm = PortalFrameworkManagerHelper.getPortalCustomizationManager();
        
        try {
            BookView bookView = pcm.getBookView(cc, desktopInstance.getDesktopDefinitionId(), 
                    desktopInstance.getBookInstanceId());
            
            // A null book view adds no child and logs nothing.
            if (bookView != null) {
                // Build the main book node
                type = "PF_BOOK_NODE";
          
                if ( debug.ON) debug.out("Got book view: " + bookView);

                // Get the complete taxonomy from the parent node, then append the part specific
                //  to this book.
                InventoryNodeContext childContext = new InventoryNodeContext(thisNode.getInventoryContext());
		        childContext.putPrivate("ATTR_BOOK_VIEW", bookView);

                // prepare context 
                String label = bookView.getDefinitionLabel();
                String bookDefId = bookView.getBookDefinitionId().toString();
                String bookDefLabel = bookView.getBookDefinition().getDefinitionLabel().toString();
                String bookInsLabel = bookView.getBookInstanceId().toString();
                // The prefix is the DA desktop taxonomy stored in the shared part by
                // PortalDesktopDefnHierarchy. If the entry is absent, string concatenation turns
                // it into the text "null".
                String prefix = (String)context.getShared("DA_DESKTOP_TAXONOMY");

                // need to construct the complete taxonomy for the book, as security uses
                // the complete taxonomy including book  
                String idTax = prefix + "\t" + bookDefId;
                // With prefix "P", each taxonomy is "P" followed by a tab and the book id or
                // label. For example, book definition id "B" gives "P\tB".
                String labelTax = prefix + "\t" + bookDefLabel;
                childContext.putPrivate("DA_COMPLETE_LABEL_BASED_TAXONOMY", labelTax);
                childContext.putPrivate("DA_COMPLETE_ID_BASED_TAXONOMY", idTax);
                // The instance variant appends the book instance id string.
                childContext.putPrivate("DA_COMPLETE_ID_BASED_TAXONOMY_FOR_INSTANCE",
                        prefix + "\t" + bookInsLabel);
                childContext.putShared("DESKTOP_DEFN_ID", desktopInstance.getDesktopDefinitionId());
			
                // The child is named after the book's definition label with ".MainBook" appended.
                node = inventoryTree.buildNode(thisNode, type, 
                            label + ".MainBook", childContext);

                if (node != null) { 
                    addChild(node);
                }
            }
        }
        catch (Exception e) {
            InventoryLogger.error("childDiscoveryFailed", 
                    InventoryLogger.BUNDLE_NAME, e, new Object[] { 
                            thisNode.getIdentity().getTaxonomy(), 
                            thisNode.getIdentity().getNodeType() });
        }
    }
    
    /** 
     * @param  Node name to get
     * @see com.bea.propagation.framework.Hierarchy#getMissingChild(java.lang.String)
     */  
    protected InventoryNode getMissingChild(String nodeName) {
		// The main book node is never rebuilt by name, so a missing one is always reported as
		// null.
		return null;
	}

}
