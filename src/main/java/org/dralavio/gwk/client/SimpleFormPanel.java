/*
 * Builds a form as a DockPanel: a FlexTable of label and input rows in the centre and a FlowPanel
 * of buttons along the bottom. Each add method places its widgets and records them in maps keyed
 * by the given name, and those maps are what the getters, clearForm and onClick consult. Fields
 * appear in the order they were added, and all buttons report clicks through one Listener.
 */
package org.dralavio.gwk.client;

import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.ClickListener;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.DockPanel;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.PasswordTextBox;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.TextBoxBase;
import com.google.gwt.user.client.ui.Widget;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * <code>SimpleFormPanel</code> is a container panel for a list of form fields and
 * buttons. There are no sections or tabs in this form.
 * 
 */
public class SimpleFormPanel extends Composite implements ClickListener {
	
	public interface Listener {
		void onSubmit(String buttonText);
		void onCancel();
	}

	private DockPanel container = new DockPanel();
	private FlexTable flexTable = new FlexTable();
	private FlowPanel fpButton = new FlowPanel();
	
	/**
	 * Each map is keyed by the field or button name. A repeated name replaces the earlier map
	 * entry, while the earlier widgets stay on screen. Labels from text and password fields share
	 * one map.
	 */
	private Map labelMap = new HashMap();
	private Map textBoxMap = new HashMap();
	private Map passwordTextBoxMap = new HashMap();
	private Map buttonMap = new HashMap();
	
	/**
	 * row starts at 0 and grows by one for each added field. col is never changed, so labels go in
	 * column 0 and boxes in column 1.
	 */
	private int row;
	private int col = 0;
	
	Listener listener;
	
	/** Create a SimpleFormPanel. */
	public SimpleFormPanel() {
		super();
		
		initWidget(container);
		
		container.add(flexTable, DockPanel.CENTER);
		container.add(fpButton, DockPanel.SOUTH);
	}
	
	public void addInputText(String name, int maxLength, int size) {
	    Label label = new Label(name);
	    label.setTitle(name);
	    TextBox textBox = new TextBox();
	    textBox.setTitle(name);
	    textBox.setMaxLength(maxLength);
	    // Only plain text fields get a length limit. A size of 20 gives a width of "20em".
	    textBox.setWidth(size + "em");

	    flexTable.setWidget(row, col, label);
		flexTable.setWidget(row, col + 1, textBox);
	    row++;
	    
	    labelMap.put(name, label);
		textBoxMap.put(name, textBox);
	}
	
	public void addPasswordInputText(String name, int size) {
	    Label label = new Label(name);
	    label.setTitle(name);
	    PasswordTextBox textBox = new PasswordTextBox();
	    textBox.setTitle(name);
	    textBox.setWidth(size + "em");

	    flexTable.setWidget(row, col, label);
		flexTable.setWidget(row, col + 1, textBox);
	    row++;
	    
	    labelMap.put(name, label);
		passwordTextBoxMap.put(name, textBox);
	}
	
	public void addButton(String name) {
		Button btn = new Button(name);
		// The title set to the name is what onClick later hands to onSubmit.
		btn.setTitle(name);
		
		btn.addClickListener(this);
		
		fpButton.add(btn);
		buttonMap.put(name, btn);
	}
	
	/** Clear all the previous text box inputs. */
	public void clearForm() {
		Iterator it;
		
		// Only the input boxes are emptied. Labels and buttons keep their text.
		it = textBoxMap.values().iterator();
		while (it.hasNext()) {
			TextBoxBase tb = (TextBoxBase) it.next();
			tb.setText("");
		}
		
		it = passwordTextBoxMap.values().iterator();
		while (it.hasNext()) {
			TextBoxBase tb = (TextBoxBase) it.next();
			tb.setText("");
		}
	}
	
	public TextBox getTextBox(String name) {
		return (TextBox) textBoxMap.get(name);
	}
	
	public PasswordTextBox getPasswordTextBox(String name) {
		return (PasswordTextBox) passwordTextBoxMap.get(name);
	}
	
	public Button getButton(String name) {
		return (Button) buttonMap.get(name);
	}
	
	public void setListener(Listener listener) {
		this.listener = listener;
	}
	
	public void onClick(Widget sender) {
		if (listener == null) {
			return;
		}
		
		// Only the button added under the exact name "Cancel" leads to onCancel. If none was
		// added, the lookup gives null, which no sender equals, so every click submits.
		if (sender == buttonMap.get("Cancel")) {
			listener.onCancel();
		} else {
			listener.onSubmit(sender.getTitle());
		}
	}
}
