package com.valroza.component.UI.webControl.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Wraps the data for paging.
 */
public class PagingData {

	/** Collection of the total data. */
	private Collection collection = null;

	/** Items per page. */
	private int itemPerPage = 10;

	/** Total pages. */
	private int totalPages = 0;

	/** Total records. */
	private int totalRcds = 0;

	/** Page per section. */
	private int pagePerSection = 10;

	/**
	 * Initializes a new instance of the PagingData class.
	 */
	public PagingData() {

	}

	/**
	 * Initializes a new instance of the PagingData class.
	 * 
	 * @param col
	 *            The collection of the data source.
	 */
	public PagingData(Collection col) {
		this.collection = col;

		this.recountTotalPages();
	}

	/**
	 * Gets the whole collection of the data.
	 * 
	 * @return The whole collection of the data.
	 */
	public Collection getDataCollection() {
		return this.collection;
	}

	/**
	 * Sets the whole collection of the data.
	 * 
	 * @param col
	 *            The whole collection of the data.
	 */
	public void setDataCollection(Collection col) {
		this.collection = col;

		this.recountTotalPages();
	}

	/**
	 * Gets the item number per page.
	 * 
	 * @return The item number per page.
	 */
	public int getItemPerPage() {
		return this.itemPerPage;
	}

	/**
	 * Sets the item number per page.
	 * 
	 * @param itm
	 *            The item number per page.
	 */
	public void setItemPerPage(int itm) {
		this.itemPerPage = itm;

		this.recountTotalPages();
	}

	/**
	 * Gets the page number per section.
	 * 
	 * @return The page number per section.
	 */
	public int getPagePerSection() {
		return this.pagePerSection;
	}

	/**
	 * Sets the page number per section.
	 * 
	 * @param pg
	 *            The page number per section.
	 */
	public void setPagePerSection(int pg) {
		this.pagePerSection = pg;
	}

	/**
	 * Gets the total page count.
	 * 
	 * @return The total page count.
	 */
	public int getTotalPages() {
		return this.totalPages;
	}

	/**
	 * Gets the total records count.
	 * 
	 * @return The total records count.
	 */
	public int getTotalRcds() {
		return this.totalRcds;
	}

	/**
	 * Gets the collection by the given page number.
	 * 
	 * @param page
	 *            The page number.
	 * @return The collection containing the specified page records.
	 */
	public Collection getDataCollectionByPage(int page) {
		ArrayList ary = new ArrayList();

		if (page <= 0 || page > this.totalPages) {
			return ary;
		}

		int startRcd = (page - 1) * this.itemPerPage;
		int endRcd = ((startRcd + this.itemPerPage) > this.totalRcds) ? this.totalRcds
				: (startRcd + this.itemPerPage);
		int i = 0;
		for (Iterator ite = this.collection.iterator(); ite.hasNext(); i++) {
			Object o = ite.next();
			if (i >= startRcd && i < endRcd) {
				ary.add(o);
			}
		}

		return ary;
	}

	/**
	 * Gets the record index of the start record.
	 * 
	 * @param page
	 *            The page to request.
	 * @return The record index of the start record which is based on page
	 *         parameter.
	 */
	public int getStartRecord(int page) {
		if (page <= 0) {
			return 0;
		}

		return (page - 1) * this.itemPerPage;
	}

	/**
	 * Gets the record index of the end record.
	 * 
	 * @param page
	 *            The page to request.
	 * @return The record index of the end record which is based on page
	 *         parameter.
	 */
	public int getEndRecord(int page) {
		if (page <= 0) {
			return 0;
		}

		int startRcd = (page - 1) * this.itemPerPage;
		return ((startRcd + this.itemPerPage) > this.totalRcds) ? this.totalRcds
				: (startRcd + this.itemPerPage);
	}

	/**
	 * Gets the section start page number.
	 * 
	 * @param page
	 *            The page which the current section relies on.
	 * 
	 * @return The section start page number.
	 */
	public int getSectionStart(int page) {
		int pgSection = this.pagePerSection / 2;

		if ((page - pgSection) <= 0) {
			return 1;
		}

		if (this.pagePerSection >= this.totalPages) {
			return 1;
		}

		if ((page + pgSection) >= this.totalPages) {
			return this.totalPages - (this.pagePerSection - 1);
		}
		return (page - pgSection);
	}

	/**
	 * Gets the section end page number.
	 * 
	 * @param page
	 *            The page which the current section relies on.
	 * @return The section end page number.
	 */
	public int getSectionEnd(int page) {
		int pgSection = this.pagePerSection / 2;

		if ((page + pgSection) >= this.totalPages) {
			return this.totalPages;
		}

		if (this.pagePerSection >= this.totalPages) {
			return this.totalPages;
		}

		if (page <= pgSection) {
			return this.pagePerSection;
		}
		return (page + pgSection);
	}

	/**
	 * Recounts the number of the total pages.
	 * 
	 * @return The number of the total pages.
	 */
	private int recountTotalPages() {
		if (this.collection == null || this.collection.size() == 0) {
			this.totalRcds = 0;
			this.totalPages = 0;
			return this.totalPages;
		}
		if (this.itemPerPage <= 0) {
			this.totalRcds = this.collection.size();
			this.totalPages = 0;
			return this.totalPages;
		}

		this.totalRcds = this.collection.size();
		this.totalPages = this.totalRcds / this.itemPerPage;

		if (this.totalRcds % this.itemPerPage > 0) {
			this.totalPages++;
		}

		return this.totalPages;
	}
}
