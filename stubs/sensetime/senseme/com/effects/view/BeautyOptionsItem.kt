// Stand-in for the SenseTime effects SDK's beauty option tab (SDK not served): title, the filter
// it opens, icon and whether it needs the standard mode.
package sensetime.senseme.com.effects.view

class BeautyOptionsItem(
    val title: Int,
    val filterName: Int,
    val iconUrl: String,
    val compatStandardMode: Boolean = false
)
