/*
 * Declares the agent operations: generic lookups whose result type the caller picks, role checks,
 * enabling, user profile setters and two-step link changes. Because each lookup's type parameter
 * is inferred at the call site, assigning the result to the wrong Agent subtype fails with
 * ClassCastException there.
 */
package io.mitenix.britero.services;

import cotton.framework.services.Service;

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

import java.io.InputStream;
import java.util.List;

/**
 * The agents (users, teams, bots), their requirements and roles. Lookups give null for an unknown
 * agent.
 */
public interface WorkForceService extends Service {

	<A extends Agent> AgentList<A> agents();

	<A extends Agent> AgentList<A> agents(Class<A> clazz);

	/**
	 * The agents of the capabilities the supervisor supervises.
	 */
	<A extends Agent> AgentList<A> agents(User supervisor);

	<A extends Agent> AgentList<A> agents(String... types);

	/**
	 * The agents that can access every one of the works.
	 */
	<A extends Agent> AgentList<A> agents(Work... works);

	<A extends Agent> A agent(String name);

	<A extends Agent> A agentWithEmail(String email);

	<A extends Agent> A agentWithToken(String token);

	AgentInfo info(Agent agent);

	List<Team> teams(Agent agent);

	List<Skill> skills();

	List<Skill> skills(Agent agent);

	List<Authorization> authorizations();

	List<Authorization> authorizations(Agent agent);

	<R extends Requirement> R requirement(String key) throws RequirementNotFound;

	boolean isManager(Agent agent);

	boolean isSupervisor(Agent agent);

	boolean isIgniter(Agent agent);

	List<User> managers();

	List<User> disabledManagers();

	void enable(Agent agent) throws AgentNotFound;

	void disable(Agent agent) throws AgentNotFound;

	/**
	 * Each user setter declares UserNotFound; setEmail also declares EmailUsed, which the caller
	 * must handle.
	 */
	void setPhoto(User user, InputStream photo) throws UserNotFound, UserPhotoNotSaved;

	void setEmail(User user, String email) throws UserNotFound, EmailUsed;

	void setFullName(User user, String fullName) throws UserNotFound;

	void setLanguage(User user, String language) throws UserNotFound;

	/**
	 * A link change takes two calls, e.g. link(agent).to(team); the overload of to or from picks
	 * whether a team, requirement, skill or authorization is meant.
	 */
	Link link(Agent agent);

	Unlink unlink(Agent agent);

	/**
	 * The four to overloads differ only by parameter type, so to(null) is ambiguous and does not
	 * compile without a cast.
	 */
	interface Link {
		void to(Team team);

		void to(Requirement requirement);

		void to(Skill skill);

		void to(Authorization authorization);
	}

	interface Unlink {
		void from(Team team);

		void from(Requirement requirement);

		void from(Skill skill);

		void from(Authorization authorization);
	}
}
