package com.bea.struts.adapter.framework;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.PageContext;

import org.apache.beehive.netui.pageflow.scoping.ScopedServletUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionServlet;
import org.apache.struts.config.MessageResourcesConfig;
import org.apache.struts.config.ModuleConfig;
import org.apache.struts.upload.MultipartRequestWrapper;
import org.apache.struts.util.MessageResources;
import org.apache.struts.util.RequestUtils;

/*
    This class contains static methods that provide basic functionality essential to the adapter.
 */
public class InternalUtils
{
    
    /**
     * Prefix for this class's own request attributes, keeping them apart from Struts and container
     * attribute names.
     */
    public static final String ATTR_PREFIX = "_wlp_struts:";
    
    private static final String IGNORE_INCLUDE_SERVLET_PATH_ATTR    = ATTR_PREFIX + "ignoreIncludeServletPath";
    private static final String SERVLET_CONTEXT_ATTR                = ATTR_PREFIX + "servletContext";
    
    
    /**
     * Get the servlet path for the current request.  In the case of a servlet include, this is the original servlet path for
     * the request, not that of the included resource.  In addition, the path returned from this method is not encoded.
     * It will not contain any HTML or URL encoded characters.
     */
    public static String getDecodedServletPath( HttpServletRequest req )
    {
        // While the counter attribute exists, the request's own servlet path is returned even
        // inside an include.
        if ( ignoreIncludeServletPath( req ) )
        {
            return req.getServletPath();
        }
        else
        {
            // The container sets this attribute only during a RequestDispatcher include. Outside
            // an include it is null and the request's own servlet path is used.
            String servletIncludePath = (String) req.getAttribute( "javax.servlet.include.servlet_path" );

            if ( servletIncludePath != null )
                return servletIncludePath;
            else
                return req.getServletPath();
        }
    }


    /**
     *  Set whether or not to ignore servlet request include attributes when calling 
     *  getDecodedServletPath().
     *  The counter of the number of times set to true is stored in a request attribute.
     */
    public static void setIgnoreIncludeServletPath( ServletRequest request, boolean on )
    {
        // This is a counter rather than a flag, so nested on/off pairs work. For example, true,
        // true, false still leaves ignoring active. Every true call needs a matching false.
        final Integer depth = (Integer) request.getAttribute( IGNORE_INCLUDE_SERVLET_PATH_ATTR );
        
        if ( on )
        {
            request.setAttribute( IGNORE_INCLUDE_SERVLET_PATH_ATTR, ( depth != null ? (depth + 1) : 1 ) );
        }
        else
        {
            // With assertions disabled, an unmatched false call fails with a NullPointerException
            // on the unboxing below.
            assert(depth != null) : "call to setIgnoreIncludeServletPath() was imbalanced";
            
            final Integer newDepth = depth.intValue() - 1;
            
            // The attribute is removed rather than set to zero, because ignoreIncludeServletPath
            // tests only whether it is present.
            if ( newDepth.intValue() == 0 )
            {
                request.removeAttribute( IGNORE_INCLUDE_SERVLET_PATH_ATTR );
            }
            else
            {
                request.setAttribute( IGNORE_INCLUDE_SERVLET_PATH_ATTR, newDepth );
            }                    
        }
    }
    
    
    /**
     * True while at least one setIgnoreIncludeServletPath(request, true) call is still unmatched.
     */
    public static boolean ignoreIncludeServletPath( ServletRequest request )
    {
        return request.getAttribute( IGNORE_INCLUDE_SERVLET_PATH_ATTR ) != null;
    }
    

    /**
     * Select the module for the current request.  This sets the module config as a request attribute, and copies
     * {@link org.apache.struts.util.MessageResources} instances from the servlet context to the request context.
     */
    public static ModuleConfig selectModule(String suffix,
                                             HttpServletRequest request, ServletContext context)
    {
        ModuleConfig moduleConfig = RequestUtils.getModuleConfig(request, context);

        // The stale module attribute is cleared so later lookups in this request do not see a
        // previously selected module.
        if (moduleConfig == null)
        {
            request.removeAttribute("org.apache.struts.action.MODULE");
            return null;
        } 
        else
        {
            // This is an identity check. If the module is already selected, the message resources
            // are not copied again.
            if (request.getAttribute("org.apache.struts.action.MODULE") == moduleConfig)
                return moduleConfig;
            else
                request.setAttribute("org.apache.struts.action.MODULE", moduleConfig);
        }

        MessageResourcesConfig mrConfig[] = moduleConfig.findMessageResourcesConfigs();

        for (int i = 0; i < mrConfig.length; i++) {
            String key = mrConfig[i].getKey();

            // Bundles are stored in the context under key plus suffix and exposed on the request
            // under the plain key. For example, key "org.apache.struts.action.MESSAGE" with suffix
            // "/admin" is read from "org.apache.struts.action.MESSAGE/admin".
            MessageResources resources = (MessageResources) 
                  context.getAttribute(key + suffix);

            // Removing a missing bundle keeps one from a previously selected module from staying
            // visible.
            if (resources != null)
                request.setAttribute(key, resources);
            else 
                request.removeAttribute(key);
        }

        return moduleConfig;
    }

