/*
 * Keeps one user's collaboration accounts for a single listener: it stores them as properties in
 * the user's profile property set and holds an in-memory array sorted with the default account
 * first. The constructor builds the profile keys from the listener ID and then loads the stored
 * accounts through init. addAccount, deleteAccount and setDefault write the profile and then
 * rebuild the array through sortAccounts. For a community listener, init also pulls in the
 * accounts of the matching personal listener. The current account is held in the PortletSession,
 * not here.
 */
package portlets.collaboration.common;

import com.bea.netuix.servlets.controls.portlet.backing.PortletBackingContext;
import com.bea.p13n.property.PropertyValidationException;
import com.bea.p13n.usermgmt.profile.ProfileNotFoundException;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.evtavel.collab.log.LogLevel;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

import portlets.collaboration.common.c11n.AccountListenerFactory;
import portlets.collaboration.common.c11n.IAccountListener;
import portlets.collaboration.common.exception.AddAccountException;
import portlets.collaboration.common.exception.NoAccountsException;
import portlets.collaboration.common.exception.PortletException;
import portlets.collaboration.common.log.Log;
import portlets.collaboration.common.log.PortletLogPrototype;
import portlets.collaboration.common.provider.ProviderType;
import portlets.collaboration.common.util.LinearCongruentialSequence;

public class Accounts implements Serializable {
	static final long serialVersionUID = 1L;

	/**
	 * Session that holds the current account; the static getAccounts passes null here, so
	 * deleteAccount checks it before use.
	 */
	private PortletSession m_session;
	/**
	 * Sorted array with the default account first; every change builds a new array and replaces
	 * this one rather than editing it in place.
	 */
	private Account[] m_accounts;
	private IAccountListener m_listener;

	/**
	 * Profile key prefixes built by buildAccountKeys from the listener ID, so each listener's
	 * accounts sit under their own keys in the same property set.
	 */
	private String m_sAccountProperty;
	private String m_sAccountIds;
	private String m_sAccountDefault;

	/**
	 * Separator between account IDs in the stored ID list, for example "101;202".
	 */
	public static final String ACCOUNT_ID_DELIM = ";";
	public static final int ACCOUNT_NAME_MAX_LENGTH = 128;

	/**
	 * One sequence shared by every instance, created on first use by createAccountID.
	 */
	private static LinearCongruentialSequence m_sequence = null;

	private static final String PROPERTY_ACCOUNT_TEMPLATE = "portlets.collab";
	private static final String PROPERTY_ACCOUNT_IDS_TEMPLATE = PROPERTY_ACCOUNT_TEMPLATE + ".account.ids";
	private static final String PROPERTY_ACCOUNT_DEFAULT_TEMPLATE = PROPERTY_ACCOUNT_TEMPLATE + ".account.default";

	/**
	 * Limits that setAccountIDs enforces on the joined ID string and on the number of IDs.
	 */
	private static final int ACCOUNT_IDS_MAX_LENGTH = 250;
	private static final int ACCOUNT_MAX_COUNT = 20;

