/*
 * Turns portal objects (definitions, instances, library category nodes, raw integer ids and WSRP
 * producer info) into resource URN strings. Each nested class implements ResourceUrnBuilder for
 * one input type: it fills a type-specific ID builder from the object's identifiers, calls
 * createResourceID and returns that ID's resource URN, or null when given null. Every builder
 * except the portlet category one is created once in a static field when the class loads and
 * handed out by a static getter, so all callers share it. Several builders hand their work to
 * another: the book, portlet and page definition builders pass the numeric id to the integer-keyed
 * builders, and the template builders reuse the desktop and community builders. The portlet
 * category builder is instead made new for each request because it holds a parent category.
 */
package com.bea.jsptools.portal.urn;

import com.bea.jsptools.portal.common.StaticCategoryNode;
import com.bea.jsptools.portal.helpers.PortletViewWrapper;
import com.bea.jsptools.util.ResourceUrnBuilder;
import com.bea.netuix.application.definition.BookDefinition;
import com.bea.netuix.application.definition.CommunityDefinition;
import com.bea.netuix.application.definition.DesktopDefinition;
import com.bea.netuix.application.definition.LayoutDefinition;
import com.bea.netuix.application.definition.LookAndFeelDefinition;
import com.bea.netuix.application.definition.MenuDefinition;
import com.bea.netuix.application.definition.PageDefinition;
import com.bea.netuix.application.definition.PortalDefinition;
import com.bea.netuix.application.definition.PortletCategoryDefinition;
import com.bea.netuix.application.definition.PortletDefinition;
import com.bea.netuix.application.definition.ShellDefinition;
import com.bea.netuix.application.definition.ThemeDefinition;
import com.bea.netuix.application.identifier.BookDefinitionId;
import com.bea.netuix.application.identifier.BookInstanceId;
import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.netuix.application.identifier.PageDefinitionId;
import com.bea.netuix.application.identifier.PortletDefinitionId;
import com.bea.netuix.application.instance.BookInstance;
import com.bea.portal.tools.portal.TemplatesIDBuilder;
import com.bea.portal.tools.portal.book.BookDefinitionID;
import com.bea.portal.tools.portal.book.BookDefinitionIDBuilder;
import com.bea.portal.tools.portal.book.BookDefinitionsIDBuilder;
import com.bea.portal.tools.portal.book.BookID;
import com.bea.portal.tools.portal.book.BookIDBuilder;
import com.bea.portal.tools.portal.community.CommunityDefinitionID;
import com.bea.portal.tools.portal.community.CommunityDefinitionIDBuilder;
import com.bea.portal.tools.portal.community.CommunityTemplatesIDBuilder;
import com.bea.portal.tools.portal.desktop.DesktopDefinitionID;
import com.bea.portal.tools.portal.desktop.DesktopDefinitionIDBuilder;
import com.bea.portal.tools.portal.desktop.DesktopTemplatesIDBuilder;
import com.bea.portal.tools.portal.laf.LookAndFeelID;
import com.bea.portal.tools.portal.laf.LookAndFeelIDBuilder;
import com.bea.portal.tools.portal.laf.LookAndFeelsIDBuilder;
import com.bea.portal.tools.portal.layout.LayoutID;
import com.bea.portal.tools.portal.layout.LayoutIDBuilder;
import com.bea.portal.tools.portal.layout.LayoutsIDBuilder;
import com.bea.portal.tools.portal.menu.MenuID;
import com.bea.portal.tools.portal.menu.MenuIDBuilder;
import com.bea.portal.tools.portal.page.PageDefinitionID;
import com.bea.portal.tools.portal.page.PageDefinitionIDBuilder;
import com.bea.portal.tools.portal.page.PageDefinitionsIDBuilder;
import com.bea.portal.tools.portal.portal.PortalID;
import com.bea.portal.tools.portal.portal.PortalIDBuilder;
import com.bea.portal.tools.portal.portlet.PortletCategoriesID;
import com.bea.portal.tools.portal.portlet.PortletCategoriesIDBuilder;
import com.bea.portal.tools.portal.portlet.PortletCategoryID;
import com.bea.portal.tools.portal.portlet.PortletCategoryIDBuilder;
import com.bea.portal.tools.portal.portlet.PortletDefinitionID;
import com.bea.portal.tools.portal.portlet.PortletDefinitionIDBuilder;
import com.bea.portal.tools.portal.portlet.PortletID;
import com.bea.portal.tools.portal.portlet.PortletIDBuilder;
import com.bea.portal.tools.portal.portlet.PortletsIDBuilder;
import com.bea.portal.tools.portal.shell.ShellID;
import com.bea.portal.tools.portal.shell.ShellIDBuilder;
import com.bea.portal.tools.portal.shell.ShellsIDBuilder;
import com.bea.portal.tools.portal.theme.ThemeID;
import com.bea.portal.tools.portal.theme.ThemeIDBuilder;
import com.bea.portal.tools.portal.theme.ThemesIDBuilder;
import com.bea.portal.tools.portal.wsrp.producer.WSRPProducerID;
import com.bea.portal.tools.portal.wsrp.producer.WSRPProducerIDBuilder;
import com.bea.portal.tools.portal.wsrp.producer.WSRPProducersIDBuilder;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceIDBuilder;
import com.bea.wsrp.config.ProducerInfo;

