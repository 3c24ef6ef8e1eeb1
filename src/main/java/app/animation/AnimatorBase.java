/*
 * Drives property animations one frame at a time on a Looper thread. start resets state, adds the
 * animator to the active queue and calls the subclass hook initAnimation. It then renders a first
 * frame at once and has this thread's AnimationHandler carry on. Each doAnimationFrame turns
 * elapsed time into a fraction and applies the global interpolator. It maps that fraction through
 * each holder's keyframes and writes the result to the target through a property, a value setter
 * or a reflected method. The static queues and handler are shared by every animator, and cancel
 * and endAnimation take an animator out of the queues and mark it stopped.
 */
package app.animation;

import android.os.Looper;
import android.util.AndroidRuntimeException;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnimationUtils;

import app.util.DateFormatHolder;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Subclasses supply initAnimation. doAnimationFrame casts this to ObjectAnimator2, so only that
 * type can be driven frame by frame.
 */
public abstract class AnimatorBase extends Animator2 {
    // playState values
    private static final int STOPPED = 0;
    private static final int RUNNING = 1;
    /**
     * SEEKED marks the frame rendered inside start, which skips the STOPPED anchoring step in
     * doAnimationFrame.
     */
    private static final int SEEKED = 2;

    /**
     * Holds one AnimationHandler per thread, created lazily by start and reused by later starts on
     * the same thread.
     */
    public static final ThreadLocal handlerLocal = new ThreadLocal();

    /**
     * These queues are shared by every animator, and each get() result is cast to the ArrayList of
     * animators in that queue. endAnimation touches only the pending, active and delayed lists.
     */
    public static final DateFormatHolder pendingAnimations = new DateFormatHolder(5);

    public static final DateFormatHolder delayedAnimations = new DateFormatHolder(7);

    public static final DateFormatHolder activeAnimations = new DateFormatHolder(6);

    public static final DateFormatHolder readyAnimations = new DateFormatHolder(9);

    public static final DateFormatHolder endingAnimations = new DateFormatHolder(8);

    public static final long frameDelay = 10;

    public AccelerateDecelerateInterpolator interpolator;
    public long duration;
    /**
     * Time origin for the fraction, which is (now - startTime) / duration. Repeats and reverse
     * shift it.
     */
    public long startTime;
    public long startDelay;
    public int repeatCount;
    public ArrayList listeners;
    public HashMap valuesByName;
    public PropertyValuesHolder[] valuesHolders;
    public int playState;
    /**
     * A value of -1 means no saved offset. A value of 0 or more is elapsed time that the next
     * STOPPED frame subtracts from the frame time to rebuild startTime.
     */
    public long pauseTime;
    public boolean running;
    /**
     * When set, each frame uses 1 - fraction, so values run from the end back to the start.
     */
    public boolean reversing;
    public boolean started;
    /**
     * Cleared whenever setValues installs new holders.
     */
    public boolean seeked;
    public static final AccelerateDecelerateInterpolator defaultInterpolator = new AccelerateDecelerateInterpolator();

