/*
 * Feeds a RecyclerView with live-room chat messages. Each item in messages gets a view type from
 * its action, and gift items are further split by gift category. That type chooses one of a few
 * shared row layouts, and ViewHolder.bind fills the row. Styled text comes from buildSpannable or
 * from HTML and spans built inside bind, and WordClickSpan turns name ranges into taps that reach
 * the constructor's WordClickListener. Join rows draw a wealth-level badge by rendering a
 * LevelView to a bitmap that is kept in a small per-level cache. The replace, clear and filter
 * methods notify the adapter themselves, but the add methods do not, so callers must notify after
 * adding.
 */
package com.quararen.living.adapter

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.text.Html
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.fenrinor.asbroom.RoleType
import com.fenrinor.asbroom.audiolive.AudioRoomManager
import com.elnoren.common.util.URLImageParser
import com.elnoren.common.util.URLImageSpan
import com.quararen.base.been.UserInfo
import com.quararen.base.been.im.CCMLotteryMsgBean
import com.quararen.base.been.im.EmojiItemMsg
import com.quararen.base.been.im.ManyPGiftMsg
import com.quararen.base.been.im.MsgBean
import com.quararen.base.been.im.MsgGiftMsg
import com.quararen.base.been.im.MsgType
import com.quararen.base.been.im.RedPacketMsg
import com.quararen.base.config.EnvironmentConfig
import com.quararen.base.helper.UserInfoManager
import com.quararen.base.utils.GlideImageGeter
import com.quararen.base.utils.ImgUtil
import com.quararen.base.utils.ToastUtil
import com.quararen.base.weigdt.CircleImage
import com.quararen.base.weigdt.LevelView
import com.quararen.im.been.ActionMsgBean
import com.quararen.living.R
import com.quararen.living.callback.WordClickListener
import com.quararen.living.util.CoinUtil
import com.quararen.living.util.DiceUtil
import com.quararen.living.util.GameNumberUtil
import com.quararen.living.util.MicNumberUtil
import com.quararen.living.util.SpinUtil
import com.quararen.ut.ScreenUtil
import com.scwang.smartrefresh.layout.util.DensityUtil

/**
 * context is used for inflating rows, loading resources and images, and getting the clipboard
 * service. mListener becomes clickListener, which receives every tap on a name, avatar or
 * clickable span in the rows.
 */
