package io.mitenix.britero.identityeditor.box.ui;

import io.mitenix.alexandria.ui.services.push.User;
import io.mitenix.alexandria.zif.grammar.Property;
import io.mitenix.britero.shared.Team;

import java.time.Instant;
import java.util.List;

/**
 * What a user may manage in a team. The user is the identity with an id equal to the username. A root manager holds
 * an enabled role named as one of the identity-manager roles and manages every property; a property manager holds an
 * enabled role "<identity-manager role>/<property name without its kind>" (e.g. "identity-manager/sales" for
 * role/sales) and manages that property only.
 */
public class TeamHelper {

	public static boolean isRootIdentityManager(Team team, List<String> identityManagerRoles, User user) {
		return identityManagerRoles.stream().anyMatch(r -> hasRole(team, user, r));
	}

	public static boolean isRolePropertyManager(Team team, List<String> identityManagerRoles, User user, Property property) {
		// "role/sales" gives "sales"; a name without '/' is kept whole, since indexOf gives -1.
		String name = property.name().substring(property.name().indexOf('/') + 1);
		return isRootIdentityManager(team, identityManagerRoles, user) || identityManagerRoles.stream().anyMatch(r -> hasRole(team, user, r + "/" + name));
	}

	/**
	 * Null when the team has no identity for the user.
	 */
	public static Team.Identity identity(Team team, User user) {
		if (team == null || user == null || user.username() == null) return null;
		// Search may return near matches; only an identity holding an id equal to the username,
		// ignoring case, is taken, the first one found.
		return team.search(user.username()).stream().filter(i -> i.ids().stream().anyMatch(id -> id.value().equalsIgnoreCase(user.username()))).findFirst().orElse(null);
	}

	private static boolean hasRole(Team team, User user, String role) {
		Team.Identity identity = identity(team, user);
		// Role names match exactly, case included, and the role must be enabled at this moment.
		return identity != null && identity.roles().stream().anyMatch(r -> r.name().equals(role) && r.isEnabled(Instant.now()));
	}
}
