package com.evtavel.collab.beacm.impl;

import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.NoSuchObjectClassException;
import com.bea.content.ObjectClass;
import com.bea.content.PropertyDefinition;
import com.bea.content.RepositoryException;
import com.bea.content.federated.ContentManagerFactory;
import com.bea.content.federated.ContentSecurityHelper;
import com.bea.content.federated.ITypeManager;
import com.bea.p13n.entitlements.management.SecurityPolicyManager;
import com.bea.p13n.entitlements.policy.SecurityPolicyItem;
import com.bea.p13n.management.ApplicationHelper;
import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.IAttachment;
import com.evtavel.collab.ItemClass;
import com.evtavel.collab.Key;
import com.evtavel.collab.beacm.ICmForum;
import com.evtavel.collab.beacm.ICmForumCategory;
import com.evtavel.collab.beacm.ICmItem;
import com.evtavel.collab.beacm.ICmRepeatPattern;
import com.evtavel.collab.beacm.ICmTopic;
import com.evtavel.collab.beacm.IEntitlementsListener;
import com.evtavel.collab.groupware.IMailRecipient;
import com.evtavel.collab.impl.ItemImpl;
import com.evtavel.collab.spi.Context;

import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.service.PrivilegedActions;
import weblogic.security.service.SecurityServiceManager;

/**
 * ObjectClassManager for forum item classes.
 */
public class DefaultObjectClassManager {
    /**
     * Created lazily by getInstance under the class lock. Nothing resets it, so one instance
     * serves the whole class loader.
     */
    private static DefaultObjectClassManager m_instance = null;


    /**
     * Kernel identity under which every add and save of an object class runs via
     * SecurityServiceManager.runAs. It is set once, when the class loads.
     */
    private static AuthenticatedSubject m_kernelID = null;

    // Obtain the kernel identity used to run privileged type operations.
    static {
        if (null == m_kernelID) {

            // doPrivileged runs the lookup with this class's own permissions, not those of
            // whichever caller first triggers class loading.
            m_kernelID = AccessController.doPrivileged(
                    PrivilegedActions.getKernelIdentityAction()
            );
        }
    }

    /**
     * Define a private constructor to prevent instantiation.
     */
    private DefaultObjectClassManager() {
    }

    /**
     * Get the singleton instance.
     *
     * @throws CollaborationException
     */
    public synchronized static DefaultObjectClassManager getInstance()
            throws CollaborationException {
        if (m_instance == null) m_instance = new DefaultObjectClassManager();
        return m_instance;
    }

