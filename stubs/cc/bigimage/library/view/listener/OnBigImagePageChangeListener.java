// Stand-in for the BigImageViewPager preview library (not served): paging between previewed images.
package cc.bigimage.library.view.listener;

public interface OnBigImagePageChangeListener {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
