/*
 * TransactionInterceptor acts on each; SUPPORTS leaves whatever transaction state it finds.
 */
package com.bea.control.annotations;

/**
 * The transaction attributes a {@link TransactionAttribute} can name.
 */
public enum TransactionAttributeType {
    REQUIRED,
    REQUIRES_NEW,
    SUPPORTS,
    NOT_SUPPORTED,
    MANDATORY,
    NEVER
}
