/*
 * Click handler for the notification-permission dialog that lets a tap anywhere on the row flip
 * the row's checkbox. It reads the checkbox through the dialog's current binding.
 */
package app.ui;

import android.view.View;
import android.widget.CheckBox;

import app.ui.binding.CheckBoxRowBinding;

/**
 * Tapping the whole row toggles the "don't ask again" checkbox.
 */
public final class NotificationCheckToggleListener implements android.view.View.OnClickListener {
    private final NotificationPermissionDialog owner;

    public NotificationCheckToggleListener(NotificationPermissionDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        NotificationPermissionDialog owner = this.owner;
        int flagNone = NotificationPermissionDialog.FLAG_NONE;
        CheckBoxRowBinding b = owner.binding;
        CheckBox checkBox = null;
        if (b != null) {
            checkBox = b.checkBox;
        }
        // When the dialog has no binding or no checkbox, the tap does nothing.
        if (checkBox != null) {
            Boolean checked = null;
            if (b != null) {
                CheckBox current = b.checkBox;
                if (current != null) {
                    checked = current.isChecked();
                }
            }
            // The new state is the inverse of the one just read, so each tap alternates checked
            // and unchecked.
            checkBox.setChecked(!checked);
        }
    }
}
