package im.placeholders.queries.details;

import im.backing.base.BaseQueryDefinitionBacking;

/**
 * Query Details View back-end support class.  This class has the intended
 * capability to remember state for views managed by the
 * QueryDetailsController class depending upon the @@netui:backingBean tag
 * definitions from within the namesake package.
 * @see im.placeholders.queries.details.QueryDetailsController
 */
public class QueryDetailsBacking extends BaseQueryDefinitionBacking {

    /**
     * Fixed serial version keeps serialized backing state readable while the class's fields stay
     * the same.
     */
    private static final long serialVersionUID = 1L;
  
}
