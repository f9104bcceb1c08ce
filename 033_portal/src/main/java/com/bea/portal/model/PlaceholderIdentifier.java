/*
 * Names a placeholder within one page. The id extends the page id with a slash and the name, so
 * page shop/home and placeholder left give shop/home/left.
 */
package com.bea.portal.model;

/**
 * Identifies a placeholder (a region of the page's layout that holds
 * portlets) of a page by its name.
 */
public class PlaceholderIdentifier extends NamedIdentifier {

    private static final long serialVersionUID = 1L;

    private final PageIdentifier pageIdentifier;

    public PlaceholderIdentifier(PageIdentifier pageIdentifier, String name) {
        super(pageIdentifier.getId() + "/" + name, name);
        this.pageIdentifier = pageIdentifier;
    }

    public PageIdentifier getPageIdentifier() {
        return pageIdentifier;
    }
}
