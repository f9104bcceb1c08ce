/*
 * Describes one query of a placeholder, which starts with an empty content query and MEDIUM
 * priority. Its priority enum maps the document's text to a constant and falls back to LOWEST.
 * Once a placeholder adopts the query, its document is the whole placeholder's.
 */
package com.bea.p13n.placeholder.model;

import com.bea.p13n.content.model.ContentQueryModel;
import com.bea.p13n.model.Model;

import org.apache.xmlbeans.XmlObject;

/**
 * A query definition of a placeholder: an optional name, the content query and its priority
 * among the placeholder's queries.
 */
public class QueryDefinitionModel extends Model
{
    private static final long serialVersionUID = 1L;

    /** The priority of a query (the placeholder service's weights, highest first). */
    public enum Priority
    {
        /**
         * Declared highest first, so ordinal order follows weight: HIGHEST is 0 and LOWEST is 4.
         */
        HIGHEST("Highest"), HIGH("High"), MEDIUM("Medium"), LOW("Low"), LOWEST("Lowest");

        private final String text;

        Priority(String text)
        {
            this.text = text;
        }

        /**
         * @return the priority as the placeholder document writes it
         */
        public String getText()
        {
            return text;
        }

        /**
         * @param text a priority as a placeholder document has it (any case; "normal" is medium)
         * @return the priority, or LOWEST for an unknown one (as the placeholder service weighs it)
         */
        public static Priority fromText(String text)
        {
            // "normal" is checked before the loop because no constant has that text; a null text
            // matches nothing and gives LOWEST.
            if ("normal".equalsIgnoreCase(text))
            {
                return MEDIUM;
            }
            for (Priority priority : values())
            {
                // Case is ignored, so "HIGH" and "high" both give HIGH.
                if (priority.text.equalsIgnoreCase(text))
                {
                    return priority;
                }
            }
            return LOWEST;
        }
    }

    private String name;
    /**
     * Starts non-null so the writer can call appendTo on a query read without a contentQuery; it
     * stays non-null unless it is set to null.
     */
    private ContentQueryModel contentQueryModel = new ContentQueryModel();
    private Priority priority = Priority.MEDIUM;

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public ContentQueryModel getContentQueryModel()
    {
        return contentQueryModel;
    }

    public void setContentQueryModel(ContentQueryModel contentQueryModel)
    {
        this.contentQueryModel = contentQueryModel;
    }

    public Priority getPriority()
    {
        return priority;
    }

    public void setPriority(Priority priority)
    {
        this.priority = priority;
    }

    /**
     * @return the document of the placeholder holding the query
     */
    public XmlObject getRootXmlObject()
    {
        // Without a parent it falls back to the content query's own document. After
        // PlaceholderModel adopts it, it returns the whole placeholder document, built afresh on
        // each call.
        return (getParent() == null) ? contentQueryModel.getRootXmlObject() : getParent().getRootXmlObject();
    }
}
