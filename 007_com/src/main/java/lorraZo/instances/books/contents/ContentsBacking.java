/*
 * Backing for the book contents flow; it inherits narrowing of resource ids to book ids.
 */
package lorraZo.instances.books.contents;

import lorraZo.instances.books.backing.BaseBookInstanceBacking;

/**
 * <p>Backing for {@link ContentsController}</p>
 */
public class ContentsBacking extends BaseBookInstanceBacking {
  private static final long serialVersionUID = 1L;
}