/**
 * Helper for dealing with Resource URNs
 */
public class PortalUrnBuilderFactory {

	
    // WLP Library Nodes
    private static ResourceUrnBuilder<StaticCategoryNode> libraryWrapperUrnBuilder = new LibraryWrapperUrnBuilder();
    /**
     * Shared by every caller of getPortletViewBuilder; the builder it holds keeps one
     * PortletIDBuilder of its own, so all portlet view URNs pass through that single ID builder
     * object.
     */
    private static ResourceUrnBuilder<PortletViewWrapper> portletViewWrapperUrnBuilder = new PortletViewWrapperUrnBuilder();

	// Portal Definitions
    private static ResourceUrnBuilder<BookDefinition> bookDefinitionWrapperUrnBuilder = new BookDefinitionWrapperUrnBuilder();
    /**
     * These definition builders keep no fields, so one instance of each can serve all callers;
     * each getUrn call either creates its own ID builder or delegates to an integer-keyed builder.
     */
    private static ResourceUrnBuilder<ShellDefinition> shellDefinitionWrapperUrnBuilder = new ShellDefinitionWrapperUrnBuilder();
    private static ResourceUrnBuilder<ThemeDefinition> themeDefinitionWrapperUrnBuilder = new ThemeDefinitionWrapperUrnBuilder();
    private static ResourceUrnBuilder<LookAndFeelDefinition> lookAndFeelDefinitionWrapperUrnBuilder = new LookAndFeelDefinitionWrapperUrnBuilder();
    private static ResourceUrnBuilder<MenuDefinition> menuDefinitionWrapperUrnBuilder = new MenuDefinitionWrapperUrnBuilder();
    private static ResourceUrnBuilder<LayoutDefinition> layoutDefinitionWrapperUrnBuilder = new LayoutDefinitionWrapperUrnBuilder();
    private static ResourceUrnBuilder<PortletDefinition> portletDefinitionWrapperUrnBuilder = new PortletDefinitionWrapperUrnBuilder();
	private static ResourceUrnBuilder<PageDefinition> pageDefinitionWrapperUrnBuilder = new PageDefinitionWrapperUrnBuilder();
	private static ResourceUrnBuilder<ProducerInfo> wsrpProducerWrapperUrnBuilder = new WSRPProducerWrapperUrnBuilder();
	/**
	 * Typed on DesktopDefinition but yields the URN of the desktop's book instance, not of the
	 * desktop itself; desktopWrapperUrnBuilder takes the same type and yields a desktop URN
	 * instead.
	 */
	private static ResourceUrnBuilder<DesktopDefinition> desktopBookInstanceWrapperUrnBuilder = new DesktopBookInstanceWrapperUrnBuilder();
	private static ResourceUrnBuilder<BookInstance> bookInstanceWrapperUrnBuilder = new BookInstanceWrapperUrnBuilder();
	private static ResourceUrnBuilder<CommunityDefinition> communityWrapperUrnBuilder = new CommunityWrapperUrnBuilder();
	/**
	 * The community and desktop builders do not go through this field; each builds its own
	 * PortalID from the portal path.
	 */
	private static ResourceUrnBuilder<PortalDefinition> portalUrnBuilder = new PortalUrnBuilder();
	private static ResourceUrnBuilder<DesktopDefinition> desktopWrapperUrnBuilder = new DesktopWrapperUrnBuilder();
	private static ResourceUrnBuilder<StaticCategoryNode> templatesUrnBuilder = new TemplateCategoryWrapperUrnBuilder();
	/**
	 * This field, the next one and pageDefinitionIdWrapperUrnBuilder are public and non-final, so
	 * outside code can read or reassign them directly as well as use the getters; the template
	 * builders they hold delegate to desktopWrapperUrnBuilder and communityWrapperUrnBuilder.
	 */
	public static ResourceUrnBuilder<DesktopDefinition> desktopTemplateUrnBuilder = new DesktopTemplateWrapperUrnBuilder();
	public static ResourceUrnBuilder<CommunityDefinition> communityTemplateUrnBuilder = new CommunityTemplateWrapperUrnBuilder();
	/**
	 * The integer-keyed builders take a bare numeric definition id; the portlet and page
	 * definition builders take the id out of the definition and call these, so both routes give
	 * the same URN for the same number.
	 */
	private static ResourceUrnBuilder<Integer> portletDefinitionIdWrapperUrnBuilder = new PortletDefinitionIdWrapperUrnBuilder();
	public static ResourceUrnBuilder<Integer> pageDefinitionIdWrapperUrnBuilder = new PageDefinitionIdWrapperUrnBuilder();
	
	
	
