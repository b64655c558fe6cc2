/*
 * Groups tasks into one dependency flow and gives all of them the same result map, so a task can
 * read what earlier tasks stored with complete(Object). WorkFlow may later swap that map for its
 * own through shareResults, which rebinds every task added so far.
 */
package com.drabefen.sdk.kit.workflow;

import com.drabefen.fastmeetingcloud.kits.workflow.TaskFlow;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Tasks run by their dependencies (a {@link TaskFlow}); a failed critical task ends it. Its tasks
 * share one result map.
 */
public class Procedure extends TaskFlow {

    private final List<Task> added = new ArrayList<>();
    private Map<String, Object> results = new ConcurrentHashMap<>();

    public Procedure addTask(Task task) {
        return addTask(null, task);
    }

    public Procedure addTask(Task[] tasksBefore, Task task) {
        task.setResults(results);
        added.add(task);
        addTaskAfter(tasksBefore, task);
        return this;
    }

    /**
     * Shares the result map of a work flow, so later procedures see earlier results.
     */
    void shareResults(Map<String, Object> shared) {
        results = shared;
        for (Task task : added) {
            task.setResults(shared);
        }
    }
}
