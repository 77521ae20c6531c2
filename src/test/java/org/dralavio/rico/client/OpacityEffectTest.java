/*
 * Runs OpacityEffect through Transition and checks the order of listener calls and the element's
 * final inline opacity. Each test sets next before starting a run. The listener built by fade
 * appends every event to log and runs next on onEnd or onAbort, where the assertions and
 * finishTest happen, or a second run starts. gwtSetUp puts a fresh div on the body and makes every
 * test asynchronous.
 */
package org.dralavio.rico.client;

import com.google.gwt.junit.client.GWTTestCase;
import com.google.gwt.user.client.Command;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.ui.RootPanel;

public class OpacityEffectTest extends GWTTestCase {

	private Element box;
	/** What the listener heard, in order. */
	private String log;
	/** Run on onEnd and onAbort. */
	private Command next;

	public String getModuleName() {
		return "org.dralavio.rico.Rico";
	}

	protected void gwtSetUp() {
		box = DOM.createDiv();
		DOM.appendChild(RootPanel.getBodyElement(), box);
		log = "";
		// The test fails unless finishTest is reached within 5000 ms of this call.
		delayTestFinish(5000);
	}

	protected void gwtTearDown() {
		DOM.removeChild(RootPanel.getBodyElement(), box);
	}

	private OpacityEffect fade(float opacity) {
		OpacityEffect effect = new OpacityEffect(box, opacity);
		effect.setEffectListener(new EffectEventAdapter() {
			public void onStart(Transition.Effect sender) {
				log += "start ";
			}
			public void onStepCompleted(Transition.Effect sender, int step, int remainingSteps, int stepDuration) {
				log += "step" + step + " ";
			}
			public void onEnd(Transition.Effect sender) {
				log += "end ";
				next.execute();
			}
			public void onAbort(Transition.Effect sender) {
				log += "abort ";
				next.execute();
			}
		});
		return effect;
	}

	private double opacity() {
		// Reads only the inline style, so it sees just the values the effect wrote.
		return Double.parseDouble(DOM.getStyleAttribute(box, "opacity"));
	}

	public void testFadeFromUnsetOpacityEndsAtTarget() {
		next = new Command() {
			public void execute() {
				// A run with 4 steps reports steps 0 to 3 between start and end, and it reaches
				// 0.2 even though no opacity was set beforehand.
				assertEquals("start step0 step1 step2 step3 end ", log);
				assertEquals(0.2, opacity(), 0.001);
				finishTest();
			}
		};
		Transition.run(fade(0.2f), 40, 4);
	}

	public void testReverseReturnsToStartOpacity() {
		final OpacityEffect effect = fade(0.2f);
		next = new Command() {
			public void execute() {
				// Next is replaced before the second run starts, so the second onEnd asserts
				// instead of running the effect again.
				next = new Command() {
					public void execute() {
						assertEquals(1.0, opacity(), 0.001);
						finishTest();
					}
				};
				// Reversing the finished effect makes the second run go from 0.2 back to 1.0.
				effect.reverse();
				Transition.run(effect, 40, 4);
			}
		};
		Transition.run(effect, 40, 4);
	}

	public void testZeroStepsEndsOnFirstTick() {
		next = new Command() {
			public void execute() {
				// With zero steps no onStepCompleted fires and no opacity is written, yet start
				// and end are still both reported.
				assertEquals("start end ", log);
				assertEquals("", DOM.getStyleAttribute(box, "opacity"));
				finishTest();
			}
		};
		Transition.run(fade(0.2f), 40, 0);
	}

	public void testAbortBeforeFirstTick() {
		next = new Command() {
			public void execute() {
				// Nothing is scheduled after onAbort, so the log must not grow.
				new Timer() {
					public void run() {
						assertEquals("start abort ", log);
						finishTest();
					}
				}.schedule(100);
			}
		};
		OpacityEffect effect = fade(0.2f);
		Transition.run(effect, 40, 4);
		// Abort is called right after run returns, before the first tick, so the log holds only
		// start and then abort.
		effect.abort();
	}
}
