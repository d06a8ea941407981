/*
 * Resolves each call to a graph Authentication by name and hands logins, registrations,
 * validations and profile saves to its supplier, adding only the remember limit on top.
 * Credentials are views over store entries: addCredential creates the request token and secret,
 * grant stores a verifier and the user, createAccessToken exchanges that verifier for an access
 * token, and close or remove clear the user or delete the entries. Each write through put, grant,
 * close and remove saves the store at once.
 */
package io.mitenix.britero.web.providers;

import cotton.framework.Context;

import io.mitenix.britero.AuthenticationMethod;
import io.mitenix.britero.Britero;
import io.mitenix.britero.Setup;
import io.mitenix.britero.TokenStore;
import io.mitenix.britero.User;
import io.mitenix.britero.core.Authentication;
import io.mitenix.britero.core.Credential;
import io.mitenix.britero.core.Dialog;
import io.mitenix.britero.core.Form;
import io.mitenix.britero.core.Parameter;
import io.mitenix.britero.core.Session;
import io.mitenix.britero.core.Token;
import io.mitenix.britero.core.Verifier;
import io.mitenix.britero.core.exceptions.CouldNotSendMail;
import io.mitenix.britero.core.exceptions.FormCommunicationGenerateFailure;
import io.mitenix.britero.core.exceptions.FormCommunicationNotFound;
import io.mitenix.britero.core.exceptions.FormGenerateFailure;
import io.mitenix.britero.core.exceptions.FormsNotRemoved;
import io.mitenix.britero.core.exceptions.IdentityAlreadyUsed;
import io.mitenix.britero.core.exceptions.TokenNotValid;
import io.mitenix.britero.core.exceptions.TooMuchRememberForms;
import io.mitenix.britero.core.exceptions.UserAlreadyRegistered;
import io.mitenix.britero.core.exceptions.UserNotFound;
import io.mitenix.britero.core.exceptions.UserPermissions;
import io.mitenix.britero.core.exceptions.UserRegistrationFailure;
import io.mitenix.britero.core.exceptions.VerifierNotValid;

import java.net.URL;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.stream.Collectors;

/**
 * Logs in, registers and reminds through the supplier (AuthenticationMethod) of each graph
 * Authentication. The OAuth credentials live in the graph's TokenStore: every entry of a
 * credential carries its request token, one entry per kind of value (secret, space, callback,
 * verifier, access token), and the user once the credential is granted. Passwords live in the
 * PasswordStore, which the authentication methods reach through the work force.
 */
public class AuthenticationProvider extends Provider implements io.mitenix.britero.services.providers.AuthenticationProvider {

	/**
	 * Kinds under which put and value store and read each value of a credential.
	 */
	private static final String Secret = "secret";
	private static final String Space = "space";
	private static final String Callback = "callback";
	private static final String VerifierKind = "verifier";
	private static final String Access = "access";
	/**
	 * Reminder forms a user may have waiting before a new request is refused.
	 */
	private static final int MaxRememberForms = 3;

	public AuthenticationProvider(Britero platform, Context context) {
		super(platform, context);
		// The token store is created here when the graph lacks one, so the credential methods can
		// use tokenStore() without a null check.
		checkTokenStore();
	}

	/**
	 * The modes of the Setup's authentication service, or every authentication when it names none.
	 */
	@Override
	public List<Authentication> authentications(String language) {
		// Each mode is wrapped with its label translated into the given language.
		return modes().stream().map(a -> authenticationOf(a, language)).collect(Collectors.toList());
	}

	@Override
	public Authentication mobileAuthentication(String language) {
		// The first graph authentication flagged for mobile use, or null when none is.
		return platform.authenticationList().stream().filter(a -> a.isMobileAuthentication() != null)
				.findFirst().map(a -> authenticationOf(a, language)).orElse(null);
	}

	@Override
	public Dialog dialog(Authentication authentication, Dialog.Scope scope) {
		// find yields null for an unknown name and dialogOf then returns null, as it does for a
		// scope the authentication lacks.
		io.mitenix.britero.Dialog dialog = dialogOf(find(authentication), scope);
		if (dialog == null) return null;
		return new Dialog() {
			@Override
			public String name() {
				return dialog.name();
			}

			// The graph dialogs name no delegate to serve them.
			@Override
			public URL delegateUrl(Language language) {
				return null;
			}
		};
	}

	@Override
	public User login(Authentication authentication, List<Parameter> parameters) throws UserNotFound, UserPermissions {
		// The given authentication must match a graph one by name, since methodOf reads the
		// supplier of find's result directly.
		return methodOf(authentication).login(parameters);
	}

	@Override
	public User register(Authentication authentication, List<Parameter> parameters) throws UserAlreadyRegistered, UserRegistrationFailure, FormGenerateFailure, CouldNotSendMail, UserNotFound {
		return methodOf(authentication).register(authentication, parameters);
	}

