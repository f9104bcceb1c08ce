/*
 * Builds full text criteria on the text parameter: one for an exact phrase and one for any of
 * several words. Each is wrapped in a TextQueryParameterImpl so callers can combine criteria with
 * and or or, and missing input is rejected with InvalidQueryException before anything is built.
 */
package com.bea.content.expression.internal;

import com.bea.content.expression.FullTextQueryParameter;
import com.bea.content.expression.FullTextSearch;
import com.bea.content.expression.ITextQuery;
import com.bea.content.expression.ITextQueryParameter;
import com.bea.content.expression.InvalidQueryException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Makes text criteria.
 */
public class TextQueryImpl implements ITextQuery {

    /**
     * The phrase goes in whole as the only value with the equals operator, so "red car" stays one
     * value and is not split into two words.
     */
    public ITextQueryParameter buildEquals(String phrase) throws InvalidQueryException {
        if (phrase == null) {
            throw new InvalidQueryException("A text criterion needs a phrase");
        }
        List<String> values = new ArrayList<String>();
        values.add(phrase);
        return new TextQueryParameterImpl(new FullTextQueryParameter(FullTextSearch.Parameter.text,
                                                                     FullTextSearch.Operator.equals, values));
    }

    public ITextQueryParameter buildContainsAny(String[] words) throws InvalidQueryException {
        if (words == null || words.length == 0) {
            throw new InvalidQueryException("A text criterion needs words");
        }
        // The words are copied into a new list, so changing the caller's array afterwards leaves
        // the criterion as built; {"a", "b"} gives the values [a, b] with the contains operator.
        return new TextQueryParameterImpl(new FullTextQueryParameter(FullTextSearch.Parameter.text,
                                                                     FullTextSearch.Operator.contains,
                                                                     new ArrayList<String>(Arrays.asList(words))));
    }
}
