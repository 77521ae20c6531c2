/*
 * Holds an element's mold name, which starts as "default".
 */
package org.dralavio.rzk.client.zul;

public class ZkElement {
	private String mold = "default";

	public void setMold(String m){ mold = m; }
	public String getMold(){ return mold; }
}
