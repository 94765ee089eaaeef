/*
 * Serializable node of a folder tree: each folder holds an id, a name and a list of child folders
 * of the same type, so the tree can nest to any depth.
 */
package com.pellelix.client.business.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 栏目; folderList holds the second-level folders
 */
public class FolderBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	/**
	 * Null until set, so code that walks the tree must check it at each level.
	 */
	private List<FolderBean> folderList;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<FolderBean> getFolderList() {
		return folderList;
	}

	public void setFolderList(List<FolderBean> folderList) {
		this.folderList = folderList;
	}
}
