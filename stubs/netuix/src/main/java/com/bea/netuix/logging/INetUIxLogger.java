// Stand-in for the portal framework's API of this name (com.bea.netuix.logging.INetUIxLogger).
package com.bea.netuix.logging;

/**
 * The framework's logger: one method per message.
 */
public interface INetUIxLogger {

    /**
     * The portal includes of a portal XML document could not be replaced by what they include.
     */
    void couldNotReplacePortalInludes(Throwable t);

    /**
     * Publishing portlets of a portal file failed.
     */
    void publishPortletInternalError(String message, Throwable t);
}
