package com.bea.jsptools.patterns.editor;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface in the com.bea.jsptools.patterns.editor package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory
{


    /**
     * Create a new ObjectFactory that can be used to create new instances of
     * schema derived classes for package: com.bea.jsptools.patterns.editor
     * 
     */
    public ObjectFactory()
    {
    }

    /**
     * Create an instance of {@link Parameter }
     * 
     */
    public Parameter createParameter()
    {
        // JAXBContext.newInstance with this package name finds this @XmlRegistry class, and the
        // return types of these methods are among the classes the context binds.
        return new Parameter();
    }

    /**
     * Create an instance of {@link EditorCollection }
     * 
     */
    public EditorCollection createEditorCollection()
    {
        // init calls this to start from an empty collection before merging documents.
        return new EditorCollection();
    }

    /**
     * Create an instance of {@link Editor }
     * 
     */
    public Editor createEditor()
    {
        return new Editor();
    }

    /**
     * Create an instance of {@link Task }
     * 
     */
    public Task createTask()
    {
        return new Task();
    }

    /**
     * Create an instance of {@link Url }
     * 
     */
    public Url createUrl()
    {
        return new Url();
    }

    /**
     * Create an instance of {@link TreeBuilder }
     * 
     */
    public TreeBuilder createTreeBuilder()
    {
        return new TreeBuilder();
    }

    /**
     * Create an instance of {@link CommonTasks }
     * 
     */
    public CommonTasks createCommonTasks()
    {
        return new CommonTasks();
    }

    /**
     * Create an instance of {@link EditorGroup }
     * 
     */
    public EditorGroup createEditorGroup()
    {
        // Returns an empty group whose name is null until set, so no lookup by name finds it.
        return new EditorGroup();
    }

}
