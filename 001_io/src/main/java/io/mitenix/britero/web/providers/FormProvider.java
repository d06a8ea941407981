/*
 * Creates, looks up and removes the validation forms sent for user registration and for
 * remembering access, and presents stored forms through the core Form interface. Creation
 * generates a validation code, stores the form under forms/<code>, and fills its subject and
 * message through FormHelper with a response link. Registration forms also get approved and
 * rejected communications. The form is then saved and its code recorded in the form index. The
 * constructor makes sure the index exists and has an entry for every stored form, and later
 * creates and removes keep it in step. Lookups by validation code ignore case.
 */
package io.mitenix.britero.web.providers;

import cotton.framework.Context;

import io.mitenix.britero.Britero;
import io.mitenix.britero.FormIndex;
import io.mitenix.britero.RememberForm;
import io.mitenix.britero.User;
import io.mitenix.britero.UserRegistrationForm;
import io.mitenix.britero.core.Authentication;
import io.mitenix.britero.core.Form;
import io.mitenix.britero.core.Translator;
import io.mitenix.britero.core.exceptions.FormCommunicationGenerateFailure;
import io.mitenix.britero.core.exceptions.FormGenerateFailure;
import io.mitenix.britero.core.exceptions.FormNotFound;
import io.mitenix.britero.util.CodeGenerator;
import io.mitenix.britero.web.util.FormHelper;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class FormProvider extends Provider implements io.mitenix.britero.services.providers.FormProvider {

    private static final String FormDirectory = "forms/%s";

    public FormProvider(Britero platform, Context context) {
        super(platform, context);
        // Runs at construction so forms stored without an index entry are back-filled before any
        // other call.
        checkFormIndex();
    }

    @Override
    public Form createUserRegistrationForm(User user, Authentication authentication) throws FormGenerateFailure {
        String language = user.language().toString();
        // The same code becomes the stored form's name, its directory, and the value later carried
        // in the response link.
        String validationCode = CodeGenerator.generateCode();
        UserRegistrationForm form = platform.create(directoryFor(validationCode), validationCode).
                userRegistrationForm(validationCode, user, find(authentication));
        // Subject and message are built for the form itself with no communication, so the link
        // they carry is the validation response URL rather than the home URL.
        form.subject(subjectFor(form, language));
        form.message(messageFor(form, language));
        // Each communication gets text that links to the home URL; the form is saved once inside
        // this step and again on the next line.
        createUserRegistrationFormCommunications(form, language);
        form.save();
        // The index entry is added only after the form is fully built and saved, so a
        // FormGenerateFailure earlier leaves no entry behind.
        addEntryOf(form);
        return formOf(form);
    }

    @Override
    public Form createRememberForm(User user, Authentication authentication) throws FormGenerateFailure {
        String language = user.language().toString();
        String validationCode = CodeGenerator.generateCode();
        RememberForm form = platform.create(directoryFor(validationCode), validationCode).
                rememberForm(validationCode, user, find(authentication));
        // Same flow as registration, but no approved or rejected communications are created.
        form.subject(subjectFor(form, language));
        form.message(messageFor(form, language));
        form.save();
        addEntryOf(form);
        return formOf(form);
    }

    @Override
    public <T extends Form> T form(String validationCode) {
        // Unchecked cast to whatever Form subtype the caller expects; an unknown code gives null
        // because formOf returns null for a missing form.
        return (T) formOf(find(validationCode));
    }

    @Override
    public <T extends Form> List<T> rememberForms() {
        // Wraps every stored remember form, whatever its owner.
        return platform.formList().stream().filter(form -> form.is(RememberForm.class)).
                map(form -> (T)formOf(form)).
                collect(Collectors.toList());
    }

    @Override
    public void remove(Form form) throws FormNotFound {
        // Looks the form up again by the wrapper's validation code, so any wrapper whose code
        // matches a stored form, in any case, can be removed.
        io.mitenix.britero.Form briteroForm = find(form.validationCode());
        if (briteroForm == null) throw new FormNotFound();
        // The index entry is removed first, then the stored form itself.
        removeEntryOf(briteroForm);
        briteroForm.delete();
    }

    @Override
    public void removeUserRegistrationForms(User user, Authentication authentication) throws FormNotFound {
        // Matching forms are collected into a list before removal starts, so deletion does not run
        // while the platform list is being streamed.
        removeFormList(platform.formList().stream().
                filter(form -> isUserRegistrationFormOf(user, authentication, form)).
                collect(Collectors.toList()));
    }

    @Override
    public void removeRememberForms(User user, Authentication authentication) throws FormNotFound {
        removeFormList(platform.formList().stream().
                filter(form -> isRememberFormOf(user, authentication, form)).
                collect(Collectors.toList()));
    }

    private String directoryFor(String validationCode) {
        return String.format(FormDirectory, validationCode);
    }

    private io.mitenix.britero.Form find(String validationCode) {
        // Case-insensitive match; the first form in platform order wins.
        return platform.formList().stream().filter(form -> form.validationCode().equalsIgnoreCase(validationCode)).findFirst().orElse(null);
    }

    private io.mitenix.britero.Authentication find(Authentication authentication) {
        // Resolves the core Authentication to the stored one by case-insensitive name, giving null
        // when none matches; that result is what gets stored on the new form.
        return platform.authenticationList().stream().filter(a -> a.name().equalsIgnoreCase(authentication.name())).findFirst().orElse(null);
    }

    private Form formOf(io.mitenix.britero.Form briteroForm) {
        if (briteroForm == null) return null;
        // Each method reads the stored form at call time, so later edits to it show through the
        // wrapper.
        return new Form() {
            @Override
            public String validationCode() {
                return briteroForm.validationCode();
            }

            @Override
            public String subject() {
                return briteroForm.subject();
            }

            @Override
            public String message() {
                return briteroForm.message();
            }

            @Override
            public List<Communication> communications() {
                return communicationsOf(briteroForm);
            }

            @Override
            public Communication communication(Communication.Type type) {
                // Returns the first communication of the requested type, or null; only
                // registration forms have any.
                return this.communications().stream().filter(c -> c.type() == type).findFirst().orElse(null);
            }

            @Override
            public Type type() {
                return typeOf(briteroForm);
            }

            @Override
            public boolean isUserRegistration() {
                return typeOf(briteroForm) == Type.UserRegistration;
            }

            @Override
            public boolean isRemember() {
                return typeOf(briteroForm) == Type.Remember;
            }

            @Override
            public Object sender() {
                return senderOf(briteroForm);
            }

            @Override
            public List<Object> extra() {
                return extraOf(briteroForm);
            }

            // Both known form types carry their user as the sender; any other type gives null.
            private Object senderOf(io.mitenix.britero.Form form) {
                if (typeOf(form) == Type.UserRegistration)
                    return ((UserRegistrationForm)form).user();
                if (typeOf(form) == Type.Remember)
                    return ((RememberForm)form).user();
                return null;
            }

            // For either known type the list holds one Authentication view labelled in the
            // sender's language, and addResponseUrlExtra relies on it being at index 0; other
            // types give an empty list.
            private List<Object> extraOf(io.mitenix.britero.Form form) {
                List<Object> result = new ArrayList<>();
                if (typeOf(form) == Type.UserRegistration)
                    result.add(authenticationOf(((UserRegistrationForm) form).authentication(), ((User)sender()).language().toString()));
                if (typeOf(form) == Type.Remember)
                    result.add(authenticationOf(((RememberForm) form).authentication(), ((User)sender()).language().toString()));
                return result;
            }

            private Form.Type typeOf(io.mitenix.britero.Form form) {
                // Uses the runtime class so subclasses of either form type are recognised;
                // UserRegistrationForm is tested first.
                Class<? extends io.mitenix.britero.Form> formClass = form.getClass();
                if (UserRegistrationForm.class.isAssignableFrom(formClass))
                    return Type.UserRegistration;
                if (RememberForm.class.isAssignableFrom(formClass))
                    return Type.Remember;
                return null;
            }

            private List<Communication> communicationsOf(io.mitenix.britero.Form briteroForm) {
                if (typeOf(briteroForm) == Type.UserRegistration)
                    return new ArrayList<Communication>() {{
                        add(communicationOf(((UserRegistrationForm)briteroForm).approved()));
                        add(communicationOf(((UserRegistrationForm)briteroForm).rejected()));
                    }};
                return new ArrayList<>();
            }
        };
    }

    private Form.Communication communicationOf(io.mitenix.britero.Communication briteroCommunication) {
        if (briteroCommunication == null)
            return null;
        return new Form.Communication() {
            @Override
            public Type type() {
                // Classified by runtime class; a communication of any other class has a null type.
                Class<? extends io.mitenix.britero.Communication> clazz = briteroCommunication.getClass();
                if (UserRegistrationForm.Approved.class.isAssignableFrom(clazz))
                    return Type.Approved;
                if (UserRegistrationForm.Rejected.class.isAssignableFrom(clazz))
                    return Type.Rejected;
                return null;
            }

            @Override
            public String subject() throws FormCommunicationGenerateFailure {
                return briteroCommunication.subject();
            }

            @Override
            public String message() throws FormCommunicationGenerateFailure {
                return briteroCommunication.message();
            }
        };
    }

    private Authentication authenticationOf(io.mitenix.britero.Authentication authentication, String language) {
        return new Authentication() {
            @Override
            public String name() {
                return authentication.name();
            }

            @Override
            public String label() {
                // The stored label is a message key, translated into the language captured when
                // the view was built.
                return platform.message(language, authentication.label());
            }

            @Override
            public URL icon() {
                return authentication.icon();
            }

            @Override
            public Configuration configuration() {
                // Configuration is not exposed through this view and is always null.
                return null;
            }

            @Override
            public boolean allowRegistration() {
                // Registration and remember are allowed exactly when the stored authentication has
                // the matching dialog.
                return authentication.registerDialog() != null;
            }

            @Override
            public boolean allowRemember() {
                return authentication.rememberDialog() != null;
            }
        };
    }

    private String subjectFor(io.mitenix.britero.Form briteroForm, String language) throws FormGenerateFailure {
        return subjectFor(briteroForm, null, language);
    }

    private String subjectFor(io.mitenix.britero.Form briteroForm, io.mitenix.britero.Communication briteroCommunication, String language) throws FormGenerateFailure {
        try {
            Form form = formOf(briteroForm);
            Form.Communication communication = communicationOf(briteroCommunication);
            // A null communication means the text is for the form itself and links to the response
            // URL, while text for a communication links to the home URL; any failure, including a
            // malformed URL, becomes FormGenerateFailure.
            return formHelper().subject(form, communication, language, communication != null ? homeUrl() : responseUrl(briteroForm));
        } catch (Exception e) {
            throw new FormGenerateFailure();
        }
    }

    private String messageFor(io.mitenix.britero.Form briteroForm, String language) throws FormGenerateFailure {
        return messageFor(briteroForm, null, language);
    }

    private String messageFor(io.mitenix.britero.Form briteroForm, io.mitenix.britero.Communication briteroCommunication, String language) throws FormGenerateFailure {
        try {
            Form form = formOf(briteroForm);
            Form.Communication communication = communicationOf(briteroCommunication);
            // Same URL choice and failure handling as subjectFor.
            return formHelper().message(form, communication, language, communication != null ? homeUrl() : responseUrl(briteroForm));
        } catch (Exception e) {
            throw new FormGenerateFailure();
        }
    }

    private URL homeUrl() throws MalformedURLException {
        // Rebuilt from the context's base URL string on each call.
        return new URL(context.baseUrl().toString());
    }

    private URL responseUrl(io.mitenix.britero.Form briteroForm) throws MalformedURLException {
        // Gives "<base>/validate/register/<data>?authentication=<name>", or remember/ for a remember form.
        String result = context.baseUrl().toString() + "/validate/";
        Class<? extends io.mitenix.britero.Form> formClass = briteroForm.getClass();
        if (UserRegistrationForm.class.isAssignableFrom(formClass)) result += "register/";
        if (RememberForm.class.isAssignableFrom(formClass)) result += "remember/";
        // Example: code AB12 from user u1 with authentication auth1 gives
        // <base>/validate/register/, then the Base64 text of AB12|u1, then ?authentication=auth1.
        result += serializeData(briteroForm);
        result += addResponseUrlExtra(briteroForm);
        return new URL(result);
    }

    // Base64 of "validationCode|userName" for forms sent by a user
    private String serializeData(io.mitenix.britero.Form briteroForm) {
        Class<? extends io.mitenix.britero.Form> formClass = briteroForm.getClass();
        String data = briteroForm.validationCode();
        if (UserRegistrationForm.class.isAssignableFrom(formClass) || RememberForm.class.isAssignableFrom(formClass))
            data += "|" + ((User)senderOf(briteroForm)).name();
        // Forms of any other type encode the validation code alone; the bytes use the platform
        // default charset.
        return Base64.getEncoder().encodeToString(data.getBytes());
    }

    private <T> T senderOf(io.mitenix.britero.Form briteroForm) {
        // Unchecked cast through a fresh wrapper; callers here expect a User.
        return (T) formOf(briteroForm).sender();
    }

    private String addResponseUrlExtra(io.mitenix.britero.Form briteroForm) {
        Class<? extends io.mitenix.britero.Form> formClass = briteroForm.getClass();
        if(UserRegistrationForm.class.isAssignableFrom(formClass) || RememberForm.class.isAssignableFrom(formClass))
            return "?authentication=" + ((Authentication)formOf(briteroForm).extra().get(0)).name();
        return "";
    }

    private void createUserRegistrationFormCommunications(io.mitenix.britero.Form briteroForm, String language) throws FormGenerateFailure {
        UserRegistrationForm userRegistrationForm = (UserRegistrationForm)briteroForm;
        // Each communication is created blank and then filled; passing the communication itself
        // makes its text link to the home URL.
        fillCommunication(briteroForm, userRegistrationForm.create().approved("", ""), language);
        fillCommunication(briteroForm, userRegistrationForm.create().rejected("", ""), language);
        userRegistrationForm.save();
    }

    private void fillCommunication(io.mitenix.britero.Form briteroForm, io.mitenix.britero.Communication briteroCommunication, String language) throws FormGenerateFailure {
        // Subject and message come from the parent form together with this communication.
        briteroCommunication.subject(subjectFor(briteroForm, briteroCommunication, language));
        briteroCommunication.message(messageFor(briteroForm, briteroCommunication, language));
    }

    private boolean isUserRegistrationFormOf(User user, Authentication authentication, io.mitenix.britero.Form form) {
        // A form matches only when it is a registration form whose user name and authentication
        // name both equal the given ones; isRememberFormOf below applies the same test to remember
        // forms.
        if (!form.is(UserRegistrationForm.class)) return false;
        UserRegistrationForm userRegistrationForm = (UserRegistrationForm) form;
        if (!userRegistrationForm.user().name().equals(user.name())) return false;
        return userRegistrationForm.authentication().name().equals(authentication.name());
    }

    private boolean isRememberFormOf(User user, Authentication authentication, io.mitenix.britero.Form form) {
        if (!form.is(RememberForm.class)) return false;
        RememberForm rememberForm = (RememberForm) form;
        if (!rememberForm.user().name().equals(user.name())) return false;
        return rememberForm.authentication().name().equals(authentication.name());
    }

    private void removeFormList(List<io.mitenix.britero.Form> formList) throws FormNotFound {
        // Each form goes through remove, which looks it up again by code; a FormNotFound on one
        // form stops the loop and leaves the remaining forms in place.
        for (io.mitenix.britero.Form form : formList)
            remove(formOf(form));
    }

    private FormHelper formHelper() {
        // A new helper is built per call; its Translator forwards word lists and messages to the
        // platform, and the helper also receives the platform configuration.
        return new FormHelper(new Translator() {
            @Override
            public Map<String, String> words(String language) {
                return platform.keysIn(language);
            }

            @Override
            public String word(String key, String language, Object... params) {
                return platform.message(language, key, params);
            }
        }, platform.configuration());
    }

    private void checkFormIndex() {
        // Creates the index when missing, adds an entry for each stored form that lacks one, and
        // saves the index once more at the end.
        if (platform.formIndex() == null)
            platform.create("FormIndex").formIndex();
        platform.formList().forEach(form -> {
            FormIndex.Entry entry = entryOf(form);
            if (entry != null) return;
            addEntryOf(form);
        });
        platform.formIndex().save();
    }

    private FormIndex.Entry entryOf(io.mitenix.britero.Form form) {
        // Unlike find, this compares validation codes case-sensitively.
        return platform.formIndex().entryList().stream().filter(fe -> fe.validationCode().equals(form.validationCode())).findFirst().orElse(null);
    }

    private void addEntryOf(io.mitenix.britero.Form form) {
        FormIndex index = platform.formIndex();
        // Each add saves the index at once and makes no duplicate check here; checkFormIndex calls
        // entryOf first, while creation relies on the code being new.
        index.create().entry(form.validationCode(), form);
        index.save();
    }

    private void removeEntryOf(io.mitenix.britero.Form form) {
        FormIndex.Entry entry= entryOf(form);
        // A form with no entry is still deleted by remove; only the index change and save are
        // skipped.
        if (entry == null) return;
        entry.delete();
        platform.formIndex().save();
    }

}
