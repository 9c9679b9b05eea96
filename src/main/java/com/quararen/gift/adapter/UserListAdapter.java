/*
 * Shows a list of users as rows that each carry a selected flag, and lets the caller read and
 * change those flags. setUsers copies the given users into the adapter's own list. selectAll,
 * deselectAll and a tap on a row change the flag stored on the UserInfo objects themselves, then
 * redraw every row. After a tap, the registered listener, if any, receives the current selection
 * from getSelectedUsers.
 */
package com.quararen.gift.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quararen.base.been.UserInfo;
import com.quararen.base.utils.ImgUtil;
import com.quararen.gift.R;

import java.util.ArrayList;
import java.util.List;

public class UserListAdapter extends RecyclerView.Adapter<UserListAdapter.ViewHodler>{

    private Context context;
    /**
     * Never null. setUsers only replaces its contents, so the caller's list object is never kept.
     */
    private List<UserInfo> items = new ArrayList<>();

    /**
     * Optional; when null, taps still toggle selection but no one is told.
     */
    OnSeletedChangeListener listener;

    public UserListAdapter(Context context){
        this.context = context;
    }




    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * 设置数据
     */
    public void setUsers(List<UserInfo> users){
        items.clear();
        // users must not be null, because addAll throws on a null collection.
        items.addAll(users);
        notifyDataSetChanged();
    }

    public void selectAll(){
        for(UserInfo info:items){
            info.setSelected(true);
        }
        notifyDataSetChanged();
    }

    public void deselectAll(){
        for(UserInfo info:items){
            info.setSelected(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns true for an empty list, since no unselected item is found.
     */
    public boolean isAllSelected(){
        for(UserInfo info:items){
           if(!info.isSelected()){
               return false;
           }
        }
        return true;
    }

    @NonNull
    @Override
    public ViewHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.gift_item_user,parent,false);
        return new ViewHodler(view);
    }

    /**
     * Builds a new list in display order that holds the same UserInfo objects, so changing one of
     * them also changes its row's state.
     */
    public List<UserInfo> getSelectedUsers(){
        List<UserInfo> selectedUsers = new ArrayList<>();
        for (UserInfo item : items) {
            if(item.isSelected()){
                selectedUsers.add(item);
            }
        }
        return selectedUsers;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHodler holder, int position) {
        // Type 0 shows a fixed label, type -1 shows the nickname, and any other type shows the
        // number itself, e.g. type 3 shows "3".
        if(items.get(position).getType() == 0){
            holder.tvSelected.setText("房");
        } else if(items.get(position).getType() == -1){
            holder.tvSelected.setText(items.get(position).getNickname());
        } else {
            holder.tvSelected.setText(items.get(position).getType() + "");
        }
        // The same flag goes to the label, avatar and background so that any state-list drawables
        // on them switch together.
        holder.tvSelected.setSelected(items.get(position).isSelected());
        holder.avatar.setSelected(items.get(position).isSelected());
        holder.flBg.setSelected(items.get(position).isSelected());

        ImgUtil.INSTANCE.loadImage(context,items.get(position).getAvatar(),holder.avatar);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After the toggle, notifyDataSetChanged rebinds every row, which reapplies the
                // flag to the views; the listener then gets a freshly built selection.
                if(items.get(position).isSelected()){
                    items.get(position).setSelected(false);
                }else {
                    items.get(position).setSelected(true);
                }
               notifyDataSetChanged();
                if(listener != null) {
                    listener.onSelectedChanged(getSelectedUsers());
                }
            }
        });


    }

    public void setOnSelectedChangeListener(OnSeletedChangeListener listener){
        this.listener = listener;
    }


    /**
     * Holds the three child views, looked up once per inflated row so binding does not search the
     * layout again.
     */
    class ViewHodler extends RecyclerView.ViewHolder{

        ImageView avatar;
        TextView tvSelected;
        FrameLayout flBg;

        public ViewHodler(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_avter);
            tvSelected = itemView.findViewById(R.id.tv_selected);
            flBg = itemView.findViewById(R.id.fl_user_bg);
        }
    }

     /**
      * Receives the whole current selection after each tap, not just the user that changed.
      */
     public interface OnSeletedChangeListener{
        void onSelectedChanged(List<UserInfo> selectedUsers);
    }
}
