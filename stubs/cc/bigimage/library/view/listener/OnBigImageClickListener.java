// Stand-in for the BigImageViewPager preview library (not served): a tap on a previewed image.
package cc.bigimage.library.view.listener;

import android.view.View;

public interface OnBigImageClickListener {

    void onClick(View view, int position);
}
