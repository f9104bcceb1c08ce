/*
 * Serves context-sensitive popup menus. getPopupMenus reads the selected editor name from the
 * request, looks that editor up through the EditorService bound to the session's servlet context,
 * and passes the request and response to the PopupBuilder resolved from the editor's builder
 * setting. Factory creates one DefaultPopupServiceImpl when the class loads and returns that same
 * instance on every call, so all callers share it. If no editor is selected, the editor is not
 * found, or it names no builder, an empty list comes back instead of null.
 */
package com.bea.jsptools.patterns.popups;

import com.bea.jsptools.common.Service;
import com.bea.jsptools.patterns.editor.Editor;
import com.bea.jsptools.patterns.editor.EditorService;
import com.bea.jsptools.patterns.editor.EditorServiceException;
import com.bea.jsptools.util.Utilities;
import com.bea.portal.tools.util.ThrowableUtilities;

import java.util.Collections;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * Provides context sensitive popup menu operations given a PopupBuilder object.
 */
public interface PopupService
{
    /**
     * Returns popup menu operations for the specified request by using a
     * PopupBuilder object.
     *
     * @param request the HttpServletRequest object.
     * @param response the HttpServletResponse object.
     * @return a List of ItemGroup objects defining the available popup menu
     * operations.
     */
    public List getPopupMenus(HttpServletRequest request, HttpServletResponse response);
    
    public static class Factory
    {
        private static PopupService instance = new DefaultPopupServiceImpl();

        private Factory()
        {
            super();
        }

        public static PopupService getInstance()
        {
            return instance;
        }
    }

    public static class DefaultPopupServiceImpl extends Service<PopupBuilder> implements PopupService
    {
        protected DefaultPopupServiceImpl()
        {
            super();
        }

        /* (non-Javadoc)
         * @see com.bea.jsptools.patterns.popups.PopupService#getPopupMenus(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
         */
        @Override
        public List getPopupMenus(final HttpServletRequest request,
                                  final HttpServletResponse response)
        {
            final String editorName = Utilities.getSelectedEditorName(request);
            // Starts as the shared immutable empty list, so every path without a builder still
            // returns a non-null list that callers must not modify.
            List popupMenus = Collections.EMPTY_LIST;
            if (editorName != null)
            {
                final PopupBuilder builder = getPopupBuilder(editorName, request);
                if (builder != null)
                {
                    popupMenus = builder.buildPopupMenus(request, response);
                }
            }
            else
            {
                // Only a missing editor name is logged; an unknown editor or an editor without a
                // builder falls through silently to the empty list.
                PortalAdminToolsLogger.selectedEditorNotFound();
            }
            return popupMenus;
        }
        
        private PopupBuilder getPopupBuilder(final String editorName,
                                             final HttpServletRequest request)
        {
            assert editorName != null;
            Editor ed = null;
            try
            {
                // getSession() creates a session when the request has none, so this lookup can
                // start one.
                final EditorService es = EditorService.Factory
                        .getInstance(request.getSession().getServletContext());
                ed = es.getEditor(editorName);
            }
            catch (EditorServiceException e)
            {
                // If control returns from this call, ed stays null and the method returns null,
                // which getPopupMenus turns into the empty list.
                ThrowableUtilities.unexpected(e);
            }
            // The null check keeps getBuilder from ever receiving a null builder setting.
            if ((ed != null) && (ed.getPopupBuilder() != null))
            {
                return getBuilder(ed.getPopupBuilder());
            }
            return null;
        }
    }
}
