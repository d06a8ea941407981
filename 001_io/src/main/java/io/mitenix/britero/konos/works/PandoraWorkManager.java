/*
 * Builds the dialog, document and state notifiers that the WorkManager interface asks for. Each
 * routes its event through tell, which finds the originator's token and skips the send when there
 * is no agent service or no token. A JMSException while sending is logged as severe and not
 * rethrown, so a failed notification does not reach the code that changed the work. File and
 * signed-document URLs are mapped through britero.resourceUrl before they are sent.
 */
package io.mitenix.britero.konos.works;

import io.mitenix.britero.Agent;
import io.mitenix.britero.Bot;
import io.mitenix.britero.Britero;
import io.mitenix.britero.Team;
import io.mitenix.britero.Work;
import io.mitenix.britero.core.works.WorkDialogNotifier;
import io.mitenix.britero.core.works.WorkDocumentNotifier;
import io.mitenix.britero.core.works.WorkManager;
import io.mitenix.britero.core.works.WorkStateNotifier;
import io.mitenix.britero.konos.AgentJMSService;

import java.net.URL;
import java.util.logging.Logger;

import javax.jms.JMSException;

/**
 * Tells the JMS agents what happens on the web to the works they requested. Works without a Bot
 * or Team originator, and every work when JMS is off (agent null), are not told of.
 */
public class PandoraWorkManager implements WorkManager {
	private final Britero britero;
	/**
	 * Null when JMS is off; tell checks it before any send.
	 */
	private final AgentJMSService agent;

	public PandoraWorkManager(Britero britero, AgentJMSService agent) {
		this.britero = britero;
		this.agent = agent;
	}

	@Override
	public WorkDialogNotifier dialog() {
		return new WorkDialogNotifier() {
			@Override
			public void fieldModified(Work work, String caption, String value) {
				tell(work, token -> agent.notifyFieldModified(token, work.name(), caption, value));
			}

			@Override
			public void fieldFileAdded(Work work, String caption, String name, URL url) {
				// The file's URL is passed through resourceUrl before it goes to the agent.
				tell(work, token -> agent.notifyFieldFileAdded(token, work.name(), caption, name, britero.resourceUrl(url)));
			}

			@Override
			public void fieldFileRemoved(Work work, String caption, String name) {
				tell(work, token -> agent.notifyFieldFileRemoved(token, work.name(), caption, name));
			}
		};
	}

	@Override
	public WorkDocumentNotifier document() {
		// Calls asSignature on the work, so this expects signature works.
		return work -> tell(work, token -> agent.notifyDocumentSigned(token, work.name(), britero.resourceUrl(work.asSignature().signedDocument())));
	}

	@Override
	public WorkStateNotifier state() {
		return new WorkStateNotifier() {
			@Override
			public void notifyAllocated(Work work) {
				tell(work, token -> agent.notifyWorkReceived(work.name(), work.inputDialog()));
			}

			@Override
			public void notifyOffered(Work work) {
			}

			@Override
			public void notifyReleased(Work work) {
				tell(work, token -> agent.notifyWorkReleased(token, work.name()));
			}

			@Override
			public void notifyComplete(Work work) {
				tell(work, token -> agent.notifyWorkFinished(token, work.name()));
			}

			@Override
			public void notifyCancelled(Work work) {
				tell(work, token -> agent.notifyWorkCancelled(token, work.name()));
			}
		};
	}

	private void tell(Work work, Notification notification) {
		String token = tokenOf(work.originator());
		// The token is looked up before the agent check; both must be present for a send.
		if (agent == null || token == null) return;
		try {
			notification.send(token);
		} catch (JMSException e) {
			// The error is logged and dropped, so the caller's state change stands even when the
			// agent was not told.
			Logger.getGlobal().severe(e.getMessage());
		}
	}

	private String tokenOf(Agent originator) {
		if (originator == null) return null;
		// Bot is tested before Team; an originator that is neither gets no token.
		if (originator.is(Bot.class)) return originator.as(Bot.class).token();
		if (originator.is(Team.class)) return originator.as(Team.class).token();
		return null;
	}

	/**
	 * A dedicated interface because the sends throw the checked JMSException, which
	 * java.util.function types cannot declare.
	 */
	private interface Notification {
		void send(String token) throws JMSException;
	}
}
