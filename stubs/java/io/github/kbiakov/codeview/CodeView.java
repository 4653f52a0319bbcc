/** Stand-in for the CodeView library: shows code as plain monospace text, scrolling sideways. */
package io.github.kbiakov.codeview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

public class CodeView extends HorizontalScrollView {
    private final TextView text;

    public CodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        text = new TextView(context);
        text.setTypeface(Typeface.MONOSPACE);
        text.setTextSize(12);
        int p = (int) (8 * getResources().getDisplayMetrics().density);
        text.setPadding(p, p, p, p);
        addView(text);
    }

    /**
     * Shows the text exactly as given, without the syntax highlighting and line numbers the
     * library's CodeView adds.
     */
    public void setCode(String code) {
        text.setText(code);
    }
}
