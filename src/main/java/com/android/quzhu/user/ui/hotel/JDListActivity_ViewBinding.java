/*
 * Extends the base list binding. super binds BaseList2Activity's views first, then this class adds
 * the dropDownMenu field. unbind clears dropDownMenu and then hands off to super.unbind.
 */
package com.android.quzhu.user.ui.hotel;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.android.quzhu.user.R;
import com.android.quzhu.user.ui.BaseList2Activity_ViewBinding;
import com.lib.common.views.dropmenu.SimpleDropMenu;

public class JDListActivity_ViewBinding extends BaseList2Activity_ViewBinding {
    private JDListActivity target;

    @UiThread
    public JDListActivity_ViewBinding(JDListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public JDListActivity_ViewBinding(JDListActivity target, View source) {
        super(target, source);
        this.target = target;

        // Throws if dropDownMenu is missing from source or is not a SimpleDropMenu.
        target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'dropDownMenu'", SimpleDropMenu.class);
    }

    @Override
    public void unbind() {
        JDListActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.dropDownMenu = null;


        // Called last so the base bindings are cleared after this subclass's own, and skipping it
        // would leave the base views bound.
        super.unbind();
    }
}
