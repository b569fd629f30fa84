/*
 * Filter handed out by `PasterListAdapter`; it ignores the typed constraint and reports the
 * adapter's current list, so matching comes only from the server search replies.
 */
package com.vellano.picsns.shop;

import android.widget.Filter;

final class PasterFilter extends Filter {
    
    protected final FilterResults performFiltering(CharSequence constraint) {
        FilterResults filterResults = new FilterResults();
        // Copies the list to an array so the count reflects the list at this moment;
        // `publishResults` uses only the count.
        Object[] snapshot = adapter.pasters.toArray();
        filterResults.values = snapshot;
        filterResults.count = snapshot.length;
        return filterResults;
    }

    @Override
    protected final void publishResults(CharSequence constraint,
            FilterResults results) {
        // With zero results the adapter is invalidated, though in mode 1 its count is still 1.
        if (results.count > 0) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetInvalidated();
        }
    }

    PasterFilter(PasterListAdapter paramPasterListAdapter) {
        adapter = paramPasterListAdapter;
    }

    final PasterListAdapter adapter;
}
