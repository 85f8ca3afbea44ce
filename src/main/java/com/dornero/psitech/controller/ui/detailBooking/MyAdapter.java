/*
 * Shows a list of photo tiles in a RecyclerView. An entry whose id is ID_ADD_PHOTO is drawn as an
 * add-photo tile, and every other entry as a thumbnail loaded from its file path. Tapping the add
 * tile posts an OnCapturePhotoEvent on the EventBus unless the list is full. Tapping a tile's
 * delete button removes that entry from the list and calls the optional delete callback. The list
 * given to the constructor is used directly, so the caller and the adapter see the same entries.
 */
package com.dornero.psitech.controller.ui.detailBooking;

import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dornero.psitech.R;
import com.dornero.psitech.controller.utils.UIUtils;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

    /**
     * Backing list shared with the caller; add, remove and the delete button change it in place.
     */
    public List<MyPhoto> values;
    OnDeleteItemCallBack onDeleteItemCallBack;
    /**
     * Public, static and not final, so changing it changes the limit for every adapter.
     */
    public static int MAX_PHOTO_SELECTED = 11;


    public static class MyPhoto {

        /**
         * Marks the add-photo entry; real photos need any other id.
         */
        public static final int ID_ADD_PHOTO = -1;

        String path;
        public long id;

        public MyPhoto(long id, String path) {
            this.path = path;
            this.id = id;
        }

        public MyPhoto() {
        }
    }

    public void setOnDeleteItemCallBack(OnDeleteItemCallBack onDeleteItemCallBack) {
        this.onDeleteItemCallBack = onDeleteItemCallBack;
    }

    public void add(MyPhoto item) {
        values.add(item);
        // New items go at the end, so the inserted position is the last index; adding to a list of
        // 2 gives size 3 and position 2.
        notifyItemInserted(values.size() - 1);
    }

    public void remove(int position) {
        // position must be inside the list, or List.remove throws.
        values.remove(position);
        notifyItemRemoved(position);
    }

    public MyAdapter(List<MyPhoto> myDataset) {
        values = myDataset;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_photo_v1, parent, false);

        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final MyPhoto item = values.get(position);
        if (item.id == MyPhoto.ID_ADD_PHOTO) {
            holder.showAddPhoto();
            // add photo
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("Trace", "OnCapturePhotoEvent click");
                    // Capture is refused once the list holds 11 entries: ten photos and the add
                    // entry.
                    if (values.size() >= MAX_PHOTO_SELECTED) {
                        UIUtils.show(holder.layout, "Số lượng hình tối đa là 10");

                    } else {
                        EventBus.getDefault().post(new BookingEvent.OnCapturePhotoEvent());
                    }
                }
            });
        } else {
            // Replaces any add-photo listener left on a recycled holder, so tapping a photo does
            // nothing.
            holder.layout.setOnClickListener(view -> {
            });
            holder.showImage();
            // Glide loads the thumbnail as a file Uri built from the stored path.
            Uri imgUri = Uri.fromFile(new File(item.path));
            Glide.with(holder.imageView.getContext()).load(imgUri).into(holder.imageView);
        }


        // delete photo
        holder.deletePhoto.setTag(position);
        // The tag holds the position from the last bind, so the click removes the entry that was
        // shown at bind time.
        holder.deletePhoto.setOnClickListener(view -> {
            int pos = (int) view.getTag();
            // remove from data source
            values.remove(pos);
            // A full refresh rebinds every holder and resets each delete tag to its shifted
            // position; deleting position 1 of 4 moves the old position 2 to 1. A plain
            // notifyItemRemoved would leave the later tags one too high.
            notifyDataSetChanged();

            // notify
            if (onDeleteItemCallBack != null) {
                // Runs after the list has changed, so the callback sees the new size.
                onDeleteItemCallBack.onDelete();
            }

        });
    }

    @Override
    public int getItemCount() {
        return values.size();
    }


    /**
     * Called after each removal made through a tile's delete button.
     */
    public interface OnDeleteItemCallBack {
        public void onDelete();
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public class ViewHolder extends RecyclerView.ViewHolder {

        public View layout;

        View deletePhoto;
        ImageView imageView;
        TextView tvAddPhoto;

        public ViewHolder(View v) {
            super(v);
            layout = v;

            deletePhoto = layout.findViewById(R.id.deletePhoto);
            imageView = layout.findViewById(R.id.ivPhoto);
            tvAddPhoto = layout.findViewById(R.id.tvAddPhoto);
        }

        /**
         * The add tile hides the delete button so the add-photo entry cannot be removed, and drops
         * any photo a recycled holder still shows.
         */
        public void showAddPhoto() {
            Glide.with(imageView.getContext()).clear(imageView);
            tvAddPhoto.setVisibility(View.VISIBLE);
            deletePhoto.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
        }

        public void showImage() {
            tvAddPhoto.setVisibility(View.GONE);
            deletePhoto.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.VISIBLE);
        }
    }

}
