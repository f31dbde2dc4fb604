/*
 * Adapter for the shopping cart list. It binds each ShopCart to a list_item_shopcart row, loads
 * thumbnails in the background through DownSmallPic with an in-memory cache keyed by URL, and
 * handles the minus, plus and delete buttons. All three buttons share one ShopCartCountListener
 * type. Each button finds its row through the position stored in its tag, and the counts array
 * maps that position to the row's quantity TextView. Deleting a row removes it locally, sends the
 * delete request through shopCartDelete, and redraws the list.
 */
package com.fenrevio.toy.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrevio.toy.R;
import com.fenrevio.toy.entity.ShopCart;
import com.fenrevio.toy.http.HttpKit;
import com.fenrevio.toy.util.BitMap;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;

public class ShopCartAdapter extends BaseAdapter {
	private ArrayList<ShopCart> mShopCarts;
	private LayoutInflater mlInflater;
	/**
	 * Position of the row most recently deleted. The delete handler sets it just before it removes
	 * that entry.
	 */
	private int index;
	class ViewHolder{
		public Button btnMinus; //数量 减
		public TextView tvCount; //数量显示
		public Button btnAdd; //数量 增加
		public TextView tvColor; //颜色
		public TextView tvSize; //尺码
		public TextView tvTitle; //商品名称
		public Button btnDelete;
		public ImageView ivImg;
		public TextView tvPrice;
	}
	/**
	 * Indexed by row position and filled in getView, so the count listener can reach the quantity
	 * TextView of the row that was clicked. Its length is fixed when the array is created, in the
	 * constructor or in refresh.
	 */
	private TextView[] counts;//记录点击加减使，所对应item的tvCount
	/**
	 * Points to the holder of whichever row was bound last. It is overwritten on every getView
	 * call.
	 */
	private ShopCartAdapter.ViewHolder viewHolder = null;
	private Context mContext;
	
	private SharedPreferences mShared;
	/**
	 * Thumbnails already downloaded, keyed by the cleaned image URL. Entries are added in
	 * onPostExecute and are never removed.
	 */
	private HashMap<String, Bitmap> mBitmaps = new HashMap<String, Bitmap>();//已下载的缩略图
	
	public ShopCartAdapter(Context context, ArrayList<ShopCart> carts, SharedPreferences mShared) {
		this.mShopCarts = carts;
		this.mContext = context;
		this.mShared = mShared;
		this.mlInflater = LayoutInflater.from(context);
		// The constructor reads carts.size() to size the counts array, so carts must not be null
		// here.
		counts = new TextView[carts.size()];
	}
	
