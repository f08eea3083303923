/*
 * Shared stateless listener that copies a checkbox's checked state into the static
 * RegisterActivity.agreed flag, which RegisterNextClickListener and CheckBoxToggleListener read.
 */
package app.listeners;

import android.widget.CompoundButton;

import lk.codescale.randomchat.RegisterActivity;

public final class RegisterCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public static final RegisterCheckChangeListener instance = new RegisterCheckChangeListener();
    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean agreed) {
        RegisterActivity.agreed = agreed;
    }
}
