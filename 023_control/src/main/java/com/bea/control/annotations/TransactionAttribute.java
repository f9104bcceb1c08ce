package com.bea.control.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Declares how a control method or callback takes part in a transaction.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.TYPE})
public @interface TransactionAttribute {

    /**
     * @return how the method joins or starts a transaction.
     */
    TransactionAttributeType value() default TransactionAttributeType.REQUIRED;

    /**
     * @return true if a checked exception thrown by the method rolls the transaction back.
     */
    boolean rollbackOnCheckedException() default false;
}
