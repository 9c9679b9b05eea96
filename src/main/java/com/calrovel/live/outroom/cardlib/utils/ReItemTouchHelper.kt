package com.calrovel.live.outroom.cardlib.utils

import androidx.recyclerview.widget.ItemTouchHelper

/** The touch helper that swipes the card stack's top card. */
class ReItemTouchHelper(callback: ItemTouchHelper.Callback) : ItemTouchHelper(callback)
