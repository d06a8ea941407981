// Stand-in for the Cotton browser renderer (not a product UI), for the page that loads it: it opens
// /push, asks for a soul (POST /soul with the page's query), lists every pushed message as text, keeps the
// displays announced by "personify" (until "die") and posts operations to /<display>/<id> as form
// parameters with the clientId. The page's data-* attributes are shown, to act on by hand.
(() => {
	const root = document.getElementById("application") || document.body;
	root.insertAdjacentHTML("beforeend", '<p id="cotton-status">connecting</p>' +
		'<form id="cotton-operation"><select id="cotton-display"></select> <input id="cotton-name" placeholder="operation"> ' +
		'<textarea id="cotton-parameters" rows="3" placeholder="name=value, one per line"></textarea> <button>send</button></form>' +
		'<pre id="cotton-data"></pre><pre id="cotton-answer"></pre><pre id="cotton-messages"></pre>');
	const $ = name => document.getElementById("cotton-" + name);
	if (Object.keys(document.body.dataset).length) $("data").textContent = "page data " + JSON.stringify(document.body.dataset);
	const sessionId = localStorage.getItem("cottonSession") || Math.random().toString(36).slice(2);
	localStorage.setItem("cottonSession", sessionId);
	let clientId = null, displays = {};

	const post = (path, parameters) => {
		const body = new URLSearchParams(parameters);
		body.set("clientId", clientId);
		fetch(path, {method: "POST", body: body})
			.then(response => response.text().then(text => $("answer").textContent = response.status + " " + path + "\n" + text));
	};

	const track = message => {
		const id = message.parameters.id;
		if (message.name === "personify") displays[id] = message.parameters.display;
		if (message.name === "die") delete displays[id];
		$("display").innerHTML = "";
		for (const key in displays) $("display").add(new Option(displays[key] + " " + key, key));
	};

	const connect = () => {
		const language = (navigator.language || "en").slice(0, 2);
		const socket = new WebSocket(location.origin.replace(/^http/, "ws") + "/push?sessionId=" + sessionId + "&language=" + language);
		socket.onopen = () => $("status").textContent = "connected";
		socket.onclose = () => { $("status").textContent = "disconnected"; setTimeout(connect, 2000); };
		socket.onmessage = event => {
			const message = JSON.parse(event.data);
			$("messages").textContent = message.name + " " + JSON.stringify(message.parameters) + "\n" + $("messages").textContent;
			if (message.name !== "client") return track(message);
			clientId = message.parameters.clientId;
			displays = {};
			post("/soul", location.search);
		};
	};

	$("operation").onsubmit = event => {
		event.preventDefault();
		const parameters = new URLSearchParams({operation: $("name").value});
		for (const line of $("parameters").value.split("\n")) {
			const at = line.indexOf("=");
			if (at > 0) parameters.append(line.slice(0, at).trim(), line.slice(at + 1));
		}
		post("/" + displays[$("display").value] + "/" + $("display").value, parameters);
	};
	connect();
})();