	@Override
	public void validateRegister(Authentication authentication, boolean value, Form form) throws FormsNotRemoved, UserNotFound, CouldNotSendMail, FormCommunicationNotFound, FormCommunicationGenerateFailure {
		methodOf(authentication).validateRegister(authentication, value, form);
	}

	/**
	 * Refused when the user of the mail given already has MaxRememberForms forms waiting.
	 */
	@Override
	public void remember(Authentication authentication, List<Parameter> parameters) throws CouldNotSendMail, FormGenerateFailure, UserNotFound, TooMuchRememberForms {
		AuthenticationMethod method = methodOf(authentication);
		// The email is read from the parameters by the same method that then handles the reminder.
		String email = method.email(parameters);
		User user = method.loadWithEmail(email);
		if (user == null) throw new UserNotFound(infoOf(email, null, null, null, email, null));
		// Counts waiting reminder forms whose sender is a User of the same name. Example: with 2
		// waiting the reminder goes ahead; with 3, 3 >= 3 throws TooMuchRememberForms.
		long forms = formProvider().rememberForms().stream().filter(f -> isSentBy(f, user)).count();
		if (forms >= MaxRememberForms) throw new TooMuchRememberForms();
		method.remember(authentication, parameters);
	}

	@Override
	public void validateRemember(Authentication authentication, List<Parameter> parameters, Form form) throws UserNotFound, FormsNotRemoved {
		methodOf(authentication).validateRemember(authentication, parameters, form);
	}

	@Override
	public void saveProfile(Authentication authentication, User user, List<Parameter> parameters) throws UserNotFound, IdentityAlreadyUsed {
		methodOf(authentication).saveProfile(authentication, user, parameters);
	}

	@Override
	public Credential credential(Token token) {
		// A token may be a request token or an access token: the request token is tried first
		// through its own entries.
		if (token == null || token.id() == null) return null;
		if (entries(token.id()).size() > 0) return credentialOf(token.id());
		// Otherwise the access entry whose value equals the id leads back to its request token, so
		// both tokens give the same credential.
		return tokenStore().entryList().stream().filter(e -> Access.equals(e.kind()) && token.id().equals(e.value()))
				.findFirst().map(e -> credentialOf(e.token())).orElse(null);
	}

	@Override
	public Credential addCredential(String space, URL callbackUrl) {
		// Token and secret are separate random identifiers; storing the secret creates the
		// credential's first entry.
		String token = generate();
		put(token, Secret, generate());
		update(credentialOf(token), space, callbackUrl);
		// credentialOf returns a live view: each accessor reads the store anew, so later grants
		// show through.
		return credentialOf(token);
	}

	@Override
	public void update(Credential credential, String space, URL callbackUrl) {
		// Null arguments leave the stored space or callback as they were.
		if (space != null) put(credential.requestToken().id(), Space, space);
		if (callbackUrl != null) put(credential.requestToken().id(), Callback, callbackUrl.toString());
	}

	@Override
	public void grant(Credential credential, User user) {
		String token = credential.requestToken().id();
		// A new verifier replaces any earlier one, so only the latest grant can be exchanged.
		put(token, VerifierKind, generate());
		// Setting the user on every entry lets session() find it and lets later entries inherit it
		// through put.
		entries(token).forEach(e -> e.user(user));
		tokenStore().save();
	}

	@Override
	public void close(Credential credential) {
		// Clearing the user ends the session while the token, secret and access entries remain.
		entries(credential.requestToken().id()).forEach(e -> e.user(null));
		tokenStore().save();
	}

	@Override
	public void remove(Credential credential) {
		// Deletes every entry of the request token, after which neither token resolves to a
		// credential.
		entries(credential.requestToken().id()).forEach(TokenStore.Entry::delete);
		tokenStore().save();
	}

	private void checkTokenStore() {
		if (platform.tokenStore() != null) return;
		platform.create("TokenStore").tokenStore();
	}

	private TokenStore tokenStore() {
		return platform.tokenStore();
	}

	private List<TokenStore.Entry> entries(String token) {
		// The token must be non-null, since equals is called on it; credential checks this before
		// any lookup.
		return tokenStore().entryList(e -> token.equals(e.token()));
	}

	private String value(String token, String kind) {
		// The first entry of the kind wins; put keeps one entry per kind.
		return entries(token).stream().filter(e -> kind.equals(e.kind())).map(TokenStore.Entry::value).findFirst().orElse(null);
	}

