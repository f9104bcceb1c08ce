/*
 * Keeps a portlet category and its sub-categories in step with propagated XML through the portal
 * category manager. updateNode parses the incoming category XML and reconciles the category's
 * portlet membership: portlets whose labels the XML lacks are removed, and labels the XML lists
 * but the category lacks are looked up by webapp and added. addChild creates a child category
 * under this node's category and fills it. deleteChild clears a child's own children before
 * removing its category. Each node's PortletCategoryDefinition is read from its inventory
 * context's private ATTR_PORTLETCATEGORY attribute, and a root category in the XML is logged as an
 * error and left unchanged.
 */
package com.bea.propagation.netuix.online.updater;

import com.bea.netuix.application.definition.PortletCategoryDefinition;
import com.bea.netuix.application.definition.PortletDefinition;
import com.bea.netuix.application.identifier.PortletCategoryDefinitionId;
import com.bea.netuix.application.localization.definition.LocalizationResource;
import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.netuix.application.manager.persistence.PortletCategoryManager;
import com.bea.netuix.application.manager.persistence.PortletDefinitionManager;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryNodeDescriber;
import com.bea.propagation.framework.InventoryNodeHierarchy;
import com.bea.propagation.framework.InventoryNodeUpdater;
import com.bea.propagation.framework.InventoryOperationException;
import com.bea.propagation.framework.InventoryOperationIssues;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.framework.tool.resolver.ResolverElections;
import com.bea.propagation.framework.updater.BaseNodeUpdater;
import com.bea.propagation.netuix.online.util.PortalFrameworkManagerHelper;
import com.bea.propagation.netuix.online.util.PortalLocaleHelper;
import com.bea.propagation.netuix.xmlbeans.portletCategory.PortletcategoryDocument;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;

public class PortalPortletCategoryNodeUpdater extends BaseNodeUpdater {
    protected static Debug debug = Debug.getInstance(PortalPortletCategoryNodeUpdater.class);
    
    /**
     * Width of each index range passed to getPortletDefinitions. With lastIndex 0 the request asks
     * for the range 0 to 2999.
     */
    private static final int MAX_PORTLETS_PER_ITERATION = 3000;
    
    protected InventoryTree thisTree = null;
    protected InventoryNode parentNode = null;
    
    public PortalPortletCategoryNodeUpdater( InventoryNode thisNode, 
                                             InventoryTree tree,
                                             InventoryNode parent) {
        super(thisNode);
        thisTree = tree;
        parentNode = parent;

        if (debug.ON)
            debug.out("init: node=" + thisNode.getIdentity().getName() + " (type=" +thisNode.getIdentity().getNodeType() + ") @ 8/12/04 12:34");
    }
    
    public InventoryOperationIssues canUpdateNode(InventoryNode updatedNode,
                                                  ResolverElections items,
                                                  int pass) {
        return super.canUpdateNode(updatedNode, items, pass);
    }
    
