/*
 * Builds the tree shown for the current request. It reads the tree mode and the selected editor
 * from the request, finds the editor's builder definition for that mode, and gets a TreeBuilder by
 * class name through the inherited Service lookup. buildTree then asks the builder for a root,
 * fills the root's children, and walks downward calling createTreeElement on further nodes.
 * Builders that are XmlHttpBuilder instances are filled only along expanded branches; all others
 * are filled across the whole tree. The nested Factory hands out one shared service instance.
 */
package com.bea.jsptools.patterns.tree;

import com.bea.jsptools.common.Service;
import com.bea.jsptools.patterns.editor.Editor;
import com.bea.jsptools.patterns.editor.EditorService;
import com.bea.jsptools.patterns.editor.EditorServiceException;
import com.bea.jsptools.util.Utilities;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.tools.util.ThrowableUtilities;

import java.util.Collections;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.tags.tree.TreeElement;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * Interface for getting trees
 */
public interface TreeService {
    public TreeElement buildTree(HttpServletRequest request) throws Exception;

    public TreeBuilder getTreeBuilder(HttpServletRequest request);

    /**
     * <p>
     * Factory to get an instance of the <code>TreeService</code> interface.
     * </p>
     */
    public static class Factory {
        /**
         * Created once when Factory is loaded and returned by every getInstance call, so all
         * callers share it.
         */
        private static TreeService instance = new DefaultTreeServiceImpl();

        private Factory() {
        }

        public static TreeService getInstance() {
            return instance;
        }
    }

    public static class DefaultTreeServiceImpl extends Service<TreeBuilder> implements
    TreeService {
        private static final Debug debug = Debug
        .getInstance(TreeService.class);

        protected DefaultTreeServiceImpl() {
        }

        /**
         * Get the tree based on the treeMode
         */
        public TreeElement buildTree(HttpServletRequest request)
        throws Exception {
            TreeBuilder builder = getTreeBuilder(request);
            if (debug.ON)
                debug.out("got tree builder " + builder);
            // A null builder means a lookup step has already logged its reason, so the caller gets
            // null rather than an empty tree.
            if (builder == null) {
                return null;
            } else {
                TreeElement root = builder.getRoot(request);
                if (debug.ON)
                    debug.out("got root  " + root);
                // The root is filled before either walk, because both walks only recurse through
                // children that already exist.
                builder.createTreeElement(root, request);
                if (builder instanceof XmlHttpBuilder) {
                    buildXHttpTree(request, builder, (ToolsTreeElement) root,
                            Collections.EMPTY_LIST);
                } else {
                    buildWholeTree(request, builder, (ToolsTreeElement) root,
                            Collections.EMPTY_LIST);
                }
                debug.out("###############~Finished Building Tree~#############");
                return root;
            }
        }

        @Override
        public TreeBuilder getTreeBuilder(HttpServletRequest request) {
            String treeMode = Utilities.getTreeMode(request);
            if (debug.ON)
                debug.out("treeMode: " + treeMode);
            if (treeMode == null) {
                PortalAdminToolsLogger.treeModeNotFound();
                return null;
            }
            String editorName = Utilities.getSelectedEditorName(request);
            if (debug.ON)
                debug.out("editorName: " + editorName);
            if (editorName == null) {
                PortalAdminToolsLogger.selectedEditorNotFound();
                return null;
            }
            Editor editor = null;
            try {
                editor = EditorService.Factory.getInstance(
                        request.getSession().getServletContext()).getEditor(
                                editorName);
            } catch (EditorServiceException e) {
                ThrowableUtilities.ignored(e);
            }
            if (debug.ON && editor != null)
                debug.out("found editor XML bean with name: " + editor.getName());
            if (editor != null) {
                com.bea.jsptools.patterns.editor.TreeBuilder[] treeBuilders = editor
                .getTreeBuilder()
                .toArray(
                        new com.bea.jsptools.patterns.editor.TreeBuilder[0]);
                String builder = null;

                // The first definition whose mode equals treeMode wins, and its builder class name
                // is what getBuilder resolves.
                for (com.bea.jsptools.patterns.editor.TreeBuilder treeBuilder : treeBuilders) {
                    if (treeMode.equals(treeBuilder.getMode())) {
                        builder = treeBuilder.getBuilderClass();
                        break;
                    }
                }
                // When no definition matches the mode, the editor and mode names are logged and
                // null is returned.
                if (builder == null) {
                    PortalAdminToolsLogger.treeBuilderNotFound(editorName,
                            treeMode);
                    return null;
                }
                if (debug.ON)
                    debug.out("builder from Editors.xml is: " + builder);
                return getBuilder(builder);
            } else {
                PortalAdminToolsLogger.editorXMLBeanNotFound(editorName);
                return null;
            }
        }

        private void buildXHttpTree(HttpServletRequest request,
                TreeBuilder builder, TreeElement e, List expandedNodes)
        throws Exception {
            // Recursion stops at any collapsed node or leaf, so children of a collapsed node are
            // never created. For example, with the root expanded, child A expanded and child B
            // collapsed, A's children are created and visited, while B gets no createTreeElement
            // call.
            if (e.isExpanded() && !e.isLeaf()) {
                TreeElement[] elements = e.getChildren();
                for (int j = 0; j < elements.length; j++) {
                    if (elements[j].isExpanded()) {
                        builder.createTreeElement(elements[j], request);
                    }
                    buildXHttpTree(request, builder, elements[j], expandedNodes);
                }
            } else
                return;
        }

        private void buildWholeTree(HttpServletRequest request,
                TreeBuilder builder, TreeElement e, List expandedNodes)
        throws Exception {
            // Every non-leaf node is visited whether or not it is expanded, and each child's
            // children are created in turn, so the work grows with the full tree size.
            if (e.isLeaf())
                return;
            TreeElement[] elements = e.getChildren();
            for (int j = 0; j < elements.length; j++) {
                builder.createTreeElement(elements[j], request);
                buildWholeTree(request, builder, elements[j], expandedNodes);
            }
        }
    }
}
