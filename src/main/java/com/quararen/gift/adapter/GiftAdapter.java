/*
 * Shows gift items in one of several row layouts chosen by the adapter-wide type, and leaves
 * exactly one item selected after any tap. Every row reports the same view type, so
 * onCreateViewHolder inflates one layout for the whole list, and onBindViewHolder dispatches on
 * the holder class to bindItem, bindLuckItem or bindNobleItem. Each bind method attaches a click
 * handler that clears the selected flag on every item, marks the tapped one, asks for all rows to
 * be rebound with notifyDataSetChanged, and then calls the listener's onItemClick followed by
 * onRefresh. bindItem also steps the tapped item's multi-send amount through its preset list on
 * repeated taps, keeping clickIndex and selectedItem across clicks.
 */
package com.quararen.gift.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quararen.base.been.GiftItemBean;
import com.quararen.base.utils.ImgUtil;
import com.quararen.gift.R;
import com.quararen.gift.listener.OnGiftItemClickListener;
import com.quararen.gift.view.GiftImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Function : 扩展：针对不同类型，展示不同内容
 */
public class GiftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * The constructor replaces this empty list with the caller's own list, so selection flags and
     * multi_num values are written straight into the caller's items; a null list would fail in
     * getItemCount.
     */
    private List<GiftItemBean> items = new ArrayList<>();
    private OnGiftItemClickListener listener;
    /**
     * Adapter-wide mode: it is returned as the view type of every row, and bindItem compares it
     * with 4 (the pack layout) to show held counts and cap multi-send amounts.
     */
    private int type;
    /**
     * Index into the selected item's getNewMultiLick presets for the current amount; it is 0 after
     * a first tap or a switch to another gift, and -1 after a pack amount was capped, so the next
     * repeat tap moves it to 0.
     */
    private int clickIndex = 0;
    private GiftItemBean previousItem;
    /**
     * The item last tapped in bindItem, kept across clicks so a repeat tap on the same id can be
     * told apart from a tap on another gift; only bindItem sets it.
     */
    private GiftItemBean selectedItem;

    public GiftAdapter(Context context, List<GiftItemBean> items, int type) {
        this.context = context;
        this.items = items;
        this.type = type;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position is ignored, so every row gets the same view type and therefore the same layout.
        return getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The holder class reflects the type that onCreateViewHolder saw, so only one of these
        // branches runs for a given type.
        if (viewHolder instanceof ItemHolder) {
            bindItem((ItemHolder) viewHolder, i);
        } else if (viewHolder instanceof LuckItemHolder) {
            bindLuckItem((LuckItemHolder) viewHolder, i);
        } else if (viewHolder instanceof NobleItemHolder) {
            bindNobleItem((NobleItemHolder) viewHolder, i);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Types 1, 7 and 2 have their own layouts; every other value, including 4, falls through
        // to the default gift layout with an ItemHolder.
        if (i == 1) { // 幸运礼物
            return new LuckItemHolder(LayoutInflater.from(context).inflate(R.layout.gift_item_luck_gift, viewGroup, false));
        } else if (i == 7) { // 贵族礼物
            return new NobleItemHolder(LayoutInflater.from(context).inflate(R.layout.gift_item_noble_gift, viewGroup, false));
        } else if (i == 2) { // 私聊礼物
            return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.gift_item_gift_private, viewGroup, false));
        } else { // 默认礼物
            return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.gift_item_gift, viewGroup, false));
        }
    }

    public List<GiftItemBean> getItems() {
        return items;
    }

    public int getType() {
        return type;
    }

    /**
     * This only affects later calls to getItemViewType and later type == 4 checks in bindItem.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setListener(OnGiftItemClickListener listener) {
        this.listener = listener;

    }

    private void bindLuckItem(LuckItemHolder viewHolder, int i) {

        // A selected luck gift pulses its icon and shows the double-click marker. Unselected rows
        // explicitly stop both, because a recycled holder still carries the previous row's state.
        if (items.get(i).isSelected()) {
            viewHolder.icon.startPulse();
            viewHolder.doubleClickIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.icon.stopPulse();
            viewHolder.doubleClickIcon.setVisibility(View.GONE);
        }

        viewHolder.contentLayout.setSelected(items.get(i).isSelected());
        // The label list and the count view are always hidden in this layout. The price is printed
        // with %s, so any price type formats.
        viewHolder.labelList.setVisibility(View.GONE);
        viewHolder.content.setText(items.get(i).getName());
        ImgUtil.INSTANCE.loadImage(context, items.get(i).getImg(), viewHolder.icon);

        viewHolder.price.setText(String.format("%s", items.get(i).getPrice()));

        viewHolder.number.setVisibility(View.GONE);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every flag first leaves only the tapped item selected.
                // notifyDataSetChanged then asks for all rows to be rebound, so the old row stops
                // pulsing, and only after that is the listener told.
                for (GiftItemBean item : items) {
                    item.setSelected(false);
                }

                items.get(i).setSelected(true);
                notifyDataSetChanged();

                if (listener != null) {
                    listener.onItemClick(items.get(i));
                    listener.onRefresh();
                }
            }
        });
    }


    private void bindNobleItem(NobleItemHolder viewHolder, int i) {

        // The lock only shows this overlay; the click handler below still lets a locked item be
        // selected.
        if (items.get(i).isLock()) {
            viewHolder.lockLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.lockLayout.setVisibility(View.GONE);
        }

        viewHolder.contentLayout.setSelected(items.get(i).isSelected());

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (GiftItemBean item : items) {
                    item.setSelected(false);
                }

                items.get(i).setSelected(true);
                notifyDataSetChanged();

                if (listener != null) {
                    listener.onItemClick(items.get(i));
                    listener.onRefresh();
                }
            }
        });

        viewHolder.labelList.setVisibility(View.GONE);
        viewHolder.content.setText(items.get(i).getName());
        ImgUtil.INSTANCE.loadImage(context, items.get(i).getImg(), viewHolder.icon);

        viewHolder.price.setText(String.format("%s", items.get(i).getPrice()));

        viewHolder.number.setVisibility(View.GONE);

        // The noble rank badge is loaded from getNoble_label into its own image view, separate
        // from the main icon.
        ImgUtil.INSTANCE.loadImage(context,items.get(i).getNoble_label(),viewHolder.rankIcon);

    }


    private void bindItem(ItemHolder viewHolder, int i) {
        // Pulse and selected background are set in both directions so that a reused holder does
        // not keep another row's look.
        if (items.get(i).isSelected()) {
            viewHolder.icon.startPulse();
        } else {
            viewHolder.icon.stopPulse();
        }
        viewHolder.contentLayout.setSelected(items.get(i).isSelected());

        // 多次点击
        if (items.get(i).isSelected()) {
            // The xN badge appears only on the selected item whose multi_click is "1". An empty
            // multi_num shows as x1; after setMulti_num("10") the badge reads x10.
            String multi_click = items.get(i).getMulti_click();
            if (multi_click.equals("1")) {
                viewHolder.lickNum.setVisibility(View.VISIBLE);
                viewHolder.lickNum.setText(String.format("x%s", TextUtils.isEmpty(items.get(i).getMulti_num()) ? "1" : items.get(i).getMulti_num()));
            } else {
                viewHolder.lickNum.setVisibility(View.GONE);
            }
        } else {
            viewHolder.lickNum.setVisibility(View.GONE);
        }


        viewHolder.labelList.setVisibility(View.GONE);
        viewHolder.dvLabel.setVisibility(View.GONE);
        viewHolder.content.setText(items.get(i).getName());
        ImgUtil.INSTANCE.loadImage(context, items.get(i).getImg(), viewHolder.icon);

        // %d needs getPrice to return an integral value, unlike the %s used for luck and noble
        // gifts.
        viewHolder.price.setText(String.format("%d", items.get(i).getPrice()));

        // In pack mode the count shows how many of the gift are held; a count of 0 shows the text
        // 送光了 instead of a number.
        if (type == 4) { // 背包礼物结构
            if (items.get(i).getNumber()==0){
                viewHolder.number.setText("送光了");
            }else {
                viewHolder.number.setVisibility(View.VISIBLE);
                viewHolder.number.setText(String.format("%d", items.get(i).getNumber()));
            }
        } else {
            viewHolder.number.setVisibility(View.GONE);
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // All flags are cleared before the multi-send state is worked out, so the final
                // setSelected(true) leaves one selected item.
                for (GiftItemBean item : items) {
                    item.setSelected(false);
                }

                // 之前没有选中
                if (selectedItem == null) {
                    // On the first tap ever, the amount starts at 1 with preset index 0, and this
                    // item is remembered.
                    items.get(i).setMulti_num("1");
                    selectedItem = items.get(i);
                    clickIndex = 0;
                } else { // 之前有选中
                    // 重复点击同一个
                    if (selectedItem.getId() == items.get(i).getId()) {
                        // On a repeat tap of the same id, only gifts whose multi_click is "1"
                        // advance; others keep their amount. With presets ["1","10","66"] and
                        // index 0, taps give 10, then 66, then wrap back to 1 with index 0.
                        if (items.get(i).getMulti_click().equals("1")){
                            if (clickIndex < items.get(i)
                                    .getNewMultiLick()
                                    .size() - 1) {
                                clickIndex++;

                                if (type == 4) {
                                    // Pack mode caps the amount at the held count, and each preset
                                    // must parse as an int or the tap throws. With presets
                                    // ["1","10","66"] and 30 held, the step to 66 sets multi_num
                                    // "30" and clickIndex -1, so the next repeat tap raises the
                                    // index to 0 and sends 1.
                                    if (Integer.parseInt(items.get(i).getNewMultiLick().get(clickIndex)) > items.get(i).getNumber()) {
                                        items.get(i).setMulti_num("" + items.get(i).getNumber());
                                        clickIndex = -1;
                                    } else {
                                        items.get(i).setMulti_num(items.get(i).getNewMultiLick().get(clickIndex));
                                    }
                                } else {
                                    items.get(i).setMulti_num(items.get(i).getNewMultiLick().get(clickIndex));
                                }

                            } else { // 重复点击到了最后一个
                                // Past the last preset, the amount wraps back to 1 and the index
                                // back to 0.
                                clickIndex = 0;
                                items.get(i).setMulti_num("1");
                            }
                        }


                    } else {
                        // 点击到了其他礼物
                        clickIndex = 0;
                        // Tapping a different gift restarts at amount 1 and index 0, and that gift
                        // becomes the remembered item.
                        items.get(i).setMulti_num("1");

                        selectedItem = items.get(i);
                    }

                }

                items.get(i).setSelected(true);
                notifyDataSetChanged();

                if (listener != null) {
                    listener.onItemClick(items.get(i));
                    listener.onRefresh();
                }
            }
        });
    }


    /**
     * Holder for the default and private layouts. lickNum is the xN badge driven by bindItem, and
     * the nested label list gets a vertical LinearLayoutManager once here even though every bind
     * hides it.
     */
    static class ItemHolder extends RecyclerView.ViewHolder {

        GiftImageView icon;
        TextView content;
        TextView price;
        TextView number;
        TextView dvLabel;
        LinearLayout contentLayout;
        RecyclerView labelList;
        TextView lickNum;

        ItemHolder(View itemView) {
            super(itemView);

            price = itemView.findViewById(R.id.tv_price);
            content = itemView.findViewById(R.id.tv_content);
            icon = itemView.findViewById(R.id.iv_icon);
            contentLayout = itemView.findViewById(R.id.ll_content);
            number = itemView.findViewById(R.id.tv_number);
            dvLabel = itemView.findViewById(R.id.iv_dv_label);
            labelList = itemView.findViewById(R.id.rv_label);
            labelList.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            lickNum = itemView.findViewById(R.id.tv_licknum);
        }
    }

    /**
     * Holder for the noble layout; it adds the lock overlay and the rank badge.
     */
    static class NobleItemHolder extends RecyclerView.ViewHolder {

        GiftImageView icon;
        TextView content;
        TextView price;
        TextView number;
        LinearLayout contentLayout;
        FrameLayout lockLayout;
        ImageView rankIcon;
        RecyclerView labelList;

        NobleItemHolder(View itemView) {
            super(itemView);

            price = itemView.findViewById(R.id.tv_price);
            content = itemView.findViewById(R.id.tv_content);
            icon = itemView.findViewById(R.id.iv_icon);
            contentLayout = itemView.findViewById(R.id.ll_content);
            number = itemView.findViewById(R.id.tv_number);
            labelList = itemView.findViewById(R.id.rv_label);
            lockLayout = itemView.findViewById(R.id.fl_lock);
            rankIcon = itemView.findViewById(R.id.iv_rank);
            labelList.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        }
    }

    /**
     * Holder for the luck layout; it adds the double-click marker shown on the selected row.
     */
    static class LuckItemHolder extends RecyclerView.ViewHolder {

        GiftImageView icon;
        TextView content;
        TextView price;
        TextView number;
        LinearLayout contentLayout;
        RecyclerView labelList;
        ImageView doubleClickIcon;

        LuckItemHolder(View itemView) {
            super(itemView);

            price = itemView.findViewById(R.id.tv_price);
            content = itemView.findViewById(R.id.tv_content);
            icon = itemView.findViewById(R.id.iv_icon);
            contentLayout = itemView.findViewById(R.id.ll_content);
            number = itemView.findViewById(R.id.tv_number);
            labelList = itemView.findViewById(R.id.rv_label);
            doubleClickIcon = itemView.findViewById(R.id.iv_double_click);
            labelList.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        }
    }

}
