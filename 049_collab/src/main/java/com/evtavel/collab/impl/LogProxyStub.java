/*
 * Wraps another stub so that each forwarded operation leaves one log entry, written after the
 * wrapped call either returns or throws. A forwarding method calls the wrapped stub first, then
 * hands log an array holding the operation name, an optional result or throwable, and label/value
 * pairs for its arguments. It then returns the result or rethrows the same throwable. log turns
 * each pair into a "label=value" string and picks a log entry prototype by the array's length. The
 * overloads that take an extra dependency argument throw OperationUnsupportedException at once, so
 * they never reach the wrapped stub or the logger.
 */
package com.evtavel.collab.impl;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.FetchProfile;
import com.evtavel.collab.IAttachment;
import com.evtavel.collab.IAttachmentSource;
import com.evtavel.collab.IProgress;
import com.evtavel.collab.ItemOperation;
import com.evtavel.collab.Key;
import com.evtavel.collab.OperationUnsupportedException;
import com.evtavel.collab.QueryProfile;
import com.evtavel.collab.log.LogEntryPrototype;
import com.evtavel.collab.log.Logger;
import com.evtavel.collab.spi.Context;
import com.evtavel.collab.spi.Stub;
import com.evtavel.collab.spi.StubResult;
import com.evtavel.collab.util.BooleanUtility;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;

/**
 *  The logging stub class
 */
public final class LogProxyStub extends Stub implements IProxyStub {
    ///////////
    // Init
    ///////////

    public LogProxyStub(Context fribConfig, Context apiConfig, Stub stub) {
        // The base class is built from the first context only; the second context is used here
        // just to obtain the logger, so the two contexts may differ.
        super(fribConfig);

        // Goes through the setter so construction and later replacement store the stub the same
        // way. If it is null, every forwarding call throws NullPointerException, which the
        // RuntimeException catch logs under the operation name and rethrows.
        setUnderlyingStub(stub);
        // The logger is read once, at construction; every later entry goes to this instance,
        // whatever the context returns afterwards.
        m_logger = apiConfig.getLogger();
    }

    /////////////
    // Accessors
    /////////////

    public Stub getUnderlyingStub() {
        // Returns whichever stub is stored now, which may have been swapped by the setter since
        // construction.
        return m_underlyingStub;
    }

    /**
     * Each forwarding method reads the field when it is called, so a replacement applies to calls
     * that start afterwards, while the logger stays the one captured by the constructor.
     */
    public void setUnderlyingStub(Stub stub) {
        m_underlyingStub = stub;
    }

    //////////////////////////
    // Logging override
    //////////////////////////

    /**
     * @exception com.evtavel.collab.CollaborationException
     */
    public IAttachment addAttachment(ItemImpl item, IAttachmentSource source)
        throws CollaborationException {

        // The wrapped call comes first, so a success entry is written only once the attachment has
        // been added; if the call throws, the matching catch writes a failure entry instead.
        try {
            IAttachment oRet = m_underlyingStub.addAttachment(item, source);
            // The returned attachment is not logged, so the array has five entries (name plus two
            // pairs); odd length means no result slot, and log picks prototype index 4.
            log(new Object[] { "addAttachment", // $NON-NLS-1$
                               "item", // $NON-NLS-1$
                               item,
                               "source", // $NON-NLS-1$
                               source });
            return oRet;
        } catch (CollaborationException ce) {
            // The throwable goes in the second slot, where a result would sit, making six entries
            // and prototype index 5. The caught object itself is rethrown, so callers see the same
            // exception and stack trace as without the proxy.
            log(new Object[] { "addAttachment", // $NON-NLS-1$
                               ce,
                               "item", // $NON-NLS-1$
                               item,
                               "source", // $NON-NLS-1$
                               source });
            throw ce;
        } catch (RuntimeException re) {
            // Unchecked failures from the wrapped stub, including a NullPointerException from an
            // unset stub, are logged and rethrown unchanged.
            log(new Object[] { "addAttachment", // $NON-NLS-1$
                               re,
                               "item", // $NON-NLS-1$
                               item,
                               "source", // $NON-NLS-1$
                               source });
            throw re;
        } catch (Error e) {
            // Errors are logged too before being rethrown, so the three catches together cover
            // collaboration failures, unchecked exceptions and errors.
            log(new Object[] { "addAttachment", // $NON-NLS-1$
                               e,
                               "item", // $NON-NLS-1$
                               item,
                               "source", // $NON-NLS-1$
                               source });
            throw e;
        }
    }

    /**
     * @exception com.evtavel.collab.CollaborationException
     */
    public void close() throws CollaborationException {
        // Only the name is logged on success: a one-entry array, which log maps to prototype index
        // 0. The failure entry adds the throwable and uses index 1.
        try {
            m_underlyingStub.close();
            log(new Object[] { "close" }); // $NON-NLS-1$
        } catch (CollaborationException ce) {
            log(new Object[] { "close", ce }); // $NON-NLS-1$
            throw ce;
        } catch (RuntimeException re) {
            log(new Object[] { "close", re }); // $NON-NLS-1$
            throw re;
        } catch (Error e) {
            log(new Object[] { "close", e }); // $NON-NLS-1$
            throw e;
        }
    }

    /**
     * @exception com.evtavel.collab.CollaborationException
     */
    public void commitItem(ItemImpl item) throws CollaborationException {
        // Success writes name plus one pair (three entries, prototype index 2); failure adds the
        // throwable (four entries, index 3).
        try {
            m_underlyingStub.commitItem(item);
            log(new Object[] { "commitItem", // $NON-NLS-1$
                               "item", // $NON-NLS-1$
                               item });
        } catch (CollaborationException ce) {
            log(new Object[] { "commitItem", // $NON-NLS-1$
                               ce,
                               "item", // $NON-NLS-1$
                               item });
            throw ce;
        } catch (RuntimeException re) {
            log(new Object[] { "commitItem", // $NON-NLS-1$
                               re,
                               "item", // $NON-NLS-1$
                               item });
            throw re;
        } catch (Error e) {
            log(new Object[] { "commitItem", // $NON-NLS-1$
                               e,
                               "item", // $NON-NLS-1$
                               item });
            throw e;
        }
    }

