/**
 * Stand-in for CodeView's language classifier. The stand-in CodeView does no highlighting, so
 * there is nothing to train: init does nothing and is safe to call any number of times.
 */
package io.github.kbiakov.codeview.classifier;

import android.content.Context;

public final class CodeProcessor {
    private CodeProcessor() {
    }

    public static void init(Context context) {
    }
}
