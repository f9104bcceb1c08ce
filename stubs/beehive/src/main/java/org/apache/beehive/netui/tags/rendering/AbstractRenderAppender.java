// Stand-in for the page-flow tag library class org.apache.beehive.netui.tags.rendering.AbstractRenderAppender.
package org.apache.beehive.netui.tags.rendering;

/**
 * Where tags and renderers write their markup.
 */
public abstract class AbstractRenderAppender {

    public abstract void append(String s);

    public void append(char c) {
        append(String.valueOf(c));
    }
}
