/*
 * List adapter that shows each LbbhBean's getLbmc text in a row and marks one row as selected by
 * its background colour. Callers replace the whole list with refreshData or move the highlight
 * with refresh; both redraw through notifyDataSetChanged. Rows are recycled through a ViewHolder
 * that is stored as each row view's tag.
 */
package com.elredex.zaez.zk.rzview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elredex.zaez.zk.R;

import java.util.ArrayList;

/**
 * Highlights the row whose position equals selectedPosition with white and paints every other
 * row with the default background.
 */
public class GxBzListViewAdapter extends BaseAdapter {

    private ArrayList<LbbhBean> list;

    private Context context;

    /**
     * Starts at 0, so the first row is highlighted until refresh is called.
     */
    private int selectedPosition;

    public GxBzListViewAdapter(Context context, ArrayList<LbbhBean> list) {
        this.context = context;
        this.list = list;

    }

    /**
     * Only the reference is stored, so later changes to the caller's list show on the next redraw;
     * a null list makes getCount throw.
     */
    public void refreshData(Context context, ArrayList<LbbhBean> list) {
        this.context = context;
        this.list = list;
        GxBzListViewAdapter.this.notifyDataSetChanged();
    }

    /**
     * A position outside 0..getCount()-1 leaves no row highlighted, because no row index can match
     * it.
     */
    public void refresh(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        GxBzListViewAdapter.this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids follow position rather than item when the list is
        // replaced or reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        // Views are inflated only when there is no recycled view; a recycled view already carries
        // its ViewHolder in its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.gxbzselect_item, null);
            viewHolder.te_sb = convertView.findViewById(R.id.te_sb);
            viewHolder.ll_content = convertView.findViewById(R.id.ll_content);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.te_sb.setText(list.get(position).getLbmc());
        // Both branches set a colour because a recycled view still has the background from the row
        // it showed before, e.g. a white one from the old selected row.
        if (position == selectedPosition) {
            viewHolder.ll_content.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else {
            viewHolder.ll_content.setBackgroundColor(context.getResources().getColor(R.color.background_default));
        }


        return convertView;
    }


    class ViewHolder {
        private TextView te_sb;
        private LinearLayout ll_content;
    }


}
