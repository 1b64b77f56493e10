package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding.HeaderBinding;
import com.zaltator.volumefinetuner.R;

/**
 * Premium (in-app purchase) dialog: the buy button starts the purchase, logged with source; the
 * close text dismisses it. callback refreshes the opener's layout after a purchase.
 */
public final class IapDialogFragment extends BaseDialogFragment {
    /**
     * Names the opener, for example "launcherCart".
     */
    public String source;
    public Callback callback;
    public HeaderBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.dialog_iap, container, false);
        // Only the buy button and the close text are kept by the binding.
        binding = new HeaderBinding((ConstraintLayout) view, view.findViewById(R.id.btn_buy),
                view.findViewById(R.id.btn_no_thanks), null, null, null, null, null, null);
        return binding.rootLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // onCreateView always sets binding, so no null check is made here.
        binding.contentLayout.setOnClickListener(new PurchaseClickListener(this));
        binding.subtitleText.setOnClickListener(new ShowDialogClickListener(this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the fragment holds no views after teardown.
        binding = null;
    }

    /**
     * Called once a purchase completes, so the opener can refresh its layout.
     */
    public interface Callback {
        void updateLayout();
    }
}
