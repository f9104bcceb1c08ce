package im.placeholders.queries.details.da;

import im.backing.base.BaseQueryDefinitionBacking;

/**
 * The Class QueryDABacking, the backing object for delegated administration
 * of query definitions.
 */
public class QueryDABacking extends BaseQueryDefinitionBacking {
  /**
   * Serialization version; this backing adds no fields beyond the base class.
   */
  private static final long serialVersionUID = 1L;
}
