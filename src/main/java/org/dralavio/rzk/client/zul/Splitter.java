/*
 * Draws a draggable bar between two table cells and resizes those cells as it is dragged or moved
 * with the arrow keys. It can also show a clickable arrow image that hides the cell before or
 * after it. The parent widget type sets the orientation at attach time. The neighbouring cells are
 * looked up from the DOM on focus, at drag start or when the open state changes, and are cached in
 * prevSibling and nextSibling. A static list of attached splitters and one shared window-resize
 * timer recentre the arrow images after any resize. The arrow's size is measured once and shared
 * by all instances.
 */
package org.dralavio.rzk.client.zul;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.Event;
import com.google.gwt.user.client.EventListener;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.WindowResizeListener;
import com.google.gwt.user.client.ui.FocusWidget;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.KeyboardListener;
import com.google.gwt.user.client.ui.KeyboardListenerCollection;
import com.google.gwt.user.client.ui.UIObject;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.Iterator;

public class Splitter extends FocusWidget {
	/**
	 * Set in onAttach: true when the parent widget is an Hbox or HorizontalPanel, which selects
	 * widths and TD neighbours instead of heights and TR rows.
	 */
	private boolean horizOrientation = true;
	private String collapse;
	/**
	 * The arrow image inside the splitter div; null while the mode is none and after detach.
	 */
	protected Element collapseElement;
	protected CollapseHandler collapseHandler = new CollapseHandler();
	private Element spltElement;
	private Element prevSibling, nextSibling;
	
	public static final String BEFORE = "before";
	public static final String AFTER = "after";
	public static final String NONE = "none";
	
	private static final String[] COLL_STYLES = new String[]{BEFORE, AFTER, NONE};
	/**
	 * Arrow image size, measured from the first image shown for each orientation and reused by
	 * every splitter; -1 means not yet measured.
	 */
	private static int V_COLLAPSE_WIDTH = -1, H_COLLAPSE_HEIGHT = -1;
	/**
	 * Splitters now attached: added in onAttach and removed in onDetach, so fixAllSplitterSizes
	 * reaches only live ones.
	 */
	private static ArrayList allSplitters = new ArrayList();
	private static WindowResizer windowResizer;

	public Splitter() {
		super(DOM.createDiv());
		collapse = NONE;
		open = true;

		// One timer is registered with the window for all splitters, on the first construction.
		if (windowResizer == null) {
			windowResizer = new WindowResizer();
			Window.addWindowResizeListener(windowResizer);
		}
		
		spltElement = getElement();
		sinkEvents(Event.MOUSEEVENTS | Event.ONCLICK | Event.KEYEVENTS | Event.FOCUSEVENTS);

		setStyleName("zk-splitter");
		// A tab index makes the div focusable, so it can receive the key and focus events sunk
		// above.
		setTabIndex(1);
	}

	private boolean open;
	
	public boolean isOpen(){ return open; }
	public void setOpen(boolean opened) {
		// Nothing changes when the state already matches or the mode is none, so a none splitter
		// stays open.
		if (open == opened) return;
		
		if (isCollapseNone()) return;
		// A program may call this before any focus or drag has looked up the neighbours.
		resetSiblings(DOM.getParent(spltElement));
		open = opened;
		showSibling(open);
	}

	public String getCollapse(){ return collapse; }
	public void setCollapse(String collapseMode) {
		if (collapse == collapseMode) return;
		assertValidCollapseArg(collapseMode);
		// The hidden neighbour is shown again under the old mode, so that "none" keeps open true.
		setOpen(true);
		collapse = collapseMode;
		updateCollapseView();
	}
	
	private void assertValidCollapseArg(String collapseMode) {
		boolean ok = false;
		for (int i=0;i<COLL_STYLES.length; i++) {
			if (COLL_STYLES[i].equals(collapseMode)) {
				ok = true;
				break;
			}
		}
		assert(ok);
		if (! ok) throw new IllegalArgumentException();
	}
	
