package com.bea.welbetia;

import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.netuix.application.communities.CommunityInfo;
import com.bea.netuix.application.communities.CommunityMembership;
import com.bea.netuix.application.communities.MembershipCapability;
import com.bea.netuix.application.definition.BookDefinition;
import com.bea.netuix.application.definition.CommunityDefinition;
import com.bea.netuix.application.definition.LayoutDefinition;
import com.bea.netuix.application.definition.LookAndFeelDefinition;
import com.bea.netuix.application.definition.PageDefinition;
import com.bea.netuix.application.definition.PortletDefinition;
import com.bea.netuix.application.definition.ThemeDefinition;
import com.bea.netuix.application.identifier.BookDefinitionId;
import com.bea.netuix.application.identifier.BookInstanceId;
import com.bea.netuix.application.identifier.CommunityDefinitionId;
import com.bea.netuix.application.identifier.CommunityURI;
import com.bea.netuix.application.identifier.Id;
import com.bea.netuix.application.identifier.NavigableInstanceId;
import com.bea.netuix.application.identifier.PageDefinitionId;
import com.bea.netuix.application.identifier.PageInstanceId;
import com.bea.netuix.application.identifier.PortletDefinitionId;
import com.bea.netuix.application.identifier.PortletInstanceId;
import com.bea.netuix.application.instance.BookInstance;
import com.bea.netuix.application.instance.NavigableInstance;
import com.bea.netuix.application.instance.PageInstance;
import com.bea.netuix.application.instance.PlaceableInstance;
import com.bea.netuix.application.instance.PortletInstance;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.tools.js.JsUtilities;
import com.bea.portal.tools.util.ThrowableUtilities;
import com.bea.portlet.CommunityAdminURLHelper;
import com.bea.portlet.DesktopURL;
import com.bea.welbetia.helpers.NavigableTypes;
import com.bea.welbetia.identifier.PortletEntryId;
import com.bea.wsrp.registry.entries.PortletEntry;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.security.Principal;
import java.text.DateFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.Locale;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspContext;

import weblogic.i18n.Localizer;
import weblogic.i18ntools.L10nLookup;

public class Utilities
{
	private static final Debug DEBUG = Debug.getInstance(Utilities.class);
	private static final String SESSION_KEY_VISITOR_STATE_BEAN = "com.bea.welbetia.vStateBean";

	/**
	 * Prints a subset of the fields in the community info object to the debug log.
	 * 
	 * @param info
	 *            the community information to print debug statements on
	 * @param locale
	 *            this is used to format the date for printing
	 */
	public static void printDebugCommunityInfo(CommunityInfo info, Locale locale)
	{
		DateFormat df = DateFormat.getDateInstance(DateFormat.FULL, locale);
		DEBUG.out(df.format(info.expirationDate));
		DEBUG.out(info.timeZone);

		DEBUG.out(info);
	}

	public static boolean canManageCommunity(CommunityMembership communityMembership)
	{
		boolean canManage = false;
		if (communityMembership != null)
		{
			Collection<MembershipCapability> capabilities = communityMembership
					.getCapabilities();
			for (MembershipCapability capability : capabilities)
			{
				if (capability != null)
				{
					String capabilityName = capability.getCanonicalName();
					if (capabilityName.equals(Capabilities.owner.toString())
							|| capabilityName.equals(Capabilities.leader.toString()))
					{
						canManage = true;
						break;
					}
				}
			}
		}
		return canManage;
	}

	public static final String escapeAndQuote(String attributeName, JspContext context)
	{
		// Falls back to an empty script string literal, so callers always get something they can
		// drop into script: a missing, null or non-String attribute yields ''.
		String returnValue = "''";
		if (attributeName != null)
		{
			Object value = context.findAttribute(attributeName);
			if (value != null && value instanceof String)
			{
				String strVal = (String) value;
				// Special characters are converted before quoting so the quoting step only has to
				// handle the already-escaped text.
				String escapedValue = ToolsFrameworkUtilities.convertSpecialChars(strVal);
				String quotedVal = JsUtilities.toQuotedString(escapedValue);
				if (quotedVal != null)
				{
					returnValue = quotedVal;
				}
			}
		}
		return returnValue;
	}

