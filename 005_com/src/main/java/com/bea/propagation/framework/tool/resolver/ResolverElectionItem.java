package com.bea.propagation.framework.tool.resolver;

import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeIdentity;
import com.bea.propagation.framework.InventoryTaxonomy;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.framework.xmlbeans.Election;
import com.bea.propagation.framework.xmlbeans.ElectionList;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * One resolver decision about one inventory node. With its defaults, a new item is an accepted,
 * policy-approved add that still needs resolving and processing.
 */
public class ResolverElectionItem {

    private static final Debug debug = Debug.getInstance(ResolverElectionItem.class);

    private InventoryTaxonomy taxonomy = null;
    private InventoryTaxonomy dependencyTaxonomy = null;
    private int electionIdentifier = 0;
    private int taxonomyDepth = 0;
    private int firstPass = 0;
    private String name = null;
    private String type = null;
    private String explanation = null;
    private String reasonCode = null;
    private String impossibleExplanation = null;
    private String impossibleReasonCode = null;
    private String manualExplanation = null;
    private String manualReasonCode = null;
    /**
     * getOperationName compares this literally against "OPERATION_ADD" and "OPERATION_UPDATE".
     */
    private String operation = "OPERATION_ADD";
    private String processingState = "PROCESSING_TODO";
    private String decisionState = "RESOLUTION_TODO";
    private boolean accepted = true;
    private boolean policyApproved = true;
    private boolean isImplied = false;
    private boolean isImpossible = false;
    private boolean needsCaution = false;
    private boolean hasManualStep = false;
    private boolean hasResolverStep = true;
    private boolean needsProcessing = true;
    private boolean isOutOfScope = false;
    // annotation data
    private Map<String, Serializable> attributeMap = null;


    public ResolverElectionItem() {
    }

    /**
     * The identity's taxonomy must be non-null, because its depth is read straight away. The
     * election identifier and all flags keep their defaults.
     */
    public ResolverElectionItem(InventoryNode node) {
        InventoryNodeIdentity thisNodeId = node.getIdentity();
        setType(thisNodeId.getNodeType());
        setName(thisNodeId.getName());
        setTaxonomy(thisNodeId.getTaxonomy());
        setTaxonomyDepth(getTaxonomy().getDepth());
    }

    /**
     * Copies every field except the attribute map and the out-of-scope flag, which keep their
     * defaults in the copy. The taxonomy objects are shared with the source, not duplicated.
     */
    public ResolverElectionItem(ResolverElectionItem copy) {
        setElectionIdentifier(copy.getElectionIdentifier());
        setType(copy.getType());
        setName(copy.getName());
        setOperation(copy.getOperation());
        setTaxonomy(copy.getTaxonomy());
        setTaxonomyDepth(copy.getTaxonomyDepth());
        setDecisionState(copy.getDecisionState());
        setAccepted(copy.isAccepted());
        setProcessingState(copy.getProcessingState());
        setPolicyApproved(copy.isPolicyApproved());
        setImplied(copy.isImplied());
        setDependencyTaxonomy(copy.getDependencyTaxonomy());
        setImpossible(copy.isImpossible());
        setImpossibleExplanation(copy.getImpossibleExplanation());
        setImpossibleReasonCode(copy.getImpossibleReasonCode());
        setNeedsCaution(copy.needsCaution());
        setHasManualStep(copy.hasManualStep());
        setHasResolverStep(copy.hasResolverStep());
        setNeedsProcessing(copy.needsProcessing());
        setManualExplanation(copy.getManualExplanation());
        setManualReasonCode(copy.getManualReasonCode());
        setFirstPass(copy.getFirstPass());
        setReasonCode(copy.getReasonCode());
        setExplanation(copy.getExplanation());
    }

    /**
     * The taxonomy must be non-null, because its depth is cached at construction. A later
     * setTaxonomy does not update that depth.
     */
    public ResolverElectionItem(String identifier, InventoryTaxonomy taxonomy, String type) {
        setName(identifier);
        setType(type);
        setTaxonomy(taxonomy);
        setTaxonomyDepth(taxonomy.getDepth());
    }

    /**
     * This is the name of the item being considered
     *
     * @return name of item
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * This is the type of the item being considered
     *
     * @return type of item
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The taxonomy describes the location of the item in tree
     *
     * @return taxonomy of this item
     */
    public InventoryTaxonomy getTaxonomy() {
        return taxonomy;
    }

