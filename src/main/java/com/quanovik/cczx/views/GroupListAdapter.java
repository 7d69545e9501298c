/*
 * Adapts a list of group strings to list rows, with a second list that marks some of the same
 * strings as tags. An item found in the tag list gets the tag row layout and cannot be selected;
 * every other item gets the normal row layout. Each row's title is element zero of the array that
 * GroupActivity.getList returns for the item. The static contains helper does the same membership
 * test by hand, with equals, over any list.
 */
package com.quanovik.cczx.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quanovik.cczx.R;
import com.quanovik.cczx.act.topic.GroupActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Tag lookups use List.contains, so each isEnabled or getView call scans listTag in full, and
 * listTag must be non-null.
 */
public class GroupListAdapter extends ArrayAdapter<String> {
	private List<String> listTag = null;
	public List<String> idList = new ArrayList<String>();

	public GroupListAdapter(Context context, List<String> objects,
			List<String> listTag) {
		super(context, 0, objects);
		// idList is the same list object given to the superclass as the adapter's data.
		this.idList = objects;
		this.listTag = listTag;
	}

	@Override
	public boolean isEnabled(int position) {
		// Tag rows are disabled so they act as section labels; this test must stay in step with
		// the layout choice in getView.
		return listTag.contains(getItem(position)) ? false : super.isEnabled(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v;
		// A new row is inflated on each call, and the layout depends only on whether the item is
		// in listTag.
		if (listTag.contains(getItem(position))) {
			v = LayoutInflater.from(getContext()).inflate(
					R.layout.group_item_tag, null);
		} else {
			v = LayoutInflater.from(getContext()).inflate(R.layout.group_item,
					null);
		}

		TextView t = (TextView) v.findViewById(R.id.groupTitle);
		// Both layouts must contain a TextView with id groupTitle, or the cast and setText fail.
		t.setText(GroupActivity.getList(getItem(position))[0]);

		return v;
	}

	/**
	 * @return the idList
	 */
	public List<String> getIdList() {
		return idList;
	}

	/**
	 * Linear scan that stops at the first equal entry; an empty list gives false, and a null entry
	 * in toList throws NullPointerException.
	 */
	public static boolean contains(String group, List<String> toList) {
		boolean find = false;
		for (int i = 0; i < toList.size(); i++) {
			String aGroup = toList.get(i);
			if (aGroup.equals(group)) {
				find = true;
				break;
			}
		}
		return find;
	}
}
