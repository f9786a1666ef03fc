/*
 * Second-level help chapter: a title, its text, and whether HelpAdapter shows the text.
 */
package com.dorrevik.help;

import java.io.Serializable;

public class SecondLevelHelpBean implements Serializable {

	/**
	 * Fixed serial version; objects serialized before a field change are still read against this
	 * number.
	 */
	private static final long serialVersionUID = 1L;
	private String secondChapterName;
	private String secondChapterContent;
	/**
	 * False for every new bean, so a chapter's text starts hidden until setExpanded(true); this is
	 * the only field that changes after construction.
	 */
	private boolean expanded;

	public SecondLevelHelpBean(String name, String content) {
		secondChapterName = name;
		secondChapterContent = content;
	}

	public String getSecondChapterName() {
		return secondChapterName;
	}

	public String getSecondChapterContent() {
		return secondChapterContent;
	}

	public boolean isExpanded() {
		return expanded;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}
}