	/**
	 * Declared and returned with its concrete class rather than the interface. It takes a
	 * PortletCategoryDefinition but builds a categories ID from it, unlike the per-call builder
	 * that getPortletCategoryBuilder returns.
	 */
	private static PortletCategoriesWrapperUrnBuilder portletCategoriesWrapperUrnBuilder = 
								new PortletCategoriesWrapperUrnBuilder();
	
	
	public static ResourceUrnBuilder<Integer> getPageDefinitionIdWrapperUrnBuilder()
	{
		return pageDefinitionIdWrapperUrnBuilder;
	}
	
	public static ResourceUrnBuilder<Integer> getPortletDefinitionIdWrapperUrnBuilder()
	{
		return portletDefinitionIdWrapperUrnBuilder;
	}
	
	/**
	 * Returns null for a desktop that has no book instance id, not only for a null desktop.
	 */
	public static ResourceUrnBuilder<DesktopDefinition> getDesktopBookInstanceWrapperUrnBuilder() {
		return desktopBookInstanceWrapperUrnBuilder;
	}
    
	public static ResourceUrnBuilder <DesktopDefinition> getDesktopTemplateWrapperUrnBuilder()
	{
		return desktopTemplateUrnBuilder;
	}
	
	public static ResourceUrnBuilder <CommunityDefinition> getCommunityTemplateWrapperUrnBuilder()
	{
		return communityTemplateUrnBuilder;
	}
	
	public static ResourceUrnBuilder <StaticCategoryNode> getTemplatesUrnBuilder() {
		return templatesUrnBuilder;
	}

	/**
	 * Gives the desktop URN; getDesktopTemplateWrapperUrnBuilder returns a builder that produces
	 * the same string for the same desktop.
	 */
	public static ResourceUrnBuilder<DesktopDefinition> getDesktopUrnBuilder()
	{
		return desktopWrapperUrnBuilder;
	}
		
	public static ResourceUrnBuilder<PortalDefinition> getPortalUrnBuilder()
	{
		return portalUrnBuilder;
	}
	
	public static ResourceUrnBuilder <CommunityDefinition> getCommunityUrnBuilder()
	{
		return communityWrapperUrnBuilder;
	}
	
	
	/**
	 * The library builder recognises only a fixed set of node id labels; any other node maps to
	 * null.
	 */
	public static ResourceUrnBuilder<StaticCategoryNode> getLibraryUrnBuilder() {
		return libraryWrapperUrnBuilder;
	}

	public static ResourceUrnBuilder<BookInstance> getBookInstanceBuilder()
	{
		return bookInstanceWrapperUrnBuilder;
	}
	
	public static ResourceUrnBuilder<PageDefinition> getPageDefinitionBuilder() {
		return pageDefinitionWrapperUrnBuilder;
	}
	
	/**
	 * Unlike the other getters, this makes a new builder on each call, because the parent is
	 * stored on the builder and a shared one would carry one caller's parent into another caller's
	 * URNs. A null parent is accepted and gives a category ID with no parent.
	 */
	public static ResourceUrnBuilder<PortletCategoryDefinition> getPortletCategoryBuilder(PortletCategoryID parent) {
		PortletCategoryWrapperUrnBuilder urnBuilder = new PortletCategoryWrapperUrnBuilder();
		urnBuilder.setParent(parent);
		return urnBuilder;
	}
	
