package org.dralavio.rzk.client.zul;

import com.google.gwt.user.client.ui.HorizontalPanel;

/**
 * Lays its children out in one table row, one TD cell each, so that a Splitter in it is
 * horizontal.
 */
public class Hbox extends HorizontalPanel {
}
