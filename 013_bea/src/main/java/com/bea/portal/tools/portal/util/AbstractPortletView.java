package com.bea.portal.tools.portal.util;

import com.bea.netuix.application.view.PortletView;

/**
 * Abstract base class for portlet view implementations.
 */
public abstract class AbstractPortletView implements PortletView {;
}
