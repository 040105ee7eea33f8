package com.Solrodor.Grid.Camera.Effects.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.Solrodor.Grid.Camera.Effects.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class HorizontalItemAdapter extends BaseAdapter {
	
	Context context;
	int mode=0;
	DisplayImageOptions displayOptions;
	ImageLoaderConfiguration config;
	ImageLoader imageLoader;

	public HorizontalItemAdapter(Context context, int mode) {
		super();
		this.context=context;
		this.mode=mode;
		
		config = new ImageLoaderConfiguration.Builder(this.context).build();
		
        displayOptions = new DisplayImageOptions.Builder()
		.resetViewBeforeLoading(false)
		.cacheInMemory(false)
		.cacheOnDisk(true)
		.build();

		// Initialises the process-wide ImageLoader with this context's default configuration, so
		// every instance then uses the same singleton.
		ImageLoader.getInstance().init(config);
		imageLoader = ImageLoader.getInstance();
	}
	
	public int getCount() {
		// Counts must match the name scheme in getView. Mode 3 has one extra leading slot for
		// no_texture; for example, 10 filters and 5 textures give 16 items. Any other mode gives
		// an empty list.
		if(mode==2)
			return Integer.parseInt(context.getString(R.string.number_of_pins));
		else if(mode==0)
			return 18;
		else if(mode==1)
			return 9;
		else if(mode==3)
			return 1+Integer.parseInt(context.getString(R.string.number_of_filter))+Integer.parseInt(context.getString(R.string.number_of_texture));
		else
			return 0;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.horizontal_listview_item,null);
		ImageView resourceImage = (ImageView) v.findViewById(R.id.imageI);
		
		int resId;

		if(mode==2) {
			// Drawable names are one-based, so position 0 looks up pin1. getIdentifier returns 0
			// when no such drawable exists, and the row is left blank.
			resId = context.getResources().getIdentifier("pin"+(position+1), "drawable", context.getPackageName());
			if(resId>0) {
				imageLoader.displayImage("drawable://"+resId, resourceImage, displayOptions);
			}
		}
		else if(mode==0) {
			resId = context.getResources().getIdentifier("mode"+(position+1), "drawable", context.getPackageName());
			if(resId>0) {
				imageLoader.displayImage("drawable://"+resId, resourceImage, displayOptions);
			}
		}
		else if(mode==1) {
			resId = context.getResources().getIdentifier("reso"+(position+1), "drawable", context.getPackageName());
			if(resId>0) {
				imageLoader.displayImage("drawable://"+resId, resourceImage, displayOptions);
			}
		}
		else if(mode==3) {// effect
			// Position 0 is no_texture, positions 1 up to the filter count map to filterN, and
			// later positions subtract the filter count. For example, with 10 filters, position 12
			// becomes texture2.
			if(position>0) {
				if(position<=Integer.parseInt(context.getString(R.string.number_of_filter)))
					resId = context.getResources().getIdentifier("filter"+position, "drawable", context.getPackageName());
				else
					resId = context.getResources().getIdentifier("texture"+(position-Integer.parseInt(context.getString(R.string.number_of_filter))), "drawable", context.getPackageName());
			}
			else {
				resId = context.getResources().getIdentifier("no_texture", "drawable", context.getPackageName());
			}
			if(resId>0) {
				imageLoader.displayImage("drawable://"+resId, resourceImage, displayOptions);
			}
		}
		return v;
	}
}
