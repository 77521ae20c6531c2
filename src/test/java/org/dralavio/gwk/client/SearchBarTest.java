/*
 * Checks that SearchBar passes the text box content and a button index to its listener, both from
 * a button click and from an Enter key-up in the text box. gwtSetUp builds a new bar with a
 * recording listener, attaches it, and types "gwt". gwtTearDown clears the root panel, so each
 * test starts from a fresh bar.
 */
package org.dralavio.gwk.client;

import com.google.gwt.dom.client.NativeEvent;
import com.google.gwt.junit.client.GWTTestCase;
import com.google.gwt.user.client.ui.KeyboardListener;
import com.google.gwt.user.client.ui.RootPanel;

public class SearchBarTest extends GWTTestCase {

	private SearchBar bar;
	private String received;
	private int receivedIndex;

	public String getModuleName() {
		return "org.dralavio.gwk.Gwk";
	}

	protected void gwtSetUp() {
		bar = new SearchBar();
		bar.setListener(new SearchBar.Listener() {
			public void onSearch(String searchText, int buttonIndex) {
				received = searchText;
				receivedIndex = buttonIndex;
			}
		});
		RootPanel.get().add(bar);
		// Reset to null so that the key test can show a non-Enter key made no callback.
		received = null;
		bar.getSearchTextBox().setText("gwt");
	}

	protected void gwtTearDown() {
		RootPanel.get().clear();
	}

	private void keyUp(int keyCode) {
		// A key-up with no modifier keys, dispatched on the text box element so it goes through
		// the widget's real event path.
		NativeEvent event = bar.getSearchTextBox().getElement().getOwnerDocument()
				.createKeyUpEvent(false, false, false, false, keyCode);
		bar.getSearchTextBox().getElement().dispatchEvent(event);
	}

	public void testClickReportsTextAndButtonIndex() {
		bar.getButton(0).click();
		assertEquals("gwt", received);
		assertEquals(0, receivedIndex);
		// The reported index must map back to the very button that was clicked.
		assertSame(bar.getButton(0), bar.getButton(receivedIndex));
	}

	public void testEnterReportsFirstButtonOtherKeysNothing() {
		keyUp('A');
		assertNull(received);
		keyUp(KeyboardListener.KEY_ENTER);
		assertEquals("gwt", received);
		assertEquals(0, receivedIndex);
	}
}
