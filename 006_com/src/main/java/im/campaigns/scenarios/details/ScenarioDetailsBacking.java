/*
 * Extends BaseScenarioBacking without adding behavior, declaring only a serialization version id.
 */
package im.campaigns.scenarios.details;

import im.backing.base.BaseScenarioBacking;

public class ScenarioDetailsBacking extends BaseScenarioBacking
{
	private static final long serialVersionUID = 1L;
}
