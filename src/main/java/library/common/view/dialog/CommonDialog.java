/*
 * A dialog whose layout and content are set up through a builder and applied to the inflated view
 * when onBindViewData runs. CommonDialog.Builder collects a layout id, an optional IViewBinder, a
 * dismiss-result factory, a click listener with its target ids, and maps that pair content with
 * view ids. createDialog then copies all of them onto a new CommonDialog through its setters. At
 * bind time, either the IViewBinder does all the work, or the click ids and maps are applied in a
 * fixed order. Small helpers do that: each looks a view up and sets content only when the view's
 * type fits. The setters must run before binding, because binding reads the fields as they stand
 * at that moment.
 */
package library.common.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Map;

import library.common.view.dialog.base.BaseDialog;
import library.common.view.dialog.base.IDismissResult;
import library.common.view.dialog.base.IViewBinder;

/**
 * @Description 通用dialog
 */
public class CommonDialog extends BaseDialog {
    /**
     * Layout resource handed to the base class by returnLayoutId; it stays 0 unless setLayoutId is
     * called.
     */
    private int layoutId = 0;
    /**
     * When non-null, this binder takes over binding completely, and the click ids and every map
     * below are then ignored.
     */
    private IViewBinder viewBinder;
    private IDismissResult dismissResult;
    private View.OnClickListener viewClickListener = null;
    /**
     * In each map the key is the content and the value is the target view id. So one piece of
     * content can reach only one view: putting "OK" twice, first for view 3 and then for view 5,
     * leaves only view 5.
     */
    private Map<Integer, Integer> textResourceMap = null;
    private Map<String, Integer> textStringMap = null;
    private Map<Bitmap, Integer> imageBitmapMap = null;
    private Map<Integer, Integer> imageResourceMap = null;
    private Map<Drawable, Integer> imageDrawableMap = null;
    /**
     * Ids that receive viewClickListener; they are used only when this array is non-empty and the
     * listener is set.
     */
    private int[] clickViewIds;

    public CommonDialog(Context context) {
        super(context);
    }

    public CommonDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected CommonDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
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