    /**
     * Reconciles the stored category's portlets with the list in the updated node's XML in two
     * passes. The first pass removes stored portlets not in the XML, and the second adds XML
     * labels not kept by the first. Any exception, including a parse failure, is logged and
     * thisNode is returned.
     */
    public InventoryNode updateNode(InventoryNode updatedNode) throws InventoryOperationException {
        String xml = updatedNode.getDescriber().getXml(true).toString();
        PortletcategoryDocument.Portletcategory xmlCategory = null;
        PortletcategoryDocument categoryDoc = null;
        PortletCategoryDefinition categoryDefn = null;
        PortletCategoryDefinitionId categoryDefnId = null;
        String defnLabel = null;
        String guid = null;
        String webappName = null;
        String[] updatedDefns = null;
        HashSet updateSet = null;
        HashSet currentSet = null;
        boolean isRootCategory = false;
        int maxArraySize = -1;

        CustomizationContext cc = PortalFrameworkManagerHelper.getMockCustomizationContext();
        PortletCategoryManager portletCatMngr = PortalFrameworkManagerHelper.getPortletCategoryManager();
        PortletDefinitionManager portletDfnMngr = PortalFrameworkManagerHelper.getPortletDefinitionManager();
                    
        if (debug.ON)  debug.out("xml for update:\n" + xml);

        try {
            categoryDoc = PortletcategoryDocument.Factory.parse(xml);
            xmlCategory = categoryDoc.getPortletcategory();
            webappName = xmlCategory.getATTRWEBAPP();
            isRootCategory = xmlCategory.getRoot();
            updatedDefns = xmlCategory.getPortlets().getATTRDEFNLABELArray();
            // The wanted labels as a set, so a label listed twice counts once when deciding which
            // stored portlets to keep.
            updateSet = new HashSet(Arrays.asList(updatedDefns));
            // A root category is never reconciled here. The update is logged as an error and
            // thisNode is still returned.
            if(isRootCategory)
                InventoryLogger.error( "unexpectedRootCategory", 
                                       "netuix_prop", 
                                       new Object[] {thisNode.getIdentity().getName()} );
            else {
                // The category being changed is the one cached in this node's context, not one
                // looked up from the XML.
                categoryDefn = getThisPortletCategory();
                categoryDefnId = categoryDefn.getPortletCategoryDefinitionId();
                // The stored count only sizes currentSet and does not limit what is read.
                maxArraySize = portletCatMngr.getPortletDefinitionCount( cc, 
                                                                         categoryDefnId);
                currentSet = new HashSet( maxArraySize);

                int lastIndex = 0;
                do {
                    PortletDefinition[] portletDefns = 
                        portletCatMngr.getPortletDefinitions( cc, 
                                                              categoryDefnId, 
                                                              lastIndex, 
                                                              lastIndex + MAX_PORTLETS_PER_ITERATION - 1 );
                    for( int i = 0; i < portletDefns.length; ++i ) {
                        defnLabel = portletDefns[i].getDefinitionLabel();
                        // A stored portlet is kept only if its label is in the XML, so an empty
                        // XML list removes every stored portlet. Example: stored A and B, XML
                        // lists B and C, so A is deleted and B goes into currentSet.
                        if( updateSet.isEmpty() || ! updateSet.contains(defnLabel) ) {
                            portletCatMngr.deletePortletDefinition( cc,
                                                                    categoryDefnId,
                                                                    portletDefns[i].getPortletDefinitionId() );
                            if (debug.ON)  debug.out( "deleted portlet definition (#" + i + ") from existing category, portlet: " + defnLabel);
                        } else {
                            // Add this portlet defn label to 'currentSet'
                                currentSet.add(defnLabel);
                        }
                    }
                } while ( lastIndex == MAX_PORTLETS_PER_ITERATION );

                // Now iterate through 'updateSet' to add any portletDefns that aren't already there
                for( int i = 0; i < updatedDefns.length; ++i ) {
                        defnLabel = updatedDefns[i];
                        // Continuing the example, C is not in currentSet, so its definition is
                        // fetched by label and webapp and added, while B is skipped. If currentSet
                        // is empty, every listed label is added.
                        if( currentSet.isEmpty() || ! currentSet.contains(defnLabel) ) {
                                // The portlet definition must already exist for this webapp. If
                                // using it fails, the exception ends the loop and is logged below,
                                // and no earlier add or delete is undone here.
                                PortletDefinition portletDefn = portletDfnMngr.getPortletDefinition( cc,
                                                                                                     defnLabel, 
                                                                                                     webappName );
                                portletCatMngr.addPortletDefinition( cc, 
                                                                     categoryDefnId,
                                                                     portletDefn.getPortletDefinitionId() );
                                if (debug.ON)  debug.out( "added portlet definition (#" + i + ") to existing category, portlet: " + defnLabel);
                        }
                }
            }
        }
        catch(Exception e) {
            // Errors are logged, not rethrown, so the caller receives thisNode even when
            // reconciliation stopped part way.
            InventoryLogger.error("updateFailure",InventoryLogger.BUNDLE_NAME,e, new Object[]{updatedNode.getIdentity().getTaxonomy(),updatedNode.getIdentity().getNodeType()});
        }
        
        return thisNode;
    }

    public InventoryOperationIssues canAddChild(InventoryNode newChild,
                                                ResolverElections items,
                                                int pass) {
        return super.canAddChild(newChild, items, pass);
    }