	private boolean isCollapseNone(){
		if ((null == collapse) || NONE.equals(collapse)) return true;
		return false;
	}
	
	private boolean mouseDown, dragging;
	private int dragX, dragY;

	public void onBrowserEvent(Event event) {
		super.onBrowserEvent(event);		

		switch (DOM.eventGetType(event)) {
		case Event.ONMOUSEDOWN:
			mouseDown = true;
			break;
			
		case Event.ONMOUSEMOVE:
			// A drag needs two moves. The first move after mouse down only records the start
			// point, captures the mouse and looks up the neighbours; later moves resize by the
			// distance since the previous move.
			if (mouseDown){
				int x = DOM.eventGetClientX(event);
				int y = DOM.eventGetClientY(event);
				if (! dragging) {
					dragging = true;
					dragX = x; dragY = y;
					DOM.setCapture(spltElement);
					resetSiblings(DOM.getParent(spltElement));
					
				} else {
					dragSplitter(event, x, y);
				}
			}
			break;
			
		case Event.ONMOUSEUP:
			if (dragging) {
				DOM.releaseCapture(spltElement);
			}
			// Capture is released only if a drag began, but both flags are cleared either way, so
			// a later move without a press does nothing.
			mouseDown = dragging = false;
			break;
			
		case Event.ONKEYUP:
			int mods = KeyboardListenerCollection.getKeyboardModifiers(event);
			handleKeyUpAction((char)DOM.eventGetKeyCode(event), mods);
			break;
			
		case Event.ONFOCUS:
			// Looking up the neighbours on focus gives keyboard resizing the cells it works on.
			resetSiblings(DOM.getParent(spltElement));
			break;
		}
	}

	private void dragSplitter(Event event, int x, int y) {
		// Example: in a horizontal splitter, moving from x=100 to x=107 gives deltaX 7, so the
		// previous cell grows by 7 and the next shrinks by 7; the vertical delta is ignored.
		int deltaX = x - dragX, deltaY = y - dragY;
		dragX = x; dragY = y;
			
		if (deltaX == 0 && deltaY == 0) return;
		
		int sz = horizOrientation ? deltaX : deltaY;
		resizeSiblings(sz);
			
	}
		
	private void resizeSiblings(int sz) {
		if (0 == sz) return;
			
		final String dim = horizOrientation ? "offsetWidth" : "offsetHeight";
		final String dimStyle = horizOrientation ? "width" : "height";
		// Sizes are read as rendered offsets and written as styles; widths 200 and 300 with sz 5
		// become 205 and 295, which keeps their sum.
		final int prevVal = DOM.getIntAttribute(prevSibling, dim);
		final int nextVal = DOM.getIntAttribute(nextSibling, dim);
		DOM.setIntStyleAttribute(prevSibling, dimStyle, prevVal + sz);
		DOM.setIntStyleAttribute(nextSibling, dimStyle, nextVal - sz);
			
		int newPrevVal = DOM.getIntAttribute(prevSibling, dim);
		int newNextVal = DOM.getIntAttribute(nextSibling, dim);
		// The step stands only if both rendered sizes changed; then every splitter's arrow is
		// recentred, since the cells' sizes moved.
		if (newPrevVal != prevVal && newNextVal != nextVal) {
			fixAllSplitterSizes();
		} else {
			// one sibling could not be resized, so restore both
			DOM.setIntStyleAttribute(prevSibling, dimStyle, prevVal);
			DOM.setIntStyleAttribute(nextSibling, dimStyle, nextVal);
		}			
	}

	protected void onAttach() {
		super.onAttach();
		allSplitters.add(this);
		Widget prnt = getParent();
		// The orientation is decided again on every attach; any other parent means vertical.
		horizOrientation = (prnt instanceof Hbox || prnt instanceof HorizontalPanel);
			
		resetSplitterContainerSize();
		addStyleName(getStyleOrientation());
		updateCollapseView();
	}

