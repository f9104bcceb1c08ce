/*
 * Collects the per-node outcomes of a batch operation while it runs. Callers record each id as a
 * success, or as a failure with its exception, then read both through unmodifiable views.
 */
package com.bea.content.virtual.workflow;

import com.bea.content.ID;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The outcome of an operation on several nodes: the nodes it succeeded for, and the failure
 * for each of the others.
 */
public class JobResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private final List<ID> succeeded = new ArrayList<ID>();
    /**
     * Insertion ordered, so failures list in the order recorded; a second failure for the same id
     * replaces the exception but keeps the first position.
     */
    private final Map<ID, Exception> failed = new LinkedHashMap<ID, Exception>();

    public void addSuccess(ID id) {
        succeeded.add(id);
    }

    public void addFailure(ID id, Exception e) {
        failed.put(id, e);
    }

    public List<ID> getSucceeded() {
        return Collections.unmodifiableList(succeeded);
    }

    public Map<ID, Exception> getFailed() {
        return Collections.unmodifiableMap(failed);
    }

    /**
     * Depends on failures only: a result with nothing recorded at all counts as successful.
     */
    public boolean isSuccessful() {
        return failed.isEmpty();
    }

    @Override
    public String toString() {
        return "JobResult[succeeded=" + succeeded + ",failed=" + failed.keySet() + "]";
    }
}