    public void setTaxonomy(InventoryTaxonomy taxonomy) {
        this.taxonomy = taxonomy;
    }

    // is this item marked because of an implied dependency from another?
    public boolean isImplied() {
        return isImplied;
    }

    public void setImplied(boolean implied) {
        isImplied = implied;
    }

    /**
     * If this item has a dependency, its taxonomy information
     * is stored here.
     *
     * @return the taxonomy of this election's dependency
     */
    public InventoryTaxonomy getDependencyTaxonomy() {
        return dependencyTaxonomy;
    }

    public void setDependencyTaxonomy(InventoryTaxonomy taxonomy) {
        dependencyTaxonomy = taxonomy;
    }


    /**
     * Indicates there is at least one reason we shouldn't change this item
     *
     * @return not processing
     */
    public boolean isNotProcessing() {
        // True if any one of the four conditions holds. For example, an accepted item marked
        // impossible is not processed. The policy-approved, caution and manual-step flags do not
        // affect this result.
        return (isImpossible() || !isAccepted() || !hasResolverStep() || !needsProcessing());

    }


    /**
     * True if this change was accepted
     *
     * @return did the decision accept this change
     */
    public boolean isAccepted() {
        return accepted;
    }

    public void setAccepted(boolean choice) {
        accepted = choice;
    }

    /**
     * The decision state of this election
     *
     * @return decision state
     */
    public String getDecisionState() {
        return decisionState;
    }

    public void setDecisionState(String newState) {
        decisionState = newState;
    }

    /**
     * The processing state of this election
     *
     * @return processing state
     */
    public String getProcessingState() {
        return processingState;
    }

    public void setProcessingState(String newState) {
        processingState = newState;
    }


    // map used to store generic election data
    public Map<String, Serializable> getAttributes() {
        // The map is created on first use. Until then it is null, and equals treats a null map as
        // different from an empty one.
        if (attributeMap == null) {
            attributeMap = new HashMap<String, Serializable>();
        }
        return attributeMap;
    }

    /**
     * Used to retrieve additional information about election
     *
     * @return an election identifier
     */
    public int getElectionIdentifier() {
        return electionIdentifier;
    }

    public void setElectionIdentifier(int electionIdentifier) {
        this.electionIdentifier = electionIdentifier;
    }

    /**
     * Retrieves the kind of element election
     *
     * @return the operation of this election
     */
    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public String getOperationName() {
        // Any value other than add or update, including null, produces the delete text.
        if ("OPERATION_ADD".equals(operation)) {
            return InventoryLogger.formatMessage("addOperation", InventoryLogger.BUNDLE_NAME);
        } else if ("OPERATION_UPDATE".equals(operation)) {
            return InventoryLogger.formatMessage("updateOperation", InventoryLogger.BUNDLE_NAME);
        } else // delete
        {
            return InventoryLogger.formatMessage("deleteOperation", InventoryLogger.BUNDLE_NAME);
        }
    }

    public int getTaxonomyDepth() {
        return taxonomyDepth;
    }

    public void setTaxonomyDepth(int taxonomyDepth) {
        this.taxonomyDepth = taxonomyDepth;
    }

    /**
     * The taxonomy of this item's parent
     *
     * @return parent object taxonomy
     */
    public InventoryTaxonomy getParentTaxonomy() {
        // Returns null when no taxonomy is set. Otherwise the result is whatever the taxonomy
        // reports as its parent.
        if (taxonomy != null) {
            return taxonomy.getParent();
        } else {
            return null;
        }
    }


    /**
     * True indicates this change is allowed for this type
     *
     * @return is this item approved
     */
    public boolean isPolicyApproved() {
        return policyApproved;
    }

    public void setPolicyApproved(boolean policyApproved) {
        this.policyApproved = policyApproved;
    }

    /**
     * True indicates this choice is impossible for this domain
     *
     * @return impossibility
     */
    public boolean isImpossible() {
        return isImpossible;
    }

    public void setImpossible(boolean impossible) {
        isImpossible = impossible;
    }

    /**
     * A message describing to the user why this election is impossible
     *
     * @return a message describing why this election is impossible
     */
    public String getImpossibleExplanation() {
        return impossibleExplanation;
    }

