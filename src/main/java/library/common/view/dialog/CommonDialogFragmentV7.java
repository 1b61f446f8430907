/*
 * Builds a dialog fragment whose content comes from a supplied Dialog, a layout id or a ready
 * View, and fills that content either through one custom IViewBinder or through click ids plus
 * maps of texts and images. The nested Builder collects every option and createDialogFragment
 * copies them into a new fragment through the setters. The overridden hooks hand the stored
 * dialog, layout id, view and dismiss result back to the base class, and onBindViewData applies
 * the stored bindings to the content view it is given.
 */
package library.common.view.dialog;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Map;

import library.common.view.dialog.base.BaseDialogFragmentV7;
import library.common.view.dialog.base.IDialogCreator;
import library.common.view.dialog.base.IDismissResult;
import library.common.view.dialog.base.IViewBinder;
import library.common.view.dialog.base.IViewCreator;

/**
 * 自定义对话框
 */
public class CommonDialogFragmentV7 extends BaseDialogFragmentV7 {

    /**
     * Returned as-is by returnDialog; it was created once in Builder.dialog, not on each request.
     */
    private Dialog defaultDialog = null;

    /**
     * Stays 0 when the Builder's layoutId is never called.
     */
    private int layoutId = 0;

    private View rootView = null;

    private IViewBinder viewBinder;

    private IDismissResult dismissResult;

    /**
     * Views that get onViewClickListener, used only when viewBinder is null.
     */
    private int[] clickViewIds = null;

    private View.OnClickListener onViewClickListener = null;

    /**
     * In every binding map the key is the content and the value the target view id, so one content
     * can reach only one view per map, while several contents aimed at one view leave whichever is
     * iterated last.
     */
    private Map<Integer, Integer> textResourceMap = null;

    private Map<String, Integer> textStringMap = null;

    /**
     * Keyed by the Bitmap object itself, so two entries need two distinct Bitmap instances.
     */
    private Map<Bitmap, Integer> imageBitmapMap = null;

    private Map<Integer, Integer> imageResourceMap = null;

    private Map<Drawable, Integer> imageDrawableMap = null;