    /**
     * Get the default object class for the specified item class.
     *
     * @param context        the Context
     * @param contentContext the ContentContext
     * @param item           the item whose custom keys are added to the object class
     * @param itemClass      the ItemClass
     * @return the ObjectClass
     * @throws CollaborationException
     */
    public synchronized ObjectClass getDefaultObjectClass(Context context,
                                                          ContentContext contentContext,
                                                          ItemImpl item,
                                                          ItemClass itemClass)
            throws CollaborationException {
        // Synchronized on the singleton so two callers in this class loader cannot both find the
        // type missing and both try to add it. The type is looked up by the item class internal
        // name in the session's repository. If it is absent, it is built from the default keys
        // plus fixed metadata and added. The item instance's custom keys are then merged in.
        try {

            Key[] keys = itemClass.getDefaultKeys();
            String objClassName = itemClass.getInternalName();

            // The type and every definition are keyed to this repository name. A missing session
            // property gives null here.
            String sRepoName=(String)context.getSessionProperty("beacm.repository_name");


            ITypeManager typeManager = ContentManagerFactory.getTypeManager();

            ObjectClass retType = null;
            try {
                // The lookup uses a fresh ContentContext rather than the caller's. A missing type
                // is reported by exception and mapped to null so that creation follows.
                retType = typeManager.getType(new ContentContext(), sRepoName, objClassName);
            } catch (NoSuchObjectClassException nsoce) {
                retType = null;
            }
            //if the type does not exist-create it.
            if (retType == null) {
                List propDefs = new ArrayList();
                PropertyDefinition def = null;
                for (int i = 0; i < keys.length; i++) {
                    // Transient keys come back null and are left out of the type.
                    def = getPropertyDefFromKey(context, contentContext, keys[i]);
                    if (def != null)
                        propDefs.add(def);
                }

                // Add Content-Collab-specific metadata.
                def = new PropertyDefinition(new ID(sRepoName, null),
                        escapeProperty("java_class"),
                        null,
                        3,
                        false,   // isNull
                        false,   // isSingleValued
                        false,   // isAutoCreated
                        false,   // isMultiValued
                        false,   // isSystemAttribute
                        "Content-Collab API Item Class");
                // java_class is added to every created type, whatever the item.
                propDefs.add(def);

                // For attachments, add a binary property for the bytes of the content.
                if (item instanceof IAttachment) {
                    def = new PropertyDefinition(new ID(sRepoName, null),
                            escapeProperty(ICmAttachment.SOURCE.getID()),
                            null,
                            5,
                            false,   // isNull
                            false,   // isSingleValued
                            false,   // isAutoCreated
                            false,   // isMultiValued
                            false,   // isSystemAttribute
                            "Content-Collab API Item Attachment content");
                    propDefs.add(def);
                }

                // Add forum item metadata.
                // For forum items these values need to be searchable.
                PropertyDefinition ownerDef = new PropertyDefinition(new ID(sRepoName, null),
                        escapeProperty(ICmItem.OWNER.getID()),
                        null,
                        3,
                        false,   // isNull
                        false,   // isSingleValued
                        false,   // isAutoCreated
                        false,   // isMultiValued
                        false,   // isSystemAttribute
                        "OWNER");

                PropertyDefinition visibilityDef = new PropertyDefinition(new ID(sRepoName, null),
                        escapeProperty(ICmItem.VISIBILITY.getID()),
                        null,
                        3,
                        false,   // isNull
                        false,   // isSingleValued
                        false,   // isAutoCreated
                        false,   // isMultiValued
                        false,   // isSystemAttribute
                        "VISIBILITY");

                // Owner and visibility are always defined, but only forum, category and topic
                // items make them searchable.
                if (item instanceof ICmForum
                        || item instanceof ICmForumCategory
                        || item instanceof ICmTopic) {
                    ownerDef.isSearchable(true);
                    visibilityDef.isSearchable(true);
                }

                propDefs.add(ownerDef);
                propDefs.add(visibilityDef);

                PropertyDefinition[] propDefsArray = new PropertyDefinition[propDefs.size()];
                propDefsArray = (PropertyDefinition[]) propDefs.toArray(propDefsArray);
                // Every property of value type 5 is made searchable, including those built from
                // the default keys. That is the code used for binary keys and attachment content.
                for (int i = 0; i < propDefsArray.length; i++) {
                    if (propDefsArray[i].getType() == PropertyDefinition.BINARY) {
                        propDefsArray[i].isSearchable(true);
                    }
                }
                ObjectClass objClass = new ObjectClass(new ID(sRepoName, null),
                        objClassName,
                        null,
                        propDefsArray);

                ObjectClassAction event = new ObjectClassAddAction(typeManager, contentContext, objClass);
                // runAs returns the action's result, the type as the repository stored it. That
                // replaces the locally built objClass for the custom-key merge below.
                retType = (ObjectClass) SecurityServiceManager.runAs(m_kernelID, m_kernelID, event);

            }
            //inject custom keys defined in the item into the object class
            Key[] customKeys = getCustomKeys(item);

            // getCustomKeys returns an empty array, never null, for a null item. The check below
            // compares escaped names, so a key counts as present only by its escaped form.
            for (Key key : customKeys) {
                PropertyDefinition def = getPropertyDefFromKey(context, contentContext, key);

                //add to object class if not already there...
                if (def != null && retType.getPropertyDefinition(def.getName()) == null) {
                    retType.addPropertyDefinition(def);
                }
            }
            // Saved whenever the instance has any custom key, even if each was already defined and
            // nothing was added.
            if (null != customKeys && customKeys.length>0) {

                ObjectClassAction event = new ObjectClassSaveAction(typeManager, contentContext,retType);
                SecurityServiceManager.runAs(m_kernelID, m_kernelID, event);
            }

            return (retType);
        } catch (PrivilegedActionException pae) {
            // Failures inside the add or save action arrive wrapped in PrivilegedActionException,
            // including failures in security policy creation.
            throw new CollaborationException(pae, context,
                    CmResourceBundle.DEFAULT_OBJECT_CLASS_EXCEPTION);
        } catch (RepositoryException re) {
            throw new CollaborationException(re, context,
                    CmResourceBundle.DEFAULT_OBJECT_CLASS_EXCEPTION);
        }
    }

