/*
 * Builds the inventory node for a concrete page instance. The constructor takes a PageViewImpl
 * from the private ATTR_PAGE_VIEW entry and stores the page instance id as LOCAL_ID. It stores the
 * definition's localization intersection id under the shared ATTR_L10N_ID key. It then renders a
 * page XML fragment for a describer, alongside a page hierarchy and a base updater. The fragment
 * mixes definition data (public, hidden, label, webapp) with instance data (type, title, layout,
 * theme). That instance data comes from the view and from the instance that the portal
 * customization manager returns.
 */
package com.bea.propagation.netuix.online.node;

import org.apache.commons.lang.StringEscapeUtils;
import com.bea.netuix.application.definition.MarkupDefinition;
import com.bea.netuix.application.definition.PageDefinition;
import com.bea.netuix.application.instance.internal.PageInstanceInternal;
import com.bea.netuix.application.localization.identifier.LocalizationIntersectionId;
import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.netuix.application.manager.persistence.PortalCustomizationManager;
import com.bea.netuix.application.view.ThemeView;
import com.bea.netuix.application.view.internal.PageViewImpl;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.netuix.online.describer.PortalBaseNodeDescriber;
import com.bea.propagation.netuix.online.hierarchy.PortalPageHierarchy;
import com.bea.propagation.netuix.online.updater.PortalBaseNodeUpdater;
import com.bea.propagation.netuix.online.util.PortalFrameworkManagerHelper;

/**
 * This node maps to an actual page instance in the system.
 */
