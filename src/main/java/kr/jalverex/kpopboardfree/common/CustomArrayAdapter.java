/*
 * Binds ShareLoadType records to rows of the shareload layout. Each row shows a name, a title and
 * a datetime prefixed by a device label taken from the os field. The title colour comes either
 * from the record's red, green and blue strings or from a palette number. For the thumbnail, the
 * row puts an image URL in the ImageView tag, and ImageDownloader loads it from its cache or
 * downloads it over the network.
 */
package kr.jalverex.kpopboardfree.common;

import android.content.Context;
import android.graphics.Color;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import kr.jalverex.kpopboardfree.R;
import kr.jalverex.kpopboardfree.db.ShareLoadType;

public class CustomArrayAdapter extends ArrayAdapter<ShareLoadType>{
	String sdcard = Environment.getExternalStorageDirectory().getAbsolutePath();
	
	/**
	 * Shared across calls, so it holds the holder of whichever row was bound last.
	 */
	private ViewHolder viewHolder = null;
	private LayoutInflater inflater = null;
	private ArrayList<ShareLoadType> infoList = null;
	
	private float red, green, blue;

	public CustomArrayAdapter(Context context, int textViewResourceId, ArrayList<ShareLoadType> arrays) {
		super(context, textViewResourceId, arrays);
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount(){
		return super.getCount();
	}

	@Override
	public ShareLoadType getItem(int position){
		return super.getItem(position);
	}

	@Override
	public long getItemId(int position){
		return super.getItemId(position);
	}

	
	@Override
	public View getView(final int position, View convertview, ViewGroup parent){		
		View v = convertview;
		// A row is inflated only when no recycled view is offered. On reuse, the holder stored in
		// the tag spares the findViewById lookups.
		if(v == null){
			viewHolder = new ViewHolder();
			v = inflater.inflate(R.layout.shareload, null);
			viewHolder.tv_name = (TextView) v.findViewById(R.id.tv_name);
			viewHolder.tv_title = (TextView) v.findViewById(R.id.tv_title);
			viewHolder.tv_datetime = (TextView) v.findViewById(R.id.tv_datetime);
			viewHolder.iv_image = (ImageView) v.findViewById(R.id.iv_image);
			v.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) v.getTag();
		}
		
		try{
			viewHolder.tv_name.setText(getItem(position).name);
	        viewHolder.tv_title.setText(getItem(position).title);
	        
	        // os "1" maps to iPhone and "2" to iPad. Any other value, "0" included, is labelled
	        // Android.
	        if (getItem(position).os.equals("1")) {
	        	viewHolder.tv_datetime.setText("[iPhone] "+getItem(position).datetime);
	        } else if (getItem(position).os.equals("2")) {
	        	viewHolder.tv_datetime.setText("[iPad] "+getItem(position).datetime);
	        } else {
	        	viewHolder.tv_datetime.setText("[Android] "+getItem(position).datetime);
	        }
	        
	        /* Title text colour */
			if (getItem(position).os.equals("0")) {
				// The channel strings are fractions from 0 to 1, scaled to 0..255. For example,
				// "0.5" gives (int)127.5 = 127. A string that fails to parse throws before
				// setTextColor, so the title keeps its previous colour, which may come from a
				// recycled row.
				viewHolder.tv_title.setTextColor(android.graphics.Color.argb(255, 
						(int)((Float.parseFloat(getItem(position).red)*255.0f)), 
						(int)((Float.parseFloat(getItem(position).green)*255.0f)), 
						(int)((Float.parseFloat(getItem(position).blue)*255.0f))));
			} else {
				// Case 2 gives green 0.305*255 = 77.775, which truncates to 77. Numbers outside
				// 1..8 fall back to white.
				switch(Integer.parseInt(getItem(position).colorno)) {
				case 1: red = 1.0f; green = 0.0f; blue = 0.0f; break;		// R
				case 2: red = 1.0f; green = 0.305f; blue = 0.0f; break;		// O
				case 3: red = 1.0f; green = 0.988f; blue = 0.0f; break;		// Y
				case 4: red = 0.0f; green = 1.0f; blue = 0.023f; break;		// G
				case 5: red = 0.0f; green = 0.988f; blue = 1.0f; break;		// B
				case 6: red = 0.752f; green = 0.0f; blue = 1.0f; break;		// I
				case 7: red = 1.0f; green = 0.0f; blue = 0.847f; break;		// V
				case 8: red = 1.0f; green = 1.0f; blue = 1.0f; break;		// W
				default:red = 1.0f; green = 1.0f; blue = 1.0f; break;		// W
				}
				viewHolder.tv_title.setTextColor(android.graphics.Color.argb(255, 
						(int)(red*255.0f), (int)(green*255.0f), (int)(blue*255.0f)));
			}
	        
		}catch(Exception e){
			// Failures in text or colour binding are only logged, and the image step below still
			// runs.
			e.printStackTrace();
		}
		if (getItem(position).imgset.equals("1")) {
			try{
				// The placeholder shows while the download runs. The download task draws the
				// picture only if the tag still holds its URL, so a row reused meanwhile keeps the
				// later item's image.
				viewHolder.iv_image.setImageResource(R.drawable.imgloading);
				viewHolder.iv_image.setTag("http://board-host.example/db/kpopboard/images/SM"+getItem(position).no);
				new ImageDownloader(getContext()).loadImage(viewHolder.iv_image);
			}catch(Exception e){
				e.printStackTrace();
			}
		} else {
			try{
				// No placeholder is set here, so a recycled row shows its previous picture until
				// the shared default image loads.
				viewHolder.iv_image.setTag("http://board-host.example/db/kpopboard/images/SM00");
				new ImageDownloader(getContext()).loadImage(viewHolder.iv_image);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return v;
	}
	
	/**
	 * Only stores the list for getArrayList. The rows are still drawn from the list passed to the
	 * constructor.
	 */
	public void setArrayList(ArrayList<ShareLoadType> arrays){
		infoList = arrays;
	}
	
	public ArrayList<ShareLoadType> getArrayList(){
		return infoList;
	}
	
	@Override
	protected void finalize() throws Throwable{
		free();
		super.finalize();
	}
	
	private void free() {
		inflater = null;
		infoList = null;
		viewHolder = null;
	}
	
	class ViewHolder {
		public TextView tv_name = null;
		public TextView tv_title = null;
		public TextView tv_datetime = null;
		public ImageView iv_image = null;
	}
}
