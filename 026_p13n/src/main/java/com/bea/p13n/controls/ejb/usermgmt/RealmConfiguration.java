/*
 * Declares the realm configuration operations as a control interface; none takes arguments and
 * each reports failure through P13nControlException. RealmConfigurationBean implements it by
 * forwarding every call to the control implementation.
 */
package com.bea.p13n.controls.ejb.usermgmt;

import com.bea.p13n.controls.exceptions.P13nControlException;

import org.apache.beehive.controls.api.bean.ControlInterface;

/**
 * RealmConfigurationBean resolves each method here by name with no parameter types, so renaming
 * one or adding a parameter stops that bean's class from loading.
 */
@ControlInterface
public abstract interface RealmConfiguration
{
  public abstract boolean isManageableRealm()
    throws P13nControlException;

  public abstract String[] getRealmGroups()
    throws P13nControlException;

  public abstract void cleanupMisconfiguredGroups()
    throws P13nControlException;

  public abstract String[] getMisconfiguredUsers()
    throws P13nControlException;

  public abstract void cleanupMisconfiguredUsers()
    throws P13nControlException;

  public abstract String[] getMisconfiguredGroups()
    throws P13nControlException;

  public abstract String[] getRealmUsers()
    throws P13nControlException;

  public abstract String[] getGroupProfileNames()
    throws P13nControlException;

  public abstract String[] getUserProfileNames()
    throws P13nControlException;
}
