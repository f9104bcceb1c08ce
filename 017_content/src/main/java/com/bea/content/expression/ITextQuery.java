package com.bea.content.expression;

/**
 * Makes the text criteria of full text searches.
 */
public interface ITextQuery {

    /**
     * The text contains the phrase.
     */
    ITextQueryParameter buildEquals(String phrase) throws InvalidQueryException;

    /**
     * The text contains any of the words.
     */
    ITextQueryParameter buildContainsAny(String[] words) throws InvalidQueryException;
}
