/*
 * Answers capability questions over the platform's capability tree: listing roots, flattening the
 * tree, finding a node by label or name, and deciding whether an agent or supervisor belongs to a
 * capability. Membership is inherited downward. A capability counts as held when it or any
 * ancestor lists the agent, a team containing the agent, or the supervisor. Ancestors come from a
 * child-to-parent name map built once in the constructor, while every other lookup walks the live
 * tree from its roots. Link and unlink calls edit a capability's agent or supervisor list and save
 * it.
 */
package io.mitenix.britero.web.providers;

import cotton.framework.Context;

import io.mitenix.britero.Agent;
import io.mitenix.britero.Britero;
import io.mitenix.britero.BurstRequest;
import io.mitenix.britero.Capability;
import io.mitenix.britero.Team;
import io.mitenix.britero.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class CapabilityProvider extends Provider implements io.mitenix.britero.services.providers.CapabilityProvider {

    /**
     * Maps each capability name to its parent's name, with roots mapped to null; a repeated name
     * keeps only the last parent written.
     */
    private Map<String, String> parentsMap = new HashMap<>();

    public CapabilityProvider(Britero platform, Context context) {
        super(platform, context);
        // The map is a snapshot of the tree at construction, so capabilities added or moved later
        // are not seen by ancestors until a new provider is built.
        fillParentsMap();
    }

    @Override
    public List<Capability> capabilities() {
        return platform.capabilityList();
    }

    @Override
    public List<Capability> flattenCapabilities() {
        return capabilitiesToList();
    }

    @Override
    public List<Capability> capabilities(Agent agent) {
        return agentCapabilities(agent);
    }

    @Override
    public Capability capability(String key) {
        return find(key);
    }

    // Ancestors ordered from the root down to the direct parent
    @Override
    public List<Capability> ancestors(String name) {
        List<Capability> result = new ArrayList<>();
        // Walks up by name until a root's null parent. For C under B under A, B is inserted at 0,
        // then A at 0, giving [A, B]; each parent is resolved through capability(), which matches
        // label or name.
        for (String parent = parentsMap.get(name); parent != null; parent = parentsMap.get(parent))
            result.add(0, capability(parent));
        return result;
    }

    @Override
    public boolean isCapabilitySupervisor(Capability capability, User supervisor) {
        // The capability is appended after its ancestors, so a supervisor linked at any level from
        // the root down to this node qualifies; users are compared by name, not identity.
        List<Capability> capabilityListToCheck = ancestors(capability.name());
        capabilityListToCheck.add(capability);
        return capabilityListToCheck.stream().
            filter(c -> c.supervisors(s -> s.name().equals(supervisor.name())).size() > 0).
            findFirst().isPresent();
    }

    @Override
    public boolean isCapabilityAgent(Capability capability, Agent agent) {
        // The agent qualifies if an agent with its name is linked on this capability or any
        // ancestor, or if it is a member of a team linked there.
        List<Capability> capabilityListToCheck = ancestors(capability.name());
        capabilityListToCheck.add(capability);
        return existCapabilityWithAgent(capabilityListToCheck, agent) ||
            existsCapabilityTeamWithAgent(capabilityListToCheck, agent);
    }

    @Override
    public void link(Capability capability, Agent agent) {
        // The contains check makes linking idempotent and skips the save when nothing changes;
        // unlink below mirrors it.
        if (capability.agents().contains(agent)) return;
        capability.agents().add(agent);
        capability.save();
    }

    @Override
    public void unlink(Capability capability, Agent agent) {
        if (!capability.agents().contains(agent)) return;
        capability.agents().remove(agent);
        capability.save();
    }

    @Override
    public void linkSupervisor(Capability capability, User supervisor) {
        if (capability.supervisors().contains(supervisor)) return;
        capability.supervisors().add(supervisor);
        capability.save();
    }

    @Override
    public void unlinkSupervisor(Capability capability, User supervisor) {
        if (!capability.supervisors().contains(supervisor)) return;
        capability.supervisors().remove(supervisor);
        capability.save();
    }

    @Override
    public List<BurstRequest> burstRequests(Agent agent) {
        List<Capability> capabilityList = agentCapabilities(agent);
        // Keeps requests whose capability name matches one of the agent's capabilities; requests
        // without a capability are dropped before the name is read.
        return platform.burstRequestList().stream().
            filter(br -> br.capability() != null && capabilityList.stream().filter(c -> c.name().equals(br.capability().name())).count() > 0).
            collect(Collectors.toList());
    }

    @Override
    public BurstRequest burstRequest(String name) {
        return platform.burstRequestList().stream().filter(r -> r.name().equals(name)).findFirst().orElse(null);
    }

    private List<Capability> capabilitiesToList() {
        List<Capability> result = new ArrayList<>();
        platform.capabilityList().stream().forEach(c -> result.addAll(capabilitiesToList(c)));
        return result;
    }

    private List<Capability> capabilitiesToList(Capability capability) {
        List<Capability> result = new ArrayList<>();
        result.add(capability);
        capability.capabilityList().stream().forEach(
            childCapability -> result.addAll(capabilitiesToList(childCapability))
        );
        return result;
    }

    private List<Capability> agentCapabilities(Agent agent) {
        List<Capability> result = new ArrayList<>();
        platform.capabilityList().stream().forEach(c -> result.addAll(agentCapabilities(agent, c)));
        return result;
    }

    private List<Capability> agentCapabilities(Agent agent, Capability capability) {
        List<Capability> result = new ArrayList<>();
        // Once an ancestor matches, every descendant also passes isCapabilityAgent, so an agent
        // linked on a root gets the root's whole subtree; each node recomputes its own ancestor
        // chain.
        if (isCapabilityAgent(capability, agent))
            result.add(capability);
        capability.capabilityList().stream().forEach(
            childCapability -> result.addAll(agentCapabilities(agent, childCapability))
        );
        return result;
    }

    private Capability find(String key) {
        for (Capability rootCapability : platform.capabilityList()) {
            Capability capability = find(key, rootCapability);
            if (capability != null)
                return capability;
        }
        return null;
    }

    private Capability find(String key, Capability capability) {
        // A node whose label or name equals the key wins before its children are searched, so the
        // earliest match in pre-order is returned even if a later node also matches.
        if (capability.label().equals(key) || capability.name().equals(key))
            return capability;
        for (Capability childCapability: capability.capabilityList()) {
            Capability target = find(key, childCapability);
            if (target != null) return target;
        }
        return null;
    }

    private void fillParentsMap() {
        platform.capabilityList().forEach(capability -> fillParentsMap(capability, null));
    }

    private void fillParentsMap(Capability capability, Capability parent) {
        parentsMap.put(capability.name(), parent != null ? parent.name() : null);
        capability.capabilityList().forEach(childCapability -> fillParentsMap(childCapability, capability));
    }

    private boolean existCapabilityWithAgent(List<Capability> capabilityListToCheck, Agent agent) {
        return capabilityListToCheck.stream().filter(c -> c.agents(r -> r.name().equals(agent.name())).size() > 0)
            .findFirst().isPresent();
    }

    private boolean existsCapabilityTeamWithAgent(List<Capability> capabilityListToCheck, Agent agent) {
        // Collects the teams among the linked agents of every listed capability, then checks
        // whether any team directly lists an agent with the same name; members of teams nested
        // inside teams are not followed.
        List<Team> teamList = new ArrayList<>();
        capabilityListToCheck.forEach(c -> teamList.addAll(c.agents().stream().
            filter(r -> r.is(Team.class)).
            map(r -> r.as(Team.class)).
            collect(Collectors.toList())));
        return teamList.stream().filter(team -> team.agents(a -> a.name().equals(agent.name())).size() > 0).findFirst().isPresent();
    }

}
