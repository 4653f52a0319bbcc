/** Stand-in for the MarkdownView library: a WebView showing markdown rendered by commonmark. */
package br.tiagohm.markdownview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import org.commonmark.parser.Parser;
import org.commonmark.renderer.html.HtmlRenderer;

public class MarkdownView extends WebView {
    private static final Parser PARSER = Parser.builder().build();
    private static final HtmlRenderer RENDERER = HtmlRenderer.builder().build();

    public MarkdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Null shows an empty page. */
    public void loadMarkdown(String markdown) {
        String html = markdown == null ? "" : RENDERER.render(PARSER.parse(markdown));
        loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }
}
