/*
 * Text criterion that exposes its query parameter and can be joined with other text criteria by
 * AND or OR.
 */
package com.bea.content.expression;

/**
 * A text criterion of a full text search, made by {@link ITextQuery}.
 */
public interface ITextQueryParameter {

    FullTextQueryParameter getParameter();

    ITextQueryParameter and(ITextQueryParameter... others);

    ITextQueryParameter or(ITextQueryParameter... others);
}
