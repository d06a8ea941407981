/*
 * Models a cache node that holds Preview children. Each Preview records a work, an attachment and
 * a list of page resource URLs. The cache keeps previewList in step with its graph children
 * through addNode and removeNode. New previews are built with create(name).preview(...), which
 * makes the child node first and then sets its three values on it. Preview fields are filled from
 * stored values by _load and from live values by _set, and variables() reports them back under the
 * same three keys.
 */
package io.mitenix.britero;

public  class AttachmentPreviewsCache extends io.mitenix.tara.magritte.Layer implements io.mitenix.tara.magritte.tags.Terminal {

	public static class Preview extends io.mitenix.tara.magritte.Layer implements io.mitenix.tara.magritte.tags.Terminal {

		protected String work;
		protected String attachment;
		/**
		 * Starts empty so addPages can append before any load; _load and _set replace the whole
		 * list rather than merging into it.
		 */
		protected java.util.List<java.net.URL> pages = new java.util.ArrayList<>();

		public Preview(io.mitenix.tara.magritte.Node node) {
			super(node);
		}

		public String work() {
			return work;
		}

		public String attachment() {
			return attachment;
		}

		public java.util.List<java.net.URL> pages() {
			return pages;
		}

		/**
		 * Reads the live list directly, so an index outside 0..size-1 throws
		 * IndexOutOfBoundsException.
		 */
		public java.net.URL pages(int index) {
			return this.pages.get(index);
		}

		/**
		 * Returns a new list, so later changes to pages are not reflected in the result.
		 */
		public java.util.List<java.net.URL> pages(java.util.function.Predicate<java.net.URL> predicate) {
			return pages().stream().filter(predicate).collect(java.util.stream.Collectors.toList());
		}

		public void work(String value) {
			this.work = value;
		}

		public void attachment(String value) {
			this.attachment = value;
		}

		/**
		 * Stores the resource through the graph and appends the URL that save returns, not the one
		 * passed in; no earlier page is passed as a previous value, so each call adds one entry.
		 */
		public void addPages(java.net.URL url, String destiny) {
			java.net.URL newElement = graph().save(url, destiny, null, node());
			this.pages.add(newElement);
		}

		public void addPages(java.io.InputStream stream, String destiny) {
			java.net.URL newElement = graph().save(stream, destiny, null, node());
			this.pages.add(newElement);
		}

		/**
		 * Registers a page with no content first, then opens an output stream on its URL for the
		 * caller to write into; on an IOException the message is logged and null is returned,
		 * while the page URL stays in the list.
		 */
		public java.io.OutputStream addPages(String destiny) {
			java.net.URL newElement = graph().save((java.io.InputStream) null, destiny, null, node());
			this.pages.add(newElement);
			try {
				return newElement.openConnection().getOutputStream();
			} catch (java.io.IOException e) {
				java.util.logging.Logger.getGlobal().severe(e.getMessage());
			}
			return null;
		}

		/**
		 * Single values are wrapped in one-element lists, so an unset work yields [null]; pages is
		 * the live list itself, so changes made through the map reach this preview.
		 */
		public java.util.Map<String, java.util.List<?>> variables() {
			java.util.Map<String, java.util.List<?>> map = new java.util.LinkedHashMap<>();
			map.put("work", new java.util.ArrayList<>(java.util.Collections.singletonList(work)));
			map.put("attachment", new java.util.ArrayList<>(java.util.Collections.singletonList(attachment)));
			map.put("pages", this.pages);
			return map;
		}

		public io.mitenix.tara.magritte.Concept concept() {
			return graph().concept(Preview.class);
		}

		/**
		 * Names match case-insensitively after the parent has handled them; work and attachment
		 * keep only the first loaded value, while pages takes the whole loaded list.
		 */
		protected void _load(String name, java.util.List<?> values) {
			super._load(name, values);
			if (name.equalsIgnoreCase("work"))
				this.work = io.mitenix.tara.magritte.loaders.StringLoader.load(values, this).get(0);
			else if (name.equalsIgnoreCase("attachment"))
				this.attachment = io.mitenix.tara.magritte.loaders.StringLoader.load(values, this).get(0);
			else if (name.equalsIgnoreCase("pages"))
				this.pages = io.mitenix.tara.magritte.loaders.ResourceLoader.load(values, this);
		}

