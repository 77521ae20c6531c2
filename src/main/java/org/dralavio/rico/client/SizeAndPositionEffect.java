package org.dralavio.rico.client;

import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.Element;

/**
 * <code>SizeAndPositionEffect</code> is an implementation of <code>ElementEffect</code> 
 * that changes the position and size of the element. Only one of size or position 
 * is changed when the options leave out OPTION_MOVE or OPTION_SIZE.
 * 
 */
public class SizeAndPositionEffect extends ElementEffect {
	
	public static final int OPTION_MOVE = 0x01;
	public static final int OPTION_SIZE = 0x02;
	public static final int OPTIONS_MOVESIZE = OPTION_MOVE | OPTION_SIZE;

	private int options;
	/**
	 * Index 0 is left, 1 is top, 2 is width and 3 is height, all in pixels.
	 */
	private int[] orig = new int[4];
	private int[] targ = new int[4];
	
	public SizeAndPositionEffect(Element elem, int x, int y, int w, int h, int o) {
		super(elem);
		targ[0] = x;
		targ[1] = y;
		targ[2] = w;
		targ[3] = h;
		options = o;
	}

	public void reverse() {
		super.reverse();
		// The geometry recorded at start becomes the new target, and the current geometry becomes
		// the origin to return to. Reversing before start() targets all zeros.
		for (int i = 0; i < orig.length; i++) {
			targ[i] = orig[i];
		}
		getCurrentSizePosition(orig);

	}

	public void start() {
		super.start();
		getCurrentSizePosition(orig);
	}
	
	public void transition(int step, int remainingSteps,
			int stepDuration) {
		super.transition(step, remainingSteps, stepDuration);

		// With neither flag set, a step changes nothing.
		boolean isMoving = (options & OPTION_MOVE) != 0;
		boolean isSizing = (options & OPTION_SIZE) != 0;

		int[] current = new int[4];
		getCurrentSizePosition(current);
		
		if (isMoving) {
			// Integer division truncates, and the leftover is carried to later steps. Moving 10 px
			// over 3 steps goes 3, 3, then 4. The last step, with remainingSteps 1, applies all
			// that is left.
			int difX = (targ[0] - current[0]) / remainingSteps;
			int difY = (targ[1] - current[1]) / remainingSteps;
			moveBy(difX, difY, current[0], current[1]);
		}
		
		if (isSizing) {
			int difW = (targ[2] - current[2]) / remainingSteps;
			int difH = (targ[3] - current[3]) / remainingSteps;
			resizeBy(difW, difH, current[2], current[3]);
		}
	}
	
	protected void getCurrentSizePosition(int[] store) {
		store[0] = getElementOffsetLeft(element);
		store[1] = getElementOffsetTop(element);
		store[2] = getElementOffsetWidth(element);
		store[3] = getElementOffsetHeight(element);
	}
	
	/**
	 * This writes CSS left and top, which only move an element whose position is not static.
	 */
	protected void moveBy(int deltaX, int deltaY, int currX, int currY) {
		DOM.setStyleAttribute(element, "left", (currX + deltaX) + "px");
		DOM.setStyleAttribute(element, "top", (currY + deltaY) + "px");
	}
	
	protected void resizeBy(int deltaX, int deltaY, int currW, int currH) {
		DOM.setStyleAttribute(element, "width", (currW + deltaX) + "px");
		DOM.setStyleAttribute(element, "height", (currH + deltaY) + "px");
		// The sizes read are offset sizes, which add padding and borders to the CSS size, so
		// that surplus is taken off again.
		DOM.setStyleAttribute(element, "width", (2 * (currW + deltaX) - getElementOffsetWidth(element)) + "px");
		DOM.setStyleAttribute(element, "height", (2 * (currH + deltaY) - getElementOffsetHeight(element)) + "px");
	}

	private native static int getElementOffsetLeft(Element elem) /*-{
		return elem.offsetLeft;
	}-*/;
	private native static int getElementOffsetTop(Element elem) /*-{
		return elem.offsetTop;
	}-*/;
	private native static int getElementOffsetWidth(Element elem) /*-{
		return elem.offsetWidth;
	}-*/;
	private native static int getElementOffsetHeight(Element elem) /*-{
		return elem.offsetHeight;
	}-*/;
	
}
