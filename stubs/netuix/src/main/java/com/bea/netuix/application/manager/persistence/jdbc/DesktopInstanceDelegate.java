// Stand-in for the portal framework's API of this name (com.bea.netuix.application.manager.persistence.jdbc.DesktopInstanceDelegate).
package com.bea.netuix.application.manager.persistence.jdbc;

import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.netuix.application.identifier.DesktopInstanceId;
import com.bea.netuix.application.instance.internal.DesktopInstanceInternal;
import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.netuix.application.manager.persistence.memory.PortalStore;
import java.sql.Connection;

/**
 * Reads desktop instances.
 */
public final class DesktopInstanceDelegate {

    private DesktopInstanceDelegate() {
    }

    /**
     * The id of the user's instance of the desktop (the connection is not used: desktop instances
     * are kept by the in-memory store).
     */
    public static DesktopInstanceId getDesktopInstanceId(Connection connection, DesktopDefinitionId desktopId,
            String username) {
        return PortalStore.getInstance().getDesktopInstance(desktopId, username).getDesktopInstanceId();
    }

    public static DesktopInstanceInternal getDesktopInstance(Connection connection, CustomizationContext ctx,
            DesktopInstanceId id) {
        return (DesktopInstanceInternal) PortalStore.getInstance().getDesktopInstance(id);
    }
}
