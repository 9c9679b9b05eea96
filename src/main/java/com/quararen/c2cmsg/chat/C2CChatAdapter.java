/*
 * Feeds a list of C2CMsgBean chat messages into a RecyclerView, choosing a holder class for each
 * row from a numeric type code and binding each row together with the message just above it.
 * getItemViewType maps each message to a code, and onCreateViewHolder turns that code into a
 * holder with its layout. onBindViewHolder then gives the holder the long-press listener plus the
 * previous and current messages. The constructor stores the list reference without copying it, so
 * the caller's changes reach the adapter through the same list.
 */
package com.quararen.c2cmsg.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quararen.base.been.im.C2CMsgBean;
import com.quararen.c2cmsg.R;
import com.quararen.c2cmsg.chat.holder.MsgBaseHolder;
import com.quararen.c2cmsg.chat.holder.MsgEmojiHolder;
import com.quararen.c2cmsg.chat.holder.MsgGiftHolder;
import com.quararen.c2cmsg.chat.holder.MsgHelloTextHolder;
import com.quararen.c2cmsg.chat.holder.MsgImageHolder;
import com.quararen.c2cmsg.chat.holder.MsgRepalyTextHolder;
import com.quararen.c2cmsg.chat.holder.MsgSoundHolder;
import com.quararen.c2cmsg.chat.holder.MsgTextHolder;
import com.quararen.c2cmsg.chat.holder.MsgUnSupportHolder;

import java.util.List;

public class C2CChatAdapter extends RecyclerView.Adapter<MsgBaseHolder> {

    private Context context;
    /**
     * Shared with the caller; every position the RecyclerView asks about indexes straight into
     * this list, and its size is the item count.
     */
    private List<C2CMsgBean> msgList;

    public C2CChatAdapter(Context context, List<C2CMsgBean> list) {
        this.context = context;
        this.msgList = list;
    }


    @NonNull
    @Override
    public MsgBaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new MsgTextHolder(LayoutInflater.from(context).inflate(R.layout.msgc2c_item_chat_c2c_text, parent, false));
        } else if (viewType == 2) {
            return new MsgImageHolder(LayoutInflater.from(context).inflate(R.layout.msgc2c_item_chat_c2c_image, parent, false));
        } else if (viewType == 3) {
            return new MsgSoundHolder(LayoutInflater.from(context).inflate(R.layout.msgc2c_item_chat_c2c_sound, parent, false));
        } else if (viewType == 4) {
            return new MsgEmojiHolder(LayoutInflater.from(context).inflate(R.layout.msgc2c_item_chat_c2c_emoji, parent, false));

        } else if (viewType == 11) {
            return new MsgGiftHolder(LayoutInflater.from(context).inflate(R.layout.msgc2c_item_chat_c2c_gift, parent, false));

        } else if (viewType == 12) {
            return new MsgRepalyTextHolder(LayoutInflater.from(context).inflate(R.layout.msgc2c_item_chat_c2c_reply, parent, false));

        } else if (viewType == 13) {
            return new MsgHelloTextHolder(LayoutInflater.from(context).inflate(R.layout.msgc2c_item_chat_c2c_text, parent, false));

        } else {
            return new MsgUnSupportHolder(LayoutInflater.from(context).inflate(R.layout.msgc2c_item_chat_c2c_text, parent, false));

        }
    }

    @Override
    public int getItemCount() {
        return msgList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Custom messages (type 5) carry their real type in the custom bean
        if (msgList.get(position).getMsgType() == 5) {
            // A type-5 message without a custom bean keeps code 5, which has no dedicated holder,
            // so it renders as unsupported and the null bean is never dereferenced here.
            if (msgList.get(position).getCustomBean() == null) {
                return 5;
            } else {
                // The custom bean's real type picks the holder; for example, a custom message
                // whose real type is 11 gets MsgGiftHolder.
                return msgList.get(position).getCustomBean().getRealMsgType();
            }
        } else {
            return msgList.get(position).getMsgType();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MsgBaseHolder holder, int position) {

        // The holder's long-press handlers read its listener field when a press happens. Setting
        // it on every bind keeps recycled holders in step with the adapter's current listener.
        holder.setItemOperateListener(itemOperateListener);

        // For the first row position - 1 is -1, which getMsgAt turns into null, and the holder
        // then always shows the time label. For position 3 the holder receives items 2 and 3.
        holder.bind(getMsgAt(position - 1), getMsgAt(position));

        if (holder instanceof MsgTextHolder) {
            ((MsgTextHolder) holder).bind(getMsgAt(position - 1), getMsgAt(position));
        }
        if (holder instanceof MsgImageHolder) {
            ((MsgImageHolder) holder).bind(getMsgAt(position - 1), getMsgAt(position));
        }
        if (holder instanceof MsgSoundHolder) {
            ((MsgSoundHolder) holder).bind(getMsgAt(position - 1), getMsgAt(position));
        }
        if (holder instanceof MsgEmojiHolder) {
            ((MsgEmojiHolder) holder).bind(getMsgAt(position - 1), getMsgAt(position));
        }
    }

    /**
     * Read on every bind and may be null; in that case long presses are still consumed but nobody
     * is notified.
     */
    public MsgBaseHolder.OnItemOprateListener itemOperateListener;

    public void setItemOperateListener(MsgBaseHolder.OnItemOprateListener itemOperateListener) {
        this.itemOperateListener = itemOperateListener;
    }

    /**
     * Only -1 is mapped to null; any other out-of-range position goes straight to List.get and
     * throws IndexOutOfBoundsException.
     */
    private C2CMsgBean getMsgAt(int position) {
        if (position == -1) {
            return null;
        }
        return msgList.get(position);
    }


}