    /**
     * @exception com.evtavel.collab.CollaborationException
     */
    public void copyItem(ItemImpl source, ContainerImpl target)
        throws CollaborationException {

        // Both the copied item and the target container are logged as label/value pairs; neither
        // is a result, so the success entry has odd length.
        try {
            m_underlyingStub.copyItem(source, target);
            log(new Object[] { "copyItem", // $NON-NLS-1$
                               "source", // $NON-NLS-1$
                               source,
                               "target", // $NON-NLS-1$
                               target });
        } catch (CollaborationException ce) {
            log(new Object[] { "copyItem", // $NON-NLS-1$
                               ce,
                               "source", // $NON-NLS-1$
                               source,
                               "target", // $NON-NLS-1$
                               target });
            throw ce;
        } catch (RuntimeException re) {
            log(new Object[] { "copyItem", // $NON-NLS-1$
                               re,
                               "source", // $NON-NLS-1$
                               source,
                               "target", // $NON-NLS-1$
                               target });
            throw re;
        } catch (Error e) {
            log(new Object[] { "copyItem", // $NON-NLS-1$
                               e,
                               "source", // $NON-NLS-1$
                               source,
                               "target", // $NON-NLS-1$
                               target });
            throw e;
        }
    }

    /**
     * @exception com.evtavel.collab.CollaborationException
     */
    public void copyItemProperties(ItemImpl source, Key[] akeys,
                                   Key[] aexcludeKeys, boolean bOverwrite,
                                   ItemImpl target)
        throws CollaborationException {

        // Boxed before the try so that the success path and all three catch blocks can log the
        // same Boolean; a variable declared inside the try would not be in scope in the catches.
        Boolean oOverwrite = BooleanUtility.valueOf(bOverwrite);
        try {
            // The primitive flag, not the boxed copy, is what the wrapped stub receives; the
            // Boolean exists only for the log array.
            m_underlyingStub.copyItemProperties(source, akeys, aexcludeKeys,
                                                bOverwrite, target);
            // Eleven entries (name plus five pairs) select prototype index 10. The failure entries
            // have twelve and select index 11, the last prototype, so no log call can carry more
            // than five pairs without running past the prototype table.
            log(new Object[] { "copyItemProperties", // $NON-NLS-1$
                               "source", // $NON-NLS-1$
                               source,
                               "props", // $NON-NLS-1$
                               akeys,
                               "excludeProps", // $NON-NLS-1$
                               aexcludeKeys,
                               "bOverwrite", // $NON-NLS-1$
                               oOverwrite,
                               "target", // $NON-NLS-1$
                               target });
        } catch (CollaborationException ce) {
            log(new Object[] { "copyItemProperties", // $NON-NLS-1$
                               ce,
                               "source", // $NON-NLS-1$
                               source,
                               "props", // $NON-NLS-1$
                               akeys,
                               "excludeProps", // $NON-NLS-1$
                               aexcludeKeys,
                               "bOverwrite", // $NON-NLS-1$
                               oOverwrite,
                               "target", // $NON-NLS-1$
                               target });
            throw ce;
        } catch (RuntimeException re) {
            log(new Object[] { "copyItemProperties", // $NON-NLS-1$
                               re,
                               "source", // $NON-NLS-1$
                               source,
                               "props", // $NON-NLS-1$
                               akeys,
                               "excludeProps", // $NON-NLS-1$
                               aexcludeKeys,
                               "bOverwrite", // $NON-NLS-1$
                               oOverwrite,
                               "target", // $NON-NLS-1$
                               target });
            throw re;
        } catch (Error e) {
            log(new Object[] { "copyItemProperties", // $NON-NLS-1$
                               e,
                               "source", // $NON-NLS-1$
                               source,
                               "props", // $NON-NLS-1$
                               akeys,
                               "excludeProps", // $NON-NLS-1$
                               aexcludeKeys,
                               "bOverwrite", // $NON-NLS-1$
                               oOverwrite,
                               "target", // $NON-NLS-1$
                               target });
            throw e;
        }
    }

    /**
     * @exception com.evtavel.collab.CollaborationException
     */
    public void deleteItem(ItemImpl item) throws CollaborationException {
        // Same shape as commitItem: name and one pair on success, with the throwable inserted
        // second on failure.
        try {
            m_underlyingStub.deleteItem(item);
            log(new Object[] { "deleteItem", // $NON-NLS-1$
                               "item", // $NON-NLS-1$
                               item });
        } catch (CollaborationException ce) {
            log(new Object[] { "deleteItem", // $NON-NLS-1$
                               ce,
                               "item", // $NON-NLS-1$
                               item });
            throw ce;
        } catch (RuntimeException re) {
            log(new Object[] { "deleteItem", // $NON-NLS-1$
                               re,
                               "item", // $NON-NLS-1$
                               item });
            throw re;
        } catch (Error e) {
            log(new Object[] { "deleteItem", // $NON-NLS-1$
                               e,
                               "item", // $NON-NLS-1$
                               item });
            throw e;
        }
    }

    /**
     * @exception com.evtavel.collab.CollaborationException
     */
    public void deleteItems(RootContainerImpl root, String[] aid)
        throws CollaborationException {

        // The ID array is logged only as its type and length; for example, three IDs appear as
        // sIDs=java.lang.String[3], so the IDs themselves never reach the log.
        try {
            m_underlyingStub.deleteItems(root, aid);
            log(new Object[] { "deleteItems", // $NON-NLS-1$
                               "root", // $NON-NLS-1$
                               root,
                               "sIDs", // $NON-NLS-1$
                               aid });
        } catch (CollaborationException ce) {
            log(new Object[] { "deleteItems", // $NON-NLS-1$
                               ce,
                               "root", // $NON-NLS-1$
                               root,
                               "sIDs", // $NON-NLS-1$
                               aid });
            throw ce;
        } catch (RuntimeException re) {
            log(new Object[] { "deleteItems", // $NON-NLS-1$
                               re,
                               "root", // $NON-NLS-1$
                               root,
                               "sIDs", // $NON-NLS-1$
                               aid });
            throw re;
        } catch (Error e) {
            log(new Object[] { "deleteItems", // $NON-NLS-1$
                               e,
                               "root", // $NON-NLS-1$
                               root,
                               "sIDs", // $NON-NLS-1$
                               aid });
            throw e;
        }
    }

    /**
     * @exception com.evtavel.collab.CollaborationException
     */
    public Object executeOperation(ItemImpl item, ItemOperation operation,
                                   Object[] args)
        throws CollaborationException {

        // The returned object fills the result slot, giving eight entries and prototype index 7. A
        // null result is logged as the string "null" by format, and the returned value is passed
        // back unchanged.
        try {
            Object oRet = m_underlyingStub.executeOperation(item, operation,
                                                            args);
            log(new Object[] { "executeOperation", // $NON-NLS-1$
                               oRet,
                               "item", // $NON-NLS-1$
                               item,
                               "operation", // $NON-NLS-1$
                               operation,
                               "params", // $NON-NLS-1$
                               args });
            return oRet;
        } catch (CollaborationException ce) {
            log(new Object[] { "executeOperation", // $NON-NLS-1$
                               ce,
                               "item", // $NON-NLS-1$
                               item,
                               "operation", // $NON-NLS-1$
                               operation,
                               "params", // $NON-NLS-1$
                               args });
            throw ce;
        } catch (RuntimeException re) {
            log(new Object[] { "executeOperation", // $NON-NLS-1$
                               re,
                               "item", // $NON-NLS-1$
                               item,
                               "operation", // $NON-NLS-1$
                               operation,
                               "params", // $NON-NLS-1$
                               args });
            throw re;
        } catch (Error e) {
            log(new Object[] { "executeOperation", // $NON-NLS-1$
                               e,
                               "item", // $NON-NLS-1$
                               item,
                               "operation", // $NON-NLS-1$
                               operation,
                               "params", // $NON-NLS-1$
                               args });
            throw e;
        }
    }