    /**
     * Advances one frame at currentTime. Returns true once a non-repeating run has reached its
     * end, leaving the caller to finish it.
     */
    public final boolean doAnimationFrame(long currentTime) {
        // First frame after start anchors the clock, either at this frame or backdated by the
        // saved pauseTime.
        if (this.playState == STOPPED) {
            this.playState = RUNNING;
            if (this.pauseTime < 0) {
                this.startTime = currentTime;
            } else {
                // With pauseTime 0 from start and a frame at 5000, startTime becomes 5000.
                // pauseTime goes back to -1 so later frames keep this origin.
                this.startTime = currentTime - this.pauseTime;
                this.pauseTime = -1;
            }
        }
        boolean lastIteration = false;
        if (this.playState == RUNNING || this.playState == SEEKED) {
            float fraction;
            // A zero or negative duration jumps straight to the end value. Example: startTime
            // 1000, duration 300 and a frame at 1150 give 0.5.
            if (this.duration > 0) {
                fraction = ((float) (currentTime - this.startTime)) / ((float) this.duration);
            } else {
                fraction = 1.0f;
            }
            if (fraction >= 1.0f) {
                // A negative repeatCount folds whole periods into the count and keeps the
                // remainder. A fraction of 2.25 adds 2, leaves 0.25 and moves startTime forward by
                // one duration.
                if (this.repeatCount < 0) {
                    if (animatorListeners == null || animatorListeners.size() <= 0) {
                        this.repeatCount += (int) fraction;
                        fraction %= 1.0f;
                        this.startTime += this.duration;
                    } else {
                        app.util.CommonHelpers.markUnhandled(animatorListeners.get(0));
                        throw null;
                    }
                } else {
                    // Clamping makes an overdue frame land exactly on the end value.
                    lastIteration = true;
                    fraction = Math.min(fraction, 1.0f);
                }
            }
            if (this.reversing) {
                fraction = 1.0f - fraction;
            }
            // The cast throws ClassCastException unless this is an ObjectAnimator2. Its
            // interpolator is read without a null check, so it must be set.
            ObjectAnimator2 animator = (ObjectAnimator2) this;
            float fraction2 = animator.interpolator.getInterpolation(fraction);
            int count = animator.valuesHolders.length;
            int i = 0;
            while (i < count) {
                PropertyValuesHolder now = animator.valuesHolders[i];
                KeyframeSet keySet = now.keyframeSet;
                ArrayList keyframeList = keySet.keyframes;
                int numKeyframes = keySet.count;
                float animatedValue;
                // Two keyframes use plain linear interpolation from the cached start, end and
                // delta. Example: start 10, end 30 and fraction 0.25 give 15.
                if (numKeyframes == 2) {
                    // The values are computed once, and later frames reuse the cached values until
                    // needsSetup is raised again.
                    if (keySet.needsSetup) {
                        keySet.needsSetup = false;
                        keySet.startValue = ((Keyframe) keyframeList.get(0)).value;
                        keySet.endValue = ((Keyframe) keyframeList.get(1)).value;
                        keySet.deltaValue = keySet.endValue - keySet.startValue;
                    }
                    fraction = fraction2;
                    if (keySet.interpolator != null) {
                        fraction = keySet.interpolator.getInterpolation(fraction2);
                    }
                    // Without an evaluator the value is linear. An evaluator receives boxed start
                    // and end Floats and must return a Number.
                    if (keySet.evaluator == null) {
                        animatedValue = fraction * keySet.deltaValue + keySet.startValue;
                    } else {
                        animatedValue = ((Number) keySet.evaluator.evaluate(fraction, Float.valueOf(keySet.startValue), Float.valueOf(keySet.endValue))).floatValue();
                    }
                } else {
                    Keyframe keyFrame;
                    // At or below 0 the first segment is used, so interpolated fractions below 0
                    // extrapolate past the first value instead of clamping.
                    if (fraction2 <= 0.0f) {
                        Keyframe keyframe = (Keyframe) keyframeList.get(0);
                        keyFrame = (Keyframe) keyframeList.get(1);
                        float prevValue = keyframe.value;
                        float nextValue = keyFrame.value;
                        fraction = fraction2;
                        if (keyFrame.interpolator != null) {
                            fraction = keyFrame.interpolator.getInterpolation(fraction2);
                        }
                        // Rescales to the segment as local = (f - prev.fraction) / (next.fraction
                        // - prev.fraction).
                        fraction = (fraction - keyframe.fraction) / (keyFrame.fraction - keyframe.fraction);
                        if (keySet.evaluator == null) {
                            animatedValue = ((nextValue - prevValue) * fraction) + prevValue;
                        } else {
                            animatedValue = ((Number) keySet.evaluator.evaluate(fraction, Float.valueOf(prevValue), Float.valueOf(nextValue))).floatValue();
                        }
                    } else if (fraction2 >= 1.0f) {
                        Keyframe keyframe2 = (Keyframe) keyframeList.get(numKeyframes - 2);
                        keyFrame = (Keyframe) keyframeList.get(numKeyframes - 1);
                        float prevValue2 = keyframe2.value;
                        float nextValue2 = keyFrame.value;
                        fraction = fraction2;
                        if (keyFrame.interpolator != null) {
                            fraction = keyFrame.interpolator.getInterpolation(fraction2);
                        }
                        fraction = (fraction - keyframe2.fraction) / (keyFrame.fraction - keyframe2.fraction);
                        if (keySet.evaluator == null) {
                            animatedValue = ((nextValue2 - prevValue2) * fraction) + prevValue2;
                        } else {
                            animatedValue = ((Number) keySet.evaluator.evaluate(fraction, Float.valueOf(prevValue2), Float.valueOf(nextValue2))).floatValue();
                        }
                    } else {
                        // Walks forward to the first keyframe whose fraction exceeds fraction2 and
                        // interpolates between it and its predecessor. Example: keyframes at 0,
                        // 0.5 and 1 with values 0, 10 and 40, and fraction2 0.75, stop at j 2 with
                        // local fraction 0.5, giving value 25.
                        keyFrame = (Keyframe) keyframeList.get(0);
                        int j = 1;
                        while (true) {
                            if (j >= numKeyframes) {
                                // No later keyframe passes fraction2, so the last value is held.
                                animatedValue = ((Keyframe) keyframeList.get(numKeyframes - 1)).value;
                                break;
                            }
                            Keyframe nextKeyframe = (Keyframe) keyframeList.get(j);
                            if (fraction2 < nextKeyframe.fraction) {
                                float prevValue3 = keyFrame.value;
                                float nextValue3 = nextKeyframe.value;
                                // The next keyframe's own interpolator reshapes the overall
                                // fraction before it is rescaled to the segment.
                                fraction = nextKeyframe.interpolator != null ? nextKeyframe.interpolator.getInterpolation(fraction2) : fraction2;
                                fraction = (fraction - keyFrame.fraction) / (nextKeyframe.fraction - keyFrame.fraction);
                                if (keySet.evaluator == null) {
                                    animatedValue = ((nextValue3 - prevValue3) * fraction) + prevValue3;
                                } else {
                                    animatedValue = ((Number) keySet.evaluator.evaluate(fraction, Float.valueOf(prevValue3), Float.valueOf(nextValue3))).floatValue();
                                }
                                break;
                            }
                            keyFrame = nextKeyframe;
                            j++;
                        }
                    }
                }
                // Results are only stored here, and targets are written in a second pass below, so
                // every holder is computed before any target changes.
                now.value = animatedValue;
                i++;
            }
            if (animator.listeners != null && animator.listeners.size() > 0) {
                app.util.CommonHelpers.markUnhandled(animator.listeners.get(0));
                throw null;
            }
            count = animator.valuesHolders.length;
            i = 0;
            while (i < count) {
                PropertyValuesHolder holder = animator.valuesHolders[i];
                Object[] argsArray = holder.args;
                Object target = animator.target;
                // Each holder uses one setter, tried in order: property, then value setter, then
                // the reflected method.
                if (holder.property != null) {
                    holder.property.set(target, holder.value);
                } else if (holder.valueSetter != null) {
                    holder.valueSetter.setValue(target, holder.value);
                } else if (holder.setter != null) {
                    try {
                        // The args array is reused on every frame, so its first slot is
                        // overwritten with the new value before each call.
                        argsArray[0] = holder.value;
                        holder.setter.invoke(target, argsArray);
                    } catch (InvocationTargetException e) {
                        e.toString();
                    } catch (IllegalAccessException e2) {
                        e2.toString();
                    }
                }
                i++;
            }
        }
        return lastIteration;
    }

