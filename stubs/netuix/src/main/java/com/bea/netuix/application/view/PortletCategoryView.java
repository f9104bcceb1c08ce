// Stand-in for the portal framework's API of this name (com.bea.netuix.application.view.PortletCategoryView).
package com.bea.netuix.application.view;

/**
 * A view of a portlet category.
 */
public interface PortletCategoryView extends View {
}
