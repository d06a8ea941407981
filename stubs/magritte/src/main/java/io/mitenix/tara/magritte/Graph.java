// Stand-in for io.mitenix.tara.magritte.Graph (Tara magritte): the model graph, its stashes, resources and i18n.
//
// Type strings and classes. A layer class's type string is its simple name ("Work"); a class whose simple name starts
// with the capitalised last segment of its package is a facet, "Facet#Target" (assignment.AssignmentWork ->
// "Assignment#Work"); a nested class appends "$Name" to its outer class's type ("Work$Trace",
// "Edition#Work$File"). Backwards, a type string is looked up as <package>.<Type> or <package>.<facet>.<FacetTarget>
// in the packages of the wrappers given to use() (io.mitenix.britero for Britero). Creating a facet as a root also
// creates its target layer (when that class is concrete).
//
// Ids. A root is "<namespace>#<name>", a child "<owner id>$<name>"; a null name is replaced by a random UUID. The
// namespace is the stash the node lives in; loadNode(id) loads that stash when it is not loaded yet.
//
// Stash format (UTF-8 JSON, written and read with gson), one file per namespace:
//   {"concepts": {"<type>": {"<variable>": [values]}},          (optional: default values of new nodes)
//    "nodes": [{"name": "<name>",
//               "layers": {"<type>": {"<variable>": [values]}},  (one entry per layer, target before facets)
//               "components": [<node>, ...]}]}                    (children, same shape)
// Values are JSON strings (numbers and booleans are read as their text) or null; an empty list is not loaded.
// References hold the node id, resources a URL or a path given to loadResource, instants ISO-8601, words the enum
// name, natives the class name.
package io.mitenix.tara.magritte;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class Graph {
	private final Store store;
	private final I18n i18n = new I18n();
	private final List<GraphWrapper> wrappers = new ArrayList<>();
	private final Set<String> packages = new LinkedHashSet<>();
	private final Map<String, List<Node>> stashes = new LinkedHashMap<>();
	private final Map<String, JsonObject> conceptSections = new HashMap<>();
	private final Map<String, Node> nodes = new HashMap<>();
	private final Map<String, Concept> concepts = new LinkedHashMap<>();
	private final Map<Class<?>, String> types = new HashMap<>();
	final Map<String, Map<String, List<?>>> defaults = new HashMap<>();
	private boolean ready;
	private int loading;

	private Graph(Store store) {
		this.store = store;
	}

	@SafeVarargs
	public static Graph use(Store store, Class<? extends GraphWrapper>... wrapperClasses) {
		Graph graph = new Graph(store);
		for (Class<? extends GraphWrapper> c : wrapperClasses) graph.packages.add(c.getPackageName());
		for (Class<? extends GraphWrapper> c : wrapperClasses) {
			try {
				graph.wrappers.add(c.getConstructor(Graph.class).newInstance(graph));
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException("cannot build wrapper " + c.getName(), e);
			}
		}
		return graph;
	}

	/** Loads the stashes (names with or without ".stash"; a missing one is empty), then updates every wrapper. */
	public Graph load(String... paths) {
		loading++;
		try {
			for (String path : paths) loadStash(path.endsWith(".stash") ? path.substring(0, path.length() - 6) : path);
		} finally {
			loading--;
		}
		wrappers.forEach(GraphWrapper::update);
		ready = true;
		return this;
	}

	public <T extends GraphWrapper> T wrapper(Class<T> wrapperClass) {
		for (GraphWrapper wrapper : wrappers)
			if (wrapperClass.isInstance(wrapper)) return wrapperClass.cast(wrapper);
		return null;
	}

	/** The first wrapper (the older API of the pandora actions). */
	public Object platform() {
		return wrappers.isEmpty() ? null : wrappers.get(0);
	}

	public I18n i18n() {
		return i18n;
	}

	public <T extends Layer> List<T> rootList(Class<T> layerClass) {
		List<T> result = new ArrayList<>();
		for (List<Node> roots : stashes.values())
			for (Node node : roots) {
				T layer = node.as(layerClass);
				if (layer != null) result.add(layer);
			}
		return result;
	}

	public Concept concept(String type) {
		Concept concept = concepts.get(type);
		if (concept != null) return concept;
		Class<? extends Layer> layerClass = classOf(type);
		return layerClass == null ? null : concept(layerClass);
	}

	public Concept concept(Class<? extends Layer> layerClass) {
		return concepts.computeIfAbsent(typeOf(layerClass), type -> new Concept(this, type, layerClass));
	}

	public List<Concept> conceptList() {
		return new ArrayList<>(concepts.values());
	}

	public List<Concept> conceptList(Predicate<Concept> predicate) {
		return concepts.values().stream().filter(predicate).collect(Collectors.toList());
	}

	public Node createRoot(Concept concept, String namespace) {
		return createRoot(concept, namespace, null);
	}

	public <T extends Layer> T createRoot(Class<T> layerClass, String namespace) {
		return createRoot(layerClass, namespace, null);
	}

	public Node createRoot(String type, String namespace) {
		return createRoot(concept(type), namespace, null);
	}

	public <T extends Layer> T createRoot(Class<T> layerClass, String namespace, String name) {
		return createRoot(concept(layerClass), namespace, name).as(layerClass);
	}

	public Node createRoot(String type, String namespace, String name) {
		return createRoot(concept(type), namespace, name);
	}

	public Node createRoot(Concept concept, String namespace, String name) {
		return createNode(concept, namespace, name, null);
	}

	public Node loadNode(String id) {
		Node node = nodes.get(id);
		if (node != null || !id.contains("#")) return node;
		loadStash(id.substring(0, id.indexOf('#')));
		return nodes.get(id);
	}

	public URL loadResource(String path) {
		return store.resourceFrom(path);
	}

	public URL save(URL source, String path, URL oldUrl, Node owner) {
		try (InputStream stream = source.openStream()) {
			return save(stream, path, oldUrl, owner);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public URL save(InputStream source, String path, URL oldUrl, Node owner) {
		try {
			return store.writeResource(source, path, oldUrl, owner);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	Node createNode(Concept concept, String namespace, String name, Node owner) {
		loadStash(namespace);
		Node node = new Node(this, namespace, name != null ? name : UUID.randomUUID().toString(), owner);
		for (Class<? extends Layer> layerClass : layerClassesOf(concept.layerClass)) node.layers.add(newLayer(layerClass, node));
		node.sync();
		if (nodes.containsKey(node.id())) detach(nodes.get(node.id()));
		node.layers.forEach(this::loadDefaults);
		attach(node);
		if (owner == null && ready && loading == 0) wrappers.forEach(w -> w.addNode(node));
		return node;
	}

	<T extends Layer> T addFacet(Node node, Class<T> facetClass) {
		T layer = newLayer(facetClass, node);
		node.layers.add(layer);
		node.sync();
		loadDefaults(layer);
		return layer;
	}

	void delete(Node node) {
		detach(node);
		saveStash(node.namespace);
	}

	/** A node created with the id of another one replaces it. */
	private void detach(Node node) {
		if (node.owner != null) {
			node.owner.components.remove(node);
			node.owner.layers.forEach(l -> l.removeNode(node));
		} else {
			stashes.get(node.namespace).remove(node);
			if (ready) wrappers.forEach(w -> w.removeNode(node));
		}
		unindex(node);
	}

	private void unindex(Node node) {
		nodes.remove(node.id());
		node.components.forEach(this::unindex);
	}

	private void attach(Node node) {
		nodes.put(node.id(), node);
		if (node.owner == null) stashes.get(node.namespace).add(node);
		else {
			node.owner.components.add(node);
			node.owner.layers.forEach(l -> l.addNode(node));
		}
	}

	private List<Class<? extends Layer>> layerClassesOf(Class<? extends Layer> layerClass) {
		List<Class<? extends Layer>> result = new ArrayList<>();
		String type = typeOf(layerClass);
		int facet = type.indexOf('#');
		if (facet >= 0 && type.indexOf('$', facet) < 0) {
			Class<? extends Layer> target = classOf(type.substring(facet + 1));
			if (target != null && !Modifier.isAbstract(target.getModifiers())) result.add(target);
		}
		result.add(layerClass);
		return result;
	}

	private <T extends Layer> T newLayer(Class<T> layerClass, Node node) {
		try {
			return layerClass.getConstructor(Node.class).newInstance(node);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("cannot build layer " + layerClass.getName(), e);
		}
	}

	private void loadDefaults(Layer layer) {
		for (Class<?> c = layer.getClass(); c != Layer.class; c = c.getSuperclass())
			defaults.getOrDefault(typeOf(c), Map.of()).forEach(layer::_load);
	}

	String typeOf(Class<?> c) {
		String type = types.get(c);
		if (type != null) return type;
		if (c.getEnclosingClass() != null) type = typeOf(c.getEnclosingClass()) + "$" + c.getSimpleName();
		else {
			String segment = c.getPackageName().substring(c.getPackageName().lastIndexOf('.') + 1);
			String prefix = segment.isEmpty() ? "" : Character.toUpperCase(segment.charAt(0)) + segment.substring(1);
			String name = c.getSimpleName();
			boolean facet = !prefix.isEmpty() && name.length() > prefix.length() && name.startsWith(prefix) && Character.isUpperCase(name.charAt(prefix.length()));
			type = facet ? prefix + "#" + name.substring(prefix.length()) : name;
		}
		types.put(c, type);
		return type;
	}

	@SuppressWarnings("unchecked")
	private Class<? extends Layer> classOf(String type) {
		for (Map.Entry<Class<?>, String> entry : types.entrySet())
			if (entry.getValue().equals(type)) return (Class<? extends Layer>) entry.getKey();
		int facet = type.indexOf('#');
		String name = facet < 0 ? type : type.substring(0, facet).toLowerCase() + "." + type.substring(0, facet) + type.substring(facet + 1);
		for (String pack : packages) {
			try {
				Class<?> c = Class.forName(pack + "." + name, false, wrappers.get(0).getClass().getClassLoader());
				if (Layer.class.isAssignableFrom(c) && type.equals(typeOf(c))) return (Class<? extends Layer>) c;
			} catch (ClassNotFoundException ignored) {
			}
		}
		return null;
	}

	private void loadStash(String namespace) {
		if (stashes.containsKey(namespace)) return;
		stashes.put(namespace, new ArrayList<>());
		JsonObject stash;
		try (InputStream stream = store.stashFrom(namespace)) {
			if (stream == null) return;
			stash = JsonParser.parseReader(new InputStreamReader(stream, StandardCharsets.UTF_8)).getAsJsonObject();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		if (stash.has("concepts")) {
			JsonObject section = stash.getAsJsonObject("concepts");
			conceptSections.put(namespace, section);
			section.entrySet().forEach(c -> defaults.put(c.getKey(), valuesOf(c.getValue().getAsJsonObject())));
		}
		Map<Node, JsonObject> read = new LinkedHashMap<>();
		if (stash.has("nodes"))
			for (JsonElement element : stash.getAsJsonArray("nodes")) readNode(element.getAsJsonObject(), namespace, null, read);
		read.forEach((node, json) -> json.getAsJsonObject("layers").entrySet().forEach(l -> {
			Layer layer = layerOfType(node, l.getKey());
			if (layer != null) valuesOf(l.getValue().getAsJsonObject()).forEach((name, values) -> {
				if (!values.isEmpty()) layer._load(name, values);
			});
		}));
		if (ready && loading == 0) read.keySet().stream().filter(n -> n.owner == null).forEach(n -> wrappers.forEach(w -> w.addNode(n)));
	}

	private void readNode(JsonObject json, String namespace, Node owner, Map<Node, JsonObject> read) {
		Node node = new Node(this, namespace, json.get("name").getAsString(), owner);
		for (String type : json.getAsJsonObject("layers").keySet()) {
			Class<? extends Layer> layerClass = classOf(type);
			if (layerClass == null) throw new IllegalStateException("unknown concept " + type + " in stash " + namespace);
			node.layers.add(newLayer(layerClass, node));
		}
		node.sync();
		attach(node);
		read.put(node, json);
		if (json.has("components"))
			for (JsonElement child : json.getAsJsonArray("components")) readNode(child.getAsJsonObject(), namespace, node, read);
	}

	private Layer layerOfType(Node node, String type) {
		for (Layer layer : node.layers) if (typeOf(layer.getClass()).equals(type)) return layer;
		return null;
	}

	private Map<String, List<?>> valuesOf(JsonObject variables) {
		Map<String, List<?>> result = new LinkedHashMap<>();
		variables.entrySet().forEach(v -> {
			List<String> values = new ArrayList<>();
			for (JsonElement e : v.getValue().getAsJsonArray()) values.add(e.isJsonNull() ? null : e.getAsString());
			result.put(v.getKey(), values);
		});
		return result;
	}

	void saveStash(String namespace) {
		JsonObject stash = new JsonObject();
		if (conceptSections.containsKey(namespace)) stash.add("concepts", conceptSections.get(namespace));
		JsonArray array = new JsonArray();
		stashes.getOrDefault(namespace, List.of()).forEach(n -> array.add(jsonOf(n)));
		stash.add("nodes", array);
		try {
			store.writeStash(namespace, new GsonBuilder().setPrettyPrinting().serializeNulls().disableHtmlEscaping().create().toJson(stash).getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private JsonObject jsonOf(Node node) {
		JsonObject json = new JsonObject();
		json.addProperty("name", node.name);
		JsonObject layers = new JsonObject();
		Set<Node> components = new LinkedHashSet<>();
		for (Layer layer : node.layers) {
			JsonObject variables = new JsonObject();
			layer.variables().forEach((name, values) -> {
				JsonArray array = new JsonArray();
				values.forEach(v -> array.add(jsonOf(v)));
				variables.add(name, array);
			});
			layers.add(typeOf(layer.getClass()), variables);
			layer.componentList().stream().filter(c -> c.owner == node).forEach(components::add);
		}
		json.add("layers", layers);
		JsonArray array = new JsonArray();
		components.forEach(c -> array.add(jsonOf(c)));
		json.add("components", array);
		return json;
	}

	private JsonElement jsonOf(Object value) {
		if (value == null) return JsonNull.INSTANCE;
		if (value instanceof Layer) return new JsonPrimitive(((Layer) value).id());
		if (value instanceof Node) return new JsonPrimitive(((Node) value).id());
		if (value instanceof Enum) return new JsonPrimitive(((Enum<?>) value).name());
		if (value instanceof String || value instanceof Number || value instanceof Boolean || value instanceof URL || value instanceof Instant)
			return new JsonPrimitive(value.toString());
		return new JsonPrimitive(value.getClass().getName());
	}
}
