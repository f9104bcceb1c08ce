package com.bea.p13n.content.internal;

import com.bea.content.ContentContext;
import com.bea.content.Node;
import com.bea.content.virtual.version.Version;

public class RenderableContentFactory {
    
    /**
     * Get a renderable content wrapper for this content.  
     * @param content
     * @return wrapped content.
     */
    public static RenderableContent getRenderableContent(Object content) {
        // Anything that is not a Node is cast to Version, so any other type throws
        // ClassCastException. A null argument also takes the Version branch, because instanceof is
        // false for null.
        if ( content instanceof Node ) {
            return new RenderableContentNodeWrapper((Node)content);
        } else {
            return new RenderableContentVersionWrapper((Version)content);    
        }
    }

    /**
     * Get a renderable content wrapper for this content.
     * @param content
     * @param contentContext
     * @return wrapped content.
     */
    public static RenderableContent getRenderableContent(Object content, ContentContext contentContext) {
        if ( content instanceof Node ) {
            // A Node is wrapped without the context; only the version wrapper uses contentContext.
            return new RenderableContentNodeWrapper((Node)content);
        } else {
            return new RenderableContentVersionWrapper((Version)content, contentContext);    
        }
    }


}
