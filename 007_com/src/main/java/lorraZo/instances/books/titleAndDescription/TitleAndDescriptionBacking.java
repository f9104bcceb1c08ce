/*
 * Backing for the book title and description page, adding to BaseBookInstanceBacking only a
 * no-argument constructor and a serialization id.
 */
package lorraZo.instances.books.titleAndDescription;

import lorraZo.instances.books.backing.BaseBookInstanceBacking;

/**
 * Book title and description backing
 */
public class TitleAndDescriptionBacking extends BaseBookInstanceBacking {
    @SuppressWarnings("compatibility:-8388842735244870900")
    private static final long serialVersionUID = 1L;
    public TitleAndDescriptionBacking() {
        super();
    }
}
