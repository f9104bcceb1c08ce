package im.placeholders.queries.browse;

import im.backing.base.BasePlaceholderBacking;

/**
 * Query Browse View back-end support class.  This class has the intended capability
 * to remember state for views managed by the QueryBrowseController class
 * depending upon the @@netui:backingBean tag definitions from within the
 * namesake package.
 * @see im.placeholders.queries.browse.QueryBrowseController
 */
public class QueryBrowseBacking extends BasePlaceholderBacking {

    /**
     * Fixed serial version keeps serialized backing state readable while the class's fields stay
     * the same.
     */
    private static final long serialVersionUID = 1L;
 
}
