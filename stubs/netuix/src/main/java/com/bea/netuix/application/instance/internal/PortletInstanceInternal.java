// Stand-in for the portal framework's API of this name (com.bea.netuix.application.instance.internal.PortletInstanceInternal).
package com.bea.netuix.application.instance.internal;

import com.bea.netuix.application.definition.PortletDefinition;
import com.bea.netuix.application.identifier.PortletInstanceId;
import com.bea.netuix.application.instance.PortletInstance;

/**
 * The instance as the framework stores it.
 */
public class PortletInstanceInternal extends PortletInstance {

    private static final long serialVersionUID = 1L;

    /** Instance type of the library (primary) instance of a definition. */
    public static final int PRIMARY = 1;

    /** Instance type of an instance on a desktop, made by an administrator. */
    public static final int ADMIN = 3;

    /** Instance type of an instance a user made on a desktop. */
    public static final int USER = 4;

    private int instanceType;

    public PortletInstanceInternal(PortletInstanceId id, PortletDefinition definition, int instanceType) {
        super(id, definition);
        this.instanceType = instanceType;
    }

    /**
     * {@link #PRIMARY}, {@link #ADMIN} or {@link #USER}.
     */
    public short getInstanceType() {
        return (short) instanceType;
    }

    public String getProducerHandle() {
        return getPortletDefinition() == null ? null : getPortletDefinition().getProducerHandle();
    }

    public String getPortletHandle() {
        return getPortletDefinition() == null ? null : getPortletDefinition().getPortletHandle();
    }

    public byte getStateChangeFlag() {
        return getPortletDefinition() == null ? 0 : getPortletDefinition().getStateChangeFlag();
    }

    public short getTitlebarOrientation() {
        return getPortletDefinition() == null ? 0 : getPortletDefinition().getTitlebarOrientation();
    }

    public boolean isDefaultMinimized() {
        return getPortletDefinition() != null && getPortletDefinition().isDefaultMinimized();
    }

    public boolean isProducerOfferedPortlet() {
        return getPortletDefinition() != null && getPortletDefinition().isProducerOfferedPortlet();
    }

    public boolean isRequiresUrlTemplates() {
        return getPortletDefinition() != null && getPortletDefinition().isRequiresUrlTemplates();
    }

    public boolean isTemplatesStoredInSession() {
        return getPortletDefinition() != null && getPortletDefinition().isTemplatesStoredInSession();
    }
}
