package com.valroza.component.UI.webControl.pageUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Splits a data collection into pages and groups the page links into sections.
 *
 */
public class PagingData {
    
	/**
	 * totalPages and totalRcds are derived values. They are recounted only when the collection or
	 * itemPerPage is set, so adding to or removing from the collection in place leaves them stale.
	 */
	private Collection collection;
	private int itemPerPage;
	private int totalPages;
	private int totalRcds;
	private int pagePerSection;


	/**
	 * Constructor
	 */
    public PagingData() {
		collection = null;
		itemPerPage = 10;
		totalPages = 0;
		totalRcds = 0;
		pagePerSection = 10;
    }

	/**
	 * Constructor with collection as parameter
	 * @param col  Collection
	 */
    public PagingData(Collection col) {
		// this() runs first so the defaults, 10 items per page, are in place before the recount.
		this();
		collection = col;

		recountTotalPages();
    }

	/**
	 * Gets the collection
	 * @return Collection
	 */
    public Collection getDataCollection() { return collection; }

	/**
	 * Sets the collection
	 * @param col  Collection
	 */
    public void setDataColllection(Collection col) { 
		// The counts are recounted on every set; a null collection gives 0 pages and 0 records.
		collection = col; 
		
		recountTotalPages();
	}

	/**
	 * Gets the number of Items per Page
	 * @return int
	 */
    public int getItemPerPage() { return itemPerPage; }

	/**
	 * Sets the number of items per page
	 * @param itm  int
	 */
    public void setItemPerPage(int itm) { 
		itemPerPage = itm;
		
		recountTotalPages();

		return;
	}


	/**
	 * Gets the number of Pages per Section
	 * @return int
	 */
    public int getPagePerSection() { return pagePerSection; }

	/**
	 * Sets the number of pages per section
	 * @param pg  int
	 */
    public void setPagePerSection(int pg) { pagePerSection = pg; }

    
	/**
	 * Gets the total number to Pages
	 * @return int
	 */
    public int getTotalPages() { return totalPages; }

	/**
	 * Gets the total number of records
	 * @return int
	 */
    public int getTotalRcds() { return totalRcds; }



	/**
	 * Gets the collection by page id
	 * @param page  int
	 * @return Collection
	 */
	public Collection getDataCollectionByPage(int page) {
		// Always returns a new list, which is empty for a page outside 1..totalPages. The whole
		// collection is walked, even past endRcd.
		ArrayList ary = new ArrayList();

		if (page <= 0 || page > totalPages) {
			return ary;
		}
		
		int startRcd = (page-1) * itemPerPage;
		int endRcd = (startRcd+itemPerPage) > totalRcds ? totalRcds : (startRcd+itemPerPage);
		
		int i = 0;
		Iterator ite = collection.iterator();
		
		while(ite.hasNext()) {
			Object item = ite.next();
			if (i >= startRcd && i < endRcd) {
				ary.add(item);
			}
			i++;
		}

		return ary;
	}

	/**
	 * Gets the start record id
	 * @param page  int
	 * @return int
	 */
	public int getStartRecord(int page) {
		// Gives a zero-based index that is not capped by totalPages.
		if (page <= 0) {
			return 0;
		}
		
		return (page-1) * itemPerPage;
	}

	/**
	 * Gets the end record id
	 * @param page  int
	 * @return int
	 */
	public int getEndRecord(int page) {
		if (page <= 0) {
			return 0;
		}
		
		// The end is exclusive. For example, 25 records at 10 per page gives page 3 start 20 and
		// end 25.
		int startRcd = (page-1) * itemPerPage;
		int endRcd = (startRcd+itemPerPage) > totalRcds ? totalRcds : (startRcd+itemPerPage);

		return endRcd;
	}


	/**
	 * Gets the section start page id
	 * @param page  int
	 * @return int
	 */
	public int getSectionStart(int page) {
		// This centres a window of pagePerSection pages on the given page. For example, with 10
		// per section and 30 pages, page 15 gives 10..20 and page 28 gives 21..30.
		int pgSection = pagePerSection/2;
		
		if ((page - pgSection) <= 0) {
			return 1;
		}else if (pagePerSection >= totalPages) {
			return 1;
		}else if ((page + pgSection) >= totalPages) {
			return (totalPages - (pagePerSection-1));
		}else {
			return (page - pgSection);
		}
	}

	/**
	 * Gets the section end page id
	 * @param page  int
	 * @return int
	 */
	public int getSectionEnd(int page) {
		// The branch order matters: the near-end test comes first, so the last pages always end at
		// totalPages.
		int pgSection = pagePerSection/2;

		if ((page + pgSection) >= totalPages) {
			return totalPages;
		}else if (pagePerSection >= totalPages) {
			return totalPages;
		}else if (page <= pgSection) {
			return pagePerSection;
		}else {
			return (page + pgSection);
		}
	}



	/**
	 * For example, 25 records at 10 per page gives 25/10 = 2 with remainder 5, so 3 pages. A zero
	 * or negative itemPerPage gives 0 pages but still counts the records.
	 */
	private int recountTotalPages() {
		if (collection == null || collection.size() == 0) {
			totalPages = 0;
			totalRcds = 0;
			return totalPages;
		}
				
		if (itemPerPage <= 0) {
			totalPages = 0;
			totalRcds = collection.size();
			return totalPages;
		}
		
		totalRcds = collection.size();
		totalPages = totalRcds/itemPerPage;
		if (totalRcds%itemPerPage > 0) {
			totalPages += 1;
		}

		return totalPages;
	}
}
