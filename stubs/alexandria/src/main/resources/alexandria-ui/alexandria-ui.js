// Stand-in for the Alexandria UI browser renderer (not a product UI), for the page that loads it: it opens /push with
// the page's client and session, lists every pushed message as text, keeps the displays announced by "personify"
// (until "die"), follows "redirect", and sends an operation with a value to a chosen display over the socket
// ({op, s, o, d, v}); operation download is posted to /<channel>/<id> instead, so the browser saves the file.
(() => {
	const data = document.body.dataset;
	document.body.insertAdjacentHTML("beforeend", '<p id="ui-status">connecting</p>' +
		'<form id="ui-operation"><select id="ui-display"></select> <input id="ui-name" placeholder="operation"> ' +
		'<input id="ui-value" placeholder="value"> <button>send</button></form><pre id="ui-messages"></pre>');
	const $ = name => document.getElementById("ui-" + name);
	const displays = {};
	const address = message => (message.o || "") + ":" + message.d;

	const track = message => {
		if (message.name === "personify") displays[address(message)] = message;
		if (message.name === "die") delete displays[address(message)];
		if (message.name === "redirect") location.href = message.v;
		if (message.name !== "personify" && message.name !== "die") return;
		const selected = $("display").value;
		$("display").innerHTML = "";
		for (const key in displays) $("display").add(new Option(displays[key].v.type + " " + key, key));
		$("display").value = selected;
	};

	const download = (target, value) => {
		const form = document.createElement("form");
		form.method = "post";
		form.action = "/" + target.s + "/" + encodeURIComponent(target.d);
		for (const [name, v] of Object.entries({o: target.o || "", op: "download", v: value, clientId: data.client})) {
			const input = document.createElement("input");
			Object.assign(input, {type: "hidden", name: name, value: v});
			form.appendChild(input);
		}
		document.body.appendChild(form);
		form.submit();
		form.remove();
	};

	const socket = new WebSocket(location.origin.replace(/^http/, "ws") + "/push?id=" + data.client + "&currentSession=" + data.session);
	socket.onopen = () => $("status").textContent = "connected";
	socket.onclose = () => $("status").textContent = "disconnected (reload the page)";
	socket.onmessage = event => {
		const message = JSON.parse(event.data);
		$("messages").textContent = message.name + " " + message.s + " " + address(message) + " " + JSON.stringify(message.v) + "\n" + $("messages").textContent;
		track(message);
	};

	$("operation").onsubmit = event => {
		event.preventDefault();
		const target = displays[$("display").value];
		if (!target) return;
		if ($("name").value === "download") return download(target, $("value").value);
		socket.send(JSON.stringify({op: $("name").value, s: target.s, o: target.o, d: target.d, v: $("value").value}));
	};
})();
