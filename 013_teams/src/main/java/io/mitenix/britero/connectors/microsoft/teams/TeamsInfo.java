/*
 * Lists and creates Microsoft Teams through the Microsoft Graph API, signing in with the bot's app
 * id, password and channel tenant as a client-secret credential. Each public call builds its own
 * Graph client. reloadTeams pages through every group, keeps only those provisioned as teams, and
 * fetches each one's channels page by page to build Team records. createTeam posts a team from the
 * standard template with the first user as owner, then prepares the member entries.
 */
package io.mitenix.britero.connectors.microsoft.teams;

import com.azure.identity.ClientSecretCredentialBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.microsoft.bot.connector.authentication.MicrosoftAppCredentials;
import com.microsoft.graph.authentication.TokenCredentialAuthProvider;
import com.microsoft.graph.core.ClientException;
import com.microsoft.graph.models.AadUserConversationMember;
import com.microsoft.graph.models.Channel;
import com.microsoft.graph.models.ConversationMember;
import com.microsoft.graph.models.Group;
import com.microsoft.graph.requests.ChannelCollectionPage;
import com.microsoft.graph.requests.ChannelCollectionRequestBuilder;
import com.microsoft.graph.requests.ConversationMemberCollectionPage;
import com.microsoft.graph.requests.ConversationMemberCollectionResponse;
import com.microsoft.graph.requests.GraphServiceClient;
import com.microsoft.graph.requests.GroupCollectionPage;
import com.microsoft.graph.requests.GroupCollectionRequestBuilder;

import io.mitenix.alexandria.logger.Logger;
import io.mitenix.britero.connectors.microsoft.teams.model.Member;
import io.mitenix.britero.connectors.microsoft.teams.model.Team;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.stream.Collectors;

import okhttp3.Request;

import org.jetbrains.annotations.NotNull;

public class TeamsInfo {
	/**
	 * Only read when a client is built, so every Graph client authenticates with these same app
	 * settings.
	 */
	private final MicrosoftAppCredentials credentials;
	private final String graphUrl;

	public TeamsInfo(MicrosoftAppCredentials credentials) {
		this(credentials, null);
	}

	// graphUrl replaces the public Graph service root when it is not null
	public TeamsInfo(MicrosoftAppCredentials credentials, String graphUrl) {
		this.credentials = credentials;
		this.graphUrl = graphUrl;
	}

	/**
	 * Each page of groups is mapped as soon as it arrives, so the channel requests for that page's
	 * teams run before the next page of groups is fetched.
	 */
	public List<Team> reloadTeams() {
		GraphServiceClient<Request> graphClient = client();
		GroupCollectionPage response = graphClient.groups().buildRequest().get();
		List<Team> teams = map(response.getCurrentPage(), graphClient);
		// The loop's update step asks the latest response for its next link, so three pages of
		// groups cost one initial request plus two more. It stops when there is no next link or a
		// page comes back null.
		for (GroupCollectionRequestBuilder reqBuilder = response.getNextPage(); reqBuilder != null; reqBuilder = response.getNextPage()) {
			response = reqBuilder.buildRequest().get();
			if (response == null) break;
			teams.addAll(map(response.getCurrentPage(), graphClient));
		}
		return teams;
	}

	public void createTeam(String name, List<String> users) {
		com.microsoft.graph.models.Team team = new com.microsoft.graph.models.Team();
		// The team is built from the standard template, which is bound by an OData reference
		// rather than sent inline.
		team.additionalDataManager().put("template@odata.bind", new JsonPrimitive("https://graph.microsoft.com/v1.0/teamsTemplates('standard')"));
		team.displayName = name;
		team.description = name;
		AadUserConversationMember owner = new AadUserConversationMember();
		// The creating request must name at least one owner, so the first of the users is bound
		// with the owner role.
		owner.roles = List.of("owner");
		// An empty users list throws IndexOutOfBoundsException here, before any request is sent.
		owner.additionalDataManager().put("user@odata.bind", new JsonPrimitive("https://graph.microsoft.com/v1.0/users('" + users.get(0) + "')"));
		ConversationMemberCollectionResponse r = new ConversationMemberCollectionResponse();
		r.value = List.of(owner);
		// The page wraps only the owner and gets no next-page builder, because the whole member
		// list is sent in the body of the create request.
		team.members = new ConversationMemberCollectionPage(r, null);
		client().teams().buildRequest().post(team);
		addMembers(users);
	}

