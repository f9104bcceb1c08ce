package com.evtavel.collab.test.groupware;

import com.evtavel.collab.test.CollabTestCase;
import com.evtavel.collab.test.framework.TestException;
import com.evtavel.collab.test.framework.UtInstance;

import java.util.Calendar;
import java.util.Date;

/**
 * Base class for testing evtavel Collaboration interface
 * implementations, with the additional requirements of the groupware interfaces.
 */
public abstract class GroupwareTestCase extends CollabTestCase
{
    public GroupwareTestCase(String sName) throws TestException
    {
        super(sName);
        init();
    }

    public GroupwareTestCase(String sName, UtInstance test)
        throws TestException
    {
        super(sName, test);
        init();
    }

    private void init()
    {
    }

    public void tearDown()
    {
        super.tearDown();
    }


    /**
     * Asserts two dates are equal, ignoring milliseconds.
     * Does nothing if either date is null.
     */
    public static void assertDateEquals(String message, Date expected, Date actual)
    {
        // A null on either side passes silently instead of failing.
        if(null == expected || null == actual)
        {
            return;
        }

        // Both calendars use the same default zone, so the zone does not affect the comparison.
        Calendar calExpected = Calendar.getInstance();
        calExpected.setTime(expected);
        // Milliseconds are cut, not rounded: 10:00:00.250 and 10:00:00.900 are equal, but
        // 10:00:00.999 and 10:00:01.000 are not.
        calExpected.set(Calendar.MILLISECOND, 0);

        Calendar calActual = Calendar.getInstance();
        calActual.setTime(actual);
        calActual.set(Calendar.MILLISECOND, 0);

        assertEquals(message, calExpected.getTime(), calActual.getTime());
    }


}
