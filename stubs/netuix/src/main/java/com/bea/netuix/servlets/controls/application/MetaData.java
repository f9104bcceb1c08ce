// Stand-in for the portal framework's API of this name (com.bea.netuix.servlets.controls.application.MetaData).
package com.bea.netuix.servlets.controls.application;

/**
 * A named piece of meta data of a control (from its file).
 */
public class MetaData {

    private final String name;
    private final String[] contents;

    public MetaData(String name, String[] contents) {
        this.name = name;
        this.contents = contents;
    }

    public String getName() {
        return name;
    }

    public String[] getContents() {
        return contents;
    }
}
