/*
 * Declares the operations of a session bean that works with scenarios: looking up deployed and
 * active scenarios, matching classifications, handling events, running scenarios for a user, and
 * recording, reading, switching or clearing per-user end states. The bean lifecycle callbacks
 * (ejbCreate, setSessionContext, ejbActivate, ejbPassivate, ejbRemove) sit beside these business
 * methods, and the interface extends the WebLogic container's WLEnterpriseBean type. Several
 * end-state operations come in pairs: one takes a caller-supplied java.sql.Connection and throws
 * SQLException, the other takes no connection and throws EJBException.
 */
package com.bea.campaign.internal;

public interface ScenarioService_ibzd0g_Intf extends weblogic.ejb.container.interfaces.WLEnterpriseBean{
    /**
     * The three getClassifications overloads identify the scenario either by a Scenario object or
     * by its id string, and differ in whether a params map is passed.
     */
    public java.util.Collection getClassifications(com.bea.campaign.Scenario scenario, java.util.Collection classifications, java.util.Map params) throws javax.ejb.EJBException;

    public java.util.Collection getClassifications(java.lang.String scenarioId, java.util.Collection classifications, java.util.Map params) throws javax.ejb.EJBException;

    public java.util.Collection getClassifications(java.lang.String scenarioId, java.util.Collection classifications) throws javax.ejb.EJBException;

    public void setUserEndState(java.lang.String userId, com.bea.campaign.ScenarioContainer scenario, java.lang.String value) throws javax.ejb.EJBException;

    /**
     * Unlike the form above, this one takes a java.sql.Connection from the caller and lets
     * SQLException reach that caller instead of wrapping it in EJBException.
     */
    public void setUserEndState(java.sql.Connection conn, java.lang.String userId, com.bea.campaign.ScenarioContainer scenario, java.lang.String value) throws java.sql.SQLException;

    public boolean hasClassifications(com.bea.campaign.Scenario scenario, java.util.Map params, java.util.Collection classifications) throws javax.ejb.EJBException;

    public void ejbCreate() throws javax.ejb.CreateException;

    /**
     * This hasClassifications overload takes no params map and declares no checked or EJB
     * exception, unlike the overload above.
     */
    public boolean hasClassifications(com.bea.campaign.Scenario scenario, java.util.Collection classifications);

    public java.util.Collection getDeployedScenarios();

    public void ejbRemove();

    public void ejbActivate();

    public java.util.Collection getActiveScenarios();

    /**
     * Both handleEvent forms return a boolean. This one takes a scenario container and
     * classifications; the other takes only a params map and the event.
     */
    public boolean handleEvent(com.bea.campaign.ScenarioContainer scenarioContainer, com.bea.p13n.events.Event event, java.util.Collection classifications) throws javax.ejb.EJBException;

    public boolean handleEvent(java.util.Map params, com.bea.p13n.events.Event event) throws javax.ejb.EJBException;

    public com.bea.campaign.Scenario getScenario(java.lang.String scenarioId);

    /**
     * The clearEndStates overloads clear either by user id or by scenario container, each with or
     * without a caller-supplied connection.
     */
    public void clearEndStates(java.sql.Connection conn, java.lang.String userId) throws java.sql.SQLException;

    public void clearEndStates(java.lang.String userId) throws javax.ejb.EJBException;

    public void clearEndStates(java.sql.Connection conn, com.bea.campaign.ScenarioContainer scenarioContainer) throws java.sql.SQLException;

    public void clearEndStates(com.bea.campaign.ScenarioContainer scenarioContainer) throws javax.ejb.EJBException;

    public java.util.Collection getUserEndStates(java.lang.String userId, com.bea.campaign.ScenarioContainer scenarioContainer, java.util.Collection endStates) throws javax.ejb.EJBException;

    /**
     * Connection-taking form of getUserEndStates: it surfaces SQLException directly rather than
     * EJBException.
     */
    public java.util.Collection getUserEndStates(java.sql.Connection conn, java.lang.String userId, com.bea.campaign.ScenarioContainer scenarioContainer, java.util.Collection endStates) throws java.sql.SQLException;

    public java.lang.Object locateService(java.lang.String serviceDescriptor, java.lang.Class serviceClass);

    public void handleTrackedUserRegistration(java.lang.String sessionId, java.lang.String userId) throws java.rmi.RemoteException, javax.ejb.EJBException;

    public boolean containsClassification(java.util.Collection classifications, java.lang.String requiredClassification);

    /**
     * Takes the scenarios to run together with the event, profile, request, session and params
     * they are run against.
     */
    public void executeScenarios(java.util.Collection scenarios, com.bea.campaign.ScenarioContainer scenarioContainer, com.bea.p13n.events.Event event, com.bea.p13n.usermgmt.profile.ProfileWrapper profile, com.bea.p13n.http.Request request, com.bea.p13n.http.Session session, java.util.Map params) throws javax.ejb.EJBException;

    public void setSessionContext(javax.ejb.SessionContext ctx);

    public com.bea.p13n.rules.manager.RulesManager getRulesManager() throws javax.ejb.EJBException;

    public com.bea.p13n.usermgmt.profile.ProfileWrapper getUserFromRequest(com.bea.p13n.http.Request request, java.lang.String userType);

    public java.sql.Connection getConnection() throws javax.ejb.EJBException;

    public java.lang.Number getRandomNumber();

    /**
     * Replaces oldState with newState. Like the other connection forms, it throws SQLException
     * instead of EJBException.
     */
    public void switchUserEndStates(java.sql.Connection conn, java.lang.String oldState, java.lang.String newState) throws java.sql.SQLException;

    public void switchUserEndStates(java.lang.String oldState, java.lang.String newState) throws javax.ejb.EJBException;

    public void ejbPassivate();

}