	private String getStyleOrientation(){
		return horizOrientation ? "zk-splitter-horiz" : "zk-splitter-vert";
	}
	
	protected void onDetach() {
		super.onDetach();
		allSplitters.remove(this);
		// With null, the image's own parent is looked up for the removal; the cached neighbours
		// are dropped too.
		destroyCollapseElement(null);
	}

	private void updateCollapseView(){
		updateCollapseViewImg();
		updateCollapseViewPosition();
	}
	
	private void updateCollapseViewImg() {
		Element prnt = null;
		// Getting the parent is guarded and logged; with no parent, nothing is drawn.
		try {
			prnt = DOM.getParent(spltElement);
		} catch (Exception err) {
			GWT.log("gwt-ff-DOMImpl-bug", null);
		}
		if (null == prnt) return;

		if (isCollapseNone() && null == collapseElement) return;

		// The image is removed when the mode is none. Otherwise it is created once and given an
		// arrow that points the other way while closed.
		if (isCollapseNone()) {
			destroyCollapseElement(spltElement);
		} else {
			if (null == collapseElement) {
				createCollapseElement(spltElement);
			}
			updateCollapseImgSrc(! open);
			loadCollapseDimIfRequired();
		}
	}

	private void loadCollapseDimIfRequired() {
		// Measured right after the image is added, and only the first time for each orientation.
		if (horizOrientation) {
			if (H_COLLAPSE_HEIGHT == -1) {
				H_COLLAPSE_HEIGHT = DOM.getIntAttribute(collapseElement, "offsetHeight");
			}			
		} else {
			if (V_COLLAPSE_WIDTH == -1) {
				V_COLLAPSE_WIDTH = DOM.getIntAttribute(collapseElement, "offsetWidth");
			}
		}
	}
	//updates image only
	private void updateCollapseImgSrc(boolean reverse){
		final String imgSrcPrefix = "rzk/colps-", imgSrcSuffix = ".gif";
		boolean beforeArrow = BEFORE.equals(collapse);
		if (reverse) beforeArrow = ! beforeArrow;
		// Example: mode before, horizontal and open gives rzk/colps-l.gif; closed reverses it to
		// rzk/colps-r.gif; vertical uses t and b.
		final String imgSrc = imgSrcPrefix
			+ (beforeArrow ? (horizOrientation ? "l" : "t") : (horizOrientation ? "r" : "b"))
			+ imgSrcSuffix;
		DOM.setAttribute(collapseElement, "src", imgSrc);
	}

	private void createCollapseElement(Element splt){
		collapseElement = DOM.createImg();
		// The image has its own listener, so clicks on it toggle open through CollapseHandler.
		DOM.sinkEvents(collapseElement, Event.ONCLICK);
		DOM.setEventListener(collapseElement, collapseHandler);
		UIObject.setStyleName(collapseElement, "zk-splitter-collapse", true);
		DOM.appendChild(splt, collapseElement);
	}

	private void destroyCollapseElement(Element prnt){
		if (null == collapseElement) return;
		if (null == prnt) prnt = DOM.getParent(collapseElement);
		DOM.removeChild(prnt, collapseElement);
		DOM.setEventListener(collapseElement, null);
		collapseElement = null;
		// The cached neighbours are cleared along with the image.
		prevSibling = nextSibling = null;
	}

	private void updateCollapseViewPosition() {
		if (null == collapseElement) return;
		Element prnt = DOM.getParent(spltElement);
		if (horizOrientation) {
			final int height = DOM.getIntAttribute(prnt, "offsetHeight");
			// The arrow is centred across the parent cell: a cell 100 high and an image 16 high
			// give marginTop (100-16)/2 = 42px.
			int top = (height - H_COLLAPSE_HEIGHT)/2;
			DOM.setStyleAttribute(collapseElement, "marginTop", top + "px");			
		} else {
			final int width = DOM.getIntAttribute(prnt, "offsetWidth");
			int left = (width - V_COLLAPSE_WIDTH)/2;
			DOM.setStyleAttribute(collapseElement, "marginLeft", left + "px");
		}
	}

