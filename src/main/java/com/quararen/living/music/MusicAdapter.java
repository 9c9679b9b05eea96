/*
 * Renders MusicBean rows and turns taps into calls on one OnItemClickListener. The owner fills the
 * list with setMusicList or appendMusicList and gives the tab type through setViewType; that type
 * changes the uploader label and decides whether a row tap selects a track. A row tap marks just
 * one bean as playing, reports it, then rebinds every row so the playing icon moves.
 */
package com.quararen.living.music;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quararen.base.R;
import com.quararen.base.been.MusicBean;

import java.util.ArrayList;
import java.util.List;

public class MusicAdapter extends RecyclerView.Adapter<MusicAdapter.ItemHolder> {
    private Context context;
    /**
     * Adapter-owned list; setMusicList copies the caller's items into it, so later changes to the
     * caller's list do not show here.
     */
    private List<MusicBean> musicList = new ArrayList<>();
    OnItemClickListener itemClickListener;
    /**
     * One of MusicFragment's TYPE_ constants; 0 until setViewType is called.
     */
    private int viewType;
    public MusicAdapter(Context context){
        this.context = context;
    }

    public void setMusicList(List<MusicBean>musicBeanList){
        musicList.clear();
        musicList.addAll(musicBeanList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return musicList.size();
    }

    public void setViewType(int viewType){
        this.viewType = viewType;
    }

    public void appendMusicList(List<MusicBean>musicBeanList){
        musicList.addAll(musicBeanList);
        notifyDataSetChanged();
    }




    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // One row layout for every type; the viewType parameter here is RecyclerView's own and is
        // not used.
        View view = LayoutInflater.from(context).inflate(R.layout.base_item_hot_music, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        // A playing row swaps its 1-based number for the playing icon; e.g. the third row shows
        // "3" unless it is playing.
        if (musicList.get(position).isPlaying()){
            holder.playingIcon.setVisibility(View.VISIBLE);
            holder.positionText.setText("");
        } else {
            holder.playingIcon.setVisibility(View.GONE);
            holder.positionText.setText(String.valueOf(position+1));
        }
        holder.nameText.setText(musicList.get(position).getName());
        // Example: size 4 and singer X show as "4MB   X".
        holder.sizeText.setText(musicList.get(position).getSize()+"MB"+"   "+musicList.get(position).getSinger());
        // The local list shows the bare uploader; other types add an uploader label in front.
        if (viewType==MusicFragment.TYPE_LOCAL){
            holder.uploaderText.setText(musicList.get(position).getUploader());
        }
        else {
            holder.uploaderText.setText("上传人："+musicList.get(position).getUploader());
        }
        // position is captured at bind time; each list change calls notifyDataSetChanged, which
        // rebinds rows with current positions.
        holder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener!=null){
                    itemClickListener.onAddClick(musicList.get(position));
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener!=null){
                    // Row taps on the upload list do nothing. Elsewhere every flag is cleared
                    // first so only the tapped bean is marked playing, then the listener runs and
                    // all rows are redrawn.
                    if (viewType!=MusicFragment.TYPE_UPLOAD){
                        for (MusicBean musicBean:musicList){
                            musicBean.setPlaying(false);
                        }
                        musicList.get(position).setPlaying(true);
                        itemClickListener.onItemClick(musicList.get(position));
                        notifyDataSetChanged();
                    }
                }
            }
        });
    }

    public OnItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    class ItemHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView sizeText;
        TextView uploaderText;
        TextView positionText;
        ImageView addButton;
        ImageView playingIcon;
        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_name);
            sizeText = itemView.findViewById(R.id.tv_size);
            uploaderText = itemView.findViewById(R.id.tv_upload);
            positionText = itemView.findViewById(R.id.tv_position);
            addButton = itemView.findViewById(R.id.iv_add_music);
            playingIcon = itemView.findViewById(R.id.iv_isplaying);
        }
    }

    /**
     * onItemClick is for a row tap, onAddClick for the add icon.
     */
    public interface OnItemClickListener {
        //点击后响应事件
        void onItemClick(MusicBean bean);
        void onAddClick(MusicBean bean);
    }
}
