/*
 * A Kotlin Function1 that ignores its Unit argument and always returns the view passed to its
 * constructor.
 */
package com.calrovel.live.room;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ViewReturnFunction implements Function1<Unit, View> {

    private final View view;

    public ViewReturnFunction(View view) {
        this.view = view;
    }

    @Override
    public final View invoke(Unit unit) {
        return view;
    }
}
