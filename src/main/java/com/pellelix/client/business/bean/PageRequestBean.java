/*
 * Serializable holder for three paging parameters, all kept as strings. Callers format numbers
 * before setting them and parse them after reading.
 */
package com.pellelix.client.business.bean;

import java.io.Serializable;

/**
 * 分页请求; pages start at 0, usepage "1" pages and "0" does not
 */
public class PageRequestBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String pageno;
	private String pagesize;
	private String usepage;

	public String getPageno() {
		return pageno;
	}

	public void setPageno(String pageno) {
		this.pageno = pageno;
	}

	public String getPagesize() {
		return pagesize;
	}

	public void setPagesize(String pagesize) {
		this.pagesize = pagesize;
	}

	public String getUsepage() {
		return usepage;
	}

	public void setUsepage(String usepage) {
		this.usepage = usepage;
	}
}