    /**
     * @exception com.evtavel.collab.CollaborationException
     */
    public StubResult executeOperation(ItemImpl item, ItemOperation operation,
                                       Object[] values, Object dependency)
        throws CollaborationException {

        // This dependency-taking overload is not forwarded: it throws at once with the operation
        // name, and, being outside any try, it writes no log entry.
        throw new OperationUnsupportedException(m_context,
                                                "executeOperation"); // $NON-NLS-1$
    }

    /**
     * @exception com.evtavel.collab.CollaborationException
     */
    public InputStream getAttachmentInputStream(IAttachment attachment)
        throws CollaborationException {

        // The stream is returned exactly as the wrapped stub produced it, so only its creation is
        // logged; reads made through it later pass by the proxy.
        try {
            InputStream oRet = m_underlyingStub.getAttachmentInputStream(attachment);
            log(new Object[] { "getAttachmentInputStream", // $NON-NLS-1$
                               oRet,
                               "attachment", // $NON-NLS-1$
                               attachment });
            return oRet;
        } catch (CollaborationException ce) {
            log(new Object[] { "getAttachmentInputStream", // $NON-NLS-1$
                               ce,
                               "attachment", // $NON-NLS-1$
                               attachment });
            throw ce;
        } catch (RuntimeException re) {
            log(new Object[] { "getAttachmentInputStream", // $NON-NLS-1$
                               re,
                               "attachment", // $NON-NLS-1$
                               attachment });
            throw re;
        } catch (Error e) {
            log(new Object[] { "getAttachmentInputStream", // $NON-NLS-1$
                               e,
                               "attachment", // $NON-NLS-1$
                               attachment });
            throw e;
        }
    }

    /**
     * @exception com.evtavel.collab.CollaborationException
     */
    public RootContainerImpl getDefaultRootContainer(FetchProfile profile)
        throws CollaborationException {

        // The returned root container sits in the result slot, followed by the profile pair: four
        // entries, prototype index 3, the same index used by the failure entry.
        try {
            RootContainerImpl oRet = m_underlyingStub.getDefaultRootContainer(profile);
            log(new Object[] { "getDefaultRootContainer", // $NON-NLS-1$
                               oRet,
                               "profile", // $NON-NLS-1$
                               profile });
            return oRet;
        } catch (CollaborationException ce) {
            log(new Object[] { "getDefaultRootContainer", // $NON-NLS-1$
                               ce,
                               "profile", // $NON-NLS-1$
                               profile });
            throw ce;
        } catch (RuntimeException re) {
            log(new Object[] { "getDefaultRootContainer", // $NON-NLS-1$
                               re,
                               "profile", // $NON-NLS-1$
                               profile });
            throw re;
        } catch (Error e) {
            log(new Object[] { "getDefaultRootContainer", // $NON-NLS-1$
                               e,
                               "profile", // $NON-NLS-1$
                               profile });
            throw e;
        }
    }

    /**
     * @exception com.evtavel.collab.CollaborationException
     */
    public InputStream getInputStream(ItemImpl item, Key key)
        throws CollaborationException {

        // Success and failure both produce six entries (name, result or throwable, two pairs), so
        // both map to prototype index 5.
        try {
            InputStream oRet = m_underlyingStub.getInputStream(item, key);
            log(new Object[] { "getInputStream", // $NON-NLS-1$
                               oRet,
                               "item", // $NON-NLS-1$
                               item,
                               "key", // $NON-NLS-1$
                               key });
            return oRet;
        } catch (CollaborationException ce) {
            log(new Object[] { "getInputStream", // $NON-NLS-1$
                               ce,
                               "item", // $NON-NLS-1$
                               item,
                               "key", // $NON-NLS-1$
                               key });
            throw ce;
        } catch (RuntimeException re) {
            log(new Object[] { "getInputStream", // $NON-NLS-1$
                               re,
                               "item", // $NON-NLS-1$
                               item,
                               "key", // $NON-NLS-1$
                               key });
            throw re;
        } catch (Error e) {
            log(new Object[] { "getInputStream", // $NON-NLS-1$
                               e,
                               "item", // $NON-NLS-1$
                               item,
                               "key", // $NON-NLS-1$
                               key });
            throw e;
        }
    }

    /**
     * @exception com.evtavel.collab.CollaborationException
     */
    public ItemImpl getItem(RootContainerImpl root, String id,
                            FetchProfile profile)
        throws CollaborationException {

        // The ID is logged as a plain string pair; with root and profile that gives three pairs,
        // eight entries and prototype index 7.
        try {
            ItemImpl oRet = m_underlyingStub.getItem(root, id, profile);
            log(new Object[] { "getItem", // $NON-NLS-1$
                               oRet,
                               "root", // $NON-NLS-1$
                               root,
                               "sID", // $NON-NLS-1$
                               id,
                               "profile", // $NON-NLS-1$
                               profile });
            return oRet;
        } catch (CollaborationException ce) {
            log(new Object[] { "getItem", // $NON-NLS-1$
                               ce,
                               "root", // $NON-NLS-1$
                               root,
                               "sID", // $NON-NLS-1$
                               id,
                               "profile", // $NON-NLS-1$
                               profile });
            throw ce;
        } catch (RuntimeException re) {
            log(new Object[] { "getItem", // $NON-NLS-1$
                               re,
                               "root", // $NON-NLS-1$
                               root,
                               "sID", // $NON-NLS-1$
                               id,
                               "profile", // $NON-NLS-1$
                               profile });
            throw re;
        } catch (Error e) {
            log(new Object[] { "getItem", // $NON-NLS-1$
                               e,
                               "root", // $NON-NLS-1$
                               root,
                               "sID", // $NON-NLS-1$
                               id,
                               "profile", // $NON-NLS-1$
                               profile });
            throw e;
        }
    }

