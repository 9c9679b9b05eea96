/*
 * Renders live-room chat lines into a RecyclerView row. For each line it uses the isSpecial flag
 * and the userAction code to choose which of three views to show (the rich-text view, the tips row
 * or the announcement text) and what to put there. Most lines have their msg JSON parsed into a
 * MsgModel, and the fields go to buildMessageHtml. That method assembles an HTML string of badge
 * images plus coloured name and message text, and Html.fromHtml turns it into spans, with
 * GlideImageGeter supplying the images. replaceImageSpans then swaps placeholder images for local
 * VIP drawables, for a rank/fan badge bitmap from createRankSpan, or for centre-aligned copies.
 * The medalImg, userIdString and targetUserId fields are written during a bind and read later in
 * the same bind or in its click handlers.
 */
package com.calrovel.live.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calrovel.live.R;
import com.calrovel.live.funaction.AdapterCallBack;
import com.calrovel.live.model.ChatLineModel;
import com.galmeto.im.MsgModel;
import com.calrovel.live.utils.CenterAlignImageSpan;
import com.calrovel.live.utils.CustomImageSpan;
import com.galmeto.base.utils.DrawableUtility;
import com.quararen.base.utils.GlideImageGeter;
import com.calrovel.live.view.RichText;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.utils.JsonUtil;
import com.galmeto.base.widget.RankLevelView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over ChatLineModel rows built on CommonAdapter, which calls convert once per bind with a
 * ViewHolder that wraps the inflated layoutId layout.
 */
public class ChatMsgOhterAdapter extends CommonAdapter<ChatLineModel> {
    /**
     * Receives welcome taps and row taps; when it is null, both click listeners return without
     * doing anything.
     */
    private AdapterCallBack callBack;
    /**
     * User id handed to onClickImage; it is set at the end of each bind and overwritten in the row
     * click handler from the tapped item.
     */
    private String targetUserId;
    /**
     * Placeholder image names passed to GlideImageGeter; replaceImageSpans matches the same six
     * constants by substring in each image source, so a new key also needs a branch there.
     */
    private List<String> levelIconKeys = new ArrayList<>();
    /**
     * When true, rows of type 261 also show the ivWelcome button.
     */
    private boolean showWelcome = false;
    private String userIdString;
    /**
     * Medal image URL for the line being bound; reset to null at the start of each convert so a
     * recycled row does not carry the previous line's medal into buildMessageHtml.
     */
    private String medalImg;
    private boolean isViceAgent;
    /**
     * Names that mark placeholder images: each appears inside an img src written by
     * buildMessageHtml and is recognised by replaceImageSpans through contains().
     */
    private static final String TEM_LEVEL_KEY = "tem_level";
    private static final String VIP_ICON_1_KEY = "icon_vip_1";
    private static final String VIP_ICON_2_KEY = "icon_vip_2";
    private static final String VIP_ICON_3_KEY = "icon_vip_3";
    private static final String VIP_ICON_4_KEY = "icon_vip_4";
    private static final String VIP_ICON_5_KEY = "icon_vip_5";

    /**
     * Registers the six placeholder keys in the order tem_level, then VIP 1 to 5. datas is a raw
     * List, and convert receives its elements as ChatLineModel.
     */
    public ChatMsgOhterAdapter(Context mContext, int layoutId, List datas,boolean showWelcome, AdapterCallBack callBack) {
        super(mContext, layoutId, datas);
        this.callBack = callBack;
        levelIconKeys.add(TEM_LEVEL_KEY);
        levelIconKeys.add(VIP_ICON_1_KEY);
        levelIconKeys.add(VIP_ICON_2_KEY);
        levelIconKeys.add(VIP_ICON_3_KEY);
        levelIconKeys.add(VIP_ICON_4_KEY);
        levelIconKeys.add(VIP_ICON_5_KEY);
        this.showWelcome = showWelcome;
    }

