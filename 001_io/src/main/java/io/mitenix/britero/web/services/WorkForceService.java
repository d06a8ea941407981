/*
 * Agent directory and profile editing for the work force, delegating to the work force provider.
 * Queries select agents by class, supervisor, type names or works, and the role checks, skills,
 * authorizations and setters pass through unchanged. disabledManagers is the one result computed
 * here, by filtering the provider's managers. link and unlink return small objects bound to one
 * agent whose overloads pick the target kind, so a call reads link(agent).to(team).
 */
package io.mitenix.britero.web.services;

import io.mitenix.britero.Agent;
import io.mitenix.britero.Authorization;
import io.mitenix.britero.Requirement;
import io.mitenix.britero.Skill;
import io.mitenix.britero.Team;
import io.mitenix.britero.User;
import io.mitenix.britero.Work;
import io.mitenix.britero.core.AgentInfo;
import io.mitenix.britero.core.AgentList;
import io.mitenix.britero.core.exceptions.AgentNotFound;
import io.mitenix.britero.core.exceptions.EmailUsed;
import io.mitenix.britero.core.exceptions.RequirementNotFound;
import io.mitenix.britero.core.exceptions.UserNotFound;
import io.mitenix.britero.core.exceptions.UserPhotoNotSaved;
import io.mitenix.britero.services.providers.WorkForceProvider;

import java.io.InputStream;
import java.util.List;
import java.util.stream.Collectors;

public class WorkForceService implements io.mitenix.britero.services.WorkForceService {
	/**
	 * The only collaborator; this class holds no other state.
	 */
	private final WorkForceProvider provider;

	public WorkForceService(WorkForceProvider provider) {
		this.provider = provider;
	}

	@Override
	public <A extends Agent> AgentList<A> agents() {
		return provider.agents();
	}

	@Override
	public <A extends Agent> AgentList<A> agents(Class<A> clazz) {
		return provider.agents(clazz);
	}

	@Override
	public <A extends Agent> AgentList<A> agents(User supervisor) {
		return provider.agents(supervisor);
	}

	/**
	 * The varargs are handed over as an array; calling with no types passes an empty array, and
	 * the result is then up to the provider.
	 */
	@Override
	public <A extends Agent> AgentList<A> agents(String... types) {
		return provider.agents(types);
	}

	/**
	 * Agents able to take the given works. The work service calls this with one work to refuse
	 * registering a work that no agent can take.
	 */
	@Override
	public <A extends Agent> AgentList<A> agents(Work... works) {
		return provider.agents(works);
	}

	/**
	 * The caller chooses the generic result type, so a mismatch surfaces only as a
	 * ClassCastException where the value is used as that type.
	 */
	@Override
	public <A extends Agent> A agent(String name) {
		return provider.agent(name);
	}

	@Override
	public <A extends Agent> A agentWithEmail(String email) {
		return provider.agentWithEmail(email);
	}

	@Override
	public <A extends Agent> A agentWithToken(String token) {
		return provider.agentWithToken(token);
	}

	@Override
	public AgentInfo info(Agent agent) {
		return provider.info(agent);
	}

	@Override
	public List<Team> teams(Agent agent) {
		return provider.teams(agent);
	}

	@Override
	public List<Skill> skills() {
		return provider.skills();
	}

	@Override
	public List<Skill> skills(Agent agent) {
		return provider.skills(agent);
	}

	@Override
	public List<Authorization> authorizations() {
		return provider.authorizations();
	}

	@Override
	public List<Authorization> authorizations(Agent agent) {
		return provider.authorizations(agent);
	}

	@Override
	public <R extends Requirement> R requirement(String key) throws RequirementNotFound {
		return provider.requirement(key);
	}

	@Override
	public boolean isManager(Agent agent) {
		return provider.isManager(agent);
	}

	@Override
	public boolean isSupervisor(Agent agent) {
		return provider.isSupervisor(agent);
	}

	@Override
	public boolean isIgniter(Agent agent) {
		return provider.isIgniter(agent);
	}

	@Override
	public List<User> managers() {
		return provider.managers();
	}

	@Override
	public List<User> disabledManagers() {
		// Filters the full manager list on each call, keeping those whose enabled flag is false;
		// an empty manager list gives an empty result.
		return provider.managers().stream().filter(manager -> !manager.enabled()).collect(Collectors.toList());
	}

	@Override
	public void enable(Agent agent) throws AgentNotFound {
		provider.enable(agent);
	}

	@Override
	public void disable(Agent agent) throws AgentNotFound {
		provider.disable(agent);
	}

	@Override
	public void setPhoto(User user, InputStream photo) throws UserNotFound, UserPhotoNotSaved {
		// The photo stream is handed over as is; this method neither reads nor closes it.
		provider.setPhoto(user, photo);
	}

	@Override
	public void setEmail(User user, String email) throws UserNotFound, EmailUsed {
		provider.setEmail(user, email);
	}

	@Override
	public void setFullName(User user, String fullName) throws UserNotFound {
		provider.setFullName(user, fullName);
	}

	@Override
	public void setLanguage(User user, String language) throws UserNotFound {
		provider.setLanguage(user, language);
	}

	@Override
	public Link link(Agent agent) {
		// Each to overload calls the provider's link for that target kind with the agent captured
		// here; nothing happens until one of them is called.
		return new Link() {
			@Override
			public void to(Team team) {
				provider.link(agent, team);
			}

			@Override
			public void to(Requirement requirement) {
				provider.link(agent, requirement);
			}

			@Override
			public void to(Skill skill) {
				provider.link(agent, skill);
			}

			@Override
			public void to(Authorization authorization) {
				provider.link(agent, authorization);
			}
		};
	}

	@Override
	public Unlink unlink(Agent agent) {
		// Mirror of link: each from overload calls the provider's unlink for the captured agent
		// and the given team, requirement, skill or authorization.
		return new Unlink() {
			@Override
			public void from(Team team) {
				provider.unlink(agent, team);
			}

			@Override
			public void from(Requirement requirement) {
				provider.unlink(agent, requirement);
			}

			@Override
			public void from(Skill skill) {
				provider.unlink(agent, skill);
			}

			@Override
			public void from(Authorization authorization) {
				provider.unlink(agent, authorization);
			}
		};
	}
}
