package portlets.collaboration.groupware.mail;

import com.evtavel.collab.groupware.RecipientType;

import java.io.Serializable;

/**
 * class to hold information associated with recipients from the 
 * list of names specified by the user using Check Name.
 */
public class RecipientInfo implements Serializable
{
	private static final long serialVersionUID = 1L;
	/***
	 * name or partial name for which these resolution is associated.
	 */
	private String m_sAddressForResolution = null;
	/***
	 * array of resolved addresses for name or partial name, specified by the user.
	 * This can be more than one if the name is ambiguous.
	 */
	private ResolvedEmailAddress[] m_resolvedAddresses = null;
	
	private RecipientType	recipientType = null;
	
	/**
	 * The resolved addresses and the recipient type stay null until they are set.
	 */
	public RecipientInfo(String addressForResolution)
	{
		m_sAddressForResolution = addressForResolution;
	}
	
	/**
	 * returns array of resolved addresses
	 */
	public ResolvedEmailAddress[] getResolvedAddresses()
	{
		return m_resolvedAddresses;
	}
	
	/**
	 * set the array of resolved addresses
	 */
	public void setResolvedAddresses(ResolvedEmailAddress[] resolvedAddresses)
	{
		m_resolvedAddresses = resolvedAddresses;
	}
	
	/**
	 * returns name or partial name for which these resolution is associated.
	 */
	public String getAddressForResolution()
	{
		return m_sAddressForResolution;
	}
	
	/***
	 * sets name or partial name for which these resolution is associated.
	 */
	public void setAddressForResolution(String addressForResolution)
	{
		m_sAddressForResolution = addressForResolution;
	}
	
	
	/*
	 * returns true if address is ambiguous, false otherwise.
	 */
	public boolean isAmbiguous()
	{
		// More than one match means ambiguous. With isResolved and isUnresolved, exactly one of
		// the three is true: null or empty is unresolved, one match is resolved, two or more is
		// ambiguous.
		if (getResolvedAddresses() != null &&
			getResolvedAddresses().length > 1)
			return true;
		
		return false;
	}
	
	/*
	 * returns true if address is resolved, false otherwise.
	 */
	public boolean isResolved()
	{
		// Resolved only when there is exactly one match. An ambiguous name is not resolved.
		if (getResolvedAddresses() != null &&
			getResolvedAddresses().length == 1)
			return true;
		
		return false;
	}
	
	/*
	 * returns true if address is unresolved, false otherwise.
	 */
	public boolean isUnresolved()
	{
		// A null array counts as unresolved, the same as an empty one.
		if (getResolvedAddresses() != null &&
			getResolvedAddresses().length >= 1)
			return false;
		
		return true;
	}

	/**
	 * @return the recipientType
	 */
	public RecipientType getRecipientType()
	{
		return this.recipientType;
	}

	/**
	 * @param recipientType the recipientType to set
	 */
	public void setRecipientType(RecipientType recipientType)
	{
		this.recipientType = recipientType;
	}
	
}