public class PortalPageNode
				extends PortalBaseNode {

	/** The name of this node. */
	public static final String NODE_NAME = "page";

	/** The description for this node. */
	public static final String NODE_DESCRIPTION =
		"This node contains a page.";

	// module determiner
	protected static Debug debug = Debug.getInstance(PortalPageNode.class);
  
	/**
	 * Constructor -- creates a page node.
	 */
	public PortalPageNode(
	  InventoryTree tree        ,
	  InventoryNode parent      ,
	  String pageName           ,
	  InventoryNodeContext data)
	{
		// standard super stuff
		super(tree, parent, "PF_PAGE_NODE", data);

		// make sure we get data
		assert data != null : "Null data";
      
		// we generate our node identity in our constructor for this node type
		nodeIdentity = new PortalNodeIdentity(parent, this, pageName, 
			"PF_PAGE_NODE");

		// get the page view
		Object newPageView = data.getPrivate("ATTR_PAGE_VIEW");
		// Checked only with assertions enabled; otherwise a wrong type fails at the cast and a
		// null fails at getPageInstanceId.
		assert newPageView != null : "Null attribute: ATTR_PAGE_VIEW";
		assert newPageView instanceof PageViewImpl : "Invalid attribute type: ATTR_PAGE_VIEW";    
		PageViewImpl newPageViewImpl = (PageViewImpl)newPageView;

		// set the local id
		data.putPrivate("LOCAL_ID", newPageViewImpl.getPageInstanceId());

		// set the l10n attribute
		LocalizationIntersectionId locId = newPageViewImpl.getPageDefinition().getLocalizationIntersectionId();
		// Here the localization id is read from the view's page definition. A null value is logged
		// and then stored anyway.
		if (locId == null) {
		    // details
		    InventoryLogger.error("missingLocId", "netuix_prop",
	                              new Object[] {getIdentity().getTaxonomy()});
		}      
		// The page-definition and portal nodes write this same shared key.
		data.putShared("ATTR_L10N_ID", locId);

		// get the XML
		String iSXml = getXmlForPageInstance(pageName, newPageViewImpl);
      
		// create our node.
		nodeHierarchy = new PortalPageHierarchy(tree, parent, this, data);      
		// The describer gets the XML string, complete or partial.
		nodeDescriber = new PortalBaseNodeDescriber(this, iSXml);
		nodeUpdater = new PortalBaseNodeUpdater(this, tree, parent);
	}

	/**
	 * Create the XML for this page instance.
	 */
	protected String getXmlForPageInstance(String pageName, PageViewImpl newPageViewImpl) {
		MarkupDefinition mDefn = null;
		PageDefinition pDefn = null;
		PageInstanceInternal pInstanceInternal = null;
		ThemeView themeView = null;
		String title = null;

		// This context is used only for the page instance lookup below.
		CustomizationContext mctx =
			PortalFrameworkManagerHelper.getMockCustomizationContext();      
		PortalFrameworkManagerHelper.getMarkupDefinitionManager();        
		PortalCustomizationManager pcm =
			PortalFrameworkManagerHelper.getPortalCustomizationManager();        

		// The tag is opened without '>' so the attributes that follow land inside it.
		StringBuffer sb = new StringBuffer(
		        "<page name=\"" +pageName+ "\" ");

		// Everything inside is guarded, so any exception leaves a fragment that is still closed by
		// </page>.
		try {
			if (debug.ON) debug.out("Got page view: " + newPageViewImpl);

			// OK: begin building!
			//
			// opening element
			//
			pDefn = newPageViewImpl.getPageDefinition();
			// Public and hidden come from the page definition, not the instance, and are written
			// as true or false.
			sb.append("public")
				.append("=\"").append(pDefn.isPublic()).append("\" ");
			sb.append("hidden")
				.append("=\"").append(pDefn.isHidden()).append("\" ");
			sb.append("xmlns=\"http://www.bea.com/netuix/management/inventory/schema/page-instance/9.0\">").append("\n");      

			//
			// definition label
			//
			sb.append("<").append("ATTR_DEFN_LABEL").append(">");
			sb.append(pDefn.getDefinitionLabel());
			sb.append("</").append("ATTR_DEFN_LABEL").append(">").append("\n");      

			//
			// instance type
			//
			pInstanceInternal = (PageInstanceInternal)pcm.getPageInstance(
	              mctx, newPageViewImpl.getPageInstanceId());
			// The instance type is taken from the PageInstanceInternal fetched by the view's
			// instance id, not from the view itself.
			sb.append("<").append("ATTR_INSTANCE_TYPE").append(">");
			// The known constants map to PRIMARY, USER or ADMIN, and any other value becomes
			// UNSUPPORTED, so an unexpected type still yields a closed element.
			switch (pInstanceInternal.getInstanceType()) {
                case PageInstanceInternal.PRIMARY:
                    sb.append("PRIMARY");
                    break;
                case PageInstanceInternal.USER:
                    sb.append("USER");
                    break;
                case PageInstanceInternal.ADMIN:
                    sb.append("ADMIN");
                    break;
                default:
                    sb.append("UNSUPPORTED");
                    break;
			}
			sb.append("</").append("ATTR_INSTANCE_TYPE").append(">").append("\n");

			//
			// instance title
			//
			title = newPageViewImpl.getInstanceTitle();
			// The title is read from the view. A null title omits the element, and a non-null one
			// is XML-escaped.
			if (title != null) {
				sb.append("<").append("ATTR_INSTANCE_TITLE").append(">");
				sb.append(StringEscapeUtils.escapeXml(title));
				sb.append("</").append("ATTR_INSTANCE_TITLE").append(">").append("\n");
			}

			//
			// layout label
			//
			sb.append("<").append("ATTR_LAYOUT_LABEL").append(">"); 
			// No null guard here, so a missing layout view throws and skips the theme and webapp
			// elements.
			sb.append(newPageViewImpl.getLayoutView().getLayoutFile());
			sb.append("</").append("ATTR_LAYOUT_LABEL").append(">").append("\n");

			//
			// theme label
			//      
			themeView = newPageViewImpl.getThemeView();
			// The theme is optional; without a theme view no ATTR_THEME_LABEL is written.
			if (themeView != null) {
				sb.append("<").append("ATTR_THEME_LABEL").append(">");                
				sb.append(themeView.getThemeFile());
				sb.append("</").append("ATTR_THEME_LABEL").append(">").append("\n");
			}

			//
			// webapp
			//      
			sb.append("<").append("ATTR_WEBAPP").append(">");      
			// The web application name is taken from the definition.
			sb.append(pDefn.getWebAppName());
			sb.append("</").append("ATTR_WEBAPP").append(">").append("\n");

		} catch (Exception e) {
			// details
			InventoryLogger.error("xmlCreateFailure", "netuix_prop", e,
				new Object[] {getIdentity().getTaxonomy()});
		}
      
		//
		// closing element ===================
		//
		sb.append(
		        "</page>").append("\n");

		// For example, if getPageInstance fails, the result holds the opening tag and
		// ATTR_DEFN_LABEL, then the open ATTR_INSTANCE_TYPE tag, then </page>.
		return sb.toString();
	}  
}
