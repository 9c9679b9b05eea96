/* Stand-in for MagicIndicator (not served): drawn under the titles; told the titles' bounds
 * (left, right pairs in pixels) and the pager's scroll position. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerIndicator {
    void onTitleBounds(int[] lefts, int[] rights);

    void onPageScrolled(int position, float positionOffset);
}
