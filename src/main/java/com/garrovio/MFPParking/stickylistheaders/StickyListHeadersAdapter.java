package com.garrovio.MFPParking.stickylistheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Wrap the BaseAdapter to support row headers
 */
public interface StickyListHeadersAdapter extends ListAdapter {

    /**
     * Get a View that displays the header data at the specified position in the set. You can create a
     * new View for the header or re-use an existing one passed as convertView.
     * Headers views are positionned at the top of the list. .
     * In case of fast scrolling, the convertView may not be the previous header
     *
     * @param position    The position of the header to retrieve.
     * @param convertView The previous view, can be null.
     * @param parent      The parent that this view will eventually be attached to.
     * @return The header view.
     */
    View getHeaderView(int position, View convertView, ViewGroup parent);

    /**
     * Return a header ID for the specified position.
     * In this method you need to provide an integer that represents
     * the header for this position. The headers ids are used to retrieve
     * the header views.
     * Header IDs are used to group items.
     *
     * @param position The position for which we need a header id.
     * @return An id.
     */
    long getHeaderId(int position);

}
