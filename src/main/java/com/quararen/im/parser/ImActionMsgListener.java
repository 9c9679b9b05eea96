/*
 * Routes action messages from ImMsgDispatcher to handlers keyed by action code, optionally
 * restricted to one group ID or an alternate. register and unregister add or remove this listener
 * in the dispatcher's list and set registered.
 */
package com.quararen.im.parser;

import android.text.TextUtils;

import com.quararen.im.ImMsgDispatcher;
import com.quararen.im.been.ActionMsgBean;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class ImActionMsgListener implements SysGroupImMsgLister {
    public String groupId = "";
    public String alternateGroupId = "";
    private HashMap<Integer, Function1<ActionMsgBean, Unit>> actionHandlers = new HashMap<>();
    public ImActionMsgListener(String groupId) {
        this.groupId = groupId;
    }
    public ImActionMsgListener() {
    }

    public <T extends ActionMsgBean> ImActionMsgListener onAction(int action, Function1<T, Unit> func) {
        // Keeps one handler per action, so a second call with the same code replaces the first.
        // The cast is unchecked, so a handler fails if it is given a bean that is not its T.
        actionHandlers.put(action, (Function1<ActionMsgBean, Unit>) func);
        return this;
    }

    public void unregister() {
        registered = false;
        ImMsgDispatcher.INSTANCE.getActionListeners().remove(this);
    }

    public void register() {
        registered = true;
        ImMsgDispatcher.INSTANCE.getActionListeners().add(this);
    }

    public boolean registered = false;


    @Override
    public final void onActionMsg(ActionMsgBean info) {
        Function1<ActionMsgBean, Unit> f = actionHandlers.get(info.getAction());
        // 设置了群ID时，只处理属于该群的消息
        if (!TextUtils.isEmpty(groupId) && !groupId.equals(info.getImGroupId()) && !alternateGroupId.equals(info.getImGroupId())) {
            return;
        }
        if (f != null) {
            f.invoke(info);
        }
    }
}