	public static ResourceUrnBuilder<PortletDefinition> getPortletDefinitionBuilder() {
		return portletDefinitionWrapperUrnBuilder;
	}

	/**
	 * Returns the raw ResourceUrnBuilder type, so the compiler does not check the argument type
	 * callers pass to getUrn.
	 */
	public static ResourceUrnBuilder getLayoutDefinitionBuilder() {
		return layoutDefinitionWrapperUrnBuilder;
	}

	public static ResourceUrnBuilder<MenuDefinition> getMenuDefinitionBuilder()
	{
		return menuDefinitionWrapperUrnBuilder;
	}

	public static ResourceUrnBuilder<LookAndFeelDefinition> getLookAndFeelDefinitionBuilder()
	{
		return lookAndFeelDefinitionWrapperUrnBuilder;
	}

	public static ResourceUrnBuilder<PortletViewWrapper> getPortletViewBuilder()
	{
		return portletViewWrapperUrnBuilder;
	}

	public static ResourceUrnBuilder<BookDefinition> getBookDefinitionBuilder()
	{
		return bookDefinitionWrapperUrnBuilder;
	}

	public static ResourceUrnBuilder<ShellDefinition> getShellDefinitionBuilder()
	{
		return shellDefinitionWrapperUrnBuilder;
	}

	public static ResourceUrnBuilder<ThemeDefinition> getThemeDefinitionBuilder()
	{
		return themeDefinitionWrapperUrnBuilder;
	}

	public static ResourceUrnBuilder<ProducerInfo> getWSRPProducerWrapperUrnBuilder()
	{
		return wsrpProducerWrapperUrnBuilder;
	}

	/**
	 * Declared after the other fields, but BookDefinitionWrapperUrnBuilder reads it only inside
	 * getUrn, so it is already set by the time any book definition URN is built.
	 */
	private static BookDefinitionIdWrapperUrnBuilder bookDefinitionIdWrapperUrnBuilder = new BookDefinitionIdWrapperUrnBuilder();

	public static BookDefinitionIdWrapperUrnBuilder getBookDefinitionIdWrapperUrnBuilder()
	{
		return bookDefinitionIdWrapperUrnBuilder;
	}
	
	public static PortletCategoriesWrapperUrnBuilder getPortletCategoriesWrapperUrnBuilder()
	{
		return portletCategoriesWrapperUrnBuilder;
	}
	
	private static class PortalUrnBuilder implements ResourceUrnBuilder<PortalDefinition>
	{
		private static final long serialVersionUID = 1L;

		public String getUrn(PortalDefinition object)
		{
			String returnUrn = null;
			if(object !=null)
			{
				// The portal path alone feeds the portal ID; no other part of the definition
				// affects the URN.
				PortalIDBuilder builder = new PortalIDBuilder();
				builder.setPortalPath(object.getPortalPath());
				PortalID pid = builder.createResourceID();
				returnUrn = pid.getResourceURN();
			}
			return returnUrn;
		}
	}
	
	
	/**
	 * Unlike the other builders, this one keeps its PortletIDBuilder as an instance field,
	 * declared after the method, and reuses it on every call, overwriting the portlet instance id
	 * before each createResourceID.
	 */
	private static class PortletViewWrapperUrnBuilder
			implements ResourceUrnBuilder<PortletViewWrapper>
	{
		private static final long serialVersionUID = 1L;

		public String getUrn(PortletViewWrapper object)
		{
			String returnUrn = null;
			if (object != null)
			{
				// Only the wrapper is null-tested; its portlet view must be non-null, since the
				// instance id is read from it directly.
				builder.setPortletInstanceId(object.getPortletView().getPortletInstanceId());
				PortletID id = builder.createResourceID();
				returnUrn = id.getResourceURN();
			}
			return returnUrn;
		}
		PortletIDBuilder builder = new PortletIDBuilder();
	}
	
	private static class BookDefinitionIdWrapperUrnBuilder
			implements ResourceUrnBuilder<Integer>
	{
		private static final long serialVersionUID = 1L;

		public String getUrn(Integer object)
		{
			BookDefinitionIDBuilder builder = new BookDefinitionIDBuilder();
			String returnUrn = null;
			if (object != null)
			{
				// Example: Integer 42 is unboxed to 42, wrapped in BookDefinitionId(42), and the
				// BookDefinitionID built from it supplies the URN; a null Integer skips this step
				// and yields null.
				builder.setBookDefinitionId(new BookDefinitionId(object.intValue()));
				BookDefinitionID bookDid = builder.createResourceID();
				returnUrn = bookDid.getResourceURN();
			}
			return returnUrn;
		}
	}
	
