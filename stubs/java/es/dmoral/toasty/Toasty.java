/** Stand-in for the Toasty library: a red error toast. */
package es.dmoral.toasty;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;
import android.widget.Toast;

public class Toasty {

    public static Toast error(Context context, CharSequence message, int duration, boolean withIcon) {
        Toast toast = Toast.makeText(context, message, duration);
        TextView view = new TextView(context);
        view.setText(message);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFFD50000);
        view.setPadding(32, 24, 32, 24);
        // Uses the platform alert icon, not Toasty's own error icon.
        if (withIcon) view.setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.ic_dialog_alert, 0, 0, 0);
        toast.setView(view);
        return toast;
    }
}
