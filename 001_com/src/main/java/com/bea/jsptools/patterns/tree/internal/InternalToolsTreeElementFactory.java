/*
 * Picks a tree element for a user object by asking a list of factories in turn, loaded once at
 * construction from the ToolsTreeElementFactory service resource through
 * PropertiesBasedServiceUtilities. Both lookup methods walk the same delegate collection in its
 * iteration order, skip null entries and stop at the first non-null answer, so earlier delegates
 * win over later ones.
 */
package com.bea.jsptools.patterns.tree.internal;

import com.bea.jsptools.patterns.tree.ToolsTreeElement;
import com.bea.jsptools.patterns.tree.ToolsTreeElementFactory;
import com.bea.jsptools.patterns.tree.ToolsTreeRootElement;
import com.bea.portal.tools.service.framework.PropertiesBasedServiceUtilities;

import java.util.Collection;

/**
 * This class is a default implementation of ToolsTreeElementFactory that relies on delegates
 * to instantiate the objects. The first returned non-null tree element is used.
 */
public final class InternalToolsTreeElementFactory
	implements ToolsTreeElementFactory
{
	/**
	 * Filled once by the constructor and only read afterwards; its iteration order decides which
	 * delegate is asked first.
	 */
	private final Collection<ToolsTreeElementFactory> delegates;

	public InternalToolsTreeElementFactory()
	{
		final ClassLoader loader = getClass().getClassLoader();
		final Class[] signature = new Class[0];

		this.delegates =
			PropertiesBasedServiceUtilities.<ToolsTreeElementFactory>getInstances(
					ToolsTreeElementFactory.class,
					loader,
					"META-INF/services/com.bea.jsptools.patterns.tree.ToolsTreeElementFactory",
					true,
					signature,
					new Object[0]);
	}

	public ToolsTreeRootElement getToolsTreeRootElement(Object userObject)
		throws Exception
	{
		// Stays null when there are no delegates or none of them returns an element; an exception
		// from any delegate ends the search and reaches the caller.
		ToolsTreeRootElement toolsTreeRootElement = null;
		for (ToolsTreeElementFactory delegate : delegates)
		{
			if (delegate == null) continue;

			toolsTreeRootElement = delegate.getToolsTreeRootElement(userObject);
			if (toolsTreeRootElement != null) break;
		}
		return toolsTreeRootElement;
	}

	public ToolsTreeElement getToolsTreeElement(Object userObject)
		throws Exception
	{
		ToolsTreeElement toolsTreeElement = null;
		for (ToolsTreeElementFactory delegate : delegates)
		{
			if (delegate == null) continue;

			toolsTreeElement = delegate.getToolsTreeElement(userObject);
			if (toolsTreeElement != null) break;
		}
		return toolsTreeElement;
	}
}
