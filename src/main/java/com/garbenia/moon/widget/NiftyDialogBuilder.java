/*
 * Builds a customizable modal dialog. The constructor inflates one base layout, caches its views
 * and sets that layout as the content. Each chainable setter then changes text, color, visibility,
 * images or click handlers on the cached views and returns the same dialog. getInstance keeps one
 * shared dialog in a static field and builds a new one when the screen orientation changes, when
 * the calling context differs, or when the activity is finishing. onCreate reads the size from
 * setSize, so the size must be set before the dialog is first created.
 */
package com.garbenia.moon.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellavio.daily.R;
import com.garbenia.moon.animation.BaseAnimator;
import com.garbenia.moon.animation.EffectProvider;

/**
 * A modal dialog builder that is easy to use, customize and extend.
 */
public class NiftyDialogBuilder extends Dialog implements DialogInterface {
    /**
     * Kept so getInstance can compare it by reference with the caller's context and decide whether
     * the cached dialog can be reused.
     */
    private Context context;

    /**
     * Default colors are applied only by applyDefaultColors; each one is an #AARRGGBB string for
     * Color.parseColor.
     */
    private final String titleColor = "#FFFFFFFF"; // white
    private final String dividerColor = "#11000000"; // gray
    private final String messageColor = "#FFFFFFFF";
    private final String topColor = "#FFE74C3C"; // red

    private RelativeLayout rootLayout;
    LinearLayout topLayout;
    private View rootView;
    private LinearLayout bodyLayout;
    private TextView titleText;
    private TextView subtitleText;
    private View dividerView;
    private LinearLayout messageLayout;
    private TextView messageText;
    EffectProvider dialogEffects = null;
    private FrameLayout customViewContainer;
    private FrameLayout altCustomViewContainer;
    /**
     * -1 means no duration was set, and applyEffects then leaves the animator's own duration
     * unchanged.
     */
    private int duration = -1;
    boolean cancelable = true;
    /**
     * onCreate uses these only when both are nonzero; otherwise the window wraps its content.
     */
    private int dialogWidth =0;
    private int dialogHeight =0;

    private FrameLayout imageFrame;
    private ImageView imageView;
    private TextView imageText;
    private Button firstButton;
    private Button secondButton;
    private FrameLayout iconContainer;
    private ImageView iconImage;

    public NiftyDialogBuilder(Context context) {
        super(context);
        this.context = context;
        initViews(context);
    }

