package com.bea.jsptools.common;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the resource bundle of a class's messages (see
 * {@link ToolsFrameworkUtilities#getMessage(String, javax.servlet.http.HttpServletRequest, Class)}).
 * A class with several bundles names them with {@link ResourceBundlePaths}, each under its name.
 */
@Documented
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ResourceBundlePath
{
    /** The name callers use for the bundle; "" for the class's default bundle. */
    String name() default "";

    /** The base name of the bundle, e.g. "wlp.tools.global.GlobalController". */
    String bundlePath();
}
