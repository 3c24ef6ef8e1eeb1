/*
 * Maps an integer kind to one keyframe animation built over the list held by the ValueHolder base,
 * so one holder class can produce scalar, vector or list animations from the same kind of keyframe
 * data.
 */
package animation.keyframes;

import animations.KeyframeAnimation;
import animations.ListKeyframeAnimation;
import animations.ScalarKeyframeAnimation;
import animations.VectorKeyframeAnimation;

import values.ValueHolder;

import java.util.List;

/**
 * Creates one of several keyframe animations, chosen by its kind.
 */
public final class ParameterizedKeyframeFactory extends ValueHolder {

    /**
     * Fixed at construction; any value outside 0 to 5 falls to the default branch of
     * createContent.
     */
    public final int kind;

    public ParameterizedKeyframeFactory(int i, List list) {
        // Always passes 2 and the list to ValueHolder, whatever kind this factory gets;
        // createContent later casts the inherited value back to List.
        super(2, list);
        this.kind = i;
    }

    @Override
    public final KeyframeAnimation createContent() {
        // Kinds 0, 2 and the default give scalar animations with first arguments 0, 1 and 2, kinds
        // 1, 3 and 4 give vector ones with 0, 1 and 2, and kind 5 gives a list animation; kind 7,
        // for example, yields ScalarKeyframeAnimation(2, list).
        switch (kind) {
            case 0:
                return new ScalarKeyframeAnimation(0, (List) value);
            case 1:
                return new VectorKeyframeAnimation(0, (List) value);
            case 2:
                return new ScalarKeyframeAnimation(1, (List) value);
            case 3:
                return new VectorKeyframeAnimation(1, (List) value);
            case 4:
                return new VectorKeyframeAnimation(2, (List) value);
            case 5:
                return new ListKeyframeAnimation((List) value);
            default:
                return new ScalarKeyframeAnimation(2, (List) value);
        }
    }
}