    /**
     * Removes this animator from the pending, active and delayed lists and marks it stopped.
     * readyAnimations and endingAnimations are left as they are.
     */
    public final void endAnimation() {
        ((ArrayList) pendingAnimations.get()).remove(this);
        ((ArrayList) activeAnimations.get()).remove(this);
        ((ArrayList) delayedAnimations.get()).remove(this);
        this.playState = STOPPED;
        if (this.running && this.animatorListeners != null) {
            ArrayList tmpListeners = (ArrayList) this.animatorListeners.clone();
            if (tmpListeners.size() > 0) {
                app.util.CommonHelpers.markUnhandled(tmpListeners.get(0));
                throw null;
            }
        }
        // running is cleared last, after the listener check that depends on it.
        this.running = false;
    }

    /**
     * Does nothing for an animator that is stopped and in neither the active nor the delayed list,
     * so a second call after it ends changes nothing.
     */
    public final void cancel() {
        if (this.playState != STOPPED || ((ArrayList) activeAnimations.get()).contains(this) || ((ArrayList) delayedAnimations.get()).contains(this)) {
            if (this.running) {
                if (this.animatorListeners != null) {
                    Iterator it = ((ArrayList) this.animatorListeners.clone()).iterator();
                    if (it.hasNext()) {
                        app.util.CommonHelpers.markUnhandled(it.next());
                        throw null;
                    }
                }
            }
            endAnimation();
        }
    }

