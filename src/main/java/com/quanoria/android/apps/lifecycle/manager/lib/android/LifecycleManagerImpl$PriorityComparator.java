/*
 * Compares the TaskPriority stored as each pair's second value with the arguments swapped, so for
 * example 0.9 sorts before 0.2.
 */
package com.quanoria.android.apps.lifecycle.manager.lib.android;

import java.util.Comparator;

import kotlin.Pair;
import kotlin.comparisons.ComparisonsKt;

import app.lifecycle2.LifecycleTasks;

public final class LifecycleManagerImpl$PriorityComparator<T> implements Comparator {
    // Orders by descending priority
    @Override
    public final int compare(Object left, Object right) {
        return ComparisonsKt.compareValues(((LifecycleTasks.TaskPriority) ((Pair) right).getSecond()).getPriority(), ((LifecycleTasks.TaskPriority) ((Pair) left).getSecond()).getPriority());
    }
}