    /**
     * @exception com.evtavel.collab.CollaborationException
     */
    public StubResult getItem(RootContainerImpl root, String id,
                              FetchProfile profile, Object dependency)
        throws CollaborationException {

        // Throws without delegating or logging, like every other dependency-taking overload.
        throw new OperationUnsupportedException(m_context, "getItem"); // $NON-NLS-1$
    }

    /**
     * @exception com.evtavel.collab.CollaborationException
     */
    public int getItemCount(ContainerImpl container, CompilableRestriction restriction)
        throws CollaborationException {

        // The primitive count is boxed for the log array only; for example, a count of 7 is logged
        // as the Integer 7 in the result slot while the int itself is returned.
        try {
            int oRet = m_underlyingStub.getItemCount(container, restriction);
            log(new Object[] { "getItemCount", // $NON-NLS-1$
                               new Integer(oRet),
                               "container", // $NON-NLS-1$
                               container,
                               "restriction", // $NON-NLS-1$
                               restriction });
            return oRet;
        } catch (CollaborationException ce) {
            log(new Object[] { "getItemCount", // $NON-NLS-1$
                               ce,
                               "container", // $NON-NLS-1$
                               container,
                               "restriction", // $NON-NLS-1$
                               restriction });
            throw ce;
        } catch (RuntimeException re) {
            log(new Object[] { "getItemCount", // $NON-NLS-1$
                               re,
                               "container", // $NON-NLS-1$
                               container,
                               "restriction", // $NON-NLS-1$
                               restriction });
            throw re;
        } catch (Error e) {
            log(new Object[] { "getItemCount", // $NON-NLS-1$
                               e,
                               "container", // $NON-NLS-1$
                               container,
                               "restriction", // $NON-NLS-1$
                               restriction });
            throw e;
        }
    }

    /**
     * @exception com.evtavel.collab.CollaborationException
     */
    public StubResult getItemCount(ContainerImpl container,
                                   CompilableRestriction restriction, Object dependency)
        throws CollaborationException {

        // Not forwarded; the count is available only through the overload without a dependency
        // argument.
        throw new OperationUnsupportedException(m_context, 
                                                "getItemCount"); // $NON-NLS-1$
    }

    /**
     * @exception com.evtavel.collab.CollaborationException
     */
    public ItemImpl[] getItems(ContainerImpl container, QueryProfile profile)
        throws CollaborationException {

        // A returned item array is logged by format as its component type and length, such as
        // com.evtavel.collab.impl.ItemImpl[5], not item by item.
        try {
            ItemImpl[] aoRet = m_underlyingStub.getItems(container, profile);
            log(new Object[] { "getItems", // $NON-NLS-1$
                               aoRet,
                               "container", // $NON-NLS-1$
                               container,
                               "profile", // $NON-NLS-1$
                               profile });
            return aoRet;
        } catch (CollaborationException ce) {
            log(new Object[] { "getItems", // $NON-NLS-1$
                               ce,
                               "container", // $NON-NLS-1$
                               container,
                               "profile", // $NON-NLS-1$
                               profile });
            throw ce;
        } catch (RuntimeException re) {
            log(new Object[] { "getItems", // $NON-NLS-1$
                               re,
                               "container", // $NON-NLS-1$
                               container,
                               "profile", // $NON-NLS-1$
                               profile });
            throw re;
        } catch (Error e) {
            log(new Object[] { "getItems", // $NON-NLS-1$
                               e,
                               "container", // $NON-NLS-1$
                               container,
                               "profile", // $NON-NLS-1$
                               profile });
            throw e;
        }
    }

    /**
     * @exception com.evtavel.collab.CollaborationException
     */
    public StubResult getItems(ContainerImpl container, QueryProfile profile, Object dependency)
        throws CollaborationException {

        // Not forwarded; the caller gets OperationUnsupportedException and no entry is written.
        throw new OperationUnsupportedException(m_context, "getItems"); // $NON-NLS-1$
    }

    /**
     * This overload declares no checked exception, so only RuntimeException and Error are caught.
     * With three pairs the success entry has seven entries (index 6) and the failure entry eight
     * (index 7); any results delivered through the progress object pass by the proxy.
     */
    public void getItems(IProgress prog, ContainerImpl container, QueryProfile profile) {
        try {
            m_underlyingStub.getItems(prog, container, profile);
            log(new Object[] { "getItems", // $NON-NLS-1$
                               "progress", // $NON-NLS-1$
                               prog,
                               "container", // $NON-NLS-1$
                               container,
                               "profile", // $NON-NLS-1$
                               profile });
        } catch (RuntimeException re) {
            log(new Object[] { "getItems", // $NON-NLS-1$
                               re,
                               "progress", // $NON-NLS-1$
                               prog,
                               "container", // $NON-NLS-1$
                               container,
                               "profile", // $NON-NLS-1$
                               profile });
            throw re;
        } catch (Error e) {
            log(new Object[] { "getItems", // $NON-NLS-1$
                               e,
                               "progress", // $NON-NLS-1$
                               prog,
                               "container", // $NON-NLS-1$
                               container,
                               "profile", // $NON-NLS-1$
                               profile });
            throw e;
        }
    }

    /**
     * @exception com.evtavel.collab.CollaborationException
     */
    public ItemListImpl getItems(ContainerImpl container, QueryProfile profile, int iPageSize,
                                 int iPage)
        throws CollaborationException {

        // Both page numbers are boxed before the try so that every catch block can log the same
        // objects.
        Integer oPageSize = new Integer(iPageSize);
        Integer oPage = new Integer(iPage);
        try {
            ItemListImpl oRet = m_underlyingStub.getItems(container, profile, iPageSize,
                                                          iPage);
            // Ten entries (name, result, four pairs) select prototype index 9; each failure entry
            // also has ten entries, since the throwable takes the result's slot.
            log(new Object[] { "getItems", // $NON-NLS-1$
                               oRet,
                               "container", // $NON-NLS-1$
                               container,
                               "profile", // $NON-NLS-1$
                               profile,
                               "iPageSize", // $NON-NLS-1$
                               oPageSize,
                               "iPage", // $NON-NLS-1$
                               oPage });
            return oRet;
        } catch (CollaborationException ce) {
            log(new Object[] { "getItems", // $NON-NLS-1$
                               ce,
                               "container", // $NON-NLS-1$
                               container,
                               "profile", // $NON-NLS-1$
                               profile,
                               "iPageSize", // $NON-NLS-1$
                               oPageSize,
                               "iPage", // $NON-NLS-1$
                               oPage });
            throw ce;
        } catch (RuntimeException re) {
            log(new Object[] { "getItems", // $NON-NLS-1$
                               re,
                               "container", // $NON-NLS-1$
                               container,
                               "profile", // $NON-NLS-1$
                               profile,
                               "iPageSize", // $NON-NLS-1$
                               oPageSize,
                               "iPage", // $NON-NLS-1$
                               oPage });
            throw re;
        } catch (Error e) {
            log(new Object[] { "getItems", // $NON-NLS-1$
                               e,
                               "container", // $NON-NLS-1$
                               container,
                               "profile", // $NON-NLS-1$
                               profile,
                               "iPageSize", // $NON-NLS-1$
                               oPageSize,
                               "iPage", // $NON-NLS-1$
                               oPage });
            throw e;
        }
    }