    /**
     * Get a Content Management PropertyDefinition from a Collaboration Key.
     * This is called to map an arbitrary collab object model to a Content
     * Management object model at runtime, rather than used for building code.
     * Therefore we will not have much type safety.
     *
     * @param context the Context
     * @param key     the Collaboration Key
     * @return the Content Management PropertyDefinition
     */
    private static PropertyDefinition getPropertyDefFromKey(
            Context context,
            ContentContext contentContext,
            Key key) throws CollaborationException {
        // Precedence runs as follows: transient keys yield null and nested keys get an object
        // property. After that, binary, link and finally the key's own value type decide the
        // property type. Example: value type 0x13 is multi-valued and maps through
        // getNodePropertyTypeFromKey to 1.
        String sRepoName=(String)context.getSessionProperty("beacm.repository_name");

        PropertyDefinition pd = null;


        // First determine the type of the property.
        // First see if this is a key that we should ignore.
        if (CmStub.TRANSIENT_KEYS.contains(key)) {

        }

        // Next see if this is a nested object.
        else if (CmStub.NESTED_KEYS.contains(key)) {
            // this is a nested property definition
            pd = getNestedPropertyDefFromKey(context, contentContext, key);
        }

        // Otherwise this is an ordinary property. Get its type first.
        else {
            int iType = 3;
            if (CmStub.BINARY_KEYS.contains(key)) {
                iType = 5;
            } else if (CmStub.LINK_ID_KEYS.contains(key)) {
                iType = 7;
            } else {
                iType = getNodePropertyTypeFromKey(key);
            }
            // Bit 0x10 of the value type marks a list. getNodePropertyTypeFromKey strips the same
            // bit.
            boolean bMultiValued = ((key.getValueType() & Key.VALUE_ARRAY) != 0);
            String sKeyName = escapeProperty(key.getID());
            pd = new PropertyDefinition(new ID(sRepoName, null), //objectClassID (part of object class)
                    sKeyName,// name (member name of object class)
                    null, //type
                    iType,//valuetype
                    false, //null value allowed
                    false, //is single value
                    false, //auto created
                    bMultiValued, //multivalued
                    false, //system attribute (effectively read-only)
                    key.getValueTypeName());
            // For ordinary keys, searchability comes only from SEARCHABLE_KEYS.
            if (CmStub.SEARCHABLE_KEYS.contains(key)) {
                pd.isSearchable(true);
            }
        }
        return (pd);
    }

    /**
     * Return all custom collaboration keys on the collaboration ItemImpl instance
     * (Not on the schema, but on a particular instance).  These have to be
     * discovered and added as part of insuring the object class exists.
     *
     * @param item The ItemImpl that may have custom properties defined on it
     * @return An array of Key objects that are custom properties of the item
     * @throws CollaborationException
     */
    private static Key[] getCustomKeys(ItemImpl item) throws CollaborationException {
        // The result is the instance keys minus the default keys of the item's own class, not of
        // the itemClass argument given to getDefaultObjectClass. Both go through HashSet, so
        // duplicates collapse and order is not kept.
        if (item == null)
            return new Key[0];

        Key[] defaultKeys = item.getItemClass().getDefaultKeys();
        Set<Key> defaultKeySet = new HashSet<Key>();
        for (Key key : defaultKeys) {
            defaultKeySet.add(key);
        }

        Key[] allKeys = item.getKeys();
        Set<Key> customKeysSet = new HashSet<Key>();
        for (Key key : allKeys) {
            if (!defaultKeySet.contains(key)) {
                customKeysSet.add(key);
            }
        }
        return customKeysSet.toArray(new Key[customKeysSet.size()]);
    }

