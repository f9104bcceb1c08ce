// Stand-in for the portal framework's API of this name (com.bea.netuix.laf.DynamicHtmlRenderDependencies).
package com.bea.netuix.laf;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Scripts a rendered page needs beside those of its look and feel.
 */
public class DynamicHtmlRenderDependencies implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A script the page needs: its type, source, charset, defer flag (any may be null) and body.
     */
    public static class Script implements Serializable {

        private static final long serialVersionUID = 1L;

        public final String type;
        public final String src;
        public final String charset;
        public final String defer;
        public final String content;

        Script(String type, String src, String charset, String defer, String content) {
            this.type = type;
            this.src = src;
            this.charset = charset;
            this.defer = defer;
            this.content = content;
        }
    }

    private final List<Script> scripts = new ArrayList<Script>();

    public void addScript(String type, String src, String charset, String defer, String content) {
        scripts.add(new Script(type, src, charset, defer, content));
    }

    public List<Script> getScripts() {
        return Collections.unmodifiableList(scripts);
    }
}