	private static class BookDefinitionWrapperUrnBuilder
			implements ResourceUrnBuilder<BookDefinition>
	{
		private static final long serialVersionUID = 1L;

		public String getUrn(BookDefinition object)
		{
			String returnUrn = null;
			if (object != null)
			{
				// Takes the numeric id out of the definition's BookDefinitionId and boxes it
				// again, so a definition whose id is 7 yields the same URN that
				// bookDefinitionIdWrapperUrnBuilder gives for Integer 7.
				returnUrn = bookDefinitionIdWrapperUrnBuilder.getUrn(Integer.valueOf(
																		object.getBookDefinitionId()
																				.getId()));
			}
			return returnUrn;
		}
	}
	
	/**
	 * The shell, theme, look and feel, menu and layout builders follow one pattern: null in gives
	 * null out, otherwise the definition id alone is set on a new ID builder and that ID's URN is
	 * returned.
	 */
	private static class ShellDefinitionWrapperUrnBuilder
			implements ResourceUrnBuilder<ShellDefinition>
	{
		private static final long serialVersionUID = 1L;

		public String getUrn(ShellDefinition object)
		{
			ShellIDBuilder builder = new ShellIDBuilder();
			String returnUrn = null;
			if (object != null)
			{
				builder.setShellDefinitionId(object.getShellDefinitionId());
				ShellID sid = builder.createResourceID();
				returnUrn = sid.getResourceURN();
			}
			return returnUrn;
		}
	}

	private static class ThemeDefinitionWrapperUrnBuilder
			implements ResourceUrnBuilder<ThemeDefinition>
	{
		private static final long serialVersionUID = 1L;

		public String getUrn(ThemeDefinition object)
		{
			ThemeIDBuilder builder = new ThemeIDBuilder();
			String returnUrn = null;
			if (object != null)
			{
				// Only the theme definition id is passed on, so two definitions with the same id
				// give the same URN.
				builder.setThemeDefinitionId(object.getThemeDefinitionId());
				ThemeID sid = builder.createResourceID();
				returnUrn = sid.getResourceURN();
			}
			return returnUrn;
		}
	}
	
	private static class LookAndFeelDefinitionWrapperUrnBuilder
			implements ResourceUrnBuilder<LookAndFeelDefinition>
	{
		private static final long serialVersionUID = 1L;

		public String getUrn(LookAndFeelDefinition object)
		{
			LookAndFeelIDBuilder builder = new LookAndFeelIDBuilder();
			String returnUrn = null;
			if (object != null)
			{
				// Only an alias of the argument; the look and feel definition id is the one value
				// passed on.
				LookAndFeelDefinition def = object;
				builder.setLookAndFeelDefinitionId(def.getLookAndFeelDefinitionId());
				LookAndFeelID sid = builder.createResourceID();
				returnUrn = sid.getResourceURN();
			}
			return returnUrn;
		}
	}
	
	private static class MenuDefinitionWrapperUrnBuilder
			implements ResourceUrnBuilder<MenuDefinition>
	{
		private static final long serialVersionUID = 1L;

		public String getUrn(MenuDefinition object)
		{
			MenuIDBuilder builder = new MenuIDBuilder();
			String returnUrn = null;
			if (object != null)
			{
				// The menu definition id is the one input to the menu ID.
				builder.setMenuDefinitionId(object.getMenuDefinitionId());
				MenuID sid = builder.createResourceID();
				returnUrn = sid.getResourceURN();
			}
			return returnUrn;
		}
	}
	
	private static class LayoutDefinitionWrapperUrnBuilder
			implements ResourceUrnBuilder<LayoutDefinition>
	{
		private static final long serialVersionUID = 1L;

		public String getUrn(LayoutDefinition object)
		{
			LayoutIDBuilder builder = new LayoutIDBuilder();
			String returnUrn = null;
			if (object != null)
			{
				// The layout definition id is the one input to the layout ID.
				builder.setLayoutDefinitionId(object.getLayoutDefinitionId());
				LayoutID sid = builder.createResourceID();
				returnUrn = sid.getResourceURN();
			}
			return returnUrn;
		}
	}
	
