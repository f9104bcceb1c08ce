/*
 * Abstract base for scenario actions: a subclass is configured once through init with its
 * parameter map and later executed through run. Before run, the caller fills in the context
 * through the setters: event, user profile, request, session, scenario, container, timestamp,
 * random number and service locator. run reads these back through the getters. The derived
 * getters, such as getUserId and getScenarioName, return null rather than fail when their source
 * is unset.
 */
package com.bea.campaign.action;

import com.bea.campaign.Scenario;
import com.bea.campaign.ScenarioContainer;
import com.bea.campaign.ScenarioHelper;
import com.bea.campaign.ServiceLocator;
import com.bea.p13n.events.Event;
import com.bea.p13n.http.Request;
import com.bea.p13n.http.Session;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.sql.Timestamp;
import java.util.Map;

public abstract class Action implements Serializable {
    private ServiceLocator serviceLocator;

    private Event event;

    private ProfileWrapper user;

    private Request request;

    private Session session;

    private ScenarioContainer scenarioContainer;

    private Scenario scenario;

    private Timestamp now;

    /**
     * Supplied by the caller through setRandom; nothing in this class generates it.
     */
    private Number random;

    public abstract void run() throws ActionException;

    /**
     * @param params
     *            should be used inorder to store action specific params.
     */
    public abstract void init(Map params) throws IllegalArgumentException;

    // Flow-agnostic services
    public void setServiceLocator(ServiceLocator s) {
        serviceLocator = s;
    }

    public ServiceLocator getServiceLocator() {
        return serviceLocator;
    }

    /**
     * Looks up a service by name with null as the second argument; a missing locator and a
     * RemoteException both yield null, so callers must check the result.
     */
    public Object locateService(String name) {
        try {
            final ServiceLocator l = getServiceLocator();
            return l != null ? l.locateService(name, null) : null;
        } catch (RemoteException ex) {
            /* ignore */
            return null;
        }
    }

    public void setEvent(Event evt) {
        event = evt;
    }

    public Event getEvent() {
        return event;
    }

    public void setUser(ProfileWrapper aUser) {
        user = aUser;
    }

    public ProfileWrapper getUser() {
        return user;
    }

    public String getUserId() {
        final Event evt = getEvent();
        // The id comes from the event through ScenarioHelper, not from the user profile field.
        return evt != null ? ScenarioHelper.getUserId(evt) : null;
    }

    public void setRequest(Request aRequest) {
        request = aRequest;
    }

    public Request getRequest() {
        return request;
    }

    public void setSession(Session aSession) {
        session = aSession;
    }

    public Session getSession() {
        return session;
    }

    public void setScenario(Scenario s) {
        scenario = s;
    }

    public Scenario getScenario() {
        return scenario;
    }

    public String getScenarioName() {
        final Scenario s = getScenario();
        return s == null ? null : s.getName();
    }

    public String getScenarioId() {
        final Scenario s = getScenario();
        return s == null ? null : s.getUniqueId();
    }

    public void setScenarioContainer(ScenarioContainer s) {
        scenarioContainer = s;
    }

    public ScenarioContainer getScenarioContainer() {
        return scenarioContainer;
    }

    public String getScenarioContainerName() {
        final ScenarioContainer c = getScenarioContainer();
        return c == null ? null : c.getName();
    }

    public void setTimestamp(Timestamp s) {
        now = s;
    }

    public Timestamp getTimestamp() {
        return now;
    }

    public void setRandom(Number n) {
        random = n;
    }

    public Number getRandom() {
        return random;
    }

}
