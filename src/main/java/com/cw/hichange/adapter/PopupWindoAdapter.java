package com.cw.hichange.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Country codes from the config: each row is [code sent to the server, label]; shows the label like
 * the country-code picker does. The list may be null.
 */
public class PopupWindoAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ArrayList<String>> list;

    public PopupWindoAdapter(Context context, ArrayList<ArrayList<String>> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public ArrayList<String> getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ArrayList<String> row = getItem(position);
        ((TextView) convertView).setText(row.size() > 1 ? row.get(1) : row.get(0));
        return convertView;
    }
}
