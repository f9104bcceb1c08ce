/*
 * Builds the child list of a portal library inventory node for one web application. It reads each
 * kind of library definition from the portal framework managers and turns each one into a child
 * node through the inventory tree. The constructor stores the tree, the parent and this node, and
 * takes the web application name from the context's private "ATTR_WEBAPP" value. discoverChildren
 * passes that name to every manager query and copies it into some child contexts. Each child gets
 * a new context derived from this node's inventory context, holding its definition object under a
 * type-specific key so the child's own hierarchy can read it back. WSRP proxy pages and books are
 * first gathered per producer and then matched by definition id to choose between plain and WSRP
 * node types.
 */
package com.bea.propagation.netuix.online.hierarchy;

import com.bea.netuix.application.definition.BookDefinition;
import com.bea.netuix.application.definition.LayoutDefinition;
import com.bea.netuix.application.definition.LookAndFeelDefinition;
import com.bea.netuix.application.definition.MenuDefinition;
import com.bea.netuix.application.definition.PageDefinition;
import com.bea.netuix.application.definition.PortletDefinition;
import com.bea.netuix.application.definition.ShellDefinition;
import com.bea.netuix.application.definition.ThemeDefinition;
import com.bea.netuix.application.definition.internal.PortletCategoryDefinitionInternal;
import com.bea.netuix.application.identifier.BookDefinitionId;
import com.bea.netuix.application.identifier.PageDefinitionId;
import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.netuix.application.manager.persistence.BookDefinitionManager;
import com.bea.netuix.application.manager.persistence.LookAndFeelDefinitionManager;
import com.bea.netuix.application.manager.persistence.PageDefinitionManager;
import com.bea.netuix.application.manager.persistence.PortletCategoryManager;
import com.bea.netuix.application.manager.persistence.PortletDefinitionManager;
import com.bea.netuix.application.manager.persistence.ShellDefinitionManager;
import com.bea.netuix.application.search.ProxyResourceSearchCriteria;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.hierarchy.ListNodeHierarchy;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.netuix.offline.util.NodeHelper;
import com.bea.propagation.netuix.online.util.PortalDesktopHelper;
import com.bea.propagation.netuix.online.util.PortalFrameworkManagerHelper;
import com.bea.propagation.netuix.online.util.PortalPortletHelper;
import com.bea.wsrp.config.ProducerInfo;
import com.bea.wsrp.config.ProducerRegistrationInfo;
import com.bea.wsrp.consumer.management.producer.ProducerManager;
import com.bea.wsrp.services.persistence.ProducerPersistenceManager;
import com.bea.wsrp.services.persistence.ProxyBookPersistenceManager;
import com.bea.wsrp.services.persistence.ProxyPagePersistenceManager;
import com.bea.wsrp.services.persistence.internal.ProxyBookInternal;
import com.bea.wsrp.services.persistence.internal.ProxyPageInternal;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PortalLibraryHierarchy extends ListNodeHierarchy 
{
	protected static Debug debug = Debug.getInstance(PortalLibraryHierarchy.class);
	
	protected InventoryTree inventoryTree = null;
	protected InventoryNode thisNode  = null;
	protected InventoryNode parentNode = null;
	protected InventoryNodeContext context = null;
	/**
	 * Stays null when no context is given or it has no "ATTR_WEBAPP" value; in that case the null
	 * is passed unchanged to every manager query and child context.
	 */
	protected String webappName = null;

	/**
	 * Records the tree and the node pair that discoverChildren uses later; it does not query any
	 * manager itself.
	 */
	public PortalLibraryHierarchy(InventoryTree tree, InventoryNode parent,InventoryNode node,InventoryNodeContext context) 	
	{
		super(parent,node);
		if(debug.ON) debug.here();
		inventoryTree = tree;
		thisNode = node;
		parentNode = parent;
		// With a null context, both context and webappName stay null.
		if(context != null)
        {
            this.context = context;
            Object webappObj = context.getPrivate("ATTR_WEBAPP");
            if(webappObj != null)
            {
                 webappName = webappObj.toString();
            }
        }
		
	}

	/**
	 * Children are added in a fixed order: the two global security service nodes, then shells,
	 * themes, menus, layouts, look and feels, WSRP producers, portlets, pages, books, desktops and
	 * communities, and last the root portlet category. Any exception ends discovery at that point
	 * and is logged, but children added before it stay in the list.
	 */
	protected void discoverChildren() 
	{
		if(debug.ON) debug.here();
		
		String type = null;
		InventoryNode node = null;
		thisNode.getIdentity().getTaxonomy();
		thisNode.getInventoryTree();

		// Starts from an empty list, so each call rebuilds the children instead of appending to an
		// earlier result.
		clearChildList();
		
		// One customization context and one set of managers serve every query in this call.
		CustomizationContext cc = PortalFrameworkManagerHelper.getMockCustomizationContext();
		BookDefinitionManager bookDefnMngr = PortalFrameworkManagerHelper.getBookDefinitionManager();
		LookAndFeelDefinitionManager lafDefnMngr = PortalFrameworkManagerHelper.getLookAndFeelDefinitionManager();
		PageDefinitionManager pageDefnMngr = PortalFrameworkManagerHelper.getPageDefinitionManager();
		PortletCategoryManager portletCatMngr = PortalFrameworkManagerHelper.getPortletCategoryManager();
		PortletDefinitionManager portletDefnMngr = PortalFrameworkManagerHelper.getPortletDefinitionManager();
		ShellDefinitionManager shellDefnMngr = PortalFrameworkManagerHelper.getShellDefinitionManager();
		ProducerPersistenceManager producerPerMngr = PortalFrameworkManagerHelper.getProducerPersistenceManager();
		ProducerManager producerMngr = PortalFrameworkManagerHelper.getProducerManager();
		ProxyBookPersistenceManager proxyBookMngr = PortalFrameworkManagerHelper.getProxyBookPersistenceManager();
		ProxyPagePersistenceManager proxyPageMngr = PortalFrameworkManagerHelper.getProxyPagePersistenceManager();
		
		try 
		{

		    
            // A new context is made for each child, so private attributes set for one child never
            // show up on another.
            InventoryNodeContext childContext = new InventoryNodeContext(thisNode.getInventoryContext());
            childContext.putPrivate("ATTR_WEBAPP",webappName);
            type = "SEC_PF_GLOBAL_ENTITLEMENT_SERVICE_NODE";
            // A null name leaves naming to the tree; buildNode may return null, and the child is
            // then skipped without a log entry.
            node = inventoryTree.buildNode(thisNode,type,null,childContext); //let it deduce the name
			if(node != null) 
			{
				if(debug.ON) debug.out("Global Entitlement Service node is being added for webapp: "+webappName);
				addChild(node);
			}
			
			childContext = new InventoryNodeContext(thisNode.getInventoryContext());
			childContext.putPrivate("ATTR_WEBAPP",webappName);
            type = "SEC_PF_GLOBAL_ADMIN_POLICY_SERVICE_NODE";
            node = inventoryTree.buildNode(thisNode,type,null,childContext); //let it deduce the name
            if(node != null) 
            {
                if(debug.ON) debug.out("Global DA Policy Service node is being added for webapp: "+webappName);
                addChild(node);
            }
			
			// Shell Definition
			if(debug.ON) debug.out("Creating Shell library definitions...");
			type = "PF_SHELLDEFN_NODE";
			// Deleted shells are skipped. The label is the generated name of the shell file plus
			// ".Shell"; the same pattern is used below for themes, menus and layouts.
			ShellDefinition[] shellDefns = shellDefnMngr.getShellDefinitions(cc,webappName);
			if(shellDefns != null && shellDefns.length > 0)
			{
				for(ShellDefinition shellDef:shellDefns)
				{
					if(!shellDef.isDeleted())
					{
						childContext = new InventoryNodeContext(thisNode.getInventoryContext());
						childContext.putPrivate("ATTR_SHELL_DEFN",shellDef);
						node = inventoryTree.buildNode(thisNode, type,NodeHelper.generateName(shellDef.getShellFile())+".Shell", childContext);
						if(node != null) 
						{
							addChild(node); 
						}
					}
				}
			}
			
			
			// Theme Definition
			if(debug.ON) debug.out("Creating Theme library definitions...");
			type = "PF_THEMEDEFN_NODE";
			ThemeDefinition[] themeDefns = lafDefnMngr.getThemeDefinitions(cc,webappName);
			if(themeDefns != null && themeDefns.length > 0)
			{
				for(ThemeDefinition themeDef:themeDefns)
				{
					if(!themeDef.isDeleted())
					{
						childContext = new InventoryNodeContext(thisNode.getInventoryContext());
						childContext.putPrivate("ATTR_THEME_DEFN",themeDef);
						node = inventoryTree.buildNode(thisNode, type,NodeHelper.generateName(themeDef.getThemeFile())+".Theme", childContext);
						if(node != null) 
						{
							addChild(node); 
						}
					}
				}
			}
			
			// Menu Definition
			if(debug.ON) debug.out("Creating Menu library definitions...");
			type = "PF_MENUDEFN_NODE";
			MenuDefinition[] menuDefns = bookDefnMngr.getMenuDefinitions(cc,webappName);
			if(menuDefns !=null && menuDefns.length > 0)
			{
				for(MenuDefinition menuDef:menuDefns)
				{
					if(!menuDef.isDeleted())
					{
						childContext = new InventoryNodeContext(thisNode.getInventoryContext());
						childContext.putPrivate("ATTR_MENU_DEFN",menuDef);
						node = inventoryTree.buildNode(thisNode, type,NodeHelper.generateName(menuDef.getMenuFile())+".Menu", childContext);
						if(node != null) 
						{
							addChild(node); 
						}
					}
					
				}
				
			}
			
			// Layout Definition
			if(debug.ON) debug.out("Creating Layout library definitions...");
			type = "PF_LAYOUTDEFN_NODE";
			LayoutDefinition[] layoutDefns = pageDefnMngr.getLayoutDefinitions(cc,webappName);
			if(layoutDefns != null && layoutDefns.length > 0)
			{
				for(LayoutDefinition layoutDef:layoutDefns)
				{
					if(!layoutDef.isDeleted())
					{
						childContext = new InventoryNodeContext(thisNode.getInventoryContext());
						childContext.putPrivate("ATTR_LAYOUT_DEFN",layoutDef);
						node = inventoryTree.buildNode(thisNode, type,NodeHelper.generateName(layoutDef.getLayoutFile())+".Layout", childContext);
						if(node != null) 
						{
							addChild(node); 
						}
					}
					
				}

			}
			
			// Look & Feel Definition
			if(debug.ON) debug.out("Look & Feel library definitions...");
			type = "PF_LAFDEFN_NODE";
			LookAndFeelDefinition[] lafDefns = lafDefnMngr.getLookAndFeelDefinitions(cc,webappName);
			
			if(lafDefns != null && lafDefns.length > 0)
			{
				for(LookAndFeelDefinition lafDef:lafDefns)
				{
					if(!lafDef.isDeleted())
					{
						childContext = new InventoryNodeContext(thisNode.getInventoryContext());
						childContext.putPrivate("ATTR_LAF_DEFN",lafDef);
						// Look and feel labels come from the definition label rather than from a
						// file name.
						node = inventoryTree.buildNode(thisNode, type,lafDef.getDefinitionLabel()+".LaF", childContext);
						if(node != null) 
						{
							addChild(node); 
						}
					}

				}
				
			}
			
			
			// WSRP Producers 
			if(debug.ON) debug.out("WSRP Producers...");
			type = "PF_WSRP_PRODUCER_NODE";
			
			// This producer array is reused below to collect proxy pages and books; when it is
			// null or empty, both lookup maps stay empty and every page and book gets the plain
			// type.
			ProducerInfo[] producers = producerPerMngr.getAllProducers(webappName);
			if(producers != null && producers.length > 0)
			{
				for(ProducerInfo producer:producers)
				{
					// The child context holds the registration information fetched by producer
					// handle, not the ProducerInfo itself. Producers are not filtered for
					// deletion.
					ProducerRegistrationInfo regInfo = producerMngr.getProducerRegistrationInformation(producer.getProducerHandle(), webappName, null, null, null);
					
					childContext = new InventoryNodeContext(thisNode.getInventoryContext());
					childContext.putPrivate("ATTR_PRODUCER_INFO",regInfo);
					node = inventoryTree.buildNode(thisNode, type,producer.getProducerHandle()+".Producer", childContext);
					if(node != null) 
					{
						addChild(node); 
					}
					
				}
				
			}

			
			// Portlet Definition
			if(debug.ON) debug.out("Creating Portlet library definitions...");
			// The node type depends on two tests. For example, a definition with a portlet file
			// and a producer handle becomes PF_WSRP_PORTLET_FILE_DEFN_NODE, while one with neither
			// becomes PF_PORTLET_DB_DEFN_NODE.
			PortletDefinition[] portletDefns = portletDefnMngr.getPortletDefinitions(cc,webappName);	
			if(portletDefns != null && portletDefns.length > 0)
			{
				for(PortletDefinition portletDef:portletDefns)
				{
					if(!portletDef.isDeleted())
					{
						String childLabel = portletDef.getDefinitionLabel()+".Portlet";
						if(portletDef.getPortletFile() != null)
						{
							if(portletDef.getProducerHandle() == null)
							{
								type = "PF_PORTLET_FILE_DEFN_NODE";
							}
							else
							{
								type = "PF_WSRP_PORTLET_FILE_DEFN_NODE";
							}
						}
						else
						{
							if(portletDef.getProducerHandle() == null)
							{
								type = "PF_PORTLET_DB_DEFN_NODE";
							}
							else
							{
								type = "PF_WSRP_PORTLET_DB_DEFN_NODE";
							}
						}
						childContext = new InventoryNodeContext(thisNode.getInventoryContext());
						childContext.putPrivate("ATTR_PORTLET_DEFN", portletDef);
						node = inventoryTree.buildNode(thisNode, type, childLabel, childContext);
						if(node != null) 
						{
							addChild(node);
						}
					}
					
				}
			}
			
			// Page Definition for WSRP pages
			if(debug.ON) debug.out("Recording WSRP Page library definitions...");

			// collect WSRP pages from all producers
			Map<PageDefinitionId, ProxyPageInternal> proxyPageInfoMap = new HashMap<PageDefinitionId, ProxyPageInternal>();
			// One search criteria object, scoped to the web application, is shared by the page and
			// book queries.
			ProxyResourceSearchCriteria proxyResourceSearchCriteria = new ProxyResourceSearchCriteria(webappName);
			
			if (producers != null && producers.length > 0) {
				for (ProducerInfo producer : producers) {

					String producerHandle = producer.getProducerHandle();
					List<ProxyPageInternal> curProducerPages = proxyPageMngr.getProxyPages(cc, proxyResourceSearchCriteria, producerHandle);

					// HashMap.put replaces existing entries, so if two producers return a proxy
					// page with the same definition id, the later producer's entry is the one
					// kept.
					if (curProducerPages != null && curProducerPages.size() > 0)
						for (ProxyPageInternal proxyPage : curProducerPages)
							proxyPageInfoMap.put(proxyPage.getPageDefinitionId(), proxyPage);
				}
			}
			
			// Page Definition
			if(debug.ON) debug.out("Creating Page library definitions...");
			PageDefinition[] pageDefns = pageDefnMngr.getPublicPageDefinitions(cc,webappName);		
			if(pageDefns != null && pageDefns.length > 0)
			{
				for(PageDefinition pageDef:pageDefns)
				{
					// Each definition is tested for public status again even though only public
					// definitions were requested.
					if(pageDef.isPublic())
					{
						String childLabel = null;
						
						childContext = new InventoryNodeContext(thisNode.getInventoryContext());
						childContext.putPrivate("ATTR_PAGE_DEFN", pageDef);
						
						// WSRP: process proxy page info
						PageDefinitionId curPageId = pageDef.getPageDefinitionId();
						// A match in the proxy map marks a WSRP page, and the proxy entry is then
						// attached to the child context as well.
						ProxyPageInternal proxyPage = proxyPageInfoMap.get(curPageId);
						childLabel = pageDef.getDefinitionLabel()+".Page";
						
						// Check to see if this is a WSRP page
						if(proxyPage == null) {
							type = "PF_PAGEDEFN_NODE";
						} 
						else {
							type = "PF_WSRP_PAGE_DEFN_NODE";
							childContext.putPrivate("ATTR_PROXY_PAGE_INFO", proxyPage);
						}
						
						node = inventoryTree.buildNode(thisNode, type, childLabel, childContext);
						if(node != null) 
						{
							addChild(node);
						} else {
							// Unlike the earlier sections, a page node that cannot be built is
							// reported as an error.
							InventoryLogger.error("Node of type " + type + " could not be built by library hierarchy.");
						}
					}
				}
			}
			
			// Book Definition for WSRP books
			if(debug.ON) debug.out("Recording WSRP Book library definitions...");

			// collect WSRP books from all producers
			Map<BookDefinitionId, ProxyBookInternal> proxyBookInfoMap = new HashMap<BookDefinitionId, ProxyBookInternal>();
			
			if (producers != null && producers.length > 0)
			{
				for (ProducerInfo producer : producers) 
				{
					String producerHandle = producer.getProducerHandle();
					List<ProxyBookInternal> curProducerBooks = proxyBookMngr.getProxyBooks(cc, proxyResourceSearchCriteria, producerHandle);
    
					if (curProducerBooks != null && curProducerBooks.size() > 0) 
					{
						for (ProxyBookInternal proxyBook : curProducerBooks) 
						{
							proxyBookInfoMap.put(proxyBook.getBookDefinitionId(), proxyBook);
						}
					}
				}
    		}
			// Book Definition
			if(debug.ON) debug.out("Creating Book library definitions...");
			
			// Books follow the same steps as pages, using the proxy book map built above.
			BookDefinition[] bookDefns = bookDefnMngr.getPublicBookDefinitions(cc,webappName);
			if(bookDefns != null && bookDefns.length > 0)
			{
				for(BookDefinition bookDef:bookDefns)
				{
					if(bookDef.isPublic())
					{
						String childLabel = null;
						
						childContext = new InventoryNodeContext(thisNode.getInventoryContext());
						childContext.putPrivate("ATTR_BOOK_DEFN", bookDef);
						
						// process proxy book info
						BookDefinitionId curBookId = bookDef.getBookDefinitionId();
						// A book id found in the proxy map selects the WSRP book type and attaches
						// the proxy book to the context.
						ProxyBookInternal proxyBook = proxyBookInfoMap.get(curBookId);
						childLabel = bookDef.getDefinitionLabel() + ".Book";

						// check to see if this is a WSRP book or not 
						if (proxyBook == null) {
							type = "PF_BOOKDEFN_NODE";
						} else {
							type = "PF_WSRP_BOOK_DEFN_NODE";
							childContext.putPrivate("ATTR_PROXY_BOOK_INFO", proxyBook);
						}

						node = inventoryTree.buildNode(thisNode, type, childLabel, childContext);
						if (node != null) {
							addChild(node);
						} else {
							InventoryLogger.error("Node of type " + type + " could not be built by library hierarchy.");
						}
					}
				}
			}
			
			//add root community and desktop into library node's child list
			PortalDesktopHelper.buildDesktopChildren(thisNode, webappName, null, true, false, false, nodeChildren);
			PortalDesktopHelper.buildCommunityChildren(thisNode, webappName, null, true, false, false, nodeChildren);


			// Portlet Category Definition
			if(debug.ON) debug.out("Creating Portlet Category library definitions...");
			type = "PF_PORTLETCATEGORY_NODE";
			// The count is read once, before any root category is created. When it is zero, a root
			// category is created, but because the test below uses the same count, no category
			// node is built in this call.
			int categoryCount=portletCatMngr.getCategoryCount(cc, webappName);
			if (debug.ON) debug.out("Category count="+categoryCount);
			if (categoryCount==0) {
				PortalPortletHelper.createRootPortletCategory(webappName);				
			}
			if (categoryCount > 0) {
				// A failure while fetching the root category or building its node is swallowed
				// here, so nothing is logged and the children already added are kept.
				try {
					PortletCategoryDefinitionInternal categoryDefn = (PortletCategoryDefinitionInternal) portletCatMngr.getRootCategory(cc, webappName);
					childContext = new InventoryNodeContext(thisNode.getInventoryContext());
					childContext.putPrivate("ATTR_PORTLETCATEGORY", categoryDefn);
					childContext.putPrivate("ATTR_WEBAPP",webappName);
					// The category child is always labelled "root.Category" and also gets the web
					// application name in its context.
					node = inventoryTree.buildNode(thisNode, type, "root"+ ".Category", childContext);
					if(node != null) {
						addChild(node);
					}
				} catch (Exception pce) {					
				}
			}
		}
		catch(Exception e) 
		{
			// Logs the "childDiscoveryFailed" message with this node's taxonomy and node type as
			// arguments.
			InventoryLogger.error("childDiscoveryFailed", InventoryLogger.BUNDLE_NAME, e,new Object[] { thisNode.getIdentity().getTaxonomy(),thisNode.getIdentity().getNodeType() });
		}
			
	}

	/**
	 * Always returns null, so this hierarchy never rebuilds a single missing child by name.
	 */
	protected InventoryNode getMissingChild(String name)
	{
		return null;
	}	

}
