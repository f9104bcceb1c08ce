package com.evtavel.collab.test.exchange;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.IItem;
import com.evtavel.collab.IValue;
import com.evtavel.collab.Key;
import com.evtavel.collab.exchange.IExchangeSession;
import com.evtavel.collab.exchange.IExchangeTasksContainer;
import com.evtavel.collab.exchange.ISynchCallback;
import com.evtavel.collab.exchange.MapiKey;
import com.evtavel.collab.groupware.DefaultContainerClassEnum;
import com.evtavel.collab.test.CollabTestCase;
import com.evtavel.collab.test.framework.TestException;
import com.evtavel.collab.test.framework.UtInstance;

import java.io.InputStream;

import junit.framework.TestSuite;

/**
 * This class is used to test whether or not container synchronizations
 * work properly.
 */
public class SynchronizationUt extends ExchangeTestCase
                               implements ISynchCallback {

    /**
     * Counts of callback events from synchronize(); reset() clears them before every pass, so each
     * assertion sees only that pass's events.
     */
    private int m_iNew     = 0;
    private int m_iChanged = 0;
    private int m_iDeleted = 0;

    /**
     * Public constructor
     *
     * @param sName - Name of the test.
     */
    public SynchronizationUt(String sName) throws TestException {
        super(sName);
    }

    /**
     * Public constructor
     *
     * @param sName - Name of the test.
     * @param utInstance - Test Instance for the given entry.
     */
    public SynchronizationUt(String          sName,
                             UtInstance utInstance) throws TestException {
        super(sName, utInstance);
    }

    /**
     * Test that synchronizing the inbox reports new, deleted and
     * changed items.
     */
    public void testSynch() {
        IExchangeSession session = null;

        try {
            session = (IExchangeSession)getSession();
            session.login();

            IExchangeTasksContainer folder =
                          (IExchangeTasksContainer) session.getDefaultContainer(DefaultContainerClassEnum.INBOX);
            Key[] keys = {IItem.ID, IItem.ITEM_CLASS};

            // The count is read just before the first sync, because a sync with no prior state
            // should report every existing item as new. Items arriving in between would break the
            // equality.
            int iCount = folder.getItemCount();
            reset();

            // A null state requests a full sync. The returned stream is the state handed to the
            // next call, so later passes report only what changed since.
            InputStream input0 = folder.synchronize(keys, null, this);
            assertEquals("Folder item count and initial sync values are the same",
                         iCount, m_iNew);

            IItem[] items = folder.getItems();
            // The inbox must hold at least one item, or indexing items[0] throws.
            items[0].delete();

            reset();
            // Passing input0 limits the report to changes after the first sync; exactly one
            // deletion is expected.
            InputStream input1 = folder.synchronize(keys, input0, this);
            assertEquals("Item deleted count is one:", 1, m_iDeleted);

            // Modify an item and make sure sync works correctly for
            // modified items.
            items = folder.getItems();
            // 3 is the MAPI integer property type
            MapiKey key = MapiKey.createNamedPropKey(3,
                                             "{00020329-0000-0000-C000-000000000046}",
                                             "_int");

            // Changing a property and committing must show up as exactly one changed item when
            // syncing from input1.
            items[0].setProperty(key, 55);
            items[0].commit();

            reset();
            folder.synchronize(keys, input1, this);
            assertEquals("Changed count is one:", 1, m_iChanged);
        } catch (CollaborationException exc) {
            exc.printStackTrace();
            assertTrue(exc.getMessage(), false);
        } finally {
            safeClose(session);
        }
    }

    /**
     * Resets the counts
     */
    private void reset() {
        m_iNew     = 0;
        m_iChanged = 0;
        m_iDeleted = 0;
    }

    /**
     * A new item has been added to the container.
     *
     * @param sSourceKey the sourceKey of the item.
     * @param values the values of the item
     */
    public void newItem(String sSourceKey, IValue[] values) {
        m_iNew++;
    }

    /**
     * An item has been changed in the container.
     *
     * @param sSourceKey the sourceKey of the item.
     * @param values the values of the item
     */
    public void changedItem(String sSourceKey, IValue[] values) {
        m_iChanged++;
    }

    /**
     * An item has been deleted.
     *
     * @param sSourceKey the sourceKey of the item.
     */
    public void deletedItem(String sSourceKey) {
        m_iDeleted++;
    }

    /**
     * Used to scrape out the test suite names that can be run from
     * this class.
     */
    public static TestSuite suite() throws TestException {
        // The class is looked up by name once and cached in suiteClass for later calls.
        return CollabTestCase.suite((suiteClass == null) ? suiteClass = classForName("com.evtavel.collab.test.exchange.SynchronizationUt") : suiteClass);
    }

    static Class suiteClass;
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch(ClassNotFoundException e) {
            // Turns the checked exception into an Error, so callers need not declare it.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
