/*
 * Backs the drawer's expandable menu. listDataHeader sets the order of the groups, and
 * listDataChild maps each header MenuItem to its child rows. Every count and child lookup first
 * takes the header at a position and then looks it up in the map. Row views are recycled through
 * convertView and refilled with their icon and title on each call.
 */
package com.zalledex.tis.vivaansolar.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalledex.tis.vivaansolar.R;
import com.zalledex.tis.vivaansolar.pojo.MenuItem;
import com.zalledex.tis.vivaansolar.pojo.MenuItemChild;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Drawer menu: one group row per MenuItem (icon and title), its MenuItemChild rows beneath it.
 */
public class ExpandableListViewNewAdapter extends BaseExpandableListAdapter {

    private Activity mActivity;
    private ArrayList<MenuItem> listDataHeader;
    /**
     * Keyed by the MenuItem objects themselves, so lookups depend on MenuItem's equals and
     * hashCode.
     */
    private HashMap<MenuItem, List<MenuItemChild>> listDataChild;

    public ExpandableListViewNewAdapter(Activity activity, ArrayList<MenuItem> listDataHeader,
                                        HashMap<MenuItem, List<MenuItemChild>> listDataChild) {
        this.mActivity = activity;
        this.listDataHeader = listDataHeader;
        this.listDataChild = listDataChild;
    }

    @Override
    public int getGroupCount() {
        return listDataHeader.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every header in listDataHeader needs an entry in listDataChild; for a header with none,
        // get returns null.
        return listDataChild.get(listDataHeader.get(groupPosition)).size();
    }

    @Override
    public MenuItem getGroup(int groupPosition) {
        return listDataHeader.get(groupPosition);
    }

    @Override
    public MenuItemChild getChild(int groupPosition, int childPosition) {
        return listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions and change when the lists change, which is why hasStableIds
        // returns false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A new row is inflated only when there is no recycled one. A recycled row gets its icon
        // and title overwritten below, so nothing left over from an earlier group shows.
        if (convertView == null) {
            convertView = mActivity.getLayoutInflater().inflate(R.layout.nav_list_group_item, parent, false);
        }
        MenuItem menuItem = getGroup(groupPosition);
        ((ImageView) convertView.findViewById(R.id.iv_nav_group_icon)).setImageDrawable(menuItem.getImageDrawable());
        ((TextView) convertView.findViewById(R.id.txt_nav_group_title)).setText(menuItem.getItemName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Same recycling as the group rows: inflate only when nothing is handed in, then refill
        // both fields.
        if (convertView == null) {
            convertView = mActivity.getLayoutInflater().inflate(R.layout.nav_list_child_item, parent, false);
        }
        MenuItemChild menuItemChild = getChild(groupPosition, childPosition);
        ((ImageView) convertView.findViewById(R.id.iv_nav_child_icon)).setImageDrawable(menuItemChild.getImageDrawable());
        ((TextView) convertView.findViewById(R.id.txt_nav_child_title)).setText(menuItemChild.getChildName());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row can be selected, so the list reports clicks on any of them.
        return true;
    }
}
