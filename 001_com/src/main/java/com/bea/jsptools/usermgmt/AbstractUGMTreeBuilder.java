package com.bea.jsptools.usermgmt;

import com.bea.jsptools.ToolsConstants;
import com.bea.jsptools.patterns.tree.AbstractTreeBuilder;
import com.bea.jsptools.patterns.tree.TreeBuilder;

import java.util.Set;

/**
 * <code>AbstractUGMTreeBuilder</code> class
 * The class provides abstract base implementation of tree building methods,
 * which might be applicable for the particular tree builder and might be used
 * for building different trees (domain-, folder-based trees).
 *
 */
public abstract class AbstractUGMTreeBuilder extends AbstractTreeBuilder implements TreeBuilder {

  /**
   * Serial version UID
   */
  private static final long serialVersionUID = 1L;

  /**
   * Get the set of image names for this tree used in the tree's JSP
   * @return a Set of image names
   */
  @Override
  protected Set<String> getNodeImageNames() {
    // This selects names from ToolsConstants by pattern. Both ICON_X and HEADER_ICON_X match, and
    // HEADER_X does not.
    return buildNodeImageNames("(HEADER_)?ICON_.+", ToolsConstants.class);
  }

}