    /**
     * Child localizations go to the locale helper and child categories are created under this
     * category. Any other type is ignored without a log entry, and the result is always null.
     */
    public InventoryNode addChild(InventoryNode newChild) throws InventoryOperationException {
        assert newChild != null : "Null child";

        if (debug.ON)
            debug.out("Node name: " + newChild.getIdentity().getName() + "(type: " + newChild.getIdentity().getNodeType() + ")");

        if (newChild.getIdentity().getNodeType().equals("PF_LOC_NODE")) {
            PortalLocaleHelper.updateLocalizations( thisNode, newChild);
        } 
        else if(newChild.getIdentity().getNodeType().equals("PF_PORTLETCATEGORY_NODE")) {
            createPortletCategory(newChild);
        } 
        
        return null;
    }
    
    public InventoryOperationIssues canDeleteChild(InventoryNode oldChild,
                                                   ResolverElections items,
                                                   int pass) {
        return super.canDeleteChild(oldChild, items, pass);
    }

    public void deleteChild(InventoryNode oldChild) throws InventoryOperationException {
        assert oldChild != null : "Null child";

        if (debug.ON)
            debug.out("Node name: " + oldChild.getIdentity().getName() + "(type: " + oldChild.getIdentity().getNodeType() + ")");

        // FOR ALL CHILDREN: make sure each child is deleted first
        InventoryNodeUpdater updater = oldChild.getUpdater();
        updater.deleteAllChildren();

        if (oldChild.getIdentity().getNodeType().equals("PF_LOC_NODE")) {
            // localizations need no removal here
        } 
        else if(oldChild.getIdentity().getNodeType().equals("PF_PORTLETCATEGORY_NODE")) {
            // Only a category child needs further work; other types are left alone once their own
            // children have been cleared.
            deletePortletCategory(oldChild);
        } 
    }
    
    /**
     * Creates a new category under this node's category, named from the child's node name, and
     * adds each portlet label listed in the child's XML. Unlike updateNode, any failure inside the
     * try is rethrown as an UNRECOVERABLE InventoryOperationException. On success the method
     * returns null.
     */
    protected InventoryNode createPortletCategory(InventoryNode categoryNode) throws InventoryOperationException {
        PortletcategoryDocument.Portletcategory xmlCategory = null;
        PortletcategoryDocument categoryDoc = null;
        PortletCategoryDefinition categoryDefn = null;
        PortletCategoryDefinition parentDefn = null;
        String webappName = null;
        String[] portletDefns = null;
        String categoryName = categoryNode.getIdentity().getName();
        // Strips the text from the last .Category onward, so a node named Tools.Category gives
        // Tools. A name without that suffix makes lastIndexOf return -1 and substring throw, and
        // this happens outside the try block.
        categoryName = categoryName.substring(0,categoryName.lastIndexOf(".Category"));
        boolean isRootCategory = false;

        CustomizationContext cc = PortalFrameworkManagerHelper.getMockCustomizationContext();
        PortletCategoryManager portletCatMngr = PortalFrameworkManagerHelper.getPortletCategoryManager();
        PortletDefinitionManager portletDfnMngr = PortalFrameworkManagerHelper.getPortletDefinitionManager();

        try {
            InventoryNodeDescriber nodeDesc = categoryNode.getDescriber();
            String xml = nodeDesc.getXml(false).toString();
                    
            if (debug.ON)  debug.out("xml for node:\n" + xml);

            categoryDoc = PortletcategoryDocument.Factory.parse(xml);
            xmlCategory = categoryDoc.getPortletcategory();
            webappName = xmlCategory.getATTRWEBAPP();
            isRootCategory = xmlCategory.getRoot();
            portletDefns = xmlCategory.getPortlets().getATTRDEFNLABELArray();
                    
            if(isRootCategory)
                InventoryLogger.error( "unexpectedRootCategory", 
                                       "netuix_prop", 
                                       new Object[] {categoryNode.getIdentity().getName()} );
            else {
                parentDefn = getThisPortletCategory();
                // The category's title is the stripped name under the JVM default locale, with
                // null as the third argument.
                LocalizationResource locRes = new LocalizationResource(Locale.getDefault(),
                                                                       categoryName,
                                                                       null);
                PortletCategoryDefinition newCategoryDefn = 
                    new PortletCategoryDefinition( parentDefn.getPortletCategoryDefinitionId(),
                                                   locRes,
                                                   webappName );
                // A null result means no category was created, so no portlets are added and the
                // failure is logged instead of thrown.
                categoryDefn = portletCatMngr.createCategory( cc, newCategoryDefn );
                if( categoryDefn != null ) {
                    for( int i = 0; i < portletDefns.length; ++i ) {
                        // Each listed label must resolve to an existing definition in the same
                        // webapp before it can be attached to the new category.
                        PortletDefinition portletDefn = portletDfnMngr.getPortletDefinition( cc,
                                                                                             portletDefns[i], 
                                                                                             webappName );
                        portletCatMngr.addPortletDefinition( cc, 
                                                             categoryDefn.getPortletCategoryDefinitionId(),
                                                             portletDefn.getPortletDefinitionId() );
                        if (debug.ON)  debug.out( "added portlet definition (#" + i + ") to new category: " + portletDefns[i]);
                    }
                } else {
                    InventoryLogger.error( "missingCategoryDefinition", 
                                           "netuix_prop", 
                                           new Object[] {categoryNode.getIdentity().getTaxonomy()} );
                }
            }
        }
        catch(Exception e) {
            // The original exception is kept as the cause, and the addFailure message names the
            // node's taxonomy and type.
            String message = InventoryLogger.formatMessage( "addFailure", 
                                                            InventoryLogger.BUNDLE_NAME,
                                                            new Object[]{categoryNode.getIdentity().getTaxonomy(),
                                                                         categoryNode.getIdentity().getNodeType()});
            InventoryOperationException ioe = new InventoryOperationException(message, e);
            ioe.setCauseType( "UNRECOVERABLE" );
			throw ioe;
        }
            
        return null;
    }
    
