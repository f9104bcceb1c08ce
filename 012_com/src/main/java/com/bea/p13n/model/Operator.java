/*
 * Lists the operators a rule condition can use: equality, ordering, and contains tests on strings
 * and on collections.
 */
package com.bea.p13n.model;

/**
 * How a comparison of a rule condition compares a property with its value.
 */
public enum Operator {
    EQUAL_TO,
    NOT_EQUAL_TO,
    GREATER_THAN,
    GREATER_THAN_OR_EQUAL_TO,
    LESS_THAN,
    LESS_THAN_OR_EQUAL_TO,
    STRING_CONTAINS,
    STRING_DOES_NOT_CONTAIN,
    COLLECTION_CONTAINS,
    COLLECTION_DOES_NOT_CONTAIN
}
