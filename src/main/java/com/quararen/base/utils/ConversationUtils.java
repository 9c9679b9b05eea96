/*
 * Reads and updates stored conversation records through LitePal, keyed by the user_id column.
 */
package com.quararen.base.utils;

import android.content.ContentValues;

import com.quararen.base.been.ConversationBean;

import org.litepal.LitePal;

/**
 * 会话数据库操作工具
 */
public class ConversationUtils {

    /**
     * 更新对应会话的level
     *
     * @param conversation 需要更新的会话
     * @param level        对应的level
     */
    public static void updateLevel(ConversationBean conversation, int level) {
        // Changes only the given bean and persists it with save, which updates its existing row or
        // inserts one if it was never saved.
        conversation.setLevel(level);
        conversation.save();
    }

    /**
     * 更新level到数据库
     *
     * @param bean  需要更新的会话
     * @param level 对应的level
     */
    public static void updateLevelInDatabase(ConversationBean bean, int level) {
        // Unlike updateLevel, the bean is left unchanged; its profile fields plus the new level
        // are written to every row whose user_id matches.
        ContentValues contentValues = new ContentValues();
        contentValues.put("nickname", bean.getNickname());
        contentValues.put("face", bean.getFace());
        contentValues.put("gender", bean.getGender());
        contentValues.put("relation", bean.getRelation());
        contentValues.put("age", bean.getAge());
        contentValues.put("level", level);
        LitePal.updateAll(ConversationBean.class, contentValues, "user_id = ?", bean.getUser_id());
    }

    /**
     * 根据id寻找出一个单条会话
     *
     * @param user_id 会话的id
     * @return 对应的会话单元
     */
    public static ConversationBean findByUserId(String user_id) {
        // Returns the first matching row, or null when none exists.
        return LitePal.where("user_id = ?", user_id).findFirst(ConversationBean.class);
    }
}