    public void setOnViewClickListener(View.OnClickListener viewClickListener) {
        this.viewClickListener = viewClickListener;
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

    /**
     * Resolves viewStringId through the dialog context's resources and writes it as the view's
     * text. Views of other types are left untouched, and so are ids not found, since null fails
     * every instanceof test. All three branches make the same TextView setText call, because
     * EditText and Button both extend TextView.
     */
    private void setTextResource2(View v, int viewStringId, int viewId) {
        if (v == null || viewId <= 0) return;
        View view = v.findViewById(viewId);
        if (view instanceof EditText) {
            ((EditText) view).setText(getContext().getResources().getString(viewStringId));
        } else if (view instanceof Button) {
            ((Button) view).setText(getContext().getResources().getString(viewStringId));
        } else if (view instanceof TextView) {
            ((TextView) view).setText(getContext().getResources().getString(viewStringId));
        }
    }

    /**
     * Same as setTextResource2 but with a literal string. Only the view and the id are checked, so
     * a null string still reaches setText.
     */
    private void setTextString2(View v, String viewString, int viewId) {
        if (v == null || viewId <= 0) return;
        View view = v.findViewById(viewId);
        if (view instanceof EditText) {
            ((EditText) view).setText(viewString);
        } else if (view instanceof Button) {
            ((Button) view).setText(viewString);
        } else if (view instanceof TextView) {
            ((TextView) view).setText(viewString);
        }
    }

    /**
     * ImageButton extends ImageView, so both branches set the same image. A null bitmap or a
     * non-positive id returns before any lookup.
     */
    private void setImageBitmap2(View v, Bitmap bitmap, int viewId) {
        if (v == null || bitmap == null || viewId <= 0) return;
        View iv = v.findViewById(viewId);
        if (iv instanceof ImageButton) {
            ((ImageButton) iv).setImageBitmap(bitmap);
        } else if (iv instanceof ImageView) {
            ((ImageView) iv).setImageBitmap(bitmap);
        }
    }

    /**
     * A resource id of 0 or below is skipped, so an entry cannot clear an image by passing 0.
     */
    private void setImageResource2(View v, int resourceId, int viewId) {
        if (v == null || resourceId <= 0 || viewId <= 0) return;
        View iv = v.findViewById(viewId);
        if (iv instanceof ImageButton) {
            ((ImageButton) iv).setImageResource(resourceId);
        } else if (iv instanceof ImageView) {
            ((ImageView) iv).setImageResource(resourceId);
        }
    }

    private void setImageDrawable2(View v, Drawable drawable, int viewId) {
        if (v == null || drawable == null || viewId <= 0) return;
        View iv = v.findViewById(viewId);
        if (iv instanceof ImageButton) {
            ((ImageButton) iv).setImageDrawable(drawable);
        } else if (iv instanceof ImageView) {
            ((ImageView) iv).setImageDrawable(drawable);
        }
    }

    /**
     * Builds the dismiss result on demand from the IDismissResult factory, giving null when none
     * was set.
     */
    @Override
    protected Object setResult() {
        return dismissResult == null ? null : dismissResult.createResult();
    }

    @Override
    protected int returnLayoutId() {
        return layoutId;
    }

    @Override
    protected void onBindViewData(View view) {
        if (viewBinder != null) {
            viewBinder.bindView(view);
        } else {
            // Each click id must exist in the inflated view, because the lookup result is used
            // without a null check.
            if (this.clickViewIds != null && this.clickViewIds.length > 0 && viewClickListener != null) {
                for (int id : this.clickViewIds) {
                    view.findViewById(id).setOnClickListener(viewClickListener);
                }
            }
            // Text resources are applied before literal strings. If textResourceMap targets view 7
            // and textStringMap maps "Done" to view 7, the view ends up showing "Done".
            if (textResourceMap != null && textResourceMap.size() > 0) {
                for (Map.Entry<Integer, Integer> entry : textResourceMap.entrySet()) {
                    setTextResource2(view, entry.getKey(), entry.getValue());
                }
            }
            if (textStringMap != null && textStringMap.size() > 0) {
                for (Map.Entry<String, Integer> entry : textStringMap.entrySet()) {
                    setTextString2(view, entry.getKey(), entry.getValue());
                }
            }
            // Images are applied as bitmap, then resource, then drawable, so for the same view id
            // a drawable entry overwrites the other two.
            if (imageBitmapMap != null && imageBitmapMap.size() > 0) {
                for (Map.Entry<Bitmap, Integer> entry : imageBitmapMap.entrySet()) {
                    setImageBitmap2(view, entry.getKey(), entry.getValue());
                }
            }
            if (imageResourceMap != null && imageResourceMap.size() > 0) {
                for (Map.Entry<Integer, Integer> entry : imageResourceMap.entrySet()) {
                    setImageResource2(view, entry.getKey(), entry.getValue());
                }
            }
            if (imageDrawableMap != null && imageDrawableMap.size() > 0) {
                for (Map.Entry<Drawable, Integer> entry : imageDrawableMap.entrySet()) {
                    setImageDrawable2(view, entry.getKey(), entry.getValue());
                }
            }
        }
    }

    @Override
    protected void initProcess() {

    }

    /**
     * Fluent builder whose fields mirror the dialog's; every setter returns this same builder for
     * chaining.
     */
    public static class Builder extends BaseDialog.Builder<CommonDialog> {
        private Context context;
        private IViewBinder viewBinder;
        private IDismissResult dismissResult;
        private View.OnClickListener viewClickListener = null;
        private Map<Integer, Integer> textResourceMap = null;
        private Map<String, Integer> textStringMap = null;
        private Map<Bitmap, Integer> imageBitmapMap = null;
        private Map<Integer, Integer> imageResourceMap = null;
        private Map<Drawable, Integer> imageDrawableMap = null;
        private int[] clickViewIds;
        private int layoutId = 0;

        public CommonDialog.Builder context(Context context) {
            this.context = context;
            return this;
        }

        public CommonDialog.Builder layoutId(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public CommonDialog.Builder bindView(IViewBinder viewBinder) {
            this.viewBinder = viewBinder;
            return this;
        }

        public CommonDialog.Builder setDismissResult(IDismissResult dismissResult) {
            this.dismissResult = dismissResult;
            return this;
        }

        /**
         * With a listener and no ids, varargs gives an empty array, which onBindViewData treats as
         * nothing to attach.
         */
        public CommonDialog.Builder setOnClickListener(View.OnClickListener viewClickListener, int... clickViewIds) {
            this.clickViewIds = clickViewIds;
            this.viewClickListener = viewClickListener;
            return this;
        }

        public CommonDialog.Builder setImageBitmap(Map<Bitmap, Integer> imageBitmapMap) {
            this.imageBitmapMap = imageBitmapMap;
            return this;
        }

        public CommonDialog.Builder setImageResource(Map<Integer, Integer> imageResourceMap) {
            this.imageResourceMap = imageResourceMap;
            return this;
        }

        public CommonDialog.Builder setImageDrawable(Map<Drawable, Integer> imageDrawableMap) {
            this.imageDrawableMap = imageDrawableMap;
            return this;
        }

        public CommonDialog.Builder setTextString(Map<String, Integer> textStringMap) {
            this.textStringMap = textStringMap;
            return this;
        }

        public CommonDialog.Builder setTextResource(Map<Integer, Integer> textResourceMap) {
            this.textResourceMap = textResourceMap;
            return this;
        }

        /**
         * Copies references rather than contents. A map passed to the builder is the same object
         * the dialog later reads, so entries added to it before binding still take effect.
         */
        @Override
        protected CommonDialog createDialog() {
            // Only the single-argument constructor is used, so the themed and cancelable
            // constructors cannot be reached through the builder.
            CommonDialog commonDialog = new CommonDialog(this.context);
            commonDialog.setLayoutId(this.layoutId);
            commonDialog.setViewBinder(this.viewBinder);
            commonDialog.setDismissResult(this.dismissResult);
            commonDialog.setClickViewIds(this.clickViewIds);
            commonDialog.setOnViewClickListener(this.viewClickListener);
            commonDialog.setImageBitmapMap(this.imageBitmapMap);
            commonDialog.setImageDrawableMap(this.imageDrawableMap);
            commonDialog.setImageResourceMap(this.imageResourceMap);
            commonDialog.setTextStringMap(this.textStringMap);
            commonDialog.setTextResourceMap(this.textResourceMap);
            return commonDialog;
        }
    }
}
