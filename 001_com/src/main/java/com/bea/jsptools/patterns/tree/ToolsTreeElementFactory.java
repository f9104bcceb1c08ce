package com.bea.jsptools.patterns.tree;

import com.bea.jsptools.patterns.tree.internal.InternalToolsTreeElementFactory;

/**
 * Factory for {@link ToolsTreeRootElement} objects.
 */
public interface ToolsTreeElementFactory {

    /**
     * Create a {@link ToolsTreeRootElement} object.
     * @param root The context object.
     * @return The tree root.
     */
    public ToolsTreeRootElement getToolsTreeRootElement(final Object root) throws Exception;

    /**
     * Create a {@code ToolsTreeElement} starting from the context object.
     * @param context The start context.
     * @return The tree element.
     */
    public ToolsTreeElement getToolsTreeElement(final Object context) throws Exception;

    /**
     * Factory for current instance.
     */
    public static class Factory {
        /**
         * A single InternalToolsTreeElementFactory is created when this class loads and shared by
         * every caller. Nothing here can replace it.
         */
        private static final ToolsTreeElementFactory toolsTreeElementFactory = new InternalToolsTreeElementFactory();

        /**
         * Get the current factory.
         * @return The factory.
         */
        public static ToolsTreeElementFactory getToolsTreeElementFactory() {
            return toolsTreeElementFactory;
        }
    }
}
