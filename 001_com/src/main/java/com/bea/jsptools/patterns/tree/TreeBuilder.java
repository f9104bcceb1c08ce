package com.bea.jsptools.patterns.tree;

import com.bea.portal.tools.common.controls.ControlFactoryException;
import com.bea.portal.tools.common.exceptions.ToolsException;

import java.io.Serializable;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.tags.tree.TreeElement;

/**
 * Implementations are resolved by class name from the editor configuration. They must be
 * Serializable.
 */
public interface TreeBuilder extends Serializable {

    /**
     * Create a tree.
     * 
     * @throws ControlFactoryException
     *                if any problem occurs.
     */
    public void createTreeElement(TreeElement parentElement,
            HttpServletRequest request) throws ControlFactoryException,
            Exception;

    /**
     * The returned root is passed straight to createTreeElement and then walked, so it must not be
     * null.
     */
    public ToolsTreeRootElement getRoot(HttpServletRequest request)
    throws Exception;

    /**
     * Set the mode for the tree to filter in deep search mode
     * @param request
     */
    boolean prepareToFilterTree(HttpServletRequest request) throws ToolsException;

    /**
     * Refresh tree view, for instance after sorting tree has taken place.
     * 
     * @param request The HTTP request
     */
    void refreshTree(HttpServletRequest request);
}
