/*
 * Keeps the graph and the command-line arguments in the inherited box map, and owns the JMS
 * connection and agent. The constructor stores the graph under a random UUID key, which graph()
 * and graph(Graph) use to read and replace it, and copies every configuration argument into the
 * same map. agent() returns null until init has run with agent settings present. quit closes the
 * agent session first, then the connection.
 */
package io.mitenix.britero.konos;

import io.mitenix.konos.Box;
import io.mitenix.tara.magritte.Graph;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Logger;

import javax.jms.Connection;
import javax.jms.JMSException;
import javax.jms.Session;

import org.apache.activemq.ActiveMQConnectionFactory;

public class BriteroBox extends Box {

	private static Logger LOG = Logger.getGlobal();
	private String graphID;
	protected BriteroConfiguration configuration;
	protected Map<String, Object> map = new LinkedHashMap<>();
	private AgentJMSService agent;
	private Connection connection;

	public BriteroBox(Graph graph, BriteroConfiguration configuration) {
		box.put(graphID = UUID.randomUUID().toString(), graph);
		configuration.args().entrySet().forEach(e->box.put(e.getKey(), e.getValue()));
		this.configuration = configuration;
	}

	public Graph graph() {
		return (Graph) box().get(graphID);
	}

	public void graph(Graph graph) {
		box().put(graphID, graph);
	}

	public BriteroConfiguration configuration() {
		return configuration;
	}

	public AgentJMSService agent() {
		return agent;
	}

	public void init() {
		initActivities();
		initRESTServices();
		initJMXServices();
		initJMSServices();
		initBuses();
		initTasks();
		initSlackBots();
	}

	public void quit() {
		// agent may be null because initJMSServices can return early or fail before creating it.
		if (agent != null) agent.closeSession();
		try {
			if (connection != null) connection.close();
		} catch (JMSException e) {
			LOG.severe(e.getMessage());
		}
	}

	private void initRESTServices() {
	}

	private void initJMSServices() {
		// Without agent settings no connection is made, and agent() stays null.
		if (configuration().agentConfiguration == null) return;
		try {
			// The connection is started before the session is made. On JMSException the error is
			// only logged, so connection may be set while agent stays null.
			connection = new ActiveMQConnectionFactory(configuration().agentConfiguration.user, configuration().agentConfiguration.password, configuration().agentConfiguration.url).createConnection();
			connection.start();
			this.agent = new AgentJMSService(connection.createSession(false, Session.AUTO_ACKNOWLEDGE), this);

		} catch (JMSException e) {
			LOG.severe(e.getMessage());
		}
	}

	private void initJMXServices() {
	}

	private void initSlackBots() {
	}

	private void initActivities() {
	}

	private void initBuses() {
	}

	private void initTasks() {
	}

	public void stopJMSServices() {
	}
}
