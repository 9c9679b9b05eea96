/*
 * Base for lifecycle-bound request callbacks that pass the result block to LifeCircleCallBack and
 * stop errors here. Subclasses may override onGiftSent, which does nothing in this class.
 */
package com.quararen.gift.callback;

import androidx.lifecycle.Lifecycle;

import com.meldenix.vm.LifeCircleCallBack;
import com.quararen.base.been.GiftInfoBean;
import com.quararen.base.been.GiftItemBean;
import com.quararen.renovace2.RenovaceException;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public abstract class BaseGiftSendCallback<T> extends LifeCircleCallBack<T> {

    public BaseGiftSendCallback(@NotNull Lifecycle lifecycle, @NotNull Function1<? super T, Unit> block) {
        super(lifecycle, block);
    }

    /**
     * Does not call the superclass handler, so no error is passed on from here; a
     * RenovaceException with code 1006 returns at once.
     */
    @Override
    public void onError(@NotNull Throwable e) {
        if(e instanceof RenovaceException){
            RenovaceException renovaceException = (RenovaceException)e;
            if (1006 == renovaceException.getCode()) {
                return;
            }
            if (1004 == renovaceException.getCode()) {
            }
        }

    }

    protected void onGiftSent(int fromWhere, GiftItemBean giftItemBean, int count, List<GiftInfoBean.ListBean> list ){}
}