	// TODO Should the method below go into a base class for Request object?
	public static VisitorStateBean getVisitorStateBean(HttpServletRequest request)
	{
		// getSession() creates a session if none exists. The result is null until
		// setVisitorStateBean has stored a bean for this session.
		VisitorStateBean bean = 
				(VisitorStateBean) request.getSession().getAttribute(
						SESSION_KEY_VISITOR_STATE_BEAN);
		return bean;
	}

	public static VisitorStateBean getVisitorStateBeanForManageCommunity(HttpServletRequest request)
	{
		// Builds a fresh bean from the request on every call instead of reading the one kept in
		// the session.
		VisitorStateBean bean = 
			VisitorStateBean.createVisitorStateBean(request);
		return bean;
	}
	/**
	 * Retrieves the path to a community
	 * @param request
	 * @param response
	 * @return
	 */
	public static DesktopURL getCommunityURL(HttpServletRequest request, 
			HttpServletResponse response) 
	{
		VisitorStateBean bean = Utilities.getVisitorStateBeanForManageCommunity(request);
		DesktopURL community = null;
		if (bean != null)
			community = DesktopURL.createDesktopURL(request, response, 
					bean.getWebApp(), bean.getPortalPath(), bean.getDesktopPath());
		return community;
	}
	/**
	 * Returns true if the client is in visitorMode (i.e. the community is not
	 * in admin mode).
	 * 
	 * @param request
	 * @return boolean
	 */
	public static boolean isVisitorMode(HttpServletRequest request)
	{
		VisitorStateBean bean = Utilities.getVisitorStateBean(request);
		return isVisitorMode(request,bean);
	}
	
	/**
	 * Returns true if the client is in visitorMode (i.e. the community is not
	 * in admin mode).
	 * 
	 * @param request
	 * @return boolean
	 */
	public static boolean isVisitorModeForManageCommunity(HttpServletRequest request)
	{
		VisitorStateBean bean = Utilities.getVisitorStateBeanForManageCommunity
				(request);
		// Unlike the session-based check, this takes the web app from the bean rather than from
		// the current request.
		CommunityURI cUri = 
				new CommunityURI(bean.getWebApp(),	bean.getPortalPath(), bean
						.getDesktopPath());
		
		boolean isVisitorMode = !CommunityAdminURLHelper.isCommunityInAdminMode
				(request,cUri);
		DEBUG.out("isVisitorMode: ", isVisitorMode);
		return isVisitorMode;
	}
	
	public static boolean isVisitorModeForRead(HttpServletRequest request)
	{
		return true;
	}

	private static boolean isVisitorMode(HttpServletRequest request, 
			VisitorStateBean bean)
	{
		// The web app comes from the current request, while portal and desktop paths come from the
		// session bean. The bean must already be in the session.
		String webApp = getWebApp(request);
		CommunityURI cUri = new CommunityURI(webApp, 
			bean.getPortalPath(), bean.getDesktopPath());
		boolean isVisitorMode = !CommunityAdminURLHelper.
			isCommunityInAdminMode(request, cUri);
		DEBUG.out("isVisitorMode: ", isVisitorMode);
		return isVisitorMode;
	}
	
	public static void setVisitorStateBean(VisitorStateBean bean,
			HttpServletRequest request)
	{
		request.getSession().setAttribute(SESSION_KEY_VISITOR_STATE_BEAN, bean); //$NON-NLS-1$
	}

	/**
	 * Retrieves the userId from the HttpServletRequest
	 * @param request
	 * @return the user id
	 */
	public static String getUserId(HttpServletRequest request) 
	{
		String userId = null;
		// Null for an unauthenticated request.
		Principal principal = request.getUserPrincipal();
		if (principal != null)
		{
			userId = principal.getName();
		}
		return userId;
	}

