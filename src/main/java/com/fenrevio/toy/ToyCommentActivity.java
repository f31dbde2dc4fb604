/*
 * Loads the comments for the goods id passed as the "id" extra and shows them in a ListView.
 * onCreate reads the id, creates an empty list and binds the views, then starts CommentTask.
 * CommentTask posts goods_id to the comments endpoint off the main thread and parses the reply
 * with CommentJSON. onPostExecute replaces mComments with the result and attaches a new
 * CommentAdapter. The back image finishes the activity through onClick.
 */
package com.fenrevio.toy;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.fenrevio.toy.JsonParser.CommentJSON;
import com.fenrevio.toy.adapter.CommentAdapter;
import com.fenrevio.toy.entity.Comment;
import com.fenrevio.toy.http.HttpKit;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class ToyCommentActivity extends Activity implements View.OnClickListener {

	private ArrayList<Comment> mComments;
	// 顶部标签
	private ImageView mBank;
	private ListView mCommentListView;
	private CommentAdapter mCommentAdapter;
	/**
	 * Set in onCreate before CommentTask starts; the task reads it on its background thread.
	 */
	String goods_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.toy_comment);
		goods_id = getIntent().getStringExtra("id");
		initdata();
		initViews();
		// Started after initViews so that mCommentListView exists when onPostExecute sets the
		// adapter.
		new CommentTask().execute();
	}

	/**
	 * 初始化数据
	 */
	private void initdata() {
		mComments = new ArrayList<Comment>();

	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		// 顶部标签
		mBank = (ImageView) findViewById(R.id.top_bank);
		mBank.setOnClickListener(this);
		//commentlist
		mCommentListView = (ListView) findViewById(R.id.comment_list);
	}

	// 异步加载评论数据
	class CommentTask extends AsyncTask<String, Integer, ArrayList<Comment>> {

		@Override
		protected ArrayList<Comment> doInBackground(String... arg0) {
			// comment
			ArrayList<Comment> comments = new ArrayList<Comment>();
			try {
				HttpResponse comment_data = HttpKit.reg(
						"https://app.example/ecmobile/?url=/comments",
						"goods_id=" + goods_id);
				String comment = HttpKit.getData(comment_data);
				CommentJSON commentJSON = new CommentJSON();
				comments = commentJSON.Jsonparser(comment);
				Log.i("comment", "--comment=" + comment);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return comments;
		}

		protected void onPostExecute(ArrayList<Comment> result) {
			super.onPostExecute(result);

			// The list created in initdata is replaced by the result, not filled.
			mComments = result;
			mCommentAdapter = new CommentAdapter(ToyCommentActivity.this, mComments);
			mCommentListView.setAdapter(mCommentAdapter);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_bank:
			finish();
			break;
		default:
			break;
		}
	}
}