    public void setImpossibleExplanation(String impossibleExplanation) {
        this.impossibleExplanation = impossibleExplanation;
    }

    public String getImpossibleReasonCode() {
        return impossibleReasonCode;
    }

    public void setImpossibleReasonCode(String impossibleReasonCode) {
        this.impossibleReasonCode = impossibleReasonCode;
    }

    /**
     * Indicates this election needs caution
     *
     * @return caution flag
     */
    public boolean needsCaution() {
        return needsCaution;
    }

    public void setNeedsCaution(boolean needsCaution) {
        this.needsCaution = needsCaution;
    }

    /**
     * Indicates whether this change has manual steps that remain after processing.
     *
     * @return has post-processing steps
     */
    public boolean hasManualStep() {
        return hasManualStep;
    }

    public void setHasManualStep(boolean hasManualStep) {
        this.hasManualStep = hasManualStep;
    }

    /**
     * A message describing the manual step needed for this election. {@link #getManualReasonCode}
     *
     * @return a message describing the manual step
     */
    public String getManualExplanation() {
        return manualExplanation;
    }

    public void setManualExplanation(String manualExplanation) {
        this.manualExplanation = manualExplanation;
    }

    /**
     * The code indicating the reason for the manual step.
     *
     * @return a coded reason why a manual step is needed.
     */
    public String getManualReasonCode() {
        return manualReasonCode;
    }

    public void setManualReasonCode(String manualReasonCode) {
        this.manualReasonCode = manualReasonCode;
    }

    /**
     * If true, this item has a resolver step.
     *
     * @return does this election have a resolver step.
     */
    public boolean hasResolverStep() {
        return hasResolverStep;
    }

    public void setHasResolverStep(boolean hasResolverStep) {
        this.hasResolverStep = hasResolverStep;
    }

    /**
     * If false, there is nothing left to do with this change.
     *
     * @return is there a further action to be taken on this change after decisions are made.
     */
    public boolean needsProcessing() {
        return needsProcessing;
    }

    public void setNeedsProcessing(boolean needsProcessing) {
        this.needsProcessing = needsProcessing;
    }

    /**
     * The pass on which this election was first processed
     *
     * @return an identifier for the pass on which this election was first processed
     */
    public int getFirstPass() {
        return firstPass;
    }

    public void setFirstPass(int firstPass) {
        this.firstPass = firstPass;
    }


    public String getReasonCode() {
        return reasonCode;
    }

    public void setReasonCode(String reasonCode) {
        this.reasonCode = reasonCode;
    }

