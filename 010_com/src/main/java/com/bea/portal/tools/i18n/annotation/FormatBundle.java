package com.bea.portal.tools.i18n.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Annotation used to define instructions to build a 
 *  formatting bundle, a utility class that exposes many methods that format
 *  messages based on a per-class resource bundle.
 *  <p>
 *  These classes must be interfaces having a collection of methods taking in
 *  input arguments, passed to the 
 *  {@link MessageFormat#format(Object[])} message format mechanism which
 *  generates corresponding localized texts.
 *  <p>
 *  Using the {@link Message#id} e {@link Message#format} properties, specifies
 *  the message ID to look up for in the resource bundle and the corresponding
 *  message format string (to be used if the id is not found within the resource
 *  bundle 
 * 
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface FormatBundle {

    /** Allows defining the name of the resource bundle containing formatting
     *  messages. The name of the resource bundle is addressed as is by 
     *  {@link ResourceBundle#getBundle(String, java.util.Locale)}. If empty, 
     *  <code>getName()</code> of the annotated interface is used as the
     *  resource bundle name.
     *  @return The name of the resource bundle containing formatting messages.
     */
    String bundle();

    /** Identifies the text message format string to use with an optional id to
     *  resolve such string within the resource bundle.
     */
    @Target(ElementType.METHOD)
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Message {
        
        /** Identifies the message format string to use whenever the optional
         *  ID <code>#id()</code> is not found within the resource bundle
         *  used by the enclosing interface. 
         *  @return The message format string.
         */
        String format();

        /** Optionally identifies the resource ID whose corresponding format
         *  string will be looked up into the resource bundle used by the
         *  enclosing interface. If not specified the resource ID is assumed
         *  <code>#getName()</code>.
         *  @return The id of the resource within the bundle.
         */
        String id() default "";

        /** The {@link #id()} is not specified (the default).*/
        static final String DEFAULT_ID = "";
    }
}
