/*
 * Maps each entrance effect name to an animator class and creates instances of it by reflection.
 */
package com.garbenia.moon.animation;

/**
 * The entrance effects a dialog can use; each makes a fresh animator of its class.
 */
public enum EffectProvider {
    Fadein(FadeIn.class),
    Slideleft(SlideLeftIn.class),
    Slidetop(SlideDownIn.class),
    SlideBottom(SlideUpIn.class),
    Slideright(SlideRightIn.class),
    Fall(ZoomIn.class),
    Newspager(SpinIn.class),
    Fliph(FlipYIn.class),
    Flipv(FlipXIn.class),
    RotateBottom(FlipUpIn.class),
    RotateLeft(FlipLeftIn.class),
    Slit(FlipScaleIn.class),
    Shake(Shake.class),
    Sidefill(ZoomRotateIn.class);

    private final Class<? extends BaseAnimator> animatorClass;

    EffectProvider(Class<? extends BaseAnimator> animatorClass) {
        this.animatorClass = animatorClass;
    }

    /**
     * A new animator each time, because an animator plays its set only once.
     */
    public BaseAnimator getAnimator() {
        try {
            // newInstance needs a public no-argument constructor in each animator class; a failure
            // surfaces as an unchecked IllegalStateException.
            return animatorClass.newInstance();
        } catch (InstantiationException e) {
            throw new IllegalStateException(e);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
