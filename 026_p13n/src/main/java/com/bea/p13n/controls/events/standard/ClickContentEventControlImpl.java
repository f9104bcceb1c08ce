/*
 * Implements ClickContentEventControl. dispatch builds a ClickContentEvent from the request's
 * session, the request and the document type and id, and hands it to the eventService EJB control
 * bean. ClickContentEventControlImplClientInitializer fills that field by reflection before use.
 */
package com.bea.p13n.controls.events.standard;

import com.bea.p13n.controls.ejb.events.EventServiceEJBControlBean;
import com.bea.p13n.controls.exceptions.P13nControlException;
import com.bea.p13n.tracking.events.ClickContentEvent;

import java.io.Serializable;
import java.rmi.RemoteException;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.controls.api.bean.Control;
import org.apache.beehive.controls.api.bean.ControlImplementation;

@ControlImplementation
public class ClickContentEventControlImpl implements
        ClickContentEventControl, Serializable {
    static final long   serialVersionUID=-9001362106152336802L;
    
    @Control
    private EventServiceEJBControlBean  eventService;
    
    /* (non-Javadoc)
     * @see com.bea.p13n.controls.events.standard.ClickContentEventControl#dispatch(javax.servlet.http.HttpServletRequest, java.lang.String, java.lang.String)
     */
    public void dispatch(HttpServletRequest request, String documentType,
                         String documentId) throws P13nControlException {
        try {
            // getSession() with no argument creates a session when the request has none.
            ClickContentEvent cceEvent = new ClickContentEvent(
                    request.getSession(), request, documentType, documentId);
            eventService.dispatchEvent(cceEvent);
        } catch (RemoteException rx) {
            // The checked RemoteException from the EJB call becomes the P13nControlException that
            // the interface declares.
            throw new P13nControlException(rx);
        }
    }
}
