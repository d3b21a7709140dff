package com.quanotec.supplychaintwin.application;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.quanotec.desktop.utils.MessageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.junit.jupiter.api.Test;

/**
 * A part made later takes the last message its topic delivered (the second "Simulation finished" window): the
 * simulation's model, posted before the scenario comparison's null was sent, arrives last.
 */
class MessageManagerTest {

	@Test
	void aPartMadeLaterTakesTheModelPostedBeforeTheNullSentMeanwhile() throws Exception {
		List<Runnable> posted = new ArrayList<>();
		IEclipseContext context = UiTests.context();
		// Posts are held in a list instead of delivered, so the test chooses when they arrive:
		// after the send.
		context.set(IEventBroker.class, new TestEventBroker() {
			@Override
			public boolean post(String topic, Object data) {
				posted.add(() -> send(topic, data));
				return true;
			}
		});
		MessageManager messageManager = UiTests.fresh(context, MessageManager.class);
		List<Object> shown = new ArrayList<>();
		messageManager.subscribe("INIT_MODEL", shown::add);

		messageManager.post("INIT_MODEL", "model"); // SimulationPerspective.tryPrepareData
		messageManager.send("INIT_MODEL", null); // ScenarioComparisonPart.clearScenarios, on leaving its perspective
		// The held posts are delivered now, after the null was sent.
		posted.forEach(Runnable::run);
		messageManager.subscribe("INIT_MODEL", shown::add, true); // the finished window, at the end of the run
		// null from the send, "model" from the late post, then "model" again, given to the part
		// subscribed afterwards.
		assertEquals(Arrays.asList(null, "model", "model"), shown);
	}
}
