// Stand-in for the portal framework's API of this name (com.bea.netuix.application.view.View).
package com.bea.netuix.application.view;

/**
 * A read-only picture of a stored portal object and what it contains.
 */
public interface View {
}
