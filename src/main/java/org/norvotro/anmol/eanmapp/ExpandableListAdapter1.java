/*
 * Feeds an expandable list with groups of Item objects and each group's children from a map keyed
 * by that group's Item. getGroupView and getChildView inflate a row only when no recycled view is
 * passed in. They then set the text and icon from the Item. Group headers are styled by child
 * count and expansion state. Each group must be a key in the map, since getChild and
 * getChildrenCount use the lookup result directly.
 */
package org.norvotro.anmol.eanmapp;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import org.norvotro.anmol.R;

public class ExpandableListAdapter1 extends BaseExpandableListAdapter {
    private static final int[] EMPTY_STATE_SET = {};
    private static final int[] GROUP_EXPANDED_STATE_SET = {android.R.attr.state_expanded};
    /**
     * Index 0 is the collapsed state set and index 1 the expanded one. getGroupView picks between
     * them with isExpanded.
     */
    private static final int[][] GROUP_STATE_SETS = { EMPTY_STATE_SET, GROUP_EXPANDED_STATE_SET };
    private Context _context;
    private List<Item> _listDataGroup; // header titles
    // child data in format of header title, child title
    private HashMap<Item, List<Item>> _listDataItem;

    public ExpandableListAdapter1(Context context, List<Item> list,
                                  HashMap<Item, List<Item>> listChildData) {
        this._context = context;
        this._listDataGroup = list;
        this._listDataItem = listChildData;
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        return this._listDataItem.get(this._listDataGroup.get(groupPosition))
                .get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The ids are plain positions and hasStableIds returns false, so the list cannot follow an
        // item once the data is reordered.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        final Item childItem = (Item) getChild(groupPosition, childPosition);

        // A recycled row keeps its old views, but the text and icon below are set on every call,
        // so they never show stale data.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_item, null);
        }

        TextView txtListChild = (TextView) convertView
                .findViewById(R.id.lblListItem);

        txtListChild.setText(childItem.getItemName());
        ImageView imgListItem = (ImageView) convertView
                .findViewById(R.id.imgListItem);
        imgListItem.setImageResource(childItem.getImgId());
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return this._listDataItem.get(this._listDataGroup.get(groupPosition))
                .size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this._listDataGroup.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this._listDataGroup.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        Item headerTitle = (Item) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_group, null);
        }

        TextView lblListHeader = (TextView) convertView
                .findViewById(R.id.lblListHeader);
        lblListHeader.setTypeface(null, Typeface.BOLD);
        lblListHeader.setText(headerTitle.getItemName());
        ImageView imgListItem = (ImageView) convertView
                .findViewById(R.id.imgGroupItem);
        imgListItem.setImageResource(headerTitle.getImgId());
        final View view = convertView.findViewById(R.id.imggroupIndicator);
        if (view != null) {
            ImageView imgListItemIndicator = (ImageView) view;
            // A group with no children gets a hidden indicator, a white background and black text.
            // Any other group gets white text, a dark grey background when collapsed and a green
            // one when expanded.
            if (getChildrenCount(groupPosition) == 0) {
                imgListItemIndicator.setVisibility(View.INVISIBLE);
                convertView.setBackgroundColor(Color.WHITE);
                lblListHeader.setTextColor(Color.BLACK);
            } else {
                imgListItemIndicator.setVisibility(View.VISIBLE);

                final Drawable imageDrawable = imgListItemIndicator.getDrawable();
                convertView.setBackgroundColor(Color.parseColor("#4D4D4D"));

                // Passing the state set to the indicator's drawable lets a state-aware image show
                // the expanded or collapsed look without swapping images.
                imageDrawable.setState(GROUP_STATE_SETS[isExpanded ? 1 : 0]);
                lblListHeader.setTextColor(Color.WHITE);
                if(isExpanded){
                    convertView.setBackgroundColor(Color.parseColor("#819217"));

                }else{
                    convertView.setBackgroundColor(Color.parseColor("#4D4D4D"));

                }
            }
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows receive clicks, for example to open the matching screen.
        return true;
    }

}
