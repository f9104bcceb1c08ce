// Stand-in for the page-flow framework API interface org.apache.beehive.netui.core.chain.Context.
package org.apache.beehive.netui.core.chain;

import java.util.Map;

/**
 * The state a chain of request interceptors works on.
 */
public interface Context extends Map {
}
