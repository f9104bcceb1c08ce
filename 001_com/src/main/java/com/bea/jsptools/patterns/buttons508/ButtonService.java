/*
 * Resolves the button group for the editor selected in the current request. The tag calls
 * getButtonGroup, which looks up the editor by name through EditorService and takes its button
 * builder key. The inherited Service lookup then supplies the ButtonGroupBuilder that builds the
 * group. Factory holds one shared instance, created when the class loads.
 */
package com.bea.jsptools.patterns.buttons508;

import com.bea.jsptools.common.ItemGroup;
import com.bea.jsptools.common.Service;
import com.bea.jsptools.patterns.editor.Editor;
import com.bea.jsptools.patterns.editor.EditorService;
import com.bea.jsptools.patterns.editor.EditorServiceException;
import com.bea.jsptools.util.Utilities;
import com.bea.portal.tools.util.ThrowableUtilities;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import wlp.tools.msgcat.PortalAdminToolsLogger;

public interface ButtonService
{
    public ItemGroup getButtonGroup(HttpServletRequest request, HttpServletResponse response);

    public static class Factory
    {
        private Factory() {}

        public static ButtonService getInstance()
        {
            return instance;
        }

        /**
         * Created eagerly at class initialisation, so getInstance returns the same object to every
         * caller.
         */
        private static DefaultButtonServiceImpl instance =
            new DefaultButtonServiceImpl();
    }

    static class DefaultButtonServiceImpl extends Service<ButtonGroupBuilder>
        implements ButtonService
    {
        protected DefaultButtonServiceImpl()
        {
            super();
        }

        public ItemGroup getButtonGroup(HttpServletRequest request, HttpServletResponse response)
        {
            ItemGroup grp = null;
			
			String editorName = Utilities.getSelectedEditorName(request);
			// With no selected editor, the miss is logged and null is returned; a missing editor
			// or a missing builder also yields null.
			if ( editorName != null )
			{
				ButtonGroupBuilder builder = getButtonGroupBuilder(editorName, request);
				if (builder != null)
					grp = builder.buildButtonGroup(request, response);
			}
			else
			{
				PortalAdminToolsLogger.selectedEditorNotFound();				
			}
			
			return grp;
        }

        private ButtonGroupBuilder getButtonGroupBuilder(String editorName, HttpServletRequest request)
        {
            assert editorName != null;

            Editor ed = null;
            try
            {
                // The editor registry is found through the session's servlet context. A lookup
                // failure is reported and leaves ed null, which yields no builder.
                ed = EditorService.Factory.getInstance( request.getSession().getServletContext() ).getEditor(editorName);
            }
            catch (EditorServiceException e)
            {
                ThrowableUtilities.unexpected(e);
            }

            ButtonGroupBuilder bs = null;
            if (ed != null && ed.getButtonBuilder() != null)
                bs = getBuilder(ed.getButtonBuilder());
            return bs;
        }
		
    }
}