    /**
     * Get the ActionMapping for the currently executing Struts action,
     * or null if the current method was not called within Struts per-request
     * control flow.
     */
    public static ActionMapping getCurrentActionMapping(ServletRequest request)
    {
        return (ActionMapping) request.getAttribute("org.apache.struts.action.mapping.instance");
    }

    /**
     * Get the ActionForm for the currently executing Struts action,
     * or null if the current method was not called within Struts per-request
     * control flow.
     */
    public static ActionForm getCurrentActionForm(ServletRequest request)
    {
        final ActionMapping mapping = getCurrentActionMapping(request);
        // With no mapping, or a mapping with no form attribute, the result is null.
        final String attribute = (mapping != null ? mapping.getAttribute() : null);

        if (attribute == null) {
            return null;
        } else if ("request".equals(mapping.getScope())) {
            return (ActionForm) request.getAttribute(attribute);
        } else {
            final HttpSession session = getHttpSession(request, false);

            return session != null ? (ActionForm) session.getAttribute(attribute) : null;
        }
    }

    /**
     * If the request is an HttpServletRequest, returns the session, otherwise
     * returns null.
     *
     * @param request  the ServletRequest.
     * @param createNew  if true the session will be created if it doesn't already exist.
     * @return  the HttpSession instance, or <code>null</code> if there is none.
     */
    public static HttpSession getHttpSession(final ServletRequest request, final boolean createNew)
    {
       // Non-HTTP requests have no session.
       if (!(request instanceof HttpServletRequest)) return null;
        
       return ((HttpServletRequest) request).getSession(createNew);
    }

    // Stores the ServletContext on the outer request so it can be found when there is no session.
    public static void setServletContext(ServletRequest request, ServletContext servletContext)
    {
        // The value is stored on the outermost request so that wrapped or scoped requests share
        // it.
        ScopedServletUtils.getOuterServletRequest(request).setAttribute(SERVLET_CONTEXT_ATTR, servletContext);
    }

    public static ServletContext getServletContext(ServletRequest req)
    {
        // The session is preferred. The attribute fallback only works if setServletContext ran
        // earlier in this request.
        HttpSession session = getHttpSession(req, false);

        if (session != null)
            return session.getServletContext();

        return (ServletContext) ScopedServletUtils.getOuterServletRequest(req).getAttribute(SERVLET_CONTEXT_ATTR);
    }

    public static ServletRequest unwrapMultipart(ServletRequest request)
    {
        // Only one wrapper layer is removed.
        if (request instanceof MultipartRequestWrapper)
        {
            request = ((MultipartRequestWrapper) request).getRequest();
        }
        return request;
    }


    
    /**
     * Get a URI for the module that the action indicated by <code>relativeURI</code> belongs to.  For example, for the
     * relative URI "/submitPassword.do", it is assumed to be in the "Default module", so the empty string is returned.
     * If the relative URI were "/admin/userList.do", it would be assumed to be in the "admin" module, so "/admin" is
     * returned.
     *
     * @param relativeURI a relative action URI, that is, an action URI without a context.
     */
    public static String getModulePathForRelativeURI(String relativeURI)
    {
        if (relativeURI == null)
            return null;

        assert relativeURI.length() > 0;
        assert relativeURI.charAt(0) == '/' : relativeURI;

        // Only the last segment is dropped, so "/a/b/c.do" gives "/a/b" and "/x.do" gives "". With
        // assertions off, a string with no slash, such as "", throws
        // StringIndexOutOfBoundsException.
        final int slash = relativeURI.lastIndexOf('/');
        relativeURI = relativeURI.substring(0, slash);

        return relativeURI;
    }


    /**
     * Get the current ActionServlet from the servlet context, or <code>null</code> if
     * it cannot be found.
     */
    public static ActionServlet getActionServlet(ServletContext servletContext)
    {
        // A null context gives null instead of throwing.
        if (servletContext == null)
            return null;
        
        return (ActionServlet) servletContext.getAttribute("org.apache.struts.action.ACTION_SERVLET");
    }
    
    /*
        These methods delegate directly to Struts utility methods.
     */
    
    public static String getActionMappingUrl(String action, PageContext pageContext)
    {
        return RequestUtils.getActionMappingURL(action, pageContext);
    }

    public static String getModuleName(String relativePath, ServletContext servletContext)
    {
        return RequestUtils.getModuleName(relativePath, servletContext);
    }
}
