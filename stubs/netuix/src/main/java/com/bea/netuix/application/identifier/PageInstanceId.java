// Stand-in for the portal framework's API of this name (com.bea.netuix.application.identifier.PageInstanceId).
package com.bea.netuix.application.identifier;

public class PageInstanceId extends NavigableInstanceId {

    private static final long serialVersionUID = 1L;

    public PageInstanceId(int id) {
        super(id);
    }

    public static PageInstanceId createPageInstanceId(int id) {
        return new PageInstanceId(id);
    }
}
