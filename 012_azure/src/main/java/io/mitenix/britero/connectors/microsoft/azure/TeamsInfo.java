/*
 * Reads and creates Microsoft Teams through the Microsoft Graph client, signing in with a client
 * secret taken from the CredentialReader. Each public call builds a new Graph client, and sets its
 * service root when a Graph URL is configured. Reloading lists groups, keeps those provisioned as
 * teams, and fetches each team's channels into Team models. If a channel fetch fails, it is logged
 * and that team gets an empty channel list. Creating a team posts one based on the standard
 * template, with the first user given as its only owner.
 */
package io.mitenix.britero.connectors.microsoft.azure;

import com.azure.identity.ClientSecretCredential;
import com.azure.identity.ClientSecretCredentialBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.microsoft.graph.authentication.TokenCredentialAuthProvider;
import com.microsoft.graph.core.ClientException;
import com.microsoft.graph.models.AadUserConversationMember;
import com.microsoft.graph.models.Channel;
import com.microsoft.graph.models.ConversationMember;
import com.microsoft.graph.models.Group;
import com.microsoft.graph.requests.ConversationMemberCollectionPage;
import com.microsoft.graph.requests.ConversationMemberCollectionResponse;
import com.microsoft.graph.requests.GraphServiceClient;
import com.microsoft.graph.requests.GroupCollectionPage;

import io.mitenix.alexandria.logger.Logger;
import io.mitenix.britero.connectors.microsoft.azure.model.Member;
import io.mitenix.britero.connectors.microsoft.azure.model.Team;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.stream.Collectors;

import okhttp3.Request;

import org.jetbrains.annotations.NotNull;

public class TeamsInfo {

	/**
	 * Supplies the tenant, client id, secret and optional Graph root, which are read again each
	 * time a client is built.
	 */
	private final CredentialReader credentials;

	public TeamsInfo(CredentialReader credentials) {
		this.credentials = credentials;
	}


	/**
	 * Makes one request to list groups, then one more per team group for its channels. Only the
	 * current page of groups is mapped.
	 */
	public List<Team> reloadTeams() {
		GraphServiceClient<Request> graphClient = client();
		GroupCollectionPage response = graphClient
				.groups()
				.buildRequest()
				.get();
		return map(response.getCurrentPage(), graphClient);
	}

	/**
	 * Users must not be empty, because users.get(0) throws IndexOutOfBoundsException on an empty
	 * list. The description repeats the name.
	 */
	public Team createTeam(String name, List<String> users) {
		com.microsoft.graph.models.Team team = new com.microsoft.graph.models.Team();

		// The OData bind annotation goes into additional data because the Team model has no typed
		// field for the template.
		team.additionalDataManager().put("template@odata.bind", new JsonPrimitive("https://graph.microsoft.com/v1.0/teamsTemplates('standard')"));
		team.displayName =  name;
		team.description = name;

		AadUserConversationMember owner = new AadUserConversationMember();
		// The create request carries its members inline, and here that is one owner, the first of
		// the users, bound by user id.
		owner.roles = List.of("owner");
		owner.additionalDataManager().put("user@odata.bind",new JsonPrimitive("https://graph.microsoft.com/v1.0/users('" + users.get(0) + "')"));

		ConversationMemberCollectionResponse conversationMemberCollectionResponse = new ConversationMemberCollectionResponse();
		conversationMemberCollectionResponse.value = List.of(owner);
		team.members = new ConversationMemberCollectionPage(conversationMemberCollectionResponse, null);

		// This request uses a client built just for this post, separate from any client used by
		// reloadTeams.
		client().teams().buildRequest().post(team);

		addMembers(users);

		return null;
	}

	/**
	 * Builds one member entry per user, with no role (a plain member) and bound by that user's
	 * id. The page it builds is not kept or sent.
	 */
	private void addMembers(List<String> users) {
		LinkedList<ConversationMember> valuesList = new LinkedList<>();
		for (String user : users) {
			AadUserConversationMember member = new AadUserConversationMember();
			member.roles = List.of();
			member.additionalDataManager().put("user@odata.bind",new JsonPrimitive("https://graph.microsoft.com/v1.0/users('" + user + "')"));
			valuesList.add(member);
		}
		ConversationMemberCollectionResponse conversationMemberCollectionResponse = new ConversationMemberCollectionResponse();
		conversationMemberCollectionResponse.value = valuesList;
		new ConversationMemberCollectionPage(conversationMemberCollectionResponse, null);
	}

	/**
	 * Issues one members request per team and maps the current page of each, in team order, to
	 * Member by id and display name.
	 */
	private List<Member> extractMembers(GraphServiceClient<Request> graphClient, List<Team> teams) {
		List<Member> members = new ArrayList<>();
		for (Team t : teams)
			members.addAll(map(graphClient.teams(t.id).members().buildRequest().get().getCurrentPage()));
		return members;
	}

	private List<Member> map(List<ConversationMember> page) {
		return page.stream().map(m -> new Member(m.id, m.displayName)).collect(Collectors.toList());
	}

	/**
	 * Non-team groups are skipped before any channel request is made. Teams keep the order of the
	 * groups page, with channels mapped to id and display name.
	 */
	private List<Team> map(List<Group> groups, GraphServiceClient<Request> client) {
		List<Team> teams = new ArrayList<>();
		for (Group group : groups) {
			if (!isTeamsGroup(group)) continue;
			List<Channel> channels = channels(client, group);
			teams.add(new Team(group.id, group.displayName, channels.stream().map(c -> new Team.Channel(c.id, c.displayName)).collect(Collectors.toList())));
		}
		return teams;
	}

	/**
	 * A group counts as a team when its resourceProvisioningOptions array contains "Team". If the
	 * property is absent, the group is not a team.
	 */
	private static boolean isTeamsGroup(Group group) {
		JsonElement element = group.additionalDataManager().get("resourceProvisioningOptions");
		if (element == null) return false;
		for (JsonElement e : element.getAsJsonArray())
			if (e.getAsString().equals("Team")) return true;
		return false;
	}

	@NotNull
	private static List<Channel> channels(GraphServiceClient<Request> client, Group group) {
		List<Channel> channels;
		try {
			// Catching ClientException lets one failing team end up with no channels instead of
			// aborting the whole reload.
			channels = client.teams(group.id).channels().buildRequest().get().getCurrentPage();
		} catch (ClientException e) {
			Logger.error(e);
			return Collections.emptyList();
		}
		return channels;
	}

	@NotNull
	private GraphServiceClient<Request> client() {
		GraphServiceClient<Request> client = GraphServiceClient.builder().authenticationProvider(getAuth()).buildClient();
		// A null graphUrl keeps the SDK's default service root.
		if (credentials.graphUrl() != null) client.setServiceRoot(credentials.graphUrl());
		return client;
	}

	/**
	 * Builds a new client-secret credential from the current tenant, client id and secret on every
	 * call.
	 */
	private TokenCredentialAuthProvider getAuth() {
		final ClientSecretCredential credential = new ClientSecretCredentialBuilder()
				.tenantId(credentials.tenantId())
				.clientId(credentials.clientId())
				.clientSecret(credentials.secret())
				.build();
		return new TokenCredentialAuthProvider(credential);
	}
}
