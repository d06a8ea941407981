// Stand-in for Cotton's cotton.framework.displays.International: a display told of language changes.
package cotton.framework.displays;

public interface International {
	void onChangeLanguage(String language);
}
