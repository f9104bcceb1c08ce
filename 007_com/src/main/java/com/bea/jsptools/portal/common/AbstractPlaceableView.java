/*
 * Abstract base implementing PlaceableView that declares no members of its own.
 */
package com.bea.jsptools.portal.common;

import com.bea.netuix.application.view.PlaceableView;

public abstract class AbstractPlaceableView
    implements PlaceableView
{
}
