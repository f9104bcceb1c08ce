package com.bea.content.repo.internal.server.common;

/**
* Property Types
* This enum maps property types to their numeric property value type ids.
*/
public enum PropertyType {
    
    BOOLEAN (0),
    LONG (1),
    DOUBLE (2),
    STRING (3),
    CALENDAR (4),
    BINARY (5),
    NESTED (6),
    LINKED (7),
    /**
     * UNDEFINED uses -1, outside the 0 to 7 range used by the real types.
     */
    UNDEFINED (-1);

    private final int type;
    
    PropertyType(int type) {
        this.type = type;
    }
    
    public final int type()  {
        return type;
    }
    
    /**
     * This overloads equals rather than overriding Object.equals, so collections do not use it. A
     * null argument throws NullPointerException.
     */
    public boolean equals(PropertyType other) {
        return other.type() == this.type;
    }
    
    /**
     * Compares this constant's id with a raw numeric type id, such as one read from storage.
     */
    public boolean equals(int type) {
        return this.type == type;
    }
}