	private void resetSplitterContainerSize() {
		final String style = getStyleOrientation() + "-sz";
		Element prnt = DOM.getParent(spltElement);
		UIObject.setStyleName(prnt, style, false);
		UIObject.setStyleName(prnt, style, true);
	}

	private void resetSiblings(Element prnt) {
		if (horizOrientation) {
			// Horizontal: the neighbours are the nearest TD cells before and after the cell
			// holding the splitter.
			prevSibling = ZkUtils.previousSibling(prnt, "TD");
			nextSibling = ZkUtils.nextSibling(prnt, "TD");
		} else {
			// Vertical: the neighbours are the first children of the TR rows before and after the
			// row holding the splitter.
			Element tr = ZkUtils.parentNode(prnt, "TR");
			Element elem = ZkUtils.previousSibling(tr, "TR");
			prevSibling = DOM.getFirstChild(elem);
			elem = ZkUtils.nextSibling(tr, "TR");
			nextSibling = DOM.getFirstChild(elem);
		}		
	}

	private void showSibling(boolean show) {
		// Mode before hides or shows the previous cell, and any other mode the next; the arrow
		// flips so it points back while hidden.
		final Element elm = BEFORE.equals(collapse) ? prevSibling : nextSibling;
		UIObject.setVisible(elm, show);
		updateCollapseImgSrc(! show);
		resetSplitterContainerSize();
	}
	
	protected class CollapseHandler implements EventListener {
		public void onBrowserEvent(Event event) {
			switch (DOM.eventGetType(event)) {
			case Event.ONCLICK:
				setOpen(! open);
				break;
			}
		}
	}

	private static final int[] MOD_KEYS = new int[]{KeyboardListener.MODIFIER_CTRL, KeyboardListener.MODIFIER_SHIFT, KeyboardListener.MODIFIER_ALT};
	
	/**
	 * Up or Left shrinks the previous cell and Down or Right grows it. Space toggles open, and
	 * Enter returns without a change.
	 */
	private void handleKeyUpAction(char keyCode, int mods) {
		boolean handle = false;
		int direction = 1;
		switch (keyCode) {
		case KeyboardListener.KEY_UP:
		case KeyboardListener.KEY_LEFT:
			direction = -1;
			handle = true;
			break;
		case KeyboardListener.KEY_DOWN:
		case KeyboardListener.KEY_RIGHT:
			direction = 1;
			handle = true;
			break;
		case KeyboardListener.KEY_ENTER:
		case ' ':
			if (keyCode == ' ') setOpen(! open);
			return;
		}
		
		if (handle) {
			// Each held Ctrl, Shift or Alt adds 5, so Ctrl+Shift+Left resizes by -10 and no
			// modifier by 1.
			int factor = 0;
			for (int i=0; i<MOD_KEYS.length; i++){
				if ((mods & MOD_KEYS[i]) != 0) factor += 5;
			}
			factor = Math.max(1, factor);
			resizeSiblings(direction * factor);
			return;
		}

	}
	
	private static void fixAllSplitterSizes() {
		Iterator iter = allSplitters.iterator();
		while (iter.hasNext()) {
			Splitter s = (Splitter) iter.next();
			// Splitters without an arrow image return at once from this call.
			s.updateCollapseViewPosition();
		}		
	}
	
	private static class WindowResizer extends Timer implements WindowResizeListener {
		public void onWindowResized(int width, int height) {
			// Each resize restarts the 120 ms timer, so a burst of resize events leads to one
			// recentring pass after the events stop.
			schedule(120);
		}
		public void run() {
			fixAllSplitterSizes();
		}
	}
	
	
}
