/*
 * Writes and reads a scenario as the root of its own document by reusing the campaign writer and
 * reader. The namespace declarations go on the scenario element here because, as the root, nothing
 * above it binds the default namespace or the data prefix that its data:id attributes use. Reading
 * checks only the root's local name before handing the element to readScenario.
 */
package com.bea.campaign.model;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.w3c.dom.Element;

/**
 * Reads and writes a {@link ScenarioModel} kept in a document of its own ({@code <scenario>}, as a
 * campaign's scenario link names it).
 */
public final class ScenarioModelDocument
{
    private ScenarioModelDocument()
    {
    }

    /**
     * @param scenario the scenario
     * @return its document
     */
    public static String toString(ScenarioModel scenario)
    {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        CampaignModelDocument.appendScenario(xml, scenario, " xmlns=\"" + CampaignModelDocument.NAMESPACE
            + "\" xmlns:data=\"" + CampaignModelDocument.DATA_NAMESPACE + "\"");
        return xml.toString();
    }

    /**
     * Reads a scenario document.
     *
     * @param xml the document
     * @param options options of the reading; may be null
     * @return the scenario
     * @throws XmlException the document is not a scenario
     */
    public static ScenarioModel parseScenarioModel(String xml, XmlOptions options) throws XmlException
    {
        Element root = CampaignModelDocument.read(xml);
        if (!"scenario".equals(root.getLocalName()))
        {
            throw new XmlException("Not a scenario: " + root.getNodeName());
        }
        return CampaignModelDocument.readScenario(root);
    }
}
