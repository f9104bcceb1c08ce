// Stand-in for the portal framework's API of this name (com.bea.netuix.application.instance.internal.BookInstanceInternal).
package com.bea.netuix.application.instance.internal;

import com.bea.netuix.application.definition.BookDefinition;
import com.bea.netuix.application.identifier.BookInstanceId;
import com.bea.netuix.application.instance.BookInstance;

/**
 * The instance as the framework stores it.
 */
public class BookInstanceInternal extends BookInstance {

    private static final long serialVersionUID = 1L;

    /** Instance type of the library (primary) instance of a definition. */
    public static final int PRIMARY = 1;

    /** Instance type of an instance on a desktop, made by an administrator. */
    public static final int ADMIN = 3;

    /** Instance type of an instance a user made on a desktop. */
    public static final int USER = 4;

    private int instanceType;

    public BookInstanceInternal(BookInstanceId id, BookDefinition definition, int instanceType) {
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