	/**
	 * Builds one entry per user, each bound to that user by an OData reference, into a single
	 * collection response.
	 */
	private void addMembers(List<String> users) {
		LinkedList<ConversationMember> valuesList = new LinkedList<>();
		for (String user : users) {
			AadUserConversationMember member = new AadUserConversationMember();
			// A plain member carries no role.
			member.roles = List.of();
			member.additionalDataManager().put("user@odata.bind", new JsonPrimitive("https://graph.microsoft.com/v1.0/users('" + user + "')"));
			valuesList.add(member);
		}
		ConversationMemberCollectionResponse response = new ConversationMemberCollectionResponse();
		response.value = valuesList;
		new ConversationMemberCollectionPage(response, null);

	}

	private List<Member> extractMembers(GraphServiceClient<Request> graphClient, List<Team> teams) {
		List<Member> members = new ArrayList<>();
		for (Team team : teams) {
			ConversationMemberCollectionPage response = graphClient.teams(team.id()).members().buildRequest().get();
			members.addAll(map(response.getCurrentPage()));
		}
		return members;
	}

	private List<Member> map(List<ConversationMember> page) {
		return page.stream().map(m -> new Member(m.id, m.displayName)).collect(Collectors.toList());
	}

	private List<Team> map(List<Group> groups, GraphServiceClient<Request> client) {
		List<Team> teams = new ArrayList<>();
		for (Group group : groups) {
			// Groups that are not teams are skipped before any channel request, because only teams
			// have channels to fetch.
			if (!isTeamsGroup(group)) continue;
			List<Channel> channels = channels(client, group);
			// The group's preferred language is copied onto every channel, since the channel
			// objects are not read for a language.
			teams.add(new Team(group.id, group.displayName, channels.stream().map(c -> new Team.Channel(c.id, c.displayName, group.preferredLanguage)).collect(Collectors.toList())));
		}
		return teams;
	}

	// A group backs a team when its provisioning options include "Team"
	private static boolean isTeamsGroup(Group group) {
		// A missing property means the group is not a team. A value that is not a JSON array makes
		// Gson's getAsJsonArray throw.
		final JsonElement element = group.additionalDataManager().get("resourceProvisioningOptions");
		if (element == null) return false;
		for (JsonElement e : element.getAsJsonArray()) if (e.getAsString().equals("Team")) return true;
		return false;
	}

	@NotNull
	private static List<Channel> channels(GraphServiceClient<Request> client, Group group) {
		List<Channel> channels;
		try {
			ChannelCollectionPage response = client.teams(group.id).channels().buildRequest().get();
			channels = new ArrayList<>(response.getCurrentPage());
			for (ChannelCollectionRequestBuilder reqBuilder = response.getNextPage(); reqBuilder != null; reqBuilder = response.getNextPage()) {
				response = reqBuilder.buildRequest().get();
				if (response == null) break;
				channels.addAll(response.getCurrentPage());
			}
		} catch (ClientException e) {
			Logger.error(e);
			return Collections.emptyList();
		}
		return channels;
	}

	@NotNull
	private GraphServiceClient<Request> client() {
		// A new client and a new credential are built on every call, so a later change in
		// credentials would apply to the next request.
		GraphServiceClient<Request> client = GraphServiceClient.builder()
				.authenticationProvider(getAuth())
				.buildClient();
		// The override replaces the whole service root, so it must include the API version path.
		if (graphUrl != null) client.setServiceRoot(graphUrl);
		return client;
	}

	private TokenCredentialAuthProvider getAuth() {
		// The tenant comes from the channel auth tenant, not from a separate Graph setting.
		return new TokenCredentialAuthProvider(
				new ClientSecretCredentialBuilder().
						tenantId(this.credentials.getChannelAuthTenant()).
						clientId(this.credentials.getAppId()).
						clientSecret(this.credentials.getAppPassword()).
						build());
	}
}
