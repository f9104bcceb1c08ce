package com.bea.portal.tools.logger;

/**
 * Base of the console's message catalogs: an interface whose methods, each annotated with
 * {@link com.bea.portal.tools.logger.annotations.LoggerAnnotations.Message}, log one message.
 * {@link LoggerFactory} implements it.
 */
public interface Logger
{
}
