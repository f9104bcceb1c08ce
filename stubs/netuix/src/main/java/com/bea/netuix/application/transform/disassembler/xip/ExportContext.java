// Stand-in for the portal framework's API of this name (com.bea.netuix.application.transform.disassembler.xip.ExportContext).
package com.bea.netuix.application.transform.disassembler.xip;

import java.io.Serializable;
import java.util.Locale;

/**
 * How the export/import service writes a desktop or library item as XML: the locale of the
 * texts and the scope (200 the library, 201 a portal).
 */
public class ExportContext implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Scope: library books and pages. */
    public static final short SCOPE_LIBRARY = 200;
    /** Scope: desktops of a portal. */
    public static final short SCOPE_PORTAL = 201;

    private Locale locale = Locale.getDefault();
    private short scope = SCOPE_PORTAL;

    public Locale getLocale() {
        return locale;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    public short getScope() {
        return scope;
    }

    public void setScope(short scope) {
        this.scope = scope;
    }
}