    /**
     * Get a Content Management PropertyDefinition from a Collaboration Key
     * representing a nested object.
     * This is called to map an arbitrary collab object model to a Content
     * Management object model at runtime, rather than used for building code.
     * Therefore we will not have much type safety.
     *
     * @param context the Context
     * @param key     the Collaboration Key
     * @return the Content Management PropertyDefinition
     */
    private static PropertyDefinition getNestedPropertyDefFromKey(
            Context context,
            ContentContext contentContext,
            Key key)
            throws CollaborationException {
        // Only two nested kinds are known, selected by the key's int ID. Any other ID throws
        // UNKNOWN_NESTED_PROPERTY_EXCEPTION. Member definitions are built on every call but used
        // only when the nested class must be created.
        PropertyDefinition pd = null;
        String sRepoName=(String)context.getSessionProperty("beacm.repository_name");


        ID repID = new ID(sRepoName, null);
        final boolean bMultiValued = ((key.getValueType() & Key.VALUE_ARRAY) != 0);

        ObjectClass objectClass = null;
        PropertyDefinition[] pds = new PropertyDefinition[0];
        String sObjectClassName = null;
        switch (key.getIntID()) {
            case 184573956: // mail recipients

                // If this is an embedded mail recipient,
                // add an object class for it.
                pds = new PropertyDefinition[5];
                String sDisplayAddressName = escapeProperty(IMailRecipient.DISPLAY_ADDRESS.getID());
                pds[0] = new PropertyDefinition(repID,
                        sDisplayAddressName,
                        null, // regExpr
                        3,
                        false, // isNull
                        false, // isSingleValued
                        false, // isAutoCreated
                        true, // isMultiValued
                        false,  // isSystemAttribute
                        IMailRecipient.DISPLAY_ADDRESS.getValueTypeName());
                // Mail recipient members are all multi-valued and searchable. Repeat pattern
                // members below are multi-valued but not searchable.
                pds[0].isSearchable(true);

                String sNameName = escapeProperty(IMailRecipient.NAME.getID());
                pds[1] = new PropertyDefinition(repID,
                        sNameName,
                        null, // regExpr
                        3,
                        false, // isNull
                        false, // isSingleValued
                        false, // isAutoCreated
                        true, // isMultiValued
                        false,  // isSystemAttribute
                        IMailRecipient.NAME.getValueTypeName());
                pds[1].isSearchable(true);

                String sSmtpAddressName = escapeProperty(IMailRecipient.SMTP_ADDRESS.getID());
                pds[2] = new PropertyDefinition(repID,
                        sSmtpAddressName,
                        null, // regExpr
                        3,
                        false, // isNull
                        false, // isSingleValued
                        false, // isAutoCreated
                        true, // isMultiValued
                        false,  // isSystemAttribute
                        IMailRecipient.SMTP_ADDRESS.getValueTypeName());
                pds[2].isSearchable(true);

                String sTypeName = escapeProperty(IMailRecipient.TYPE.getID());
                pds[3] = new PropertyDefinition(repID,
                        sTypeName,
                        null, // regExpr
                        1,
                        false, // isNull
                        false, // isSingleValued
                        false, // isAutoCreated
                        true, // isMultiValued
                        false,  // isSystemAttribute
                        IMailRecipient.TYPE.getValueTypeName());
                pds[3].isSearchable(true);

                String sIDName = escapeProperty(IMailRecipient.ID.getID());
                pds[4] = new PropertyDefinition(repID,
                        sIDName,
                        null, // regExpr
                        3,
                        false, // isNull
                        false, // isSingleValued
                        false, // isAutoCreated
                        true, // isMultiValued
                        false,  // isSystemAttribute
                        IMailRecipient.ID.getValueTypeName());
                pds[4].isSearchable(true);

                sObjectClassName = ICmMailRecipient.CLASS.getInternalName();
                break;
            case 184590340: // appointment repeat pattern

                // If it is a repeat pattern,
                // add an object class for it.
                pds = new PropertyDefinition[10];
                String sRepeatTypeName = escapeProperty(ICmRepeatPattern.REPEAT_TYPE.getID());
                pds[0] = new PropertyDefinition(repID,
                        sRepeatTypeName,
                        null, // regExpr
                        1,
                        false, // isNull
                        false, // isSingleValued
                        false, // isAutoCreated
                        true, // isMultiValued
                        false,  // isSystemAttribute
                        ICmRepeatPattern.REPEAT_TYPE.getValueTypeName());

                String sRepeatIntervalName = escapeProperty(ICmRepeatPattern.REPEAT_INTERVAL.getID());
                pds[1] = new PropertyDefinition(repID,
                        sRepeatIntervalName,
                        null, // regExpr
                        1,
                        false, // isNull
                        false, // isSingleValued
                        false, // isAutoCreated
                        true, // isMultiValued
                        false,  // isSystemAttribute
                        ICmRepeatPattern.REPEAT_INTERVAL.getValueTypeName());
                String sForUnitName = escapeProperty(ICmRepeatPattern.REPEAT_FOR_UNIT.getID());
                pds[2] = new PropertyDefinition(repID,
                        sForUnitName,
                        null, // regExpr
                        1,
                        false, // isNull
                        false, // isSingleValued
                        false, // isAutoCreated
                        true, // isMultiValued
                        false,  // isSystemAttribute
                        ICmRepeatPattern.REPEAT_FOR_UNIT.getValueTypeName());
                String sForName = escapeProperty(ICmRepeatPattern.REPEAT_FOR.getID());
                pds[3] = new PropertyDefinition(repID,
                        sForName,
                        null, // regExpr
                        1,
                        false, // isNull
                        false, // isSingleValued
                        false, // isAutoCreated
                        true, // isMultiValued
                        false,  // isSystemAttribute
                        ICmRepeatPattern.REPEAT_FOR.getValueTypeName());
                String sWeekendsName = escapeProperty(ICmRepeatPattern.REPEAT_WEEKENDS.getID());
                pds[4] = new PropertyDefinition(repID,
                        sWeekendsName,
                        null, // regExpr
                        1,
                        false, // isNull
                        false, // isSingleValued
                        false, // isAutoCreated
                        true, // isMultiValued
                        false,  // isSystemAttribute
                        ICmRepeatPattern.REPEAT_WEEKENDS.getValueTypeName());
                String sHowName = escapeProperty(ICmRepeatPattern.REPEAT_HOW.getID());
                pds[5] = new PropertyDefinition(repID,
                        sHowName,
                        null, // regExpr
                        1,
                        false, // isNull
                        false, // isSingleValued
                        false, // isAutoCreated
                        true, // isMultiValued
                        false,  // isSystemAttribute
                        ICmRepeatPattern.REPEAT_HOW.getValueTypeName());
                String sAdjustName = escapeProperty(ICmRepeatPattern.REPEAT_ADJUST.getID());
                pds[6] = new PropertyDefinition(repID,
                        sAdjustName,
                        null, // regExpr
                        3,
                        false, // isNull
                        false, // isSingleValued
                        false, // isAutoCreated
                        true, // isMultiValued
                        false,  // isSystemAttribute
                        ICmRepeatPattern.REPEAT_ADJUST.getValueTypeName());
                String sStartDateName = escapeProperty(ICmRepeatPattern.REPEAT_START_DATE.getID());
                pds[7] = new PropertyDefinition(repID,
                        sStartDateName,
                        null, // regExpr
                        4,
                        false, // isNull
                        false, // isSingleValued
                        false, // isAutoCreated
                        true, // isMultiValued
                        false,  // isSystemAttribute
                        ICmRepeatPattern.REPEAT_START_DATE.getValueTypeName());
                String sCustomDatesName = escapeProperty(ICmRepeatPattern.REPEAT_CUSTOM_DATES.getID());
                pds[8] = new PropertyDefinition(repID,
                        sCustomDatesName,
                        null, // regExpr
                        4,
                        false, // isNull
                        false, // isSingleValued
                        false, // isAutoCreated
                        true, // isMultiValued
                        false,  // isSystemAttribute
                        ICmRepeatPattern.REPEAT_CUSTOM_DATES.getValueTypeName());
                String sUntilDateName = escapeProperty(ICmRepeatPattern.REPEAT_UNTIL_DATE.getID());
                pds[9] = new PropertyDefinition(repID,
                        sUntilDateName,
                        null, // regExpr
                        4,
                        false, // isNull
                        false, // isSingleValued
                        false, // isAutoCreated
                        true, // isMultiValued
                        false,  // isSystemAttribute
                        ICmRepeatPattern.REPEAT_UNTIL_DATE.getValueTypeName());

                sObjectClassName = ICmRepeatPattern.CLASS.getInternalName();
                break;
            default:
                throw new CollaborationException(
                        context,
                        CmResourceBundle.UNKNOWN_NESTED_PROPERTY_EXCEPTION);
        }

        ITypeManager typeManager = ContentManagerFactory.getTypeManager();
        //now see if the object class already exists on the typemanager
        try {

            // Looked up by the nested class internal name, so an existing class is reused as is,
            // even if its members differ from pds.
            objectClass = typeManager.getType(new ContentContext(), sRepoName, sObjectClassName);
        }
        catch (NoSuchObjectClassException ex) {
            objectClass = null;
        }
        catch (RepositoryException re) {
            // Lookup failures other than not-found abort the whole property mapping.
            throw new CollaborationException(re, context, CmResourceBundle.ADD_NESTED_PROPERTY_TYPE_EXCEPTION);
        }


        if (null == objectClass) {
            try {
                objectClass = new ObjectClass(repID,
                        sObjectClassName,
                        null, // schemaIdentifier
                        pds);

                ObjectClassAction event = new ObjectClassAddAction(typeManager,contentContext,objectClass);

                // Created under the kernel identity with anonymous policies, like a top-level
                // type.
                objectClass = (ObjectClass) SecurityServiceManager.runAs(m_kernelID, m_kernelID, event);
            }
            catch (PrivilegedActionException pae) {
                throw new CollaborationException(pae,
                        context,
                        CmResourceBundle.ADD_NESTED_PROPERTY_TYPE_EXCEPTION);
            }
        }

        //declare this as an object property and assign the object class we've been looking at
        ID objectClassID = objectClass.getId();
        String sKeyName = escapeProperty(key.getID());
        // This constructor takes the nested class ID and the repository ID separately. Value type
        // 6 makes the member an object reference, multi-valued when the key's 0x10 bit is set.
        pd = new PropertyDefinition(objectClassID, //objectClassID (part of object class)
                repID, //repositoryID (part of object class)
                sKeyName, //name(member name of object class)
                6, //valuetype (object)
                false, //null value allowed
                bMultiValued, //multivalued
                key.getValueTypeName());
        return (pd);
    }

