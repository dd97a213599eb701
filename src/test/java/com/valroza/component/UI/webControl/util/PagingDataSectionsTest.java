/*
 * Tests two paging helpers over a 95-record list whose values match their 1-based positions.
 * PagingTagBean takes the current page from a request parameter named after its prefix, keeps that
 * page's records and renders the navigation HTML. PagingData works out page counts, record bounds
 * and the sliding section of page links for any page.
 */
package com.valroza.component.UI.webControl.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.servlet.ServletRequest;

import org.junit.jupiter.api.Test;

import com.valroza.component.UI.webControl.beans.PagingTagBean;

class PagingDataSectionsTest {

    /**
     * Builds the list 1..n, so each record's value is its position and page slices can be read off
     * directly.
     */
    private static List<Integer> records(int n) {
        List<Integer> list = new ArrayList<>();
        for (int i = 1; i <= n; i++)
            list.add(i);
        return list;
    }

    @Test
    void pagingTagBeanShowsTheRequestedPageAndItsSection() {
        // The dynamic proxy implements only getParameter: it returns "9" for p_currentPage and
        // null for every other call, so the bean sees page 9 without a servlet container.
        ServletRequest request = (ServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] { ServletRequest.class },
                (proxy, method, args) -> "getParameter".equals(method.getName()) && "p_currentPage".equals(args[0]) ? "9" : null);
        PagingTagBean bean = new PagingTagBean();
        bean.setCollection(records(95));
        bean.process(request, "p");
        // At 10 records per page, 95 records make 10 pages, and page 9 holds records 81 to 90.
        assertEquals(Arrays.asList(81, 82, 83, 84, 85, 86, 87, 88, 89, 90), new ArrayList<>(bean.getPageData()));
        String html = bean.getHtml("p");
        assertTrue(html.contains("Records: <span class=\"wcPagingHighlight\">81 - 90</span> of <span class=\"wcPagingHighlight\">95</span>"));
        // The section around page 9 begins at page 4, so the navigation prints an ellipsis before
        // the link to page 4.
        assertTrue(html.contains(" ..... &nbsp;<a href=\"javascript:p_PagingTagPostBack(4)\""));
        // The current page is shown as a highlighted span, not as a link.
        assertTrue(html.contains("<span class=\"on\">&nbsp;9&nbsp;</span>"));
        assertTrue(html.contains("p_PagingTagPostBack(10)\" title=\"Go to page 10\">10</a>&nbsp;&nbsp;<a"));
    }

    @Test
    void countsPagesRecordsAndSections() {
        PagingData pd = new PagingData(records(95));
        // Each section shows seven page links.
        pd.setPagePerSection(7);
        assertEquals(10, pd.getTotalPages());
        // The last page holds only the 5 leftover records; pages 11 and 0 are out of range and
        // give empty collections.
        assertEquals(Arrays.asList(91, 92, 93, 94, 95), new ArrayList<>(pd.getDataCollectionByPage(10)));
        assertEquals(0, pd.getDataCollectionByPage(11).size());
        assertEquals(0, pd.getDataCollectionByPage(0).size());
        // The start record is 0-based (90 for page 10), while the end record is the inclusive last
        // record number, capped at the total of 95.
        assertEquals(90, pd.getStartRecord(10));
        assertEquals(95, pd.getEndRecord(10));
        assertEquals(0, pd.getEndRecord(0));

        StringBuilder sections = new StringBuilder();
        for (int page : new int[] { 1, 4, 5, 7, 10 })
            sections.append(pd.getSectionStart(page)).append('-').append(pd.getSectionEnd(page)).append(' ');
        // Pages 1 and 4 give the first window, 1-7. Page 5 centres it as 2-8 (5-3 to 5+3). Pages 7
        // and 10 pin it to 4-10, because the window cannot pass the last page.
        assertEquals("1-7 1-7 2-8 4-10 4-10 ", sections.toString());

        pd.setItemPerPage(50);
        // At 50 per page there are only 2 pages, so the section shrinks to 1-2.
        assertEquals("2 1-2", pd.getTotalPages() + " " + pd.getSectionStart(2) + "-" + pd.getSectionEnd(2));
        // Zero items per page gives zero pages rather than a division by zero, yet the record
        // count stays 95; a null collection zeroes both.
        pd.setItemPerPage(0);
        assertEquals("0 95", pd.getTotalPages() + " " + pd.getTotalRcds());
        pd.setDataCollection(null);
        assertEquals("0 0", pd.getTotalPages() + " " + pd.getTotalRcds());
    }
}
