package io.mitenix.britero.core;

import io.mitenix.britero.Work;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * A copy of the works it is built with. filter and sortBy change this list in place and return
 * it, so they can be chained or their result ignored.
 */
public class WorkList {
    private final List<Work> items;

    public WorkList() {
        this(new ArrayList<>());
    }

    public WorkList(List<Work> items) {
        // The list is copied, so the in-place filter and sortBy never change the caller's list.
        this.items = new ArrayList<>(items);
    }

    public List<Work> items() {
        return items;
    }

    public List<Work> items(int start, int limit) {
        // start is clamped to 0..size and a negative limit counts as 0. Example: with 5 works,
        // start 3 and limit 10 give works 3 and 4, in a new list.
        int from = Math.max(0, Math.min(start, items.size()));
        int to = Math.min(items.size(), from + Math.max(0, limit));
        return new ArrayList<>(items.subList(from, to));
    }

    public int size() {
        return items.size();
    }

    public void addAll(List<Work> works) {
        // Works are appended as they come; duplicates are kept.
        items.addAll(works);
    }

    /**
     * Keeps the works whose name, label, description or a tag contains the condition, ignoring
     * case. A null or empty condition keeps every work.
     */
    public WorkList filter(String condition) {
        if (condition == null || condition.isEmpty()) return this;
        String text = condition.toLowerCase();
        List<Work> result = items.stream().filter(w -> matches(w, text)).collect(Collectors.toList());
        items.clear();
        items.addAll(result);
        return this;
    }

    /**
     * Recent puts the newest first; Priority puts high before normal before low, newest first
     * within each; Label orders by label, ignoring case.
     */
    public WorkList sortBy(Sort sort) {
        if (sort == Sort.Recent) items.sort(recent());
        else if (sort == Sort.Priority) items.sort(Comparator.comparing(WorkList::priorityOf).thenComparing(recent()));
        else if (sort == Sort.Label) items.sort(Comparator.comparing(w -> Objects.toString(w.label(), "").toLowerCase()));
        return this;
    }

    private static Comparator<Work> recent() {
        // A work with no create date counts as Instant.MIN, so the reversal puts it last.
        return Comparator.comparing((Work w) -> w.createDate() != null ? w.createDate() : Instant.MIN).reversed();
    }

    private static int priorityOf(Work work) {
        // Sorting by ordinal means the order of Work.Priority's constants decides the result. A
        // missing priority counts as normal.
        return work.priority() != null ? work.priority().ordinal() : Work.Priority.normal.ordinal();
    }

    private static boolean matches(Work work, String text) {
        // A null name, label, description or tag never matches.
        return Stream.concat(Stream.of(work.name(), work.label(), work.description()), work.tags().stream())
                .anyMatch(value -> value != null && value.toLowerCase().contains(text));
    }
}