    /**
     * Get a Content Management node property type from a Collaboration Key.
     *
     * @param key the Collaboration Key
     * @return the Content Management node property type
     */
    private static int getNodePropertyTypeFromKey(Key key) {
        // Suppress the bit that makes it a list.
        int iType = key.getValueType();
        // The XOR is applied only when bit 0x10 is set, so it just clears that bit. Example: 0x15
        // becomes 5 and returns 0; any unlisted type returns 3.
        if ((iType & Key.VALUE_ARRAY) == Key.VALUE_ARRAY) iType ^= Key.VALUE_ARRAY;
        // Convert the type.
        switch (iType) {
            case Key.VALUE_INTEGER:
            case Key.VALUE_LONG:
            case Key.VALUE_ENUMELEMENT:
                return PropertyDefinition.LONG;
            case Key.VALUE_BOOLEAN:
                return PropertyDefinition.BOOLEAN;
            case Key.VALUE_FLOAT:
            case Key.VALUE_DOUBLE:
                return PropertyDefinition.DOUBLE;
            case Key.VALUE_DATE:
                return PropertyDefinition.DATE;
            case Key.VALUE_SERIALIZABLE:
                return PropertyDefinition.NESTED;
            default:
                return PropertyDefinition.STRING;
        }
    }

    private static String escapeProperty(String sName) {
        // Replaces every ':' with '-', e.g. "collab:attachment:source" becomes
        // "collab-attachment-source". All property names pass through here, so existence checks on
        // names must use the escaped form. A null name throws NullPointerException.
        return sName.replace(':', '-');
    }

