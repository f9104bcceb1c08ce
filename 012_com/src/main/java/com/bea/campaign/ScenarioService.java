package com.bea.campaign;

import com.bea.p13n.events.Event;
import com.bea.p13n.rules.manager.RulesManager;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Map;

import javax.ejb.EJBException;
import javax.ejb.EJBObject;

/**
 *
 * This interface represents a centralized service that provides access
 * to Scenario state and event processing.
 *
 **/
public interface ScenarioService
	extends EJBObject, ServiceLocator
{

  /**
   * Handle the given event using the Scenarios which are defined
   * in the given container.
   *
   * @param container	container specifying which Scenarios
   *			should handle the event
   * @param evt	event to handle
   * @param userIds  list of targeted userIds (user profiles) on which this
   *			event may have some effect
   *
   * @return <code>true</code> if any Scenario handled the event
   *	     <code>false</code> otherwise
   *
   * @exception RemoteException if remote call fails
   * @exception EJBException if bean COULD NOT evaluate event
   **/
   public boolean handleEvent(ScenarioContainer container, Event evt,
			      Collection userIds)
       	throws RemoteException,
               EJBException;

  /**
   * Handle the given event using the Scenarios which are defined
   * in the given containers.
   *
   * @param anyContainerToCheck	map of Scenario containers to query for Scenarios
   * @param evt	event to handle
   *
   * @return <code>true</code> if any Scenario handled the event
   *	     <code>false</code> otherwise
   *
   * @exception RemoteException if remote call fails
   * @exception EJBException if bean COULD NOT evaluate event
   **/
   public boolean handleEvent(Map anyContainerToCheck, Event evt)
       	throws RemoteException,
               EJBException;

 /**
  * Get the Collection of active Scenarios this service knows about
  * (typically used for UI display).
  *
  * @return Collection of Scenario objects this service is aware of,
  *	    or <code>null</code> if none are known
  * @exception RemoteException if remote call fails
  * @exception EJBException if bean COULD NOT fetch Scenario list
  **/
  public Collection getActiveScenarios()
       	throws RemoteException,
               EJBException;

 /**
  * Get the Collection of all deployed Scenarios this service knows about
  * (typically used for UI display).
  *
  * @return Collection of Scenario objects this service is aware of,
  *	    or <code>null</code> if none are known
  * @exception RemoteException if remote call fails
  * @exception EJBException if bean COULD NOT fetch Scenario list
  **/
  public Collection getDeployedScenarios()
       	throws RemoteException,
               EJBException;

 /**
  * Get a Scenario identified by the given uniqueId.
  *
  * @param uniqueId scenario's ID
  * @return Scenario wrapper, or null if not found
  *
  * @exception RemoteException if remote call fails
  * @exception EJBException if bean COULD NOT fetch Scenario list
  **/
  public Scenario getScenario(String uniqueId)
       	throws RemoteException,
               EJBException;

 /**
  * Get reference for the current rules manager (if any)
  *
  * @return rules manager reference
  * @exception RemoteException if remote call fails
  **/
  public RulesManager getRulesManager()
       	throws RemoteException,
               EJBException;


 /**
  * Get the current end states for targeted user in
  * the given Scenario container.
  *
  * If specific end states are given, the the results will
  * be returned as a count of the end states that match.
  *
  * Otherwise the results will return the name of the end states
  * the user has symbolically obtained in the past
  * (for the scenarios in the given container.
  *
  * @param userId	the id of the user (profile Id)
  * @param container	specifies which Scenarios to ask for end state
  * @param endStates	if non-null, Collection of Strings
  *			specifying specific end states to check for
  *
  * @return <code>Collection</code> of String (symbolic end state) values for
  *         this user (if endStates not specified), or an Integer[] object where
  *         element 0:= totalOccurences and 1:= allOccurences.
  *
  *	    <code>null</code> if user had never encountered any end state
  *		(if endStates not specified), or
  *		0 counts (if endStates specified)
  *
  * @exception RemoteException if remote call fails
  * @exception EJBException if bean COULD NOT evaluate user end state
  **/
  public Collection getUserEndStates(String userId,
                                     ScenarioContainer container,
                                     Collection endStates)
       	throws RemoteException,
               EJBException;

 /**
  * Explicitly set current end state for targeted user in
  * the given Scenario container.
  *
  * @param userId	target user's ID
  * @param container	specifies which Scenarios to ask for end state
  * @param endState	named end state to assign
  *
  * @exception RemoteException if remote call fails
  * @exception EJBException if bean COULD NOT evaluate user end state
  **/
  public void setUserEndState(String userId, ScenarioContainer container, 
			      String endState)
       	throws RemoteException,
               EJBException;

 /**
  * Clear all end states for targeted user.
  *
  * @param container	if non-null, clear states only for this object,
  *			otherwise clear all user end states.
  *
  * @exception RemoteException if remote call fails
  * @exception EJBException if bean COULD NOT clearing user end states
  **/
  public void clearEndStates(ScenarioContainer container)
       	throws RemoteException,
               EJBException;

 /**
  * Clear all end states for targeted user.
  *
  * @param userid   the id user to clear end states for
  *
  * @exception RemoteException if remote call fails
  * @exception EJBException if bean COULD NOT clearing user end states
  **/
  public void clearEndStates(String userid)
       	throws RemoteException,
               EJBException;

 /**
  * Switch any end states of the <code>fromUserId</code> over to the
  * <code>toUserId</code>.   This will remap all of the info keys
  * (which include the the userId) to a new userId so that the
  * toUserId will have access to the end states that the fromUserId
  * encountered.
  *
  * @param fromUserId   userId to switch end states FROM (clears these info keys)
  * @param toUserId     userId to switch end states TO
  *
  * @exception RemoteException if remote call fails
  * @exception EJBException if bean COULD NOT switch user end states
  **/
  public void switchUserEndStates(String fromUserId, String toUserId)
       	throws RemoteException,
               EJBException;


 /**
  * Handle the registration of a user for an anonymous trackingId.
  *
  * This will rehouse any user-agent session information associated
  * with the trackingId into the user profile specified by the given
  * userId.
  *
  * @param registrationTrackingId  trackingId associated with registration informaton
  * @param registrationId          userId that may now allow getting at
  *                                any user agent state
  *
  * @exception RemoteException if remote call fails
  * @exception EJBException if bean COULD NOT switch user agent session information
  **/
  public void handleTrackedUserRegistration(String registrationTrackingId,
                                            String registrationId)
       	throws RemoteException,
               EJBException;
}