    public void setDefaultDialog(Dialog defaultDialog) {
        this.defaultDialog = defaultDialog;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    public void setViewBinder(IViewBinder viewBinder) {
        this.viewBinder = viewBinder;
    }

    public void setDismissResult(IDismissResult dismissResult) {
        this.dismissResult = dismissResult;
    }

    public void setClickViewIds(int[] clickViewIds) {
        this.clickViewIds = clickViewIds;
    }

    public void setOnViewClickListener(View.OnClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    public void setTextStringMap(Map<String, Integer> textStringMap) {
        this.textStringMap = textStringMap;
    }

    public void setTextResourceMap(Map<Integer, Integer> textResourceMap) {
        this.textResourceMap = textResourceMap;
    }

    public void setImageBitmapMap(Map<Bitmap, Integer> imageBitmapMap) {
        this.imageBitmapMap = imageBitmapMap;
    }

    public void setImageResourceMap(Map<Integer, Integer> imageResourceMap) {
        this.imageResourceMap = imageResourceMap;
    }

    public void setImageDrawableMap(Map<Drawable, Integer> imageDrawableMap) {
        this.imageDrawableMap = imageDrawableMap;
    }

    /************************************** text resource 绑定 *****************************************************/
    // 设定文本框的字符串资源
    private void bindTextResource(View contentView, int textId, int viewId) {
        if ( contentView == null ) return;
        // Needs an attached fragment, since getContext is null otherwise and the string could not
        // be resolved; a viewId of 0 or below is skipped.
        if ( viewId > 0 && this.getContext () != null ) {
            View view = contentView.findViewById ( viewId );
            // EditText and Button are TextView subclasses, so all three branches set text the same
            // way; a view of another type, or an id absent from contentView (findViewById gives
            // null, so instanceof fails), is silently ignored.
            if ( view instanceof android.widget.EditText ){
                ((android.widget.EditText) view).setText ( this.getContext ().getResources ().getString ( textId ) );
            } else if ( view instanceof android.widget.Button ){
                ((android.widget.Button) view).setText ( this.getContext ().getResources ().getString ( textId ) );
            } else if ( view instanceof TextView ){
                ((TextView) view).setText ( this.getContext ().getResources ().getString ( textId ) );
            }
        }

    }

    // 设定文本框的字符串
    private void bindTextString(View contentView, String text, int viewId) {
        if ( contentView == null ) return;
        // Unlike bindTextResource this needs no Context, so it also works while the fragment is
        // detached.
        if ( viewId > 0 ) {
            View view = contentView.findViewById ( viewId );
            if ( view instanceof android.widget.EditText ) {
                ((android.widget.EditText) view).setText ( text );
            } else if ( view instanceof android.widget.Button ){
                ((android.widget.Button) view).setText ( text );
            } else if ( view instanceof TextView ){
                ((TextView) view).setText ( text );
            }
        }
    }

    /************************************** image 绑定 *****************************************************/

    private void bindImageBitmap(View contentView, Bitmap bitmap, int viewId) {
        // The inner if is the whole body of the outer one; a null bitmap or a viewId of 0 or below
        // does nothing.
        if ( contentView != null )
            if ( bitmap != null && viewId > 0 ) {

                View view = contentView.findViewById ( viewId );
                // ImageButton extends ImageView, so both branches apply the bitmap the same way;
                // other view types are skipped.
                if ( view instanceof ImageButton ) {
                    ((ImageButton) view).setImageBitmap ( bitmap );
                } else if ( view instanceof ImageView ){
                    ((ImageView) view).setImageBitmap ( bitmap );
                }
            }
    }

    private void bindImageResource(View contentView, int bitmapId, int viewId) {
        // A bitmapId of 0 or below is treated as no image and skipped.
        if ( contentView != null )
            if ( bitmapId > 0 && viewId > 0 ) {

                View view = contentView.findViewById ( viewId );
                if ( view instanceof ImageButton ) {
                    ((ImageButton) view).setImageResource ( bitmapId );
                } else if ( view instanceof ImageView ){
                    ((ImageView) view).setImageResource ( bitmapId );
                }
            }
    }

    private void bindImageDrawable(View contentView, Drawable drawable, int viewId) {
        // A null drawable is skipped rather than clearing the view's current image.
        if ( contentView != null )
            if ( drawable != null && viewId > 0 ) {

                View view = contentView.findViewById ( viewId );
                if ( view instanceof ImageButton ) {
                    ((ImageButton) view).setImageDrawable ( drawable );
                } else if ( view instanceof ImageView ){
                    ((ImageView) view).setImageDrawable ( drawable );
                }
            }
    }


    @Override
    protected Object setResult() {
        // Gives null when no IDismissResult was set; otherwise createResult runs on each call, so
        // the result reflects state at that moment.
        return dismissResult == null ? null : dismissResult.createResult ();
    }

    @Override
    protected Dialog returnDialog() {
        return defaultDialog;
    }

    @Override
    protected int returnLayoutId() {
        return layoutId;
    }

    @Override
    protected View returnDialogView() {
        // The view was created in Builder.contentView at configuration time, not here.
        return rootView;
    }

    @Override
    protected void onBindViewData(View contentView) {
        // A binder takes over completely: when set, the click ids and all five maps are not
        // applied.
        if ( viewBinder != null ) {
            viewBinder.bindView ( contentView );
        } else {
            // Listeners attach only when ids, a non-empty array, and a listener are all present.
            if ( clickViewIds != null && clickViewIds.length > 0 && onViewClickListener != null ) {
                for ( int id : clickViewIds ) {
                    // Each id must exist in contentView, because the lookup result is used without
                    // a null check.
                    contentView.findViewById ( id ).setOnClickListener ( onViewClickListener );
                }
            }
            // Binding order is text resources, text strings, bitmaps, image resources, drawables;
            // a view named in two maps keeps the later one, e.g. a TextView in both
            // textResourceMap and textStringMap ends up showing the string.
            if ( textResourceMap != null && textResourceMap.size () > 0 ) {

                for ( Map.Entry<Integer, Integer> entry : textResourceMap.entrySet () ) {
                    // Key is the string resource id, value the target view id.
                    bindTextResource ( contentView, entry.getKey (), entry.getValue () );
                }
            }
            if ( textStringMap != null && textStringMap.size () > 0 ) {

                for ( Map.Entry<String, Integer> entry : textStringMap.entrySet () ) {
                    bindTextString ( contentView, entry.getKey (), entry.getValue () );
                }
            }
            if ( imageBitmapMap != null && imageBitmapMap.size () > 0 ) {

                for ( Map.Entry<Bitmap, Integer> entry : imageBitmapMap.entrySet () ) {
                    bindImageBitmap ( contentView, entry.getKey (), entry.getValue () );
                }
            }
            if ( imageResourceMap != null && imageResourceMap.size () > 0 ) {

                for ( Map.Entry<Integer, Integer> entry : imageResourceMap.entrySet () ) {
                    bindImageResource ( contentView, entry.getKey (), entry.getValue () );
                }
            }
            if ( imageDrawableMap != null && imageDrawableMap.size () > 0 ) {

                for ( Map.Entry<Drawable, Integer> entry : imageDrawableMap.entrySet () ) {
                    bindImageDrawable ( contentView, entry.getKey (), entry.getValue () );
                }
            }
        }
    }

    /**
     * Left empty: this class needs no work in this hook.
     */
    @Override
    protected void initProcess() {

    }

    /**
     * Mirrors the fragment's fields; each call replaces the earlier value and returns this for
     * chaining.
     */
    public static class Builder extends BaseDialogFragmentV7.Builder<CommonDialogFragmentV7> {

        private Dialog defaultDialog = null;

        private int layoutId = 0;

        private View rootView = null;

        private IViewBinder viewBinder;

        private IDismissResult dismissResult;

        private int[] clickViewIds;

        private View.OnClickListener onViewClickListener = null;

        private Map<Integer, Integer> textResourceMap = null;

        private Map<String, Integer> textStringMap = null;

        private Map<Bitmap, Integer> imageBitmapMap = null;

        private Map<Integer, Integer> imageResourceMap = null;

        private Map<Drawable, Integer> imageDrawableMap = null;

        public Builder dialog(IDialogCreator dialog) {
            // The creator runs immediately, so one Dialog instance is built here and handed to
            // every fragment this Builder creates.
            this.defaultDialog = dialog == null ? null : dialog.createDialog ();
            return this;
        }

        public Builder layoutId(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder bindView(IViewBinder viewBinder) {
            this.viewBinder = viewBinder;
            return this;
        }

        public Builder contentView(IViewCreator contentViewCreator) {
            // As with dialog, the View is made once here and the same instance goes to every
            // fragment built from this Builder.
            this.rootView = contentViewCreator == null ? null : contentViewCreator.createView ();
            return this;
        }

        public Builder setDismissResult(IDismissResult dismissResult) {
            this.dismissResult = dismissResult;
            return this;
        }

        /**
         * The ids are varargs, so a call with none gives an empty array and onBindViewData
         * attaches no listener; a later call replaces both the ids and the listener.
         */
        public Builder setOnClickListener(View.OnClickListener onClickListener, int... clickViewIds) {
            this.clickViewIds = clickViewIds;
            this.onViewClickListener = onClickListener;
            return this;
        }

        /**
         * The map is stored by reference and read only when onBindViewData runs, so changes made
         * to it before then still take effect.
         */
        public Builder setImageBitmap(Map<Bitmap, Integer> bitmaps) {
            this.imageBitmapMap = bitmaps;
            return this;
        }

        public Builder setImageResource(Map<Integer, Integer> bitmaps) {
            this.imageResourceMap = bitmaps;
            return this;
        }

        public Builder setImageDrawable(Map<Drawable, Integer> bitmaps) {
            this.imageDrawableMap = bitmaps;
            return this;
        }

        public Builder setTextString(Map<String, Integer> textMap) {
            this.textStringMap = textMap;
            return this;
        }

        public Builder setTextResource(Map<Integer, Integer> textMap) {
            this.textResourceMap = textMap;
            return this;
        }

        @Override
        public CommonDialogFragmentV7 createDialogFragment() {

            // Each call makes a new fragment, but maps, the id array, the dialog and the view are
            // shared by reference with earlier fragments from this Builder.
            CommonDialogFragmentV7 fragment = new CommonDialogFragmentV7 ();
            fragment.setRootView ( rootView );
            fragment.setLayoutId ( layoutId );
            fragment.setDefaultDialog ( defaultDialog );
            fragment.setViewBinder ( viewBinder );
            fragment.setDismissResult ( dismissResult );
            fragment.setClickViewIds ( clickViewIds );
            fragment.setOnViewClickListener ( onViewClickListener );
            fragment.setImageBitmapMap ( imageBitmapMap );
            fragment.setImageDrawableMap ( imageDrawableMap );
            fragment.setImageResourceMap ( imageResourceMap );
            fragment.setTextStringMap ( textStringMap );
            fragment.setTextResourceMap ( textResourceMap );
            return fragment;
        }

    }
}