	private static class PortletDefinitionIdWrapperUrnBuilder
			implements ResourceUrnBuilder<Integer>
	{
		private static final long serialVersionUID = 1L;

		public String getUrn(Integer object)
		{
			PortletDefinitionIDBuilder builder = new PortletDefinitionIDBuilder();
			String returnUrn = null;
			if (object != null)
			{
				// Example: Integer 15 becomes PortletDefinitionId(15), and the URN of the portlet
				// definition ID built from it is returned.
				builder.setPortletDefinitionId(new PortletDefinitionId(object.intValue()));
				PortletDefinitionID sid = builder.createResourceID();
				returnUrn = sid.getResourceURN();
			}
			return returnUrn;
		}
	}
	
	private static class PortletDefinitionWrapperUrnBuilder
			implements ResourceUrnBuilder<PortletDefinition>
	{
		private static final long serialVersionUID = 1L;

		public String getUrn(PortletDefinition object)
		{
			String returnUrn = null;
			if (object != null)
			{
				// The definition's PortletDefinitionId must be non-null; its numeric id goes to
				// the integer-keyed builder, so a definition and its raw id give the same URN.
				returnUrn = portletDefinitionIdWrapperUrnBuilder.getUrn(object.
						getPortletDefinitionId().getId());
			}
			return returnUrn;
		}
	}
	
	/**
	 * Builds the portlet categories ID keyed by a category definition id; no parent is involved,
	 * unlike PortletCategoryWrapperUrnBuilder.
	 */
	private static class PortletCategoriesWrapperUrnBuilder
			implements ResourceUrnBuilder<PortletCategoryDefinition>
	{
		private static final long serialVersionUID = 1L;

		public String getUrn(PortletCategoryDefinition object)
		{
			PortletCategoriesIDBuilder builder = new PortletCategoriesIDBuilder();
			String returnUrn = null;
			if (object != null)
			{
				builder.setPortletCategoryDefinitionId(object.getPortletCategoryDefinitionId());
				PortletCategoriesID catsId = builder.createResourceID();
				returnUrn = catsId.getResourceURN();
			}
			return returnUrn;
		}
	}
	
	private static class PortletCategoryWrapperUrnBuilder
			implements ResourceUrnBuilder<PortletCategoryDefinition>
	{
		private static final long serialVersionUID = 1L;
		/**
		 * Optional parent, set through setParent before getUrn; it stays null if setParent is
		 * never called.
		 */
		private PortletCategoryID parent;
		
		public void setParent(PortletCategoryID parent)
		{
			this.parent = parent;
		}
		
		public String getUrn(PortletCategoryDefinition object)
		{
			PortletCategoryIDBuilder builder = new PortletCategoryIDBuilder();
			String returnUrn = null;
			if (object != null)
			{
				// With a parent, the category ID is placed under it; without one, only the
				// definition id is set. Example: parent P and category definition C give an ID for
				// C under P, while a null parent gives an ID for C alone.
				if (parent != null)
				{
					builder.setParentPortletCategoryID(parent);
				}
				builder.setPortletCategoryDefinitionId(object.getPortletCategoryDefinitionId());
				PortletCategoryID catId = builder.createResourceID();
				returnUrn = catId.getResourceURN();
			}
			return returnUrn;
		}
	}
	
	private static class PageDefinitionIdWrapperUrnBuilder
			implements ResourceUrnBuilder<Integer>
	{
		private static final long serialVersionUID = 1L;

		public String getUrn(Integer object)
		{
			PageDefinitionIDBuilder builder = new PageDefinitionIDBuilder();
			String returnUrn = null;
			if (object != null)
			{
				// Example: Integer 3 becomes PageDefinitionId(3), and the URN of the page
				// definition ID built from it is returned; null gives null.
				builder.setPageDefinitionId(new PageDefinitionId(object.intValue()));
				PageDefinitionID pageDid = builder.createResourceID();
				returnUrn = pageDid.getResourceURN();
			}
			return returnUrn;
		}
	}
	
	private static class PageDefinitionWrapperUrnBuilder
		implements ResourceUrnBuilder<PageDefinition>
	{
		private static final long serialVersionUID = 1L;

		public String getUrn(PageDefinition object)
		{
			String returnUrn = null;
			if (object != null)
			{
				// Follows the same path as the portlet definition builder, so a page definition
				// and its raw numeric id give the same URN.
				returnUrn = pageDefinitionIdWrapperUrnBuilder.getUrn(object.getPageDefinitionId().getId());
			}
			return returnUrn;
		}
	}

