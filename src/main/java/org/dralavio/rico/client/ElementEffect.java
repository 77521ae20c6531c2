package org.dralavio.rico.client;

import com.google.gwt.user.client.Element;

/**
 * <code>ElementEffect</code> is a convenience class that provides a default
 * implementation of <code>Effect</code> and is targetted to manipulate 
 * DOM elements when applying those effects.
 * 
 */
public class ElementEffect implements Transition.Effect {

	protected Element element;
	protected Transition.EffectEventListener listener;
	protected boolean forward;
	protected boolean aborted;
	
	/**
	 * A new effect plays forward and is not aborted.
	 */
	public ElementEffect(Element elem) {
		forward = true;
		aborted = false;
		
		setElement(elem);
	}
	
	public void setEffectListener(Transition.EffectEventListener lsnr) {
		listener = lsnr;
	}
	public Transition.EffectEventListener getListener() {
		return listener;
	}
	
	public void end() {
	}
	
	public void start() {
	}
	
	public void transition(int step, int remainingSteps, int stepDuration) {
	}

	/**
	 * This only flips the direction flag. Subclasses also swap their start and target values.
	 */
	public void reverse() {
		forward = !forward;
	}
	public boolean isForward() {
		return forward;
	}
	
	/**
	 * Transition sees the flag on its next tick and stops without calling end(). revive() clears
	 * it, but a stopped Transition is not rescheduled.
	 */
	public void abort() {
		aborted = true;
	}
	public boolean isAborted() {
		return aborted;
	}
	public void revive() {
		aborted = false;
	}
	
	public Element getElement() {
		return element;
	}
	public void setElement(Element elem) {
		element = elem;
	}
}
