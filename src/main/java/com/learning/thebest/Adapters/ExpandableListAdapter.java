/*
 * Adapts a list of category headers, plus a map from each header to its child categories, into the
 * group rows and child rows of an expandable list. Group rows show the header's catName. Each
 * child row finds the header at the group position, looks up that header's child list in the map,
 * and shows the child's qp, catid and categoryid. The group count is the size of the header list.
 * The child count is the size of the mapped list, or zero when a header has no entry in the map.
 */
package com.learning.thebest.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.learning.thebest.Models.QpaperCategoryModel;
import com.learning.thebest.R;

import java.util.HashMap;
import java.util.List;

/**
 * This adapter used to show the expandable list of question paper categories
 */


public class ExpandableListAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<QpaperCategoryModel> listDataHeader;
    /**
     * Keyed by the header objects themselves, so a header in listDataHeader only finds its
     * children if the map holds it under an equal key by QpaperCategoryModel's equals and
     * hashCode.
     */
    private HashMap<QpaperCategoryModel, List<QpaperCategoryModel>> listDataChild;

    public ExpandableListAdapter(Context context, List<QpaperCategoryModel> listDataHeader,
                                 HashMap<QpaperCategoryModel, List<QpaperCategoryModel>> listDataChild) {
        this.context = context;
        this.listDataHeader = listDataHeader;
        this.listDataChild = listDataChild;
    }

    @Override
    public QpaperCategoryModel getChild(int groupPosition, int childPosititon) {
        // Unlike getChildrenCount, this does not guard against a header missing from the map.
        // getChildrenCount reports zero children for such a header, so no child position should be
        // requested for it.
        return this.listDataChild.get(this.listDataHeader.get(groupPosition)).get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions and are unique only within one group; hasStableIds returns false
        // to match.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        // Each of these three calls repeats the header lookup and the map lookup for the same
        // child.
        final String qp = getChild(groupPosition, childPosition).qp;
        final String catid = getChild(groupPosition, childPosition).catid;
        final String categoryid = getChild(groupPosition, childPosition).categoryid;

        // A recycled row is reused as is and only its texts are replaced below. A fresh row is
        // inflated only when none is offered, and with no parent, so the root's XML layout params
        // are not applied.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_item, null);
        }

        TextView txtListChildQp = convertView
                .findViewById(R.id.raw_itemqp);
        TextView txtListChildId = convertView
                .findViewById(R.id.raw_itemid);
        TextView txtListChildCatId = convertView
                .findViewById(R.id.raw_itemcatid);

        txtListChildQp.setText(qp);
        txtListChildId.setText(catid);
        txtListChildCatId.setText(categoryid);

        return convertView;
    }


    @Override
    public int getChildrenCount(int groupPosition) {
        // A header with no map entry counts as having zero children instead of failing on size().
        if (this.listDataChild.get(this.listDataHeader.get(groupPosition)) == null)
            return 0;
        else
            return this.listDataChild.get(this.listDataHeader.get(groupPosition)).size();
    }

    @Override
    public QpaperCategoryModel getGroup(int groupPosition) {
        return this.listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String headerTitle = getGroup(groupPosition).catName;
        // Same recycling as child rows: inflate list_group only when no old group view is passed
        // in.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_group, null);
        }

        TextView lblListHeader = convertView
                .findViewById(R.id.listTitle);
        lblListHeader.setText(headerTitle);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // False because the ids are positions, which refer to different items once the header list
        // or a child list changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
