package com.bea.portal.tools.portal.util;

import com.bea.netuix.application.view.PortletCategoryView;

/**
 * Abstract base class for portlet category view implementations.
 */
public abstract class AbstractPortletCategoryView implements PortletCategoryView {;
}