    /**
     * While running, the elapsed time is mirrored so the value stays continuous. Example: duration
     * 300, startTime 1000 and now 1100 give 100 played and 200 left. startTime becomes 900, so
     * elapsed 200 reversed gives 1 - 200/300 = 1/3, the same point as before.
     */
    public final void reverse() {
        this.reversing = !this.reversing;
        if (this.playState == RUNNING) {
            long currentTime = AnimationUtils.currentAnimationTimeMillis();
            long currentPlayTime = currentTime - this.startTime;
            long timeLeft = this.duration - currentPlayTime;
            this.startTime = currentTime - timeLeft;
        } else {
            // When not running, this starts over. start(true) sets reversing to true whatever the
            // toggle above did.
            start(true);
        }
    }

    /**
     * Stores the array itself, not a copy, and indexes holders by propertyName. With duplicate
     * names the map keeps the later holder, while both stay in the array and are both animated.
     */
    public final void setValues(PropertyValuesHolder... values) {
        int numValues = values.length;
        this.valuesHolders = values;
        this.valuesByName = new HashMap(numValues);
        for (int i = 0; i < numValues; i++) {
            PropertyValuesHolder valuesHolder = values[i];
            this.valuesByName.put(valuesHolder.propertyName, valuesHolder);
        }
        this.seeked = false;
    }

    /**
     * Works only on a thread with a Looper. Elsewhere it throws AndroidRuntimeException before
     * touching any state.
     */
    public final void start(boolean playBackwards) {
        long seekTime;
        if (Looper.myLooper() != null) {
            this.reversing = playBackwards;
            // Each start resets the repeat count and the state, so a restart begins a fresh run.
            this.repeatCount = 0;
            this.playState = STOPPED;
            this.started = false;
            ((ArrayList) activeAnimations.get()).add(this);
            if (!this.seeked || this.playState == STOPPED) {
                seekTime = 0;
            } else {
                seekTime = AnimationUtils.currentAnimationTimeMillis() - this.startTime;
            }
            // Hook run after the queue add and before the first frame is computed.
            initAnimation();
            long currentTime = AnimationUtils.currentAnimationTimeMillis();
            // The first frame runs in SEEKED state and keeps seekTime in pauseTime.
            // doAnimationFrame therefore skips its anchoring step now and anchors on the next
            // frame instead.
            if (this.playState != RUNNING) {
                this.pauseTime = seekTime;
                this.playState = SEEKED;
            }
            this.startTime = currentTime - seekTime;
            // Renders the starting values right away rather than waiting for the handler.
            doAnimationFrame(currentTime);
            // Returning to STOPPED makes the next frame rebuild startTime from pauseTime.
            this.playState = STOPPED;
            this.running = true;
            if (this.animatorListeners != null) {
                ArrayList tmpListeners = (ArrayList) this.animatorListeners.clone();
                if (tmpListeners.size() > 0) {
                    app.util.CommonHelpers.markUnhandled(tmpListeners.get(0));
                    throw null;
                }
            }
            ThreadLocal animationHandler = handlerLocal;
            AnimationHandler handler = (AnimationHandler) animationHandler.get();
            if (handler == null) {
                handler = new AnimationHandler();
                animationHandler.set(handler);
            }
            // Posts message 0 to this thread's handler, which the lines above create if the thread
            // has none yet.
            handler.sendEmptyMessage(0);
            return;
        }
        throw new AndroidRuntimeException("Animators may only be run on Looper threads");
    }

    /**
     * Called by start after the animator joins the active queue and before its first frame.
     */
    public abstract void initAnimation();
}
