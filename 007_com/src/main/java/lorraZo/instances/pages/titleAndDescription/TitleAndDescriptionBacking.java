/*
 * Declares only a serialization version, so all backing behaviour is inherited from
 * BasePageInstanceBacking.
 */
package lorraZo.instances.pages.titleAndDescription;

import lorraZo.instances.pages.backing.BasePageInstanceBacking;

/**
 * Backing bean implementation for titleAndDescription.jspx
 *
 */

public class TitleAndDescriptionBacking extends BasePageInstanceBacking {

    private static final long serialVersionUID = 1L;

}