    /**
     * Base for the privileged actions handed to SecurityServiceManager.runAs. run() executes under
     * the kernel identity with the stored type manager, content context and type.
     */
    @SuppressWarnings({"deprecation"})
    static abstract class ObjectClassAction implements PrivilegedExceptionAction {
        protected static final String ANON_ROLENAME ="Anonymous";

        protected ITypeManager typeManager = null;
        protected ContentContext contentContext=null;

        protected ObjectClass objClass=null;

        private ObjectClassAction(){
        }

        protected ObjectClassAction(ITypeManager typeManager, ContentContext contentContext,ObjectClass objClass){
            this.typeManager=typeManager;
            this.contentContext=contentContext;
            this.objClass=objClass;
        }

        protected static void createSecurityPolicy(ContentContext context, String taxonomy, List<String> roleList,
                                                   String capability) throws Exception {
            // The check comes first so repeated calls do not create duplicate policies. The check
            // and the create are not atomic.
            if (!securityPolicyExists(context, taxonomy, roleList, capability)) {
                ContentSecurityHelper.createVisitorSecurityPolicy(context, taxonomy, roleList, capability, null);
            }
        }

        protected static boolean securityPolicyExists(ContentContext context, String taxonomy, List<String> roleList,
                                                      String capability) throws Exception {
            // Policies are scoped to the non-versioned application name and the type's taxonomy.
            SecurityPolicyItem securityPolicyItem = new SecurityPolicyItem(ApplicationHelper.getNonVersionedAppName(),
                    null, taxonomy,
                    null, null,
                    roleList, capability,
                    context.getP13nContextHandler());
            boolean exists = SecurityPolicyManager.policyExists(securityPolicyItem);
            return exists;
        }

     }