    /**
     * A string containing messaging information to describe why this choice has been made.
     *
     * @return explanation of this choice
     */
    public String getExplanation() {
        return explanation;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    /**
     * Indicates whether this element is out of scope.
     *
     * @return is the element out of scope.
     */
    public boolean isOutOfScope() {
        return isOutOfScope;
    }

    public void setOutOfScope(boolean outOfScope) {
        isOutOfScope = outOfScope;
    }

    /**
     * Adds this election to the election list, which is all the information needed to xmlbean-ise
     * the object.
     *
     * @param electionList the list of elections to add to
     */
    public void addToElectionList(ElectionList electionList) {
        // The attribute map is not written, so it is lost in a round trip through createFromXml.
        Election election = electionList.addNewElection();
        election.setAccepted(isAccepted());
        election.setDecisionState(getDecisionState());
        election.setProcessingState(getProcessingState());
        election.setExplanation(getExplanation());
        election.setImpossibleExplanation(getImpossibleExplanation());
        election.setManualExplanation(getManualExplanation());
        InventoryTaxonomy dependencyTaxonomy = getDependencyTaxonomy();
        // Leaving the field unset keeps "no dependency" distinct. createFromXml reads both null
        // and empty as no dependency.
        if (dependencyTaxonomy != null) {
            election.setDependencyTaxonomy(dependencyTaxonomy.toString());
        }
        election.setElectionIdentifier(getElectionIdentifier());
        election.setFirstPass(getFirstPass());
        election.setHasManualStep(hasManualStep());
        election.setHasResolverStep(hasResolverStep());
        election.setNeedsProcessing(needsProcessing());
        election.setImplied(isImplied());
        election.setImpossible(isImpossible());
        election.setImpossibleReasonCode(getImpossibleReasonCode());
        election.setManualReasonCode(getManualReasonCode());
        election.setName(getName());
        election.setNeedsCaution(needsCaution());
        election.setType(getType());
        election.setOperation(getOperation());
        election.setPolicyApproved(isPolicyApproved());
        election.setReasonCode(getReasonCode());
        // A taxonomy must be set before calling this, because toString is called on it directly.
        election.setTaxonomy(getTaxonomy().toString());
        election.setTaxonomyDepth(getTaxonomyDepth());
        election.setOutOfScope(isOutOfScope());
    }

    public static ResolverElectionItem createFromXml(Election electionXBean) {
        ResolverElectionItem electionItem = new ResolverElectionItem();
        electionItem.setAccepted(electionXBean.getAccepted());
        electionItem.setDecisionState(electionXBean.getDecisionState());
        electionItem.setProcessingState(electionXBean.getProcessingState());
        electionItem.setExplanation(electionXBean.getExplanation());
        electionItem.setImpossibleExplanation(electionXBean.getImpossibleExplanation());
        electionItem.setManualExplanation(electionXBean.getManualExplanation());
        String dependencyTaxonomyString = electionXBean.getDependencyTaxonomy();
        if (dependencyTaxonomyString != null && dependencyTaxonomyString.length() > 0) {
            electionItem.setDependencyTaxonomy(new InventoryTaxonomy(dependencyTaxonomyString));
        }
        electionItem.setElectionIdentifier(electionXBean.getElectionIdentifier());
        electionItem.setFirstPass(electionXBean.getFirstPass());
        electionItem.setHasManualStep(electionXBean.getHasManualStep());
        electionItem.setHasResolverStep(electionXBean.getHasResolverStep());
        electionItem.setNeedsProcessing(electionXBean.getNeedsProcessing());
        electionItem.setImplied(electionXBean.getImplied());
        electionItem.setImpossible(electionXBean.getImpossible());
        electionItem.setImpossibleReasonCode(electionXBean.getImpossibleReasonCode());
        electionItem.setManualReasonCode(electionXBean.getManualReasonCode());
        electionItem.setName(electionXBean.getName());
        electionItem.setNeedsCaution(electionXBean.getNeedsCaution());
        electionItem.setType(electionXBean.getType());
        electionItem.setOperation(electionXBean.getOperation());
        electionItem.setPolicyApproved(electionXBean.getPolicyApproved());
        electionItem.setReasonCode(electionXBean.getReasonCode());
        // Every item read back gets a taxonomy built from the stored string. The depth below is
        // taken as stored, not recomputed from it.
        electionItem.setTaxonomy(new InventoryTaxonomy(electionXBean.getTaxonomy()));
        electionItem.setTaxonomyDepth(electionXBean.getTaxonomyDepth());
        electionItem.setOutOfScope(electionXBean.getOutOfScope());

        return electionItem;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        // Being an instance of a subclass is enough to pass this check.
        if (!(o instanceof ResolverElectionItem)) return false;

        final ResolverElectionItem resolverElectionItem = (ResolverElectionItem) o;

        // Every field is compared, including the attribute map and the out-of-scope flag. Any
        // field that hashCode uses must also be compared here.
        if (accepted != resolverElectionItem.accepted) return false;
        if (electionIdentifier != resolverElectionItem.electionIdentifier) return false;
        if (firstPass != resolverElectionItem.firstPass) return false;
        if (hasManualStep != resolverElectionItem.hasManualStep) return false;
        if (hasResolverStep != resolverElectionItem.hasResolverStep) return false;
        if (needsProcessing != resolverElectionItem.needsProcessing) return false;
        if (isImplied != resolverElectionItem.isImplied) return false;
        if (isImpossible != resolverElectionItem.isImpossible) return false;
        if (needsCaution != resolverElectionItem.needsCaution) return false;
        if (policyApproved != resolverElectionItem.policyApproved) return false;
        if (taxonomyDepth != resolverElectionItem.taxonomyDepth) return false;
        if (isOutOfScope != resolverElectionItem.isOutOfScope) return false;
        if (decisionState != null ? !decisionState.equals(resolverElectionItem.decisionState) : resolverElectionItem.decisionState != null)
            return false;
        if (dependencyTaxonomy != null ? !dependencyTaxonomy.equals(resolverElectionItem.dependencyTaxonomy) : resolverElectionItem.dependencyTaxonomy != null)
            return false;
        if (attributeMap != null ? !attributeMap.equals(resolverElectionItem.attributeMap) : resolverElectionItem.attributeMap != null)
            return false;
        if (explanation != null ? !explanation.equals(resolverElectionItem.explanation) : resolverElectionItem.explanation != null)
            return false;
        if (impossibleExplanation != null ? !impossibleExplanation.equals(resolverElectionItem.impossibleExplanation) : resolverElectionItem.impossibleExplanation != null)
            return false;
        if (impossibleReasonCode != null ? !impossibleReasonCode.equals(resolverElectionItem.impossibleReasonCode) : resolverElectionItem.impossibleReasonCode != null)
            return false;
        if (manualExplanation != null ? !manualExplanation.equals(resolverElectionItem.manualExplanation) : resolverElectionItem.manualExplanation != null)
            return false;
        if (manualReasonCode != null ? !manualReasonCode.equals(resolverElectionItem.manualReasonCode) : resolverElectionItem.manualReasonCode != null)
            return false;
        if (name != null ? !name.equals(resolverElectionItem.name) : resolverElectionItem.name != null) return false;
        if (operation != null ? !operation.equals(resolverElectionItem.operation) : resolverElectionItem.operation != null)
            return false;
        if (processingState != null ? !processingState.equals(resolverElectionItem.processingState) : resolverElectionItem.processingState != null)
            return false;
        if (reasonCode != null ? !reasonCode.equals(resolverElectionItem.reasonCode) : resolverElectionItem.reasonCode != null)
            return false;
        if (taxonomy != null ? !taxonomy.equals(resolverElectionItem.taxonomy) : resolverElectionItem.taxonomy != null)
            return false;
        if (type != null ? !type.equals(resolverElectionItem.type) : resolverElectionItem.type != null) return false;

        return true;
    }

    public int hashCode() {
        int result;
        // Each step multiplies by 29 and adds the next field. Example: a taxonomy hash of 5, no
        // dependency and election identifier 3 give 5*29+0=145, then 145*29+3=4208. Overflow wraps
        // silently, which hashing tolerates.
        result = (taxonomy != null ? taxonomy.hashCode() : 0);
        result = 29 * result + (dependencyTaxonomy != null ? dependencyTaxonomy.hashCode() : 0);
        result = 29 * result + electionIdentifier;
        result = 29 * result + taxonomyDepth;
        result = 29 * result + firstPass;
        result = 29 * result + (name != null ? name.hashCode() : 0);
        result = 29 * result + (type != null ? type.hashCode() : 0);
        result = 29 * result + (explanation != null ? explanation.hashCode() : 0);
        result = 29 * result + (reasonCode != null ? reasonCode.hashCode() : 0);
        result = 29 * result + (impossibleExplanation != null ? impossibleExplanation.hashCode() : 0);
        result = 29 * result + (impossibleReasonCode != null ? impossibleReasonCode.hashCode() : 0);
        result = 29 * result + (manualExplanation != null ? manualExplanation.hashCode() : 0);
        result = 29 * result + (manualReasonCode != null ? manualReasonCode.hashCode() : 0);
        result = 29 * result + (operation != null ? operation.hashCode() : 0);
        result = 29 * result + (processingState != null ? processingState.hashCode() : 0);
        result = 29 * result + (decisionState != null ? decisionState.hashCode() : 0);
        // Each boolean adds 1 when true and 0 when false.
        result = 29 * result + (accepted ? 1 : 0);
        result = 29 * result + (policyApproved ? 1 : 0);
        result = 29 * result + (isImplied ? 1 : 0);
        result = 29 * result + (isImpossible ? 1 : 0);
        result = 29 * result + (needsCaution ? 1 : 0);
        result = 29 * result + (hasManualStep ? 1 : 0);
        result = 29 * result + (hasResolverStep ? 1 : 0);
        result = 29 * result + (needsProcessing ? 1 : 0);
        // An empty map hashes to 0, the same as a null map. equals still tells the two apart, and
        // such a collision is allowed.
        result = 29 * result + (attributeMap != null ? attributeMap.hashCode() : 0);
        return result;
    }

}
