/*
 * Animates x and y through two separate ShapeKeyframeFactory instances and joins their animations
 * into one SplitDimensionAnimation; it holds no keyframe list of its own.
 */
package animation.keyframes;

import animations.DimensionKeyframeAnimation;
import animations.KeyframeAnimation;
import animations.SplitDimensionAnimation;

import java.util.List;

/**
 * Combines two separately animated dimensions into one value.
 */
public final class SplitDimensionPathValue implements AnimatableValue {
    public final ShapeKeyframeFactory xDimension;
    public final ShapeKeyframeFactory yDimension;

    public SplitDimensionPathValue(ShapeKeyframeFactory ShapeKeyframeFactoryX, ShapeKeyframeFactory ShapeKeyframeFactoryY) {
        this.xDimension = ShapeKeyframeFactoryX;
        this.yDimension = ShapeKeyframeFactoryY;
    }

    @Override
    public final List getKeyframes() {
        // There is no combined keyframe list, so callers must use createContent instead.
        throw new UnsupportedOperationException("Cannot call getKeyframes on AnimatableSplitDimensionPathValue.");
    }

    @Override
    public final boolean isStatic() {
        // Static only when both axes are static.
        return xDimension.isStatic() && yDimension.isStatic();
    }

    @Override
    public final KeyframeAnimation createContent() {
        // ShapeKeyframeFactory always returns a DimensionKeyframeAnimation, so both casts hold.
        return new SplitDimensionAnimation((DimensionKeyframeAnimation) xDimension.createContent(), (DimensionKeyframeAnimation) yDimension.createContent());
    }
}
