package com.bea.jsptools.portal;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.patterns.tree.AbstractTreeBuilder;
import com.bea.jsptools.patterns.tree.ToolsTreeElement;
import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.patterns.tree.XmlHttpBuilder;
import com.bea.jsptools.portal.util.PortalUtilities;
import com.bea.jsptools.util.PagedResultService;
import com.bea.jsptools.util.Utilities;
import com.bea.netuix.application.definition.BookDefinition;
import com.bea.netuix.application.definition.PageDefinition;
import com.bea.netuix.application.identifier.BookInstanceId;
import com.bea.netuix.application.identifier.DesktopPath;
import com.bea.netuix.application.identifier.PageInstanceId;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.netuix.application.instance.BookInstance;
import com.bea.netuix.application.instance.PageInstance;
import com.bea.netuix.application.view.BookView;
import com.bea.netuix.application.view.NavigableView;
import com.bea.netuix.application.view.PageView;
import com.bea.p13n.pagination.PagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.controls.ControlFactoryException;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.da.DelegationUtility;
import com.bea.portal.tools.da.taxonomy.portal.BookInstanceTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.PageInstanceTaxonomy;
import com.bea.portal.tools.portal.book.BookID;
import com.bea.portal.tools.portal.book.BookIDBuilder;
import com.bea.portal.tools.portal.controls.BookInstanceControl;
import com.bea.portal.tools.portal.page.PageID;
import com.bea.portal.tools.portal.page.PageIDBuilder;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.util.ObjectUtilities;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.controls.api.bean.ControlBean;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * Builds tree nodes for the books and pages inside a desktop book, with paging, deep search and
 * delegated access filtering.
 */
@ResourceBundlePath(bundlePath="com.bea.jsptools.portal.PortalTreeBuilder")
public class PortalTreeBuilder extends AbstractTreeBuilder implements XmlHttpBuilder
{
	/**
	 * Web application name passed to the delegated access checks and to book view lookups.
	 */
	private String webApp;

