/*
 * Supplies a list with one row per Comment, showing its author, content and create text. The first
 * inflation stores the three TextViews in a ViewHolder kept as the row's tag. Recycled rows read
 * them back instead of searching the layout again.
 */
package com.fenrevio.toy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrevio.toy.R;
import com.fenrevio.toy.entity.Comment;

import java.util.ArrayList;

/**
 * 玩具评论列表
 */
public class CommentAdapter extends BaseAdapter {

	private ArrayList<Comment> mComments;
	private LayoutInflater mInflater;

	class ViewHolder {
		public TextView tvName;
		public TextView tvContent;
		public TextView tvDate;
	}

	public CommentAdapter(Context context, ArrayList<Comment> comments) {
		this.mComments = comments;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, and getItem then returns null.
		return mComments != null ? mComments.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mComments != null ? mComments.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			// Passing parent with false takes layout params from the list without attaching the
			// row, because the list attaches it itself.
			convertView = mInflater.inflate(R.layout.list_item_comment, parent,
					false);
			viewHolder = new ViewHolder();
			viewHolder.tvName = (TextView) convertView
					.findViewById(R.id.comment_name);
			viewHolder.tvContent = (TextView) convertView
					.findViewById(R.id.comment_content);
			viewHolder.tvDate = (TextView) convertView
					.findViewById(R.id.comment_date);
			convertView.setTag(viewHolder);
		} else {
			// Every recycled view was made by this method, so its tag is always a ViewHolder.
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Reads the list directly, which is valid because the list asks only for positions below
		// getCount.
		Comment comment = mComments.get(position);
		viewHolder.tvName.setText(comment.getAuthor());
		viewHolder.tvContent.setText(comment.getContent());
		viewHolder.tvDate.setText(comment.getCreate());
		return convertView;
	}
}
