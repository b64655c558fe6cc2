/*
 * Chains procedures and makes them all use this flow's result map, so a task of a later procedure
 * reads what an earlier one stored.
 */
package com.drabefen.sdk.kit.workflow;

import com.drabefen.fastmeetingcloud.kits.workflow.ProcedureChain;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Procedures run one after the other (a {@link ProcedureChain}), sharing their tasks' results.
 */
public class WorkFlow extends ProcedureChain {

    private final Map<String, Object> results = new ConcurrentHashMap<>();

    public WorkFlow addProcedure(Procedure procedure) {
        procedure.shareResults(results);
        addFlow(procedure);
        return this;
    }

    public void start(OnProcedureListener listener) {
        start2(listener);
    }
}
