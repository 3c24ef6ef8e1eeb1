package animation.keyframes;

import animations.KeyframeAnimation;

import java.util.List;

/**
 * A value that can be turned into a keyframe animation.
 */
public interface AnimatableValue {
    /**
     * Implementations may throw here, as SplitDimensionPathValue does.
     */
    List getKeyframes();

    boolean isStatic();

    KeyframeAnimation createContent();
}
