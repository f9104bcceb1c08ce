// Stand-in for the portal framework's API of this name (com.bea.netuix.application.instance.internal.PageInstanceInternal).
package com.bea.netuix.application.instance.internal;

import com.bea.netuix.application.definition.PageDefinition;
import com.bea.netuix.application.identifier.PageInstanceId;
import com.bea.netuix.application.instance.PageInstance;

/**
 * The instance as the framework stores it.
 */
public class PageInstanceInternal extends PageInstance {

    private static final long serialVersionUID = 1L;

    /** Instance type of the library (primary) instance of a definition. */
    public static final int PRIMARY = 1;

    /** Instance type of an instance on a desktop, made by an administrator. */
    public static final int ADMIN = 3;

    /** Instance type of an instance a user made on a desktop. */
    public static final int USER = 4;

    private int instanceType;

    public PageInstanceInternal(PageInstanceId id, PageDefinition definition, int instanceType) {
        super(id, definition);
        this.instanceType = instanceType;
    }

    /**
     * {@link #PRIMARY}, {@link #ADMIN} or {@link #USER}.
     */
    public int getInstanceType() {
        return instanceType;
    }
}
