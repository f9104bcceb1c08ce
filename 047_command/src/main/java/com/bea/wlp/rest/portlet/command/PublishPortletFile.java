/*
 * Handles GET requests that publish one or more portlets from a portal file named by the context
 * parameter. doGet checks the parameters, and ParsedContext splits the context into a webapp and a
 * path. getControlInfo then processes that portal file against buffered wrappers and walks the
 * resulting control tree to collect each requested portlet's title and URI, along with desktop and
 * look-and-feel parameters. Requests carrying the x-bea-netuix-xhr-type header render every
 * requested portlet by dispatching to its URI and putting the captured markup into JSON; other
 * requests forward to the first portlet's URI. handleResult turns the shared ResultData into a
 * forward or an error result.
 */
package com.bea.wlp.rest.portlet.command;

import com.bea.netuix.l10n.NetUIxExceptionTextFormatter;
import com.bea.netuix.logging.INetUIxLogger;
import com.bea.netuix.logging.NetUIxLoggerFactory;
import com.bea.netuix.nf.UIContext;
import com.bea.netuix.nf.UIControl;
import com.bea.netuix.nf.factories.UIContextFactory;
import com.bea.netuix.security.ISecurityTokenManager;
import com.bea.netuix.servlets.controls.application.Desktop;
import com.bea.netuix.servlets.controls.application.LookAndFeel;
import com.bea.netuix.servlets.controls.application.backing.DesktopBackingContext;
import com.bea.netuix.servlets.controls.portlet.Portlet;
import com.bea.netuix.servlets.manager.SingleFileProcessor;
import com.bea.netuix.util.PortalExtensions;
import com.bea.netuix.util.URLEncoder;
import com.bea.p13n.util.debug.Debug;
import com.bea.portlet.GenericURL;
import com.bea.portlet.StandalonePortletURL;
import com.bea.wlp.rest.command.GenericRestCommand;
import com.bea.wlp.rest.command.RestContext;
import com.bea.wlp.rest.format.json.JSONException;
import com.bea.wlp.rest.results.ErrorResult;
import com.bea.wlp.rest.results.ForwardResult;
import com.bea.wlp.rest.results.RestResult;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * <p>Publishes the referenced portlet(s) of a portal file from the publishing context.</p>
 */
public class PublishPortletFile extends GenericRestCommand {

    public static final String CONTEXT_PARAM = "context";
    public static final String PORTLET_PARAM = "portlet";
    public static final String DECORATION_PARAM = "decoration";   

    /**
     * Request attribute under which handleResult stores the JSON text before forwarding API
     * requests to FORMATTER_FORWARD.
     */
    public static final String RESULT_PARAM = "com.bea.wlp.rest.portlet.command.result";
    public static final String FORMATTER_FORWARD = "/WEB-INF/com/bea/wlp/rest/portlet/command/jsonFormatter.jspx";
    
    protected static final NetUIxExceptionTextFormatter formatter = NetUIxExceptionTextFormatter.getInstance();
    protected static final INetUIxLogger logger = NetUIxLoggerFactory.getLogger();
    protected static Debug debug = Debug.getInstance(PublishPortletFile.class);
    
    /**
     * Compared case-insensitively with the decoration request parameter in addParams; only FULL
     * keeps the portlet decorated, and any other value, or none, means content-only.
     */
    public enum DecorationValues {
                    
        FULL,
        LIGHT
    };
    
    protected static boolean isAPIRequest(HttpServletRequest request)
    {
        // The presence of the header alone decides API mode, whatever its value.
        return (request.getHeader("x-bea-netuix-xhr-type") != null);
    }
    
    /**
     * <p>Appends parameters to the portlet URI so it will be fully 
     * qualified URI.</p>
     **/
    protected static String createUri(String base,
                                     Map<String, Object> params,
                                     HttpServletRequest request,
                                     HttpServletResponse response)
    {

        final StringBuilder url = new StringBuilder(base.length() * 2); // guess
        
        url.append(base);
        url.append('?');

        String name;
        Object valueObj;
        String value;
        
        String characterEncoding = request.getCharacterEncoding();
        // Falls back to UTF-8 when the request declares no encoding.
        if (characterEncoding == null)
            characterEncoding = "UTF-8";
        
        for(Iterator<String> iter = params.keySet().iterator(); iter.hasNext();) {

            name = iter.next();
            valueObj = params.get(name);
            // A null value stays null, so it is written as an empty value after '='.
            value = valueObj != null ? valueObj.toString() : null;

            try {

                name = URLEncoder.encode(name, characterEncoding);
                if (value != null)
                    value = URLEncoder.encode(value, characterEncoding);

            } catch (UnsupportedEncodingException e) {
                if (debug.ON) {
                    debug.out(e);
                    debug.out("Using the unencoded name, value: " + name + ", " + value);
                }
                // ok, use the unencoded data
            }

            url.append(name);
            url.append('=');
            url.append(value != null ? value : "");
            url.append('&');
        }
        
        // Each pair is followed by '&', and this removes the last character: with base
        // "/p.portlet" and pairs a=1, b=null (values needing no escaping), the result is
        // "/p.portlet?a=1&b=", in map iteration order; an empty map leaves "/p.portlet?", so the
        // '?' is removed and the base alone is returned.
        url.deleteCharAt(url.length() - 1); // Delete trailing '&'
        
        return url.toString();
    }
    
