package com.evtavel.collab.util;

/**
 * Provides a number of static methods that be used to test assertions and 
 * throw AssertException where they are not met. Assertion calls may be 
 * disabled at runtime for performance.
 */
public class Assert {

    /**
     * Static methods only, so there are no instances.
     */
    private Assert() { }

    /**
     * Off by default, so every check does nothing until setEnabled(true) is called. The flag is
     * static and shared by all callers.
     */
    private static boolean m_bEnabled = false;

    /**
     * Check if assertions have been enabled.
     */
    public static boolean isEnabled() {
        return m_bEnabled;
    }

    /** 
     * Used to enable or disable assertions.
     */
    public static void setEnabled(boolean bEnabled) {
        m_bEnabled = bEnabled;
    }


    /**
     * Throws an AssertException only if the assertion is not met.
     *
     * <p>
     * The assertion checking can be disabled at runtime for performance.
     *
     * @param bAssertion a condition that the caller <i>guarantees</i> to be true.
     * @param sMessage the details message used if the assertion goes wrong.
     * @exception AssertException Thrown if the assertion is enabled and not true.
     */
    public static void isTrue(
        boolean bAssertion, String sMessage)
        throws AssertException {
        // The caller evaluates the condition and the message before the call even when checks are
        // off. Only the throw is skipped.
        if (m_bEnabled) {
            if (!bAssertion) {
                throw new AssertException(sMessage);
            }
        }
    }

    /**
     * Throws an AssertException only if the assertion is not met.
     * 
     * <p>
     * This method adds a value to a static error message to provide additional context.
     * 
     * <p>
     * The assertion checking can be disabled at runtime for performance.
     * 
     * @param bAssertion a condition that the caller <i>guarantees</i> to be true.
     * @param sMessage the details message used if the assertion goes wrong.
     * @param value the value to add to the exception message.
     * @exception AssertException Thrown if the assertion is enabled and not true.
     */
    public static void isTrue(
        boolean bAssertion, String sMessage, Object value)
        throws AssertException {
        if (m_bEnabled) {
            if (!bAssertion) {
                // The value is concatenated onto sMessage, so the message should end with a
                // separator such as "i=". A null value shows as "null".
                throw new AssertException(sMessage + value);
            }
        }
    }

    /**
     * Throws an AssertException only if the assertion is not met. This overloading is 
     * included to disambiguate passing one of the numeric primitive types as the second 
     * parameter, which could match either this method or the version of the method with 
     * the argument of type Object.
     *
     * <p>
     * This method adds a value to a static error message to provide additional context. 
     *
     * <p>
     * The assertion checking can be disabled at runtime for performance.
     *
     * @param bAssertion a condition that the caller <i>guarantees</i> to be true.
     * @param sMessage the details message used if the assertion goes wrong.
     * @param value the value to add to the exception message.
     * @exception AssertException Thrown if the assertion is enabled and not true.
     */
    public static void isTrue(
        boolean bAssertion, String sMessage, long value)
        throws AssertException {
        if (m_bEnabled) {
            if (!bAssertion) {
                // An int argument widens to this overload ahead of double. For i = 1 the message
                // ends in "i=1".
                throw new AssertException(sMessage + value);
            }
        }
    }

    /**
     * Throws an AssertException only if the assertion is not met. This overloading is 
     * included to disambiguate passing one of the numeric primitive types as the second 
     * parameter, which could match either this method or the version of the method with 
     * the argument of type Object.
     *
     * <p>
     * This method adds a value to a static error message to provide additional context. 
     *
     * <p>
     * The assertion checking can be disabled at runtime for performance.
     *
     * @param bAssertion a condition that the caller <i>guarantees</i> to be true.
     * @param sMessage the details message used if the assertion goes wrong.
     * @param value the value to add to the exception message.
     * @exception AssertException Thrown if the assertion is enabled and not true.
     */
    public static void isTrue(
        boolean bAssertion, String sMessage, double value)
        throws AssertException {
        if (m_bEnabled) {
            if (!bAssertion) {
                // Appends the double's string form, e.g. "2.5".
                throw new AssertException(sMessage + value);
            }
        }
    }

    /**
     * Throws an AssertException only if the assertion is not met. This overloading is 
     * included to disambiguate passing one of the numeric primitive types as the second 
     * parameter, which could match either this method or the version of the method with 
     * the argument of type Object.
     *
     * <p>
     * This method adds a value to a static error message to provide additional context. 
     *
     * <p>
     * The assertion checking can be disabled at runtime for performance.
     *
     * @param bAssertion a condition that the caller <i>guarantees</i> to be true.
     * @param sMessage the details message used if the assertion goes wrong.
     * @param value the value to add to the exception message.
     * @exception AssertException Thrown if the assertion is enabled and not true.
     */
    public static void isTrue(
        boolean bAssertion, String sMessage, char value)
        throws AssertException {
        if (m_bEnabled) {
            if (!bAssertion) {
                // Appends the character itself, not its numeric code.
                throw new AssertException(sMessage + value);
            }
        }
    }

    /**
     * Throws an AssertException if assertion checking is enabled.
     * 
     * @param sMessage the details message.
     * @exception AssertException thrown if assertion checking is enabled.
     */
    public static void failure(String sMessage)
        throws AssertException {
        // Throws whenever checks are enabled. There is no condition.
        if (m_bEnabled) {
            throw new AssertException(sMessage);
        }
    }

    /**
     * Demo. It turns checking on globally, so it affects anything else in the same JVM.
     */
    public static void main(String[] args) {
        
        int i = 1;
        
        // turn assertions on
        Assert.setEnabled( true );
        
        try {
            // Holds for i = 1, so nothing is printed.
            Assert.isTrue( i > 0, "i must be greater than zero; i=", i );
        } catch(AssertException e) {
            System.err.println( "Assertion failed that should not have" );
            System.err.println( e.getMessage() );
        }
        
        try {
            // Fails for i = 1 and prints "i must be less than zero; i=1".
            Assert.isTrue( i < 0, "i must be less than zero; i=", i );
        } catch(AssertException e) {
            System.err.println( "Assertion failed that should have" );
            System.err.println( e.getMessage() );
        }
            
    }    
}
