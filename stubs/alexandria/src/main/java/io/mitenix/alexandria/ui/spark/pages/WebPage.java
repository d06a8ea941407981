// Stand-in for io.mitenix.alexandria.ui.spark.pages.WebPage (Alexandria UI): a page of the app's web bundle.
package io.mitenix.alexandria.ui.spark.pages;

public abstract class WebPage extends UiPage {

	protected WebPage(String uiServiceName) {
		super(uiServiceName);
	}
}
