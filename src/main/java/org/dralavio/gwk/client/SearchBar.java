package org.dralavio.gwk.client;

import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.ClickListener;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.KeyboardListener;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.Widget;

/**
 * The <code>SearchBar</code> is a <code>Composite</code> containing a TextBox and Buttons.
 * 
 * <p>A <code>HorizontalPanel</code> is used as the <code>Composite</code>'s widget. The
 * panel contains a TextBox followed by the Buttons. User responses
 * are handled via the buttons, but the TextBox also has a KeyboardListener that will
 * report user responses: if the user is typing in the text box and hits the Return key,
 * the event is reported as if the first Button added to the Search Bar was pressed.
 * 
 */
public class SearchBar extends Composite implements ClickListener, KeyboardListener {

	/** Composite's widget. */
	private HorizontalPanel container = new HorizontalPanel();
	
	private TextBox searchText = new TextBox();
	private Listener listener;

	/**
	 * The text box must be added before any button so that buttons sit at panel indexes 1 and up.
	 */
	public SearchBar() {
		super();
		initWidget(container);
		setStyleName("gwk-SearchBar");

		container.add(searchText);
		searchText.addKeyboardListener(this);
		
		addButton("Search");
	}

	public TextBox getSearchTextBox() {
		return searchText;
	}

	/**
	 * The text box is panel widget 0, so it is not counted as a button.
	 */
	public int getButtonCount() {
		return container.getWidgetCount() - 1;
	}
	/**
	 * idx counts buttons from 0. The panel index is one higher because the text box comes first.
	 */
	public Button getButton(int idx) {
		return (Button) container.getWidget(idx + 1);
	}
	public void setListener(Listener lsnr) {
		listener = lsnr;
	}
	
	private Button addButton(String name) {
		Button ret = new Button(name);
		ret.addClickListener(this);
		container.add(ret);
		return ret;
	}
	
	/**
	 * The listener receives the button index that getButton takes, one less than the panel index.
	 */
	public void onClick(Widget sender) {
		// Once a button is pressed, tell the listener about the search text
		// and the index of the button that was pressed.
		
		int idx = container.getWidgetIndex(sender) - 1; // panel index 0 is the search text box, so the first button is 0
		String txt = searchText.getText();
		if (listener != null) {
			listener.onSearch(txt, idx);
		}
	}
	
	public void onKeyDown(Widget sender, char keyCode, int modifiers) {
		// not used
	}

	public void onKeyPress(Widget sender, char keyCode, int modifiers) {
		// not used
	}

	public void onKeyUp(Widget sender, char keyCode, int modifiers) {
		switch (keyCode) {
		case KeyboardListener.KEY_ENTER:
			// Enter reports panel widget 1, the first button, as if it were clicked. The
			// constructor always adds that button, so it exists.
			onClick(container.getWidget(1));
		}
	}

	public interface Listener {
		void onSearch(String searchText, int buttonIndex);
	}
}
