/*
 * Checked exception thrown by CmisQueryParser for grammar and lexical errors; its messages give
 * the one-based column of the offending token.
 */
package com.bea.content.cmis.query;

/**
 * Thrown when a CMIS query statement does not follow the grammar, or when the parser delegate
 * refuses a part of it (unknown type or property, unsupported predicate).
 */
public class ParseException extends Exception {

    private static final long serialVersionUID = 1L;

    public ParseException() {
        super();
    }

    public ParseException(String message) {
        super(message);
    }
}