    @Override
    protected void convert(final ViewHolder holder, final ChatLineModel item, final int position) {
        RichText textView = holder.getView(R.id.tv_content_msg_img);
        // Resets the background because some branches below replace it and holders are recycled
        // between lines.
        textView.setBackgroundResource(R.drawable.room_item_bg);
        // Hidden by default; only type 261 with showWelcome set turns it back on.
        holder.setVisible(R.id.ivWelcome, false);
        medalImg = null;

        String tempnickName = null;
        int tempisSpecial = 0;
        // Starts null, so the check further down always copies msgModel.level; the level comes
        // only from the JSON, never from the item.
        String templevel = null;
        String tempvipLevel = null;
        String tempatString = null;
        String tempuserId = null;
        String tempnormal_Msg = null;
        int temptopPK =0;
        int temptopPK_user = 0;
        int temptempgoodnum_type =0;
        int temptemppledge =0;
        int temptempisgoddesslabel = 0;
        int temptempnewLabel = 0;
        Boolean temptempisnewviplabel = false;
        int temptempspeak_type = 0;
        int tempfans_level = 0;
        String tempfans_name = null;

        tempnickName = item.nickName;
        tempisSpecial = item.isSpecial;
        tempvipLevel = item.vipLevel;
        tempuserId = String.valueOf(item.userId);
        temptempgoodnum_type = item.goodnum_type;
        temptemppledge = item.isPotential;
        temptempspeak_type = item.userAction;
        temptempisgoddesslabel = item.isgoddesslabel;
        temptempnewLabel = item.newLabel;
        temptempisnewviplabel = item.isnewviplabel;
        // item.isnewviplabel is a boxed Boolean. A null is mapped to false because
        // buildMessageHtml takes a primitive boolean and unboxing null would throw.
        if (temptempisnewviplabel == null) {
            temptempisnewviplabel = false;
        }
        temptopPK = item.topPK;
        temptopPK_user = item.topPK_user;
        tempfans_level = item.fans_level;
        tempfans_name = item.fans_name;

        //特殊消息
        if (tempisSpecial == 1) {
            // Each special code shows only the rich-text view, each with its own outline. 278
            // passes a fixed "come see me" text with a null level, and buildMessageHtml prepends a
            // white welcome word for that code. 279 uses the item's own normal_Msg. 208 and 281
            // skip badges and names and show plain white text through setMessageHtml.
            if (temptempspeak_type == 278) {
                holder.setVisible(R.id.tv_content_msg_img, true);
                holder.setVisible(R.id.tipsLayout, false);
                holder.setVisible(R.id.strAnnounce, false);
                holder.setBackgroundRes(R.id.tv_content_msg_img, R.drawable.outline_normal);
                buildMessageHtml(textView, holder, tempnickName, null, "来看我", tempvipLevel, temptempgoodnum_type, temptemppledge, temptempspeak_type, temptempisnewviplabel, temptempisgoddesslabel, tempfans_level, tempfans_name, temptempnewLabel, temptopPK, temptopPK_user);
            } else if (temptempspeak_type == 279) {
                holder.setVisible(R.id.tv_content_msg_img, true);
                holder.setVisible(R.id.tipsLayout, false);
                holder.setVisible(R.id.strAnnounce, false);
                holder.setBackgroundRes(R.id.tv_content_msg_img, R.drawable.pollen_outline);
                buildMessageHtml(textView, holder, tempnickName, null, item.normal_Msg, tempvipLevel, temptempgoodnum_type, temptemppledge, temptempspeak_type, temptempisnewviplabel, temptempisgoddesslabel, tempfans_level, tempfans_name, temptempnewLabel, temptopPK, temptopPK_user);
            } else if (temptempspeak_type == 208) {
                holder.setVisible(R.id.tv_content_msg_img, true);
                holder.setVisible(R.id.tipsLayout, false);
                holder.setVisible(R.id.strAnnounce, false);
                holder.setBackgroundRes(R.id.tv_content_msg_img, R.drawable.msg_dog_outline);
                setMessageHtml(textView, item.normal_Msg);
            } else if (temptempspeak_type == 281) {
                holder.setVisible(R.id.tv_content_msg_img, true);
                holder.setVisible(R.id.tipsLayout, false);
                holder.setVisible(R.id.strAnnounce, false);
                holder.setBackgroundRes(R.id.tv_content_msg_img, R.drawable.outline_normal);
                setMessageHtml(textView, item.normal_Msg);
            }
            // Special lines return here, so no click listeners are attached or replaced for them
            // and targetUserId keeps its earlier value; a special line with any other code changes
            // no visibility.
            return;
        }

        MsgModel msgModel = null;

        // Codes 255, 256 and 257 carry no JSON, so msgModel stays null for them, and the switch
        // below handles those three without reading it.
        if (temptempspeak_type != 255 && temptempspeak_type != 256 && temptempspeak_type != 257) {
            msgModel = JsonUtil.getInstance().fromJson(item.msg, MsgModel.class);
            // A missing model or a null level returns before any visibility is set; only the
            // background and ivWelcome resets above have taken effect.
            if(msgModel != null && msgModel.level != null) {
                // The item's vipLevel wins; the JSON value is used only when the item's value is
                // null or empty.
                if (TextUtils.isEmpty(tempvipLevel)) {
                    tempvipLevel = msgModel.vipLevel;
                }

                if (templevel == null) {
                    templevel = msgModel.level;
                }

                if (TextUtils.isEmpty(msgModel.level)) {
                    msgModel.level = templevel;
                }
                tempnormal_Msg = msgModel.normal_Msg;

                // Kept in a field because the whisper branch below compares it with the current
                // user's id.
                userIdString = String.valueOf(item.userId);

                // Falls back to the numeric user id so a missing nickname never leaves the row
                // without a name.
                if (TextUtils.isEmpty(tempnickName)) {
                    tempnickName = userIdString;
                }

                tempatString = msgModel.atString;
                medalImg = msgModel.medalImg;

                isViceAgent = msgModel.is_viceAgent;
            } else{
                return;
            }
        }

        switch (temptempspeak_type) {
            // Announcement: only strAnnounce is shown, and its colour depends on announceType (1,
            // 2 or anything else); type 2 also gets its own background.
            case 10:
                //公告
                holder.setVisible(R.id.tv_content_msg_img, false);
                holder.setVisible(R.id.tipsLayout, false);
                holder.setVisible(R.id.strAnnounce, true);
                holder.setVisible(R.id.tv_content_msg_img, false);
                holder.setText(R.id.strAnnounce, tempnormal_Msg);
                holder.setBackgroundRes(R.id.strAnnounce, R.drawable.room_item_bg);
                if (item.announceType == 1) {
                    holder.setTextColor(R.id.strAnnounce, Color.parseColor("#EF40FF"));
                } else if (item.announceType == 2) {
                    holder.setTextColor(R.id.strAnnounce, Color.parseColor("#ffffff"));
                    holder.setBackgroundRes(R.id.strAnnounce, R.drawable.room_item_bg_14);
                } else {
                    holder.setTextColor(R.id.strAnnounce, Color.parseColor("#86fcf9"));
                }
                break;
            // Guest-entry rows show tipsLayout with a line naming the guest and where they came
            // from, plus a matching icon. The nickname is escaped because it is placed inside
            // HTML.
            case 257:
                //XXX 从新浪微博进来了
                holder.setVisible(R.id.tv_content_msg_img, false);
                holder.setVisible(R.id.tipsLayout, true);
                holder.setVisible(R.id.strAnnounce, false);
                ((TextView) holder.getView(R.id.strAction)).setText(Html.fromHtml("游客 <font color='#ffd800'>" + escapeHtml(tempnickName) + " </font> 从新浪微博进来了"));
                holder.setImageResource(com.meldenix.vm.R.id.icon, R.drawable.login_sina_2);
                break;
            // Same layout as 257 with a different source text and icon.
            case 256:
                holder.setVisible(R.id.tv_content_msg_img, false);
                holder.setVisible(R.id.tipsLayout, true);
                holder.setVisible(R.id.strAnnounce, false);
                ((TextView) holder.getView(R.id.strAction)).setText(Html.fromHtml("游客 <font color='#ffd800'>" + escapeHtml(tempnickName) + " </font> 从QQ进来了"));
                holder.setImageResource(com.meldenix.vm.R.id.icon, R.drawable.login_qq_2);
                break;
            // Same layout as 257 with a different source text and icon.
            case 255:
                holder.setVisible(R.id.tv_content_msg_img, false);
                holder.setVisible(R.id.tipsLayout, true);
                holder.setVisible(R.id.strAnnounce, false);
                ((TextView) holder.getView(R.id.strAction)).setText(Html.fromHtml("游客 <font color='#ffd800'>" + escapeHtml(tempnickName) + " </font> 从微信进来了"));
                holder.setImageResource(com.meldenix.vm.R.id.icon, R.drawable.login_wechat_2);
                break;
            // Chat message. A whisper_cmd of "1" marks a private whisper, which is handled and
            // ends inside the inner branch; otherwise atString decides how the nickname prefix
            // reads.
            case 260: {
                String tempContent = tempatString;
                if (msgModel.whisper_cmd.equals("1")) {//密语
                    // A whisper that was neither sent to nor sent by the current user hides all
                    // three views, so the row shows nothing.
                    if (!msgModel.whisperToId.equals(UserInfoManager.INSTANCE.getUserIdtoString()) && !userIdString.equals(UserInfoManager.INSTANCE.getUserIdtoString())) {
                        holder.setVisible(R.id.tipsLayout, false);
                        holder.setVisible(R.id.strAnnounce, false);
                        holder.setVisible(R.id.tv_content_msg_img, false);
                        break;
                    }
                    // The tag on tv_content_msg_img tells buildMessageHtml the direction. It is 0
                    // when the current user is not the recipient, and the shown name then becomes
                    // the recipient's name. It is 1 when the current user's name equals
                    // sendToName. If both conditions hold, 1 wins because it is set last.
                    if (msgModel.sendToName != null) {
                        if (!UserInfoManager.INSTANCE.getUserIdtoString().equals(msgModel.whisperToId)) {
                            holder.setTag(R.id.tv_content_msg_img, Integer.valueOf(0));
                            tempnickName = msgModel.sendToName;
                        }
                        if (UserInfoManager.INSTANCE.getUserName().equals(msgModel.sendToName)) {
                            holder.setTag(R.id.tv_content_msg_img, Integer.valueOf(1));
                        }
                    }

                    holder.setVisible(R.id.tipsLayout, false);
                    holder.setVisible(R.id.strAnnounce, false);
                    holder.setVisible(R.id.tv_content_msg_img, true);
                    textView.setBackgroundResource(R.drawable.room_item_bg9);
                    // Passes speak type 0 so buildMessageHtml skips every badge and uses the tag
                    // to write the whisper sentence.
                    buildMessageHtml(textView, holder, tempnickName, templevel, tempnormal_Msg, tempvipLevel, temptempgoodnum_type, temptemppledge, 0, temptempisnewviplabel, temptempisgoddesslabel, tempfans_level, tempfans_name, temptempnewLabel, temptopPK, temptopPK_user);
                    break;
                }

                if (tempContent != null) {
                    if (!tempContent.equals("")) {
                        if (UserInfoManager.INSTANCE.getUserName().equals(tempContent)) {
                            tempnickName += "对我:";
                        } else if (UserInfoManager.INSTANCE.getUserName().equals(tempnickName)) {
                            tempnickName = "我对" + tempContent + ":";
                        } else if (!UserInfoManager.INSTANCE.getUserName().equals(tempContent) && !UserInfoManager.INSTANCE.getUserName().equals(tempnickName)) {
                            tempnickName += "对" + tempContent + ":";
                        }
                    } else {
                        tempnickName += ":";
                    }
                }

                // item.speak_type, which is separate from userAction, picks the outline: 1 gives
                // outline_low, 2 gives outline_hight, and any other value gives outline_normal.
                int speak_type = item.speak_type;

                if (speak_type == 1) {
                    holder.setBackgroundRes(R.id.tv_content_msg_img, R.drawable.outline_low);
                } else if (speak_type == 2) {
                    holder.setBackgroundRes(R.id.tv_content_msg_img, R.drawable.outline_hight);
                } else {
                    holder.setBackgroundRes(R.id.tv_content_msg_img, R.drawable.outline_normal);
                }

                holder.setVisible(R.id.tipsLayout, false);
                holder.setVisible(R.id.strAnnounce, false);
                holder.setVisible(R.id.tv_content_msg_img, true);

                // Passes 1 as the speak type so the badges show and the nickname is coloured
                // #FFE500.
                buildMessageHtml(textView, holder, tempnickName, templevel, tempnormal_Msg, tempvipLevel, temptempgoodnum_type, temptemppledge, 1, temptempisnewviplabel, temptempisgoddesslabel, tempfans_level, tempfans_name, temptempnewLabel, temptopPK, temptopPK_user);
            }
            break;
            // Same content path as 262 and the default case, except that ivWelcome can appear.
            // buildMessageHtml colours name and text pink when the message contains the fan
            // phrase.
            case 261:
                holder.setVisible(R.id.tv_content_msg_img, true);
                holder.setVisible(R.id.tipsLayout, false);
                holder.setVisible(R.id.strAnnounce, false);
                if(showWelcome){
                    holder.setVisible(R.id.ivWelcome, true);
                }
                buildMessageHtml(textView, holder, tempnickName, templevel, tempnormal_Msg, tempvipLevel, temptempgoodnum_type, temptemppledge, temptempspeak_type, temptempisnewviplabel, temptempisgoddesslabel, tempfans_level, tempfans_name, temptempnewLabel, temptopPK, temptopPK_user);
                break;
            case 262:
                holder.setVisible(R.id.tv_content_msg_img, true);
                holder.setVisible(R.id.tipsLayout, false);
                holder.setVisible(R.id.strAnnounce, false);
                buildMessageHtml(textView, holder, tempnickName, templevel, tempnormal_Msg, tempvipLevel, temptempgoodnum_type, temptemppledge, temptempspeak_type, temptempisnewviplabel, temptempisgoddesslabel, tempfans_level, tempfans_name, temptempnewLabel, temptopPK, temptopPK_user);
                break;
            // Passes 2 so the badges show, with the default name colour #FFEB8E and message colour
            // #eaeaea.
            default:
                holder.setVisible(R.id.tv_content_msg_img, true);
                holder.setVisible(R.id.tipsLayout, false);
                holder.setVisible(R.id.strAnnounce, false);

                buildMessageHtml(textView, holder, tempnickName, templevel, tempnormal_Msg, tempvipLevel, temptempgoodnum_type, temptemppledge, 2, temptempisnewviplabel, temptempisgoddesslabel, tempfans_level, tempfans_name, temptempnewLabel, temptopPK, temptopPK_user);
                break;
        }
        // Records the bound item's user id; the row tap handler replaces it with the tapped item's
        // resolved id before calling back.
        targetUserId = tempuserId;
        holder.setOnClickListener(R.id.ivWelcome, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    // A negative position means the holder is no longer bound to an item, so the
                    // tap is ignored.
                    if (holder.getPosition() < 0) {
                        return;
                    }
                    // Uses the raw item.nickName with an @ prefix, not the suffixed or escaped
                    // name built during the bind.
                    callBack.onClickWelcome("@"+item.nickName);
                }
            }
        });
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack != null) {
                    if (holder.getPosition() < 0) return;
                    if (holder.getAdapterPosition() < 0) {
                        return;
                    }
                    // Looks up the item again by adapter position rather than using the captured
                    // one, then re-parses its JSON; if no model can be parsed, the tap does
                    // nothing.
                    ChatLineModel tempItem = getDatas().get(holder.getAdapterPosition());
                    MsgModel msgModel = JsonUtil.getInstance().fromJson(tempItem.msg, MsgModel.class);
                    if (msgModel == null) {
                        return;
                    }
                    // For a whisper the target is the other party: the recipient when the current
                    // user is not the recipient, otherwise the sender's item.userId. Lines that
                    // are not whispers target the sender.
                    if ("1".equals(msgModel.whisper_cmd)) {//密语
                        if (!UserInfoManager.INSTANCE.getUserIdtoString().equals(msgModel.whisperToId)) {
                            targetUserId = msgModel.whisperToId;
                        } else {
                            targetUserId = String.valueOf(item.userId);
                        }
                    } else {
                        targetUserId = String.valueOf(item.userId);
                    }
                    callBack.onClickImage(targetUserId);
                }
            }
        });
    }

    /**
     * Appends in a fixed order: new-VIP badge, new label, top-number badge, goddess icon, VIP
     * placeholder followed by the rank placeholder, potential badge, medal, PK badges, then name
     * and message. A speak type of 0 drops every badge and switches to whisper wording. Callers
     * pass 0, 1, 2 or the real code to pick the colours. The result is parsed and has its images
     * replaced before it is set on textView.
     */
    private void buildMessageHtml(TextView textView, ViewHolder holder,
                                  String nickName, String level, String normal_Msg,
                                  String vipLevel,
                                  int tempgoodnum_type, int temppledge, int temptempspeak_type,
                                  boolean tempisnewviplabel, int temptempisgoddesslabel, int tempfans_level, String tempfans_name, int temptempnewLabel,
                                  int temptopPK, int temptopPK_user) {

        // Both inputs are HTML-encoded first so characters such as < and & in user text are shown
        // as text instead of being read as markup; null stays null.
        nickName = escapeHtml(nickName);
        normal_Msg = escapeHtml(normal_Msg);
        StringBuilder builder = new StringBuilder();

        if (temptempspeak_type != 0 && tempisnewviplabel) {
            builder.append("<img src='file:///android_asset/level/grade_img_upstart_n.png'>").append("  ");
        }

        if (temptempspeak_type != 0 && temptempnewLabel == 1) {
            builder.append("<img src='file:///android_asset/level/label_img_new_n.png'>").append("  ");
        }

        // Only codes 1 to 4 add an image; any other non-zero value adds nothing.
        if (temptempspeak_type != 0) {
            if (tempgoodnum_type != 0) {
                if (tempgoodnum_type == 1) {
                    builder.append("<img src='file:///android_asset/level/grade_img_top1.png'>").append("  ");
                } else if (tempgoodnum_type == 2) {
                    builder.append("<img src='file:///android_asset/level/grade_img_top2.png'>").append("  ");
                } else if (tempgoodnum_type == 3) {
                    builder.append("<img src='file:///android_asset/level/grade_img_top3.png'>").append("  ");
                } else if (tempgoodnum_type == 4) {
                    builder.append("<img src='file:///android_asset/level/grade_img_top4.png'>").append("  ");
                }
            }
        }

        if (temptempspeak_type != 0 && temptempisgoddesslabel == 1) {
            builder.append("<img src='file:///android_asset/level/goddess_icon.png'>").append("  ");
        }
        // The tem_level placeholder is appended only when vipLevel is non-null, even if vipLevel
        // matches none of 1–5. replaceImageSpans later puts the rendered rank/fan bitmap in its
        // place, so when vipLevel is null no rank badge appears.
        if (temptempspeak_type != 0) {
            if (vipLevel != null) {
                if (vipLevel.equals("1")) {
                    // These src values name no asset; their names contain the VIP keys so
                    // replaceImageSpans can swap in local drawables.
                    builder.append("<img src='file:///icon_vip_1.png'>").append("   ");
                } else if (vipLevel.equals("2")) {
                    builder.append("<img src='file:///icon_vip_2.png'>").append("   ");
                } else if (vipLevel.equals("3")) {
                    builder.append("<img src='file:///icon_vip_3.png'>").append("   ");
                } else if (vipLevel.equals("4")) {
                    builder.append("<img src='file:///icon_vip_4.png'>").append("   ");
                } else if (vipLevel.equals("5")) {
                    builder.append("<img src='file:///icon_vip_5.png'>").append("   ");
                }
                builder.append("<img src='file:///tem_level.png'>");
            }
            if (temppledge == 1) {
                builder.append("<img src='file:///android_asset/level/77777.png'>").append("  ");
            }
            if (!TextUtils.isEmpty(medalImg)) {
                // The medal URL is encoded before going into the single-quoted src attribute so a
                // quote in it cannot end the attribute early.
                builder.append("<img src='" + TextUtils.htmlEncode(medalImg) + "'>").append("  ");
            }
        }

        if (temptempspeak_type != 0 && temptopPK != 0) {
            if (temptopPK == 1) {
                builder.append("<img src='file:///android_asset/level/pk_top1_img_n.png'>").append("  ");
            } else if (temptopPK == 2) {
                builder.append("<img src='file:///android_asset/level/pk_top2_img_n.png'>").append("  ");
            } else if (temptopPK == 3) {
                builder.append("<img src='file:///android_asset/level/pk_top3_img_n.png'>").append("  ");
            }
        }

        if (temptempspeak_type != 0 && temptopPK_user != 0) {
            if (temptopPK_user == 1) {
                builder.append("<img src='file:///android_asset/level/pk_user_img_n.png'>").append("  ");
            }
        }

        if (temptempspeak_type == 278) {
            builder.append("<font color='#FFFFFF'>");
            builder.append("欢迎");
            builder.append("</font>");
        }

        //密语
        if (temptempspeak_type == 0 && holder.getView(R.id.tv_content_msg_img).getTag() != null) {
            // 0 means the current user sent it and reads "you whisper to NAME:"; any other value
            // reads "NAME whispers to you:".
            if (((Integer) holder.getView(R.id.tv_content_msg_img).getTag()) == 0) {
                builder.append("<font color='#FFFFFF'>");
                builder.append("你悄悄对");
                builder.append("</font>");
                builder.append("<font color='#FFFFFF'>");
                builder.append(" " + nickName + " ");
                builder.append("</font>");
                builder.append("<font color='#FFFFFF'>");
                builder.append("说: ");
                builder.append("</font>");
            } else {
                builder.append("<font color='#FFFFFF'>");
                builder.append(nickName + " ");
                builder.append("</font>");
                builder.append("<font color='#FFFFFF'>");
                builder.append("悄悄对你说: ");
                builder.append("</font>");
            }
        } else {
            //昵称颜色
            if (temptempspeak_type == 1) {
                builder.append("<font color='#FFE500'>");
                builder.append(nickName);
                builder.append("</font> ");
            } else if (temptempspeak_type == 262) {
                builder.append("<font color='#FFCFB6'>");
                builder.append(nickName);
                builder.append("</font> ");
            } else if (temptempspeak_type == 261) {
                // Requires a non-null message on type 261, since contains() is called on it
                // directly.
                if (normal_Msg.contains("真爱粉")) {
                    builder.append("<font color='#FF5B91'>");
                    builder.append(nickName);
                    builder.append("</font> ");
                } else {
                    builder.append("<font color='#FFEB8E'>");
                    builder.append(nickName);
                    builder.append("</font> ");
                }
            } else if (temptempspeak_type == 279) {
                builder.append("<font color='#FFFFFF'>");
                builder.append(nickName);
                builder.append("</font> ");
            } else {
                if (nickName != null) {
                    builder.append("<font color='#FFEB8E'>");
                    builder.append(nickName);
                    builder.append("</font> ");
                }
            }
        }
        //消息颜色
        if (temptempspeak_type == 262) {
            builder.append("<font color='#FFCFB6'>");
            builder.append(normal_Msg);
            builder.append("</font>");
        } else if (temptempspeak_type == 279) {
            builder.append("<font color='#FFFFFF'>");
            builder.append(normal_Msg);
            builder.append("</font> ");
        } else if (temptempspeak_type == 261) {
            if (normal_Msg.contains("真爱粉")) {
                builder.append("<font color='#FF5B91'>");
                builder.append(normal_Msg);
                builder.append("</font>");
            } else {
                builder.append("<font color='#ffffff'>");
                builder.append(normal_Msg);
                builder.append("</font>");
            }
        } else {
            builder.append("<font color='#eaeaea'>");
            builder.append(normal_Msg);
            builder.append("</font>");
        }
        String html = builder.toString();
        // The rank span is built before parsing because replaceImageSpans needs it for the
        // tem_level placeholder. The parsed spans are then copied into a mutable builder so their
        // image spans can be replaced.
        CustomImageSpan customSpan = createRankSpan(level, tempfans_level, tempfans_name);
        Spanned spanned = Html.fromHtml(html, new GlideImageGeter(mContext, textView, 15, levelIconKeys), null);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(spanned);
        replaceImageSpans(spannableStringBuilder, customSpan);
        textView.setText(spannableStringBuilder);
    }

    /**
     * Returns null for null so callers can still tell that a value was missing.
     */
    private static String escapeHtml(String text) {
        return text == null ? null : TextUtils.htmlEncode(text);
    }

    /**
     * Used for special lines: no badges and no name, only the escaped message in white. Escaping
     * removes any img tags, so there are no image spans to post-process.
     */
    private void setMessageHtml(TextView textView, String normalMsg) {
        Spanned spanned = Html.fromHtml("<font color='#ffffff'>" + escapeHtml(normalMsg) + "</font>", new GlideImageGeter(mContext, textView, 15, levelIconKeys), null);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(spanned);
        textView.setText(spannableStringBuilder);
    }

    /**
     * Walks every ImageSpan produced by Html.fromHtml and replaces it over the same range. The
     * rank placeholder gets customSpan, the five VIP placeholders get small local VIP drawables,
     * and any other image is re-wrapped centre-aligned with its already loaded drawable.
     */
    private void replaceImageSpans(SpannableStringBuilder stringBuilder, CustomImageSpan customSpan) {
        ImageSpan[] imageSpans = stringBuilder.getSpans(0, stringBuilder.length(), ImageSpan.class);
        for (ImageSpan imageSpan : imageSpans) {
            Drawable drawable = imageSpan.getDrawable();
            CenterAlignImageSpan centerSpan = new CenterAlignImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE);
            int start = stringBuilder.getSpanStart(imageSpan);
            int end = stringBuilder.getSpanEnd(imageSpan);

            // Clickable spans covering an image range are removed so that range carries only the
            // replacement image span.
            ClickableSpan[] clickableSpans = stringBuilder.getSpans(start, end, ClickableSpan.class);
            if (clickableSpans != null && clickableSpans.length != 0) {
                for (ClickableSpan span : clickableSpans) {
                    stringBuilder.removeSpan(span);
                }
            }

            // Matching is by substring of the src and is checked in this order, so the first match
            // wins.
            if (imageSpan.getSource().contains(TEM_LEVEL_KEY)) {
                stringBuilder.setSpan(customSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (imageSpan.getSource().contains(VIP_ICON_1_KEY)) {
                stringBuilder.setSpan(new CustomImageSpan(mContext, R.drawable.vip_img_small_1, CustomImageSpan.ALIGNMENT), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (imageSpan.getSource().contains(VIP_ICON_2_KEY)) {
                stringBuilder.setSpan(new CustomImageSpan(mContext, R.drawable.vip_img_small_2, CustomImageSpan.ALIGNMENT), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (imageSpan.getSource().contains(VIP_ICON_3_KEY)) {
                stringBuilder.setSpan(new CustomImageSpan(mContext, R.drawable.vip_img_small_3, CustomImageSpan.ALIGNMENT), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (imageSpan.getSource().contains(VIP_ICON_4_KEY)) {
                stringBuilder.setSpan(new CustomImageSpan(mContext, R.drawable.vip_img_small_4, CustomImageSpan.ALIGNMENT), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (imageSpan.getSource().contains(VIP_ICON_5_KEY)) {
                stringBuilder.setSpan(new CustomImageSpan(mContext, R.drawable.vip_img_small_5, CustomImageSpan.ALIGNMENT), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                stringBuilder.setSpan(centerSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // Removed after the replacement is set, which leaves exactly one image span over each
            // range.
            stringBuilder.removeSpan(imageSpan);
        }
    }

    /**
     * Inflates a small badge layout and fills in the rank level. When fansLevel is non-zero it
     * also shows a fan badge with the fan name and a background chosen from the level. The layout
     * is then snapshotted into a bitmap span. It runs once per buildMessageHtml call, even when no
     * tem_level placeholder is present.
     */
    private CustomImageSpan createRankSpan(String level, int fansLevel, String fansName) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_charm_view, null, false);
        RankLevelView rankLevelView = view.findViewById(R.id.rankView);
        TextView tvFansLevel = view.findViewById(R.id.tvFansLevel);
        rankLevelView.setLevel(level);
        if (fansLevel != 0) {
            tvFansLevel.setVisibility(View.VISIBLE);
            tvFansLevel.setBackgroundResource(DrawableUtility.getFansLevel(fansLevel));
            tvFansLevel.setText(fansName);
        } else {
            tvFansLevel.setVisibility(View.GONE);
        }
        Bitmap bitmap = viewToBitmap(view);
        return new CustomImageSpan(mContext, bitmap, CustomImageSpan.ALIGNMENT);
    }

    private Bitmap viewToBitmap(View view) {
        // (1 << 30) - 1 is the largest size a MeasureSpec can carry, so AT_MOST lets the view take
        // its natural wrap size in both directions.
        int width = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST);
        int height = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST);
        view.measure(width, height);
        // The view must be measured and laid out at its measured size before its drawing cache can
        // hold its pixels.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }
}
