/*
 * Abstract base implementing NavigableView that declares no members of its own.
 */
package com.bea.jsptools.portal.common;

import com.bea.netuix.application.view.NavigableView;

public abstract class AbstractNavigableView
    implements NavigableView
{
}