		/**
		 * Unlike _load, values arrive already typed and are cast directly; pages is copied into a
		 * new list, so later changes to the caller's list do not affect this preview.
		 */
		protected void _set(String name, java.util.List<?> values) {
			super._set(name, values);
			if (name.equalsIgnoreCase("work"))
				this.work = (String) values.get(0);
			else if (name.equalsIgnoreCase("attachment"))
				this.attachment = (String) values.get(0);
			else if (name.equalsIgnoreCase("pages"))
				this.pages = new java.util.ArrayList<>((java.util.List<java.net.URL>) values);
		}

		public Preview.Create create() {
			return new Preview.Create(null);
		}

		public Preview.Create create(String name) {
			return new Preview.Create(name);
		}

		public class Create {
		
			protected final String name;

			public Create(String name) {
				
				this.name = name;
			}



		}

		public Britero briteroWrapper() {
			return ((Britero) graph().wrapper(Britero.class));
		}
	}

	/**
	 * Mirrors the Preview children of this node and is changed only by addNode and removeNode.
	 */
	protected java.util.List<Preview> previewList = new java.util.ArrayList<>();


	public AttachmentPreviewsCache(io.mitenix.tara.magritte.Node node) {
		super(node);
	}

	public java.util.List<Preview> previewList() {
		// Read-only view of the live list: it reflects later additions but rejects changes made
		// through it.
		return java.util.Collections.unmodifiableList(previewList);
	}

	public Preview preview(int index) {
		return this.previewList.get(index);
	}

	public java.util.List<Preview> previewList(java.util.function.Predicate<Preview> predicate) {
		return previewList().stream().filter(predicate).collect(java.util.stream.Collectors.toList());
	}

	@Override
	public java.util.List<io.mitenix.tara.magritte.Node> componentList() {
		// The LinkedHashSet keeps the parent's components first, then each preview node in list
		// order, and drops any node already present.
		java.util.Set<io.mitenix.tara.magritte.Node> components = new java.util.LinkedHashSet<>(super.componentList());
		this.previewList.stream().forEach(c -> components.add(c.node()));
		return new java.util.ArrayList<>(components);
	}

	public java.util.Map<String, java.util.List<?>> variables() {
		java.util.Map<String, java.util.List<?>> map = new java.util.LinkedHashMap<>();
		return map;
	}

	public io.mitenix.tara.magritte.Concept concept() {
		return graph().concept(AttachmentPreviewsCache.class);
	}

	protected void addNode(io.mitenix.tara.magritte.Node node) {
		super.addNode(node);
		// Only nodes tagged with the Preview concept name are tracked; any other child is handled
		// by the parent class alone.
		if (node.is("AttachmentPreviewsCache$Preview")) this.previewList.add(node.as(Preview.class));
	}

	protected void removeNode(io.mitenix.tara.magritte.Node node) {
		super.removeNode(node);
		if (node.is("AttachmentPreviewsCache$Preview")) this.previewList.remove(node.as(Preview.class));
	}

	protected void _load(String name, java.util.List<?> values) {
		super._load(name, values);
	}

	protected void _set(String name, java.util.List<?> values) {
		super._set(name, values);
	}

	public AttachmentPreviewsCache.Create create() {
		return new AttachmentPreviewsCache.Create(null);
	}

	public AttachmentPreviewsCache.Create create(String name) {
		return new AttachmentPreviewsCache.Create(name);
	}

	

	public class Create {
		
		protected final String name;

		public Create(String name) {
			
			
			this.name = name;
		}


	/**
	 * Uses the name given to create(name), or null after create(). The node is made under this
	 * cache before its values are set. Work and attachment are wrapped in one-element lists, and
	 * pages is passed as given.
	 */
	public Preview preview(String work,String attachment,java.util.List<java.net.URL> pages) {
		Preview newElement = (Preview) graph().concept(Preview.class).createNode(name, node()).as(Preview.class);
		newElement.node().set(newElement, "work", java.util.Collections.singletonList(work));
		newElement.node().set(newElement, "attachment", java.util.Collections.singletonList(attachment));
		newElement.node().set(newElement, "pages", pages);
		return newElement;
	}
	}
	public Britero briteroWrapper() {
		return ((Britero) graph().wrapper(Britero.class));
	}
}
