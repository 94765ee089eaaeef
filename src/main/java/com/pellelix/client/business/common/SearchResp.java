/*
 * Shape of the search reply: beyond BaseResponse it holds one SearchData with paging info, a TVOD
 * result listing channel-and-schedule entries, a VOD result listing content beans for one folder,
 * and folder navigation info. Every nested type is a non-static inner class implementing
 * Serializable, and the ids and flags are kept as strings. Nothing here fills in defaults, so a
 * part missing from the reply stays null and callers must check each one before use.
 */
package com.pellelix.client.business.common;

import com.pellelix.client.business.bean.BaseResponse;
import com.pellelix.client.business.bean.ChannelAndSchedule;
import com.pellelix.client.business.bean.PageResponseBean;
import com.pellelix.client.service.RemoteContentsBean;

import java.io.Serializable;
import java.util.List;

/**
 * 根据用户输入的关键字搜索VOD或TVOD栏目。
 */
public class SearchResp extends BaseResponse{

	private static final long serialVersionUID = 5667600066975615116L;
	
	private SearchData data;

	public SearchData getData() {
		return data;
	}

	public void setData(SearchData data) {
		this.data = data;
	}
	
	/**
	 * Inner class, so an instance holds a reference to its enclosing SearchResp; likewise each
	 * nested result type below is tied to a SearchData instance.
	 */
	public class SearchData implements Serializable{

		private static final long serialVersionUID = 2105390749679324570L;
	    private PageResponseBean page;//页面参数
	    private TVODResult tvod;//根据关键字搜索TVOD的结果列表。
	    private VODResult vod;//根据关键字搜索VOD的结果列表。
	    /**
	     * Folder info appears both here and inside VODResult; the two fields are separate and are
	     * not kept in sync by this code.
	     */
	    private FolderInfo folderInfo;//栏目信息
	    /**
	     * Holds the TVOD hits only as a list field, so callers must handle both an empty list and
	     * an absent one.
	     */
	    public class TVODResult implements Serializable{
			private static final long serialVersionUID = 5056442341429461910L;
			private List<ChannelAndSchedule> list;

			public List<ChannelAndSchedule> getList() {
				return list;
			}

			public void setList(List<ChannelAndSchedule> list) {
				this.list = list;
			}
	    }
		
		public class VODResult implements Serializable{
			private static final long serialVersionUID = 2187968735324209360L;
			//栏目的内容列表	
			private List<RemoteContentsBean> contentList; 
		    private String folderId ;//栏目Id	
		    private FolderInfo folderInfo;//栏目信息
			public List<RemoteContentsBean> getContentList() {
				return contentList;
			}
			public void setContentList(List<RemoteContentsBean> contentList) {
				this.contentList = contentList;
			}
			public String getFolderId() {
				return folderId;
			}
			public void setFolderId(String folderId) {
				this.folderId = folderId;
			}
			public FolderInfo getFolderInfo() {
				return folderInfo;
			}
			public void setFolderInfo(FolderInfo folderInfo) {
				this.folderInfo = folderInfo;
			}
		}
	    
		/**
		 * Pairs the current folder id with the list of folders; the id is not checked against the
		 * list here.
		 */
		public class FolderInfo implements Serializable{
			private static final long serialVersionUID = 4494603868439629148L;
			private String currentFolderId;//最后一个栏目的ID	
			private List<Folder> folderList;//栏目List
			public List<Folder> getFolderList() {
				return folderList;
			}
			public void setFolderList(List<Folder> folderList) {
				this.folderList = folderList;
			}
			public String getCurrentFolderId() {
				return currentFolderId;
			}
			public void setCurrentFolderId(String currentFolderId) {
				this.currentFolderId = currentFolderId;
			}
	    }
		
		/**
		 * One column entry; childFolder and result are yes/no flags held as strings, so their
		 * accepted values come from the server, not from this class.
		 */
		public class Folder implements Serializable{
			private static final long serialVersionUID = 4494603868439629148L;
			private String id;//	String	栏目ID	
			private String parentId;//	String	父栏目的ID
			private String name;//	String	栏目Name
			private String descript;//	String	栏目的简单描述
			private String childFolder;//	String	是否有子栏目
			private String result;//	String	栏目中是否有内容
			public String getId() {
				return id;
			}
			public void setId(String id) {
				this.id = id;
			}
			public String getParentId() {
				return parentId;
			}
			public void setParentId(String parentId) {
				this.parentId = parentId;
			}
			public String getName() {
				return name;
			}
			public void setName(String name) {
				this.name = name;
			}
			public String getDescript() {
				return descript;
			}
			public void setDescript(String descript) {
				this.descript = descript;
			}
			public String getChildFolder() {
				return childFolder;
			}
			public void setChildFolder(String childFolder) {
				this.childFolder = childFolder;
			}
			public String getResult() {
				return result;
			}
			public void setResult(String result) {
				this.result = result;
			}
	    }

		public PageResponseBean getPage() {
			return page;
		}

		public void setPage(PageResponseBean page) {
			this.page = page;
		}

		public TVODResult getTvod() {
			return tvod;
		}

		public void setTvod(TVODResult tvod) {
			this.tvod = tvod;
		}

		public VODResult getVod() {
			return vod;
		}

		public void setVod(VODResult vod) {
			this.vod = vod;
		}

		public FolderInfo getFolderInfo() {
			return folderInfo;
		}

		public void setFolderInfo(FolderInfo folderInfo) {
			this.folderInfo = folderInfo;
		}
		
	}

}