    /**
     * @exception com.evtavel.collab.CollaborationException
     */
    public Object[] getOptions(String[] sKeys) throws CollaborationException {
        // The returned array is logged as the component type of the array actually returned plus
        // its length, so option values are not written out.
        try {
            Object[] oRet = m_underlyingStub.getOptions(sKeys);
            log(new Object[] { "getOptions", // $NON-NLS-1$
                               oRet,
                               "sKeys", // $NON-NLS-1$
                               sKeys });
            return oRet;
        } catch (CollaborationException ce) {
            log(new Object[] { "getOptions", // $NON-NLS-1$
                               ce,
                               "sKeys", // $NON-NLS-1$
                               sKeys });
            throw ce;
        } catch (RuntimeException re) {
            log(new Object[] { "getOptions", // $NON-NLS-1$
                               re,
                               "sKeys", // $NON-NLS-1$
                               sKeys });
            throw re;
        } catch (Error e) {
            log(new Object[] { "getOptions", // $NON-NLS-1$
                               e,
                               "sKeys", // $NON-NLS-1$
                               sKeys });
            throw e;
        }
    }

    /**
     * @exception com.evtavel.collab.CollaborationException
     */
    public StubResult getOptions(String[] sKeys, Object dependency)
        throws CollaborationException {

        // Not forwarded; throws before touching the wrapped stub.
        throw new OperationUnsupportedException(m_context, "getOptions"); // $NON-NLS-1$
    }

    /**
     * @exception com.evtavel.collab.CollaborationException
     */
    public OutputStream getOutputStream(ItemImpl item, Key key, int iLength)
        throws CollaborationException {

        // Boxed ahead of the try for use in the success and failure entries alike; the primitive
        // length is what gets forwarded.
        Integer oLength = new Integer(iLength);
        try {
            OutputStream oRet = m_underlyingStub.getOutputStream(item, key,
                                                                 iLength);
            log(new Object[] { "getOutputStream", // $NON-NLS-1$
                               oRet,
                               "item", // $NON-NLS-1$
                               item,
                               "key", // $NON-NLS-1$
                               key,
                               "iLength", // $NON-NLS-1$
                               oLength });
            return oRet;
        } catch (CollaborationException ce) {
            log(new Object[] { "getOutputStream", // $NON-NLS-1$
                               ce,
                               "item", // $NON-NLS-1$
                               item,
                               "key", // $NON-NLS-1$
                               key,
                               "iLength", // $NON-NLS-1$
                               oLength });
            throw ce;
        } catch (RuntimeException re) {
            log(new Object[] { "getOutputStream", // $NON-NLS-1$
                               re,
                               "item", // $NON-NLS-1$
                               item,
                               "key", // $NON-NLS-1$
                               key,
                               "iLength", // $NON-NLS-1$
                               oLength });
            throw re;
        } catch (Error e) {
            log(new Object[] { "getOutputStream", // $NON-NLS-1$
                               e,
                               "item", // $NON-NLS-1$
                               item,
                               "key", // $NON-NLS-1$
                               key,
                               "iLength", // $NON-NLS-1$
                               oLength });
            throw e;
        }
    }

    /**
     * @exception com.evtavel.collab.CollaborationException
     */
    public ValueImpl[] getProperties(ItemImpl item, FetchProfile profile)
        throws CollaborationException {

        // The returned values array is logged only as type and length, so property contents never
        // reach the log.
        try {
            ValueImpl[] aoRet = m_underlyingStub.getProperties(item, profile);
            log(new Object[] { "getProperties", // $NON-NLS-1$
                               aoRet,
                               "item", // $NON-NLS-1$
                               item,
                               "profile", // $NON-NLS-1$
                               profile });
            return aoRet;
        } catch (CollaborationException ce) {
            log(new Object[] { "getProperties", // $NON-NLS-1$
                               ce,
                               "item", // $NON-NLS-1$
                               item,
                               "profile", // $NON-NLS-1$
                               profile });
            throw ce;
        } catch (RuntimeException re) {
            log(new Object[] { "getProperties", // $NON-NLS-1$
                               re,
                               "item", // $NON-NLS-1$
                               item,
                               "profile", // $NON-NLS-1$
                               profile });
            throw re;
        } catch (Error e) {
            log(new Object[] { "getProperties", // $NON-NLS-1$
                               e,
                               "item", // $NON-NLS-1$
                               item,
                               "profile", // $NON-NLS-1$
                               profile });
            throw e;
        }
    }

    /**
     * @exception com.evtavel.collab.CollaborationException
     */
    public StubResult getProperties(ItemImpl item, FetchProfile profile,
                                    Object dependency)
        throws CollaborationException {

        // Not forwarded and not logged.
        throw new OperationUnsupportedException(m_context,
                                                "getProperties"); // $NON-NLS-1$
    }

    /**
     * @exception com.evtavel.collab.CollaborationException
     */
    public Reader getReader(ItemImpl item, Key key)
        throws CollaborationException {

        // The reader is returned unwrapped; characters read through it later are not logged.
        try {
            Reader oRet = m_underlyingStub.getReader(item, key);
            log(new Object[] { "getReader", // $NON-NLS-1$
                               oRet,
                               "item", // $NON-NLS-1$
                               item,
                               "key", // $NON-NLS-1$
                               key });
            return oRet;
        } catch (CollaborationException ce) {
            log(new Object[] { "getReader", // $NON-NLS-1$
                               ce,
                               "item", // $NON-NLS-1$
                               item,
                               "key", // $NON-NLS-1$
                               key });
            throw ce;
        } catch (RuntimeException re) {
            log(new Object[] { "getReader", // $NON-NLS-1$
                               re,
                               "item", // $NON-NLS-1$
                               item,
                               "key", // $NON-NLS-1$
                               key });
            throw re;
        } catch (Error e) {
            log(new Object[] { "getReader", // $NON-NLS-1$
                               e,
                               "item", // $NON-NLS-1$
                               item,
                               "key", // $NON-NLS-1$
                               key });
            throw e;
        }
    }

