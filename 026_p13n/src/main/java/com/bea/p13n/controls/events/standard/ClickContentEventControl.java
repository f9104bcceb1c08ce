/*
 * Control contract whose dispatch takes the servlet request plus a document type and id, and
 * reports failure only through P13nControlException.
 */
package com.bea.p13n.controls.events.standard;

import com.bea.p13n.controls.exceptions.P13nControlException;

import java.io.Serializable;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.controls.api.bean.ControlInterface;

@ControlInterface
public interface ClickContentEventControl extends Serializable {

    public void dispatch(HttpServletRequest request, 
                         String documentType, 
                         String documentId) throws P13nControlException;
    
}