	/**
	 * Retrieves the webApp
	 * @param request - servlet request
	 * @return web app
	 */
	public static String getWebApp(HttpServletRequest request)
	{
		return ApplicationHelper.getWebAppName(request);
	}
	/**
	 * Retrieves the pageInstanceId from the servlet request
	 * @param request - servlet request
	 * @return pageInstanceId
	 */
	public static PageInstanceId getPageInstanceId(HttpServletRequest request) 
	{
		Integer instanceId = getInstanceId(request, VisitorConstants.PAGE_ID_PARAM);
		PageInstanceId returnVal = null;
		if (instanceId != null)
		{
			returnVal = new PageInstanceId(instanceId);
		}
		return returnVal;
    }

	/**
     * Retrieves the instance id according to the given key
     * @param paramKey
     * @return the instance id
     */
    private static Integer getInstanceId(HttpServletRequest request, String paramKey) 
    {
        Integer instanceId = null;
        String param = request.getParameter(paramKey);
        if (param == null)
        {
        	param = (String) request.getAttribute(paramKey);
        }
        if (param != null)
        {
        	try
        	{
        		instanceId = Integer.parseInt(param);
        	}
        	catch (NumberFormatException e)
        	{
        		ThrowableUtilities.unexpected(e);
        	}
        }
        return instanceId;
    }
    /**
	 * Retrieves the bookInstanceId from the servlet request
	 * @param request - servlet request
	 * @return bookInstanceId
	 */
	public static BookInstanceId getBookInstanceId(HttpServletRequest request) 
	{
		Integer instanceId = getInstanceId(request, VisitorConstants.BOOK_ID_PARAM);
		BookInstanceId returnVal = null;
		if (instanceId != null)
		{
			returnVal = new BookInstanceId(instanceId);
		}
		return returnVal;
    }

    /**
     * Creates a NavigableInstanceId using an Id value and a type defining whether it's a PageInstanceId or
     * BookInstanceId.
     *
     * @param request the servlet request
     * @param type one of PAGE or BOOK, indicating the type of id to return
     * @return NavigableInstanceId
     * @throws IllegalArgumentException if the type is null
     */
    public static NavigableInstanceId getParentNavigableId(HttpServletRequest request,
        				NavigableTypes type) 
    {
	// Checked before anything is read from the request, so a null type fails even when no parent
	// id was sent.
	if (type == null)
	{
		throw new IllegalArgumentException("Type is required " +
				"when creating a NavigableInstanceId.");
	}

        NavigableInstanceId navigableId = null;

	String param = request.getParameter(VisitorConstants.PARENT_NAVIGABLE_ID_PARAM);
        if (param == null)
        {
        	param = (String) request.getAttribute(VisitorConstants.PARENT_NAVIGABLE_ID_PARAM);
        }
        if (param != null)
        {
	        try
	        {
		        int id = Integer.parseInt(param);
                switch (type)
                {
                    case BOOK:
                        navigableId = BookInstanceId.createBookInstanceId(id);
                        break;

                    case PAGE:
                        navigableId = PageInstanceId.createPageInstanceId(id);
                        break;

                    // Any type other than BOOK or PAGE leaves the result null.
                    default:
                        break;
                }
	        }
	        catch (NumberFormatException nfex)
	        {
				ThrowableUtilities.unexpected(nfex);
	        }
        }
        return navigableId;
    }

    /**
     * Retrieve type as defined in the VisitorConstants.PARENT_NAVIGABLE_TYPE_PARAM request
     * parameter.
     *
     * @param request the HttpServletRequest
     * @return the return
     */
    public static NavigableTypes getNavigableType(HttpServletRequest request)
    {
        NavigableTypes returnType = null;

        String type = request.getParameter(VisitorConstants.PARENT_NAVIGABLE_TYPE_PARAM);
        if (type != null)
        {
            // Enum.valueOf is case-sensitive and throws IllegalArgumentException for a name that
            // is not a NavigableTypes constant.
            returnType = NavigableTypes.valueOf(type);
        }

        return returnType;
    }
    