	private static class WSRPProducerWrapperUrnBuilder
			implements ResourceUrnBuilder<ProducerInfo>
	{
		private static final long serialVersionUID = 1L;

		public String getUrn(ProducerInfo object)
		{
			WSRPProducerIDBuilder builder = new WSRPProducerIDBuilder();
			String returnUrn = null;
			if (object != null)
			{
				// The producer handle is the only value taken from the producer info, so it alone
				// decides the URN.
				builder.setProducerHandle(object.getProducerHandle());
				WSRPProducerID pid = builder.createResourceID();
				returnUrn = pid.getResourceURN();
			}
			return returnUrn;
		}
	}

	private static class DesktopBookInstanceWrapperUrnBuilder implements ResourceUrnBuilder<DesktopDefinition>
	{
		private static final long serialVersionUID = 1L;

		public String getUrn(DesktopDefinition object) {
			BookIDBuilder builder = new BookIDBuilder();
			String returnUrn = null;
			if(object != null) {
				BookInstanceId bid = null;
				// A desktop need not carry a book instance id; when it has none, nothing is built
				// and null is returned, just as for a null desktop.
				bid = object.getBookInstanceId();
				
				if (bid != null) {
					builder.setBookInstanceId(bid);
					BookID bookID = builder.createResourceID();
					returnUrn = bookID.getResourceURN();
				}
			}
			return returnUrn;
		}
	}
	
	private static class BookInstanceWrapperUrnBuilder implements ResourceUrnBuilder<BookInstance>
	{
		private static final long serialVersionUID = 1L;

		public String getUrn(BookInstance object) 
		{
			BookIDBuilder builder = new BookIDBuilder();
			String returnUrn = null;
			if(object != null) 
			{
				// The instance's own book instance id is used; if it is null, the method returns
				// null just as for a null instance.
				BookInstanceId bid = object.getBookInstanceId();
				if(BookInstance.class.isAssignableFrom(object.getClass()))
				{
					bid = object.getBookInstanceId();
				}			
				
				
				if (bid != null) {
					builder.setBookInstanceId(bid);
					BookID bookID = builder.createResourceID();
					returnUrn = bookID.getResourceURN();
				}
			}	
			return returnUrn;
		}
	}
	
	private static class LibraryWrapperUrnBuilder implements ResourceUrnBuilder<StaticCategoryNode>
	{
		private static final long serialVersionUID = 1L;

		public String getUrn(StaticCategoryNode object)
		{
		
			String resourceUrn = null;
			if(object != null)
			{
				// The node id is compared with equals against fixed labels, so matching is exact
				// and case-sensitive: "Layouts" selects LayoutsIDBuilder, while "layouts", any
				// unlisted label or a null id leaves the result null.
				String id = object.getNodeId();
								
				ResourceIDBuilder builder = null;
				if(id != null)
				{
					if(id.equals("All Portlets")) 
					{
						builder = new PortletsIDBuilder();
					}
					else if(id.equals("Portlet Categories")) 
					{
						builder = new PortletCategoriesIDBuilder();
					}
					else if(id.equals("Books"))
					{
						builder = new BookDefinitionsIDBuilder();
					}
					else if(id.equals("Layouts")) 
					{
						builder = new LayoutsIDBuilder();
					}
					else if(id.equals("Look & Feels"))
					{
						builder = new LookAndFeelsIDBuilder();
					}
					else if(id.equals("Pages")) 
					{
						builder = new PageDefinitionsIDBuilder();
					}
					else if(id.equals("Remote Producers")) 
					{
						builder = new WSRPProducersIDBuilder();
					}
					else if(id.equals("Shells")) 
					{
						builder = new ShellsIDBuilder();
					}
					else if(id.equals("Templates"))
					{
						builder = new TemplatesIDBuilder();
					}
					else if(id.equals("Themes")) 
					{
						builder = new ThemesIDBuilder();
					}
						
					// No fields are set on the chosen collection builder, so nothing from the node
					// but the matched label feeds the URN.
					if(builder != null) 
					{
						ResourceID rid = builder.createResourceID();
						resourceUrn = rid.getResourceURN();
					}
				}
			}
			return resourceUrn;
		}
	}
	
	private static class CommunityWrapperUrnBuilder implements ResourceUrnBuilder<CommunityDefinition> 
	{
		private static final long serialVersionUID = 1L;

