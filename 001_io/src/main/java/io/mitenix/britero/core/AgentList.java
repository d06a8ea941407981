package io.mitenix.britero.core;

import io.mitenix.britero.Agent;
import io.mitenix.britero.Bot;
import io.mitenix.britero.Team;
import io.mitenix.britero.User;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * A copy of the agents it is built with. filter and sortBy change this list in place and return
 * it, for chaining.
 */
public class AgentList<A extends Agent> {
    private final List<A> items;

    public AgentList(List<A> items) {
        // The list is copied, so filter and sortBy never change the caller's list. items() returns
        // this live copy.
        this.items = new ArrayList<>(items);
    }

    public List<A> items() {
        return items;
    }

    public List<A> items(int start, int limit) {
        // start is clamped to 0..size and a negative limit counts as 0. Example: with 5 items,
        // start 3 and limit 10 give items 3 and 4, in a new list.
        int from = Math.max(0, Math.min(start, items.size()));
        int to = Math.min(items.size(), from + Math.max(0, limit));
        return new ArrayList<>(items.subList(from, to));
    }

    public int size() {
        return items.size();
    }

    /**
     * Keeps the agents whose name, label or email contains the condition, ignoring case. A null or
     * empty condition keeps every agent.
     */
    public AgentList<A> filter(String condition) {
        if (condition == null || condition.isEmpty()) return this;
        String text = condition.toLowerCase();
        List<A> result = items.stream()
                .filter(a -> Stream.of(a.name(), labelOf(a), a.email()).anyMatch(v -> v != null && v.toLowerCase().contains(text)))
                .collect(Collectors.toList());
        items.clear();
        items.addAll(result);
        return this;
    }

    /**
     * Only Label orders agents (by label, ignoring case); other sorts keep the order.
     */
    public AgentList<A> sortBy(Sort sort) {
        // String.valueOf turns a missing label into "null", so that agent sorts among the labels
        // starting with "n".
        if (sort == Sort.Label) items.sort(Comparator.comparing(a -> String.valueOf(labelOf(a)).toLowerCase()));
        return this;
    }

    private static String labelOf(Agent agent) {
        // The order of the checks decides the label, so a node that is both a User and a Team
        // shows the User's full name. Other agents fall back to their name.
        if (agent.is(User.class)) return agent.as(User.class).fullName();
        if (agent.is(Team.class)) return agent.as(Team.class).label();
        if (agent.is(Bot.class)) return agent.as(Bot.class).label();
        return agent.name();
    }
}
