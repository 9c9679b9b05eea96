/*
 * Feeds a chat room list by turning each IMMessage's element type into a view type and building a
 * matching text, voice, picture or unknown holder. Binding passes every row the same room id,
 * selection mode and reference time, which are held by this adapter and changed through its
 * setters. The message list is kept by reference, so changes to it show up only after the caller
 * notifies the adapter.
 */
package com.quararen.c2cmsg.chatroom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quararen.c2cmsg.R;
import com.quararen.c2cmsg.chatroom.holder.ChatBaseHolder;
import com.quararen.c2cmsg.chatroom.holder.ChatPicHolder;
import com.quararen.c2cmsg.chatroom.holder.ChatTextHolder;
import com.quararen.c2cmsg.chatroom.holder.ChatUnknowHolder;
import com.quararen.c2cmsg.chatroom.holder.ChatVoiceHolder;
import com.galmeto.im.msg.IMMessage;
import com.tencent.imsdk.TIMElemType;

import java.util.List;

public class ChatRoomAdapter extends RecyclerView.Adapter<ChatBaseHolder> {


    private Context context;
    private List<IMMessage> messages;
    /**
     * The reference time is handed to each bound holder along with the message.
     */
    private long referenceTime=0;
    public String roomId="";
    /**
     * The view-type codes are public, non-final instance fields. They must stay distinct, because
     * onCreateViewHolder tells the holder kinds apart only by these values.
     */
    public int TYPE_TEXT = 1;
    public int TYPE_PIC = 2;

    public void setRoomId(String roomId){
        this.roomId=roomId;
    }

    @Override
    public int getItemCount() {
        // The list is read directly, so a null list passed to the constructor fails here.
        return messages.size();
    }

    public int TYPE_VOICE = 3;
    public int TYPE_UNKNOWN = 0;

    public ChatRoomAdapter(Context context, List<IMMessage> messages) {
        this.context=context;
        this.messages=messages;
    }

    @Override
    public int getItemViewType(int position) {
        // Text maps to 1, Sound to 3 and Image to 2. Any other element type, for example a custom
        // one, falls through to 0 and gets the unknown holder.
        if(messages.get(position).getMsgType()== TIMElemType.Text){
            return TYPE_TEXT;
        }else if(messages.get(position).getMsgType()== TIMElemType.Sound){
            return TYPE_VOICE;
        }else if(messages.get(position).getMsgType()== TIMElemType.Image){
            return TYPE_PIC;
        }
        return TYPE_UNKNOWN;
    }

    @NonNull
    @Override
    public ChatBaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(viewType==TYPE_TEXT){
            return new ChatTextHolder(LayoutInflater.from(context).inflate(R.layout.chat_message_text_item,parent,false));
        }else if (viewType==TYPE_VOICE){
            return new ChatVoiceHolder(LayoutInflater.from(context).inflate(R.layout.chat_message_sound_item,parent,false));
        }else if (viewType==TYPE_PIC){
            return new ChatPicHolder(LayoutInflater.from(context).inflate(R.layout.chat_message_pic_item,parent,false));
        }else if(viewType==TYPE_UNKNOWN){
            return new ChatUnknowHolder(LayoutInflater.from(context).inflate(R.layout.chat_message_unknow_item,parent,false));
        }
        // Any code not matched above also gets the unknown layout, so this method never returns
        // null.
        return new ChatUnknowHolder(LayoutInflater.from(context).inflate(R.layout.chat_message_unknow_item,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ChatBaseHolder  holder, int position) {


        // Only text, voice and picture holders receive bind calls; an unknown holder keeps the
        // state its layout inflated with.
        if(holder instanceof ChatTextHolder){
            holder.bind(getMessage(position),selectMode,roomId,referenceTime);
        }
        if(holder instanceof ChatVoiceHolder){
            holder.bind(getMessage(position),selectMode,roomId,referenceTime);
        }
        if(holder instanceof ChatPicHolder){
            holder.bind(getMessage(position),selectMode,roomId,referenceTime);
        }
    }

    /**
     * Neither this setter nor setReferenceTime refreshes rows. Rows that are already visible show
     * the new value only after they are bound again.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode=selectMode;
    }

    private boolean selectMode;


    public void setReferenceTime(long time){
        this.referenceTime=time;
    }

    private IMMessage getMessage(int position) {

        // A position of -1, the value RecyclerView uses for no position, returns null instead of
        // reading the list.
        if (position == -1) {
            return null;
        }
        return messages.get(position);
    }
}
