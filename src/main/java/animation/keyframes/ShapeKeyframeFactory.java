/*
 * Keyframe factory whose content is always a DimensionKeyframeAnimation over the inherited value,
 * which must be a List or the cast throws.
 */
package animation.keyframes;

import animations.DimensionKeyframeAnimation;
import animations.KeyframeAnimation;

import values.ValueHolder;

import java.util.List;

public final class ShapeKeyframeFactory extends ValueHolder {
    @Override
    public final KeyframeAnimation createContent() {
        return new DimensionKeyframeAnimation((List) value);
    }

    public ShapeKeyframeFactory(int kind, Object value) {
        super(kind, value);
    }
}