	/**
	 * Replaces the value of that kind, or adds an entry for it carrying the credential's user.
	 */
	private void put(String token, String kind, String value) {
		TokenStore.Entry entry = entries(token).stream().filter(e -> kind.equals(e.kind())).findFirst().orElse(null);
		if (entry != null) entry.value(value);
		else tokenStore().create().entry(token, kind, value).user(userOf(token));
		tokenStore().save();
	}

	private User userOf(String token) {
		// The first non-null user among the token's entries; null before grant or after close.
		return entries(token).stream().map(TokenStore.Entry::user).filter(Objects::nonNull).findFirst().orElse(null);
	}

	private String generate() {
		// 32 lowercase hex characters from a random UUID with its dashes removed.
		return UUID.randomUUID().toString().replace("-", "");
	}

	private Credential credentialOf(String token) {
		return new Credential() {
			@Override
			public Session session() {
				User user = userOf(token);
				// The session is a lambda returning the user, so it exists only while the entries
				// carry one.
				return user != null ? () -> user : null;
			}

			@Override
			public Token requestToken() {
				return Token.build(token);
			}

			@Override
			public Token accessToken() {
				String access = value(token, Access);
				return access != null ? Token.build(access) : null;
			}

			@Override
			public String secret() {
				return value(token, Secret);
			}

			@Override
			public Verifier verifier() {
				String verifier = value(token, VerifierKind);
				return verifier != null ? Verifier.build(verifier) : null;
			}

			@Override
			public String callbackUrl() {
				return value(token, Callback);
			}

			@Override
			public void createAccessToken(Token requestToken, Verifier verifier) throws TokenNotValid, VerifierNotValid {
				// The request token must be this credential's and have no access token yet, so the
				// exchange happens once.
				if (requestToken == null || !token.equals(requestToken.id()) || value(token, Access) != null) throw new TokenNotValid();
				String expected = value(token, VerifierKind);
				// The verifier must equal the one grant stored; before grant none exists and the
				// call fails.
				if (expected == null || verifier == null || !expected.equals(verifier.value())) throw new VerifierNotValid();
				put(token, Access, generate());
			}
		};
	}

	private List<io.mitenix.britero.Authentication> modes() {
		// The first Setup root decides; with no Setup, service or modes, every graph
		// authentication is offered.
		Setup setup = platform.graph().rootList(Setup.class).stream().findFirst().orElse(null);
		if (setup == null || setup.authenticationService() == null || setup.authenticationService().modes().isEmpty())
			return platform.authenticationList();
		return setup.authenticationService().modes();
	}

	private io.mitenix.britero.Authentication find(Authentication authentication) {
		return platform.authenticationList().stream().filter(a -> a.name().equals(authentication.name())).findFirst().orElse(null);
	}

	private AuthenticationMethod methodOf(Authentication authentication) {
		return find(authentication).supplier();
	}

	private io.mitenix.britero.Dialog dialogOf(io.mitenix.britero.Authentication authentication, Dialog.Scope scope) {
		if (authentication == null) return null;
		// Each scope maps to its dialog; any other scope gives null.
		if (scope == Dialog.Scope.Login) return authentication.loginDialog();
		if (scope == Dialog.Scope.Register) return authentication.registerDialog();
		if (scope == Dialog.Scope.Remember) return authentication.rememberDialog();
		if (scope == Dialog.Scope.RememberForm) return authentication.rememberFormDialog();
		if (scope == Dialog.Scope.Profile) return authentication.profileDialog();
		return null;
	}

	private boolean isSentBy(Form form, User user) {
		// Senders are compared by name, not by object identity.
		return form.sender() instanceof User && ((User) form.sender()).name().equals(user.name());
	}

	private Authentication authenticationOf(io.mitenix.britero.Authentication authentication, String language) {
		return new Authentication() {
			@Override
			public String name() {
				return authentication.name();
			}

			@Override
			public String label() {
				// The label passes through platform.message with the language captured when the
				// wrapper was built.
				return platform.message(language, authentication.label());
			}

			@Override
			public URL icon() {
				return authentication.icon();
			}

			@Override
			public Configuration configuration() {
				if (authentication.configuration() == null) return null;
				// The returned configuration reads the parameter list when called, not when
				// wrapped.
				return () -> authentication.configuration().parameterList().stream().map(p -> parameterOf(p)).collect(Collectors.toList());
			}

			@Override
			public boolean allowRegistration() {
				// Registration and reminders are allowed exactly when their dialogs exist.
				return authentication.registerDialog() != null;
			}

			@Override
			public boolean allowRemember() {
				return authentication.rememberDialog() != null;
			}
		};
	}

	private Parameter parameterOf(io.mitenix.britero.Parameter parameter) {
		// Adapter exposing a graph parameter's name and value under the core Parameter type.
		return new Parameter() {
			@Override
			public String name() {
				return parameter.name();
			}

			@Override
			public String value() {
				return parameter.value();
			}
		};
	}
}
