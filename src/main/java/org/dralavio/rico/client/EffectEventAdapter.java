package org.dralavio.rico.client;

/**
 * The <code>EffectEventAdapter</code> is a convenience class that implements
 * <code>EffectEventListener</code> with noop implementations. Extend this class
 * to selectively handle only the events which you're interested in.
 * 
 */
public class EffectEventAdapter implements Transition.EffectEventListener {

	/**
	 * The empty bodies let subclasses override only what they need. Transition calls onStart, then
	 * onStepCompleted per step, then onEnd or onAbort.
	 */
	public void onStepCompleted(Transition.Effect sender, int step, int remainingSteps, int stepDuration) {}
	public void onEnd(Transition.Effect sender) { }
	public void onStart(Transition.Effect sender) {}
	public void onAfterReverse(Transition.Effect sender) {}
	public void onAbort(Transition.Effect sender) {}
}
