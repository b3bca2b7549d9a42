/*
 * Serializable holder for one frame's id and two path strings; ImageAdapter joins wPath to the
 * frame base URL to load its image.
 */
package com.seltazo.domain;

import java.io.Serializable;

/**
 * 相框对象
 * 
 */
public class Frame implements Serializable {

	private static final long serialVersionUID = 1L;
	public String id;
	public String wPath;
	public String spath;

	public Frame() {
		super();
	}

	public Frame(String id, String wPath, String spath) {
		super();
		this.id = id;
		this.wPath = wPath;
		this.spath = spath;
	}

	@Override
	public String toString() {
		return "Frame [id=" + id + ", wPath=" + wPath + ", spath=" + spath
				+ "]";
	}
}
