/*
 * Checks paged listing of Drafts. Fifteen messages are created and committed, and an unpaged query
 * must then return exactly fifteen items. Next, for every page size from 1 to 15, the page count
 * reported with the first page must equal fifteen divided by the page size, rounded up. The
 * created messages are kept in an array so the finally block can delete each of them.
 */
package com.evtavel.collab.test.groupware;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.FetchProfile;
import com.evtavel.collab.IItem;
import com.evtavel.collab.IItemList;
import com.evtavel.collab.QueryProfile;
import com.evtavel.collab.groupware.DefaultContainerClassEnum;
import com.evtavel.collab.groupware.IGroupwareSession;
import com.evtavel.collab.groupware.IMailContainer;
import com.evtavel.collab.groupware.IMailMessage;
import com.evtavel.collab.test.CollabTestCase;
import com.evtavel.collab.test.framework.TestException;
import com.evtavel.collab.test.framework.UtInstance;

import junit.framework.TestSuite;

public class SliceUt extends GroupwareTestCase
{
    public SliceUt( String sName ) throws TestException
    {
        super( sName );
    }

    public SliceUt( String sName, UtInstance instance ) throws TestException
    {
        super( sName, instance );
    }

    public static TestSuite suite() throws TestException
    {
        return CollabTestCase.suite( SliceUt.class );
    }

    /**
     * Add 15 items to Drafts, then verify that getItems with page size
     * and page number returns the expected page count.
     */
    public void testSlice( )
    {
        IGroupwareSession           s = null;
        // The array length sets both the number of drafts created and the range of page sizes
        // tried.
        IMailMessage                msgs[] = new IMailMessage[15];

        try
        {
            s = (IGroupwareSession) getSession();
            IMailContainer      drafts = (IMailContainer) s.getDefaultContainer( DefaultContainerClassEnum.DRAFTS );

            for ( int i = 0; i < msgs.length; ++i )
            {
                String          sSubject = toString() + " " + System.currentTimeMillis();

                msgs[i] = (IMailMessage) drafts.add( IMailMessage.CLASS, false );
                msgs[i].setSubject( sSubject );
                msgs[i].commit();
            }

            FetchProfile        fp = new FetchProfile( IMailMessage.CLASS.getDefaultKeys() );

            QueryProfile        qp = new QueryProfile( null, fp, null, 0 );

            IItem               items[] = drafts.getItems( qp );
            // The query covers the whole Drafts container, so this count matches only when Drafts
            // held no other items before the test.
            assertEquals(  "Expected " + msgs.length + " items", msgs.length, items.length );

            drafts = (IMailContainer) s.getDefaultContainer( DefaultContainerClassEnum.DRAFTS );

            for ( int i = 0; i < msgs.length; ++i )
            {
                int             pageSize = i + 1;
                // The casts to double avoid integer division. For page size 4: 15 / 4 = 3.75,
                // rounded up to 4 pages, where integer division would give 3. Page size 1 gives 15
                // pages and page size 15 gives 1.
                int             pageCount = (int) Math.ceil((double) msgs.length / (double) pageSize);
                // The first argument is the page size, i + 1, and the page requested is 1.
                IItemList       page = drafts.getItems( qp, i + 1, 1 );
                assertEquals( "Expected page count", pageCount, page.getPageCount() );
            }
        }
        catch ( CollaborationException e )
        {
            e.printStackTrace();
            assertTrue( e.getMessage(), false );
        }
        finally
        {
            for ( int i = 0; i < msgs.length; ++i )
            {
                // Slots remain null if the creation loop stopped early, so cleanup runs over every
                // slot regardless.
                safeDelete( msgs[i] );
            }
            safeClose( s );
        }
    }

}
