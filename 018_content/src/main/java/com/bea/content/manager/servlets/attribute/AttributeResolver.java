package com.bea.content.manager.servlets.attribute;

import java.io.Writer;

/**
 * <p>
 * An AttributeResolver resolves a value from the state collected in an
 * AttributeContext.
 * </p>
 */
public interface AttributeResolver<V> {

	/**
	 * <p>
	 * Resolves the attribute, using the attribute's type.
	 * </p>
	 * 
	 * @param context
	 *            The current active context
	 * @return The resolved value
	 */
	public V resolveAttribute(AttributeContext context);

	/**
	 * <p>
	 * Resolves the attribute based on the attribute's context, presenting the
	 * resolution to the provided writer as a string.
	 * </p>
	 * 
	 * @param context
	 *            The current active context
	 * @param out
	 *            writer where the result should be sent.
	 */
	public void resolveAttribute(AttributeContext context, Writer out);

	/**
	 * <p>
	 * Resolves the attribute based on the attribute's context and returns the
	 * value as a String.
	 * </p>
	 * 
	 * @param context
	 *            The current active context
	 * @return The string value
	 */
	public String resolveAttributeToString(AttributeContext context);
}