class WordListAdapter(private val context: Context, mListener: WordClickListener) :
    RecyclerView.Adapter<WordListAdapter.ViewHolder>() {

    /**
     * These fields are the integer codes that getItemViewType returns, from 0 to 19.
     * onCreateViewHolder and bind compare against the same fields, so each value must stay
     * distinct from the other nineteen or two row kinds would share a layout and a bind branch.
     */
    private var defaultViewType = 0
    private var joinViewType = 1
    private var wordViewType = 2
    private var giftViewType = 3
    private var noticeViewType = 4
    private var officeViewType = 5
    private var emojiViewType = 6
    private var roomCollectViewType = 7 // 房间收藏
    private var winningViewType = 8   // 中奖消息
    private var goldenEggsViewType = 9   // 金蛋变身消息
    private var clearChatViewType = 10  // 清屏消息
    private var openChatViewType = 11  // 开启消息
    private var closeChatViewType = 12  // 关闭消息
    private var rewardViewType = 13
    private var attentionViewType = 14  // 关注提示
    private var guardViewType = 15  // 守护团提示
    private var chestViewType = 16   // 宝箱礼物
    private var lotteryViewType = 17   // 全服游戏抽奖
    private var manyGiftViewType = 18  // 多人送礼
    private var manyRewardViewType = 19

    /**
     * This listener is shared by every row and span. It is the single way a tap on a user in the
     * list reaches the screen that owns the adapter.
     */
    private var clickListener: WordClickListener = mListener
    /**
     * Every position is read from this list. getData returns this same instance, so a change made
     * through either one shows on screen only after a notify call on the adapter.
     */
    var messages = ArrayList<ActionMsgBean>()
    /**
     * The clipboard manager is looked up once from the application context and reused by each
     * long-press copy in default rows.
     */
    val clipboardManager =
        context.applicationContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

    override fun getItemCount(): Int {
        return messages.size
    }

    /**
     * The item's action is compared with MsgType values one after another, and the first match
     * wins. An action that matches none of them, plain text included, falls through to
     * defaultViewType.
     */
    override fun getItemViewType(position: Int): Int {
        val msgType = getData()[position].action
        return if (msgType == MsgType.JOIN_CHAT.value) {
            // 加入聊天（进场）
            joinViewType
        } else if (msgType == MsgType.BAN_USER_WORD.value) {
            // BAN_USER_WORD messages use the word layout, and buildSpannable colours their whole
            // text orange.
            wordViewType
        } else if (msgType == MsgType.GIFT.value) {
            // 送礼物，按礼物类别区分
            when {
                (messages[position] as MsgGiftMsg).giftBean.category.toInt() == 1 -> {
                    // Gift category "1" gives a reward row, "12" gives a chest row, and any other
                    // integer gives a plain gift row. The category string goes through toInt, so a
                    // category that is not a number makes it throw NumberFormatException.
                    rewardViewType
                }
                (messages[position] as MsgGiftMsg).giftBean.category.toInt() == 12 -> {
                    chestViewType
                }
                else -> giftViewType
            }
        } else if (msgType == MsgType.GIFT_CHEST.value) {
            // A GIFT_CHEST action goes straight to the chest row without checking the category. A
            // GIFT message with category 12 also ends up in this row.
            chestViewType
        } else if (msgType == MsgType.GIFT_MANY_PEOPLE.value) {
            // Many-people gifts use the same category "1" rule to pick between a reward row and a
            // gift row. The !! means giftBean must not be null for these messages.
            val category: String = (messages[position] as ManyPGiftMsg).giftBean!!.category
            when {
                category.toInt() == 1 -> {
                    manyRewardViewType
                }
                else -> manyGiftViewType
            }
        } else if (msgType == MsgType.NOTICE.value) {
            // 系统提示
            noticeViewType
        } else if (msgType == MsgType.OFFICE_MSG.value) {
            // 运营消息
            officeViewType
        } else if (msgType == MsgType.EMOJI.value) {
            // 摇色子等消息展示
            emojiViewType
        } else if (msgType == MsgType.ROOM_COLLECT.value) {
            // 收藏房间
            roomCollectViewType
        } else if (msgType == MsgType.WINNING_MSG.value) {
            // 中奖消息
            winningViewType
        } else if (msgType == MsgType.GOLDEN_EGGS_UPGRADE.value) {
            // 金蛋变身消息
            goldenEggsViewType
        } else if (msgType == MsgType.CLOSE_CHAT.value) {
            // 关闭聊天，显示消息
            closeChatViewType
        } else if (msgType == MsgType.OPEN_CHAT.value) {
            // 开启聊天，显示消息
            openChatViewType
        } else if (msgType == MsgType.CLEAR_CHAT.value) {
            // 清屏消息，显示消息
            clearChatViewType
        } else if (msgType == MsgType.RADIO_ATTENTION.value) {
            // 关注用户消息
            attentionViewType
        } else if (msgType == MsgType.RADIO_JOIN_GUARD.value) {
            // 加入守护团
            guardViewType
        } else if (msgType == MsgType.FULL_SERVICE_GAME_CCM_LOTTERY.value) {
            lotteryViewType
        } else {
            // Anything that matches no branch above shows as a normal chat row with an avatar, a
            // name and text from buildSpannable.
            defaultViewType
        }
    }

    /**
     * Returns the backing list itself, not a copy.
     */
    fun getData(): ArrayList<ActionMsgBean> {
        return messages
    }

    /**
     * Copies msgBean's elements into messages and redraws every row. Later changes to the msgBean
     * list itself do not reach the adapter.
     */
    fun replaceMessages(msgBean: ArrayList<ActionMsgBean>) {
        messages.clear()
        messages.addAll(msgBean)
        notifyDataSetChanged()
    }
    
    /**
     * Appends without notifying. The caller must follow up with notifyItemRangeInserted or another
     * notify call before the RecyclerView reads the new item count.
     */
    fun addMessages(msgBean: ArrayList<ActionMsgBean>) {
        messages.addAll(msgBean)
    }

    /**
     * Also appends without notifying. A single new message needs notifyItemInserted at
     * messages.size - 1 from the caller.
     */
    fun addMessage(msgBean: ActionMsgBean) {
        messages.add(msgBean)
    }

    /**
     * Empties the list and redraws, which leaves the RecyclerView with zero rows.
     */
    fun clearMessages() {
        messages.clear()
        notifyDataSetChanged()
    }

    /**
     * Rebuilds the list from msgBean using a filter code. Code 1 keeps everything, 2 keeps text
     * and emoji messages, 3 keeps messages whose action is GIFT, and any other code leaves the
     * list empty. For example, type 3 over [text, gift, emoji] keeps only the gift.
     */
    public fun replaceMessagesFiltered(msgBean: ArrayList<ActionMsgBean>, type: Int) {
        messages.clear()
        val list = arrayListOf<ActionMsgBean>()
        if (type == 1) {
            messages.addAll(msgBean)
        } else {
            if (type == 3) {
                for (bean in msgBean) {
                    if (bean.action == MsgType.GIFT.value) {
                        list.add(bean)
                    }
                }
            }
            if (type == 2) {
                for (bean in msgBean) {
                    if (bean.action == MsgType.TEXT_MSG.value || bean.action == MsgType.EMOJI.value) {
                        list.add(bean)
                    }
                }
            }
            // Reached only for codes other than 1. The list is still empty here unless the code
            // was 2 or 3.
            messages.addAll(list)
        }
        notifyDataSetChanged()
    }

    /**
     * Filters the current list in place with the same codes as replaceMessagesFiltered. Code 1
     * changes nothing but still redraws. Dropped items are gone, so widening the filter later
     * needs replaceMessagesFiltered with the full source list.
     */
    public fun filterMessages(type: Int) {
        if (type != 1) {
            val list = arrayListOf<ActionMsgBean>()
            if (type == 3) {
                for (bean in messages) {
                    if (bean.action == MsgType.GIFT.value) {
                        list.add(bean)
                    }
                }
            }
            if (type == 2) {
                for (bean in messages) {
                    if (bean.action == MsgType.TEXT_MSG.value || bean.action == MsgType.EMOJI.value) {
                        list.add(bean)
                    }
                }
            }
            // messages is cleared only after both loops finish, because the loops iterate over
            // messages itself.
            messages.clear()
            messages.addAll(list)
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View
        // Several row types share a layout. The word layout serves word, notice, clear, close,
        // open, office, room-collect, winning, lottery, golden-egg and chest rows. The gift layout
        // serves single and many-people gifts, the reward layout serves both reward types, and the
        // normal layout serves emoji and default rows.
        if (viewType == joinViewType) {
            view =
                LayoutInflater.from(context).inflate(R.layout.chatting_item_join_list, parent, false)
        } else if (viewType == wordViewType) {
            view = LayoutInflater.from(context).inflate(R.layout.chatting_item_word_list, parent, false)
        } else if (viewType == giftViewType) {
            view = LayoutInflater.from(context).inflate(R.layout.chatting_item_gift_list, parent, false)
        } else if (viewType == manyGiftViewType) {
            view = LayoutInflater.from(context).inflate(R.layout.chatting_item_gift_list, parent, false)
        } else if (viewType == noticeViewType || viewType == clearChatViewType || viewType == closeChatViewType || viewType == openChatViewType) {
            view = LayoutInflater.from(context).inflate(R.layout.chatting_item_word_list, parent, false)
        } else if (viewType == officeViewType) {
            view = LayoutInflater.from(context).inflate(R.layout.chatting_item_word_list, parent, false)
        } else if (viewType == emojiViewType) {
            view = LayoutInflater.from(context).inflate(R.layout.chatting_item_normal_list, parent, false)
        } else if (viewType == roomCollectViewType) {
            view = LayoutInflater.from(context).inflate(R.layout.chatting_item_word_list, parent, false)
        } else if (viewType == winningViewType) {
            view = LayoutInflater.from(context).inflate(R.layout.chatting_item_word_list, parent, false)
        } else if (viewType == lotteryViewType) {
            view = LayoutInflater.from(context).inflate(R.layout.chatting_item_word_list, parent, false)
        } else if (viewType == goldenEggsViewType) {
            view = LayoutInflater.from(context).inflate(R.layout.chatting_item_word_list, parent, false)
        } else if (viewType == rewardViewType) {
            view = LayoutInflater.from(context).inflate(R.layout.chatting_item_reward_list, parent, false)
        } else if (viewType == manyRewardViewType) {
            view = LayoutInflater.from(context).inflate(R.layout.chatting_item_reward_list, parent, false)
        } else if (viewType == chestViewType) {
            view = LayoutInflater.from(context).inflate(R.layout.chatting_item_word_list, parent, false)
        } else if (viewType == attentionViewType || viewType == guardViewType) {
            view = LayoutInflater.from(context)
                .inflate(R.layout.chatting_item_attention_or_guard_list, parent, false)
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.chatting_item_normal_list, parent, false)
        }
        return ViewHolder(view)
    }

    /**
     * All binding goes through the holder, which reads the item again from messages at this
     * position.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position)
    }

    /**
     * Holds no item of its own; bind reads messages by position each time. Every branch looks its
     * views up with findViewById and sets visibility and listeners again, because a recycled row
     * keeps whatever the previous item of the same type left on it.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(position: Int) {
            // itemViewType is the code getItemViewType gave this holder. Because of that, each
            // branch matches the layout that onCreateViewHolder inflated for it.
            if (itemViewType == officeViewType) {
                // LinkMovementMethod lets ClickableSpans inside the text receive taps; without it,
                // spans such as WordClickSpan would not respond.
                itemView.findViewById<TextView>(R.id.name).movementMethod = LinkMovementMethod.getInstance()
                itemView.findViewById<TextView>(R.id.name).text =
                    buildSpannable(messages[position])
            } else if (itemViewType == wordViewType ||
                itemViewType == noticeViewType ||
                itemViewType == roomCollectViewType ||
                itemViewType == openChatViewType ||
                itemViewType == closeChatViewType ||
                itemViewType == clearChatViewType ||
                itemViewType == goldenEggsViewType) {
                // All of these types use the word layout. buildSpannable then chooses their
                // styling from the message's userAction rather than from the row type.
                itemView.findViewById<TextView>(R.id.name).movementMethod = LinkMovementMethod.getInstance()
                itemView.findViewById<TextView>(R.id.name).text =
                    buildSpannable(messages[position])

            } else if (itemViewType == joinViewType) {
                // A join row shows the sender's frame and avatar, then one line made of a role
                // flag, a level badge, the nickname and the content.
                val spannableStringBuilder: SpannableStringBuilder
                var bean = messages[position] as MsgBean
                var content = ""
                // Clears any background left by a recycled row before the seat frame image loads.
                itemView.findViewById<SimpleDraweeView>(R.id.user_seat_iv).setBackgroundResource(0)
                ImgUtil.loadImage(context, bean.msg!!.fromUserInfo.seat_frame, itemView.findViewById<SimpleDraweeView>(R.id.user_seat_iv), Int.MAX_VALUE)

                ImgUtil.loadAvatar(context, bean.msg!!.fromUserInfo.avatar, itemView.findViewById<CircleImage>(R.id.user_icon_iv))

                // Builds an HTML prefix with a role flag image for managers and owners and nothing
                // for other roles. Html.fromHtml later turns each img tag into an ImageSpan
                // through the Glide getter.
                if (bean.msg!!.fromUserInfo.is_manager == RoleType.type_room_manager.value) {   // 房间管理
                    content += "<img src='file:///android_asset/chatting_manager_flag.png'> "
                } else if (bean.msg!!.fromUserInfo.is_manager == RoleType.type_room_owner.value) {  // 房主
                    content += "<img src='file:///android_asset/chatting_owner_flag.png'> "
                } else {
                    content += ""
                }


                // The level placeholder image is added only when the level is above 0. Its source
                // carries levelTag so replaceImageSpans can find it later. The level is a string
                // that is parsed with toInt.
                if (bean.msg!!.fromUserInfo?.level!!.toInt() > 0) {
                    content += "<img src='file:///android_asset/${levelTag}> "
                }

                // The getter is tied to tv_content and receives levelTag in its list, which lets
                // it tell the level placeholder apart from real asset images.
                val urlImageParser = GlideImageGeter(
                    context,
                    itemView.findViewById<TextView>(R.id.tv_content),
                    16,
                    listOf(levelTag)
                )
                val spanned: Spanned =
                    Html.fromHtml(content, urlImageParser, null)


                // The parsed HTML prefix is copied into a builder so that the nickname and content
                // can be appended after it.
                spannableStringBuilder = SpannableStringBuilder(spanned)
                // The nickname is HTML-encoded before it is wrapped in font markup, so it renders
                // literally. The &nbsp; keeps a gap after the role flag image.
                spannableStringBuilder.append(Html.fromHtml("<font color='#FF7ED4'>&nbsp;" + TextUtils.htmlEncode(bean.msg!!.fromUserInfo.nickname) + " </font>"))
                // The message content is appended as plain text, without HTML parsing.
                spannableStringBuilder.append(bean.msg!!.content)
                // This runs after all text is appended so that every ImageSpan in the builder is
                // found. The placeholder whose source contains levelTag gets the rendered level
                // badge, and other images are rewrapped as URLImageSpan with their own drawables.
                replaceImageSpans(spannableStringBuilder, createLevelSpan(bean.msg!!.fromUserInfo?.level!!.toInt()))
                itemView.findViewById<TextView>(R.id.tv_content).text = spannableStringBuilder

                // Tapping anywhere on a join row opens the user who joined.
                itemView.setOnClickListener {
                    clickListener.onWordClick(it, bean.msg!!.fromUserInfo!!)
                }

                // The welcome button shows only for someone else's entry, and only when the
                // current user is host or manager. With the button, the text width shrinks by
                // 178dp instead of 140dp to leave room for it. uid is compared as a string with
                // UserInfoManager.uid.
                if (bean.msg!!.fromUserInfo?.uid.toString() != UserInfoManager.uid && (AudioRoomManager.isRoomHost || AudioRoomManager.isRoomManager)) {
                    itemView.findViewById<TextView>(R.id.tv_content).maxWidth =
                        ScreenUtil.getScreenWidth() - DensityUtil.dp2px(178F)
                    itemView.findViewById<ImageView>(R.id.welcome_tv).visibility = View.VISIBLE
                    itemView.findViewById<ImageView>(R.id.welcome_tv)
                        .setOnClickListener(WelcomeClickListener(bean))
                } else {
                    itemView.findViewById<TextView>(R.id.tv_content).maxWidth =
                        ScreenUtil.getScreenWidth() - DensityUtil.dp2px(140F)
                    itemView.findViewById<ImageView>(R.id.welcome_tv).visibility = View.GONE
                }
            } else if (itemViewType == emojiViewType) {
                // An emoji row shows the sender's profile pieces and a short line in which image
                // spans show the game result.
                var bean = messages[position] as EmojiItemMsg
                // Activity labels show only when activity_pic is not empty and mystery is 0.
                // Otherwise the list is hidden, so a recycled row does not keep the previous
                // sender's labels.
                if (bean.msg!!.fromUserInfo.activity_pic.isNotEmpty() && bean.msg!!.fromUserInfo?.mystery == 0) {
                    itemView.findViewById<RecyclerView>(R.id.label_rv).visibility = View.VISIBLE
                    // Each bind creates a new label adapter and a new one-row horizontal grid.
                    itemView.findViewById<RecyclerView>(R.id.label_rv).adapter =
                        WordListItemLabelAdapter(bean.msg!!.fromUserInfo!!.activity_pic!!)
                    itemView.findViewById<RecyclerView>(R.id.label_rv).layoutManager =
                        GridLayoutManager(
                            itemView.context, 1, GridLayoutManager.HORIZONTAL,
                            false
                        )
                } else {
                    itemView.findViewById<RecyclerView>(R.id.label_rv).visibility = View.GONE
                }
                itemView.findViewById<SimpleDraweeView>(R.id.user_seat_iv).setBackgroundResource(0)
                ImgUtil.loadImage(context, bean.msg!!.fromUserInfo!!.seat_frame, itemView.findViewById<SimpleDraweeView>(R.id.user_seat_iv), Int.MAX_VALUE)
                ImgUtil.loadImage(context, bean.msg!!.fromUserInfo?.avatar, itemView.findViewById<CircleImage>(R.id.user_icon_iv))
                // The nickname is shortened with abbreviateName, which keeps at most four
                // characters after spaces are removed.
                itemView.findViewById<TextView>(R.id.user_name_tv).text = abbreviateName(bean.msg!!.fromUserInfo.nickname)
                itemView.findViewById<LevelView>(R.id.wealth_level_iv).setWealthLevel(bean.msg!!.fromUserInfo!!.level.toInt())

                // An is_guard value of -1 hides the guard badge. Any other value becomes the
                // ImageView's drawable level, so that number chooses the image the drawable shows.
                if (bean.msg!!.fromUserInfo!!.is_guard != -1) {
                    itemView.findViewById<ImageView>(R.id.guard_level_iv).visibility =
                        View.VISIBLE
                    itemView.findViewById<ImageView>(R.id.guard_level_iv)
                        .setImageLevel(bean.msg!!.fromUserInfo!!.is_guard)
                } else {
                    itemView.findViewById<ImageView>(R.id.guard_level_iv).visibility = View.GONE
                }

                // Managers and owners get their flag drawable, and every other role hides the flag
                // view.
                if (bean.msg!!.fromUserInfo.is_manager == RoleType.type_room_manager.value) {
                    itemView.findViewById<ImageView>(R.id.role_iv).visibility = View.VISIBLE
                    itemView.findViewById<ImageView>(R.id.role_iv)
                        .setImageResource(R.drawable.chatting_manager_flag)
                } else if (bean.msg!!.fromUserInfo.is_manager == RoleType.type_room_owner.value) {
                    itemView.findViewById<ImageView>(R.id.role_iv).visibility = View.VISIBLE
                    itemView.findViewById<ImageView>(R.id.role_iv)
                        .setImageResource(R.drawable.chatting_owner_flag)
                } else {
                    itemView.findViewById<ImageView>(R.id.role_iv).visibility = View.GONE
                }

                // An empty or null medal hides the medal view. Otherwise the medal icon is loaded
                // into it.
                if (TextUtils.isEmpty(bean.msg!!.fromUserInfo.medal)) {
                    itemView.findViewById<ImageView>(R.id.iv_medal).visibility = View.GONE
                } else {
                    itemView.findViewById<ImageView>(R.id.iv_medal).visibility = View.VISIBLE
                    bean.msg!!.fromUserInfo?.medal?.let {
                        ImgUtil.loadIcon(
                            context,
                            it,
                            itemView.findViewById(R.id.iv_medal)
                        )
                    }
                }

                // The avatar and the name both report the sender to clickListener.
                itemView.findViewById<CircleImage>(R.id.user_icon_iv).setOnClickListener {
                    clickListener.onWordClick(it, bean.msg!!.fromUserInfo!!)
                }
                itemView.findViewById<TextView>(R.id.user_name_tv).setOnClickListener {
                    clickListener.onWordClick(it, bean.msg!!.fromUserInfo!!)
                }

                // The badge needs both good_number_state 1 and mystery 0; otherwise it is hidden.
                itemView.findViewById<ImageView>(R.id.liang_iv).visibility = if (bean.msg!!.fromUserInfo.good_number_state == 1 && bean.msg!!.fromUserInfo.mystery == 0) View.VISIBLE else View.GONE
                // Enables taps on any clickable spans in this text view, which it needs like every
                // other view here that holds spans.
                itemView.findViewById<TextView>(R.id.msg_content_tv).movementMethod = LinkMovementMethod.getInstance()
                // "(Img)" is a five-character placeholder that image spans cover. Since the prefix
                // before it has three characters, indexOf("(Img)") is 3.
                val spannable = SpannableString("摇出了(Img)")
                // emoji_id chooses the image table. For ids 1, 35, 75 and 77, emoji_result indexes
                // that table directly, and any other id gives null.
                val drawable = when (bean.emojiBean!!.emoji_id) {
                    1 -> {
                        context.resources.getDrawable(DiceUtil.getDiceImages()[bean.emojiBean!!.emoji_result])
                    }
                    35 -> {
                        context.resources.getDrawable(SpinUtil.getPointImages()[bean.emojiBean!!.emoji_result])
                    }
                    75 -> {
                        context.resources.getDrawable(CoinUtil.getCoinImages()[bean.emojiBean!!.emoji_result])
                    }
                    77 -> {
                        context.resources.getDrawable(MicNumberUtil.getMicNumberImages()[bean.emojiBean!!.emoji_result])
                    }
                    89 -> {
                        // 三位数结果，每一位一张图
                        context.resources.getDrawable(
                            GameNumberUtil.getOrangeNumberImages()[bean.emojiBean!!.emoji_result.toString()[0].toString()
                                .toInt() - 1]
                        )
                    }
                    else -> {
                        null
                    }
                }
                // For id 89, the result is read as a decimal string, and each digit minus one
                // indexes a colour table. For example, result 253 uses orange[1], green[4] and
                // red[2]. For every other id, drawable2 and drawable3 stay null.
                val drawable2 = when (bean.emojiBean!!.emoji_id) {
                    89 -> {
                        context.resources.getDrawable(
                            GameNumberUtil.getGreenNumberImages()[bean.emojiBean!!.emoji_result.toString()[1].toString()
                                .toInt() - 1]
                        )
                    }
                    else -> {
                        null
                    }
                }
                val drawable3 = when (bean.emojiBean!!.emoji_id) {
                    89 -> {
                        context.resources.getDrawable(
                            GameNumberUtil.getRedNumberImages()[bean.emojiBean!!.emoji_result.toString()[2].toString()
                                .toInt() - 1]
                        )
                    }
                    else -> {
                        null
                    }
                }
                // Id 89 spreads three 18dp images over the placeholder, at positions 3..6, 6..7
                // and 7..8, so the three digit images sit side by side. Other ids cover all five
                // characters, 3..8, with a single 34dp image.
                when (bean.emojiBean!!.emoji_id) {
                    89 -> {
                        // Bounds have to be set before the span draws, because a drawable straight
                        // from getDrawable starts with empty bounds.
                        drawable?.setBounds(0, 0, DensityUtil.dp2px(18F), DensityUtil.dp2px(18F))
                        drawable2?.setBounds(0, 0, DensityUtil.dp2px(18F), DensityUtil.dp2px(18F))
                        drawable3?.setBounds(0, 0, DensityUtil.dp2px(18F), DensityUtil.dp2px(18F))
                        spannable.setSpan(
                            URLImageSpan(drawable),
                            spannable.indexOf("(Img)"),
                            spannable.indexOf("(Img)") + 3,
                            SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        spannable.setSpan(
                            URLImageSpan(drawable2),
                            spannable.indexOf("(Img)") + 3,
                            spannable.indexOf("(Img)") + 4,
                            SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        spannable.setSpan(
                            URLImageSpan(drawable3),
                            spannable.indexOf("(Img)") + 4,
                            spannable.indexOf("(Img)") + 5,
                            SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                    else -> {
                        drawable?.setBounds(0, 0, DensityUtil.dp2px(34F), DensityUtil.dp2px(34F))
                        spannable.setSpan(
                            URLImageSpan(drawable),
                            spannable.indexOf("(Img)"),
                            spannable.indexOf("(Img)") + 5,
                            SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }
                // The spannable is assigned last, after all spans are set, so the text view gets
                // the finished line in one step.
                itemView.findViewById<TextView>(R.id.msg_content_tv).text = spannable
            } else if (itemViewType == giftViewType) {
                // A single gift row shows both names in shortened form, the gift icon and the
                // count. A null recipient shows an empty name.
                var bean = messages[position] as MsgGiftMsg
                itemView.findViewById<TextView>(R.id.from_username_tv).text =
                    abbreviateName(bean.msg!!.fromUserInfo.nickname)
                itemView.findViewById<TextView>(R.id.to_username_tv).text =
                    abbreviateName(bean.msg!!.toUserInfo?.nickname ?: "")
                ImgUtil.loadIcon(
                    context,
                    bean.giftBean.img,
                    itemView.findViewById<ImageView>(R.id.gift_iv)
                )
                // The count is shown with an x in front, so giftNum 5 becomes "x5".
                itemView.findViewById<TextView>(R.id.gift_num_tv).text =
                    "x" + bean.giftBean!!.giftNum

                // The sender name and the recipient name each open their own user through
                // clickListener.
                itemView.findViewById<TextView>(R.id.from_username_tv).setOnClickListener {
                    clickListener.onWordClick(
                        it,
                        bean.msg!!.fromUserInfo
                    )
                }
                itemView.findViewById<TextView>(R.id.to_username_tv).setOnClickListener {
                    clickListener.onWordClick(it, bean.msg!!.toUserInfo!!)
                }
            } else if (itemViewType == manyGiftViewType) {
                // Many-people gift rows list every recipient in one text view and reuse the
                // single-gift layout.
                var bean = messages[position] as ManyPGiftMsg
                var userListName = ""
                // map is used only to build a comma-separated list. The last two characters, the
                // trailing ", ", are cut below, so recipients A and B give "A, B".
                bean.msg!!.toUsers!!.map {
                    userListName = userListName + it.nickname + ", "
                }
                itemView.findViewById<TextView>(R.id.from_username_tv).text =
                    abbreviateName(bean.msg!!.fromUserInfo.nickname)
                itemView.findViewById<TextView>(R.id.to_username_tv).text =
                    userListName.substring(0, userListName.length - 2)
                ImgUtil.loadIcon(
                    context,
                    bean.giftBean!!.img,
                    itemView.findViewById<ImageView>(R.id.gift_iv)
                )
                itemView.findViewById<TextView>(R.id.gift_num_tv).text =
                    "x" + bean.giftBean!!.giftNum
                // Only the sender name gets a listener here; the joined recipient list has none.
                itemView.findViewById<TextView>(R.id.from_username_tv).setOnClickListener {
                    clickListener.onWordClick(
                        it,
                        bean.msg!!.fromUserInfo
                    )
                }
            } else if (itemViewType == chestViewType) {
                // 开宝箱
                var msg = messages[position] as MsgGiftMsg
                // Needed so the WordClickSpans added below respond to taps.
                itemView.findViewById<TextView>(R.id.name).movementMethod =
                    LinkMovementMethod.getInstance()
                val fromUserName = msg.msg!!.fromUserInfo.nickname
                val fromSubString =  abbreviateName(fromUserName)
                // Both names are shortened and HTML-encoded before they go inside the font markup,
                // so characters in a nickname cannot change the markup.
                itemView.findViewById<TextView>(R.id.name).text = Html.fromHtml("<font color='#FF5C4C'>" + TextUtils.htmlEncode(fromSubString) + "</font>" +
                        "<font color='#ffffff'> 恭喜你为 </font>" +
                        "<font color='#FF5C4C'>" + TextUtils.htmlEncode(abbreviateName(msg.msg!!.toUserInfo?.nickname ?: "")) + "</font>" +
                        "<font color='#ffffff'> 打开 </font>"  +
                        "<font color='#FF5C4C'>" + msg.giftBean!!.name + "</font>" +
                        "<font color='#ffffff'> 开出 </font>" +
                        "<font color='#FF5C4C'>" + msg.giftBean!!.giftNum + "个" +  msg.giftBean!!.giftName + "</font>")

                // Click spans are added to a copy of the rendered text. The copy replaces the text
                // only when both shortened names are found; otherwise the row keeps the styled
                // HTML text without click spans.
                val spannaber = SpannableString(itemView.findViewById<TextView>(R.id.name).text)
                val fromSubIndex =  spannaber.indexOf(fromSubString)
                val toSubIndex = spannaber.indexOf(abbreviateName(msg.msg!!.toUserInfo!!.nickname))

                if (fromSubIndex >= 0 && toSubIndex >= 0){
                    // 设置可以触发的范围以及点击事件
                    spannaber.setSpan(WordClickSpan(msg.msg!!.fromUserInfo), fromSubIndex, fromSubIndex + fromSubString.length, SPAN_EXCLUSIVE_EXCLUSIVE)

                    spannaber.setSpan(WordClickSpan(msg.msg!!.toUserInfo!!), toSubIndex, toSubIndex + abbreviateName(msg.msg!!.toUserInfo!!.nickname).length, SPAN_EXCLUSIVE_EXCLUSIVE)

                    itemView.findViewById<TextView>(R.id.name).text = spannaber
                }

            } else if (itemViewType  == lotteryViewType) {
                // 抽奖
                val bean = messages[position] as CCMLotteryMsgBean
                // Text is set only when data exists and has a nickname.
                if (bean.data != null && !TextUtils.isEmpty(bean.data!!.nickname)) {
                    itemView.findViewById<TextView>(R.id.name).text = Html.fromHtml("<font color='#664CFF'>" + TextUtils.htmlEncode(abbreviateName(bean.data!!.nickname)) + "</font>" +
                            "<font color='#ffffff'> 在小鼠赛跑中 </font>" +
                            "<font color='#664CFF'>获得" + bean.data!!.coin + "个碎片</font>")
                    itemView.setOnClickListener { }
                }
            } else if (itemViewType == winningViewType) {
                // 中奖信息
                var msg = messages[position] as MsgGiftMsg
                // Needed because both WordClickSpan and the ClickableSpan below must receive taps.
                itemView.findViewById<TextView>(R.id.name).movementMethod =
                    LinkMovementMethod.getInstance()

                val fromName = abbreviateName(msg.msg!!.fromUserInfo.nickname)
                // Messages outside the big group, and big-group messages for the current room, get
                // the short sentence. Big-group messages from other rooms get the longer sentence
                // with text before and after it.
                val contentStr = if (msg.msg!!.chatId != EnvironmentConfig.getInstance().developBean.imBigGroupID) {
                    "$fromName 在 天天幸运瓶中获得(Img) x${msg.giftBean?.giftNum}"
                } else if (msg.msg!!.roomId == AudioRoomManager.roomSession?.roomId) {
                    "$fromName 在 天天幸运瓶中获得(Img) x${msg.giftBean?.giftNum}"
                } else {
                    "666666，$fromName 在 天天幸运瓶中获得(Img) x${msg.giftBean?.giftNum}，真是羡煞旁人~"
                }

                // The whole line starts in yellow, then the first "在" is repainted white. The
                // spans after this one add clicks and the gift image on top of that colouring.
                val spannaber = SpannableString(contentStr)
                spannaber.setSpan(
                    ForegroundColorSpan(Color.parseColor("#FFEC6A")),
                    0,
                    spannaber.length,
                    SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannaber.setSpan(
                    ForegroundColorSpan(Color.parseColor("#FFFFFF")),
                    spannaber.indexOf("在"),
                    spannaber.indexOf("在") + 1,
                    SPAN_EXCLUSIVE_EXCLUSIVE
                )

                // 当前房间内的消息，名字可点击
                if (msg.msg!!.chatId == AudioRoomManager.roomSession?.roomId ||
                    msg.msg!!.roomId == AudioRoomManager.roomSession?.roomId) {
                    // Only messages tied to the current room get a clickable name, and the span
                    // covers the name from its first occurrence to its end.
                    spannaber.setSpan(
                        WordClickSpan(msg.msg!!.fromUserInfo),
                        contentStr.indexOf(fromName),
                        spannaber.indexOf(fromName) + fromName.length,
                        SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }

                val contentTv = itemView.findViewById<TextView>(R.id.name)
                // URLImageParser loads the gift image at 30dp into a drawable tied to contentTv.
                // The span covers all five placeholder characters.
                val giftImageParser = URLImageParser(contentTv, context, DensityUtil.dp2px(30F))
                val giftDrawable = giftImageParser.loadDrawable(msg.giftBean!!.img)
                spannaber.setSpan(
                    URLImageSpan(giftDrawable),
                    contentStr.indexOf("(Img)"),
                    contentStr.indexOf("(Img)") + 5,
                    SPAN_EXCLUSIVE_EXCLUSIVE
                )

                // This clickable span runs from just after the name to the end of the line and
                // reports WINNING_MSG with the message's chatId. Its updateDrawState removes the
                // underline without the default link colouring. For example, if fromName is
                // "Luck..." (7 characters) in the short sentence, 0..7 opens the sender and 7 to
                // the end goes to the winning target.
                val span = object : ClickableSpan() {
                    override fun updateDrawState(ds: TextPaint) {
                        ds.isUnderlineText = false // 去掉下划线
                    }

                    override fun onClick(widget: View) {
                        clickListener.onWordClickWithType(MsgType.WINNING_MSG, msg.msg!!.chatId)
                    }
                 }
                val startIndex = spannaber.indexOf(fromName)
                spannaber.setSpan(
                    span,
                    startIndex + fromName.length,
                    spannaber.length,
                    SPAN_EXCLUSIVE_EXCLUSIVE
                )
                itemView.findViewById<TextView>(R.id.name).text = spannaber
                itemView.setOnClickListener { }
            } else if ((itemViewType == guardViewType || itemViewType == attentionViewType)) {
                // Attention and guard rows share one layout. The sender profile is filled in the
                // same way, and only the title, body and button differ by type.
                var bean = messages[position] as MsgBean
                // Here the labels depend only on activity_pic, without the mystery check that
                // emoji and default rows use.
                if (bean.msg!!.fromUserInfo.activity_pic.isNotEmpty()) {
                    itemView.findViewById<RecyclerView>(R.id.label_rv).visibility = View.VISIBLE
                    itemView.findViewById<RecyclerView>(R.id.label_rv).layoutManager =
                        GridLayoutManager(
                            itemView.context, 1, GridLayoutManager.HORIZONTAL,
                            false
                        )
                    itemView.findViewById<RecyclerView>(R.id.label_rv).adapter =
                        WordListItemLabelAdapter(bean.msg!!.fromUserInfo.activity_pic)
                } else {
                    itemView.findViewById<RecyclerView>(R.id.label_rv).visibility = View.GONE
                }
                itemView.findViewById<SimpleDraweeView>(R.id.user_seat_iv).setBackgroundResource(0)
                ImgUtil.loadImage(context, bean.msg!!.fromUserInfo.seat_frame, itemView.findViewById<SimpleDraweeView>(R.id.user_seat_iv), Int.MAX_VALUE)
                ImgUtil.loadImage(context, bean.msg!!.fromUserInfo.avatar, itemView.findViewById<CircleImage>(R.id.user_icon_iv))
                // This row shows the full nickname instead of the shortened form.
                itemView.findViewById<TextView>(R.id.user_name_tv).text = bean.msg!!.fromUserInfo.nickname;
                if (bean.msg!!.fromUserInfo.is_guard != -1) {
                    itemView.findViewById<ImageView>(R.id.guard_level_iv).visibility = View.VISIBLE
                    itemView.findViewById<ImageView>(R.id.guard_level_iv)
                        .setImageLevel(bean.msg!!.fromUserInfo.is_guard)
                } else {
                    itemView.findViewById<ImageView>(R.id.guard_level_iv).visibility = View.GONE
                }
                itemView.findViewById<LevelView>(R.id.wealth_level_iv).setWealthLevel(bean.msg!!.fromUserInfo!!.level.toInt())
                if (bean.msg!!.fromUserInfo.is_manager == RoleType.type_room_manager.value) {
                    itemView.findViewById<ImageView>(R.id.role_iv).visibility = View.VISIBLE
                    itemView.findViewById<ImageView>(R.id.role_iv)
                        .setImageResource(R.drawable.chatting_manager_flag)
                } else if (bean.msg!!.fromUserInfo.is_manager == RoleType.type_room_owner.value) {
                    itemView.findViewById<ImageView>(R.id.role_iv).visibility = View.VISIBLE
                    itemView.findViewById<ImageView>(R.id.role_iv)
                        .setImageResource(R.drawable.chatting_owner_flag)
                } else {
                    itemView.findViewById<ImageView>(R.id.role_iv).visibility = View.GONE
                }

                // The badge depends only on good_number_state in this row.
                itemView.findViewById<ImageView>(R.id.liang_iv).visibility = if (bean.msg!!.fromUserInfo.good_number_state == 1) View.VISIBLE else View.GONE

                itemView.findViewById<CircleImage>(R.id.user_icon_iv).setOnClickListener {
                    clickListener.onWordClick(it, bean.msg!!.fromUserInfo)
                }
                itemView.findViewById<TextView>(R.id.user_name_tv).setOnClickListener {
                    clickListener.onWordClick(it, bean.msg!!.fromUserInfo)
                }
                // An attention row asks the listener to follow, and a guard row asks it to join
                // the guard.
                if (itemViewType == attentionViewType) {
                    itemView.findViewById<TextView>(R.id.guard_title_tv).text = "关注一下"
                    itemView.findViewById<TextView>(R.id.guard_content_tv).text = "谢谢你收听了我这么久\n记得点一下关注哦"
                    itemView.findViewById<TextView>(R.id.operate_tv).text = "关注"
                    itemView.findViewById<TextView>(R.id.operate_tv).setOnClickListener {
                        // The listener gets the adapter position captured at bind time. If no
                        // listener was set, the safe call does nothing.
                        radioAttentionListener?.onAttention(position)
                    }
                } else {
                    itemView.findViewById<TextView>(R.id.guard_title_tv).text = "守护团"
                    itemView.findViewById<TextView>(R.id.guard_content_tv).text =
                        "谢谢你的关注\n喜欢我就加入我的守护团吧"
                    itemView.findViewById<TextView>(R.id.operate_tv).text = "加入守护团"
                    itemView.findViewById<TextView>(R.id.operate_tv).setOnClickListener {
                        joinGuardListener?.onJoinGuard(position)
                    }
                }
            } else {
                // A default row shows a full chat message: labels, medal, frame, avatar, name,
                // guard and role badges, and content from buildSpannable.
                var bean = messages[position] as MsgBean


                // Labels show only for senders with activity_pic and mystery 0, the same rule as
                // in emoji rows.
                if (bean.msg!!.fromUserInfo.activity_pic.isNotEmpty() && bean.msg!!.fromUserInfo.mystery == 0) {
                    itemView.findViewById<RecyclerView>(R.id.label_rv).visibility = View.VISIBLE
                    itemView.findViewById<RecyclerView>(R.id.label_rv).layoutManager =
                        GridLayoutManager(
                            itemView.context, 1, GridLayoutManager.HORIZONTAL,
                            false
                        )
                    itemView.findViewById<RecyclerView>(R.id.label_rv).adapter =
                        WordListItemLabelAdapter(bean.msg!!.fromUserInfo.activity_pic)
                } else {
                    itemView.findViewById<RecyclerView>(R.id.label_rv).visibility = View.GONE
                }

                if (TextUtils.isEmpty(bean.msg!!.fromUserInfo.medal)) {
                    itemView.findViewById<ImageView>(R.id.iv_medal).visibility = View.GONE
                } else {
                    itemView.findViewById<ImageView>(R.id.iv_medal).visibility = View.VISIBLE
                    bean.msg!!.fromUserInfo.medal?.let {
                        ImgUtil.loadIcon(
                            context,
                            it,
                            itemView.findViewById(R.id.iv_medal)
                        )
                    }
                }
                itemView.findViewById<SimpleDraweeView>(R.id.user_seat_iv).setBackgroundResource(0)
                ImgUtil.loadImage(context, bean.msg!!.fromUserInfo.seat_frame, itemView.findViewById<SimpleDraweeView>(R.id.user_seat_iv), Int.MAX_VALUE)
                ImgUtil.loadAvatar(context, bean.msg!!.fromUserInfo.avatar, itemView.findViewById<CircleImage>(R.id.user_icon_iv))
                itemView.findViewById<TextView>(R.id.user_name_tv).text = bean.msg!!.fromUserInfo.nickname;
                if (bean.msg!!.fromUserInfo.is_guard != -1) {
                    itemView.findViewById<ImageView>(R.id.guard_level_iv).visibility = View.VISIBLE
                    itemView.findViewById<ImageView>(R.id.guard_level_iv)
                        .setImageLevel(bean.msg!!.fromUserInfo.is_guard)
                } else {
                    itemView.findViewById<ImageView>(R.id.guard_level_iv).visibility = View.GONE
                }
                // buildSpannable chooses colours and click ranges from the message's userAction.
                // Actions it has no branch for come back as plain text.
                itemView.findViewById<TextView>(R.id.msg_content_tv).text = buildSpannable(bean)
                itemView.findViewById<LevelView>(R.id.wealth_level_iv).setWealthLevel(bean.msg!!.fromUserInfo!!.level.toInt())
                if (bean.msg!!.fromUserInfo.is_manager == RoleType.type_room_manager.value) {
                    itemView.findViewById<ImageView>(R.id.role_iv).visibility = View.VISIBLE
                    itemView.findViewById<ImageView>(R.id.role_iv)
                        .setImageResource(R.drawable.chatting_manager_flag)
                } else if (bean.msg!!.fromUserInfo.is_manager == RoleType.type_room_owner.value) {
                    itemView.findViewById<ImageView>(R.id.role_iv).visibility = View.VISIBLE
                    itemView.findViewById<ImageView>(R.id.role_iv)
                        .setImageResource(R.drawable.chatting_owner_flag)
                } else {
                    itemView.findViewById<ImageView>(R.id.role_iv).visibility = View.GONE
                }

                // The same two-part rule as in emoji rows: good_number_state 1 and mystery 0.
                itemView.findViewById<ImageView>(R.id.liang_iv).visibility = if (bean.msg!!.fromUserInfo.good_number_state == 1 && bean.msg!!.fromUserInfo.mystery == 0) View.VISIBLE else View.GONE

                itemView.findViewById<CircleImage>(R.id.user_icon_iv).setOnClickListener {
                    clickListener.onWordClick(it, bean.msg!!.fromUserInfo)
                }
                itemView.findViewById<TextView>(R.id.user_name_tv).setOnClickListener {
                    clickListener.onWordClick(it, bean.msg!!.fromUserInfo)
                }

                // A long press copies the raw content, not the styled text, and shows a toast.
                // Returning false leaves the long-press event unconsumed.
                itemView.findViewById<TextView>(R.id.msg_content_tv).setOnLongClickListener {
                    copyToClipboard(bean.msg!!.content, clipboardManager)
                    ToastUtil.showToast(context, "已复制到剪切板")
                    false
                }
            }
        }
    }

    /**
     * Empty text is skipped, so an empty message puts nothing on the clipboard. Otherwise the text
     * becomes a plain-text clip labelled "label" and replaces the primary clip.
     */
    private fun copyToClipboard(text: String, manager: ClipboardManager) {
        if (text.isNotEmpty()) {
            val clipData = ClipData.newPlainText("label", text)
            if (clipData != null) manager.setPrimaryClip(clipData)
        }
    }

    /**
     * Each span holds the user it opens. It forwards the clicked view and that user to
     * clickListener when its range of text is tapped.
     */
    inner class WordClickSpan(bean: UserInfo) : ClickableSpan() {
        private var user = bean
        override fun onClick(widget: View) {
            clickListener.onWordClick(widget, user)
        }

        /**
         * Skipping super keeps the colour from the ForegroundColorSpan on the same range and
         * removes the underline.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false
        }
    }

    /**
     * Implemented by the screen that follows users. onAttention receives the row position of the
     * attention button that was tapped.
     */
    interface OnRadioAttentionClickListener {
        fun onAttention(position: Int)
    }

    /**
     * Stays null until it is set, and taps on the attention button do nothing until then.
     */
    private var radioAttentionListener: OnRadioAttentionClickListener? = null

    fun setRadioAttentionClickListener(onRadioAttentionClickListener: OnRadioAttentionClickListener) {
        radioAttentionListener = onRadioAttentionClickListener
    }

    /**
     * Implemented by the screen that handles guard joins. onJoinGuard receives the row position
     * whose button was tapped.
     */
    interface OnJoinGuardClickListener {
        fun onJoinGuard(position: Int)
    }

    /**
     * Stays null until it is set, and taps on the join-guard button do nothing until then.
     */
    private var joinGuardListener: OnJoinGuardClickListener? = null

    fun setOnJoinGuardClickListener(onJoinGuardClickListener: OnJoinGuardClickListener) {
        joinGuardListener = onJoinGuardClickListener
    }

    // 等级图片的标记，带此标记的 ImageSpan 会被替换为等级 UrlImageSpan
    private val levelTag = "TEM_LEVEL"
    /**
     * 遍历string and replace ImageSpan
     */
    private fun replaceImageSpans(spannableBuilder: SpannableStringBuilder, newSpan: URLImageSpan) {
        // 使用GlideImgGeter解析图片的时候，已经包含了ImageSpan了，这些是我们要替换的
        val imageSpans = spannableBuilder.getSpans(
            0,
            spannableBuilder.length, ImageSpan::class.java
        )
        // getSpans finds every ImageSpan in the builder, role flags included. Each one gets a
        // URLImageSpan set on its exact range, and the old span is then removed.
        for (imageSpan in imageSpans) {
            val oldDrawable = imageSpan.drawable
            // 不带等级标记的图片沿用原来的 Drawable
            val oldUrlImageSpan = URLImageSpan(oldDrawable)
            val start = spannableBuilder.getSpanStart(imageSpan)
            val end = spannableBuilder.getSpanEnd(imageSpan)
            // source is the img src string from the HTML. Only a source that contains levelTag
            // gets the shared level span.
            if (imageSpan.source?.contains(levelTag) == true) {
                spannableBuilder.setSpan(newSpan, start, end, SPAN_EXCLUSIVE_EXCLUSIVE)
            } else {
                spannableBuilder.setSpan(
                    oldUrlImageSpan,
                    start,
                    end,
                    SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            // The old span is removed only after its replacement is set, so the start and end read
            // above still refer to the original range.
            spannableBuilder.removeSpan(imageSpan)
        }
    }

    /**
     * Returns a span that draws the wealth badge for a level. If a bitmap for that level is cached
     * it is used; otherwise a new LevelView is given the level, rendered to a bitmap and cached.
     * Every call wraps the bitmap in a new, centre-aligned URLImageSpan.
     */
    private fun createLevelSpan(level: Int): URLImageSpan {
        var cacheBitmap = getCachedLevelBitmap(level)
        if (cacheBitmap == null) {
            val view =
                LevelView(context)
            // (1 shl 30) - 1 is the largest size a MeasureSpec can hold. With AT_MOST, the view
            // takes its own wrapped size.
            view.measure(
                View.MeasureSpec.makeMeasureSpec((1 shl 30) - 1, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec((1 shl 30) - 1, View.MeasureSpec.AT_MOST)
            )
            view.setWealthLevel(level)
            cacheBitmap = renderToBitmap(view)
            // The !! requires renderToBitmap to return a bitmap. A null here would throw before
            // anything is cached.
            cacheLevelBitmap(level, cacheBitmap!!)
        }
        return URLImageSpan(context, cacheBitmap, URLImageSpan.centerAlignment)
    }

    /**
     * Measures again after the level has been set so the size reflects it. It then lays the view
     * out at the origin and returns its drawing cache as the bitmap.
     */
    private fun renderToBitmap(view: View): Bitmap? {
        view.measure(
            View.MeasureSpec.makeMeasureSpec((1 shl 30) - 1, View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec((1 shl 30) - 1, View.MeasureSpec.AT_MOST)
        )
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        view.buildDrawingCache()
        return view.drawingCache
    }

    /**
     * Keyed by wealth level, so all rows of the same level share one rendered bitmap.
     */
    private var levelBitmapCache : MutableMap<Int,Bitmap> = HashMap()
    private val maxCacheSize = 10
    private val trimCount = 5

    private fun getCachedLevelBitmap(level: Int): Bitmap? {
        return levelBitmapCache[level]
    }

    /**
     * Once more than 10 levels are stored, the next insert first removes five entries in HashMap
     * iteration order, which is not by age. For example, 11 entries drop to 6, and the new one
     * makes 7. A cached level is not inserted again because createLevelSpan checks the cache
     * first.
     */
    private fun cacheLevelBitmap(level: Int, bitmap: Bitmap) {
        if (levelBitmapCache.size > maxCacheSize) {
            var remove = 0
            val iter = levelBitmapCache.entries.iterator()
            // remove is increased before the check, so the loop breaks on its sixth pass before
            // removing a sixth entry.
            while (iter.hasNext()) {
                remove++
                if (remove > trimCount) break
                iter.next()
                iter.remove()
            }
        }
        levelBitmapCache[level] = bitmap
    }

    // 去掉空格后，超过4个字符的名称截取前4个字符并加上“...”
    private fun abbreviateName(name: String): String {
        // Example: "Lucky Star" becomes "LuckyStar" and then "Luck...", while "Ann" stays "Ann".
        // An empty name stays empty.
        var name = name
        name = name.replace(" ", "")
        if (name.length > 4) {
            name = name.substring(0, 4) + "..."
        }
        return name
    }

    /**
     * Builds the styled text for a chat line. It starts with shortened sender and recipient names
     * and the raw content, then picks colours and click ranges by userAction. Many offsets are
     * sums of the lengths of these pieces.
     */
    private fun buildSpannable(item: ActionMsgBean): SpannableString {
        // Every item passed in must be a MsgBean. The GIFT branch also casts to MsgGiftMsg, and
        // the RED_PACKET_MSG branch casts to RedPacketMsg.
        var bean = item as MsgBean

        val fromName = abbreviateName(bean.msg!!.fromUserInfo.nickname)
        val words = bean.msg!!.content
        // A missing recipient gives an empty toName, so userName2Length is 0.
        val toName = abbreviateName(bean.msg!!.toUserInfo?.nickname ?: "")
        val userName1Length = fromName.length
        val giftAndText = " 送 "
        val giftAndTextLength = giftAndText.length
        val userName2Length = toName.length
        // The branch is chosen by userAction, not by the action that getItemViewType reads.
        when (bean.userAction) {
            // A join line shows only the teal sender name, and the whole name is clickable.
            MsgType.JOIN_CHAT.value ->{
                val contentStr = fromName.toString()
                val spannaber = SpannableString(contentStr)
                spannaber.setSpan(
                    ForegroundColorSpan(Color.parseColor("#7BCAC6")),
                    0,
                    userName1Length,
                    SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannaber.setSpan(WordClickSpan(bean.msg!!.fromUserInfo), 0, userName1Length, SPAN_EXCLUSIVE_EXCLUSIVE)
                return spannaber
            }
            MsgType.GIFT.value -> {
                // 礼物消息展示
                if ((bean as MsgGiftMsg).giftBean!!.category.toInt() != 12) {
                    // Layout: name, " 送 ", recipient, a space, then the words. With "Ann" and
                    // "Bob", the sender covers 0..3, " 送 " covers 3..6, the recipient covers 6..9,
                    // index 9 is the space and the words start at 10.
                    val contentStr = "$fromName$giftAndText$toName $words"
                    val spannaber = SpannableString(contentStr)
                    spannaber.setSpan(
                        ForegroundColorSpan(Color.parseColor("#E69B03")),
                        0,
                        userName1Length,
                        SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    spannaber.setSpan(
                        ForegroundColorSpan(Color.parseColor("#C2E64E")),
                        userName1Length,
                        userName1Length + giftAndTextLength,
                        SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    spannaber.setSpan(
                        ForegroundColorSpan(Color.parseColor("#E69B03")),
                        userName1Length + giftAndTextLength,
                        userName1Length + giftAndTextLength + userName2Length,
                        SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    // The +1 skips the space between the recipient and the words, so the space
                    // keeps no colour.
                    spannaber.setSpan(
                        ForegroundColorSpan(Color.parseColor("#C2E64E")),
                        userName1Length + giftAndTextLength + userName2Length + 1,
                        userName1Length + giftAndTextLength  + userName2Length + 1 + words.length,
                        SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    // Click spans sit on the same ranges as the two name colours, so tapping a
                    // coloured name opens that user.
                    spannaber.setSpan(
                        WordClickSpan(bean.msg!!.fromUserInfo),
                        0,
                        userName1Length,
                        SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    spannaber.setSpan(
                        WordClickSpan(bean.msg!!.toUserInfo!!),
                        userName1Length + giftAndTextLength,
                        userName1Length + giftAndTextLength  + userName2Length,
                        SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    return spannaber
                } else {
                    // Chest gifts (category 12) use a sentence built from the names, the gift
                    // name, the count and the reward name. The coloured pieces are placed at
                    // offsets added up from those lengths.
                    val giftBean = bean.giftBean!!
                    val contentStr =  fromName +
                        " 恭喜你为 " +
                        toName + " 打开 " + giftBean.giftName + " 开出 " + giftBean.giftNum + "个" +  giftBean.name
                    val spannaber = SpannableString(contentStr)
                    spannaber.setSpan(
                        ForegroundColorSpan(Color.parseColor("#FF5C4C")),
                        0,
                        userName1Length,
                        SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    spannaber.setSpan(
                        ForegroundColorSpan(Color.parseColor("#FFFFFF")),
                        userName1Length, userName1Length + "恭喜你为".length,
                        SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    spannaber.setSpan(
                        ForegroundColorSpan(Color.parseColor("#FF5C4C")),
                        userName1Length + "恭喜你为".length,
                        userName1Length + "恭喜你为".length + userName2Length,
                        SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    spannaber.setSpan(
                        ForegroundColorSpan(Color.parseColor("#FFFFFF")),
                        userName1Length + "恭喜你为".length + giftBean.giftName.length,
                        userName1Length + "恭喜你为".length + giftBean.giftName.length + 2,
                        SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    spannaber.setSpan(
                        ForegroundColorSpan(Color.parseColor("#7BCAC6")),
                        userName1Length + "恭喜你为".length + giftBean.giftName.length + 2,
                        userName1Length + "恭喜你为".length + giftBean.giftName.length + 2 + userName2Length,
                        SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    spannaber.setSpan(
                        ForegroundColorSpan(Color.parseColor("#FFFFFF")),
                        userName1Length + "恭喜你为".length + giftBean.giftName.length + 2 + userName2Length,
                        userName1Length + "恭喜你为".length + giftBean.giftName.length + 2 + userName2Length + 2,
                        SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    spannaber.setSpan(
                        ForegroundColorSpan(Color.parseColor("#FFFFFF")),
                        userName1Length + "恭喜你为".length + giftBean.giftName.length + 2 + userName2Length + 2,
                        userName1Length + "恭喜你为".length + giftBean.giftName.length + 2 + userName2Length + 2 + giftBean.giftNum.toString().length,
                        SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    spannaber.setSpan(
                        ForegroundColorSpan(Color.parseColor("#FFFFFF")),
                        userName1Length + "恭喜你为".length + giftBean.giftName.length + 2 + userName2Length + 2 + giftBean.giftNum.toString().length,
                        userName1Length + "恭喜你为".length + giftBean.giftName.length + 2 + userName2Length + 2 + giftBean.giftNum.toString().length + 1,
                        SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    spannaber.setSpan(
                        ForegroundColorSpan(Color.parseColor("#FFFFFF")),
                        userName1Length + "恭喜你为".length + giftBean.giftName.length + 2 + userName2Length + 2 + giftBean.giftNum.toString().length + 1,
                        userName1Length + "恭喜你为".length + giftBean.giftName.length + 2 + userName2Length + 2 + giftBean.giftNum.toString().length + 1 + giftBean.name.length,
                        SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    return spannaber
                }
            }
            // A notice line is the content in pink, with no clickable parts.
            MsgType.NOTICE.value -> {
                var content = words.toString()
                val spannaber = SpannableString(content)
                spannaber.setSpan(
                    ForegroundColorSpan(Color.parseColor("#FEB7FF")),
                    0,
                    spannaber.length,
                    SPAN_EXCLUSIVE_EXCLUSIVE
                )
                return spannaber
            }
            // Clear, open and close notices get the same all-pink style as a plain notice.
            MsgType.CLEAR_CHAT.value,MsgType.OPEN_CHAT.value,MsgType.CLOSE_CHAT.value,->{
                var content = words.toString()
                val spannaber = SpannableString(content)
                spannaber.setSpan(
                    ForegroundColorSpan(Color.parseColor("#FEB7FF")),
                    0,
                    spannaber.length,
                    SPAN_EXCLUSIVE_EXCLUSIVE
                )
                return spannaber
            }
            // An office message shows its content in pink across its whole length.
            MsgType.OFFICE_MSG.value -> {
                // 官方系统提示
                var content = words
                val spannableString = SpannableString(content)
                spannableString.setSpan(
                    ForegroundColorSpan(Color.parseColor("#FEB7FF")),
                    0,
                    content.length,
                    SPAN_EXCLUSIVE_EXCLUSIVE
                )
                return spannableString
            }
            // The whole line is pink, and only the sender name is clickable. For example, "Luck...
            // 收藏了房间" has a clickable range 0..7.
            MsgType.ROOM_COLLECT.value -> {
                // 收藏房间
                var content = fromName + " " + "收藏了房间"
                val spannableString = SpannableString(content)
                spannableString.setSpan(
                    ForegroundColorSpan(Color.parseColor("#FEB7FF")),
                    0,
                    fromName.length,
                    SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableString.setSpan(
                    ForegroundColorSpan(Color.parseColor("#FEB7FF")),
                    fromName.length,
                    spannableString.length,
                    SPAN_EXCLUSIVE_EXCLUSIVE
                )

                spannableString.setSpan(
                    WordClickSpan(bean.msg!!.fromUserInfo),
                    0,
                    fromName.length,
                    SPAN_EXCLUSIVE_EXCLUSIVE
                )
                return spannableString
            }
            // Only the room name and ID prefix are coloured blue. The prefix is rebuilt separately
            // so its length marks where the blue ends.
            MsgType.GOLDEN_EGGS_UPGRADE.value -> {
                var content = bean.msg!!.RoomInfo.roomName +
                        "（ID:" + bean.msg!!.RoomInfo.roomId + "）" +
                        "金蛋已变身，变身期间爆率暴涨，还有高价限定礼物拿~快去试试手气吧>"
                val roomPrefix =  bean.msg!!.RoomInfo.roomName +
                        "（ID:" + bean.msg!!.RoomInfo.roomId + "）"
                val spannableString = SpannableString(content)
                spannableString.setSpan(
                    ForegroundColorSpan(Color.parseColor("#3EC4FF")),
                    0,
                    roomPrefix.length,
                    SPAN_EXCLUSIVE_EXCLUSIVE
                )
                return spannableString
            }
            // A ban notice shows its full content in orange.
            MsgType.BAN_USER_WORD.value -> {
                var contentStr = words
                val spannaber = SpannableString(contentStr)
                spannaber.setSpan(
                    ForegroundColorSpan(Color.parseColor("#E69B03")),
                    0,
                    contentStr.length,
                    SPAN_EXCLUSIVE_EXCLUSIVE
                )
                return spannaber
            }
            // The text before the five-character placeholder is white, so length - 5 ends just
            // before "(Img)". The red envelope image then covers the placeholder.
            MsgType.RED_PACKET_MSG.value -> {
                // 红包
                val content = "我给大家发了一个红包，${(bean as RedPacketMsg).collection?.say_text}(Img)"

                var contentStr  = content

                val spannaber = SpannableString(contentStr)
                spannaber.setSpan(
                    ForegroundColorSpan(Color.parseColor("#FFFFFF")),
                    0,
                    spannaber.length-5,
                    SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannaber.setSpan(
                    URLImageSpan(
                        context,
                        R.drawable.chatting_room_red_envelope_message
                    ), contentStr.indexOf("(Img)") , contentStr.indexOf("(Img)") + 5, SPAN_EXCLUSIVE_EXCLUSIVE
                )

                return spannaber
            }
            // A special message shows its full content in gold.
            MsgType.SPECIAL_MSG.value -> {
                var contentStr  = words
                val spannaber = SpannableString(contentStr)

                spannaber.setSpan(
                    ForegroundColorSpan(Color.parseColor("#F5BB21")),
                    0,
                    contentStr.length,
                    SPAN_EXCLUSIVE_EXCLUSIVE
                )
                return spannaber
            }
        }

        // Any userAction without a branch above, such as a plain text message, is returned as
        // unstyled words.
        return SpannableString(words)
    }

    /**
     * Holds the join message whose welcome button was tapped and sends its sender to
     * clickListener.
     */
    inner class WelcomeClickListener(bean: MsgBean) : View.OnClickListener {
        var cMsgBean = bean

        override fun onClick(view: View) {
            clickListener.onWordClick(view, cMsgBean.msg!!.fromUserInfo)
        }
    }
}