    /**
     * @exception com.evtavel.collab.CollaborationException
     */
    public RootContainerImpl getRootContainer(String id, FetchProfile profile)
        throws CollaborationException {

        // The ID and profile are logged as two pairs after the result: six entries, prototype
        // index 5.
        try {
            RootContainerImpl oRet = m_underlyingStub.getRootContainer(id, profile);
            log(new Object[] { "getRootContainer", // $NON-NLS-1$
                               oRet,
                               "sID", // $NON-NLS-1$
                               id,
                               "profile", // $NON-NLS-1$
                               profile });
            return oRet;
        } catch (CollaborationException ce) {
            log(new Object[] { "getRootContainer", // $NON-NLS-1$
                               ce,
                               "sID", // $NON-NLS-1$
                               id,
                               "profile", // $NON-NLS-1$
                               profile });
            throw ce;
        } catch (RuntimeException re) {
            log(new Object[] { "getRootContainer", // $NON-NLS-1$
                               re,
                               "sID", // $NON-NLS-1$
                               id,
                               "profile", // $NON-NLS-1$
                               profile });
            throw re;
        } catch (Error e) {
            log(new Object[] { "getRootContainer", // $NON-NLS-1$
                               e,
                               "sID", // $NON-NLS-1$
                               id,
                               "profile", // $NON-NLS-1$
                               profile });
            throw e;
        }
    }

    /**
     * @exception com.evtavel.collab.CollaborationException
     */
    public ContainerImpl[] getSubcontainers(ContainerImpl container,
                                            QueryProfile profile)
        throws CollaborationException {

        // Subcontainers are logged as an array summary, for example
        // com.evtavel.collab.impl.ContainerImpl[2], not one by one.
        try {
            ContainerImpl[] aoRet = m_underlyingStub.getSubcontainers(container, profile);
            log(new Object[] { "getSubcontainers", // $NON-NLS-1$
                               aoRet,
                               "container", // $NON-NLS-1$
                               container,
                               "profile", // $NON-NLS-1$
                               profile });
            return aoRet;
        } catch (CollaborationException ce) {
            log(new Object[] { "getSubcontainers", // $NON-NLS-1$
                               ce,
                               "container", // $NON-NLS-1$
                               container,
                               "profile", // $NON-NLS-1$
                               profile });
            throw ce;
        } catch (RuntimeException re) {
            log(new Object[] { "getSubcontainers", // $NON-NLS-1$
                               re,
                               "container", // $NON-NLS-1$
                               container,
                               "profile", // $NON-NLS-1$
                               profile });
            throw re;
        } catch (Error e) {
            log(new Object[] { "getSubcontainers", // $NON-NLS-1$
                               e,
                               "container", // $NON-NLS-1$
                               container,
                               "profile", // $NON-NLS-1$
                               profile });
            throw e;
        }
    }

    /**
     * @exception com.evtavel.collab.CollaborationException
     */
    public StubResult getSubcontainers(ContainerImpl container,
                                       QueryProfile profile, Object dependency)
        throws CollaborationException {

        // Not forwarded; throws immediately with the operation name.
        throw new OperationUnsupportedException(m_context,
                                                "getSubcontainers"); // $NON-NLS-1$
    }

    /**
     * @exception com.evtavel.collab.CollaborationException
     */
    public Writer getWriter(ItemImpl item, Key key, int iLength)
        throws CollaborationException {

        // Same shape as getOutputStream: length boxed up front, writer returned unwrapped, so data
        // written later passes by the proxy.
        Integer oLength = new Integer(iLength);
        try {
            Writer oRet = m_underlyingStub.getWriter(item, key, iLength);
            log(new Object[] { "getWriter", // $NON-NLS-1$
                               oRet,
                               "item", // $NON-NLS-1$
                               item,
                               "key", // $NON-NLS-1$
                               key,
                               "iLength", // $NON-NLS-1$
                               oLength });
            return oRet;
        } catch (CollaborationException ce) {
            log(new Object[] { "getWriter", // $NON-NLS-1$
                               ce,
                               "item", // $NON-NLS-1$
                               item,
                               "key", // $NON-NLS-1$
                               key,
                               "iLength", // $NON-NLS-1$
                               oLength });
            throw ce;
        } catch (RuntimeException re) {
            log(new Object[] { "getWriter", // $NON-NLS-1$
                               re,
                               "item", // $NON-NLS-1$
                               item,
                               "key", // $NON-NLS-1$
                               key,
                               "iLength", // $NON-NLS-1$
                               oLength });
            throw re;
        } catch (Error e) {
            log(new Object[] { "getWriter", // $NON-NLS-1$
                               e,
                               "item", // $NON-NLS-1$
                               item,
                               "key", // $NON-NLS-1$
                               key,
                               "iLength", // $NON-NLS-1$
                               oLength });
            throw e;
        }
    }

    /**
     * @exception com.evtavel.collab.CollaborationException
     */
    public void login() throws CollaborationException {
        // Name-only success entry (prototype index 0); a failure entry adds the throwable (index
        // 1).
        try {
            m_underlyingStub.login();
            log(new Object[] { "login" }); // $NON-NLS-1$
        } catch (CollaborationException ce) {
            log(new Object[] { "login", ce }); // $NON-NLS-1$
            throw ce;
        } catch (RuntimeException re) {
            log(new Object[] { "login", re }); // $NON-NLS-1$
            throw re;
        } catch (Error e) {
            log(new Object[] { "login", e }); // $NON-NLS-1$
            throw e;
        }
    }

    /**
     * @exception com.evtavel.collab.CollaborationException
     */
    public void logout() throws CollaborationException {
        // Logged after the wrapped logout completes, so the entry records the outcome, not the
        // attempt.
        try {
            m_underlyingStub.logout();
            log(new Object[] { "logout" }); // $NON-NLS-1$
        } catch (CollaborationException ce) {
            log(new Object[] { "logout", ce }); // $NON-NLS-1$
            throw ce;
        } catch (RuntimeException re) {
            log(new Object[] { "logout", re }); // $NON-NLS-1$
            throw re;
        } catch (Error e) {
            log(new Object[] { "logout", e }); // $NON-NLS-1$
            throw e;
        }
    }

    /**
     * @exception com.evtavel.collab.CollaborationException
     */
    public void moveItem(ItemImpl source, ContainerImpl target)
        throws CollaborationException {

        // Success logs source and target as pairs with no result slot: five entries, prototype
        // index 4.
        try {
            m_underlyingStub.moveItem(source, target);
            log(new Object[] { "moveItem", // $NON-NLS-1$
                               "source", // $NON-NLS-1$
                               source,
                               "target", // $NON-NLS-1$
                               target });
        } catch (CollaborationException ce) {
            log(new Object[] { "moveItem", // $NON-NLS-1$
                               ce,
                               "source", // $NON-NLS-1$
                               source,
                               "target", // $NON-NLS-1$
                               target });
            throw ce;
        } catch (RuntimeException re) {
            log(new Object[] { "moveItem", // $NON-NLS-1$
                               re,
                               "source", // $NON-NLS-1$
                               source,
                               "target", // $NON-NLS-1$
                               target });
            throw re;
        } catch (Error e) {
            log(new Object[] { "moveItem", // $NON-NLS-1$
                               e,
                               "source", // $NON-NLS-1$
                               source,
                               "target", // $NON-NLS-1$
                               target });
            throw e;
        }
    }

