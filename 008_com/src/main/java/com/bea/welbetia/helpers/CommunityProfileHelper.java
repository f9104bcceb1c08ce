package com.bea.welbetia.helpers;

import com.bea.netuix.application.communities.messaging.MessagingAddress;
import com.bea.netuix.application.communities.messaging.MessagingAddressType;
import com.bea.netuix.application.exception.NotEntitledException;
import com.bea.p13n.property.PropertyValidationException;
import com.bea.p13n.usermgmt.profile.ProfileNotFoundException;
import com.bea.welbetia.controls.CommunityVisitorContextControl;
import com.bea.welbetia.forms.CommunityProfileBean;

import java.rmi.RemoteException;

import javax.servlet.http.HttpServletRequest;

/**
 * Reads and writes a visitor's community display name and primary email address through the
 * context control. Email is the only address type handled.
 */
public class CommunityProfileHelper {
    
	/**
	 * Build a Community Profile Bean from the display name and email address
	 * provided by the Community Visitor Context Control.
	 * 
	 * 
	 * @param request
	 * @param control
	 * @return
	 * @throws RemoteException
	 * @throws NotEntitledException
	 * @throws ProfileNotFoundException
	 */
    public static CommunityProfileBean getCommunityProfileBean(HttpServletRequest request,
            CommunityVisitorContextControl control) throws RemoteException, NotEntitledException, ProfileNotFoundException {
        // Name and address are read with two separate control calls.
        CommunityProfileBean communityProfileBean = new CommunityProfileBean();
        communityProfileBean.setDisplayName(getDisplayName(request, control));
        communityProfileBean.setAddress(getAddress(request, control));
        
        return communityProfileBean;
    }
    
    /**
     * Persist a Community Profile Bean.  Community Profile Beans contain display name and email information
     * 
     * 
     * @param request
     * @param control
     * @param bean
     * @throws RemoteException
     * @throws NotEntitledException
     * @throws PropertyValidationException
     * @throws ProfileNotFoundException
     */
    public static void persistCommunityProfileBean(HttpServletRequest request,
            CommunityVisitorContextControl control, CommunityProfileBean bean) throws RemoteException, NotEntitledException, PropertyValidationException, ProfileNotFoundException {
        // Uses the combined setter, so name and address are written in one control call rather
        // than through setDisplayName and setAddress.
        setDisplayNameAndAddress(request, control, bean.getDisplayName(), bean.getAddress());
    }
    
    /**
     * Get the address associated with the CommunityVisitorContextControl instance.
     * @param request
     * @param control
     * @return
     * @throws RemoteException
     * @throws NotEntitledException
     */
    protected static String getAddress(HttpServletRequest request, CommunityVisitorContextControl control) throws RemoteException, NotEntitledException {                
        // Null when the visitor has no primary email address.
        String address = null;
        MessagingAddress msgAddress = control.getPrimaryMessagingAddress(MessagingAddressType.PrimaryType.EMAIL, request);
        
        if (msgAddress != null) {
            address = msgAddress.getAddress();
        }
        
        return address;
    }
    
    /**
     * Set the address associated with the CommunityVisitorContextControl instance.
     * 
     * @param request
     * @param control
     * @param newAddress
     * @throws RemoteException
     * @throws NotEntitledException
     * @throws PropertyValidationException
     */
    protected static void setAddress(HttpServletRequest request, CommunityVisitorContextControl control, String newAddress) throws RemoteException, NotEntitledException, PropertyValidationException {       
        MessagingAddress msgAddress = control.getPrimaryMessagingAddress(MessagingAddressType.PrimaryType.EMAIL, request);
        
        // An existing address is changed in place and then set again. Otherwise a new EMAIL
        // address is created. A null newAddress is passed through unchanged.
        if (msgAddress != null) {
            msgAddress.setAddress(newAddress);
        }
        else {
            msgAddress = new MessagingAddress(new MessagingAddressType(MessagingAddressType.PrimaryType.EMAIL), newAddress);
        }
        
        control.setPrimaryMessagingAddress(msgAddress, request);
    }
    
    /**
     * Get the display name associated with the CommunityVisitorContextControl instance
     * @param request
     * @param control
     * @return
     * @throws RemoteException
     * @throws ProfileNotFoundException
     */
    protected static String getDisplayName(HttpServletRequest request, CommunityVisitorContextControl control) throws RemoteException, ProfileNotFoundException {
        return control.getDisplayName(request);
    }
    
    /**
     * Set the display name associated with the CommunityVisitorContextControl instance.
     * 
     * @param request
     * @param control
     * @param value
     * @throws RemoteException
     * @throws ProfileNotFoundException
     * @throws PropertyValidationException
     */
    protected static void setDisplayName(HttpServletRequest request, CommunityVisitorContextControl control, String value) throws RemoteException, ProfileNotFoundException, PropertyValidationException {
        control.setDisplayName(request, value);
    }
    
    /**
     * Set the display name and address associated with the CommunityVisitorContextControl instance.
     * 
     * @param request
     * @param control
     * @param displayName
     * @param newAddress
     * @throws RemoteException
     * @throws NotEntitledException
     * @throws ProfileNotFoundException
     * @throws PropertyValidationException
     */
    protected static void setDisplayNameAndAddress(HttpServletRequest request, CommunityVisitorContextControl control, String displayName, String newAddress) throws RemoteException, NotEntitledException, ProfileNotFoundException, PropertyValidationException {
        MessagingAddress msgAddress = control.getPrimaryMessagingAddress(MessagingAddressType.PrimaryType.EMAIL, request);
        
        // Same rule as setAddress: change the existing email address, or create one when none
        // exists.
        if (msgAddress != null) {
            msgAddress.setAddress(newAddress);
        }
        else {
            msgAddress = new MessagingAddress(new MessagingAddressType(MessagingAddressType.PrimaryType.EMAIL), newAddress);
        }
        
        // Display name and address go to the control together in one call.
        control.setDisplayNameAndPrimaryMessagingAddress(request, displayName, msgAddress);
    }
}
