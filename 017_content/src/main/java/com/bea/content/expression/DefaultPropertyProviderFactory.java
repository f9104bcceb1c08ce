/*
 * Declares the single method that DefaultBasePropertyProvider.getInstance calls. It is called
 * after the configured implementation is created reflectively, which needs a public no-argument
 * constructor.
 */
package com.bea.content.expression;

import javax.servlet.http.HttpServletRequest;

/**
 * Makes the property provider of a request. The implementation is named by the system
 * property <code>com.bea.content.expression.DefaultPropertyProviderFactory</code>, by default
 * {@link DefaultPropertyProviderFactoryImpl}.
 */
public interface DefaultPropertyProviderFactory {

    DefaultBasePropertyProvider getInstance(HttpServletRequest request);
}