	/**
	 * @param error
	 */
	public static void reportError(String errorMessage,
			Throwable error, HttpServletRequest request)
	{
		request.setAttribute(VisitorConstants.ERROR_MESSAGE, errorMessage);
		request.setAttribute(VisitorConstants.ERROR, error);
	}
	/**
	 * Returns a localized body msg (used for visitor tools)
	 * 
	 * @param key
	 * @param request
	 * @return
	 */
	public static final String getLocalizedBodyMsg(String key,
			HttpServletRequest request)
	{
		// Messages come from the visitor tools log catalog, resolved for the client's locale.
		Localizer loc = L10nLookup
				.getLocalizer(request.getLocale(),
						VisitorConstants.LOG_LOCALIZER);
		String body = loc.getBody(key);
		return body;
	}
	
	/**
	 * Returns the IconPath to the laf image
	 * 
	 * @param laf
	 * @param request
	 * @param servletContext
	 * @return String
	 */
	public static String getLAFIconPath(LookAndFeelDefinition laf, HttpServletRequest request,
		ServletContext servletContext)
	{
		String defaultPath = request.getContextPath() + 
				"/welbeTia/resources/images/default_laf.gif";
		String lafPath = laf.getLookAndFeelFile();
		return getIconPath(lafPath, defaultPath, ".laf", request,servletContext);
	}
	
	/**
	 * Returns the IconPath to the theme image
	 * 
	 * @param theme
	 * @param request
	 * @param servletContext
	 * @return String
	 */
	public static String getThemeIconPath(ThemeDefinition theme, HttpServletRequest request,
		ServletContext servletContext)
	{
		String defaultPath = request.getContextPath() + 
				"/welbeTia/resources/images/default_theme.gif";
		String themePath = theme.getThemeFile();
		return getIconPath(themePath, defaultPath, ".theme", request,servletContext);
	}
	
	/**
	 * Returns the IconPath to the layout image
	 * 
	 * @param layout
	 * @param request
	 * @param servletContext
	 * @return String
	 */
	public static String getLayoutIconPath(LayoutDefinition layout, HttpServletRequest request,
		ServletContext servletContext)
	{
		String defaultPath = request.getContextPath() + 
				"/welbeTia/resources/images/default_layout.gif";
		String layoutPath = layout.getLayoutFile();;
		return getIconPath(layoutPath, defaultPath, ".layout", request,servletContext);
	}
	
	/**
	 * Maps a markup file to a sibling GIF, e.g. "/layouts/two.layout" becomes "/layouts/two.gif".
	 * The default is used when the extension does not match, the GIF is absent, or the path does
	 * not begin with "/". For such a path ServletContext.getResource throws MalformedURLException.
	 */
	private static String getIconPath(String path, String defaultPath,
			String markupExtension, HttpServletRequest request,
			ServletContext servletContext)
	{
		if ((path != null) && path.endsWith(markupExtension))
		{
			path = path.substring(0, (path.length() - markupExtension.length())) + ".gif";
			URL resource = null;
			try
			{
				resource = servletContext.getResource(path);
			}
			catch (MalformedURLException e)
			{
				return defaultPath;
			}
			if (resource != null) {
				// getResource checks the path inside the web app, but the browser needs it
				// prefixed with the context path.
				return request.getContextPath() + path;
			}
		}
		return defaultPath;
	}
	
	/**
	 * Checks for a refresh URL (containing the parent portal location) and store
	 * it in the session as the decoded url.
	 * 
	 * @param request
	 * @throws UnsupportedEncodingException
	 */
	public static void openDialog(HttpServletRequest request)
			throws UnsupportedEncodingException
	{
		// Creates the session if needed. Without the parameter, any URL stored by an earlier call
		// is left in place.
		HttpSession session = request.getSession();
		String encodedUrl = request.getParameter(VisitorConstants.REFRESH_URL_PARAM);
		if (encodedUrl != null)
		{
			// UTF-8 is always supported by the Java platform, so the declared exception is not
			// expected in practice.
			String decodedUrl = URLDecoder.decode(encodedUrl, "UTF-8"); //$NON-NLS-1$
			session.setAttribute(VisitorConstants.DECODED_REFRESH_URL, decodedUrl);	
		}
	}

