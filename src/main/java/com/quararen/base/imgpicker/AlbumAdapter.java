/*
 * Binds a list of image path strings to a RecyclerView, one base_item_album row per entry, and
 * loads each into its image view through ImgUtil. Row clicks are passed on as adapter positions to
 * a single listener held in a static field, so the most recently set listener serves every
 * AlbumAdapter instance.
 */
package com.quararen.base.imgpicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quararen.base.R;
import com.quararen.base.utils.ImgUtil;

import java.util.List;

public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.ViewHolder> {

    private final List<String> images;
    private Context context;


    public AlbumAdapter(@NonNull Context context, List<String> images) {
        this.images = images;
        this.context = context;
    }

    @Override
    public AlbumAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(
                R.layout.base_item_album, parent, false));
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        ImgUtil.INSTANCE.loadImage(context, images.get(position), viewHolder.imageView);
    }


    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            // The whole row is clickable, not just the image inside it.
            itemView.setOnClickListener(this);
            imageView = itemView.findViewById(R.id.image_view);
        }

        @Override
        public void onClick(View v) {
            itemClickListener.onItemClick(getAdapterPosition());
        }
    }

    public AlbumAdapter.OnItemClickListener getOnItemClickListener() {
        return itemClickListener;
    }

    public void setOnItemClickListener(AlbumAdapter.OnItemClickListener OnItemClickListener) {
        this.itemClickListener = OnItemClickListener;
    }

    /**
     * Static, so shared by all instances. setOnItemClickListener must run before the first row
     * click, because ViewHolder.onClick calls this listener with no null check.
     */
    private static OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