    public NiftyDialogBuilder(Context context, int theme) {
        super(context, theme);
        this.context = context;
        initViews(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // let's modify the existing dialog size
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Width and height are applied only as a pair: setSize(600, 0) fails this test, and both
        // sides fall back to WRAP_CONTENT.
        if(dialogWidth != 0 && dialogHeight !=0){
            lp.width = dialogWidth;
            lp.height = dialogHeight;
        }else{
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        // The changed params are written back so the window applies the new size.
        getWindow().setAttributes(lp);
        getWindow().setBackgroundDrawableResource(R.drawable.nifty_dialog_bg);
    }

    /**
     * Volatile so the unlocked first check in getInstance sees an instance that another thread
     * fully published inside the lock.
     */
    private static volatile NiftyDialogBuilder instance;
    /**
     * Holds the orientation seen by the previous getInstance call and starts at portrait, so a
     * first call made in landscape records landscape and clears the cached field.
     */
    private static int lastOrientation = Configuration.ORIENTATION_PORTRAIT;

    public static NiftyDialogBuilder getInstance(Context context) {
        // drop the cached dialog when the orientation has changed
        int currentOrientation = context.getResources().getConfiguration().orientation;
        if (lastOrientation != currentOrientation) {
            lastOrientation = currentOrientation;
            instance = null;
        }

        // Because of short-circuiting, the cast runs only when an instance already exists for the
        // same context. In that case context must be an Activity.
        if (instance == null || instance.context != context || ((Activity) context).isFinishing()) {
            synchronized (NiftyDialogBuilder.class) {
                // Re-checked under the lock so that two threads which both passed the first test
                // build only one dialog.
                if (instance == null || instance.context != context || ((Activity) context).isFinishing()) {
                    // The dialog keeps the context of the call that built it. A call from another
                    // activity, or from a finishing one, gets a new dialog.
                    instance = new NiftyDialogBuilder(context, R.style.dialog_untran);
                }
            }
        }
        return instance;
    }

    /**
     * Both constructors run this, so every dialog starts with the alt container hidden, the image
     * frame shown and the default root click listener installed.
     */
    private void initViews(Context context) {

        rootView = View.inflate(context, R.layout.dialog_layout_base, null);

        this.topLayout = (LinearLayout) rootView.findViewById(R.id.layout_top);
        this.rootLayout = (RelativeLayout) rootView.findViewById(R.id.rl_root);
        this.bodyLayout = (LinearLayout) rootView.findViewById(R.id.body);
        this.messageLayout = (LinearLayout) rootView.findViewById(R.id.layout_message);
        this.customViewContainer = (FrameLayout) rootView.findViewById(R.id.frl_custom_view_container);
        this.altCustomViewContainer = (FrameLayout) rootView.findViewById(R.id.frl_alt_custom_view_container);
        this.altCustomViewContainer.setVisibility(View.GONE); // by default hide the alt frame

        this.titleText = (TextView) rootView.findViewById(R.id.tv_title);
        this.messageText = (TextView) rootView.findViewById(R.id.tv_message);

        this.iconContainer = (FrameLayout) rootView.findViewById(R.id.frl_icon_container);
        this.iconImage = (ImageView) rootView.findViewById(R.id.iv_icon);
        this.subtitleText = (TextView) rootView.findViewById(R.id.tv_subtitle);

        this.imageFrame = (FrameLayout) rootView.findViewById(R.id.frl_image_container);
        this.imageFrame.setVisibility(View.VISIBLE);
        this.imageView = (ImageView) rootView.findViewById(R.id.iv_image);
        this.imageText = (TextView) rootView.findViewById(R.id.tv_image_txt);

        this.dividerView = rootView.findViewById(R.id.view_divider);
        this.firstButton = (Button) rootView.findViewById(R.id.btn_dialog1);
        this.secondButton = (Button) rootView.findViewById(R.id.btn_dialog2);

        // The content is set in the constructor, so every cached view is already attached before
        // any setter or show call.
        setContentView(rootView);

        this.setOnShowListener(new DialogShowListener(this));


        // A view holds only one click listener, so setRootClick replaces this default listener
        // instead of adding another.
        rootLayout.setOnClickListener(new DialogDismissClickListener(this));

    }

    /**
     * The constructor does not run this; until it is called, the views keep the colors defined in
     * the layout.
     */
    public void applyDefaultColors() {
        this.titleText.setTextColor(Color.parseColor(titleColor));
        this.dividerView.setBackgroundColor(Color.parseColor(dividerColor));
        this.messageText.setTextColor(Color.parseColor(messageColor));
        this.topLayout.setBackgroundColor(Color.parseColor(topColor));
    }

    /**
     * Only stored here: onCreate reads it once when the dialog is first created, so a later call
     * does not resize a window that already exists.
     */
    public NiftyDialogBuilder setSize(int width, int height) {
        this.dialogWidth = width;
        this.dialogHeight = height;
        return this;
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse, so this
     * setter and the other color setters fail on bad input.
     */
    public NiftyDialogBuilder setTopColor(String colorString) {
        this.topLayout.setBackgroundColor(Color.parseColor(colorString));
        return this;
    }

    public NiftyDialogBuilder setMessageVisibility(int visibility) {
        this.messageLayout.setVisibility(visibility);
        return this;
    }

    public NiftyDialogBuilder setDividerColor(String colorString) {

        this.dividerView.setBackgroundColor(Color.parseColor(colorString));

        return this;
    }

    /**
     * Visibility is applied to the whole body layout, not just the title view: a null title hides
     * the body, and an empty string keeps it visible.
     */
    public NiftyDialogBuilder setTitleText(CharSequence title) {
        setViewVisibility(bodyLayout, title);
        this.titleText.setText(title);
        return this;
    }

    public NiftyDialogBuilder setTitleColor(String colorString) {

        this.titleText.setTextColor(Color.parseColor(colorString));

        return this;
    }

    /**
     * The resource id is boxed before the null test, so this overload always makes the message
     * layout visible.
     */
    public NiftyDialogBuilder setMessage(int resId) {
        setViewVisibility(messageLayout, resId);
        this.messageText.setText(resId);
        return this;
    }

    /**
     * A null message hides the message layout; any non-null text, even an empty one, shows it.
     */
    public NiftyDialogBuilder setMessage(CharSequence message) {
        setViewVisibility(messageLayout, message);
        this.messageText.setText(message);
        return this;
    }

    public NiftyDialogBuilder setMessageColor(String colorString) {
        this.messageText.setTextColor(Color.parseColor(colorString));
        return this;
    }

    /**
     * Only the icon image is made visible; its container keeps whatever visibility the layout gave
     * it.
     */
    public NiftyDialogBuilder setIcon(int id) {
        this.iconImage.setVisibility(View.VISIBLE);
        this.iconImage.setImageResource(id);
        return this;
    }

    public NiftyDialogBuilder setIcon(Drawable icon) {
        this.iconImage.setVisibility(View.VISIBLE);
        this.iconImage.setImageDrawable(icon);
        return this;
    }

    public NiftyDialogBuilder setSubtitle(String subtitle) {
        this.subtitleText.setVisibility(View.VISIBLE);
        this.subtitleText.setText(subtitle);
        return this;
    }

    public NiftyDialogBuilder setSubtitleColor(String colorString) {
        this.subtitleText.setTextColor(Color.parseColor(colorString));
        return this;
    }

    /**
     * The image frame and the alt custom view container are kept mutually exclusive. Showing an
     * image hides the alt container and setAltCustomView does the reverse, so whichever is called
     * last wins.
     */
    public NiftyDialogBuilder setImage(int resid) {
        this.imageFrame.setVisibility(View.VISIBLE);
        this.altCustomViewContainer.setVisibility(View.GONE);
        this.imageView.setVisibility(View.VISIBLE);
        this.imageView.setImageResource(resid);
        return this;
    }

    public NiftyDialogBuilder setImage(Drawable icon) {
        this.imageFrame.setVisibility(View.VISIBLE);
        this.altCustomViewContainer.setVisibility(View.GONE);
        this.imageView.setVisibility(View.VISIBLE);
        this.imageView.setImageDrawable(icon);
        return this;
    }

    /**
     * Shows the image frame and hides the alt container just as setImage does, so it also undoes
     * an earlier setAltCustomView.
     */
    public NiftyDialogBuilder setImageText(String text) {
        this.imageFrame.setVisibility(View.VISIBLE);
        this.altCustomViewContainer.setVisibility(View.GONE);
        this.imageText.setVisibility(View.VISIBLE);
        this.imageText.setText(text);
        return this;
    }

    public NiftyDialogBuilder setImageTextColor(String colorString) {
        this.imageText.setTextColor(Color.parseColor(colorString));
        return this;
    }

    /**
     * Stored for applyEffects, which uses any value other than -1 by its absolute value, so -300
     * becomes 300.
     */
    public NiftyDialogBuilder setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public NiftyDialogBuilder setEffects(EffectProvider effects) {
        this.dialogEffects = effects;
        return this;
    }

    public NiftyDialogBuilder setFirstButtonBackground(int resid) {
        this.firstButton.setBackgroundResource(resid);

        return this;
    }

    public NiftyDialogBuilder setSecondButtonBackground(int resid) {
        this.secondButton.setBackgroundResource(resid);

        return this;
    }

    public NiftyDialogBuilder setFirstButtonText(CharSequence text) {
        this.firstButton.setVisibility(View.VISIBLE);
        this.firstButton.setText(text);
        return this;
    }

    public NiftyDialogBuilder setSecondButtonText(CharSequence text) {
        this.secondButton.setVisibility(View.VISIBLE);
        this.secondButton.setText(text);
        return this;
    }

    /**
     * Replaces any earlier listener on the button; the button is not made visible here, and only
     * setFirstButtonText does that.
     */
    public NiftyDialogBuilder setFirstButtonClick(View.OnClickListener click) {
        this.firstButton.setOnClickListener(click);
        return this;
    }

    public NiftyDialogBuilder setSecondButtonClick(View.OnClickListener click) {
        this.secondButton.setOnClickListener(click);
        return this;
    }

    public NiftyDialogBuilder setIconClick(View.OnClickListener click) {
        this.iconContainer.setOnClickListener(click);
        return this;
    }

    public NiftyDialogBuilder setImageClick(View.OnClickListener click) {
        this.imageFrame.setOnClickListener(click);
        return this;
    }

    /**
     * Replaces the DialogDismissClickListener that initViews installed, so the root loses that
     * default handling.
     */
    public NiftyDialogBuilder setRootClick(View.OnClickListener click) {
        this.rootLayout.setOnClickListener(click);
        return this;
    }

    /**
     * Inflates with the passed context rather than the dialog's own, then clears the container so
     * it holds at most this one view.
     */
    public NiftyDialogBuilder setCustomView(int resId, Context context) {
        View customView = View.inflate(context, resId, null);
        if (customViewContainer.getChildCount() > 0) {
            customViewContainer.removeAllViews();
        }

        customViewContainer.addView(customView);
        return this;
    }

    /**
     * Earlier children are removed first, so repeated calls swap the view instead of stacking
     * views. The view passed in must not already have a parent, or addView throws
     * IllegalStateException.
     */
    public NiftyDialogBuilder setCustomView(View view, Context context) {
        if (customViewContainer.getChildCount() > 0) {
            customViewContainer.removeAllViews();
        }

        customViewContainer.addView(view);
        return this;
    }

    /**
     * The inverse of setImage: hides the image frame and shows the alt container, which then holds
     * only the newly inflated view.
     */
    public NiftyDialogBuilder setAltCustomView(int resId, Context context) {
        this.imageFrame.setVisibility(View.GONE);
        this.altCustomViewContainer.setVisibility(View.VISIBLE);
        View customView = View.inflate(context, resId, null);
        if (altCustomViewContainer.getChildCount() > 0) {
            altCustomViewContainer.removeAllViews();
        }
        altCustomViewContainer.addView(customView);
        return this;
    }

    public NiftyDialogBuilder setAltCustomView(View view, Context context) {
        this.imageFrame.setVisibility(View.GONE);
        this.altCustomViewContainer.setVisibility(View.VISIBLE);
        if (altCustomViewContainer.getChildCount() > 0) {
            altCustomViewContainer.removeAllViews();
        }
        altCustomViewContainer.addView(view);
        return this;
    }

    /**
     * Shares the cancelable field with setDismissible, so whichever of the two is called later
     * decides its value.
     */
    public NiftyDialogBuilder setDismissOnOutsideTouch(boolean dismiss) {
        this.cancelable = dismiss;
        setCanceledOnTouchOutside(dismiss);
        return this;
    }

    /**
     * Controls cancelling through Dialog.setCancelable and also overwrites the shared cancelable
     * field.
     */
    public NiftyDialogBuilder setDismissible(boolean dismiss) {
        this.cancelable = dismiss;
        setCancelable(dismiss);
        return this;
    }

    /**
     * Only null hides the container; the value itself is never inspected.
     */
    private void setViewVisibility(View container, Object dataObject) {
        if (dataObject == null)
            container.setVisibility(View.GONE);
        else
            container.setVisibility(View.VISIBLE);
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Any duration other than -1 overrides the animator's duration, using its absolute value; the
     * animation then runs on rootLayout.
     */
    void applyEffects(EffectProvider effectProvider) {
        BaseAnimator animator = effectProvider.getAnimator();
        // take the specified duration or default duration

        if (duration != -1) {
            animator.setDuration(Math.abs(duration));
        }
        animator.animate(rootLayout);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Returns the live container, so callers can add or remove views directly; a later
     * setCustomView call clears whatever they added.
     */
    public FrameLayout getCustomView() {
        return customViewContainer;
    }

    public TextView getSubtitleText() {
        return subtitleText;
    }

}
