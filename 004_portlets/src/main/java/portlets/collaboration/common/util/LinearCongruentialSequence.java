/*
 * Holds one 32-bit state that each getNext call advances and returns. The constructors only set
 * the starting state, and getNext is synchronized, so two threads never get the same step.
 */
package portlets.collaboration.common.util;

/**
 * A linear congruential sequence of numbers modulo 2^32 (multiplier 0x5DEECE66D, increment 11):
 * every number comes once before the sequence repeats. It gives the IDs of new accounts; each
 * sequence starts from the time it is made. A number has at most 10 digits, so the 20 IDs that an
 * account list may hold stay under its 250-character limit.
 */
public class LinearCongruentialSequence implements java.io.Serializable
{
    static final long serialVersionUID = 1L;

    private static final long MULTIPLIER = 0x5DEECE66DL;
    private static final long INCREMENT = 0xBL;
    /**
     * The product of a 32-bit state and the 35-bit multiplier can overflow a long. Overflow only
     * drops high bits, and this mask keeps the low 32, which overflow leaves untouched.
     */
    private static final long MASK = (1L << 32) - 1;

    private long m_lSeed;

    /**
     * Starts the sequence from the current time.
     */
    public LinearCongruentialSequence()
    {
        this( System.currentTimeMillis() );
    }

    /**
     * Starts the sequence from the given seed.
     */
    public LinearCongruentialSequence( long lSeed )
    {
        // Only the low 32 bits of the seed count, so the starting state is already in the
        // sequence's range.
        m_lSeed = lSeed & MASK;
    }

    /**
     * @return the next number of the sequence, between 0 and 2^32 - 1
     */
    public synchronized long getNext()
    {
        m_lSeed = ( m_lSeed * MULTIPLIER + INCREMENT ) & MASK;
        return m_lSeed;
    }
}