    /**
     * Finds the child's category through the child node of the same name under this node, then
     * deletes it by id. A missing category and any exception are both logged as deleteFailure, and
     * nothing is thrown.
     */
    protected void deletePortletCategory(InventoryNode categoryNode) {
        PortletCategoryDefinition categoryDefn = null;
        PortletCategoryDefinitionId categoryDefnId = null;

        CustomizationContext cc = PortalFrameworkManagerHelper.getMockCustomizationContext();
        PortletCategoryManager portletCatMngr = PortalFrameworkManagerHelper.getPortletCategoryManager();

        try {
            categoryDefn = getChildPortletCategory( categoryNode.getIdentity().getName() );
            if( categoryDefn != null ) {
                categoryDefnId = categoryDefn.getPortletCategoryDefinitionId();
                portletCatMngr.deleteCategory( cc, categoryDefnId );
                if (debug.ON)  debug.out( "deleted portlet category, id: " + categoryDefnId);
            } else {
                InventoryLogger.error( 
                    "deleteFailure", 
                    InventoryLogger.BUNDLE_NAME, 
                    new Object[]{categoryNode.getIdentity().getTaxonomy(), categoryNode.getIdentity().getNodeType()});
            }
        } catch( Exception e ) {
            InventoryLogger.error( 
                "deleteFailure", 
                InventoryLogger.BUNDLE_NAME, 
                e, 
                new Object[]{categoryNode.getIdentity().getTaxonomy(), categoryNode.getIdentity().getNodeType()});
        }
    }
    
    /**
     * Returns whatever object this node's context holds under ATTR_PORTLETCATEGORY, cast to a
     * category definition. A value of another type throws ClassCastException, and null is returned
     * as null.
     */
    protected PortletCategoryDefinition getThisPortletCategory() {
        InventoryNodeContext context = thisNode.getInventoryContext();
        Object categoryObj = context.getPrivate("ATTR_PORTLETCATEGORY");
        PortletCategoryDefinition categoryDefn = (PortletCategoryDefinition)categoryObj;
        return categoryDefn;
    }

    /**
     * Returns null when this node has no child of that name. Otherwise it reads the child's
     * ATTR_PORTLETCATEGORY value the same way getThisPortletCategory does.
     */
    protected PortletCategoryDefinition getChildPortletCategory(String childName) {
        PortletCategoryDefinition categoryDefn = null;
        InventoryNodeHierarchy thisHierarchy = thisNode.getHierarchy();
        InventoryNode childNode = thisHierarchy.getChild(childName);
        if( childNode != null ) {
            InventoryNodeContext childContext = childNode.getInventoryContext();
            Object categoryObj = childContext.getPrivate( "ATTR_PORTLETCATEGORY" );
            categoryDefn = (PortletCategoryDefinition)categoryObj;
        }
        return categoryDefn;
    }
}
