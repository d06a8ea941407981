/*
 * Holds the configuration, a name-keyed registry of objects that includes the graph, and the JMS
 * connection and agent service for one running instance. init runs the startup steps in a fixed
 * order; initJMSServices opens the broker connection and creates the AgentJMSService, and
 * stopJMSServices closes that connection.
 */
package io.mitenix.britero.pandora;

import io.mitenix.pandora.Box;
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
	protected BriteroConfiguration configuration;
	/**
	 * Insertion-ordered, so get(Class) returns the earliest-added instance of the requested type.
	 */
	protected Map<String, java.lang.Object> map = new LinkedHashMap<>();
	private AgentJMSService agent;
	private Connection connection;


	/**
	 * Random UUID key under which the graph is stored; it stays null with the configuration-only
	 * constructor, so graph() then returns null unless something was put under a null key.
	 */
	private String graphID;

	public BriteroBox(BriteroConfiguration configuration) {
		this.configuration = configuration;
	}

	public BriteroBox(Graph graph, BriteroConfiguration configuration) {
		this.map.put(graphID = UUID.randomUUID().toString(), graph);
		this.configuration = configuration;
	}

	public Graph graph() {
		return (Graph) map().get(graphID);
	}


	protected Map<String, java.lang.Object> map() {
		return map;
	}

	public BriteroConfiguration configuration() {
		return configuration;
	}

	public AgentJMSService agent() {
		return this.agent;
	}

	public <T> T get(Class<T> tClass) {
		return (T) map().values().stream().filter(tClass::isInstance).findFirst().orElse(null);
	}

	/**
	 * The class argument plays no part in the lookup and the cast is unchecked, so a wrong type
	 * fails only where the caller uses the result.
	 */
	public <T> T get(String object, Class<T> tClass) {
		return (T) map().get(object);
	}


	public BriteroBox put(String name, java.lang.Object object) {
		map().put(name, object);
		return this;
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

	private void initRESTServices() {

	}

	private void initJMSServices() {
		try {
			connection = new ActiveMQConnectionFactory(this.configuration().agentConfiguration.user, this.configuration().agentConfiguration.password, this.configuration().agentConfiguration.url).createConnection();
			// The connection is started before the session and service are created, so the
			// consumers registered in the AgentJMSService constructor can receive at once.
			connection.start();
			this.agent = new AgentJMSService(connection.createSession(false, Session.AUTO_ACKNOWLEDGE), this);
		} catch (JMSException e) {
			// Only the message is logged; agent stays null and init goes on with the later steps.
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
		try {
			// Null when the connection was never created; closing it also ends the session shared
			// with the agent service.
			if (connection != null) connection.close();
		} catch (JMSException e) {
			LOG.severe(e.getMessage());
		}
	}

}
