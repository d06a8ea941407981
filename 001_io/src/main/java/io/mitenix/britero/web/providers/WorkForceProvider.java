/*
 * Manages the platform's agents. It lists and filters them, creates and removes users, edits user
 * profile fields, passwords, photos and login identities, and adds agents to or removes them from
 * teams, requirements, skills and authorizations. The constructor makes sure an agent index exists
 * with an entry for every agent name, and that a password store exists, so later methods call
 * platform.agentIndex() and platform.passwordStore() without null checks. Agents are compared by
 * name rather than by object throughout. Most mutators change an object and then call save on it.
 */
package io.mitenix.britero.web.providers;

import cotton.framework.Context;

import cottons.utils.StreamHelper;

import io.mitenix.britero.ActiveWorksIndex;
import io.mitenix.britero.Agent;
import io.mitenix.britero.AgentIndex;
import io.mitenix.britero.Britero;
import io.mitenix.britero.Authorization;
import io.mitenix.britero.Bot;
import io.mitenix.britero.Capability;
import io.mitenix.britero.Location;
import io.mitenix.britero.PasswordStore;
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
import io.mitenix.britero.manager.ManagerUser;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class WorkForceProvider extends AgentProvider implements io.mitenix.britero.services.providers.WorkForceProvider {

	/**
	 * Formatted with the agent name: "ana" gives "workforce/ana". The icon pattern below gives
	 * "workforce/ana/icon".
	 */
	private static final String WorkForceDirectory = "workforce/%s";
	private static final String IconDirectory = "workforce/%s/icon";

	public WorkForceProvider(Britero platform, Context context) {
		super(platform, context);
		// Runs before any other method can be used, so the index and the store exist from here on.
		checkAgentIndex();
		checkPasswordStore();
	}

	@Override
	public <A extends Agent> AgentList<A> agents() {
		// The cast to A is unchecked. A caller who picks an A narrower than the real elements gets
		// a ClassCastException only when reading an element.
		return new AgentList<>(platform.agentList().stream().map(agent -> (A) agent).collect(Collectors.toList()));
	}

	@Override
	public <A extends Agent> AgentList<A> agents(Class<A> clazz) {
		// Keeps agents whose runtime class is A or a subclass of it, so the cast matches the
		// contents.
		return new AgentList<>(platform.agentList().stream().filter(agent -> clazz.isAssignableFrom(agent.getClass()))
				.map(agent -> (A) agent).collect(Collectors.toList()));
	}

	@Override
	public <A extends Agent> AgentList<A> agents(User supervisor) {
		final List<Capability> capabilityList = supervisorCapabilities(supervisor);
		// An agent is kept when at least one of the supervisor's capabilities lists an agent with
		// the same name.
		return new AgentList<>(platform.agentList().stream()
				.filter(agent -> capabilityList.stream().filter(cap -> cap.agents(r -> r.name().equals(agent.name())).size() > 0).findFirst().isPresent())
				.map(agent -> (A) agent).collect(Collectors.toList()));
	}

	@Override
	public <A extends Agent> AgentList<A> agents(String... types) {
		// An empty types array keeps nothing, because isAgentOfAnyType returns false.
		return new AgentList<>(platform.agentList().stream()
				.filter(agent -> isAgentOfAnyType(agent, types)).map(agent -> (A) agent).collect(Collectors.toList()));
	}

	@Override
	public <A extends Agent> AgentList<A> agents(Work... works) {
		return new AgentList<>(platform.agentList().stream()
				.filter(agent -> canAccessWorkList(agent, Arrays.asList(works))).map(agent -> (A) agent)
				.collect(Collectors.toList()));
	}

	@Override
	public <A extends Agent> AgentList<A> agents(Capability... capabilities) {
		return new AgentList<>(platform.agentList().stream()
				.filter(agent -> hasSomeCapability(agent, Arrays.asList(capabilities))).map(agent -> (A) agent)
				.collect(Collectors.toList()));
	}

	@Override
	public <A extends Agent> A agent(String name) {
		return find(name);
	}

	@Override
	public <A extends Agent> A agentWithEmail(String email) {
		// Returns early on null, because findWithEmail calls email.equalsIgnoreCase.
		if (email == null) return null;
		return findWithEmail(email);
	}

	@Override
	public <A extends Agent> A agentWithToken(String token) {
		return findWithToken(token);
	}


	@Override
	public AgentInfo info(Agent agent) {
		return infoOf(agent);
	}

	@Override
	public User newUser(String name, String fullName, String email) {
		// The user is created under "workforce/<name>", starts disabled with language es, and gets
		// an index entry. newUser does not save the user itself; register does that.
		User user = platform.create(directoryFor(name), name).user(fullName);
		user.email(email);
		user.enabled(false);
		user.language(User.Language.es);
		addEntryOf(user);
		return user;
	}

	@Override
	public void register(User user) {
		user.save();
	}

	@Override
	public List<Team> teams(Agent agent) {
		// Membership is tested by matching names among each team's agents, not by object identity.
		return platform.teamList(team -> team.agents(a -> a.name().equals(agent.name())).size() > 0);
	}


	@Override
	public List<Requirement> requirements(Agent agent) {
		return platform.requirementList(requirement -> requirement.agents(a -> a.name().equals(agent.name())).size() > 0);
	}

	@Override
	public List<Skill> skills() {
		return platform.skillList();
	}

	@Override
	public List<Skill> skills(Agent agent) {
		return platform.skillList(skill -> skill.agents(a -> a.name().equals(agent.name())).size() > 0);
	}

	@Override
	public List<Location> locations() {
		return platform.locationList();
	}

	@Override
	public List<Location> locations(Agent agent) {
		return platform.locationList(location -> location.agents(a -> a.name().equals(agent.name())).size() > 0);
	}

	@Override
	public List<Authorization> authorizations() {
		return platform.authorizationList();
	}

	@Override
	public List<Authorization> authorizations(Agent agent) {
		return platform.authorizationList(authorization -> authorization.agents(a -> a.name().equals(agent.name())).size() > 0);
	}

	@Override
	public List<User> managers() {
		// A manager is an agent that is both a User and a ManagerUser.
		return platform.agentList().stream().filter(this::hasUserManagerPermission)
				.map(r -> r.as(User.class)).collect(Collectors.toList());
	}

	@Override
	public boolean isManager(Agent agent) {
		if (!isUser(agent)) return false;
		// Non-users return false before the scan. Otherwise the whole manager list is rebuilt and
		// searched by name.
		return managers().stream().filter(a -> a.name().equals(agent.name())).count() > 0;
	}

	@Override
	public boolean isSupervisor(Agent agent) {
		return isUserSupervisor(agent);
	}

	@Override
	public boolean isIgniter(Agent agent) {
		// An agent counts as an igniter when it has at least one burst request.
		return capabilityProvider.burstRequests(agent).size() > 0;
	}

	@Override
	public <A extends Requirement> A requirement(String key) throws RequirementNotFound {
		// The key may match either the label or the name, and the first match wins.
		Requirement requirement = platform.requirementList(req -> req.label().equals(key) || req.name().equals(key)).stream().findFirst().orElse(null);
		if (requirement == null) throw new RequirementNotFound(key);
		return (A) requirement;
	}

	@Override
	public void remove(User user) throws UserNotFound {
		if (user == null) throw new UserNotFound(null);
		// The user is deleted first, then its index entry. removeEntryOf does not save the index,
		// unlike addEntryOf.
		user.delete();
		removeEntryOf(user);
	}

	@Override
	public boolean hasDefaultPhoto(User user) {
		// Compares the user's photo with the resource named by the first value of the "photo"
		// variable of the "User" concept.
		return platform.resource((String) platform.concept("User").variables().get("photo").get(0)).equals(user.photo());
	}

	@Override
	public void setPassword(User user, String password) throws UserNotFound {
		if (user == null) throw new UserNotFound(null);
		PasswordStore.Entry entry = findPassword(user);
		// Updates the existing entry or creates a new one; both paths save the password store.
		if (entry != null) updatePasswordEntry(entry, password);
		else addPasswordEntryFor(user, password);
	}

	@Override
	public String password(User user) {
		PasswordStore.Entry entry = findPassword(find(user.name()));
		if (entry == null) return null;
		return entry.password();
	}

	@Override
	public void setPhoto(User user, InputStream photo) throws UserNotFound, UserPhotoNotSaved {
		if (user == null) throw new UserNotFound(null);
		String iconDirectory = iconDirectoryFor(user.name());
		try {
			// The stream is read fully into bytes, then handed on as a new stream. An IOException
			// anywhere in this block becomes UserPhotoNotSaved.
			byte[] photoBytes = StreamHelper.readBytes(photo);
			user.photo(new ByteArrayInputStream(photoBytes), iconDirectory);
			user.save();
		} catch (IOException e) {
			throw new UserPhotoNotSaved(infoOf(user));
		}
	}

	@Override
	public void setEmail(User user, String email) throws UserNotFound, EmailUsed {
		if (user == null) throw new UserNotFound(null);
		Agent holder = agentWithEmail(email);
		// Emails are compared case-insensitively. The user may keep its own email, but an email
		// held by any other agent raises EmailUsed. A null email skips the check, because
		// agentWithEmail returns null for it.
		if (holder != null && !holder.name().equals(user.name())) throw new EmailUsed();
		user.email(email);
		user.save();
	}

	@Override
	public void setFullName(User user, String fullName) throws UserNotFound {
		if (user == null) throw new UserNotFound(null);
		user.fullName(fullName);
		user.save();
	}

	@Override
	public void setLanguage(User user, String language) throws UserNotFound {
		if (user == null) throw new UserNotFound(null);
		// valueOf needs the exact enum constant name; anything else throws
		// IllegalArgumentException.
		user.language(User.Language.valueOf(language));
		user.save();
	}


	@Override
	public boolean identityInUse(User.Identity identity) {
		// Identities are matched by name(); a null identity never matches.
		return platform.agentList().stream().filter(agent -> agentHasIdentity(agent, identity)).findFirst().isPresent();
	}

	@Override
	public void link(User user, Authentication authentication, String username) throws UserNotFound, IdentityAlreadyUsed {
		if (user == null) throw new UserNotFound(null);
		// Looks across all users for an identity with this authentication name and username.
		// addIdentity then does nothing if the user already has any identity for this
		// authentication.
		if (identityInUse(findIdentity(authentication, username))) throw new IdentityAlreadyUsed(username);
		addIdentity(user, authentication, username);
	}

	@Override
	public void unlink(User user, Authentication authentication) throws UserNotFound {
		if (user == null) throw new UserNotFound(null);
		removeIdentity(user, authentication);
	}

	@Override
	public void enable(Agent agent) throws AgentNotFound {
		setEnabled(agent, true);
	}

	@Override
	public void disable(Agent agent) throws AgentNotFound {
		setEnabled(agent, false);
	}

	@Override
	public void setEnabled(Agent agent, boolean value) throws AgentNotFound {
		// enable and disable both come through here, so the null check covers them as well.
		if (agent == null) throw new AgentNotFound(null);
		agent.enabled(value);
		agent.save();
	}

	@Override
	public void link(Agent agent, Team team) {
		// A team is never added to a team, and an agent already present is not added twice.
		if (agent.is(Team.class)) return;
		if (team.agents().contains(agent)) return;
		team.agents().add(agent);
		team.save();
	}

	@Override
	public void unlink(Agent agent, Team team) {
		// Only User agents are removed; any other agent type returns without change.
		if (!agent.is(User.class)) return;
		if (!team.agents().contains(agent)) return;
		team.agents().remove(agent);
		team.save();
	}

	@Override
	public void link(Agent agent, Requirement requirement) {
		// Adds only when absent and saves only when something changed. The skill and authorization
		// methods below follow the same pattern.
		if (requirement.agents().contains(agent)) return;
		requirement.agents().add(agent);
		requirement.save();
	}

	@Override
	public void unlink(Agent agent, Requirement requirement) {
		if (!requirement.agents().contains(agent)) return;
		requirement.agents().remove(agent);
		requirement.save();
	}

	@Override
	public void link(Agent agent, Skill skill) {
		if (skill.agents().contains(agent)) return;
		skill.agents().add(agent);
		skill.save();
	}

	@Override
	public void unlink(Agent agent, Skill skill) {
		if (!skill.agents().contains(agent)) return;
		skill.agents().remove(agent);
		skill.save();
	}

	@Override
	public void link(Agent agent, Authorization authorization) {
		if (authorization.agents().contains(agent)) return;
		authorization.agents().add(agent);
		authorization.save();
	}

	@Override
	public void unlink(Agent agent, Authorization authorization) {
		if (!authorization.agents().contains(agent)) return;
		authorization.agents().remove(agent);
		authorization.save();
	}

	private void checkAgentIndex() {
		// Creates the index if it is missing, then adds an entry for each agent whose name has
		// none. addEntryOf saves after each entry, and a final save follows the loop.
		if (platform.agentIndex() == null) platform.create("AgentIndex").agentIndex();
		platform.agentList().forEach(agent -> {
			AgentIndex.Entry entry = entryOf(agent);
			if (entry != null) return;
			addEntryOf(agent);
		});
		platform.agentIndex().save();
	}

	private void checkPasswordStore() {
		// The store is created only when it is absent; an existing store is kept.
		if (platform.passwordStore() != null) return;
		platform.create("PasswordStore").passwordStore();
	}

	private ActiveWorksIndex activeWorksIndex() {
		List<ActiveWorksIndex> indexList = platform.activeWorksIndexList();
		// Returns the first index, or null when the list is empty.
		return indexList.size() > 0 ? indexList.get(0) : null;
	}


	private String directoryFor(String name) {
		return String.format(WorkForceDirectory, name);
	}

	private String iconDirectoryFor(String name) {
		return String.format(IconDirectory, name);
	}

	private <A extends Agent> A find(String name) {
		// The name is matched case-insensitively. Without a match, it falls back to an identity
		// whose name is exactly equal.
		List<Agent> agentList = platform.agentList(r -> r.name().equalsIgnoreCase(name));
		return (A) (agentList.size() > 0 ? agentList.get(0) : findAgentByIdentity(name));
	}

	private <A extends Agent> A findWithEmail(String email) {
		// Agents with a null email never match, because equalsIgnoreCase returns false for null.
		List<Agent> agentList = platform.agentList(a -> email.equalsIgnoreCase(a.email()));
		return (A) (agentList.size() > 0 ? agentList.get(0) : null);
	}

	private <A extends Agent> A findWithToken(String token) {
		// Bots are checked before teams, and users are never matched by token.
		List<Bot> bots = platform.botList(b -> b.token().equals(token));
		if (bots.size() > 0) return (A) bots.get(0);
		List<Team> teams = platform.teamList(t -> t.token().equals(token));
		return (A) (teams.size() > 0 ? teams.get(0) : null);
	}

	private <A extends Agent> A findAgentByIdentity(String name) {
		// Matches on the identity's name(), not on its username.
		return (A) platform.agentList().stream().filter(agent -> agent.is(User.class) && agent.as(User.class).identityList().stream().filter(i -> i.name().equals(name)).findFirst().isPresent()).findFirst().orElse(null);
	}

	private User.Identity findIdentity(User user, Authentication authentication) {
		// Matches on the authentication name only, whatever the username is.
		return user.identityList().stream().filter(i -> i.authentication().name().equals(authentication.name())).findFirst().orElse(null);
	}

	private User.Identity findIdentity(User user, Authentication authentication, String username) {
		return user.identityList().stream().filter(i -> i.authentication().name().equals(authentication.name()) && i.username().equals(username)).findFirst().orElse(null);
	}

	private User.Identity findIdentity(Authentication authentication, String username) {
		return platform.userList().stream().map(u -> findIdentity(u, authentication, username)).filter(i -> i != null).findFirst().orElse(null);
	}

	private io.mitenix.britero.Authentication findAuthentication(Authentication authentication) {
		return platform.authenticationList().stream().filter(a -> a.name().equals(authentication.name())).findFirst().orElse(null);
	}

	private PasswordStore.Entry findPassword(User user) {
		// Entries are matched to the user by name.
		return platform.passwordStore().entryList().stream().filter(u -> u.user().name().equals(user.name())).findFirst().orElse(null);
	}

	private void addIdentity(User user, Authentication authentication, String username) {
		User.Identity identity = findIdentity(user, authentication);
		// A user that already has an identity for this authentication keeps it, even when the
		// username differs.
		if (identity != null) return;
		io.mitenix.britero.Authentication briteroAuthentication = findAuthentication(authentication);
		// findAuthentication returns null when no platform authentication has this name, and the
		// value is used as it is.
		identity = user.create().identity(briteroAuthentication, username);
		identity.authentication(briteroAuthentication);
		identity.username(username);
		identity.save();
		user.save();
	}

	private void removeIdentity(User user, Authentication authentication) {
		User.Identity identity = findIdentity(user, authentication);
		if (identity == null) return;
		user.save();
		identity.delete();
	}


	private void addPasswordEntryFor(User user, String password) {
		// Creates an entry bound to the user, sets its password, then saves the whole store.
		PasswordStore.Entry passwordEntry = platform.passwordStore().create().entry(user);
		passwordEntry.password(password);
		platform.passwordStore().save();
	}

	private void updatePasswordEntry(PasswordStore.Entry entry, String password) {
		entry.password(password);
		platform.passwordStore().save();
	}


	private boolean hasUserManagerPermission(Agent agent) {
		// Both type checks must pass for an agent to count as a manager.
		return agent.is(User.class) && agent.is(ManagerUser.class);
	}

	private boolean agentHasIdentity(Agent agent, User.Identity identity) {
		if (!agent.is(User.class) || identity == null) return false;
		User user = (User) agent;
		return user.identityList().stream().filter(i -> i.name().equals(identity.name())).findFirst().isPresent();
	}


	private boolean isAgentOfAnyType(Agent agent, String[] types) {
		for (String type : types)
			if (agent.is(type)) return true;
		return false;
	}

	private AgentIndex.Entry entryOf(Agent agent) {
		// Matches agentName exactly, case included, unlike the case-insensitive find.
		return platform.agentIndex().entryList().stream().filter(ae -> ae.agentName().equals(agent.name())).findFirst().orElse(null);
	}

	private void addEntryOf(Agent agent) {
		AgentIndex index = platform.agentIndex();
		// The entry is keyed by the agent's name, and the index is saved after every single
		// addition.
		index.create().entry(agent.name(), agent);
		index.save();
	}

	private void removeEntryOf(Agent agent) {
		AgentIndex.Entry entry = entryOf(agent);
		if (entry == null) return;
		// Deletes the entry only; the index is not saved here.
		entry.delete();
	}

}
