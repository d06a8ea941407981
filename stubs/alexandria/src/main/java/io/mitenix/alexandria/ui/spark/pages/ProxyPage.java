// Stand-in for io.mitenix.alexandria.ui.spark.pages.ProxyPage (Alexandria UI): puts a display asked for by another
// app into a soul, under the id personifiedDisplay.
package io.mitenix.alexandria.ui.spark.pages;

public abstract class ProxyPage extends Page {
	public String personifiedDisplay;

	public ProxyPage() {
		super(null);
	}

	public abstract void execute();
}
