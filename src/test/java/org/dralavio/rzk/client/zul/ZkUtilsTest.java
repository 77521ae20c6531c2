/*
 * Checks the ZkUtils lookups by tag name: previous and next sibling, and nearest ancestor. They
 * skip elements with other tags and return null when nothing matches. The single test builds a
 * detached tree with a TR at its root.
 */
package org.dralavio.rzk.client.zul;

import com.google.gwt.junit.client.GWTTestCase;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.Element;

public class ZkUtilsTest extends GWTTestCase {

	public String getModuleName() {
		return "org.dralavio.rzk.Rzk";
	}

	/** A TD holding a DIV, with a SPAN between it and the TD on each side. */
	public void testFindsNearestElementWithTag() {
		Element tr = DOM.createTR();
		Element before = DOM.createTD();
		Element td = DOM.createTD();
		Element after = DOM.createTD();
		Element div = DOM.createDiv();
		DOM.appendChild(tr, before);
		// Spans sit between the TDs, so the sibling lookups must skip them rather than return the
		// adjacent element.
		DOM.appendChild(tr, DOM.createSpan());
		DOM.appendChild(tr, td);
		DOM.appendChild(tr, DOM.createSpan());
		DOM.appendChild(tr, after);
		DOM.appendChild(td, div);

		assertSame(before, ZkUtils.previousSibling(td, "TD"));
		assertSame(after, ZkUtils.nextSibling(td, "TD"));
		assertSame(td, ZkUtils.parentNode(div, "TD"));
		// The ancestor lookup climbs past the nearer TD to reach the TR.
		assertSame(tr, ZkUtils.parentNode(div, "TR"));

		// Null comes back at both ends of the row, and for TABLE, since the tree has no table
		// element.
		assertNull(ZkUtils.previousSibling(before, "TD"));
		assertNull(ZkUtils.nextSibling(after, "TD"));
		assertNull(ZkUtils.parentNode(div, "TABLE"));
	}
}
