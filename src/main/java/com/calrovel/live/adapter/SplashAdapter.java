/*
 * Every row is an ImageView filling the width, with its height following the picture.
 * onBindViewHolder puts the same drawable in each row, so no position differs from another.
 */
package com.calrovel.live.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calrovel.live.R;

/**
 * The start screen's background: the splash picture repeated without end, so the list can keep
 * scrolling behind the buttons.
 */
public class SplashAdapter extends RecyclerView.Adapter<SplashAdapter.Holder> {

    private final Context context;

    public SplashAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // adjustViewBounds together with the WRAP_CONTENT height lets each row take the drawable's
        // aspect ratio at full width.
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new Holder(imageView);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ((ImageView) holder.itemView).setImageResource(R.drawable.fix_f8_splash_bg);
    }

    @Override
    public int getItemCount() {
        // Integer.MAX_VALUE rows make the list endless in practice. No position needs tracking,
        // because every row binds the same image.
        return Integer.MAX_VALUE;
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(ImageView itemView) {
            super(itemView);
        }
    }
}
