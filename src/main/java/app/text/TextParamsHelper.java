/*
 * Static wrappers around PrecomputedText.Params.Builder, which newParamsBuilder creates from a
 * text paint, and around TracingConfig.Builder.
 */
package app.text;

import android.text.PrecomputedText;
import android.text.TextPaint;
import android.webkit.TracingConfig;

public abstract class TextParamsHelper {
    public static PrecomputedText.Params.Builder newParamsBuilder(TextPaint paint) {
        return new PrecomputedText.Params.Builder(paint);
    }
    
    public static void createTracingConfig() {
        new TracingConfig.Builder();
    }
    
    public static void build(PrecomputedText.Params.Builder builder) {
         builder.build();
    }
}