    /**
     * @exception com.evtavel.collab.CollaborationException
     */
    public void moveItems(RootContainerImpl root, String[] sIDs,
                          ContainerImpl target)
        throws CollaborationException {

        // Seven entries on success (index 6) and eight on failure (index 7); the ID array appears
        // only as its type and length.
        try {
            m_underlyingStub.moveItems(root, sIDs, target);
            log(new Object[] { "moveItems", // $NON-NLS-1$
                               "root", // $NON-NLS-1$
                               root,
                               "sIDs", // $NON-NLS-1$
                               sIDs,
                               "target", // $NON-NLS-1$
                               target });
        } catch (CollaborationException ce) {
            log(new Object[] { "moveItems", // $NON-NLS-1$
                               ce,
                               "root", // $NON-NLS-1$
                               root,
                               "sIDs", // $NON-NLS-1$
                               sIDs,
                               "target", // $NON-NLS-1$
                               target });
            throw ce;
        } catch (RuntimeException re) {
            log(new Object[] { "moveItems", // $NON-NLS-1$
                               re,
                               "root", // $NON-NLS-1$
                               root,
                               "sIDs", // $NON-NLS-1$
                               sIDs,
                               "target", // $NON-NLS-1$
                               target });
            throw re;
        } catch (Error e) {
            log(new Object[] { "moveItems", // $NON-NLS-1$
                               e,
                               "root", // $NON-NLS-1$
                               root,
                               "sIDs", // $NON-NLS-1$
                               sIDs,
                               "target", // $NON-NLS-1$
                               target });
            throw e;
        }
    }

    /**
     * @exception com.evtavel.collab.CollaborationException
     */
    public void open() throws CollaborationException {
        // Same shape as the other lifecycle calls: one entry on success, two on failure.
        try {
            m_underlyingStub.open();
            log(new Object[] { "open" }); // $NON-NLS-1$
        } catch (CollaborationException ce) {
            log(new Object[] { "open", ce }); // $NON-NLS-1$
            throw ce;
        } catch (RuntimeException re) {
            log(new Object[] { "open", re }); // $NON-NLS-1$
            throw re;
        } catch (Error e) {
            log(new Object[] { "open", e }); // $NON-NLS-1$
            throw e;
        }
    }

    /**
     * @exception com.evtavel.collab.CollaborationException
     */
    public void relogin() throws CollaborationException {
        // Only the outcome is logged; no arguments exist to record.
        try {
            m_underlyingStub.relogin();
            log(new Object[] { "relogin" }); // $NON-NLS-1$
        } catch (CollaborationException ce) {
            log(new Object[] { "relogin", ce }); // $NON-NLS-1$
            throw ce;
        } catch (RuntimeException re) {
            log(new Object[] { "relogin", re }); // $NON-NLS-1$
            throw re;
        } catch (Error e) {
            log(new Object[] { "relogin", e }); // $NON-NLS-1$
            throw e;
        }
    }

    /**
     * @exception com.evtavel.collab.CollaborationException
     */
    public void reopen() throws CollaborationException {
        // A failure entry holds the name and the throwable, which is then rethrown unchanged.
        try {
            m_underlyingStub.reopen();
            log(new Object[] { "reopen" }); // $NON-NLS-1$
        } catch (CollaborationException ce) {
            log(new Object[] { "reopen", ce }); // $NON-NLS-1$
            throw ce;
        } catch (RuntimeException re) {
            log(new Object[] { "reopen", re }); // $NON-NLS-1$
            throw re;
        } catch (Error e) {
            log(new Object[] { "reopen", e }); // $NON-NLS-1$
            throw e;
        }
    }

    /**
     * @exception com.evtavel.collab.CollaborationException
     */
    public void setOptions(String[] sKeys, Object[] aValues)
        throws CollaborationException {

        // Both arrays are reduced to type and length by format, so option keys and values are not
        // written out individually.
        try {
            m_underlyingStub.setOptions(sKeys, aValues);
            log(new Object[] { "setOptions", // $NON-NLS-1$
                               "sKeys", // $NON-NLS-1$
                               sKeys,
                               "values", // $NON-NLS-1$
                               aValues });
        } catch (CollaborationException ce) {
            log(new Object[] { "setOptions", // $NON-NLS-1$
                               ce,
                               "sKeys", // $NON-NLS-1$
                               sKeys,
                               "values", // $NON-NLS-1$
                               aValues });
            throw ce;
        } catch (RuntimeException re) {
            log(new Object[] { "setOptions", // $NON-NLS-1$
                               re,
                               "sKeys", // $NON-NLS-1$
                               sKeys,
                               "values", // $NON-NLS-1$
                               aValues });
            throw re;
        } catch (Error e) {
            log(new Object[] { "setOptions", // $NON-NLS-1$
                               e,
                               "sKeys", // $NON-NLS-1$
                               sKeys,
                               "values", // $NON-NLS-1$
                               aValues });
            throw e;
        }
    }

    /**
     * @exception com.evtavel.collab.CollaborationException
     */
    public ItemImpl[] getItems(RootContainerImpl container, String[] sIDs,
                               FetchProfile profile)
        throws CollaborationException {

        // The returned item array takes the result slot, then three pairs: eight entries,
        // prototype index 7.
        try {
            ItemImpl[] oRet = m_underlyingStub.getItems(container, sIDs,
                                                        profile);
            log(new Object[] { "getItems", // $NON-NLS-1$
                               oRet,
                               "container", // $NON-NLS-1$
                               container,
                               "sIDs", // $NON-NLS-1$
                               sIDs,
                               "profile", // $NON-NLS-1$
                               profile });
            return oRet;
        } catch (CollaborationException ce) {
            log(new Object[] { "getItems", // $NON-NLS-1$
                               ce,
                               "container", // $NON-NLS-1$
                               container,
                               "sIDs", // $NON-NLS-1$
                               sIDs,
                               "profile", // $NON-NLS-1$
                               profile });
            throw ce;
        } catch (RuntimeException re) {
            log(new Object[] { "getItems", // $NON-NLS-1$
                               re,
                               "container", // $NON-NLS-1$
                               container,
                               "sIDs", // $NON-NLS-1$
                               sIDs,
                               "profile", // $NON-NLS-1$
                               profile });
            throw re;
        } catch (Error e) {
            log(new Object[] { "getItems", // $NON-NLS-1$
                               e,
                               "container", // $NON-NLS-1$
                               container,
                               "sIDs", // $NON-NLS-1$
                               sIDs,
                               "profile", // $NON-NLS-1$
                               profile });
            throw e;
        }
    }

