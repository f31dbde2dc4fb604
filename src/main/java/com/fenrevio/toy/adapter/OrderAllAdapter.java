/*
 * Shows orders as rows of image, goods name, subtotal, total fee and invoice number. It also keeps
 * an order_id array indexed by row position, filled in as rows are bound. Images load through the
 * app's own loader, and refresh grows the id array when the new list is longer.
 */
package com.fenrevio.toy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrevio.toy.R;
import com.fenrevio.toy.entity.WaitPay;
import com.fenrevio.toy.loader.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;

public class OrderAllAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context mContext;
	private ArrayList<WaitPay> mWaitPays;
	private ImageLoader mImageLoader;
	/**
	 * Filled only for positions that have been displayed; a row never scrolled into view keeps a
	 * null entry.
	 */
	private String[] order_id;//交易记录ID
	private int i;
	
	public OrderAllAdapter(Context c, ArrayList<WaitPay> list) {
		mWaitPays = list;
		mInflater = LayoutInflater.from(c);
		mContext = c;
		// Sized to the list given at construction; refresh grows it as needed.
		order_id = new String[list.size()];
		// One loader per adapter, created with the adapter's context.
		mImageLoader = new ImageLoader(c);
	}
	
	@Override
	public int getCount() {
		return mWaitPays != null ? mWaitPays.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mWaitPays != null ? mWaitPays.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_item_orderall, null);
		}
		ImageView ivImg = (ImageView) convertView.findViewById(R.id.waitpay_img);
		TextView tvPrice = (TextView) convertView.findViewById(R.id.waitpay_price); //订单金额
		TextView tvtitle = (TextView) convertView.findViewById(R.id.waitpay_title); //商品名称
		TextView tvTotal_fee = (TextView) convertView.findViewById(R.id.waitpay_total_fee);//订单总金额
		TextView tvInvoice_no = (TextView) convertView.findViewById(R.id.waitpay_invoice_no);//订单编号
		
		WaitPay waitPay = mWaitPays.get(position);
		// Recorded on every bind, so a recycled row overwrites only the entry for its new
		// position.
		order_id[position] = waitPay.getOrder_id();
		tvPrice.setText(waitPay.getSubtotal());
		tvtitle.setText("商品名称："+waitPay.getGoods_name());
		tvTotal_fee.setText(waitPay.getTotal_fee());
		tvInvoice_no.setText(waitPay.getInvoice_no());
		
		if(waitPay.getUrl()!=null){
			String newurl = waitPay.getUrl().replace("\\", "");
			mImageLoader.DisplayImage(newurl, ivImg);
		}else{
			// A null URL shows no_img so the recycled row does not keep an old image.
			ivImg.setImageResource(R.drawable.no_img);
		}
		
		return convertView;
	}
	
	//刷新数据
	public void refresh(ArrayList<WaitPay> list) {
		// A shorter list keeps the array's old length, and entries past the new size keep their
		// old ids.
		mWaitPays = list;
		if (list.size() > order_id.length) {//数组按构造时的条数建的，列表变长时跟着加长
			order_id = Arrays.copyOf(order_id, list.size());
		}
		notifyDataSetChanged();
	}

}