	/**
	 * Sets the close dialog flag to true
	 * 
	 * @param request
	 */
	public static void closeDialog(HttpServletRequest request)
	{
		request.setAttribute(VisitorConstants.CLOSE_DIALOG, Boolean.TRUE);
	}

	/**
	 * @param paramValue
	 * @return
	 */
	public static Id parseId(String paramValue)
			throws NumberFormatException, IllegalArgumentException
	{
		Id id = null;
		if (paramValue != null && !paramValue.trim().equals(""))
		{
			if (paramValue.startsWith(VisitorConstants.ID_PREFIX_BOOK_DEF))
			{
				// get the number from the string
				int value = Integer.valueOf(paramValue.substring(VisitorConstants.ID_PREFIX_BOOK_DEF
						.length()));
				id = new BookDefinitionId(value);
			}
			else if (paramValue.startsWith(VisitorConstants.ID_PREFIX_BOOK_INST))
			{
				// get the number from the string
				int value = Integer.valueOf(paramValue.substring(VisitorConstants.ID_PREFIX_BOOK_INST
						.length()));
				id = new BookInstanceId(value);
			}
			else if (paramValue.startsWith(VisitorConstants.ID_PREFIX_PAGE_DEF))
			{
				// get the number from the string
				int value = Integer.valueOf(paramValue.substring(VisitorConstants.ID_PREFIX_PAGE_DEF
						.length()));
				id = new PageDefinitionId(value);
			}
			else if (paramValue.startsWith(VisitorConstants.ID_PREFIX_PAGE_INST))
			{
				// get the number from the string
				int value = Integer.valueOf(paramValue.substring(VisitorConstants.ID_PREFIX_PAGE_INST
						.length()));
				id = new PageInstanceId(value);
			}
			else if (paramValue.startsWith(VisitorConstants.ID_PREFIX_PORTLET_DEF))
			{
				// get the number from the string
				int value = Integer.valueOf(
						paramValue.substring(VisitorConstants.ID_PREFIX_PORTLET_DEF.length()));
				id = new PortletDefinitionId(value);
			}
			else if (paramValue.startsWith(VisitorConstants.ID_PREFIX_PORTLET_INST))
			{
				// get the number from the string
				int value = Integer.valueOf(paramValue.substring(VisitorConstants.ID_PREFIX_PORTLET_INST
						.length()));
				id = new PortletInstanceId(value);
			}
			else if (paramValue.startsWith(VisitorConstants.ID_PREFIX_COMMUNITY_DEF))
			{
				// get the number from the string
				int value = Integer.valueOf(paramValue.substring(VisitorConstants.ID_PREFIX_COMMUNITY_DEF
						.length()));
				id = new CommunityDefinitionId(value);
			}
			else if (paramValue.startsWith(VisitorConstants.ID_PREFIX_PORTLET_ENTRY))
			{
				// format: pe?<encoded handle>?<encoded wsdl>
				String [] entities = paramValue.split("\\?");
				if (DEBUG.isOn())
				{
					DEBUG.out("entities: ", Arrays.asList(entities));
				}
				// With fewer than three parts the id stays null and no exception is raised. Parts
				// beyond the third are ignored.
				if (entities != null && entities.length > 2)
				{
					String handle = entities[1];
					String wsdl = entities[2];
					
					String decodedWsdl = null;
					String decodedHandle = null;
					try
					{
						decodedWsdl = URLDecoder.decode(wsdl, "UTF-8");
						decodedHandle = URLDecoder.decode(handle, "UTF-8");
						DEBUG.out("decodedWsdl: ", decodedWsdl);
						DEBUG.out("decodedHandle: ", decodedHandle);
						id = new PortletEntryId(decodedHandle, decodedWsdl);
					}
					catch (UnsupportedEncodingException e)
					{
						ThrowableUtilities.unexpected(e);
					}
				}
			}
			else
			{
				throw new IllegalArgumentException("Invalid request parameter value");
			}
		}
		return id;
	}

