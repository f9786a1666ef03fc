/*
 * Serializable holder for one help chapter: its name and the list of sub-sections that HelpAdapter
 * shows beneath it.
 */
package com.dorrevik.help;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 一级章节data bean 用来包装一级章节，以及其一级章节下的二级章节内容或者说子章节内容
 * 
 */
public class FirstLevelHelpBean implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized instances readable as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = -5265051942559322309L;
	/** 一级章节name  */
	private String firstChapterName;
	/** 一级章节下的二级章节列表 */
	private ArrayList<SecondLevelHelpBean> secondChildSections;
	
	/**
	 * 获得一级章节的名字
	 * 
	 * @return 一级章节名字
	 */
	public String getFirstChapterName() {
		return firstChapterName;
	}

	/**
	 * 
	 * @param firstChapterName 一级章节名字 
	 */
	public void setFirstChapterName(String firstChapterName) {
		this.firstChapterName = firstChapterName;
	}

	/**
	 * 
	 * @return 二级章节列表
	 */
	public ArrayList<SecondLevelHelpBean> getSecondChildSections() {
		// Returns the stored list itself, so HelpAdapter reads its size and changes its elements'
		// expanded flags in place; it is null until setSecondChildSections is called.
		return secondChildSections;
	}

	/**
	 * 
	 * @param secondChildSections  二级章节列表
	 */
	public void setSecondChildSections(
			ArrayList<SecondLevelHelpBean> secondChildSections) {
		this.secondChildSections = secondChildSections;
	}
	
	
	

}
