// Stand-in for io.mitenix.alexandria.ui.spark.pages.UiPage (Alexandria UI): a page whose HTML execute() gives.
package io.mitenix.alexandria.ui.spark.pages;

public abstract class UiPage extends Page {

	public UiPage(String uiServiceName) {
		super(uiServiceName);
	}

	public abstract String execute();
}
