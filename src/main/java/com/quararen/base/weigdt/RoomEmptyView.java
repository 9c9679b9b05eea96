/*
 * LoadSir callback that supplies the room empty-state layout.
 */
package com.quararen.base.weigdt;

import com.kingja.loadsir.callback.Callback;
import com.quararen.base.R;

public class RoomEmptyView extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.base_empty_view_room;
    }
}
