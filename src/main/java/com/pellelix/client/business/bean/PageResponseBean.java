/*
 * Serializable holder for the paging numbers a response reports, all kept as strings. It shares
 * pageno and pagesize with PageRequestBean and adds pagecount.
 */
package com.pellelix.client.business.bean;

import java.io.Serializable;

/**
 * 分页应答
 */
public class PageResponseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String pageno;
	private String pagesize;
	private String pagecount;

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

	public String getPagecount() {
		return pagecount;
	}

	public void setPagecount(String pagecount) {
		this.pagecount = pagecount;
	}
}
