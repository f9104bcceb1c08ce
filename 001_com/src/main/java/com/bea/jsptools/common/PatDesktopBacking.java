package com.bea.jsptools.common;

import com.bea.jsptools.patterns.editor.EditorServiceException;
import com.bea.jsptools.util.Utilities;
import com.bea.netuix.laf.DynamicHtmlRenderDependencies;
import com.bea.netuix.laf.PortalLookAndFeel;
import com.bea.netuix.servlets.controls.content.backing.AbstractJspBacking;
import com.bea.netuix.servlets.manager.AppContext;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.tools.patterns.breadCrumb.BreadCrumbService;
import com.bea.portal.tools.util.StringUtilities;
import com.bea.portal.tools.util.ThrowableUtilities;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This is the desktop backing for the tools desktop. We need this backing file in order to update the page title.
 *
 */
public class PatDesktopBacking extends AbstractJspBacking
{
    private static final long   serialVersionUID = 1L;

    /**
     * Logging control.
     */
    private static final Debug DEBUG = Debug.getInstance(PatDesktopBacking.class);

    /**
     * Default constructor.
     */
    public PatDesktopBacking() {}

    /*
     * @see com.bea.netuix.servlets.controls.content.backing.AbstractJspBacking#preRender(javax.servlet.http.HttpServletRequest,
     * javax.servlet.http.HttpServletResponse)
     */
    /**
     * This method is called when the portlet is about to be rendered.
     *
     *@param request -The HttpServletRequest object.
     *@param response - The HttpServletResponse object.
     */
    @Override
    public boolean preRender(HttpServletRequest request, HttpServletResponse response)
    {
    	// The title is updated first, before any script is registered, and the call to
    	// super.preRender comes last.
    	updateTitle(request); //Update Title
    	PortalLookAndFeel plaf = PortalLookAndFeel.getInstance(request);
		if (plaf != null) {
			DynamicHtmlRenderDependencies deps =  plaf.getDynamicHtmlRenderDependencies();
			if (deps != null) {
				String toggle = Utilities.getToggle(request);
				// Template with two positional placeholders. It is filled and registered only when
				// a toggle is present; otherwise it is discarded.
				String scriptBody = "function toggleDialogCheck () { toggleDialogCheckHelper ('%1$s', '%2$s'); }";
				// A null or blank toggle registers neither the onload hook nor the function.
				if (toggle != null && toggle.trim().length() > 0) {
					String nestedToggle = Utilities.getNestedToggle(request);
					// The nested toggle is optional. Using an empty string keeps the second
					// argument a valid literal, and escapeScriptString would throw on null.
					if (nestedToggle == null)
						nestedToggle = "";
					scriptBody = String.format(scriptBody, new Object[] { escapeScriptString(toggle), escapeScriptString(nestedToggle) });
					// The onload call and the function it names are registered together, so the
					// call never runs without its definition.
					plaf.addDynamicScriptDependency("onload", "toggleDialogCheck ()");
					deps.addScript("text/javascript", null, null, null, scriptBody);
					DEBUG.out("scriptBody: ", scriptBody);
				}
			}
		}
        return super.preRender(request, response);
    }

    /**
     * Encodes a value for use inside a single-quoted JavaScript string literal.
     *
     * @param value - the value to encode.
     * @return the encoded value.
     */
    private static String escapeScriptString(String value) {
        // Precondition: value is non-null. Its length is read at once.
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c < 0x20 || c == '\'' || c == '"' || c == '\\' || c == '<' || c == '>'
                    || c == '&' || c == '/' || c == '\u2028' || c == '\u2029') {
                // %04x always yields exactly four hex digits, because a char never exceeds 0xFFFF.
                sb.append(String.format("\\u%04x", Integer.valueOf(c)));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

	/**
	 * This method appends the bread crumb window title to the application title,
	 * unless short titles are enabled.
	 *
	 * @param request - The HttpServletRequest object.
	 **/
	private void updateTitle(HttpServletRequest request) {
		AppContext appContext = AppContext.getAppContext(request);
		if (appContext != null) {
			// getSession(true) creates a session if needed, so the plain getSession() below
			// returns that same session.
			ServletContext servletContext = request.getSession (true).getServletContext();
			// If the breadcrumb service fails, title stays empty and the application title is left
			// unchanged.
			String title = "";
			try {
				title = new BreadCrumbService().getWindowTitle(servletContext, request);
			} catch (EditorServiceException e) {
				ThrowableUtilities.ignored(e); //Ignored
			}
			String currentTitle = appContext.getAppTitle();
			boolean shortTitleEnabled=false;
			ServletContext sContext = request.getSession().getServletContext();
			if(sContext.getInitParameter("enableShortTitle")!=null) {
				// Only a case-insensitive "true" enables short titles. Any other value is false.
				shortTitleEnabled = new Boolean(sContext.getInitParameter("enableShortTitle")).booleanValue();
			}
			// Appends to whatever title the context holds now, with no separator. Two calls on the
			// same context append the breadcrumb twice.
			if ((!StringUtilities.isNullOrEmpty(title))&&(!shortTitleEnabled)) {
				String titleWithBreadCrumb = currentTitle + title;
				appContext.setAppTitle(titleWithBreadCrumb);
			}
		}
	}
}
