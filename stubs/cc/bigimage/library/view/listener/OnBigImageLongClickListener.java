// Stand-in for the BigImageViewPager preview library (not served): a long press on a previewed image.
package cc.bigimage.library.view.listener;

import android.view.View;

public interface OnBigImageLongClickListener {

    boolean onLongClick(View view, int position);
}