    /**
     * @exception com.evtavel.collab.CollaborationException
     */
    public StubResult getItems(RootContainerImpl container, String[] itemIDs,
                               FetchProfile profile, Object dependency)
        throws CollaborationException {

        // Not forwarded; throws before any delegation or logging.
        throw new OperationUnsupportedException(m_context, "getItems"); // $NON-NLS-1$
    }

    /**
     * @exception com.evtavel.collab.CollaborationException
     */
    public boolean isContainerUnder(ContainerImpl parent, ContainerImpl target)
        throws CollaborationException {

        // The primitive answer is returned, while a boxed copy goes into the log array's result
        // slot.
        try {
            boolean oBRet = m_underlyingStub.isContainerUnder(parent, target);
            // Boxed only because the log array holds objects; for example, true is logged as
            // Boolean true in the second entry.
            Boolean oRet = BooleanUtility.valueOf(oBRet);
            log(new Object[] { "isContainerUnder", // $NON-NLS-1$
                               oRet,
                               "parent", // $NON-NLS-1$
                               parent,
                               "target", // $NON-NLS-1$
                               target });
            return oBRet;
        } catch (CollaborationException ce) {
            log(new Object[] { "isContainerUnder", // $NON-NLS-1$
                               ce,
                               "parent", // $NON-NLS-1$
                               parent,
                               "target", // $NON-NLS-1$
                               target });
            throw ce;
        } catch (RuntimeException re) {
            log(new Object[] { "isContainerUnder", // $NON-NLS-1$
                               re,
                               "parent", // $NON-NLS-1$
                               parent,
                               "target", // $NON-NLS-1$
                               target });
            throw re;
        } catch (Error e) {
            log(new Object[] { "isContainerUnder", // $NON-NLS-1$
                               e,
                               "parent", // $NON-NLS-1$
                               parent,
                               "target", // $NON-NLS-1$
                               target });
            throw e;
        }
    }

    //////////////////////////
    // Helpers
    //////////////////////////

    private void log(Object[] oargs) {
        // Turns a flat array, whose first entry is the name, optionally followed by a result or
        // throwable and then label/value pairs, into the argument array for one prototype. Odd
        // length means no result slot; even length means one, since the pairs always add an even
        // count.
        Object[] oswappedargs;

        // Counts the leading entries copied one for one: 1 (name only) or 2 (name plus result or
        // throwable).
        int iFirstNonPairIndex;

        // An odd length can only be the name followed by whole pairs.
        if (oargs.length % 2 == 1) {
            // For example, five entries give 1 + 4 / 2 = 3 slots: the name and two "label=value"
            // strings.
            oswappedargs = new Object[1 + (oargs.length - 1) / 2];
            iFirstNonPairIndex = 1;
        } else {
            // For example, six entries give 2 + 4 / 2 = 4 slots; two entries give 2 slots and the
            // pair loop below runs zero times.
            oswappedargs = new Object[2 + (oargs.length - 2) / 2];
            iFirstNonPairIndex = 2;
        }

        // Associate names with values, using = as delimiter

        for (int n = 0; n < iFirstNonPairIndex; ++n) {
            // The leading entries pass through format alone, so null becomes "null" and an array
            // becomes a type-and-length summary, while names and throwables stay as they are.
            oswappedargs[n] = format(oargs[n]);
        }

        // Pair n is read from positions first + 2n and first + 2n + 1; with first = 2 and n = 1
        // that is entries 4 and 5, stored in slot 3.
        for (int n = 0; n < oswappedargs.length - iFirstNonPairIndex; ++n) {
            oswappedargs[iFirstNonPairIndex + n] = 
                format(oargs[iFirstNonPairIndex + 2 * n], 
                       oargs[iFirstNonPairIndex + 2 * n + 1]);
        }

        // Index is length minus one, so lengths 1 to 12 map onto the twelve prototypes: even
        // indexes for entries without a result slot, odd ones for entries with it, and index / 2
        // rounded down giving the pair count. A longer array would index past the table.
        m_logger.log(PROTOTYPES[oargs.length - 1], oswappedargs);
    }

    /**
     * Prepares a value for a log slot without calling toString on it here, so ordinary objects
     * reach the logger untouched.
     */
    private Object format(Object o) {
        if (o == null) {
            // Replacing null with a string keeps both the slot array and the pair strings free of
            // nulls.
            return "null"; // $NON-NLS-1$
        } else if (o instanceof Object[]) {
            // Object arrays become the component class name plus the length in brackets, such as
            // com.evtavel.collab.Key[2]; the elements themselves are never formatted.
            return new StringBuffer().append(o.getClass().getComponentType().getName())
                                     .append("[")
                                     .append(((Object[]) o).length)
                                     .append("]")
                                     .toString();
        } else {
            // Everything else, throwables and boxed primitives included, goes through as the
            // object itself and is rendered by the logger.
            return o;
        }
    }

    /**
     * Builds one "label=value" string, for example "item=null" when the item is null. The label
     * must not be null, since toString is called on it directly, and the value goes through the
     * one-argument format first.
     */
    private String format(Object label, Object value) {
        return new StringBuffer().append(label.toString())
                                 .append('=')
                                 .append(format(value).toString())
                                 .toString();
    }

    // Data members
    private Stub m_underlyingStub;
    /**
     * Set once by the constructor and used by every log call.
     */
    private Logger m_logger;

    /**
     * Ordered so that the index log computes as the array length minus one matches the entry's
     * shape. Entries alternate between no result slot and one, with the pair count rising by one
     * after each two, up to five pairs.
     */
    private static final LogEntryPrototype[] PROTOTYPES =
        {
            SpiLogPrototype.STUB_LOG_N,
            SpiLogPrototype.STUB_LOG_N_R,
            SpiLogPrototype.STUB_LOG_N_O,
            SpiLogPrototype.STUB_LOG_N_R_O,
            SpiLogPrototype.STUB_LOG_N_O2,
            SpiLogPrototype.STUB_LOG_N_R_O2,
            SpiLogPrototype.STUB_LOG_N_O3,
            SpiLogPrototype.STUB_LOG_N_R_O3,
            SpiLogPrototype.STUB_LOG_N_O4,
            SpiLogPrototype.STUB_LOG_N_R_O4,
            SpiLogPrototype.STUB_LOG_N_O5,
            SpiLogPrototype.STUB_LOG_N_R_O5,
        };
}
