/*
 * Builds one demo page when the module loads, adding widgets to the root panel in the order they
 * appear on the page. A search bar and a form each report their listener callbacks into a label
 * placed just under them. Two effect buttons animate one box inside a fixed stage and write into a
 * single shared label when an effect ends. Two split panels come last: a horizontal one whose
 * splitter collapses the cell before it, and a vertical one whose splitter collapses the cell
 * after it.
 */
package org.dralavio.example.client;

import org.dralavio.gwk.client.SearchBar;
import org.dralavio.gwk.client.SimpleFormPanel;
import org.dralavio.rico.client.EffectEventAdapter;
import org.dralavio.rico.client.ElementEffect;
import org.dralavio.rico.client.OpacityEffect;
import org.dralavio.rico.client.SizeAndPositionEffect;
import org.dralavio.rico.client.Transition;
import org.dralavio.rzk.client.zul.Hbox;
import org.dralavio.rzk.client.zul.Splitter;

import com.google.gwt.core.client.EntryPoint;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.ui.AbsolutePanel;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.CellPanel;
import com.google.gwt.user.client.ui.ClickListener;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.RootPanel;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;

/**
 * The example page: every widget of the library, with Labels that show what their listeners receive.
 */
public class Example implements EntryPoint {

	/**
	 * Both helper methods add to this panel, so the order of calls in onModuleLoad is the order of
	 * widgets on the page.
	 */
	private final RootPanel root = RootPanel.get();
	/**
	 * Kept as a field because the listener built in addEffectButton writes to it; both buttons
	 * share it, so it shows whichever effect ended last.
	 */
	private final Label effectLabel = new Label();

	public void onModuleLoad() {
		final Label searchLabel = new Label();
		SearchBar searchBar = new SearchBar();
		searchBar.setListener(new SearchBar.Listener() {
			public void onSearch(String searchText, int buttonIndex) {
				searchLabel.setText("onSearch \"" + searchText + "\", button " + buttonIndex);
			}
		});
		root.add(searchBar);
		root.add(searchLabel);

		final Label formLabel = new Label();
		SimpleFormPanel form = new SimpleFormPanel();
		form.addInputText("User", 20, 10);
		form.addPasswordInputText("Password", 10);
		form.addButton("OK");
		form.addButton("Cancel");
		form.setListener(new SimpleFormPanel.Listener() {
			public void onSubmit(String buttonText) {
				formLabel.setText("onSubmit " + buttonText);
			}
			public void onCancel() {
				formLabel.setText("onCancel");
			}
		});
		root.add(form);
		root.add(formLabel);

		AbsolutePanel stage = new AbsolutePanel();
		stage.setSize("300px", "120px");
		Label box = new Label("box");
		box.setSize("60px", "30px");
		DOM.setStyleAttribute(box.getElement(), "background", "#8ac");
		// The box starts at (10, 10) in the 300 x 120 stage; the move target below is (150, 50) at
		// 120 x 60, so it ends at right edge 270 and bottom 110, still inside the stage.
		stage.add(box, 10, 10);
		// Both effects act on the same box element, so running one after the other changes the
		// state the second one starts from.
		addEffectButton("Fade", new OpacityEffect(box.getElement(), 0.2f));
		addEffectButton("Move and size", new SizeAndPositionEffect(box.getElement(), 150, 50, 120, 60,
				SizeAndPositionEffect.OPTIONS_MOVESIZE));
		root.add(stage);
		root.add(effectLabel);

		Splitter hSplitter = new Splitter();
		// Collapse is set before addSplit adds the splitter to its panel.
		hSplitter.setCollapse(Splitter.BEFORE);
		addSplit(new Hbox(), hSplitter, "400px", "80px");
		Splitter vSplitter = new Splitter();
		vSplitter.setCollapse(Splitter.AFTER);
		addSplit(new VerticalPanel(), vSplitter, "200px", "200px");
	}

	/** Each click after the first plays the effect back the other way. */
	private void addEffectButton(final String text, final ElementEffect effect) {
		// The listener is set once, so it also reports the reversed runs started by later clicks.
		effect.setEffectListener(new EffectEventAdapter() {
			public void onEnd(Transition.Effect sender) {
				effectLabel.setText("onEnd " + text);
			}
		});
		root.add(new Button(text, new ClickListener() {
			// One flag per button, because each button owns its own effect.
			private boolean ran;
			public void onClick(Widget sender) {
				if (ran) effect.reverse();
				ran = true;
				// Ten steps per run; the OpacityEffect tests show that a step count of 4 gives
				// steps 0 to 3.
				Transition.run(effect, 500, 10);
			}
		}));
	}

	/** Two cells split by the splitter, which is given its collapse before it is attached. */
	private void addSplit(CellPanel panel, Splitter splitter, String width, String height) {
		panel.setSize(width, height);
		// A one-pixel table border makes the two cells and the splitter between them visible.
		panel.setBorderWidth(1);
		panel.add(new Label("one"));
		// The splitter must be added between the two labels, because it resizes and collapses the
		// cells next to it.
		panel.add(splitter);
		panel.add(new Label("two"));
		root.add(panel);
	}
}
