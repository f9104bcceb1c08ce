/*
 * Lets one class declare several bundles at once; the lookup in ToolsFrameworkUtilities reads it
 * at run time, after that class's single ResourceBundlePath, and takes the first entry whose name
 * matches.
 */
package com.bea.jsptools.common;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names several resource bundles of a class, each under its {@link ResourceBundlePath#name()}.
 */
@Documented
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ResourceBundlePaths
{
    ResourceBundlePath[] resourceBundlePaths();
}
