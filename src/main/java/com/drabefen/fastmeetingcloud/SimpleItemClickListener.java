/*
 * Base for list-view item click handlers: re-declaring onItemClick as abstract makes every
 * subclass supply it, and nothing else is added.
 */
package com.drabefen.fastmeetingcloud;

import android.view.View;
import android.widget.AdapterView;

/**
 * An item click listener of a list view for subclasses that handle only the click.
 */
public abstract class SimpleItemClickListener implements AdapterView.OnItemClickListener {

    @Override
    public abstract void onItemClick(AdapterView<?> parent, View view, int position, long id);
}
