// Stand-in for the page-flow framework utility class org.apache.beehive.netui.util.internal.InternalStringBuilder.
package org.apache.beehive.netui.util.internal;

/**
 * A string builder.
 */
public final class InternalStringBuilder {
    private final StringBuilder sb = new StringBuilder();

    public InternalStringBuilder() {
    }

    public InternalStringBuilder append(String s) {
        sb.append(s);
        return this;
    }

    public InternalStringBuilder append(char c) {
        sb.append(c);
        return this;
    }

    public String toString() {
        return sb.toString();
    }
}
