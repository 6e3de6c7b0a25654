/*
 * Mutable box for one PSObjects reference; it is null until set is called.
 */
package com.dranotia.lpm.pdl.parsing.library.parser.ps;

import com.dranotia.lpm.pdl.parsing.library.parser.ps.psobjects.PSObjects;

public class PSObjectsHolder
{
	private PSObjects psobjects;

	public PSObjects getPsobjects() {
		return psobjects;
	}

	public void setPsobjects(PSObjects psobjects) {
		this.psobjects = psobjects;
	}
}
