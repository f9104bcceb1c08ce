// Stand-in for the portal framework's API of this name (com.bea.netuix.application.view.ParentView).
package com.bea.netuix.application.view;

/**
 * A view that contains other views.
 */
public interface ParentView extends View {
}