		public String getUrn(CommunityDefinition object) 
		{
			String returnUrn = null;
			if(object != null) 
			{
				// The desktop path must be non-null, since getPath is called on it without a
				// check.
				CommunityDefinitionIDBuilder builder = new CommunityDefinitionIDBuilder();
				builder.setCommunityDefinitionId(object.getCommunityDefinitionId());
				builder.setDesktopDefinitionId(object.getDesktopDefinitionId());
				builder.setDesktopPath(object.getDesktopPath().getPath());
				
				
				// A separate PortalID is built from the community's portal path and set together
				// with the path itself, so the community ID carries both.
				PortalIDBuilder portalBuilder = new PortalIDBuilder();
				portalBuilder.setPortalPath(object.getPortalPath());
				builder.setPortalID(portalBuilder.createResourceID());
				builder.setPortalPath(object.getPortalPath());
				
				
				CommunityDefinitionID cDefId = builder.createResourceID();
				returnUrn = cDefId.getResourceURN();
			}
			return returnUrn;
		}	
	}
	
	private static class DesktopWrapperUrnBuilder implements ResourceUrnBuilder<DesktopDefinition>
	{
		private static final long serialVersionUID = 1L;

		public String getUrn(DesktopDefinition object) 
		{
			String resourceUrn = null;
			
			if(object != null) 
			{
				DesktopDefinitionIDBuilder builder = new DesktopDefinitionIDBuilder();
				// Every value here comes from the DesktopDefinitionId rather than from the
				// definition; that id must be non-null, and so must its desktop path, which is
				// passed on as a string through toString.
				DesktopDefinitionId did = object.getDesktopDefinitionId();
				builder.setDesktopDefinitionId(did);
				builder.setDesktopPath(did.getDesktopPath().toString());
				builder.setPortalPath(did.getPortalPath());
				builder.setWebApplicationName(did.getWebAppName());
				// The portal ID is built from the same portal path given to the desktop builder,
				// so the desktop ID and its portal ID name the same portal.
				PortalIDBuilder pBuilder = new PortalIDBuilder();
				pBuilder.setPortalPath(did.getPortalPath());
				PortalID portalID = pBuilder.createResourceID();
				
				builder.setPortalID(portalID);
				DesktopDefinitionID desktopID = builder.createResourceID();
				resourceUrn = desktopID.getResourceURN();
			}
						
			return resourceUrn;
		}
	}
	
	private static class TemplateCategoryWrapperUrnBuilder implements ResourceUrnBuilder<StaticCategoryNode>
	{
		private static final long serialVersionUID = 1L;

		public String getUrn(StaticCategoryNode object)
		{
			String returnUrn = null;
			if(object != null)
			{
				ResourceIDBuilder builder = null;
				
				// getNodeId is called without a null test, so the node id must be non-null here,
				// unlike in LibraryWrapperUrnBuilder; any id other than the two template keys
				// gives null.
				if(object.getNodeId().equals("portalComm_templates"))
				{
					builder = new CommunityTemplatesIDBuilder();
				}
				else if(object.getNodeId().equals("portalDesk_templates"))
				{
					builder = new DesktopTemplatesIDBuilder();
				}
				if(builder != null)
				{
					ResourceID rid = builder.createResourceID();
					returnUrn = rid.getResourceURN(); 
				}
			}

			return returnUrn;
		}
	}
	
	private static class DesktopTemplateWrapperUrnBuilder implements ResourceUrnBuilder<DesktopDefinition>
	{
		private static final long serialVersionUID = 1L;

		public String getUrn(DesktopDefinition object) 
		{
			String returnUrn = null;
			if(object != null)
			{
				// Delegates, so a desktop template's URN is the same string as the URN of the
				// desktop definition passed in.
				returnUrn =  desktopWrapperUrnBuilder.getUrn(object);		
			}
			return returnUrn;
		}
	}
	
	private static class CommunityTemplateWrapperUrnBuilder implements ResourceUrnBuilder<CommunityDefinition>
	{
		private static final long serialVersionUID = 1L;

		public String getUrn(CommunityDefinition object)
		{
			String returnUrn = null;
			if(object != null)
			{
				// Delegates, so a community template's URN is the same string as the URN of the
				// community definition passed in.
				returnUrn = communityWrapperUrnBuilder.getUrn(object);
			}
			return returnUrn;
		}
	}

	
}
