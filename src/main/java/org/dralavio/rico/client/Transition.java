package org.dralavio.rico.client;

import com.google.gwt.user.client.Timer;

/**
 * The <code>Transition</code> is an object that performs effects that 
 * are time dependent.
 * 
 */
public class Transition extends Timer {

	public interface Effect {
		/** Called by <code>Transition</code> upon start of transition. */
		void start();
		/** Called by <code>Transition</code> upon every time-step. */
		void transition(int step, int remainingSteps, int stepDuration);
		/** Called by <code>Transition</code> upon end of a transition. */
		void end();
		/** Called to play the effect in reverse. */
		void reverse();
		/** Test whether effect is playing forward or in reverse. */
		boolean isForward();
		/** Called by the program to cause the effect to abort abruptly. */
		void abort();
		/** Test whether the effect has been aborted, in which case <code>Transition</code>
		 * immediately stops processing the effect. */
		boolean isAborted();
		/** Get listener that is observing the progress of the effect. */
		EffectEventListener getListener();
	}
	
	/**
	 * Contains callbacks that gets notified on certain <code>Effect</code> events. 
	 */
	public interface EffectEventListener {
		void onStart(Effect sender);
		void onStepCompleted(Effect sender, int step, int remainingSteps, int stepDuration);
		void onEnd(Effect sender);
		void onAbort(Effect sender);
	}

	private Effect effect;
	private int duration;
	private int steps;
	private int step;
	
	/**
	 * Effects are started through the static run method.
	 */
	private Transition(Effect eff, int dur, int stps) {
		effect = eff;
		duration = dur;
		steps = stps;
	}
	
	public static void run(Effect effect, int dur, int steps) {
		Transition transition = new Transition(effect, dur, steps);
		
		effect.start();
		EffectEventListener listener = effect.getListener();
		if (listener != null) {
			listener.onStart(effect);
		}
		// The first tick comes after 1 ms, so start() and onStart run before the first step.
		transition.schedule(1);
	}

	public void run() {
		EffectEventListener listener = effect.getListener();
		// An aborted effect gets onAbort but not end(), and no further tick is scheduled.
		if (effect.isAborted()) {
			if (listener != null) {
				listener.onAbort(effect);
			}
			return;
		}
		// steps counts down to 0, which ends the effect. With steps of 0 or less to begin with, it
		// ends on the first tick without any transition.
		if (steps <= 0) {
			effect.end();
			if (listener != null) {
				listener.onEnd(effect);
			}
			return;
		}
		// Integer division rounds down before Math.round sees it. The shrinking duration is
		// divided again each step, so 100 ms over 3 steps gives 33, 33, then 34.
		int stepDuration = Math.round(duration / steps);
		// steps still includes the current step, so it is 1 on the last step and never 0 here.
		effect.transition(step, steps, stepDuration);
		if (listener != null) {
			listener.onStepCompleted(effect, step, steps, stepDuration);
		}
		step++;
		steps--;
		duration -= stepDuration;
		
		this.schedule(stepDuration);
	}
}
