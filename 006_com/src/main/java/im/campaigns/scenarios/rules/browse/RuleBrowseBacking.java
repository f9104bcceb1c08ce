/*
 * Subclass of BaseScenarioBacking that adds nothing beyond a serialization version.
 */
package im.campaigns.scenarios.rules.browse;

import im.backing.base.BaseScenarioBacking;

public class RuleBrowseBacking
    extends BaseScenarioBacking
{
	private static final long serialVersionUID = 1L;

}
