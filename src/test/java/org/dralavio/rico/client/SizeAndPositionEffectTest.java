/*
 * Checks that each option set of SizeAndPositionEffect ends the box at the expected offset
 * position and size. gwtSetUp puts an absolutely positioned 30 x 40 div at (10, 20) on the body.
 * Every test runs the effect to (50, 60) at 70 x 80 over 3 steps, and the assertions run in onEnd,
 * which then finishes the test.
 */
package org.dralavio.rico.client;

import com.google.gwt.junit.client.GWTTestCase;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.ui.RootPanel;

public class SizeAndPositionEffectTest extends GWTTestCase {

	private Element box;

	public String getModuleName() {
		return "org.dralavio.rico.Rico";
	}

	protected void gwtSetUp() {
		box = DOM.createDiv();
		// Absolute positioning is needed so that the left and top the effect writes actually move
		// the box.
		DOM.setStyleAttribute(box, "position", "absolute");
		DOM.setStyleAttribute(box, "left", "10px");
		DOM.setStyleAttribute(box, "top", "20px");
		DOM.setStyleAttribute(box, "width", "30px");
		DOM.setStyleAttribute(box, "height", "40px");
		DOM.appendChild(RootPanel.getBodyElement(), box);
	}

	protected void gwtTearDown() {
		DOM.removeChild(RootPanel.getBodyElement(), box);
	}

	/** Runs the effect to (50, 60) with size 70 x 80 over 3 steps and checks the box at its end. */
	private void runAndExpect(int options, final int[] expected) {
		SizeAndPositionEffect effect = new SizeAndPositionEffect(box, 50, 60, 70, 80, options);
		effect.setEffectListener(new EffectEventAdapter() {
			public void onEnd(Transition.Effect sender) {
				assertEquals(expected[0], DOM.getIntAttribute(box, "offsetLeft"));
				assertEquals(expected[1], DOM.getIntAttribute(box, "offsetTop"));
				assertEquals(expected[2], DOM.getIntAttribute(box, "offsetWidth"));
				assertEquals(expected[3], DOM.getIntAttribute(box, "offsetHeight"));
				finishTest();
			}
		});
		// Called before run so the test waits for onEnd; if that never comes, the test fails after
		// 5000 ms.
		delayTestFinish(5000);
		Transition.run(effect, 30, 3);
	}

	public void testMoveSizeReachesTarget() {
		runAndExpect(SizeAndPositionEffect.OPTIONS_MOVESIZE, new int[] {50, 60, 70, 80});
	}

	public void testSizeCountsPaddingAndBorder() {
		DOM.setStyleAttribute(box, "padding", "5px");
		DOM.setStyleAttribute(box, "border", "2px solid");
		// The expected offsetWidth of 70 includes 2 x 5 padding and 2 x 2 border, so the effect
		// must set a CSS width of 56 and measure size as outer size. The position stays at (10,
		// 20).
		runAndExpect(SizeAndPositionEffect.OPTION_SIZE, new int[] {10, 20, 70, 80});
	}

	public void testMoveKeepsSize() {
		// Move only: the box reaches (50, 60) and keeps its 30 x 40 size.
		runAndExpect(SizeAndPositionEffect.OPTION_MOVE, new int[] {50, 60, 30, 40});
	}
}
