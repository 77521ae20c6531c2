/*
 * Checks Splitter in horizontal and vertical panels: arrow keys move size between the two
 * neighbouring cells, an image click or the space key toggles the collapsed cell, setOpen works
 * before focus, and collapse modes can be changed. attach builds one, splitter, two with 100 px
 * cells and adds them to the root panel. split also focuses the splitter, which every key test
 * needs first. Events are dispatched as native DOM events on the splitter or on its collapse
 * image, and gwtTearDown clears the root panel.
 */
package org.dralavio.rzk.client.zul;

import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.NativeEvent;
import com.google.gwt.junit.client.GWTTestCase;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.ui.CellPanel;
import com.google.gwt.user.client.ui.KeyboardListener;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.RootPanel;
import com.google.gwt.user.client.ui.UIObject;
import com.google.gwt.user.client.ui.VerticalPanel;

public class SplitterTest extends GWTTestCase {

	private Splitter splitter;
	private Label one, two;

	public String getModuleName() {
		return "org.dralavio.rzk.Rzk";
	}

	protected void gwtTearDown() {
		RootPanel.get().clear();
	}

	/** As attach, and then the splitter gets focus. */
	private void split(CellPanel panel, String collapse) {
		attach(panel, collapse);
		// Focus is sent before any key; testSetOpenBeforeFocusHidesCell uses attach alone to show
		// that setOpen needs no focus.
		dispatch(splitter.getElement(), Document.get().createFocusEvent());
	}

	/** Two 100 x 100 cells split by the splitter, which gets the collapse mode before it is attached. */
	private void attach(CellPanel panel, String collapse) {
		splitter = new Splitter();
		splitter.setCollapse(collapse);
		one = new Label("one");
		two = new Label("two");
		panel.add(one);
		panel.add(splitter);
		panel.add(two);
		// Each label's parent is its table cell, so sizing the parent fixes both cells at 100 x
		// 100.
		DOM.setStyleAttribute(DOM.getParent(one.getElement()), "width", "100px");
		DOM.setStyleAttribute(DOM.getParent(one.getElement()), "height", "100px");
		DOM.setStyleAttribute(DOM.getParent(two.getElement()), "width", "100px");
		DOM.setStyleAttribute(DOM.getParent(two.getElement()), "height", "100px");
		RootPanel.get().add(panel);
	}

	private static void dispatch(Element elem, NativeEvent event) {
		elem.dispatchEvent(event);
	}

	private void clickImage() {
		// A single left click at (0, 0) with no modifiers, aimed at the image element itself.
		dispatch(splitter.collapseElement, Document.get().createClickEvent(1, 0, 0, 0, 0, false, false, false, false));
	}

	private void keyUp(int keyCode, boolean ctrl, boolean shift) {
		// The ctrl and shift flags go into the matching slots of the key-up event; alt and meta
		// are always false.
		dispatch(splitter.getElement(), Document.get().createKeyUpEvent(ctrl, false, shift, false, keyCode));
	}

	private static int size(Label cell, String dim) {
		// Reads the size of the cell, not of the label, because the splitter resizes the cells.
		return DOM.getIntAttribute(DOM.getParent(cell.getElement()), dim);
	}

	public void testArrowKeysMoveSizeBetweenCells() {
		split(new Hbox(), Splitter.NONE);
		// A plain arrow moves 1 px: 101 and 99. Then Ctrl+Shift+Left moves 10 px the other way:
		// 101 - 10 = 91 and 99 + 10 = 109. The total stays at 200.
		keyUp(KeyboardListener.KEY_RIGHT, false, false);
		assertEquals(101, size(one, "offsetWidth"));
		assertEquals(99, size(two, "offsetWidth"));
		keyUp(KeyboardListener.KEY_LEFT, true, true);
		assertEquals(91, size(one, "offsetWidth"));
		assertEquals(109, size(two, "offsetWidth"));
	}

	public void testVerticalSplitterResizesRows() {
		split(new VerticalPanel(), Splitter.NONE);
		// Shift alone moves 5 px: 105 and 95.
		keyUp(KeyboardListener.KEY_DOWN, false, true);
		assertEquals(105, size(one, "offsetHeight"));
		assertEquals(95, size(two, "offsetHeight"));
	}

	public void testImageClickAndSpaceToggleCollapsedCell() {
		split(new Hbox(), Splitter.BEFORE);
		Element oneCell = DOM.getParent(one.getElement());
		// With BEFORE, the click hides the first cell and the image source switches to colps-r;
		// opening it again switches it back to colps-l.
		clickImage();
		assertFalse(UIObject.isVisible(oneCell));
		assertTrue(DOM.getElementAttribute(splitter.collapseElement, "src").endsWith("rzk/colps-r.gif"));
		// Space toggles exactly like a click, and the two can be mixed.
		keyUp(' ', false, false);
		assertTrue(UIObject.isVisible(oneCell));
		assertTrue(DOM.getElementAttribute(splitter.collapseElement, "src").endsWith("rzk/colps-l.gif"));
		keyUp(' ', false, false);
		assertFalse(UIObject.isVisible(oneCell));
		clickImage();
		assertTrue(UIObject.isVisible(oneCell));
	}

	public void testSetOpenBeforeFocusHidesCell() {
		attach(new VerticalPanel(), Splitter.AFTER);
		// With AFTER, closing hides the second cell.
		splitter.setOpen(false);
		assertFalse(UIObject.isVisible(DOM.getParent(two.getElement())));
	}

	public void testCollapseNoneRemovesImageAndOtherModesThrow() {
		split(new Hbox(), Splitter.BEFORE);
		Element image = splitter.collapseElement;
		// Switching to NONE takes the image out of the DOM and nulls the field; a mode string the
		// splitter does not know throws IllegalArgumentException.
		splitter.setCollapse(Splitter.NONE);
		assertNull(splitter.collapseElement);
		assertNull(image.getParentElement());
		try {
			splitter.setCollapse("left");
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}
}
