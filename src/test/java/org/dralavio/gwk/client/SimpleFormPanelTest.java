/*
 * Checks how SimpleFormPanel routes its buttons: "OK" reaches onSubmit with its text, "Cancel"
 * reaches onCancel, and clearForm empties both input fields. gwtSetUp builds the same form as the
 * example page. A listener is installed only by tests that call listen, so the last test runs with
 * none.
 */
package org.dralavio.gwk.client;

import com.google.gwt.junit.client.GWTTestCase;
import com.google.gwt.user.client.ui.RootPanel;

public class SimpleFormPanelTest extends GWTTestCase {

	private SimpleFormPanel form;
	private String received;

	public String getModuleName() {
		return "org.dralavio.gwk.Gwk";
	}

	protected void gwtSetUp() {
		form = new SimpleFormPanel();
		form.addInputText("User", 20, 10);
		form.addPasswordInputText("Password", 10);
		form.addButton("OK");
		form.addButton("Cancel");
		RootPanel.get().add(form);
		// Reset to null so the test without a listener can show that nothing arrived.
		received = null;
	}

	protected void gwtTearDown() {
		RootPanel.get().clear();
	}

	private void listen() {
		form.setListener(new SimpleFormPanel.Listener() {
			public void onSubmit(String buttonText) {
				// The prefixes tell the two callbacks apart in a single string.
				received = "submit " + buttonText;
			}
			public void onCancel() {
				received = "cancel";
			}
		});
	}

	public void testNamedButtonSubmitsAndCancelCancels() {
		listen();
		form.getButton("OK").click();
		assertEquals("submit OK", received);
		// Cancel goes to onCancel rather than to onSubmit("Cancel"), so received becomes "cancel".
		form.getButton("Cancel").click();
		assertEquals("cancel", received);
	}

	public void testClearFormEmptiesTextAndPasswordFields() {
		form.getTextBox("User").setText("ann");
		form.getPasswordTextBox("Password").setText("secret");
		form.clearForm();
		assertEquals("", form.getTextBox("User").getText());
		assertEquals("", form.getPasswordTextBox("Password").getText());
	}

	public void testClicksDoNothingWithoutListener() {
		form.getButton("OK").click();
		form.getButton("Cancel").click();
		// Clicks with no listener set must neither throw nor reach any callback.
		assertNull(received);
	}
}
