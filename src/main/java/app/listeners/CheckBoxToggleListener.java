/*
 * Click handler that sets a checkbox to the opposite of RegisterActivity.agreed, the static flag
 * that RegisterCheckChangeListener keeps in step with that box.
 */
package app.listeners;

import android.view.View;
import android.widget.CheckBox;

import lk.codescale.randomchat.RegisterActivity;

public final class CheckBoxToggleListener implements View.OnClickListener {
    public final CheckBox checkBox;
    public CheckBoxToggleListener(CheckBox checkBox){this.checkBox=checkBox;}
    @Override
    public final void onClick(View v) {
        checkBox.setChecked(!RegisterActivity.agreed);
    }
}