	@Override
	public int getCount() {
		return mShopCarts != null ? mShopCarts.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mShopCarts != null ? mShopCarts.get(position): null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if(convertView == null) {
			convertView =  mlInflater.inflate(R.layout.list_item_shopcart, null);
			viewHolder = new ViewHolder();
			viewHolder.btnMinus = (Button) convertView.findViewById(R.id.shopcart_min);
			viewHolder.tvCount = (TextView) convertView.findViewById(R.id.shoptcart_num);
			viewHolder.btnAdd = (Button) convertView.findViewById(R.id.shopcart_max);
			viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
			viewHolder.btnDelete = (Button) convertView.findViewById(R.id.btn_delete);
			viewHolder.ivImg = (ImageView)convertView.findViewById(R.id.iv_img);
			viewHolder.tvPrice = (TextView) convertView.findViewById(R.id.shopcart_price);
			// The holder is stored in the row's tag so that a recycled row skips the findViewById
			// calls.
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder)convertView.getTag();
		}
		// Each button's tag is set to the current position on every bind, because a recycled row
		// may now show a different item than before.
		viewHolder.btnMinus.setTag(position);
		viewHolder.btnAdd.setTag(position);
		viewHolder.btnDelete.setTag(position);
		// A recycled row's quantity view is recorded under its new position. Any older index that
		// still points to it is left as it was.
		counts[position] = viewHolder.tvCount;
		ShopCart shopCart = mShopCarts.get(position);
		// A new listener is attached on each bind. All three buttons use the same type, which
		// tells them apart by view id.
		viewHolder.btnMinus.setOnClickListener(new ShopCartCountListener());
		viewHolder.btnAdd.setOnClickListener(new ShopCartCountListener());
		viewHolder.btnDelete.setOnClickListener(new ShopCartCountListener());
		viewHolder.tvTitle.setText(shopCart.getGoods_name());
		viewHolder.tvPrice.setText("¥"+shopCart.getGoods_price());
		viewHolder.tvCount.setText(shopCart.getMunber());
		String newURL = shopCart.getGoods_img().replace("\\","");
		// The ImageView is tagged with the URL it should show. DownSmallPic compares against this
		// tag so that a late download does not paint a row that has since been rebound.
		viewHolder.ivImg.setTag(newURL);
		if (mBitmaps.containsKey(newURL)) {
			viewHolder.ivImg.setImageBitmap(mBitmaps.get(newURL));
		} else {
			// On a cache miss a separate task starts for this ImageView. The row keeps its
			// previous image until the task finishes.
			DownSmallPic dsp = new DownSmallPic(viewHolder.ivImg);
			dsp.execute(newURL);
		}
		return convertView;
	}
	
	
	 
    //下载缩列图
    public class DownSmallPic extends AsyncTask<String, Integer, Bitmap>{
            /**
             * Set in doInBackground and read in onPostExecute. It links the result back to the URL
             * that was requested.
             */
            private ImageView iv;
            private String url;
            public DownSmallPic(ImageView iv){
                    this.iv = iv;
            }
            @Override
            protected Bitmap doInBackground(String... params) {
            	Log.i("info", params[0]);
            	url = params[0];
                    Bitmap bit = BitMap.returnBitMap(params[0]);
                            return bit;
            }
            @Override
            protected void onPostExecute(Bitmap result) {
                // A successful download is cached even if the row has moved on, so the next bind
                // of that URL is served from mBitmaps.
                if(result != null){
                	mBitmaps.put(url, result);
                }
                // Example: row 0 starts a download for URL A, then its view is recycled for row 9
                // with URL B, so the tag is now B. When A arrives it is cached but not shown.
                if(!url.equals(iv.getTag())){//此行已显示别的商品
                	return;
                }
                // A failed download shows the no_img placeholder, but only when the row still
                // wants this URL.
                if(result == null){
                	iv.setImageResource(R.drawable.no_img);
                }else{
                	 iv.setImageBitmap(result);
                }
            	
            }
    }


	/**
	 * Handles all three cart row buttons. The row position is read from the clicked button's tag.
	 */
	class ShopCartCountListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.shopcart_min://点击减号
				//取出对应此Item的textView的实例
				TextView count1 = counts[(Integer)v.getTag()];
				// The quantity shown in the TextView is the only source of the number. Only that
				// text is changed below, not the ShopCart entry.
				int num1 = Integer.parseInt(count1.getText().toString());
				// The quantity never drops below 1. From "3" it goes to "2", and at "1" it stays
				// at "1".
				if(num1 > 1){
					num1--;
					count1.setText(String.valueOf(num1));
					//用此数组记录各个Item的Count
					counts[(Integer)v.getTag()] = count1;
				}
				break;
			case R.id.shopcart_max:
				//取出对应此Item的textView的实例
				TextView count = counts[(Integer)v.getTag()];
				int num = Integer.parseInt(count.getText().toString());
				// Increment has no upper bound. From "5" the text becomes "6".
				num++;
				count.setText(String.valueOf(num));//Tag是第几个Item
				counts[(Integer)v.getTag()] = count;
				
				break;
			case R.id.btn_delete:
				// The rec_id is read before the entry is removed, because removing it shifts the
				// later items down by one position.
				new shopCartDelete().execute(mShopCarts.get((Integer) v.getTag()).getRec_id());
				index = (Integer) v.getTag();
				// index is an int, so remove(int) drops the entry by position.
				mShopCarts.remove(index);  
				// The redraw rebinds the visible rows, which updates the button tags and the
				// counts entries to the new positions.
				ShopCartAdapter.this.notifyDataSetChanged();  
				break;
			default:
				break;
			}
			
		}
		
	}
	
	/**
	 * Sends the cart delete request off the UI thread. It logs the response and returns nothing.
	 */
	class shopCartDelete extends AsyncTask<String, Integer, String>{

		@Override
		protected String doInBackground(String... paramss) {
			try {
				// uid and sid come from the shared preferences. A missing key is concatenated as
				// the text "null".
				String param = "session[uid]="+mShared.getString("uid", null)+"&session[sid]="+mShared.getString("sid", null)+"&" +
						"rec_id="+paramss[0];
				HttpResponse response = HttpKit.reg("https://shop.example/ecmobile/?url=/cart/delete", param);
				String cartdeletejson = HttpKit.getData(response);
				Log.i("cartdelete", "--cartdelete" + "=" + cartdeletejson);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// No result is needed, since onPostExecute is not overridden.
			return null;
		}
		
	}
	/**
	 * The old list is cleared before the reference is swapped. If results is the same object as
	 * mShopCarts, it ends up empty.
	 */
	public void refresh(ArrayList<ShopCart> results) {
		if(mShopCarts != null) {
			mShopCarts.clear();
		}
		mShopCarts = results;
		// The counts array is resized to match the new list, because getView indexes it by
		// position.
		counts = new TextView[results.size()];
		notifyDataSetChanged();
	}

	 
}
