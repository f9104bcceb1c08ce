/*
 * Splits a template string into literal runs and brace-delimited tokens, one String per call to
 * next. The cursor position only moves forward. tokenEnd decides both whether a token starts at
 * the cursor and where a literal run must stop, so a run ends only before a '{' that really opens
 * a token. Calling isTokenNext before next tells which kind the next string is.
 */
package com.bea.p13n.url.template;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Splits a URL template into literal text and tokens. A token is a name in
 * braces, returned with its braces (e.g. <code>{url:domain}</code>); the text
 * between tokens is returned as literals. A '{' without a closing '}' is
 * literal text.
 */
public class TemplateTokenizer implements Iterator {

    private static final char BEGIN_TOKEN = '{';
    private static final char END_TOKEN = '}';

    private final String template;
    private int position = 0;

    /**
     * @param template the template definition; null counts as empty
     */
    public TemplateTokenizer(String template) {
        this.template = template == null ? "" : template;
    }

    public boolean hasNext() {
        return position < template.length();
    }

    /**
     * Tells whether the next item returned by {@link #next()} is a token.
     * @return boolean
     */
    public boolean isTokenNext() {
        // tokenEnd returns -1 when no token starts here and otherwise an index at least two past
        // the cursor, so > 0 means a token starts here.
        return hasNext() && tokenEnd(position) > 0;
    }

    /**
     * Returns the next token or literal as a String.
     */
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        int start = position;
        int end = tokenEnd(start);
        if (end > 0) {
            position = end;
            return template.substring(start, end);
        }
        // literal: up to the next '{' that begins a token
        int i = start + 1;
        // Starting one past start gives every literal at least one character, so the cursor always
        // advances, even when a stray '{' begins the literal.
        while (i < template.length()) {
            // A '{' without a matching '}' stays in the literal; for example, "a{b{c}" yields
            // "a{b" and then "{c}".
            if (template.charAt(i) == BEGIN_TOKEN && tokenEnd(i) > 0) {
                break;
            }
            i++;
        }
        position = i;
        return template.substring(start, i);
    }

    public void remove() {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns the index just past the '}' of a token beginning at the index, or -1 if
     * no token begins there.
     */
    private int tokenEnd(int index) {
        if (template.charAt(index) != BEGIN_TOKEN) {
            return -1;
        }
        int close = template.indexOf(END_TOKEN, index + 1);
        if (close < 0) {
            return -1;
        }
        int nextOpen = template.indexOf(BEGIN_TOKEN, index + 1);
        // If another '{' comes before the first '}', this brace does not open a token, though the
        // inner one may.
        if (nextOpen >= 0 && nextOpen < close) {
            return -1;
        }
        return close + 1;
    }
}