	public Accounts(HttpServletRequest request, PortletSession session, ProfileWrapper userProfileWrapper, IAccountListener listener)
		throws PortletException
	{
		Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] {"Accounts", "Accounts"});
		m_accounts = null;
		m_listener = null;
		m_session  = session;
		m_listener = listener;

		// The keys must be built before init, because init reads the profile through them.
		String sListenerID = listener.getID();
		buildAccountKeys(sListenerID);
		init(request, userProfileWrapper);
	}


	private void init(HttpServletRequest request, ProfileWrapper userProfileWrapper) 
		throws PortletException
	{
		Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] {"Accounts", "init()"});
		// IDs come from the profile, not from m_accounts, so init and refreshAccounts always
		// rebuild the list from what is stored.
		String[] accountIDs = getAccountIDs(userProfileWrapper);

		String sDefaultAccountID = getDefaultAccountID(userProfileWrapper);

		List<Account> tmpAccounts = new LinkedList<Account>();

		for (int i = 0; i < accountIDs.length; i++) {
			// loadAccount returns null when an ID has no stored name, so such IDs are skipped and
			// don't show up in the array.
			Account act = loadAccount(userProfileWrapper, accountIDs[i], sDefaultAccountID);
			if (act != null) {
				tmpAccounts.add(act);
			}
		}

		if (m_listener.isCommunityListener())
		{
			// A community listener also shows the user's personal accounts, which are read by a
			// second Accounts built on the matching personal listener.
			IAccountListener nonGsListener = AccountListenerFactory.i().getPersonalListener(request, m_listener);
			Accounts accounts = new Accounts(request, m_session, userProfileWrapper, nonGsListener);
			Account[] nonGsAccounts = accounts.getAccounts();
			PortletBackingContext context = PortletBackingContext.getPortletBackingContext(request);
			// This branch runs when personal accounts exist or there is no backing context.
			// Personal accounts are added only when the community list already has entries, and
			// their default flag is cleared so the community default stays first after sorting.
			if (null != nonGsAccounts && nonGsAccounts.length > 0 || null == context)
			{
				if (tmpAccounts.size() != 0)
				{
					for (int i = 0; i < nonGsAccounts.length; i++)
					{
						nonGsAccounts[i].clearDefaultFlag();
						tmpAccounts.add(nonGsAccounts[i]);
					}
				}
			}
			else // add the duplicate personal account 
			{
				// No personal account and a backing context present: a personal account named
				// after the logged-in user is created and stored under the personal listener's
				// keys. If the principal lookup throws, the name stays "".
				String sName = "";
				try
				{
					sName = request.getUserPrincipal().getName();
				}
				catch(Throwable t)
				{
				}
				// The provider comes from this community listener's default provider type, not
				// from the personal listener.
				String sProviderName = getDefaultProviderType().getName();
				// addAccount on the nested instance makes this account its default, because it is
				// the only one. The default flag is cleared further down.
				Account newAccount = accounts.addAccount(userProfileWrapper, sName, sProviderName, Account.TYPE_PERSONAL);
				
				// Connection values are supplied by the personal listener for the new account and
				// then saved on it.
				IConnectionPropertyValue[] values = nonGsListener.getConnectionPropertyValues(request, userProfileWrapper, newAccount, null);
				newAccount.setConnectionPropertyValues(request, userProfileWrapper, values);
				newAccount.clearDefaultFlag();
			}
		}

		// Sorting puts the community default (if one is flagged) first, then orders the rest by
		// type and name.
		tmpAccounts = sortAccounts(tmpAccounts);

		m_accounts = new Account[tmpAccounts.size()];
		m_accounts = tmpAccounts.toArray(m_accounts);
	}


	public boolean isAccountRequired(HttpServletRequest request, ProfileWrapper userProfileWrapper)
			throws PortletException
		{
			Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] {"Accounts", "isAccountRequired()"});
			return getListener().isAccountRequired(request, userProfileWrapper);
		}

	public ProviderType getDefaultProviderType()
	{
		Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] {"Accounts", "getDefaultProviderType()"});
		return getListener().getDefaultProviderType();
	}
	/**
	 * Removes every account whose ID matches sID, ignoring case. It then rewrites the stored ID
	 * list, deletes the account's name, provider, type and provider connection properties, and
	 * moves the default and current account if they pointed at it. The ID list and properties are
	 * still written even when no account matched.
	 */
	public synchronized void deleteAccount(ProfileWrapper userProfileWrapper, String sID)
		throws CannotDeleteAccountException, PortletException
	{
		Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] {"Accounts", "deleteAccount()"});
		Account deletedAccount = null;
		List<Account> tmpAccounts = new LinkedList<Account>();
		for (int i = 0; i < m_accounts.length; i++) {
			if (!m_accounts[i].getID().equalsIgnoreCase(sID)) {
				tmpAccounts.add(m_accounts[i]);
			} else
				deletedAccount = m_accounts[i];
		}
		if (deletedAccount != null && tmpAccounts.isEmpty())
		{
		}
		tmpAccounts = sortAccounts(tmpAccounts);

		m_accounts = new Account[tmpAccounts.size()];
		m_accounts = tmpAccounts.toArray(m_accounts);

		String[] ids = new String[m_accounts.length];
		for (int i = 0; i < ids.length; i++)
      {
			ids[i] = m_accounts[i].getID();
      }

		// The ID list is saved before the per-account properties are removed. setAccountIDs can
		// throw if the list breaks its limits, in which case the properties below are left in
		// place.
		setAccountIDs(userProfileWrapper, ids);
		removeProperty(userProfileWrapper, formatProperty(sID, "name"));

		removeProperty(userProfileWrapper, formatProperty(sID, "provider.name"));

		removeProperty(userProfileWrapper, formatProperty(sID, "type"));

		if (deletedAccount != null) {
			// Each connection property of the deleted account's provider type is stored under its
			// own key, so each one is removed by name.
			ConnectionProperty[] props = deletedAccount.getProviderType().getConnectionProperties();
			for (int i = 0; i < props.length; i++)
				removeProperty(userProfileWrapper, formatProperty(sID, props[i].getProperty()));
		}

		if (m_accounts.length > 0) {
			// Once the default is gone, no remaining account is flagged, so index 0 is the lowest
			// type with the smallest name, and it becomes the new default.
			if (deletedAccount != null && deletedAccount.isDefault())
				m_accounts[0].setDefault(userProfileWrapper);
		}
		Account currentAccount = null;

		if (m_session != null)
			currentAccount = m_session.getCurrentAccount();

		// The session's current account is reset so it no longer points at an account that has
		// been removed.
		if (currentAccount != null && currentAccount.getID().equalsIgnoreCase(sID))
			m_session.setCurrentAccount(null);
	}

	/**
	 * Creates an account and saves its ID, name, provider name and type in the profile. It then
	 * adds the account to the sorted array and returns it. Blank names throw
	 * IllegalArgumentException from validateName.
	 */
	public synchronized Account addAccount(ProfileWrapper userProfileWrapper, String sName, String sProviderName, int iType)
		throws PortletException
	{
		Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] {"Accounts", "addAccount()"});

		// create and save an ID
		sName = validateName(sName);
		String sID = createAccountID();

		// The new ID list is built from the in-memory accounts, so IDs that are stored but have no
		// name are dropped when it is written back.
		String[] ids = getAccountIDs();

		String[] newIds = new String[ids.length + 1];

		for (int i = 0; i < ids.length; i++)
			newIds[i] = ids[i];

		newIds[newIds.length - 1] = sID;
		// The ID list is written first; if setAccountIDs throws AddAccountException because of the
		// count or length limit, no other property for the new account has been written yet.
		setAccountIDs(userProfileWrapper, newIds);

		// set other properties
		setProperty(userProfileWrapper, formatProperty(sID, "name"), sName);
		setProperty(userProfileWrapper, formatProperty(sID, "provider.name"), sProviderName);
		setProperty(userProfileWrapper, formatProperty(sID, "type"), String.valueOf(iType));

		// set the new account to be the default if it is the only one.
		// Otherwise, leave it unchanged.
		boolean bDefault = false;
		if (newIds.length == 1) {
			bDefault = true;
		}

		Account newAccount = new Account(this, sName, sProviderName, sID, bDefault, iType);

		if (bDefault) {
			// This runs only when m_accounts was empty, so setDefault has no other flags to clear.
			// It stores the new account's ID as the default.
			setDefault(userProfileWrapper, newAccount);
		}

		// add to internal list
		List<Account> tmpNewAccounts = new LinkedList<Account>();
		for (int i = 0; i < m_accounts.length; i++) {
			tmpNewAccounts.add(m_accounts[i]);
		}
		tmpNewAccounts.add(newAccount);
		tmpNewAccounts = sortAccounts(tmpNewAccounts);
		m_accounts = new Account[tmpNewAccounts.size()];
		m_accounts = tmpNewAccounts.toArray(m_accounts);

		return newAccount;
	}


	/**
	 * Rejects null or empty names with IllegalArgumentException; names longer than
	 * ACCOUNT_NAME_MAX_LENGTH are cut down with substring.
	 */
	static String validateName(String sName) {
		Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] {"Accounts", "validateName()"});
		if (sName == null || sName.length() <= 0) {
			throw new IllegalArgumentException("'account name' may not be null or empty");
		}
		if (sName.length() > ACCOUNT_NAME_MAX_LENGTH) {
			sName = sName.substring(0, ACCOUNT_NAME_MAX_LENGTH - 1);
		}
		return sName;
	}

	/**
	 * Gets the Accounts, with the default account first.
	 *
	 * @return Accounts the accounts
	 */
	public Account[] getAccounts() {
		Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] {"Accounts", "getAccounts()"});
		return m_accounts;
	}

	/**
	 * Gets the accounts for the given user and listener.
	 *
	 * @return Accounts the accounts
	 */
	public static Account[] getAccounts(HttpServletRequest request, ProfileWrapper userProfileWrapper, IAccountListener listener) throws PortletException {
		Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] {"Accounts", "getAccounts()"});
		Accounts accounts = new Accounts(request, null, userProfileWrapper, listener);
		return accounts.getAccounts();
	}

	public List<Account> getAccountsList() {
		Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] {"Accounts", "getAccountsList()"});
		// Arrays.asList is a fixed-size view of the array held at this moment; later adds or
		// deletes replace m_accounts, so the returned list keeps showing the older array.
		List<Account> accountsList = Arrays.asList(m_accounts);
		return Collections.synchronizedList(accountsList);
	}

	/**
	 * Throws NoAccountsException when there are no accounts and PortletException when none is
	 * flagged default. Since sorting puts the default first, a flagged default is found at index
	 * 0.
	 */
	public Account getDefaultAccount() throws NoAccountsException, PortletException
	{
		Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] {"Accounts", "getDefaultAccount()"});
		Account[] accounts = m_accounts;
		if (accounts.length <= 0)
			throw new NoAccountsException();

		for (int i = 0; i < accounts.length; i++) 
		{
			if (accounts[i].isDefault()) 
			{
				return accounts[i];
			}
		}
		throw new PortletException(PortletResourceBundle.ACCOUNTS_GET_DEFAULT_ACCOUNT_EXCEPTION);
	}

	public Account getCurrentAccount() throws NoAccountsException, PortletException
	{
		Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] {"Accounts", "getCurrentAccount()"});
		// The current account is read from the session given to the constructor.
		Account act = m_session.getCurrentAccount();
		return act;
	}

	public Account getAccount(String sID)
	{
		Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] {"Accounts", "getAccount()"});
		if (sID == null) {
			throw new IllegalArgumentException("'account id' may not be null");
		}
		Account[] accounts = m_accounts;
		for (int i = 0; i < accounts.length; i++) {
			// IDs match without regard to case, the same as in deleteAccount.
			if (accounts[i].getID().equalsIgnoreCase(sID)) {
				return accounts[i];
			}
		}
		return null;
	}

	public ConnectionPropertyGroup[] getDefaultConnectionPropertyValues(HttpServletRequest request, ProfileWrapper userProfileWrapper)
			throws PortletException
		{
			Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] {"Accounts", "getDefaultConnectionPropertyValues()"});
			return getListener().getDefaultConnectionPropertyValues(request, userProfileWrapper);
		}
		
	/**
	 * Flattens the listener's default property groups into one array, keeping group order and then
	 * each group's property order.
	 */
	public IConnectionPropertyValue[] getConnectionPropertyValues(HttpServletRequest request, ProfileWrapper userProfileWrapper)
	throws PortletException
		{
			Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] {"Accounts", "getConnectionPropertyValues()"});
			List<IConnectionPropertyValue> masterList = new ArrayList<IConnectionPropertyValue>();
			ConnectionPropertyGroup[] groups = getDefaultConnectionPropertyValues(request, userProfileWrapper);
			for ( int i = 0; i < groups.length; i++ )
			{
				List<IConnectionPropertyValue> list = groups[i].getProperties();
				masterList.addAll(list);
			}
			IConnectionPropertyValue[] properties = new IConnectionPropertyValue[masterList.size()];
			properties = masterList.toArray( properties );
			return properties;
		}

	/**
	 * Reads an account's properties from the profile. It returns null if the name is missing or
	 * empty, and marks the account default when its ID matches sDefaultAccountID, ignoring case.
	 */
	private Account loadAccount(ProfileWrapper userProfileWrapper, String sID, String sDefaultAccountID)
			throws PortletException
		{
			Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] {"Accounts", "loadAccount()"});
			Account act = null;
			String sName = getProperty(userProfileWrapper, formatProperty(sID, "name"));

			String sType = getProperty(userProfileWrapper, formatProperty(sID, "type"));
			if (sName != null && sName.length() > 0) {
				boolean bDefault = false;
				if (sDefaultAccountID != null) {
					bDefault = sDefaultAccountID.equalsIgnoreCase(sID);
				}
				String sProviderName = getProperty(userProfileWrapper, formatProperty(sID, "provider.name"));
				int iType = 0;
				if (null != sType) {
					// A non-numeric stored type throws NumberFormatException here; a missing type
					// is logged and left as 0.
					iType = Integer.valueOf(sType).intValue();
				} else {
					Log.getLogger().log(LogLevel.ERROR, "Account type for " + userProfileWrapper.getUsername() + " could not be determined");
				}
				act = new Account(this, sName, sProviderName, sID, bDefault, iType);
			}
			return act;
		}


	/**
	 * Moves the flagged default account out of the list, sorts the rest with AccountComparator and
	 * puts the default back at index 0. For example, with types 2, 1 and a default of type 3, the
	 * result is default, type 1, type 2.
	 */
	private static List<Account> sortAccounts(List<Account> accounts) 
	{
		Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] {"Accounts", "sortAccounts()"});
		List<Account> sortedAccounts = new LinkedList<Account>();
		Account defaultAccount = null;

		for (Iterator it = accounts.iterator(); it.hasNext();) {
			Account a = (Account) it.next();
			if (!a.isDefault())
				sortedAccounts.add(a);
			else
				defaultAccount = a;
		}

		Collections.sort(sortedAccounts, new AccountComparator());

		if (defaultAccount != null)
			sortedAccounts.add(0, defaultAccount);

		return sortedAccounts;
	}


	/**
	 * Joins the IDs with ACCOUNT_ID_DELIM and stores them under m_sAccountIds. With more than
	 * ACCOUNT_MAX_COUNT IDs, or when the next ID would bring the running length to
	 * ACCOUNT_IDS_MAX_LENGTH, it throws AddAccountException.
	 */
	private void setAccountIDs(ProfileWrapper userProfileWrapper, String[] ids)
			throws PortletException
		{
			Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] {"Accounts", "setAccountIDs()"});
			StringBuffer buf = new StringBuffer();
			if (ids.length > ACCOUNT_MAX_COUNT)
				throw new AddAccountException();

			for (int i = 0; i < ids.length; i++) {
				// Each check counts the delimiters already appended but not the one after the
				// current ID. For example, twenty 10-character IDs reach 209 + 10 = 219 at the
				// last check and pass.
				if ((buf.length() + ids[i].length()) >= ACCOUNT_IDS_MAX_LENGTH)
					throw new AddAccountException();
	
				buf.append(ids[i]);
				if (i < ids.length - 1)
					buf.append(ACCOUNT_ID_DELIM);
			}
			setProperty(userProfileWrapper, m_sAccountIds, buf.toString());
		}


	/**
	 * Stores the account's ID as the profile default, clears the flag on every other flagged
	 * account and re-sorts. The account passed in is expected to carry its own default flag
	 * already, because only flags are read when sorting.
	 */
	synchronized void setDefault(ProfileWrapper userProfileWrapper, Account account)
			throws PortletException
		{
			Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] {"Accounts", "setDefault()"});
			// ensure that the current account is the default
			setProperty(userProfileWrapper, m_sAccountDefault, account.getID());

			// clear the default flag on any other accounts
			for (int i = 0; i < m_accounts.length; i++) {
				if (!m_accounts[i].equals(account)) {
					if (m_accounts[i].isDefault()) {
						m_accounts[i].clearDefaultFlag();
					}
				}
			}
			updateAccounts();
		}


	/**
	 * Copies the current array, sorts it and replaces m_accounts. Call it after changing a default
	 * flag or a name so the default-first order still holds.
	 */
	synchronized void updateAccounts() {
		Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] {"Accounts", "updateAccounts()"});
		// sort the updated account
		List<Account> tmpAccounts = new LinkedList<Account>();

		for (int i = 0; i < m_accounts.length; i++) {
			tmpAccounts.add(m_accounts[i]);
		}

		tmpAccounts = sortAccounts(tmpAccounts);

		m_accounts = new Account[tmpAccounts.size()];
		m_accounts = tmpAccounts.toArray(m_accounts);
	}


	private String getDefaultAccountID(ProfileWrapper userProfileWrapper)
			throws PortletException
		{
			Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] {"Accounts", "getDefaultAccountID()"});
			return getProperty(userProfileWrapper, m_sAccountDefault);
		}


	/**
	 * Splits the stored ID string on ACCOUNT_ID_DELIM. StringTokenizer skips empty pieces, so
	 * "101;;202" gives two IDs, and a null or empty value gives an empty array.
	 */
	private String[] getAccountIDs(ProfileWrapper userProfileWrapper)
			throws PortletException
		{
			Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] {"Accounts", "getAccountIDs()"});
			String[] ids = new String[0];
			String sRawIDs = getProperty(userProfileWrapper, m_sAccountIds);
			if (sRawIDs != null && sRawIDs.length() > 0) {
				List<String> tmpIDs = new LinkedList<String>();
				StringTokenizer tok = new StringTokenizer(sRawIDs, ACCOUNT_ID_DELIM);
				while (tok.hasMoreTokens()) {
					String id = tok.nextToken();
					tmpIDs.add(id);
				}
				ids = new String[tmpIDs.size()];
				ids = tmpIDs.toArray(ids);
			}
			return ids;
		}


	/**
	 * Returns the IDs of the in-memory accounts in their current sorted order.
	 */
	private String[] getAccountIDs()
			throws PortletException
		{
			Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] {"Accounts", "getAccountIDs()"});
			String[] ids = new String[m_accounts.length];
			for (int i = 0; i < m_accounts.length; i++) {
				ids[i] = m_accounts[i].getID();
			}
			return ids;
		}


	public boolean isConfigurable() {
		Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] {"Accounts", "isConfigurable()"});
		return getListener().isConfigurable();
	}


	public int getAccountNameMaxLength() {
		Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] {"Accounts", "getAccountNameMaxLength()"});
		return ACCOUNT_NAME_MAX_LENGTH;
	}


	public String[] getAccountNameMaxLengthArgs() {
		Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] {"Accounts", "getAccountNameMaxLength()"});
		String[] args = {Integer.toString(ACCOUNT_NAME_MAX_LENGTH)};
		return args;
	}


	public boolean getSupportsMultipleAccounts() {
		Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] {"Accounts", "getSupportsMultipleAccounts()"});
		return getListener().supportsMultipleAccounts();
	}


	/**
	 * Carries a resource-bundle message key rather than literal text, like the other portlet
	 * exceptions.
	 */
	public static class CannotDeleteAccountException extends PortletException implements Serializable
	{
		private static final long serialVersionUID = 1L;
		public CannotDeleteAccountException() {
			super(PortletResourceBundle.CANNOT_DELETE_ACCOUNT_EXCEPTION);
		}

	}

	/**
	 * Reads a String from the collaboration property set. Remote and profile-not-found failures
	 * are wrapped in PortletException, and the latter message includes the key.
	 */
	static String getProperty(ProfileWrapper userProfileWrapper, String sKey)
		throws PortletException
	{
		Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] {"Accounts", "getProperty()"});
		String sProperty = null;
		try 
		{
			sProperty =(String) userProfileWrapper.getProperty("EvtavelCollaborationPropertySet", sKey);
			Log.getLogger().log(PortletLogPrototype.DEV_DEBUG, "Getting Property: " + sKey + " returned " + sProperty);
			return sProperty;
		} 
		catch (RemoteException e) 
		{
			throw new PortletException(e, PortletResourceBundle.GENERIC_NESTED_EXCEPTION);
		} 
		catch (ProfileNotFoundException ef) 
		{
			throw new PortletException(ef, PortletResourceBundle.ACCOUNTS_GET_PROPERTY_EXCEPTION, sKey);
		}
	}


	/**
	 * Writes one value into the collaboration property set. Remote, profile-not-found and
	 * validation failures are wrapped in PortletException, and the validation message includes
	 * both the key and the value.
	 */
	static void setProperty(ProfileWrapper userProfileWrapper, String sKey, String sValue)
			throws PortletException
		{
			Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] {"Accounts", "setProperty()"});
			try {
				Log.getLogger().log(PortletLogPrototype.DEV_DEBUG, "Setting Property: " + sKey + " ; " + sValue);
				userProfileWrapper.setProperty("EvtavelCollaborationPropertySet", sKey, sValue);
			} catch (RemoteException e) {
				throw new PortletException(e, PortletResourceBundle.GENERIC_NESTED_EXCEPTION);
			} catch (ProfileNotFoundException ef) {
				throw new PortletException(ef, PortletResourceBundle.ACCOUNTS_SET_PROPERTY_EXCEPTION, sKey);
			} catch (PropertyValidationException ep) {
				throw new PortletException(ep, PortletResourceBundle.ACCOUNTS_SET_PROPERTY_VALIDATE_EXCEPTION,
					new Object[] {sKey, sValue});
			}
		}


	static void removeProperty(ProfileWrapper userProfileWrapper, String sKey)
			throws PortletException
		{
			Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] {"Accounts", "removeProperty()"});
			try {
				userProfileWrapper.removeProperty("EvtavelCollaborationPropertySet", sKey);
			} catch (RemoteException e) {
				throw new PortletException(e, PortletResourceBundle.GENERIC_NESTED_EXCEPTION);
			} catch (ProfileNotFoundException ef) {
				throw new PortletException(ef, PortletResourceBundle.ACCOUNTS_REMOVE_PROPERTY_EXCEPTION, sKey);
			}
		}


	/**
	 * For example, listener ID "mail", account ID "101" and suffix "name" give
	 * "portlets.collab.mail.101.name".
	 */
	String formatProperty(String sID, String sSuffix)
	{
		Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] {"Accounts", "formatProperty()"});
		// <account property prefix>.<account ID>.<suffix>
		return MessageFormat.format("{0}.{1}.{2}", m_sAccountProperty, sID, sSuffix);
	}


	private static class AccountComparator implements Comparator<Account>, Serializable {

		private static final long serialVersionUID = 1L;

		public AccountComparator() {
		}

		/**
		 * Orders accounts by type in ascending order, then by name, with null names first and
		 * other names compared by case-sensitive String.compareTo. For example, (type 1, "b")
		 * sorts before (type 2, "a"), and "B" sorts before "a".
		 */
		public int compare(Account o1, Account o2) {
			int order = 0;
			if (o1 instanceof Account && o2 instanceof Account) {
				Account act1 = o1;
				Account act2 = o2;
				
				if (act1.getType() < act2.getType()) {
					order = -1;
				} else if (act1.getType() > act2.getType()) {
					order = 1;
				} else if (act1.getName() == null && act2.getName() == null) {
					order = 0;
				} else if (act1.getName() == null && act2.getName() != null) {
					order = -1;
				} else if (act1.getName() != null && act2.getName() == null) {
					order = 1;
				} else {	
					order = act1.getName().compareTo(act2.getName());
				}
			}
			return order;
		}
	}


	public IAccountListener getListener() {
		Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] {"Accounts", "getListener()"});
		return m_listener;
	}


	void accountEvent(ProfileWrapper userProfileWrapper, AccountEvent event) {
		Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] {"Accounts", "accountEvent()"});
	}


	/**
	 * The ID is the decimal string of the sequence's next value.
	 */
	private synchronized String createAccountID() {
		Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] {"Accounts", "createAccountID()"});
		if (m_sequence == null) {
			m_sequence = new LinearCongruentialSequence();
		}
		return String.valueOf(m_sequence.getNext());
	}


	/**
	 * For listener ID "mail", the keys are "portlets.collab.account.default.mail",
	 * "portlets.collab.account.ids.mail" and the per-account prefix "portlets.collab.mail".
	 */
	private void buildAccountKeys(String sListenerID) {
		Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[] {"Accounts", "buildAccountKeys()"});
		// set up accountDefault, accountIds, and accountProperty
		m_sAccountDefault = new String(PROPERTY_ACCOUNT_DEFAULT_TEMPLATE + "." + sListenerID);
		m_sAccountIds = new String(PROPERTY_ACCOUNT_IDS_TEMPLATE + "." + sListenerID);
		m_sAccountProperty = new String(PROPERTY_ACCOUNT_TEMPLATE + "." + sListenerID);
	}

	public void refreshAccounts(HttpServletRequest request, ProfileWrapper userProfileWrapper)
		throws PortletException 
	{
		// Reloads from the profile and replaces m_accounts; the keys stay as they were because the
		// listener doesn't change.
		init(request, userProfileWrapper);
	}
}
