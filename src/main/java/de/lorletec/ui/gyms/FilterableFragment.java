/*
 * Declares three callbacks: show a list of search results with a clear flag, clear, and refresh.
 */
package de.lorletec.ui.gyms;

import de.lorletec.core.model.poi.SearchResultPoi;

import java.util.List;

public interface FilterableFragment {
    void showResults(List<SearchResultPoi> list, boolean clear);
    void clear();
    void refresh();
}
