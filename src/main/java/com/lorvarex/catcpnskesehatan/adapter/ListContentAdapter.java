package com.lorvarex.catcpnskesehatan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvarex.catcpnskesehatan.R;
import com.lorvarex.catcpnskesehatan.entity.ContentEntity;
import com.lorvarex.catcpnskesehatan.util.FilterAction;

import java.util.ArrayList;

/**
 * Rows of entries: each shows the entry's icon and its name, or its category when showCategory
 * is set. columnWidth, tag and filterAction are taken as the callers pass them; no row uses them.
 */
public class ListContentAdapter extends ArrayAdapter<ContentEntity> {
    private final int resource;
    private final boolean showCategory;

    public ListContentAdapter(Context context, int resource, ArrayList<ContentEntity> listContent,
                              int columnWidth, boolean showCategory, Object tag, FilterAction filterAction) {
        super(context, resource, listContent);
        this.resource = resource;
        this.showCategory = showCategory;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        ContentEntity contentEntity = getItem(position);
        ((ImageView) row.findViewById(R.id.iv_icon)).setImageResource(contentEntity.getResIcon());
        ((TextView) row.findViewById(R.id.tv_name)).setText(
                showCategory ? contentEntity.getCategory() : contentEntity.getName());
        return row;
    }
}