	/**
	 * @param paramValues
	 * @return
	 */
	public static Id[] parseIds(String[] paramValues)
			throws NumberFormatException, IllegalArgumentException
	{
		if (paramValues == null)
		{
			return new Id[0];
		}
		Id [] ids = new Id[paramValues.length];
		for (int index = 0; index < paramValues.length; index++)
		{
			Id id = Utilities.parseId(paramValues[index]);
			ids[index] = id;
		}
		return ids;
	}

	/**
	 * @param paramValues
	 * @return
	 */
	public static int[] parsePositions(String[] paramValues)
			throws NumberFormatException
	{
		if (paramValues == null)
		{
			return new int[0];
		}
		int[] positions = new int[paramValues.length];
		for (int index = 0; index < paramValues.length; index++)
		{
			int position = Integer.parseInt(paramValues[index]);
			positions[index] = position;
		}
		return positions;
	}

	/**
	 * @param resource
	 * @return the id for the given resource using the VisitorConstants prefixes
	 */
	public static String renderId(Object resource) {
		if (resource instanceof PageDefinition)
		{
			return renderId(((PageDefinition)resource).getPageDefinitionId());
		}
		else if (resource instanceof BookDefinition)
		{
			return renderId(((BookDefinition)resource).getBookDefinitionId());
		}
		else if (resource instanceof PortletDefinition)
		{
			return renderId(((PortletDefinition)resource).getPortletDefinitionId());
		}
		else if (resource instanceof PageInstance || 
				resource instanceof BookInstance)
		{
			return renderId(((NavigableInstance)resource).getNavigableInstanceId());
		}
		else if (resource instanceof PortletInstance ||
				resource instanceof BookInstance)
		{
			return renderId(((PlaceableInstance)resource).getPlaceableInstanceId());
		}
		else if (resource instanceof CommunityDefinition)
		{
			return renderId(((CommunityDefinition)resource).getCommunityDefinitionId());	
		}
		else if (resource instanceof PortletEntry)
		{
			PortletEntry entry = (PortletEntry)resource;
			String handle = entry.getHandle();
			String wsdl = entry.getProducer().getWsdlUrl();
			// The entry is rendered through PortletEntryId, so parseId can only read it back if
			// that id's toString has the pe?<handle>?<wsdl> form.
			String idString = new PortletEntryId(handle, wsdl).toString();
			return idString;
		}
		else if (resource instanceof Id)
		{
			return renderId((Id)resource);
		}
		else
		{
			throw new IllegalStateException("Unknown resource type");
		}
	}
	
	/**
	 * @param id
	 * @return the id for the given resource using the VisitorConstants prefixes
	 */
	public static String renderId(Id id) {
		String idStr = "";
		if (id instanceof BookDefinitionId)
		{
			idStr = VisitorConstants.ID_PREFIX_BOOK_DEF + id.getId();
		}
		else if (id instanceof BookInstanceId)
		{
			idStr = VisitorConstants.ID_PREFIX_BOOK_INST + id.getId();
		}
		else if (id instanceof PageDefinitionId)
		{
			idStr = VisitorConstants.ID_PREFIX_PAGE_DEF + id.getId();	
		}
		else if (id instanceof PageInstanceId)
		{
			idStr = VisitorConstants.ID_PREFIX_PAGE_INST + id.getId();		
		}
		else if (id instanceof PortletDefinitionId)
		{
			idStr = VisitorConstants.ID_PREFIX_PORTLET_DEF + id.getId();
		}
		else if (id instanceof PortletInstanceId)
		{
			idStr = VisitorConstants.ID_PREFIX_PORTLET_INST + id.getId();
		}
		else if (id instanceof CommunityDefinitionId)
		{
			idStr = VisitorConstants.ID_PREFIX_COMMUNITY_DEF + id.getId();	
		}
		else if (id instanceof PortletEntryId)
		{
			idStr = id.toString();
		}
		else
		{
			throw new IllegalStateException("Unknown id type: " + id);
		}
		return idStr;
	}
}
