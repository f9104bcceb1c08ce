/*
 * Keeps an item's property values in a local map, marks which values changed and which keys were
 * removed since the last commit, and hands all server work to the Stub reached through the
 * Context. Reads try the exact key, then the schema's collab-space key (its value is coerced back
 * by the provider), and, when auto-fetch is on and the item has an ID, fetch missing keys from the
 * stub and cache them as not updated. Writes coerce the value to the key's type, translate it to
 * the collab key, store it as updated and cancel any pending removal of that key. commit sends the
 * item to the stub and only then clears the updated flags and removed keys. After delete, validate
 * makes most methods throw, while string attributes live only in this instance and survive Java
 * serialization only when their values are serializable.
 */
package com.evtavel.collab.impl;

import com.evtavel.collab.CollabEnum;
import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.CollaborationRuntimeException;
import com.evtavel.collab.ContainerClass;
import com.evtavel.collab.EnumElement;
import com.evtavel.collab.FetchProfile;
import com.evtavel.collab.IContainer;
import com.evtavel.collab.IItem;
import com.evtavel.collab.IRootContainer;
import com.evtavel.collab.ISession;
import com.evtavel.collab.IValue;
import com.evtavel.collab.InvalidArgumentException;
import com.evtavel.collab.InvalidStateException;
import com.evtavel.collab.ItemClass;
import com.evtavel.collab.Key;
import com.evtavel.collab.MoveSourceIsTargetException;
import com.evtavel.collab.PropertyMissingException;
import com.evtavel.collab.spi.Coerce;
import com.evtavel.collab.spi.Context;
import com.evtavel.collab.spi.ProviderImpl;
import com.evtavel.collab.spi.Stub;
import com.evtavel.collab.spi.SupportedSchema;
import com.evtavel.collab.util.ArrayMap;
import com.evtavel.collab.util.ArraySet;
import com.evtavel.collab.util.BooleanUtility;
import com.evtavel.collab.util.CollectionUtility;
import com.evtavel.collab.util.DigestUtility;
import com.evtavel.collab.util.IDigestSupport;
import com.evtavel.collab.util.ObjectUtility;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringReader;
import java.io.Writer;
import java.lang.reflect.Array;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Master class to hold information (e.g., properties) associated with an item.
 */


