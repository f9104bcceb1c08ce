/*
 * Builds ids from a random version 4 UUID with its dashes removed, so each id is the optional
 * prefix plus 32 lowercase hexadecimal digits.
 */
package com.bea.p13n.util.guid;

import java.util.UUID;

/**
 * Makes globally unique ids.
 */
public class GuidManager {

    private GuidManager() {
    }

    /**
     * Returns a new unique id: the prefix followed by 32 hexadecimal digits.
     * @param prefix the prefix, or null for none
     * @return String
     */
    public static String generateGuid(String prefix) {
        // UUID.toString gives 36 characters, four of them dashes; removing the dashes leaves 32.
        String id = UUID.randomUUID().toString().replace("-", "");
        return prefix == null ? id : prefix + id;
    }
}
