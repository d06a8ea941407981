package io.mitenix.amidascommunity.methods;

import io.mitenix.britero.exceptions.CouldNotSendMail;
import io.mitenix.britero.exceptions.CredentialAlreadyRegistered;
import io.mitenix.britero.exceptions.CredentialNotFound;
import io.mitenix.britero.exceptions.CredentialPermissions;
import io.mitenix.britero.exceptions.FormCommunicationGenerateFailure;
import io.mitenix.britero.exceptions.FormCommunicationNotFound;
import io.mitenix.britero.exceptions.FormGenerateFailure;
import io.mitenix.britero.exceptions.FormsNotRemoved;
import io.mitenix.britero.exceptions.IdentityNotFound;
import io.mitenix.britero.exceptions.IdentityRegistrationFailure;
import io.mitenix.britero.graph.Authentication;
import io.mitenix.britero.graph.Credential;
import io.mitenix.britero.graph.Identity;
import io.mitenix.britero.graph.model.Form;
import io.mitenix.britero.methods.AuthenticationMethod;
import io.mitenix.britero.methods.AuthenticationMethodProvider;

import java.util.Map;

public class OpenAuthenticationMethod extends AuthenticationMethod {

	public Credential login(Authentication authentication, Map<String, String> parameters) throws CredentialPermissions, IdentityNotFound, CredentialNotFound {
		String username = parameterValueOf(parameters, (String)("username"));
		Credential credential = credential(authentication, username);
		if(credential == null) throw new CredentialNotFound(username);
		return credential;
	}

	public Credential register(Authentication authentication, Identity identity, Map<String, String> parameters) throws CouldNotSendMail, IdentityRegistrationFailure, CredentialAlreadyRegistered, FormGenerateFailure, IdentityNotFound, FormCommunicationNotFound, FormCommunicationGenerateFailure, FormsNotRemoved, CredentialNotFound {
		AuthenticationMethodProvider provider = provider();
		Credential credential = provider.credential(authentication, identity);
		if(credential != null) throw new CredentialAlreadyRegistered(credential);
		credential = provider.register(authentication, identity, parameters.get("username"));
		Boolean enable = Boolean.valueOf(configurationParameter(authentication, "EnableUsersByDefault"));
		if (enable) provider.approve(credential, false, null);
		else provider.send(provider.createCredentialRegistrationForm(credential));
		return credential;
	}

	public void validateRegister(Credential credential, boolean confirmed, Form form) throws FormsNotRemoved, CouldNotSendMail, FormCommunicationNotFound, FormCommunicationGenerateFailure, IdentityNotFound, CredentialNotFound {
		AuthenticationMethodProvider provider = provider();
		if(confirmed) provider.approve(credential, true, form.validationCode());
		else provider.reject(credential, true, form.validationCode());
	}

	public void remember(Authentication authentication, Map<String, String> parameters) throws FormGenerateFailure, CouldNotSendMail {}

	public void validateRemember(Authentication authentication, Map<String, String> parameters, Form form) {}

	public void save(Authentication authentication, Identity identity, Map<String, String> parameters) {}

	public void delete(Credential credential) throws CredentialNotFound {
		provider().delete(credential);
	}

	public String email(Map<String, String> parameters) {
		return parameterValueOf(parameters, "email");
	}
}