public class ItemImpl
    implements IItem, IDigestSupport
{
    /**
     * Maps each Key to its ValueImpl. A value set through a key with a collab counterpart is
     * stored under the collab key, so every lookup must try both forms.
     */
    private final Map m_values;// keys (collab), values
    /**
     * Keys removed locally but not yet committed. Lookups check it so a fetch cannot bring a
     * removed value back, commit clears it, and setting the key again drops it from the list.
     */
    private final List m_removedKeys;

    /**
     * Source of the session, the supported schema, the provider and the stub used for every server
     * call.
     */
    protected final Context m_context;
    /**
     * Root container, used to resolve the parent and as part of equals and hashCode.
     */
    protected RootContainerImpl m_root;

    /**
     * Item class, which supplies the default keys for default fetches and the schema lookups of
     * collab keys.
     */
    protected final ItemClass m_type;

    /**
     * Free-form per-instance attributes that are never sent to the stub; being transient, they are
     * rebuilt by readObject.
     */
    private transient Map m_attributes;
    /**
     * Constructors set it to false or copy it; in this class it is only read back through
     * isMissing.
     */
    protected boolean m_bIsMissing;
    /**
     * Starts as true; fetchProperties sets it to false after an all-properties fetch, so
     * afterwards a value missing from the map yields null rather than an exception.
     */
    private boolean    m_bValueException; // only when false does getValueInternalXXX return null if value missing
    /**
     * Set by delete; from then on validate throws on almost every call.
     */
    private boolean m_bDeleted;

    /**
     * Serializable copy of m_attributes, filled by writeObject and emptied into m_attributes, then
     * set to null, by readObject.
     */
    private Map m_serializableAttributes;

    /**
     * Shared empty result returned when a fetch finds nothing to load.
     */
    protected static final IValue[] EMPTY_VALUE_ARRAY = new IValue[0];

    /**
     * Builds an item with no context, type or root; the null checks in getPropertyInternal and
     * setPropertyUncoerced let such an item hold values without schema lookups.
     */
    protected ItemImpl() {
        this(null);
    }

    /**
     * With an original, the new instance shares the same value map, removed-key list and attribute
     * map rather than copies, so changes through either instance show in both;
     * m_serializableAttributes is not taken over.
     */
    protected ItemImpl(ItemImpl original) {
        if( null != original ) {
            m_values = original.m_values;
            m_removedKeys = original.m_removedKeys;
            m_context = original.m_context;
            m_root = original.m_root;
            m_type = original.m_type;
            m_attributes = original.m_attributes;
            m_bIsMissing = original.m_bIsMissing;
            m_bValueException = original.m_bValueException;
            m_bDeleted = original.m_bDeleted;
        }
        else {
            m_context = null;
            m_type = null;
            m_bDeleted = false;
            m_bIsMissing = false;
            // Missing values throw by default until an all-properties fetch or
            // setValueExceptionInternal changes this.
            m_bValueException = true;
            m_attributes = new HashMap();
            m_values = new HashMap();
            m_removedKeys = new ArrayList();
        }
    }

    /**
     * Creates a live item bound to a context and root; the item class name is stored as a property
     * marked updated, so the first commit sends it.
     */
    public ItemImpl( Context context, RootContainerImpl root,
                        ItemClass type ) throws CollaborationException
    {
        m_bDeleted = false;
        m_bIsMissing = false;
        m_bValueException = true;
        m_attributes = new HashMap();
        m_values = new HashMap();
        m_removedKeys = new ArrayList();
        m_context = context;
        m_root = root;
        m_type = type;

        // record the item class as a property of the item
        setPropertyInternal( getTypeKey(), type.getInternalName(), true );
    }

    /**
     * Returns only keys held locally, in the hash map's unspecified order; values stored under
     * collab keys are listed under those keys, and nothing is fetched.
     */
    public Key[] getKeys() throws CollaborationException
    {
        validate();
        Set keys = m_values.keySet();
        Key[] keyArray = new Key[keys.size()];

        keys.toArray(keyArray);
        return keyArray;
    }

    /**
     * Local check only: tries the key as given, then its collab-space form, and never contacts the
     * stub.
     */
    public synchronized boolean containsKey(Key key) throws CollaborationException
    {
        validate();

        boolean bContainsKey = m_values.containsKey(key);

        // key is not in the collab-context, check agnostic...
        if( !bContainsKey ) {
            // The schema maps a key to its collab-space equivalent for this item class, or returns
            // null when there is none.
            final SupportedSchema supportedSchema = m_context.getSession().getSupportedSchema();
            Key collabKey = supportedSchema.getKey(key, getItemClass());

            // see if valid key exists in collab space
            if( null != collabKey ) {
            // key exists... lets hook up the actual value searching with the
            // new key...
                bContainsKey = m_values.containsKey(collabKey);
            }
        }

        return bContainsKey;
    }

    public synchronized boolean hasNonNullValueInternal(Key key) throws CollaborationException
    {
        // getPropertyInternal also resolves values stored under the collab key
        ValueImpl valueImpl = getPropertyInternal(key);
        // Tells a key stored with a null value apart from a key that is absent; both give false
        // here.
        return valueImpl != null && valueImpl.getObject() != null;
    }

    /**
     * Identical to {@link #containsKey(Key)} but will fetch the value if
     * necessary...
     */
    public synchronized boolean containsKey(Key key, boolean bAutoFetch) throws CollaborationException
    {
        validate();

        // Because getProperty may fetch and cache, a true result can leave the fetched value held
        // locally afterwards.
        return ( null != getProperty(key, false, bAutoFetch) );
    }

    public void setProperty(Key key, Object value) throws CollaborationException
    {
        // -- disallow null-values if the connection does not support it
        final SupportedSchema supportedSchema = m_context.getSession().getSupportedSchema();
        // Null values are only accepted when the session reports the "null_properties" capability;
        // otherwise the error names the provider and the key ID.
        if( ( null == value ) && !supportedSchema.isCapabilitySupported("null_properties") ) {
            final ProviderImpl provider = m_context.getSession().getProviderImplementation();
            throw new CollaborationException( m_context, CollabResourceBundle.IMPL_ITEMIMPL_NULL_VALUE_EXCEPTION,
                                                         new Object[] { provider.getInternalName(), key.getID() } );
        }

        // Marked updated so the next commit sends it; coercion and collab mapping happen inside
        // setPropertyInternal.
        setPropertyInternal(key, value, true);
    }

    /**
     * Coerces the int to the key's value type here and then calls setPropertyUncoerced directly,
     * so the value is not coerced a second time. A coercion failure is wrapped with the int and
     * the target type code.
     */
    public void setProperty(Key key, int iValue) throws CollaborationException
    {
        validate();
        Object value;
        try {
            value = Coerce.coerce(iValue, key.getValueType());
        }
        catch (RuntimeException re) {
            Object[] aObjects = new Object[]{new Integer(iValue), new Integer(key.getValueType())};
            throw new CollaborationException(re, m_context,
                CollabResourceBundle.SPI_ITEMIMPL_SETPROPERTY_RUNTIME_EXCEPTION, aObjects );
        }

        setPropertyUncoerced( key, value, true );
    }

    /**
     * Same path as the int overload, for a boolean; the error carries the boolean and the target
     * type code.
     */
    public void setProperty(Key key, boolean bValue) throws CollaborationException
    {
        validate();
        Object value;
        try {
            value = Coerce.coerce(bValue, key.getValueType());
        }
        catch (RuntimeException re) {
            Object[] aObjects = new Object[]{BooleanUtility.valueOf(bValue), new Integer(key.getValueType())};
            throw new CollaborationException(re, m_context,
                CollabResourceBundle.SPI_ITEMIMPL_SETPROPERTY_RUNTIME_EXCEPTION, aObjects );
        }

        setPropertyUncoerced( key, value, true );
    }

    /**
     * Missing values give null, and fetching follows the session's auto-fetch setting.
     */
    public synchronized IValue getProperty(Key key) throws CollaborationException
    {
        return getProperty(key, false);
    }

    /**
     * Looks the key up locally, then under its collab key, then, if allowed and the item has an
     * ID, fetches it from the stub; keys removed and not yet committed are never fetched.
     */
    public synchronized IValue getProperty(Key originalKey, boolean bNonexistenceException, boolean bAutoFetch)
        throws CollaborationException
    {
        validate();

        Key key = originalKey;
        Key collabKey = null;
        final SupportedSchema supportedSchema = m_context.getSession().getSupportedSchema();
        final ProviderImpl    provider        = m_context.getSession().getProviderImplementation();

        // Exact-key hit first; no coercion is needed in that case.
        IValue value = (IValue)m_values.get(key);

        // if we can't find a match, then try and figure out a possible match
        // (same lookup as in getPropertyInternal())
        if( null == value ) {
            // search in collab space
            collabKey = supportedSchema.getKey(key, getItemClass());
            // see if valid key exists in collab space
            if( null != collabKey ) {
                // key exists... lets hook up the actual value searching with the
                // new key...
                value = (IValue)m_values.get(collabKey);
                if( null != value ) {
                    value.getObject();
                    // The stored collab value is turned back into the form of the requested key,
                    // so the caller gets a value for the key it asked for.
                    value = provider.coerceFromCollab( m_context, key, value.getObject(), collabKey, supportedSchema );
                }
            }
        }

        if( null == value ) {
            // From here on the collab key is used, because that is the form under which values are
            // stored and removals are recorded.
            if( null != collabKey ) {
                key = collabKey;
            }

            // A fetch here would undo a local removal before it is committed.
            if( isRemovedKey(key) ) {
                // was removed and not committed - return null.
                value = null;
            }
            // next, fetch if auto-loading is allowed and the item has been committed
            else if( bAutoFetch && ( getID() != null ) ) {
                IValue[] values;

                // special case for getting default keys
                if( m_type.isDefaultKey(key) ) {
                    values = fetchProperties( FetchProfile.DEFAULT );
                }
                // default get
                else {
                    values = getPropertiesFromStub( new FetchProfile(new Key[] { key }, FetchProfile.TYPE_MINIMUM) );
                }

                // Fetched values are stored as not updated so commit does not send them back.
                setPropertiesInternal(values, false);
                // Looked up with the original key so the collab mapping runs again on the newly
                // stored values.
                value = getPropertyInternal(originalKey);
                if( value != null && ! value.getKey().equals(originalKey )) {
                    // coerce back to the requested key
                    value = provider.coerceFromCollab( m_context, originalKey, value.getObject(), key, supportedSchema );
                }
            }
        }

        // handle case where we couldn't find the property...
        if( null == value ) {
            // Missing values throw only when the caller asked for it; otherwise null is returned.
            if( bNonexistenceException ) {
                throw new PropertyMissingException( m_context, CollabResourceBundle.SPI_ITEMIMPL_GETPROPERTY_PROPERTY_DOESNT_EXIST_EXCEPTION, key.getID() );
            }
        }

        return value;
    }

    public synchronized IValue getProperty(Key key, boolean bNonexistenceException) throws CollaborationException
    {
        // Auto-fetch comes from the session property read by isAutoFetchEnabled.
        return getProperty(key, bNonexistenceException, isAutoFetchEnabled());
    }

    /**
     * Fetches the properties described by the profile that are not yet held
     * locally and stores them in this item.
     */
    public synchronized IValue[] fetchProperties(FetchProfile profile)
        throws CollaborationException
    {
        // Identity comparison: only the shared MINIMUM instance takes this shortcut; any other
        // minimum profile goes through the switch.
        if( profile == FetchProfile.MINIMUM ) {
            return EMPTY_VALUE_ARRAY ;
        }

        IValue[] values;
        FetchProfile actualProfile = profile;

        // Every case except TYPE_ALL narrows the request to a TYPE_MINIMUM profile of keys not
        // held locally (collab-mapped values count as held); unknown types reach the stub
        // unchanged.
        switch( profile.getType() ) {
        case FetchProfile.TYPE_ALL:
            actualProfile = profile;
            break;

        case FetchProfile.TYPE_DEFAULT: {
            Key[] unfetchedKeys = getUnfetchedKeys( profile.getKeys() );
            // The item class's default keys are added to the requested ones so a default fetch
            // always completes the default set.
            Key[] defaultKeys = getUnfetchedKeys( m_type.getDefaultKeys() );
            // shortcut if we have all the fields
            if( unfetchedKeys.length == 0 && defaultKeys.length == 0 ) {
                return EMPTY_VALUE_ARRAY ;
            }
            actualProfile = new FetchProfile(
                                Stub.combine( unfetchedKeys, defaultKeys ),
                              FetchProfile.TYPE_MINIMUM );
            break;
        }

        case FetchProfile.TYPE_MINIMUM: {
            Key[] unfetchedKeys = getUnfetchedKeys( profile.getKeys() );
            // shortcut if we have all the fields
            if( unfetchedKeys.length == 0 ) {
                return EMPTY_VALUE_ARRAY ;
            }
            actualProfile = new FetchProfile(
                                getUnfetchedKeys(profile.getKeys()),
                              FetchProfile.TYPE_MINIMUM );
            break;
        }

        // Uses the default keys of the parent container's default item class; getParent costs one
        // extra stub call, and the parent's item class must be a ContainerClass or the cast fails.
        case FetchProfile.TYPE_CONTAINER_DEFAULT: {
            Key[] unfetchedKeys = getUnfetchedKeys(profile.getKeys());
            final ContainerClass containerClass = (ContainerClass)getParent().getItemClass();
            Key[] defaultKeys = getUnfetchedKeys( containerClass.getDefaultItemClass().getDefaultKeys() );
            // shortcut if we have all the fields
            if( unfetchedKeys.length == 0 && defaultKeys.length == 0 ) {
                return EMPTY_VALUE_ARRAY ;
            }
            // combine both sets
            actualProfile = new FetchProfile(
                                Stub.combine( unfetchedKeys, defaultKeys ),
                                FetchProfile.TYPE_MINIMUM );
            break;
        }

        default:
            break;
        }

        // Single stub call for the whole narrowed profile.
        values = getPropertiesFromStub(actualProfile);

        // keep only the fetched values that are not already held locally
        if( actualProfile.getType() == FetchProfile.TYPE_ALL ) {
            // After a full fetch anything still missing does not exist, so getValueInternalObject
            // returns null instead of throwing.
            m_bValueException = false;
            ArrayList list = new ArrayList( values.length );
            for( int i = 0; i < values.length; i++ ) {
                // Checked without fetching; locally held values, possibly edited, win over the
                // server copy. With five fetched values of which three are held locally, only two
                // are kept.
                if( !containsKey(values[i].getKey(), false) ) {
                    list.add(values[i]);
                }
            }
            // The array is only rebuilt when something was filtered out.
            if( list.size() < values.length ) {
                values = new ValueImpl[list.size()];
                values = (ValueImpl[])list.toArray( values );
            }
        }

        // Stored as not updated, since they reflect the server state.
        setPropertiesInternal(values, false);

        // Narrowed profiles return one entry per originally requested key, in request order and
        // null where still absent; default keys fetched alongside are stored but not returned. For
        // keys [A,B] plus default key C, the result is the values of A and B only.
        if( actualProfile.getType() == FetchProfile.TYPE_MINIMUM ) {
            // return the values in the order of the requested keys
            Key[] keys = profile.getKeys();

            values = new ValueImpl[keys.length];
            for( int i = 0; i < keys.length; i++ ) {
                values[i] = getPropertyInternal( keys[i] );
            }
        }

        return values;
    }

    public IValue removeProperty( Key key ) throws CollaborationException
    {
        validate();
        // Not forced and marked as removed, so read-only keys and the container name are refused
        // and the removal is sent on commit.
        return removePropertyInternal(key, false, true);
    }

    /**
     * Local values only, in unspecified order, with collab-stored values as stored rather than
     * coerced back.
     */
    public synchronized IValue[] getProperties()
    {
        validate();
        ValueImpl[] values = new ValueImpl[m_values.size()];

        m_values.values().toArray( values );
        return values;
    }

    public synchronized IValue[] getProperties(Key[] keys) throws CollaborationException
    {
        validate();
        return getProperties( keys, isAutoFetchEnabled() );
    }

    /**
     * Gathers every requested key that is neither held locally nor pending removal and loads them
     * in a single stub call; the result has one entry per requested key, null where absent.
     */
    public synchronized IValue[] getProperties(Key[] keys, boolean bAutoFetch) throws CollaborationException
    {
        validate();
        String sID = getID();

        if( bAutoFetch && ( sID != null ) ) {
            // finds keys that are not in this instance.
            Set fetchSet = new ArraySet( keys.length );
            boolean bDefaultsAdded = false;

            for( int i = 0; i < keys.length; i++ ) {
                if( !containsKey(keys[i]) && !isRemovedKey(keys[i]) ) {
                    // special case for getting default keys
                    if( !bDefaultsAdded && m_type.isDefaultKey(keys[i]) ) {
                        Key[] defaultKeys = m_type.getDefaultKeys();

                        for( int j = 0; j < defaultKeys.length; j++ ) {
                            fetchSet.add( defaultKeys[j] );
                        }
                        bDefaultsAdded = true;
                    }
                    // default get
                    else {
                        fetchSet.add( keys[i] );
                    }
                }
            }

            // now get all the properties that we had previously not fetched.
            if( fetchSet.size() != 0 ) {
                Key[] fetchKeys = new Key[fetchSet.size()];
                fetchSet.toArray(fetchKeys);
                IValue[] values = getPropertiesFromStub( new FetchProfile(fetchKeys, FetchProfile.TYPE_MINIMUM) );

                // Stored as not updated, like every other fetch.
                setPropertiesInternal(values, false);
            }
        }

        IValue[] values = new IValue[keys.length];

        for( int i = 0; i < keys.length; i++ ) {
            // Read through getPropertyInternal so collab-stored values come back in the form of
            // the requested key.
            values[i] = getPropertyInternal(keys[i]);
        }

        return values;
    }

    public synchronized void commit() throws CollaborationException
    {
        validate();
        Stub stub = m_context.getStub();

        // Flags are cleared only after the stub returns; if commitItem throws, the updated values
        // and removed keys stay pending and a retry sends them again.
        stub.commitItem(this);
        clearUpdatedFlagsInternal();
        if( null != m_removedKeys ) {
            m_removedKeys.clear();
        }
    }

    /**
     * Marks every held value as unchanged; commit relies on this so the next commit sends only
     * later edits.
     */
    public void clearUpdatedFlagsInternal() {
        for( Iterator iter = m_values.values().iterator(); iter.hasNext(); ) {
            ValueImpl value = (ValueImpl)iter.next();
            value.clearUpdated();
        }
    }

    /**
     * Copies properties of this item to the target item.
     * @param props The properties to copy to the target.
     * @param excludedProps These properties will not be copied.
     * @param bOverwrite Whether existing properties of the target are overwritten.
     * @param target The target item.
     */
    public void copyProperties(Key[] props, Key[] excludedProps, boolean bOverwrite, IItem target) throws CollaborationException
    {
        // Both items must already exist on the server: the source needs an ID, and the target must
        // not be deleted and must have an ID. The target must be an ItemImpl because of the casts.
        validate();
        checkHasID();

        if( ((ItemImpl)target).m_bDeleted ) {
            throw new InvalidStateException( m_context, CollabResourceBundle.SPI_ITEMIMPL_TARGET_DELETED_EXCEPTION );
        }

        if( target.getID() == null ) {
            throw new InvalidStateException( m_context, CollabResourceBundle.SPI_ITEMIMPL_TARGET_UNSAVED_EXCEPTION );
        }

        Stub stub = m_context.getStub();

        stub.copyItemProperties( this, props, excludedProps, bOverwrite, (ItemImpl)target );
    }

    /**
     * The flag is set only after the stub call returns, so a failed delete leaves the item usable.
     */
    public void delete() throws CollaborationException
    {
        validate();

        Stub stub = m_context.getStub();

        stub.deleteItem(this);
        m_bDeleted = true;
    }

    /**
     * Reads only the locally held ID and never fetches, so it is null until an ID value is stored
     * on the item; a lookup failure is rethrown as InvalidStateException.
     */
    public String getID()
    {
        try {
            IValue value = getPropertyInternal(IItem.ID);

            return ( value == null ) ? null : value.getString();
        }
        catch( CollaborationException ce ) {
            throw new InvalidStateException( ce, m_context, CollabResourceBundle.SPI_ITEMIMPL_GETID_EXCEPTION );
        }
    }

    public ItemClass getItemClass()
    {
        validate();
        return m_type;
    }

    public ISession getSession()
    {
        validate();
        return m_context.getSession();
    }

    public IRootContainer getRootContainer()
    {
        validate();
        return m_root;
    }

    /**
     * Reads the locally held parent ID without fetching, wrapping lookup failures the same way
     * getID does.
     */
    public String getParentID()
    {
        try {
            validate();
            IValue value = getPropertyInternal(IItem.PARENT_ID);

            return ( value == null ) ? null : value.getString();
        }
        catch( CollaborationException ce ) {
            throw new InvalidStateException( ce, m_context, CollabResourceBundle.SPI_ITEMIMPL_GETPARENT_PARENTID_EXCEPTION );
        }
    }

    public IItem getParent() throws CollaborationException
    {
        validate();
        return getParent( FetchProfile.MINIMUM );
    }

    /**
     * The parent is looked up by parent ID within this item's root container, loading the
     * properties named by the profile.
     */
    public IItem getParent(FetchProfile profile) throws CollaborationException
    {
        validate();
        return m_context.getStub().getItem(m_root, getParentID(), profile);
    }

    public void moveTo(IContainer container) throws MoveSourceIsTargetException, CollaborationException
    {
        validate();
        // make sure we can't move to our own parent
        if( ObjectUtility.objectsAreEqual(container.getProperty(IItem.ID, true).getObject(), this.getParentID()) ) {
            throw new MoveSourceIsTargetException( m_context, CollabResourceBundle.SPI_ITEMIMPL_MOVETO_SOURCE_IS_TARGET_EXCEPTION );
        }

        Stub stub = m_context.getStub();
        stub.moveItem(this, (ContainerImpl)container);

        // the target container's ID becomes the new parent ID
        setPropertyInternal( IItem.PARENT_ID, container.getProperty(IItem.ID, true).getObject(), false );
    }

    public void copyTo(IContainer container) throws CollaborationException
    {
        validate();
        Stub stub = m_context.getStub();
        // Only the stub acts; this item's local state is left unchanged.
        stub.copyItem( this, (ContainerImpl)container );
    }

    public void setAttribute(String sKey, Object value)
    {
        validate();
        // Attributes are never sent to the stub, and a copy-constructed instance shares this map.
        m_attributes.put(sKey, value);
    }

    public Object getAttribute(String sKey)
    {
        validate();
        return m_attributes.get(sKey);
    }

    public Object removeAttribute(String sKey)
    {
        validate();
        return m_attributes.remove(sKey);
    }

    public boolean equals(Object obj)
    {
        // Items equal only when they have the same runtime class, the same ID, the same root
        // container ID and equal sessions, and this item has a root container.
        if( ( null == obj ) || ( getClass() != obj.getClass() ) ) {
            return false;
        }
        else {
            ItemImpl that = (ItemImpl)obj;
            SessionImpl thisSession = m_context.getSession();
            SessionImpl thatSession = that.m_context.getSession();
            IRootContainer rootContainer = getRootContainer();

            // must have a root-parent for comparisons...
            return( ObjectUtility.objectsAreEqual(this.getID(), that.getID()) &&
                    ( null != rootContainer ) &&
                        ObjectUtility.objectsAreEqual(rootContainer.getID(), that.getRootContainer().getID()) &&
                    ObjectUtility.objectsAreEqual(thisSession, thatSession) );
        }
    }

    public int hashCode()
    {
        // Combines with XOR the same parts equals compares, so equal items hash alike; the hash
        // changes once an ID value is stored, as at commit.
        int iHash = 0;
        SessionImpl thisSession = m_context.getSession();

        if( null != getID() ) {
            iHash ^= getID().hashCode();
        }
        if( null != getRootContainer() ) {
            iHash ^= getRootContainer().getID().hashCode();
        }
        if( null != thisSession ) {
            iHash ^= thisSession.hashCode();
        }
        return iHash;
    }

    public String toString()
    {
        // Deleted items get a short form, because the getters used below would throw through
        // validate.
        if( m_bDeleted ) {
            return "{" + m_context.getProgrammerString(CollabResourceBundle.IMPL_ITEMIMPL_TOSTRING_DELETED) + "}";
        }
        else {
            StringBuffer buf = new StringBuffer();

            buf.append("{item id=");

            try {
                // getID fails with InvalidStateException when the local lookup fails; a
                // placeholder is printed instead.
                buf.append( getID() );
            }
            catch( InvalidStateException ise ) {
                buf.append( "<uninitialized>" );
            }

            buf.append( ";parent-id=" );

            try {
                buf.append( getParentID() );
            }
            catch( InvalidStateException ise ) {
                buf.append( "<uninitialized>" );
            }

            buf.append( ";item-class=" );
            buf.append( getItemClass() );

            IRootContainer root = getRootContainer();

            if( null != root ) {
                buf.append( ";root-container-id=" );
                buf.append( root.getID() );
            }

            buf.append( "}" );

            return buf.toString();
        }
    }

    public Reader getReader(Key key) throws CollaborationException
    {
        // Only string keys; a value held locally is read from memory without fetching, and
        // otherwise the stub supplies a reader.
        if( key.getValueType() == Key.VALUE_STRING ) {
            // use the locally held value if there is one
            IValue property = getProperty(key, false, false);

            if( property != null ) {
                return new StringReader( property.getString() );
            }
            else {
                return m_context.getStub().getReader(this, key);
            }
        }
        else {
            throw new InvalidArgumentException( m_context, CollabResourceBundle.SPI_ITEMIMPL_NON_STRING_KEY_EXCEPTION );
        }
    }

    public Writer getWriter(Key key, int iLength) throws CollaborationException
    {
        if( key.getValueType() == Key.VALUE_STRING ) {
            // drop the locally held value without marking the key as removed
            removePropertyInternal(key, true, false);
            return m_context.getStub().getWriter(this, key, iLength);
        }
        else {
            throw new InvalidArgumentException( m_context, CollabResourceBundle.SPI_ITEMIMPL_NON_STRING_KEY_EXCEPTION );
        }
    }

    public InputStream getInputStream(Key key) throws CollaborationException
    {
        // Only binary keys; a held value is wrapped as-is in a byte stream, otherwise the stub
        // supplies the stream.
        if( key.getValueType() == Key.VALUE_BINARY ) {
            IValue property = getProperty(key, false, false);

            if( property != null ) {
                return new ByteArrayInputStream( (byte[])property.getObject() );
            }
            else {
                return m_context.getStub().getInputStream(this, key);
            }
        }
        else {
            throw new InvalidArgumentException( m_context, CollabResourceBundle.SPI_ITEMIMPL_NON_BINARY_KEY_EXCEPTION );
        }
    }

    public OutputStream getOutputStream(Key key, int iLength) throws CollaborationException
    {
        if( key.getValueType() == Key.VALUE_BINARY ) {
            // As in getWriter, the local copy is dropped without being marked removed before the
            // stub stream is opened.
            removePropertyInternal(key, true, false);
            return m_context.getStub().getOutputStream(this, key, iLength);
        }
        else {
            throw new InvalidArgumentException( m_context, CollabResourceBundle.SPI_ITEMIMPL_NON_BINARY_KEY_EXCEPTION );
        }
    }

    public CollabEnum getEnum( Key        key       ) throws CollaborationException
    {
        // Returns the schema's enum definition for the key rather than the item's value, and only
        // for enum-element keys.
        if( key.getValueType() != Key.VALUE_ENUMELEMENT ) {
            throw new InvalidArgumentException( m_context, CollabResourceBundle.SPI_ITEMIMPL_GETENUM_KEYTYPE_EXCEPTION,
                                                           key.getValueTypeName() );
        }

        return m_context.getSession().getSupportedSchema().getEnum(key);
    }

    public void setProperties(Key[] keys, Object[] values) throws CollaborationException
    {
        validate();
        // Arrays must pair up one to one; the error reports both lengths.
        if( keys.length != values.length ) {
            throw new InvalidArgumentException( m_context, CollabResourceBundle.SPI_ITEMIMPL_SETPROPERTIES_ARRAY_SIZE_EXCEPTION,
                                                           new Object[] { new Integer( keys.length ), new Integer( values.length ) } );
        }

        // will take care of coercion for us - don't have to re-coerce.
        for( int i = 0; i < keys.length; i++ ) {
            // Each pair goes through setProperty, including its null check; a failure partway
            // leaves the earlier pairs set.
            setProperty(keys[i], values[i]);
        }
    }

    // key under which the item class is stored
    public Key getTypeKey() {
        // The constructor stores the item class name under this key.
        return IItem.ITEM_CLASS;
    }

    // === internal/package members ===
    public synchronized Key[] getRemovedKeysInternal() {
        // Returns a copy, so later removals or a commit do not change an array already handed out.
        if( m_removedKeys != null ) {
            Key[] rKeys = new Key[m_removedKeys.size()];
            m_removedKeys.toArray(rKeys);
            return rKeys;
        }
        return Key.EMPTY_KEY_ARRAY;
    }

    /**
     * Collects values set with bUpdated true since the last clearUpdatedFlagsInternal; the stored
     * ValueImpl objects themselves are returned.
     */
    public ValueImpl[] getUpdatedValuesInternal() {
        List updated = new ArrayList();
        ValueImpl value, vals[];

        for( Iterator iter = m_values.values().iterator(); iter.hasNext(); ) {
            value = (ValueImpl)iter.next();
            if( value.isUpdated() ) {
                updated.add( value );
            }
        }

        vals = new ValueImpl[updated.size()];
        vals = (ValueImpl[])updated.toArray( vals );

        return vals;
    }

    /**
     * Internal way of getting the locally held value of a particular key, without
     * fetching; values stored under the matching collab key are coerced back.
     */
    public synchronized ValueImpl getPropertyInternal(Key key) throws CollaborationException
    {
        validate();
        ValueImpl value = (ValueImpl)m_values.get(key);

        // if we can't find a match, then try and figure out a possible match
        // (same lookup as in getProperty())
        if( ( null == value ) && ( null != m_context ) && ( null != m_context.getSession() ) ) {
            final SupportedSchema supportedSchema = m_context.getSession().getSupportedSchema();
            Key collabKey = supportedSchema.getKey(key, getItemClass());
            final ProviderImpl provider = m_context.getSession().getProviderImplementation();

            // see if valid key exists in collab space
            if( null != collabKey ) {
            // key exists... lets hook up the actual value searching with the
            // new key...
                value = (ValueImpl)m_values.get(collabKey);
                // new key... coerce value
                if( null != value ) {
                    Object valueObj = value.getObject();
                    // The coerced result is what is returned, so a caller that needs the stored
                    // instance must look up with the collab key, as setPropertyUncoerced does.
                    value = provider.coerceFromCollab( m_context, key, valueObj, collabKey, supportedSchema );
                }
            }
        }

        return value;
    }

    public final synchronized Object getValueInternalObject(Key key) throws CollaborationException
    {
        // An absent key throws or gives null depending on m_bValueException; a key stored with a
        // null value always gives null.
        ValueImpl value = getPropertyInternal(key);
        if( value == null ) {
            if( m_bValueException ) {
                throw new PropertyMissingException( m_context, CollabResourceBundle.SPI_ITEMIMPL_GETPROPERTY_PROPERTY_DOESNT_EXIST_EXCEPTION, key.getID() );
            }
            else {
                return null;
            }
        }
        else {
            return value.getObject();
        }
    }

    /*
    Sets whether to throw an exception if not found by getValueInternalXXX.
     */
    public void setValueExceptionInternal(boolean bValueException) {
        // Pass false to get null instead of an exception for missing keys in
        // getValueInternalObject.
        m_bValueException = bValueException;
    }


    /**
     * Throws a PropertyMissingException (a CollaborationException) if the
     * value is missing or null.
     */
    public final boolean getValueInternalBoolean(Key key) throws CollaborationException
    {
        Object value = getValueInternalObject(key);
        if( value == null ) {
            throw new PropertyMissingException( m_context, CollabResourceBundle.SPI_ITEMIMPL_GETPROPERTY_PROPERTY_MISSING_EXCEPTION, key.getID() );
        }
        // Unlike getValueInternalObject, a null or missing value always throws here; the stored
        // object must be a Boolean.
        return ((Boolean)value).booleanValue();
    }
    /**
     * Throws a PropertyMissingException (a CollaborationException) if the
     * value is missing or null.
     */
    public final double getValueInternalDouble(Key key) throws CollaborationException
    {
        Object value = getValueInternalObject(key);
        if( value == null ) {
            throw new PropertyMissingException( m_context, CollabResourceBundle.SPI_ITEMIMPL_GETPROPERTY_PROPERTY_MISSING_EXCEPTION, key.getID() );
        }
        // Any Number is accepted and widened to double.
        return ((Number)value).doubleValue();
    }
    /**
     * Throws a PropertyMissingException (a CollaborationException) if the
     * value is missing or null.
     */
    public final float getValueInternalFloat(Key key) throws CollaborationException
    {
        Object value = getValueInternalObject(key);
        if( value == null ) {
            throw new PropertyMissingException( m_context, CollabResourceBundle.SPI_ITEMIMPL_GETPROPERTY_PROPERTY_MISSING_EXCEPTION, key.getID() );
        }
        // Any Number is accepted; a Double loses precision when narrowed to float.
        return ((Number)value).floatValue();
    }
    /**
     * Throws a PropertyMissingException (a CollaborationException) if the
     * value is missing or null.
     */
    public final int getValueInternalInt(Key key) throws CollaborationException
    {
        Object value = getValueInternalObject(key);
        if( value == null ) {
            throw new PropertyMissingException( m_context, CollabResourceBundle.SPI_ITEMIMPL_GETPROPERTY_PROPERTY_MISSING_EXCEPTION, key.getID() );
        }
        // Any Number is accepted; intValue truncates, so a stored Double 3.9 gives 3.
        return ((Number)value).intValue();
    }
    /**
     * Throws a PropertyMissingException (a CollaborationException) if the
     * value is missing or null.
     */
   public final long getValueInternalLong(Key key) throws CollaborationException
    {
        Object value = getValueInternalObject(key);
        if( value == null ) {
            throw new PropertyMissingException( m_context, CollabResourceBundle.SPI_ITEMIMPL_GETPROPERTY_PROPERTY_MISSING_EXCEPTION, key.getID() );
        }
        // Requires the stored object to be a Long; other Number types fail the cast.
        return ((Long)value).longValue();
    }
    /**
     * Throws a PropertyMissingException (a CollaborationException) if the
     * value is missing or null.
     */
   public final short getValueInternalShort(Key key) throws CollaborationException
    {
        Object value = getValueInternalObject(key);
        if( value == null ) {
            throw new PropertyMissingException( m_context, CollabResourceBundle.SPI_ITEMIMPL_GETPROPERTY_PROPERTY_MISSING_EXCEPTION, key.getID() );
        }
        // Requires the stored object to be a Short; other Number types fail the cast.
        return ((Short)value).shortValue();
    }

    public void setPropertiesInternal(List values, boolean bUpdated) throws CollaborationException
    {
        validate();
        for( int i = 0; i < values.size(); i++ ) {
            IValue tmpValue = (IValue)values.get(i);

            // Each value passes through coercion and collab mapping again; bUpdated decides
            // whether commit will send it.
            setPropertyInternal(tmpValue.getKey(), tmpValue.getObject(), bUpdated);
        }
    }
    public void setPropertiesInternal(IValue[] values, boolean bUpdated) throws CollaborationException
    {
        validate();
        for( int i = 0; i < values.length; i++ ) {
            // Same as the list overload; fetch results come through here with bUpdated false.
            setPropertyInternal(values[i].getKey(), values[i].getObject(), bUpdated);
        }
    }

    /**
     * Coerces the value to the key's value type, wrapping coercion failures with the value, type
     * code and key ID, then stores it; returns the previous object or null.
     */
    public Object setPropertyInternal(Key key, Object value, boolean bUpdated) throws CollaborationException
    {
        validate();

        try {
            value = Coerce.coerce(value, key.getValueType());
        }
        catch (RuntimeException re) {
            Object[] aObjects = new Object[]{value, new Integer(key.getValueType()), key.getID()};
            throw new CollaborationException(re, m_context,
                CollabResourceBundle.SPI_ITEMIMPL_SETPROPERTY_RUNTIME_EXCEPTION, aObjects );
        }

        return setPropertyUncoerced( key, value, bUpdated );
    }

    protected IValue[] getPropertiesFromStub(FetchProfile profile) throws CollaborationException
    {
        // Single point where property fetches reach the stub.
        return m_context.getStub().getProperties(this, profile);
    }

    // === 'protected' members ===
    protected void validate() {
        // The only check is deletion; an item that is not deleted passes even if it has no
        // context.
        if( m_bDeleted ) {
            throw new CollaborationRuntimeException( m_context, CollabResourceBundle.SPI_ITEMIMPL_ITEM_DELETED_EXCEPTION );
        }
    }

    protected final boolean isDeleted() {
        return m_bDeleted;
    }

    protected void checkHasID() throws InvalidStateException, CollaborationException {
        // Local check only; an item counts as committed once an ID value is held.
        if( null == getPropertyInternal(IItem.ID) ) {
            throw new InvalidStateException( m_context, CollabResourceBundle.SPI_ITEMIMPL_ITEM_UNCOMMITTED_EXCEPTION );
        }
    }

    private boolean isAutoFetchEnabled() throws CollaborationException {
        // Only the text "true" in any case enables auto-fetch when the property is set, so "yes"
        // disables it; an unset property enables it.
        String sAutoFetch = (String)m_context.getSession().getPropertyInternal("collaboration.auto_fetch");
        if( null != sAutoFetch ) {
            return Boolean.valueOf(sAutoFetch).booleanValue();
        }
        else {
            return true;
        }
    }

    /**
     * Adds an object to a PropertyValue container array.
     */
    public void addToArrayPropertyInternal( Key key, Object value ) throws CollaborationException
    {
        // add the value to the property value arrays
        if( ( key.getValueType() & Key.VALUE_ARRAY ) != Key.VALUE_ARRAY ) {
            // The key must carry the array flag; the error reports the key's full type code.
            throw new InvalidArgumentException( m_context, CollabResourceBundle.SPI_ITEMIMPL_ADDTOARRAYPROPERTY_NOT_ARRAY_EXCEPTION,
                                                new Integer(key.getValueType()) );
        }

        // element type of the array
        int iKeyValueType = Key.BASE_TYPE_MASK & key.getValueType();

        // convert value to correct type
        value = Coerce.coerce( value, iKeyValueType );

        // Rejects values that Coerce could not turn into the element type.
        if( !isCorrectType(value, iKeyValueType) ) {
            throw new InvalidArgumentException( m_context, CollabResourceBundle.SPI_ITEMIMPL_ADDTOARRAYPROPERTY_VALUE_TYPE_EXCEPTION,
                                                new Integer(iKeyValueType) );
        }

        // Read through getProperty, so the existing array may be fetched first when auto-fetch is
        // on.
        IValue existingValue = getProperty(key);
        Object[] values = null;
        int iOldLength = 0;

        if( existingValue != null ) {
            values = (Object[])existingValue.getObject();

            if( values != null ) {
                iOldLength = values.length;
            }
        }

        Class newClass = computeClass(iKeyValueType, values, value );
        // The new array is one longer; existing ["a","b"] plus "c" becomes ["a","b","c"].
        Object[] newValues = (Object[]) Array.newInstance(newClass, iOldLength+1);

        if( iOldLength > 0 ) {
            System.arraycopy(values, 0, newValues, 0, iOldLength);
        }

        newValues[iOldLength] = value;
        // Stored through setProperty, so the grown array is marked updated for the next commit.
        setProperty(key, newValues);
    }

    private Class computeClass(int iKeyValueType, Object[] values, Object value )
    {
        // Chooses the component type of the grown array so both the old elements and the new value
        // fit.
        Class valueClass = value.getClass();

        if( values == null ) {
            // With no existing array, the new value's own class is used.
            return valueClass;
        }

        Class arrayClass = values.getClass().getComponentType();

        if( arrayClass.isAssignableFrom(valueClass) ) {
            return arrayClass;
        }

        if( valueClass.isAssignableFrom(arrayClass) ) {
            return valueClass;
        }

        // Neither type is assignable to the other, so the key's element class is used.
        return Coerce.getTypeClass(iKeyValueType);
    }

    /**
     * Removes a value from a property array. Returns true
     * if the object was found and removed.
     */
    public boolean removeFromArrayPropertyInternal( Key key, Object value ) throws CollaborationException
    {
        // remove the value from the property value arrays
        if( ( key.getValueType() & Key.VALUE_ARRAY ) != Key.VALUE_ARRAY ) {
            throw new InvalidArgumentException( m_context, CollabResourceBundle.SPI_ITEMIMPL_ADDTOARRAYPROPERTY_NOT_ARRAY_EXCEPTION,
                                                new Integer(key.getValueType()) );
        }

        // A missing property counts as nothing removed.
        IValue existingValue = getProperty(key);
        if( existingValue == null ) {
            return false;
        }
        Object[] values = (Object[])existingValue.getObject();
        // Allocated before the search and left unused when the value is not found.
        Object[] newValues = (Object[]) Array.newInstance(values.getClass().getComponentType(), values.length-1);

        int iIndex = -1;
        // Only the first element equal to the value is removed.
        for( int i=0; i<values.length && iIndex == -1; ++i ) {
            if( values[i].equals(value) ) {
                iIndex = i;
            }
        }

        // only delete the value if it exists...
        if( iIndex != -1 ) {
            if( values.length == 1 ) {
                // Removing the last element removes the whole property and marks the key for
                // removal on commit.
                removeProperty(key);
            }
            else {
                System.arraycopy(values, 0, newValues, 0, iIndex);
                // For ["a","b","c"] removing "b": index 1, one element copied before it, then one
                // from index 2, giving ["a","c"].
                System.arraycopy(values, iIndex+1, newValues, iIndex, newValues.length-iIndex);
                setProperty(key, newValues);
            }

            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Rejects only values of the listed classes whose type code does not match; values of any
     * other class are accepted.
     */
    private  boolean isCorrectType(Object value, int iType)
    {
        // make sure we obey the types, otherwise error
        if( value instanceof String && iType != Key.VALUE_STRING ) {
            return false;
        }

        if( value instanceof Integer && iType != Key.VALUE_INTEGER ) {
            return false;
        }

        if( value instanceof Date && iType != Key.VALUE_DATE ) {
            return false;
        }

        if( value instanceof Boolean && iType != Key.VALUE_BOOLEAN ) {
            return false;
        }

        if( value instanceof Long && iType != Key.VALUE_LONG ) {
            return false;
        }

        if( value instanceof Float && iType != Key.VALUE_FLOAT ) {
            return false;
        }

        if( value instanceof Double && iType != Key.VALUE_DOUBLE ) {
            return false;
        }

        if( value instanceof Short && iType != Key.VALUE_SHORT ) {
            return false;
        }

        if( value instanceof EnumElement && iType != Key.VALUE_ENUMELEMENT ){
            return false;
        }

        if( value instanceof IItem && iType != Key.VALUE_ITEM ){
            return false;
        }

        return true;
    }

    private Key[] getUnfetchedKeys(Key[] keys)  throws CollaborationException
    {
        // Keeps the input order; a key counts as fetched when it or its collab key is held
        // locally.
        ArrayList fetchKeys = new ArrayList();

        for( int i = 0; i < keys.length; i++ ) {
            if( !containsKey(keys[i]) ) {
                fetchKeys.add( keys[i] );
            }
        }

        Key[] fetchArray = new Key[fetchKeys.size()];

        fetchKeys.toArray(fetchArray);
        return fetchArray;
    }

    private boolean isRemovedKey(Key key)  throws CollaborationException
    {
        final SupportedSchema supportedSchema = m_context.getSession().getSupportedSchema();
        // Removals are recorded under the collab key, so the key is translated before the check.
        Key collabKey = supportedSchema.getKey(key, getItemClass());

        if( null != collabKey ) {
            key = collabKey;
        }

        if( null != m_removedKeys ) {
            return m_removedKeys.contains(key);
        }
        else {
            return false;
        }
    }

    protected synchronized IValue removePropertyInternal(Key key, boolean bForce, boolean bMarkRemoved)
        throws CollaborationException
    {
        validate();

        final SupportedSchema supportedSchema = m_context.getSession().getSupportedSchema();
        // make sure we convert to a collab key
        Key collabKey = supportedSchema.getKey(key, getItemClass());

        if( null != collabKey ) {
            key = collabKey;
        }
        // Forced removal skips the read-only and required-name checks; getWriter and
        // getOutputStream use it.
        if( !bForce ) {
            if( key.isReadOnly() ) {
                throw new CollaborationException( m_context, CollabResourceBundle.SPI_ITEMIMPL_REMOVEPROPERTY_READONLY_EXCEPTION, key.getID() );
            }

            // The container name may not be removed by callers.
            if( key.equals(IContainer.NAME) ) {
                throw new CollaborationException( m_context, CollabResourceBundle.SPI_ITEMIMPL_REMOVEPROPERTY_REQUIREDKEY_EXCEPTION, key.getID() );
            }
        }

        // Returns the stored value, or null when nothing was held; a key with nothing stored is
        // still marked removed when requested.
        IValue oldValue = (IValue)m_values.remove(key);
        // The list check keeps each key in the removed list at most once.
        if( bMarkRemoved && !m_removedKeys.contains(key) ) {
            m_removedKeys.add(key);
        }

        return oldValue;
    }

    /**
     * Translates the key and value to collab form when the schema has a mapping, then either
     * updates the stored ValueImpl in place, keeping its identity, or adds a new one; returns the
     * previous object, null for a new key.
     */
    private synchronized Object setPropertyUncoerced(Key key, Object value, boolean bUpdated) throws CollaborationException
    {
        validate();

        if( ( null != m_context ) && ( null != m_context.getSession() ) ) {
            final SupportedSchema supportedSchema = m_context.getSession().getSupportedSchema();
            final ProviderImpl    provider        = m_context.getSession().getProviderImplementation();

            // search in collab space
            Key collabKey = supportedSchema.getKey(key, getItemClass());

            // see if valid key exists in collab space
            if( null != collabKey ) {
                ValueImpl val = provider.coerceToCollab( m_context, collabKey, value, key, supportedSchema );

                if( val == null ) {
                    // A null result from the provider stores a null value under the collab key.
                    value = null;
                }
                else {
                    value = val.getObject();
                }

                key = collabKey;
            }
        }

        Object oldValue = null;
        // The key is already in collab form here, so this finds the stored instance rather than a
        // coerced copy.
        ValueImpl existingValue = getPropertyInternal(key);

        if( null != existingValue ) {
            oldValue = existingValue.getObject();
            existingValue.setValueInternal(value, bUpdated);
        }
        else {
            ValueImpl val = new ValueImpl(m_context, key, value);

            if( bUpdated ) {
                val.setUpdated();
            }

            m_values.put( key, val );
        }

        if( m_removedKeys != null ) {
            // Setting a key again cancels its pending removal, so commit sends the new value
            // instead of deleting it.
            m_removedKeys.remove(key);
        }

        return oldValue;
    }

    public Context getContextInternal() {
        return m_context;
    }

    public boolean isMissing() {
        return m_bIsMissing;
    }

    public boolean isCommitted() throws CollaborationException {
        // Local check only: true once an ID is held, without asking the stub.
        return containsKey(ID);
    }

    private synchronized void writeObject(java.io.ObjectOutputStream os) throws IOException
    {
        // serialize only a copy of the serializable attributes
        m_serializableAttributes = new ArrayMap();
        // m_attributes is transient, so only its serializable entries are copied into a field that
        // defaultWriteObject does write.
        CollectionUtility.copySerializableObjects( m_attributes, m_serializableAttributes );
        os.defaultWriteObject();
    }

    private synchronized void readObject(java.io.ObjectInputStream ois) throws IOException, ClassNotFoundException
    {
        ois.defaultReadObject();
        // recreate the transient attribute map...
        m_attributes = new ArrayMap();
        // put the values back from the deserialized objects
        m_attributes.putAll( m_serializableAttributes );
        // the copy is only needed while serializing
        m_serializableAttributes = null;
    }

    public void updateDigest(MessageDigest messageDigest) {
        // Only the ID goes into the digest, so items with the same ID digest alike whatever their
        // other values.
        DigestUtility.updateDigestString( messageDigest, getID() );
    }
}