	/**
	 * Method used in a tree building process. Retrieve all NavigableViews (Pages or Books)
	 * contained in a given Book instance. Display each retrieved NavigableView
	 * in the proper book hierarchy.
	 */
	private void buildNavigableViews(ToolsTreeElement parent, TreeStateBean bean,
			HttpServletRequest request)
	{
		BookInstanceControl bookControl = null;
		String parentNodeId = parent.getNodeId();
		// The parent must have been built with a BookInstanceTaxonomy; child taxonomies are
		// derived from it.
		BookInstanceTaxonomy parentTaxonomy = (BookInstanceTaxonomy)parent.getTaxonomyBuilder();
		String parentTaxonomyString = parent.getTaxonomy().toString();
		ResourceID resourceID = parent.getResourceID();
		PortalPath portalPath = PortalUtilities.getPortalPath(resourceID);
		DesktopPath desktopPath = PortalUtilities.getDesktopPath(resourceID);
		// Render nodes
		try
		{			
			bookControl = getBookInstanceControl();
			
			// Fetch nodes for requesting book instance
			String parentType = parent.getMetaData("type");
			// Only book nodes can hold pages and books, so any other node type is rejected;
			// IllegalArgumentException is unchecked and none of the catch clauses below handle it,
			// so it leaves the method, though the finally block still runs.
			if (! parentType.equals("BK"))
			{
				String errorMsg = getMessage(request, "invalidNodeId");
				throw new IllegalArgumentException(errorMsg);
			}

			// Paged results are looked up under the parent taxonomy string so that paging through
			// a book reuses the same result instead of fetching the book again.
			PagedResultService prService = PagedResultService.Factory.getInstance();
			PagedResult<NavigableView> navigableViewsPR = 
				(PagedResult<NavigableView>)prService.getPagedResult(request, parentTaxonomyString);
			if (navigableViewsPR == null)
			{
				// On a lookup miss the book is fetched with a page size of 10 and the result is
				// stored under the same key for later requests.
				BookView parentBookView = getBookView(resourceID, parentNodeId, bookControl, request);
				navigableViewsPR = parentBookView.getPagedNavigableViews(10,
					parentTaxonomyString);
				if (navigableViewsPR != null)
					prService.setPagedResult(request, parentTaxonomyString, navigableViewsPR);
			}
			
			Iterator<NavigableView> currentPage = 
				Utilities.getCurrentPage(navigableViewsPR);
			// No current page means no children and no pagination elements are added; the finally
			// block still releases the control.
			if (currentPage == null)
				return;

			// Define a DeepSearchHelper
			DeepSearchHelper deepSearchHelper = new DeepSearchHelper()
			{
				// Builds the candidate id in the same "BK" or "PG" plus instance id form as the
				// child nodes below, so it can be compared with the target id.
				public boolean isDeepSearchNode(Object potentialNode, String deepSearchTargetNodeId,
					String deepSearchTaxonomy, HttpServletRequest request)
				{
					boolean found = false;
					NavigableView navView = (NavigableView) potentialNode;
					String potentialNodeId = null;
					if (potentialNode instanceof BookView)
					{
						BookInstance bookInst = ((BookView) navView).getBookInstance();
						BookInstanceId bookInstId = bookInst.getBookInstanceId();
						potentialNodeId = new StringBuilder("BK").append(
								bookInstId.getId()).toString();
					}
					else if (potentialNode instanceof PageView)
					{
						PageInstance pageInst = ((PageView) navView).getPageInstance();
						PageInstanceId pageInstId = pageInst.getPageInstanceId();
						potentialNodeId = new StringBuilder("PG").append(
								pageInstId.getId()).toString();
					}
					else
					{
						String msgTemplate = getMessage(request, "unrecognizedNavigableView");
						String msg = MessageFormat.format(msgTemplate, 
								potentialNode.getClass().getName());
						Utilities.reportErrorAndLogStackTrace(msg, 
								new ToolsException(msg), request);
					}
						
					if (potentialNodeId.equals(deepSearchTargetNodeId))
						found = true;
					
					return found;
				}

				public Object getNode(ControlBean controlBean, String nodeId, 
					String deepSearchTaxonomy, HttpServletRequest request) throws Exception
				{
					Object o = null;
					BookInstanceControl control = (BookInstanceControl) controlBean;
					BookView parentBook = getBookView(resourceID, parentNodeId, control, request);
					// Ids without a "BK" or "PG" prefix return null; a non-numeric suffix makes
					// parseInt throw NumberFormatException.
					if (nodeId.startsWith("BK"))
					{
						String bookInstIdString = nodeId.substring("BK".length());
						int bookInstIdInt = Integer.parseInt(bookInstIdString);
						BookInstanceId bookInstanceId = new BookInstanceId(bookInstIdInt);
						o = parentBook.getBookView(bookInstanceId);
					}
					else if (nodeId.startsWith("PG"))
					{
						String pageInstIdString = nodeId.substring("PG".length());
						int pageInstIdInt = Integer.parseInt(pageInstIdString);
						PageInstanceId pageInstanceId = new PageInstanceId(pageInstIdInt);
						o = parentBook.getPageView(pageInstanceId);
					}
						
					return o;
				}

			};

			String deepSearchTaxonomy = null;
			boolean needToCreatePaginationElement = true;
			// A failed deep search is only logged, and the ordinary current page with normal
			// pagination is used instead.
			try
			{
				DeepSearchInfo deepSearchInfo = deepSearch(parent, (ControlBean) bookControl,
						parentTaxonomyString, navigableViewsPR, deepSearchHelper, request);
				if (deepSearchInfo != null)
				{
					if (deepSearchInfo.isDeepSearchEnabled())
					{
						// A deep search swaps in its own iterator and decides for itself whether
						// the pagination elements are created.
						currentPage =  (Iterator<NavigableView>)
							ObjectUtilities.implicitCast(deepSearchInfo.getDeepSearchIterator());
						needToCreatePaginationElement = deepSearchInfo.isNeedToCreatePaginationElement();
						deepSearchTaxonomy = deepSearchInfo.getDeepSearchTaxonomy();
					}
				}
			}
			catch (Exception e)
			{
				PortalAdminToolsLogger.deepSearchException(e);
			}

			// Create a PaginationElement if needed.
			if (needToCreatePaginationElement)
				parent.createForwardPaginationElement(navigableViewsPR);

			while (currentPage.hasNext())
			{
				NavigableView child = currentPage.next();
				// Stays null for children the user can neither manage nor has a policy on, and for
				// unrecognized view types; those are not added, but the null is still passed to
				// the two calls at the end of the loop.
				ToolsTreeElement childElement = null;
				if (child instanceof BookView)
				{
					// Display child books
					BookInstance bookInst = ((BookView)child).getBookInstance();
					BookDefinition bookDef = bookInst.getBookDefinition();
					BookInstanceId bookInstId = bookInst.getBookInstanceId();
					String nodeId = new StringBuilder("BK").append(bookInstId.getId()).toString();
					BookInstanceTaxonomy taxonomy = new BookInstanceTaxonomy(parentTaxonomy, bookInstId);
					// "Can Manage" access shows the node enabled; without it, an existing policy
					// on the node shows it disabled; with neither, the node is hidden.
					boolean hasAdminAccess = 
						DelegationUtility.isAccessAllowed(taxonomy, 
								"Can Manage", webApp, request);
					boolean policyOnNode = false;
					if (! hasAdminAccess)
						policyOnNode = DelegationUtility.policyExistsOnNode(taxonomy, request);
					
					if (hasAdminAccess || policyOnNode)
					{
						BookIDBuilder bidb = new BookIDBuilder();
						bidb.setBookInstanceId(bookInstId);
						setUpDesktopParentedResourceIDBuilder(bidb, portalPath.getPath(), 
								desktopPath.getPath(), request);
						BookID bookID = bidb.createResourceID();
						// A non-blank instance title wins; a null or whitespace-only title such as
						// "  " falls back to the definition's localized title.
						childElement = new ToolsTreeElement(bookID, nodeId, 
							(bookInst.getInstanceTitle() != null &&
									bookInst.getInstanceTitle().trim().length() > 0) ? 
								bookInst.getInstanceTitle() :
								bookDef.getLocalizationResource().getTitle(),
									taxonomy, "portalBookInstDetails");
						parent.addChild(childElement);

						// Set the expand flag on the ToolsTreeElement.
						PagedResult childNav = ((BookView) child).
							getPagedNavigableViews(1,
									childElement.getTaxonomy().toString());
						if (childNav != null && childNav.hasNextPage())
						{
							childElement.setLeaf(false);
							childElement.setExpandOnServer(true);
						}
						// Add metadata
						childElement.addMetaData("type", "BK");
						childElement.addMetaData("resourceType", "PortalBookInstance");
						childElement.addMetaData("resourceInstanceLabel", 
								bookDef.getDefinitionLabel());
						childElement.addMetaData("resourceDefinitionLabel",
								bookDef.getDefinitionLabel());
						// Portal path and desktop path are joined with a tab, so portal "p" and
						// desktop "d" give "p\td".
						childElement.addMetaData("desktopId", portalPath.getPath() + "\t" +
								desktopPath.getPath());
						
						// Set icon and status based on access.
						if (hasAdminAccess)
						{
							setTreeIcon(childElement, "wlp-book-16.gif", request);
	                        childElement.addMetaData("lgIconUrl", "wlp-book-24.gif");
	                        childElement.addMetaData("alt", getMessage(request, "bookNodeType"));
	                        childElement.addMetaData("title", getMessage(request, "bookNodeType"));
						}
						else
						{
							setTreeIcon(childElement, "wlp-book-disabled-16.gif", request);
	                        childElement.addMetaData("lgIconUrl", "wlp-book-disabled-24.gif");
	                        childElement.addMetaData("alt", getMessage(request, "bookNodeTypeDis"));
	                        childElement.addMetaData("title", getMessage(request, "bookNodeTypeDis"));
							childElement.setDisabled(true);
						}
					}
				}
				else if (child instanceof PageView)
				{
					// Display child pages
					PageInstance pageInst = ((PageView)child).getPageInstance();
					PageDefinition pageDef = pageInst.getPageDefinition();
					PageInstanceId pageInstId = pageInst.getPageInstanceId();
					String nodeId = new StringBuilder("PG").append(pageInstId.getId()).toString();
					PageInstanceTaxonomy taxonomy = new PageInstanceTaxonomy(parentTaxonomy, pageInstId);
					boolean hasAdminAccess = 
						DelegationUtility.isAccessAllowed(taxonomy, 
								"Can Manage", webApp, request);
					boolean policyOnNode = false;
					if (! hasAdminAccess)
						policyOnNode = DelegationUtility.policyExistsOnNode(taxonomy, request);					
					if (hasAdminAccess || policyOnNode)
					{
						PageIDBuilder pidb = new PageIDBuilder();
						pidb.setPageInstanceId(pageInstId);
						setUpDesktopParentedResourceIDBuilder(pidb, portalPath.getPath(),
								desktopPath.getPath(), request);
						PageID pageID = pidb.createResourceID();
						childElement = new ToolsTreeElement(pageID, nodeId, 
							(pageInst.getInstanceTitle() != null &&
									pageInst.getInstanceTitle().trim().length() > 0) ?
								pageInst.getInstanceTitle() :
							pageDef.getLocalizationResource().getTitle(), 
									taxonomy, "portalPageInstDetails");
						parent.addChild(childElement);

						childElement.addMetaData("type", "PG");
						childElement.addMetaData("resourceType", "PortalPageInstance");
						childElement.addMetaData("resourceInstanceLabel", 
								pageDef.getDefinitionLabel());
						childElement.addMetaData("resourceDefinitionLabel",
								pageDef.getDefinitionLabel());
						childElement.addMetaData("desktopId", portalPath.getPath() + "\t" +
								desktopPath.getPath());

						// Set the expand flag on the ToolsTreeElement.
						PagedResult childNav = ((PageView) child).
							getPagedPlaceableViews(1,
									childElement.getTaxonomy().toString());
						if (childNav != null && childNav.hasNextPage())
						{
							childElement.setLeaf(false);
							childElement.setExpandOnServer(true);
						}
						
						// Set icon and status based on access.
						if (hasAdminAccess)
						{
							setTreeIcon(childElement, "wlp-page-16.gif", request);
	                        childElement.addMetaData("lgIconUrl", "wlp-page-24.gif");
	                        childElement.addMetaData("alt", getMessage(request, "pageNodeType"));
	                        childElement.addMetaData("title", getMessage(request, "pageNodeType"));
						}
						else
						{
							setTreeIcon(childElement, "wlp-page-disabled-16.gif", request);
	                        childElement.addMetaData("lgIconUrl", "wlp-page-disabled-24.gif");
	                        childElement.addMetaData("alt", getMessage(request, "pageNodeTypeDis"));
	                        childElement.addMetaData("title", getMessage(request, "pageNodeTypeDis"));
							childElement.setDisabled(true);
						}
					}
				}
				else
				{
					String msgTemplate = getMessage(request, "unrecognizedNavigableView");
					String msg = MessageFormat.format(msgTemplate, child.getClass().getName());
					Utilities.reportErrorAndLogStackTrace(msg, 
							new ToolsException(msg), request);
				}
				
				// Runs for every child in the current page, after the child has been added to the
				// parent.
				checkNodeState(childElement, bean);
				handleChildOfFilteredParent(parent, deepSearchTaxonomy, childElement, request);
			}
			
			// Create a PaginationElement if needed.
			if (needToCreatePaginationElement)
				parent.createAftPaginationElement(navigableViewsPR);
		}
		catch (IOException ioe)
		{
			// Each of these failures is only logged; children already added before the failure
			// stay in the tree.
			PortalAdminToolsLogger.beansInstantiateIOException(BookInstanceControl.class.getName());
		}
		catch (ControlFactoryException cfe)
		{
			PortalAdminToolsLogger.beansInstantiateException(BookInstanceControl.class.getName(), cfe);
		}
		catch (ToolsException te)
		{
			PortalAdminToolsLogger.toolsExceptionGettingPortalResources(getMessage(request, "bookDisplay"), te);
		}
		finally
		{
			// Releases the control on every exit path; it is still null if getBookInstanceControl
			// threw.
			removeControlFromContext(bookControl);
		}
	}

	/**
	 * Method used by different methods to obtain a BookView from a tree node id.
	 */
	private BookView getBookView(ResourceID resourceID, String treeNodeId, BookInstanceControl bookControl,
			HttpServletRequest request)
		throws ToolsException
	{
		// Accepts either a tree node id such as "BK42" or a bare id such as "42"; both resolve to
		// book instance 42.
		int bookInstId;
		if (treeNodeId.startsWith("BK"))
		{
			String bookInstIdString = treeNodeId.substring("BK".length());
			// A non-numeric id throws NumberFormatException, which is unchecked and not covered by
			// the declared ToolsException.
			bookInstId = Integer.parseInt(bookInstIdString);
		}
		else
		{
			bookInstId = Integer.parseInt(treeNodeId);
		}
		ResourceContext resourceContext = getResourceContext(request);
		PortalPath portalPath = PortalUtilities.getPortalPath(resourceID);
		DesktopPath desktopPath = PortalUtilities.getDesktopPath(resourceID);
		return bookControl.getBookView(new BookInstanceId(bookInstId), webApp,
				portalPath, desktopPath, resourceContext);
	}

}
