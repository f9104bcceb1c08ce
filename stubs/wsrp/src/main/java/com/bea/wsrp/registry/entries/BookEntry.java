// Stand-in for the remote-portlet (WSRP) registry client API com.bea.wsrp.registry.entries.BookEntry.
package com.bea.wsrp.registry.entries;

import java.io.Serializable;

/**
 * A book published in a producer registry.
 */
public class BookEntry implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String name;

    public BookEntry(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
