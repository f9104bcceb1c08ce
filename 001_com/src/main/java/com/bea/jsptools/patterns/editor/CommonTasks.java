package com.bea.jsptools.patterns.editor;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * <complexType>
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element ref="{http://com.bea.portal/tools/admin/xsd/editors-1_0_0}task" maxOccurs="unbounded"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder =
{
    "task"
})
@XmlRootElement(name = "common-tasks", namespace = "http://com.bea.portal/tools/admin/xsd/editors-1_0_0")
public class CommonTasks
{


    // The schema demands at least one task element. With field access, JAXB writes this list
    // directly and does not go through getTask.
    @XmlElement(namespace = "http://com.bea.portal/tools/admin/xsd/editors-1_0_0", required = true)
    protected List<Task> task;


    /**
     * Gets the value of the task property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present
     * inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the task property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getTask().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link Task }
     * 
     * 
     */
    public List<Task> getTask()
    {
        // Created on first access so callers never get null, even when the XML had no task
        // elements. The returned list is the live one.
        if (task == null)
        {
            task = new ArrayList<Task>();
        }
        return this.task;
    }

}
