package de.lorletec.ui.search.adapters;
public class SearchAdapter extends recycler.FieldViewAdapter.BaseItemAdapter<de.lorletec.ui.search.SearchResultModel, SearchAdapter.ViewHolder> {
 public SearchAdapter(Object f, int t){super(0);} public static class ViewHolder extends recycler.FieldViewAdapter.BaseViewHolder { public ViewHolder(android.view.View v){super(v);} } }