    /**
     * Adds a type, then gives the Anonymous role a visitor policy on that type's taxonomy for
     * every capability in IEntitlementsListener.s_capabilities.
     */
    @SuppressWarnings({"deprecation"})
    static class ObjectClassAddAction extends ObjectClassAction{

        private String[] allCapabilities = IEntitlementsListener.s_capabilities;
        // Shared by all instances. It holds only the Anonymous role name, added once when the
        // class loads.
        private static List<String> roleList = new ArrayList<String>();
        static {
            roleList.add(ObjectClassAction.ANON_ROLENAME);
        }

        protected ObjectClassAddAction(ITypeManager typeManager, ContentContext contentContext,ObjectClass objClass){
            super(typeManager, contentContext, objClass);
        }

        public Object run() throws Exception {
            ObjectClass rv = typeManager.addType(contentContext, objClass);

            // The taxonomy is taken from the type the repository returned, not the one passed in.
            String rvTaxonomy = ContentSecurityHelper.getTaxonomy(rv);
            for (String capability : allCapabilities) {
                createSecurityPolicy(contentContext, rvTaxonomy, roleList, capability);
            }
            return rv;
        }
    }

    /**
     * Saves an existing type. Unlike the add action, it creates no security policies.
     */
    static class ObjectClassSaveAction extends ObjectClassAction {
        protected ObjectClassSaveAction(ITypeManager typeManager, ContentContext contentContext,ObjectClass objClass){
            super(typeManager, contentContext, objClass);
        }

        public Object run() throws Exception {
            ObjectClass rv = typeManager.save(contentContext, objClass);

            return rv;
        }
    }

}
