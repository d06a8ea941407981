/*
 * Contract for the work force: finding agents as an AgentList by type, supervisor, work or
 * capability, or singly by name, email or token. It also covers maintaining users, their
 * identities and profile data, and the links of agents to teams, requirements, skills and
 * authorizations. Mutators that address a user or agent declare UserNotFound or AgentNotFound,
 * while the team, requirement, skill and authorization link overloads declare no exception.
 */
package io.mitenix.britero.services.providers;

import io.mitenix.britero.Agent;
import io.mitenix.britero.Authorization;
import io.mitenix.britero.Capability;
import io.mitenix.britero.Location;
import io.mitenix.britero.Requirement;
import io.mitenix.britero.Skill;
import io.mitenix.britero.Team;
import io.mitenix.britero.User;
import io.mitenix.britero.Work;
import io.mitenix.britero.core.AgentInfo;
import io.mitenix.britero.core.AgentList;
import io.mitenix.britero.core.Authentication;
import io.mitenix.britero.core.exceptions.AgentNotFound;
import io.mitenix.britero.core.exceptions.EmailUsed;
import io.mitenix.britero.core.exceptions.IdentityAlreadyUsed;
import io.mitenix.britero.core.exceptions.RequirementNotFound;
import io.mitenix.britero.core.exceptions.UserNotFound;
import io.mitenix.britero.core.exceptions.UserPhotoNotSaved;

import java.io.InputStream;
import java.util.List;

public interface WorkForceProvider extends Provider {

	<A extends Agent> AgentList<A> agents();

	<A extends Agent> AgentList<A> agents(Class<A> clazz);

	<A extends Agent> AgentList<A> agents(User supervisor);

	<A extends Agent> AgentList<A> agents(String... types);

	<A extends Agent> AgentList<A> agents(Work... works);

	<A extends Agent> AgentList<A> agents(Capability... capabilities);

	<A extends Agent> A agent(String name);

	<A extends Agent> A agentWithEmail(String email);

	<A extends Agent> A agentWithToken(String token);

	AgentInfo info(Agent agent);

	/**
	 * Builds a User from name, full name and email; register(User) is a separate call, so creating
	 * and registering are two steps in this contract.
	 */
	User newUser(String name, String fullName, String email);

	void register(User user);

	List<Team> teams(Agent agent);

	List<Requirement> requirements(Agent agent);

	List<Skill> skills();

	List<Skill> skills(Agent agent);

	List<Location> locations();

	List<Location> locations(Agent agent);

	List<Authorization> authorizations();

	List<Authorization> authorizations(Agent agent);

	/**
	 * managers() lists users, while isManager, isSupervisor and isIgniter each test a single
	 * agent.
	 */
	List<User> managers();

	boolean isManager(Agent agent);

	boolean isSupervisor(Agent agent);

	boolean isIgniter(Agent agent);

	<A extends Requirement> A requirement(String key) throws RequirementNotFound;

	void remove(User user) throws UserNotFound;

	boolean hasDefaultPhoto(User user);

	void setPassword(User user, String password) throws UserNotFound;

	String password(User user);

	void setPhoto(User user, InputStream photo) throws UserNotFound, UserPhotoNotSaved;

	/**
	 * Besides UserNotFound, setEmail declares EmailUsed, just as setPhoto declares
	 * UserPhotoNotSaved.
	 */
	void setEmail(User user, String email) throws UserNotFound, EmailUsed;

	void setFullName(User user, String fullName) throws UserNotFound;

	void setLanguage(User user, String language) throws UserNotFound;

	boolean identityInUse(User.Identity identity);

	/**
	 * Linking a user to an authentication declares IdentityAlreadyUsed, the refusal that pairs
	 * with identityInUse.
	 */
	void link(User user, Authentication authentication, String username) throws UserNotFound, IdentityAlreadyUsed;

	void unlink(User user, Authentication authentication) throws UserNotFound;

	void enable(Agent agent) throws AgentNotFound;

	void disable(Agent agent) throws AgentNotFound;

	/**
	 * setEnabled takes the flag as a value, next to the fixed enable and disable.
	 */
	void setEnabled(Agent agent, boolean value) throws AgentNotFound;

	/**
	 * Agent links come in link/unlink pairs, one overload per target type, none declaring an
	 * exception.
	 */
	void link(Agent agent, Team team);

	void unlink(Agent agent, Team team);

	void link(Agent agent, Requirement requirement);

	void unlink(Agent agent, Requirement requirement);

	void link(Agent agent, Skill skill);

	void unlink(Agent agent, Skill skill);

	void link(Agent agent, Authorization authorization);

	void unlink(Agent agent, Authorization authorization);
}
