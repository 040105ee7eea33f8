package com.Solrodor.Grid.Camera.Effects.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.Solrodor.Grid.Camera.Effects.MainActivity;
import com.Solrodor.Grid.Camera.Effects.R;
import com.Solrodor.Grid.Camera.Effects.model.ImageItem;
import com.Solrodor.Grid.Camera.Effects.util.EffectManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class GalleryAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList<ImageItem> items;
    ImageLoader imageLoader;

    EffectManager tracker;
    private Context context;

    private boolean multiSelect;
    /**
     * Must equal the number of items whose selected flag is set; toggleSelection and replaceItems
     * keep it in step.
     */
    int selectedCount;

    public GalleryAdapter(Context context, ImageLoader imageLoader) {
        this.items = new ArrayList<ImageItem>();
        this.selectedCount = 0;
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.tracker = new EffectManager(this.context);
        this.imageLoader = imageLoader;
    }

    public int getSelectedCount() {
        return this.selectedCount;
    }

    public ImageItem getItemAt(int position) {
        return this.items.get(position);
    }

    /**
     * Unselecting always succeeds. Selecting works only while fewer than six items are chosen;
     * otherwise a toast appears and nothing changes. For example, with 6 selected, tapping a new
     * item leaves the count at 6 and its overlay off. The view must be a row from getView, because
     * its tag is cast to ViewHolder.
     */
    public void toggleSelection(View view, int position) {
        this.tracker.registerClick(MainActivity.nextEventNumber());
        if(this.items.get(position).selected) {
            this.items.get(position).selected = false;
            --this.selectedCount;
        } else if(this.selectedCount < 6) {
            this.items.get(position).selected = true;
            ++this.selectedCount;
        } else {
            Toast.makeText(this.context, this.context.getString(R.string.max_photo_alert), Toast.LENGTH_SHORT).show();
        }

        ((ViewHolder)view.getTag()).selectedImage.setSelected(this.items.get(position).selected);
    }

    public void replaceItems(ArrayList<ImageItem> newItems) {
        try {
            this.items.clear();
            this.items.addAll(newItems);
            // The count is recomputed rather than reset, so items that arrive already selected
            // count toward the cap of six. notifyDataSetChanged runs even if copying throws.
            this.selectedCount = this.getSelectedItems().size();
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.notifyDataSetChanged();
    }

    public void setMultiplePick(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    public ArrayList<ImageItem> getSelectedItems() {
        ArrayList<ImageItem> selected = new ArrayList<ImageItem>();

        for(int i = 0; i < this.items.size(); ++i) {
            if(this.items.get(i).selected) {
                selected.add(this.items.get(i));
            }
        }

        return selected;
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int position) {
        return this.getItemAt(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null) {
            convertView = this.inflater.inflate(R.layout.custom_gallery_item, null);
            holder = new ViewHolder(this);
            holder.image = (ImageView)convertView.findViewById(R.id.imgQueue);
            holder.selectedImage = (ImageView)convertView.findViewById(R.id.imgQueueMultiSelected);
            // Overlay visibility is set only when a row is first inflated, so changing multiSelect
            // later does not affect rows that are reused.
            if(this.multiSelect) {
                holder.selectedImage.setVisibility(View.VISIBLE);
            } else {
                holder.selectedImage.setVisibility(View.GONE);
            }

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        holder.image.setTag(position);

        try {
            if(this.items.get(position).onSdCard) {
                // Each bind creates a new listener, which resets the image to the placeholder as
                // loading starts.
                imageLoader.displayImage("file://" + this.items.get(position).path, holder.image, new FileImageLoadingListener(this, holder));
            } else {
                imageLoader.displayImage("assets://" + this.items.get(position).path, holder.image, new AssetImageLoadingListener(this, holder));
            }

            if(this.multiSelect) {
                holder.selectedImage.setSelected(this.items.get(position).selected);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }
}
