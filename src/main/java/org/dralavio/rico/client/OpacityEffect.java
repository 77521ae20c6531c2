package org.dralavio.rico.client;

import com.google.gwt.user.client.Element;

/**
 * <code>OpacityEffect</code> is an implementation of <code>ElementEffect</code>
 * that changes the opacity of the element under focus to a desired opacity level.
 * 
 */
public class OpacityEffect extends ElementEffect {
	
	private float opacity;
	private float orig;
	
	public OpacityEffect(Element elem, float op) {
		super(elem);
		
		opacity = op;
	}

	/**
	 * The target and starting opacity swap. Before start() orig is still 0, so reversing then
	 * targets full transparency.
	 */
	public void reverse() {
		super.reverse();
		float tmp = orig;
		orig = opacity;
		opacity = tmp;
	}

	public void start() {
		super.start();
		// The opacity at start is kept so that reverse() can use it as the new target.
		orig = getElementOpacity(element);
	}
	
	public void transition(int step, int remainingSteps,
			int stepDuration) {
		super.transition(step, remainingSteps, stepDuration);
		
		float currentOpacity = getElementOpacity(element);
		// The remaining gap is split evenly over the remaining steps. For example, 0.2 to 1.0 with
		// 4 steps left moves 0.2 now. On the last step remainingSteps is 1, so the element lands
		// on the target.
		float delta = (opacity - currentOpacity) / remainingSteps;
		
		changeOpacityBy(delta);
	}
	
	private void changeOpacityBy(float delta) {
		float currentOpacity = getElementOpacity(element);
		// The result is clamped to the valid range 0 to 1.
		float newOpacity = Math.max(0f, Math.min(currentOpacity + delta, 1f));
		setElementOpacity(element, newOpacity);
	}
	
	/**
	 * Standard opacity is always set. Outside Firefox and Opera an alpha filter in percent is also
	 * set, so 0.5 gives 50.
	 */
	public static native void setElementOpacity (Element element, float opacity) /*-{
		if ($wnd.navigator.userAgent.indexOf("Firefox") != -1) {
			element.style.opacity = opacity;
		} else {
			element.style.opacity = opacity;
			if ($wnd.navigator.userAgent.indexOf("Opera") == -1) {
				val = opacity * 100;
				element.style.filter = "alpha(opacity= " + val + ")";
			}
		}
	}-*/;
	/**
	 * Falls back to fully opaque when no opacity value is found.
	 */
	public static native float getElementOpacity (Element element) /*-{
		var rtn;
		// The style values are strings, "" where no opacity is set.
		if (element.style.opacity) {
			// This is for Mozilla and Netscape 7+
			rtn = element.style.opacity;
		} else if (element.style.MozOpacity) {
			// This is for old Mozilla and Netscape 6 and 7
			rtn = element.style.MozOpacity;
		} else if (element.style.KhtmlOpacity) {
			// This is for Konqueror 3.1 and 3.2
			rtn = element.style.KhtmlOpacity;
		} else if (element.filters && element.filters["DXImageTransform.Microsoft.Alpha"]) {
			// This is for IE 5.5 and IE 6, and the Windows version of Opera
			rtn = element.filters["DXImageTransform.Microsoft.Alpha"].opacity/100;
		} else {
			rtn = 1.0;
		}
		return parseFloat(rtn);
	}-*/;
}
