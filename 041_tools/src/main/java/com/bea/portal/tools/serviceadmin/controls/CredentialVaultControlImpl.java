/*
 * Performs the credential vault work behind the control and looks up CredentialVaultService
 * through Services on every call. Every entry it touches is of SYSTEM_TYPE. Create, delete and
 * update find an entry by a ResourceKey in application scope with the credential name as the
 * resource id. Listing collects accessible system entries and filters them by name. Create and
 * update attach a user/password credential and copy the metadata map into entry attributes, and
 * update clears the old attributes first.
 */
package com.bea.portal.tools.serviceadmin.controls;

import com.bea.p13n.security.management.credentials.AlreadyExistsException;
import com.bea.p13n.security.management.credentials.CredentialAccessException;
import com.bea.p13n.security.management.credentials.CredentialEntry;
import com.bea.p13n.security.management.credentials.CredentialVaultException;
import com.bea.p13n.security.management.credentials.CredentialVaultService;
import com.bea.p13n.security.management.credentials.ResourceKey;
import com.bea.p13n.security.management.credentials.Scope;
import com.bea.p13n.security.management.credentials.UserPasswordCredential;
import com.bea.wlp.services.Services;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.controls.api.bean.ControlImplementation;

@ControlImplementation(isTransient=true)
public class CredentialVaultControlImpl implements CredentialVaultControl, Serializable
{
    // Serializable
    private static final long serialVersionUID = 1L;

    public List<CredentialEntry> getCredential(String filterKey, HttpServletRequest request)
    {
    	Scope appScope = Scope.getApplicationScope();
        // Listing uses an application-scope key with a null resource id, unlike the per-name keys
        // built by getResourceKey.
        ResourceKey resourceKey = new ResourceKey(appScope, null);
    	CredentialVaultService credService = Services.getService(CredentialVaultService.class);
    	Iterator<? extends CredentialEntry> credentialsIter = credService.listAccessibleCredentialEntries(resourceKey);
    	List<CredentialEntry> credentials = new ArrayList<CredentialEntry>();
    	while(credentialsIter.hasNext()){
    		CredentialEntry credentialEntry = credentialsIter.next();
    		CredentialEntry.EntryType entryType = credentialEntry.getType();
 	        // Only SYSTEM_TYPE entries are kept; other entry types returned by the service are
 	        // skipped.
 	        if (entryType.equals(CredentialEntry.EntryType.SYSTEM_TYPE)) {
 	        	credentials.add(credentialEntry);
	        }
    	}
    	// Filtering happens after the type check, so filterKey only narrows the system entries.
    	credentials = filterCredentials(credentials, filterKey);
    	return credentials;
    }

    public void createCredential(String name, String description, String username, String password,
    		Map<String, String> metaData, HttpServletRequest request)
    				throws AlreadyExistsException, CredentialAccessException, CredentialVaultException,IllegalArgumentException
    				{
    	ResourceKey resourceKey = getResourceKey(name, request);
    	CredentialVaultService credService = Services.getService(CredentialVaultService.class);
    	// Creates the entry first, then sets the credential and attributes on the returned object;
    	// password must be non-null because toCharArray is called on it.
    	CredentialEntry credentialEntry =  credService.createCredentialEntry(name,CredentialEntry.EntryType.SYSTEM_TYPE,description, resourceKey);
    	UserPasswordCredential upCredential = 	new UserPasswordCredential(username,password.toCharArray());
    	credentialEntry.setCredential(upCredential);
    	setMetaData(credentialEntry,metaData);
    				}

    public void deleteCredential(String[] credentialNames, HttpServletRequest request)
    {
    	ResourceKey resourceKey=null;
    	CredentialVaultService credService = Services.getService(CredentialVaultService.class);
    	// Each name gets its own application-scope key and is removed one at a time;
    	// credentialNames must be non-null, and an empty array removes nothing.
    	for(String credentialName:credentialNames){
    		resourceKey = getResourceKey(credentialName, request);
            credService.removeCredentialEntry(credentialName, CredentialEntry.EntryType.SYSTEM_TYPE, resourceKey);
    	}
    	
    }

    public void updateCredential(String credentialName, String credentialDescription, String userName, String password, Map<String, String> metaData, HttpServletRequest request)
    throws CredentialVaultException
    {
    	ResourceKey resourceKey =getResourceKey(credentialName, request);
    	CredentialVaultService credService = Services.getService(CredentialVaultService.class);
    	// Fetches the existing system entry; the new credential and description replace the old
    	// ones outright. The attributes are cleared before the new map is written, so metadata is
    	// replaced, not merged.
    	CredentialEntry credentialEntry =  credService.fetchCredentialEntry(credentialName, CredentialEntry.EntryType.SYSTEM_TYPE, resourceKey);
    	UserPasswordCredential upCredential = new UserPasswordCredential(userName, password.toCharArray());
        credentialEntry.setCredential(upCredential);
    	credentialEntry.setDescription(credentialDescription);
    	removeAllMetaData(credentialEntry);
    	setMetaData(credentialEntry,metaData);        
    }
    
    
    /**
     * Builds the key from application scope and resourceId, which is the credential name.
     */
    private ResourceKey getResourceKey(String resourceId, HttpServletRequest request){
    	Scope appScope = Scope.getApplicationScope();
        return new ResourceKey(appScope, resourceId);
    }
    
   private void setMetaData( CredentialEntry credentialEntry, Map<String, String> metaData){
    	// A null or empty map adds nothing; otherwise each key/value pair becomes one attribute.
    	if(metaData!=null && metaData.size()>0){
    		 Iterator<Map.Entry<String, String>> i = metaData.entrySet().iterator();
    		 while(i.hasNext()){
    			Map.Entry keyValue = i.next();
    			credentialEntry.setAttribute((String) keyValue.getKey(), (String) keyValue.getValue());
    		 }  		
    	 }
    } 
   private void removeAllMetaData(CredentialEntry credentialEntry){
	  // Reads the current attributes and removes them one key at a time; a null or empty map means
	  // there is nothing to clear.
	  Map<String, String> metaData =  credentialEntry.getAttributes();
	  if(metaData !=null && metaData.size()>0){
		  Iterator<Map.Entry<String, String>> i = metaData.entrySet().iterator();
		  while(i.hasNext()){
			  Map.Entry keyValue = i.next();
			  credentialEntry.removeAttribute((String)keyValue.getKey());
		  }
	  }
   }
   
   private List<CredentialEntry> filterCredentials(List<CredentialEntry> credentials, String filterKey){
	   List<CredentialEntry> filteredCredentials = new ArrayList<CredentialEntry>();
	   // filterKey must be non-null. When it equals the empty string, the input list is returned
	   // as is; otherwise names are matched by case-sensitive substring, so filter db keeps mydb1
	   // and drops LDAP.
	   if(filterKey.equals("")){
		   filteredCredentials = credentials;
	   }else{
		    Iterator<CredentialEntry> i = credentials.iterator();
		    while(i.hasNext()){
		    	CredentialEntry credential = i.next();
				if(credential.getName().contains(filterKey)){
					filteredCredentials.add(credential);
				}
			}
	   }
	   return filteredCredentials;
   }
}
