/*
 * Dialog base class that removes the dialog's title bar and background and shows the host
 * TunerActivity's mask view while the dialog exists. onCreateDialog makes the mask visible.
 * onDismiss hides it, notifies the optional dismissListener, and then runs the base dismissal.
 * onDestroy clears the listener. show adds the fragment with its own transaction and logs an
 * IllegalStateException instead of throwing it.
 */
package app.ui

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.zaltator.volumefinetuner.R
import com.zaltator.volumefinetuner.TunerActivity

open class BaseDialogFragment : DialogFragment() {
    /**
     * onDismiss calls this after the mask is hidden, and onDestroy sets it to null so the fragment
     * no longer holds it.
     */
    var dismissListener: DismissListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Both window calls are skipped when the dialog or its window is null. Returning null adds
        // no content view here.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        return null
    }

    override fun onDestroy() {
        dismissListener = null
        super.onDestroy()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = this.activity

        // Only a TunerActivity host gets the mask, and a missing mask view is ignored.
        if (activity is TunerActivity) {
            activity.findViewById<View?>(R.id.mask)?.visibility = View.VISIBLE
        }

        val dialog = super.onCreateDialog(savedInstanceState)

        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        val activity = this.activity

        if (activity is TunerActivity) {
            activity.findViewById<View?>(R.id.mask)?.visibility = View.GONE
        }

        // The listener runs after the mask is hidden and before the base class handles the
        // dismissal.
        dismissListener?.onDismiss()

        super.onDismiss(dialog)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // A commit refused with an IllegalStateException, for example after the host saved its
        // state, is only logged, and the dialog is not shown.
        try {
            val transaction: FragmentTransaction =
                manager.beginTransaction()
                    .add(this, tag)
            transaction.commit()
        } catch (e: IllegalStateException) {
            Log.d("BaseDialogFragment", "Exception", e)
        }
    }

    interface DismissListener {
        fun onDismiss()
    }
}
