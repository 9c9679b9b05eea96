/*
 * Callback that receives the text of the list item a user picked.
 */
package com.quararen.living.callback;

public interface AdapterItemCallBack {
    void onItemSelected(String info);
}
