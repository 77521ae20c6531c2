package org.dralavio.rzk.client.zul;

import com.google.gwt.user.client.Element;

public class ZkUtils {
	public static void out(String out){ System.out.println(out); }
	
	public static native String tagName(Element element) /*-{
		return element.tagName;
	}-*/;
	
	/**
	 * Walks earlier siblings until one whose tagName equals tag exactly, or returns null. The case
	 * must match the DOM, e.g. "TD".
	 */
	public static native Element previousSibling(Element element, String tag) /*-{
		element = element.previousSibling;
		while (true) {
			if (null == element) break;
			if (tag == element.tagName) break;
			element = element.previousSibling;
		}
		return element;
	}-*/;

	public static native Element nextSibling(Element element, String tag) /*-{
		element = element.nextSibling;
		while (true) {
			if (null == element) break;
			if (tag == element.tagName) break;
			element = element.nextSibling;
		}
		return element;
	}-*/;

	/**
	 * Same as above, but walks up through ancestors.
	 */
	public static native Element parentNode(Element element, String tag) /*-{
		element = element.parentNode;
		while (true) {
			if (null == element) break;
			if (tag == element.tagName) break;
			element = element.parentNode;
		}
		return element;
	}-*/;
}
