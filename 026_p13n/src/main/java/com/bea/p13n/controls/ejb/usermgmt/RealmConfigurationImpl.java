package com.bea.p13n.controls.ejb.usermgmt;

/**
 * This control is reponsible for providing 
 * Personalization support in an WebLogic 
 * (or configured implementation's) Authentication Provider 
 * environment for managing roles and user existence 
 * across Personalization datasources (only if the WebLogic 
 * UserManager is used).
 * 
 */
@org.apache.beehive.controls.api.bean.ControlImplementation
public class RealmConfigurationImpl implements com.bea.p13n.controls.ejb.usermgmt.RealmConfiguration, java.io.Serializable {

    /**
     * Performs necessary operations to clean up invalid groups/roles.
     */
    public void cleanupMisconfiguredGroups() throws com.bea.p13n.controls.exceptions.P13nControlException  {
       // Every failure from the EJB control, checked or unchecked, leaves as a
       // P13nControlException, with toString() as the message and the original kept as cause. A
       // null realmConfigEJB also ends up here, as a wrapped NullPointerException.
       try {
            realmConfigEJB.cleanupMisconfiguredGroups();
        } catch (Exception e) {
            throw new com.bea.p13n.controls.exceptions.P13nControlException(e.toString(), e);
        }
    }

    /**
     * Performs necessary operations to clean up invalid users.
     */
    public void cleanupMisconfiguredUsers() throws com.bea.p13n.controls.exceptions.P13nControlException  {
       // Same wrapping as cleanupMisconfiguredGroups: nothing but P13nControlException reaches the
       // caller.
       try {
            realmConfigEJB.cleanupMisconfiguredUsers();
        } catch (Exception e) {
            throw new com.bea.p13n.controls.exceptions.P13nControlException(e.toString(), e);
        }
    }

    /**
     * Gets a list of group names which are members of both 
     * p13n.providedGroups, and the list of group profile types.
     * 
     * @return array of String group names
     */
    public String[] getGroupProfileNames() throws com.bea.p13n.controls.exceptions.P13nControlException  {
       try {
            // The array is returned as the EJB control gave it; this method adds no filtering of
            // its own.
            return realmConfigEJB.getGroupProfileNames();
        } catch (Exception e) {
            throw new com.bea.p13n.controls.exceptions.P13nControlException(e.toString(), e);
        }
    }

    /**
     * Gets a list of group names from the WebLogic 
     * SecurityProvider authenticator(s)
     * which are not members of p13n.providedGroups.
     * 
     * 
     * @return array of String group names
     */
    public String[] getMisconfiguredGroups() throws com.bea.p13n.controls.exceptions.P13nControlException  {
       try {
            // A runtime failure in the lookup is wrapped too, so callers only ever catch
            // P13nControlException.
            return realmConfigEJB.getMisconfiguredGroups();
        } catch (Exception e) {
            throw new com.bea.p13n.controls.exceptions.P13nControlException(e.toString(), e);
        }
    }

    /**
     * Gets a list of user names from the WebLogic 
     * SecurityProvider authenticator(s)
     * which are not members of p13n.providedUsers.
     *
     * 
     * @return array of String user names
     */
    public String[] getMisconfiguredUsers() throws com.bea.p13n.controls.exceptions.P13nControlException  {
       try {
            return realmConfigEJB.getMisconfiguredUsers();
        } catch (Exception e) {
            throw new com.bea.p13n.controls.exceptions.P13nControlException(e.toString(), e);
        }
    }

    /**
     * Gets available groups from all configured
     * authentication providers
     * that the Personalization framework considers manageable.
     * 
     * @return String[]: groupnames
     */
    public String[] getRealmGroups() throws com.bea.p13n.controls.exceptions.P13nControlException  {
       try {
            return realmConfigEJB.getRealmGroups();
        } catch (Exception e) {
            throw new com.bea.p13n.controls.exceptions.P13nControlException(e.toString(), e);
        }
    }

    /**
     * Gets available users from all configured
     * authentication providers
     * that the Personalization framework considers manageable.
     * 
     * @return String[]: usernames
     */
    public String[] getRealmUsers() throws com.bea.p13n.controls.exceptions.P13nControlException  {
       try {
            return realmConfigEJB.getRealmUsers();
        } catch (Exception e) {
            throw new com.bea.p13n.controls.exceptions.P13nControlException(e.toString(), e);
        }
    }

    /**
     * Gets a list of user names which are members of both 
     * p13n.providedUsers, and the list of user profile types.
     * @return array of user profile names
     */
    public String[] getUserProfileNames() throws com.bea.p13n.controls.exceptions.P13nControlException  {
       try {
            return realmConfigEJB.getUserProfileNames();
        } catch (Exception e) {
            throw new com.bea.p13n.controls.exceptions.P13nControlException(e.toString(), e);
        }
    }

    /**
     * Gives a clear indication of whether the configured entitlements and realm providers
     * are the manageable type.
     * 
     * @return boolean indication of the realm's manageability
     */
    public boolean isManageableRealm() throws com.bea.p13n.controls.exceptions.P13nControlException  {
       try {
            // A failure to decide manageability surfaces as an exception, never as a false result.
            return realmConfigEJB.isManageableRealm();
        } catch (Exception e) {
            throw new com.bea.p13n.controls.exceptions.P13nControlException(e.toString(), e);
        }
    }
    /**
     * Fixed serial version. Changing it makes previously serialized instances of this control
     * unreadable.
     */
    static final long serialVersionUID = -9005844882813869370L;

    /**
     * Declared without an initializer. RealmConfigurationImplClientInitializer finds this field by
     * the exact name "realmConfigEJB" and sets it reflectively, so renaming it breaks that class's
     * static initialization.
     */
    @org.apache.beehive.controls.api.bean.Control()
    private RealmConfigurationEJBControl realmConfigEJB;
}
