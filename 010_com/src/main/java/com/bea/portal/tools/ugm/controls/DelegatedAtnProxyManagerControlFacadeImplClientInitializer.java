/*
 * Injects two policy control beans into private fields of
 * DelegatedAtnProxyManagerControlFacadeImpl through reflection. Each bean is looked up in the
 * ControlBeanContext by an id equal to its field name, and is instantiated only when the lookup
 * yields nothing. Callers use initialize as the entry point.
 */
package com.bea.portal.tools.ugm.controls;

import org.apache.beehive.controls.api.bean.Controls;

public class DelegatedAtnProxyManagerControlFacadeImplClientInitializer extends org.apache.beehive.controls.runtime.bean.ClientInitializer {
    /**
     * These are resolved once at class load, and setAccessible lets set() write the private
     * fields.
     */
    static final java.lang.reflect.Field _daPolicyControlField;
    static final java.lang.reflect.Field _vePolicyControlField;
    static {
        try {
            _daPolicyControlField = com.bea.portal.tools.ugm.controls.DelegatedAtnProxyManagerControlFacadeImpl.class.getDeclaredField("daPolicyControl");
            _daPolicyControlField.setAccessible(true);
            _vePolicyControlField = com.bea.portal.tools.ugm.controls.DelegatedAtnProxyManagerControlFacadeImpl.class.getDeclaredField("vePolicyControl");
            _vePolicyControlField.setAccessible(true);
        } catch (java.lang.NoSuchFieldException e) {
            // A missing field fails class initialization, so renaming either field in the
            // implementation breaks this class.
            throw new java.lang.ExceptionInInitializerError(e);
        }
    }

    private static void initializeFields(org.apache.beehive.controls.api.context.ControlBeanContext cbc, com.bea.portal.tools.ugm.controls.DelegatedAtnProxyManagerControlFacadeImpl client) {
        try {
            {
                final String id = "daPolicyControl";
                com.bea.portal.tools.da.controls.DelegationPolicyManagerControlBean daPolicyControl = null;
                // With a null context, lookup is skipped and the bean is always instantiated.
                daPolicyControl = (com.bea.portal.tools.da.controls.DelegationPolicyManagerControlBean)(cbc == null ? null : cbc.getBean(id));
                if (daPolicyControl == null) {
                    // The field is passed so the new bean can be configured from its annotations,
                    // and the id names it in the context.
                    daPolicyControl = Controls.instantiate(com.bea.portal.tools.da.controls.DelegationPolicyManagerControlBean.class, getAnnotationMap(cbc, _daPolicyControlField), cbc, id);
                }
                _daPolicyControlField.set(client, daPolicyControl);
            }
            {
                final String id = "vePolicyControl";
                com.bea.portal.tools.entitlements.controls.SecurityPolicyManagerControlBean vePolicyControl = null;
                vePolicyControl = (com.bea.portal.tools.entitlements.controls.SecurityPolicyManagerControlBean)(cbc == null ? null : cbc.getBean(id));
                if (vePolicyControl == null) {
                    vePolicyControl = Controls.instantiate(com.bea.portal.tools.entitlements.controls.SecurityPolicyManagerControlBean.class, getAnnotationMap(cbc, _vePolicyControlField), cbc, id);
                }
                _vePolicyControlField.set(client, vePolicyControl);
            }
        } catch (java.lang.RuntimeException re) {
            throw re;
        } catch (java.lang.Exception e) {
            e.printStackTrace();
            throw new org.apache.beehive.controls.api.ControlException("Initializer failure", e);
        }
    }
    
    public static void initialize(org.apache.beehive.controls.api.context.ControlBeanContext cbc, com.bea.portal.tools.ugm.controls.DelegatedAtnProxyManagerControlFacadeImpl client) {
        initializeFields(cbc, client);
    }
}
