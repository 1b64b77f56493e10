package d.c.b.c;

import android.content.Context;
import android.content.SharedPreferences;

import com.zaltator.volumefinetuner.App;

import app.ui.ToastRunnable;

/** The app's preferences, stream-activity and toast helpers. */
public final class a {

    /** The "vft" preferences every screen and the service share. */
    public static SharedPreferences L(Context context) {
        return context.getSharedPreferences("vft", Context.MODE_PRIVATE);
    }

    /** Whether the stream is playing now; false whenever the hidden AudioSystem call fails. */
    public static boolean W(int stream) {
        try {
            return (Boolean) Class.forName("android.media.AudioSystem")
                    .getMethod("isStreamActive", int.class, int.class).invoke(null, stream, 0);
        } catch (Exception | LinkageError e) {
            return false;
        }
    }

    /** Shows a short toast from any thread. */
    public static void r0(String text) {
        App.runOnMainThread(new ToastRunnable(text));
    }
}
