package com.bea.p13n.entitlements.rolemapper;

import com.bea.p13n.entitlements.common.CallbackHandler;
import com.bea.p13n.entitlements.common.DynamicRole;
import com.bea.p13n.entitlements.common.EntitlementsException;
import com.bea.p13n.entitlements.common.Role;
import com.bea.p13n.exceptions.ApplicationException;
import com.bea.p13n.rules.manager.RuleResultClassFilter;
import com.bea.p13n.rules.manager.RuleSetNotFoundException;
import com.bea.p13n.rules.manager.RulesManager;
import com.bea.p13n.rules.manager.RulesManagerHome;
import com.bea.p13n.util.JndiHelper;
import com.bea.p13n.util.debug.Debug;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Iterator;

import javax.security.auth.Subject;
import javax.security.auth.callback.UnsupportedCallbackException;

/**
 * Adds DynamicRole principals to a Subject from the Role results of the global entitlements
 * ruleset. Every subject that reaches the ruleset also ends up with the EVERYONE role.
 */
public class RoleMapper  {

    // The ruleset to call for obtaining the user's roles
    public static final String DYNAMIC_ROLE_RULESET_URI = "/entitlements/GlobalEntitlements.rls";
    private static final Debug DEBUG = Debug.getInstance(RoleMapper.class);

    /**
     * Keeps only Role instances from the ruleset results, so the cast in addRoles holds.
     */
    private static RuleResultClassFilter roleFilter_ = new RuleResultClassFilter(null, Role.class);
    private static RulesManager rulesManager_;

    static {
	// Lookup or create failures are only printed, so the class still loads and rulesManager_ stays
	// null.
	try {
	    RulesManagerHome home = (RulesManagerHome)
		JndiHelper.lookupNarrow("java:comp/env/ejb/RulesManager", RulesManagerHome.class);

	    rulesManager_ = home.create();
	}
	catch (Throwable t) {
	    t.printStackTrace();
	}
    }

    /**
     * Adds the DynamicRole(s) from the iterator argument passed in, and the EVERYONE role if not yet present
     *
     * @param newSubject The subject to operate on
     * @param roles An Iterator of Roles to add as DynamicRole[s] to the subject
     * @return Returns the number of roles added
     */
    private int addRoles(Subject newSubject, Iterator roles) {
        int i = 0;

	// A null iterator means no ruleset results; the subject still gets EVERYONE below.
	if (roles != null) {
	    while(roles.hasNext()) {
		// Counts every result, even one whose DynamicRole is already in the principal set and so
		// does not grow it.
		i++;
                Object o = roles.next();
                if (DEBUG.ON) {
                    DEBUG.out("Roles added: " + o);
                }
		// Only the role name is carried over into the new DynamicRole principal.
		Role r = (Role)o;
		DynamicRole d = new DynamicRole(r.getName());
		newSubject.getPrincipals().add(d);
	    }
	}

	//force all users to EVERYONE role
	if (!newSubject.getPrincipals().contains(new DynamicRole("EVERYONE"))) {
	    // Counts EVERYONE only when it was actually added here.
	    i++;
	    newSubject.getPrincipals().add(new DynamicRole("EVERYONE"));
	}

        return i;
    }

    /**
     * Gets RulesManager instance
     *
     * @return Returns RulesManager instance
     */
    private RulesManager getRulesManager() {
	return rulesManager_;
    }

    /**
     * Gets RulesFilter instance
     *
     * @return Returns RuleResultClassFilter instance
     */
    private RuleResultClassFilter getRoleFilter() {
	return roleFilter_;
    }

    /**
     * Iterates through a Subject's Principals for a DynamicRole instance
     *
     * @param newSubject The subject to operate on
     * @return Returns true if subject contains DynamicRole Principal(s), false otherwise
     */
    private boolean checkForDynamicRoles(Subject newSubject) {
        // Any DynamicRole principal counts, not only EVERYONE.
        Iterator i = newSubject.getPrincipals().iterator();
        while (i.hasNext()) {
            Object o = i.next();
            if (o instanceof DynamicRole) {
                if (DEBUG.ON) {
                    DEBUG.out("Dynamic Role present: " + o);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Returns 1 when the subject already holds a DynamicRole; otherwise returns the count from
     * addRoles. Failures reading the callback handler surface as EntitlementsException.
     */
    public int mapRoles(Subject subject, String applicationName, CallbackHandler cb) throws RemoteException, ApplicationException {

	Iterator resultsIterator = null;
        Object[] objPrincipals = null;
        Object[] objCallback = null;

	//If a Dynamic Role is already present, role mapping is bypassed
	if (this.checkForDynamicRoles(subject)) {
            if (DEBUG.ON) {
                DEBUG.out("Bypassing role mapping...");
            }
	    return 1;
	}

        // Principals go first in the ruleset input, followed by any callback objects.
        objPrincipals = subject.getPrincipals().toArray();
        if (cb != null) {
            try {
                // A null handler is allowed; the input is then only the principals.
                objCallback = cb.handle();
            } catch(IOException ioe) {
                throw new EntitlementsException(ioe);
            } catch(UnsupportedCallbackException uce) {
		throw new EntitlementsException(uce);
            }
        }

        Object[] objInput = this.add(objPrincipals, objCallback);

        if (DEBUG.ON) {
            for (int i=0, size = objInput.length; i < size; i++) {
                DEBUG.out("Input Objects::" + objInput[i]);
            }
        }

	try {
	    resultsIterator = this.getRulesManager().evaluateRuleSet(RoleMapper.DYNAMIC_ROLE_RULESET_URI, objInput, this.getRoleFilter());
	}
	catch(RuleSetNotFoundException rsnfe) {
                // A missing ruleset is not an error; resultsIterator stays null and only EVERYONE
                // is added.
                if (DEBUG.ON) {
                    DEBUG.out("No Role Rule (" + RoleMapper.DYNAMIC_ROLE_RULESET_URI +
				                   ") present...");
                }
	}

	return this.addRoles(subject, resultsIterator);
    }
    
    /**
     * Joins two objects[]
     */
    private Object[] add(Object[] principals, Object[] credentials) {

        // If one side is null, the other array itself is returned, not a copy; if both are null,
        // the result is an empty array.
        if (principals == null && credentials != null) {
            return credentials;
        } else if (principals != null && credentials == null) {
            return principals;
        } else if (principals == null && credentials == null) {
            return new Object[0];
        }
        // Both arrays are non-null from here on. For example, 2 principals plus 3 credentials give
        // 5 slots, with credentials at indexes 2 to 4.
        int plength = principals.length;
	int clength = credentials.length;
        Object[] combinedObjects = new Object[plength + clength];
        for (int i=0; i<plength; i++) {
            combinedObjects[i] = principals[i];
        }
        for (int ii=plength, jj=0; ii<(plength + clength); ii++, jj++) {
            combinedObjects[ii] = credentials[jj];
        }
        return combinedObjects;
    }
}
