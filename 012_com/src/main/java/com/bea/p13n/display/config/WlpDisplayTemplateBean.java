/*
 * Parses the display template descriptor into arrays of content repositories and template groups,
 * in document order, and answers lookups by name. The only way to get an instance is load, which
 * fills a fresh object once; nothing in this class changes it afterwards.
 */
package com.bea.p13n.display.config;

import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

/**
 * The display template configuration of a web application, read from
 * wlp-display-template-config.xml (see
 * {@link com.bea.p13n.descriptor.module.ConfigModuleFactory}):
 * <pre>
 * &lt;wlp-display-template-config&gt;
 *   &lt;content-repository&gt; name, default-template-uri, default-template-preview-icon-uri,
 *     content-resource* (name, default URIs, view* (name, description, uri, preview-icon-uri)),
 *     content-name-space* (name, content-resource*) &lt;/content-repository&gt;*
 *   &lt;template-group&gt; name, default URIs, template* (name, description, default URIs, view*),
 *     template-name-space* (name, template*) &lt;/template-group&gt;*
 * &lt;/wlp-display-template-config&gt;
 * </pre>
 */
public class WlpDisplayTemplateBean
{
    /** The descriptor file. */
    public static final String DESCRIPTOR_NAME = "wlp-display-template-config.xml";

    /**
     * Both arrays start empty, so a configuration loaded from a null stream still answers every
     * lookup with null instead of failing on a null array.
     */
    private ContentRepositoryBean[] repositories = new ContentRepositoryBean[0];
    private TemplateGroupBean[] templateGroups = new TemplateGroupBean[0];

    private WlpDisplayTemplateBean()
    {
    }

    /**
     * Reads the descriptor; null gives an empty configuration.
     */
    public static WlpDisplayTemplateBean load(InputStream in)
        throws Exception
    {
        // Any parser or I/O failure propagates out of load. The stream is not closed here, so the
        // caller that opened it also closes it.
        WlpDisplayTemplateBean bean = new WlpDisplayTemplateBean();
        if (in == null)
            return bean;
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // Namespace awareness is set on the factory before newDocumentBuilder is called, because a
        // factory setting only reaches builders created after it.
        dbf.setNamespaceAware(true);
        Element root = dbf.newDocumentBuilder().parse(in).getDocumentElement();
        // Each array is sized from its element list and filled by index, so entry i stands for the
        // i-th matching element.
        List list = DescriptorElement.children(root, "content-repository");
        bean.repositories = new ContentRepositoryBean[list.size()];
        for (int i = 0; i < bean.repositories.length; i++)
            bean.repositories[i] = new ContentRepositoryBean((Element) list.get(i));
        list = DescriptorElement.children(root, "template-group");
        bean.templateGroups = new TemplateGroupBean[list.size()];
        for (int i = 0; i < bean.templateGroups.length; i++)
            bean.templateGroups[i] = new TemplateGroupBean((Element) list.get(i));
        return bean;
    }

    /** @return the repository of that name, or null. */
    public ContentRepositoryBean lookupContentRepository(String name)
    {
        // Returns the first repository whose name equals the argument, so later duplicates are
        // never reached. Repositories with a null name are skipped, and a null argument matches
        // nothing.
        for (int i = 0; i < repositories.length; i++) {
            if (repositories[i].getName() != null && repositories[i].getName().equals(name))
                return repositories[i];
        }
        return null;
    }

    public TemplateGroupBean[] getTemplateGroups()
    {
        // Shallow array copy: callers can change the returned array but share the
        // TemplateGroupBean objects.
        return templateGroups.clone();
    }

    /** @return the template group of that name, or null. */
    public TemplateGroupBean lookupTemplateGroup(String name)
    {
        // Same first-match rule as lookupContentRepository: the earliest group with an equal,
        // non-null name wins.
        for (int i = 0; i < templateGroups.length; i++) {
            if (templateGroups[i].getName() != null && templateGroups[i].getName().equals(name))
                return templateGroups[i];
        }
        return null;
    }
}
