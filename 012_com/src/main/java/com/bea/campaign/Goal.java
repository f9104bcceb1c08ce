/*
 * Contract for campaign goals: init builds one from an XML element, hasBeenMet tests it against a
 * campaign, and printXML writes it back.
 */
package com.bea.campaign;

import java.io.IOException;
import java.io.Serializable;
import java.io.Writer;

import org.w3c.dom.Element;

public interface Goal extends Serializable
{
    public boolean hasBeenMet(CampaignService campaignService,Campaign campaign)
        throws Exception;

    public void init(Element e) throws IllegalArgumentException;
    public void printXML( Writer out ) throws IOException;
}