    @Override
    public RestResult doGet(RestContext restContext) {
        
        final HttpServletRequest request = restContext.getRequest();
        final HttpServletResponse response = restContext.getResponse();
        
        // The portlet parameter may repeat, one label per value, while the context is read as a
        // single value.
        final String[] labels = restContext.getMultiParamValue(PORTLET_PARAM);
        final String publishingContext = restContext.getSingleParamValue(CONTEXT_PARAM);
        
        final ResultData resultData = new ResultData();
        
        String missingParam = null;

        if (publishingContext == null) {
            missingParam = CONTEXT_PARAM;
        }
        
        // When both parameters are missing, this later check wins, so the error names the portlet
        // parameter.
        if (labels == null) {
            missingParam = PORTLET_PARAM;
        }

        if (missingParam != null) {

            final String errorMessage = formatter.missingParameter(missingParam);
            resultData.setErrorCode(HttpServletResponse.SC_BAD_REQUEST);
            resultData.setErrorMessage(errorMessage);

            return handleResult(request, response, resultData);
        }

        try {
            
            ParsedContext parsedContext = null;
            ControlInfo controlInfo = null;
            
            // parse throws IllegalArgumentException when the context does not match /webapp/path
            // or contains a '..' segment; the exception is swallowed so controlInfo stays null,
            // and the request gets a 404 naming the context, the same as a portal file that yields
            // no control tree.
            try {
                parsedContext = ParsedContext.parse(publishingContext);
                controlInfo = getControlInfo(restContext, parsedContext, labels);
            } catch (IllegalArgumentException e) {
                // Pass through... this will get caught in this if
            }
            
            if (controlInfo == null) {
                
                final String errorMessage = formatter.invalidSpecifiedParameter(CONTEXT_PARAM, publishingContext);
                resultData.setErrorCode(HttpServletResponse.SC_NOT_FOUND);
                resultData.setErrorMessage(errorMessage);
                
                return handleResult(request, response, resultData);
            }
            
            if (isAPIRequest(request)) {
            
                doAPIRequest(restContext, publishingContext, labels, parsedContext, controlInfo, resultData);
                
            } else {
                
                // Note that we just ask for the first one
                doURLRequest(restContext, publishingContext, labels[0], parsedContext, controlInfo, resultData);

            }
        } catch (Exception e) {

            // Any other failure lands here and is logged and reported as 500, with the context and
            // labels in the message; this includes the IllegalArgumentException that addParams
            // throws when the security token cannot be produced.
            final String errorMessage = formatter.publishPortletInternalError(publishingContext,
                                                                              Arrays.deepToString(labels),
                                                                              e.getMessage());

            logger.publishPortletInternalError(errorMessage, e);
            resultData.setErrorCode(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
            resultData.setErrorMessage(errorMessage);
        }
        
        return handleResult(request, response, resultData);
    }
    
    protected void doAPIRequest(RestContext restContext,
                                String publishingContext,
                                String[] labels,
                                ParsedContext parsedContext, 
                                ControlInfo controlInfo,
                                ResultData resultData) throws Exception {

        final HttpServletRequest request = restContext.getRequest();
        final HttpServletResponse response = restContext.getResponse();

        final Map<String, PortletControlInfo> portletInfos = controlInfo.getPortlets();
        final Map<String, Object> params = controlInfo.getParams();
        
        PortletControlInfo portletInfo;
        
        // Each requested label yields one PortletResultData, so an unmatched label adds an error
        // entry instead of failing the whole request.
        for (String label : labels) {

            
            final PortletResultData portletResultData = new PortletResultData(label);
            
            portletInfo = portletInfos.get(label);
            
            if (portletInfo != null) {
                
                // A copy for each label keeps the label, title and token entries added by
                // addParams out of the next portlet's URL, and leaves the shared ControlInfo
                // parameters untouched.
                final HashMap<String, Object> instanceParams = new HashMap<String, Object>(params);
                addParams(request, publishingContext, label, portletInfo.getTitle(), parsedContext, instanceParams);
                final String portletUri = portletInfo.getUri();
                String fullUri = createUri(portletUri, instanceParams, request, response);
    
                if (debug.ON) debug.out("API Mode: dispatching to " + fullUri);
                // dispatch forwards into a buffered response and returns the captured text, or
                // null when no dispatcher is found.
                final String markup = dispatch(request, response, fullUri);
                portletResultData.setMarkup(markup);
            
            } else {
    
                final String errorMessage = formatter.invalidSpecifiedParameter(PORTLET_PARAM, label);
                portletResultData.setErrorMessage(errorMessage);
            }
            
            resultData.addPortlet(portletResultData);
        }
    }    

    protected void doURLRequest(RestContext restContext,
                                String publishingContext,
                                String label,
                                ParsedContext parsedContext,
                                ControlInfo controlInfo,
                                ResultData resultData) {
        
        final HttpServletRequest request = restContext.getRequest();
        final HttpServletResponse response = restContext.getResponse();        

        final Map<String, PortletControlInfo> portletInfos = controlInfo.getPortlets();
        // Only this one label is looked up; if it is unmatched, the result is a 404.
        final PortletControlInfo portletInfo = portletInfos.get(label);
        final Map<String, Object> params = controlInfo.getParams();
        
        if (portletInfo != null) {

            // Writes straight into the ControlInfo parameter map, because this path builds only
            // one URL.
            addParams(request, publishingContext, label, portletInfo.getTitle(), parsedContext, params);
            final String portletUri = portletInfo.getUri();
            final String fullUri = createUri(portletUri, params, request, response);
            if (debug.ON) debug.out("URL Mode: forwarding to " + fullUri);
            resultData.setUri(fullUri);
            
        } else {

            final String errorMessage = formatter.invalidSpecifiedParameter(PORTLET_PARAM, label);
            resultData.setErrorCode(HttpServletResponse.SC_NOT_FOUND);
            resultData.setErrorMessage(errorMessage);

        }
    }

    protected RestResult handleResult(final HttpServletRequest request,
                                      final HttpServletResponse response,
                                      final ResultData resultData) {
        
        RestResult result;

        // API requests always get a forward to the JSON formatter page, even when resultData holds
        // an error; the no-cache headers are set on the real response before that forward.
        if (isAPIRequest(request)) {
            response.setHeader("Pragma", "no-cache");
            response.setHeader("Cache-Control", "no-cache");
            
            try {
                // If the JSON cannot be built, the attribute is left unset and the exception text
                // is recorded in resultData.
                request.setAttribute(RESULT_PARAM, resultData.getJSON().toString());
            } catch (JSONException e) {
                resultData.setErrorMessage(e.getMessage());
            }
            result = new ForwardResult(FORMATTER_FORWARD);
        } else {

            if (resultData.isError()) {

                final int code = resultData.getErrorCode();
                final String message = resultData.getErrorMessage();
                result = new ErrorResult(code, message);
            } else {

                final String uri = resultData.getUri();
                result = new ForwardResult(uri);
            }
        }
        
        return result;
    }        
    
    /**
     * Returns null when the portal file yields no control tree, which doGet reports as a 404.
     */
    protected ControlInfo getControlInfo(RestContext restContext,
                                                ParsedContext portalContext,
                                                String[] labels) throws Exception {

        final HttpServletRequest request = restContext.getRequest();
        final HttpServletResponse response = restContext.getResponse();
        final ServletContext servletContext = restContext.getContext();
        
        // ParsedContext has already dropped the leading webapp segment, so "/portal/dir/my.portal"
        // becomes the file path "/dir/my.portal".
        String portalFile = '/' + portalContext.getPath();

        // The response wrapper keeps any body, headers and status produced while the portal file
        // is processed off the real response.
        final BufferedServletRequestWrapper isolatedRequest = new BufferedServletRequestWrapper(request);
        final BufferedServletResponseWrapper isolatedResponse = new BufferedServletResponseWrapper(response);        
        
        ControlInfo info = null;

        SingleFileProcessor processor = SingleFileProcessor.getInstance();

        UIContext uiContext =
            UIContextFactory.createUIContext(isolatedRequest, isolatedResponse, servletContext, null);

        UIControl tree = processor.getMergedControlFromFile(portalFile, uiContext, portalFile, isolatedRequest, isolatedResponse, false);

        if (tree != null) {
            info = new ControlInfo(labels);
            walkTree(tree, info);
        }

        return info;
    }
    
    /**
     * Depth-first walk over the descendants of node (node itself is not visited); it returns false
     * once every label is matched, so each enclosing level stops as well.
     */
    private boolean walkTree(UIControl node, ControlInfo info) {
        
        // current state of tree-walking, set to false if 
        // all portlets have been found to break out of the walk
        boolean keepGoing = true; 
        
        for (Iterator i = node.getChildren(); i.hasNext();) {
            UIControl child = (UIControl) i.next();

            visitControl(child, info);
            
            // Checked after each visit so the walk stops right after the last matching portlet;
            // with duplicate requested labels, the count never reaches the label count and the
            // whole tree is walked.
            if (info.isComplete()) {
                keepGoing = false;
                break;
            }

            if (!walkTree(child, info)) {
                keepGoing = false;
                break;
            }
        }

        return keepGoing;
    }

    private void visitControl(UIControl control, ControlInfo info) {
        
        if (control instanceof Desktop) {
            
            final Desktop desktop = (Desktop) control;
            String asyncMode = desktop.getAsyncMode();
            final boolean isDiscEnabled = desktop.isDiscEnabled();

            if (asyncMode != null) {
                // The raw mode string is normalized through AsyncModeType; for API requests,
                // addParams later overwrites this key with "enabled".
                asyncMode = DesktopBackingContext.AsyncModeType.get(desktop.getAsyncMode()).toString();
                info.putParam("_portlet.asyncMode", asyncMode);
            }

            // The flag is added only when true, so a disabled desktop adds nothing to the URL.
            if (isDiscEnabled) {
                info.putParam("_portlet.discEnabled", String.valueOf(isDiscEnabled));
            }

        } else if (control instanceof LookAndFeel) {
            
            final LookAndFeel laf = (LookAndFeel) control;
            
            final String skin = laf.getSkin();
            final String skinPath = laf.getSkinPath();
            final String skinChromosome = laf.getSkinChromosome();
            final String skeleton = laf.getSkeleton();
            final String skeletonPath = laf.getSkeletonPath();
            final String skeletonChromosome = laf.getSkeletonChromosome();
            
            // Only values that differ from these literal defaults are sent; a null skin or path
            // also differs, so it is added and then written as an empty value by createUri.
            if (!"bighorn".equals(skin)) {
                info.putParam("_portlet.skin", skin);
            }
            if (!"/framework/skins/".equals(skinPath)) {
                info.putParam("_portlet.skinPath", skinPath);
            }
            if (skinChromosome != null) {
                info.putParam("_portlet.skinChromosome", skinChromosome);
            }
            if (!"bighorn".equals(skeleton)) {
                info.putParam("_portlet.skeleton", skeleton);
            }
            if (!"/framework/skeletons/".equals(skeletonPath)) {
                info.putParam("_portlet.skeletonPath", skeletonPath);
            }
            if (skeletonChromosome != null) {
                info.putParam("_portlet.skeletonChromosome", skeletonChromosome);
            }
        
        } else if (control instanceof Portlet) {

            final Portlet portlet = (Portlet)control;

            final String[] labels = info.getLabels();

            // Portlets whose instance label was not requested are ignored; if the walk reaches
            // another portlet with an already matched label, the later one replaces the earlier
            // entry.
            for (String label : labels) {

                if (portlet.getInstanceLabel().equals(label)) {

                    final String title = portlet.getTitle();
                    final String uri = portlet.getPortletUri();

                    final PortletControlInfo portletInfo = new PortletControlInfo(title, uri);
                    info.putPortlet(label, portletInfo);

                    // Stop at the first matching label
                    return;
                }
            }
        }
    }
    
    protected String dispatch(final HttpServletRequest request, 
                              final HttpServletResponse response, 
                              final String portletUri) 
        throws IOException, ServletException {
                
        String text = null;

        RequestDispatcher rd = request.getRequestDispatcher(portletUri);
        
        if (rd != null) {
            
            BufferedServletResponseWrapper bufferedResponse = new BufferedServletResponseWrapper(response); 
            BufferedServletRequestWrapper bufferedRequest = new BufferedServletRequestWrapper(request); 
            
            // The forward writes into bufferedResponse, so the portlet's output is captured as
            // text instead of going to the client, and its header and status calls are dropped.
            rd.forward(bufferedRequest, bufferedResponse);            
            
            bufferedResponse.flushBuffer();
            
            text = bufferedResponse.getText();

        } 
        
        return text;
    }
    
    protected void addParams(final HttpServletRequest request,
                             final String publishingContext,
                             final String label,
                             final String title,
                             final ParsedContext parsedContext, 
                             final Map<String, Object> params) {
        
        // Flag that we're being called from NFP
        params.put("_nfpb", true);
        params.put("_portlet.portalUrl", publishingContext);
        params.put("_portlet.instanceLabel", label);
        params.put("_portlet.title", title);
        
        // API requests force async mode on, overwriting any desktop value copied in by
        // visitControl.
        if (isAPIRequest(request)) {

            params.put("_portlet.asyncMode", "enabled");

        } else {

            final String decoration = request.getParameter("decoration");
            
            // A missing decoration parameter also fails this test, so content-only is the default;
            // "full" in any letter case keeps the decoration.
            if (!DecorationValues.FULL.toString().equalsIgnoreCase(decoration)) {
                params.put("_portlet.contentOnly", true);
                params.put("_portlet.contentMode", StandalonePortletURL.ContentMode.FULL);
            }
        }
        
        // When token verification is on, the token manager class is loaded and instantiated on
        // every call and its name and value are added; any failure is rethrown as
        // IllegalArgumentException with the cause attached, which doGet's outer catch turns into a
        // 500.
        if (GenericURL.verifySecurityToken())
        {
            try {
                ISecurityTokenManager tokenManagerInstance = null;
                final Class clazz = Class.forName(GenericURL.getSecurityTokenManagerClass());
                tokenManagerInstance = (ISecurityTokenManager) clazz.newInstance();            
                params.put(tokenManagerInstance.getTokenName(request), tokenManagerInstance.getTokenValue(request));
            } catch (Exception e) {
                final IllegalArgumentException iae =
                    new IllegalArgumentException(e.getMessage());
                iae.initCause(e);
                throw iae;
            }
        }
    }
    
    /**
     * Wrapper for a portletPublishingContext String. This strips out the web app
     * context, so that the path (if any) of the context can be determined irrespective
     * to what the context location as defined as deployed.
     **/
    protected static class ParsedContext {

        /**
         * Group 1 is the first segment (the webapp) and group 2 is everything after the next
         * slash: "/portal/dir/my.portal" gives "portal" and "dir/my.portal", while "/portal" and
         * "/portal/" do not match.
         */
        private static Pattern urlPattern = Pattern.compile("/([^/]+)/(.+)");

        /**
         * The class instantiated for contexts that are not files; setImplClass can replace it, and
         * it needs an accessible no-argument constructor for newInstance.
         */
        private static Class<ParsedContext> implClass = ParsedContext.class;

        /**
         * Starts as true; only the branch for paths without a portal extension sets it to false.
         */
        private boolean file = true;
        private String webapp;
        private String path;

        public final static ParsedContext parse(String publishingContext) throws Exception {

            ParsedContext context = null;
            final Matcher m = urlPattern.matcher(publishingContext);

            if (!m.matches()) {
                throw new IllegalArgumentException(publishingContext);
            }

            final String webapp = m.group(1);
            final String path = m.group(2);

            // A ".." segment between '/' or '\' separators, as in "a/../b" or "a\..\b", rejects
            // the context.
            if (hasParentSegment(path)) {
                throw new IllegalArgumentException(publishingContext);
            }

            // A path with a portal extension yields a plain ParsedContext marked as a file; any
            // other path is created through implClass and marked as not a file.
            if (PortalExtensions.uriHasPortalExtension(path)) {
                context = new ParsedContext();
            } else {
                context = implClass.newInstance();
                context.setFile(false);
            }

            context.setWebapp(webapp);
            context.setPath(path);

            return context;
        }

        private static boolean hasParentSegment(String path) {
            // Splits on forward slashes and backslashes alike, so both separator styles are
            // checked.
            for (String segment : path.split("[/\\\\]")) {
                if ("..".equals(segment)) {
                    return true;
                }
            }
            return false;
        }

        protected static void setImplClass(Class implClass) {
            ParsedContext.implClass = implClass;
        }

        public boolean isFile() {
            return file;
        }

        protected void setFile(boolean file) {
            this.file = file;
        }

        public String getWebapp() {
            return webapp;
        }

        protected void setWebapp(String webapp) {
            this.webapp = webapp;
        }

        public String getPath() {
            return path;
        }

        protected void setPath(String path) {
            this.path = path;
        }
    }
    
}
