package com.bea.content.icon;

import com.bea.content.Node;
import com.bea.content.Property;
import com.bea.content.RepositoryException;
import com.bea.p13n.util.debug.Debug;

/**
 * The default icon service. It provides no icons for properties; the icon of
 * a node is the icon of its primary property.
 */
public class DefaultIconService implements IIconService {
	private static final Debug debug = Debug.getInstance(DefaultIconService.class);
	/**
	 * Returns no icon.
	 */
	@Override
	public String getLargeIcon(Property property) {
		debug.here();
		return null;
	}

	/**
	 * Returns no icon.
	 */
	@Override
	public String getSmallIcon(Property property) {
		debug.here();
		return null;
	}

	/**
	 * The node's icon is the icon of its primary property. With getLargeIcon(Property) as written
	 * here, that result is always null unless a subclass overrides it.
	 */
	@Override
	public String getLargeIcon(Node node) {
		debug.here();
		String rv = null;
		Property primaryProperty = null;
		try {
			primaryProperty = node.getPrimaryProperty();
		} catch (RepositoryException e) {
			// The exception is swallowed whether or not debugging is on. primaryProperty is still
			// null because the assignment threw, so the method returns null.
			if (debug.ON) {
				debug.out(e);
				primaryProperty = null;
			}
		}
		if (null != primaryProperty) {
			rv = getLargeIcon(primaryProperty);
		}
		
		return rv;
	}

	
	@Override
	public String getSmallIcon(Node node) {
		debug.here();
		String rv = null;
		Property primaryProperty = null;
		try {
			primaryProperty = node.getPrimaryProperty();
		} catch (RepositoryException e) {
			if (debug.ON) {
				debug.out(e);
				primaryProperty = null;
			}
		}
		if (null != primaryProperty) {
			rv = getSmallIcon(primaryProperty);
		}
		return rv;
	}

}
