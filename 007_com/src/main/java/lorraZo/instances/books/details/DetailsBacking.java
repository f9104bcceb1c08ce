/*
 * Backing for the book details page; it adds only a serialization id to BaseBookInstanceBacking.
 */
package lorraZo.instances.books.details;

import lorraZo.instances.books.backing.BaseBookInstanceBacking;

/**
 * Book details backing
 */
public class DetailsBacking extends BaseBookInstanceBacking {
  @SuppressWarnings("compatibility:-2665816426675061402")
  private static final long serialVersionUID = 1L;
}
