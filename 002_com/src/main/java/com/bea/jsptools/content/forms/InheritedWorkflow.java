/*
 * Pairs a Workflow with the name, ID and kind of its benefactor, as a Serializable value whose
 * fields the constructor sets and setters can replace.
 */
package com.bea.jsptools.content.forms;

import com.bea.content.ID;
import com.bea.content.virtual.workflow.Workflow;

import java.io.Serializable;

public class InheritedWorkflow implements Serializable {

    private static final long serialVersionUID = 1L;
    
    private Workflow workflow;
    private String benefactorName;
    private ID benefactorId;
    /**
     * The constructor stores all four arguments as given, with no null checks.
     */
    private WorkflowBenefactorType benefactorType;
    
    public InheritedWorkflow(Workflow workflow, String benefactorName, ID benefactorId, WorkflowBenefactorType benefactorType) {
        this.workflow = workflow;
        this.benefactorName = benefactorName;
        this.benefactorId = benefactorId;
        this.benefactorType = benefactorType;
    }
    
    /**
     * Kinds of benefactor; nothing here checks that benefactorId and benefactorName agree with the
     * kind chosen.
     */
    public static enum WorkflowBenefactorType { 
        NODE, 
        OBJECT_CLASS, 
        REPOSITORY,
        SELF, 
        UNAUTHORIZED
    }

    public ID getBenefactorId() {
        return benefactorId;
    }

    public void setBenefactorId(ID benefactorId) {
        this.benefactorId = benefactorId;
    }

    public String getBenefactorName() {
        return benefactorName;
    }

    public void setBenefactorName(String benefactorName) {
        this.benefactorName = benefactorName;
    }

    public WorkflowBenefactorType getBenefactorType() {
        return benefactorType;
    }

    public void setBenefactorType(WorkflowBenefactorType benefactorType) {
        this.benefactorType = benefactorType;
    }

    public Workflow getWorkflow() {
        return workflow;
    }

    public void setWorkflow(Workflow workflow) {
        this.workflow = workflow;
    }
}
