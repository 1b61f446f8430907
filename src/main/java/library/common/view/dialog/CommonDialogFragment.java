/*
 * A fragment-based dialog whose content comes from a Builder: a prebuilt Dialog, a content View or
 * a layout id. Alongside these, the Builder can supply CommonParams, a dismiss-result factory,
 * click handling, and maps that pair values with view ids. build passes the builder to the
 * constructor, which copies its fields once. Reassigning builder fields afterwards has no effect,
 * though the maps themselves are shared by reference. When onBindViewData runs, an IViewBinder, if
 * given, does all binding. Otherwise two kinds of click listener and the maps are applied in a
 * fixed order, each through a helper that acts only when the found view has the right type.
 */
package library.common.view.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Map;

import library.common.view.dialog.base.BaseDialogFragment;
import library.common.view.dialog.base.CommonParams;
import library.common.view.dialog.base.IDialogCreator;
import library.common.view.dialog.base.IDismissResult;
import library.common.view.dialog.base.IViewBinder;
import library.common.view.dialog.base.IViewCreator;

/**
 * @Description 通用dialogFragment dialog
 */
@SuppressLint("ValidFragment")
public class CommonDialogFragment extends BaseDialogFragment {
    /**
     * Returned to the base class by getChildCommonParams; it is null unless the builder set it.
     */
    private CommonParams dialogParams = null;
    private int layoutId = 0;
    private View contentView = null;
    private Dialog dialog = null;

    /**
     * Receives the dialog root view together with the clicked view, and shares clickViewIds with
     * viewClickListener.
     */
    private OnViewClickListener onViewClickListener = null;
    private View.OnClickListener viewClickListener = null;
    /**
     * In every map the key is the value to apply, such as a hint resource, an input type, a length
     * or a progress, and the value is the target view id.
     */
    private Map<Integer, Integer> editHintMap = null;
    private Map<Integer, Integer> inputTypeMap = null;
    private Map<Integer, Integer> maxLinesMap = null;
    private Map<String, Integer> textStringMap = null;
    private Map<Bitmap, Integer> imageBitmapMap = null;
    private Map<Integer, Integer> imageResourceMap = null;
    private Map<Drawable, Integer> imageDrawableMap = null;
    private Map<Integer, Integer> progressMap = null;
    private IViewBinder viewBinder;
    private IDismissResult dismissResult;
    private int[] clickViewIds;

    @SuppressLint("ValidFragment")
    protected CommonDialogFragment(Builder builder) {
        this.contentView = builder.contentView;
        this.dialog = builder.dialog;
        this.layoutId = builder.layoutId;
        this.viewBinder = builder.viewBinder;
        this.dialogParams = builder.dialogParams;
        this.dismissResult = builder.dismissResult;
        this.dismissResult = builder.dismissResult;
        this.clickViewIds = builder.clickViewIds;
        this.onViewClickListener = builder.onViewClickListener;
        this.viewClickListener = builder.viewClickListener;
        this.imageBitmapMap = builder.imageBitmapMap;
        this.imageDrawableMap = builder.imageDrawableMap;
        this.progressMap = builder.progressMap;
        this.imageResourceMap = builder.imageResourceMap;
        this.textStringMap = builder.textStringMap;
        this.maxLinesMap = builder.maxLinesMap;
        this.editHintMap=builder.editHintMap;
        this.inputTypeMap = builder.inputTypeMap;
    }

    @Override
    protected CommonParams getChildCommonParams() {
        return dialogParams;
    }


    /**
     * For an EditText the string becomes the hint, not the text. The EditText test must come
     * before the TextView test, because EditText extends TextView and would otherwise take the
     * text branch.
     */
    private void setTextString(View v, String viewString, int viewId) {
        if (v == null || viewId <= 0) return;
        View view = v.findViewById(viewId);
        if (view instanceof EditText) {
            ((EditText) view).setHint(viewString);
        } else if (view instanceof Button) {
            ((Button) view).setText(viewString);
        } else if (view instanceof TextView) {
            ((TextView) view).setText(viewString);
        }
    }

    private void setImageBitmap3(View v, Bitmap bitmap, int viewId) {
        if (v == null || bitmap == null || viewId <= 0) return;
        View iv = v.findViewById(viewId);
        if (iv instanceof ImageButton) {
            ((ImageButton) iv).setImageBitmap(bitmap);
        } else if (iv instanceof ImageView) {
            ((ImageView) iv).setImageBitmap(bitmap);
        }
    }

    /**
     * A resource id of 0 or below is skipped, as is any view that is not an ImageView.
     */
    private void setImageResource3(View v, int resourceId, int viewId) {
        if (v == null || resourceId <= 0 || viewId <= 0) return;
        View iv = v.findViewById(viewId);
        if (iv instanceof ImageButton) {
            ((ImageButton) iv).setImageResource(resourceId);
        } else if (iv instanceof ImageView) {
            ((ImageView) iv).setImageResource(resourceId);
        }
    }


    /**
     * Input type flags apply only to an EditText; a plain TextView found under the same id is left
     * unchanged.
     */
    private void setInputType2(View v, int inputType, int viewId) {
        if (v == null || viewId <= 0) return;
        View view = v.findViewById(viewId);
        if (view instanceof EditText) {
            ((EditText) view).setInputType(inputType);
        }
    }

    private void setImageDrawable3(View v, Drawable drawable, int viewId) {
        if (v == null || drawable == null || viewId <= 0) return;
        View iv = v.findViewById(viewId);
        if (iv instanceof ImageButton) {
            ((ImageButton) iv).setImageDrawable(drawable);
        } else if (iv instanceof ImageView) {
            ((ImageView) iv).setImageDrawable(drawable);
        }
    }

    /**
     * Acts only on a ProgressBar, passing the value unchanged; ProgressBar itself keeps it within
     * its own min and max.
     */
    private void setProgress2(View v, int progress, int viewId) {
        if (v == null || viewId <= 0) return;
        View view = v.findViewById(viewId);
        if (view instanceof ProgressBar) {
            ((ProgressBar) view).setProgress(progress);
        }
    }

    @Override
    protected Object setResult() {
        return dismissResult == null ? null : dismissResult.createResult();
    }

    /**
     * Returns the Dialog that the IDialogCreator produced inside the builder, or null if none was
     * given.
     */
    @Override
    protected Dialog returnDialog() {
        return dialog;
    }


    @Override
    protected int returnLayoutId() {
        return layoutId;
    }

    /**
     * Returns the View from the IViewCreator, or null. Together with returnDialog and
     * returnLayoutId, this is one of three content sources offered to the base class.
     */
    @Override
    protected View returnDialogView() {
        return contentView;
    }

    @Override
    protected void onBindViewData(View view) {
        if (viewBinder != null) {
            viewBinder.bindView(view);
        } else {
            // The wrapper passes the root view first, so a handler can read sibling views such as
            // inputs. Each id must exist, because the lookup result is used without a null check.
            if (this.clickViewIds != null && this.clickViewIds.length > 0 && onViewClickListener != null) {
                for (int id : this.clickViewIds) {
                    view.findViewById(id).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View currentView) {
                            onViewClickListener.currentView(view, currentView);
                        }
                    });
                }
            }
            // Uses the same clickViewIds as the loop above. If both listeners are set, this loop
            // runs second and replaces the wrapped listener, so with ids {3, 4} both views call
            // only viewClickListener.
            if (this.clickViewIds != null && this.clickViewIds.length > 0 && viewClickListener != null) {
                for (int id : this.clickViewIds) {
                    view.findViewById(id).setOnClickListener(viewClickListener);
                }
            }
            if (textStringMap != null && textStringMap.size() > 0) {
                for (Map.Entry<String, Integer> entry : textStringMap.entrySet()) {
                    setTextString(view, entry.getKey(), entry.getValue());
                }
            }
            if (imageBitmapMap != null && imageBitmapMap.size() > 0) {
                for (Map.Entry<Bitmap, Integer> entry : imageBitmapMap.entrySet()) {
                    setImageBitmap3(view, entry.getKey(), entry.getValue());
                }
            }
            if (imageResourceMap != null && imageResourceMap.size() > 0) {
                for (Map.Entry<Integer, Integer> entry : imageResourceMap.entrySet()) {
                    setImageResource3(view, entry.getKey(), entry.getValue());
                }
            }
            // Each key is a string resource id passed to setHint(int). Views that are not
            // EditTexts, and ids not found, are skipped by the instanceof check.
            if (editHintMap != null && editHintMap.size() > 0) {
                for (Map.Entry<Integer, Integer> entry : editHintMap.entrySet()) {
                    View edit = view.findViewById(entry.getValue());
                    if (edit instanceof EditText) ((EditText) edit).setHint(entry.getKey());
                }
            }
            // The key is a maximum character count applied as a LengthFilter, which replaces any
            // input filters already on the view. A key of 20 stops input at 20 characters, and the
            // filter applies to any TextView, not only an EditText.
            if (maxLinesMap != null && maxLinesMap.size() > 0) {
                for (Map.Entry<Integer, Integer> entry : maxLinesMap.entrySet()) {
                    View edit = view.findViewById(entry.getValue());
                    if (edit instanceof TextView) ((TextView) edit).setFilters(new InputFilter[]{new InputFilter.LengthFilter(entry.getKey())});
                }
            }
            // The key is the set of input type flags and the value is the EditText's id.
            if (inputTypeMap != null && inputTypeMap.size() > 0) {
                for (Map.Entry<Integer, Integer> entry : inputTypeMap.entrySet()) {
                    setInputType2(view, entry.getKey(), entry.getValue());
                }
            }
            if (imageDrawableMap != null && imageDrawableMap.size() > 0) {
                for (Map.Entry<Drawable, Integer> entry : imageDrawableMap.entrySet()) {
                    setImageDrawable3(view, entry.getKey(), entry.getValue());
                }
            }
            // The key is the progress value and the value is the ProgressBar's id.
            if (progressMap != null && progressMap.size() > 0) {
                for (Map.Entry<Integer, Integer> entry : progressMap.entrySet()) {
                    setProgress2(view, entry.getKey(), entry.getValue());
                }
            }
        }
    }

    @Override
    protected void initProcess() {

    }

    /**
     * Plain fluent builder; it does not extend BaseDialog.Builder. Outside this package and its
     * subclasses, build is the way to obtain an instance, since the constructor is protected.
     */
    public static class Builder {
        private CommonParams dialogParams = null;
        private Dialog dialog = null;
        private int layoutId = 0;
        private View contentView = null;

        private IViewBinder viewBinder;
        private IDismissResult dismissResult;
        private OnViewClickListener onViewClickListener = null;
        private View.OnClickListener viewClickListener = null;
        private Map<Integer, Integer> editHintMap = null;
        private Map<Integer, Integer> maxLinesMap = null;
        private Map<Integer, Integer> inputTypeMap = null;

        private Map<String, Integer> textStringMap = null;
        private Map<Bitmap, Integer> imageBitmapMap = null;
        private Map<Integer, Integer> imageResourceMap = null;
        private Map<Drawable, Integer> imageDrawableMap = null;
        private Map<Integer, Integer> progressMap = null;
        private int[] clickViewIds;

        /**
         * The creator is invoked immediately, so the Dialog exists from this call on; passing null
         * clears it.
         */
        public Builder dialog(IDialogCreator dialogCreator) {
            this.dialog = dialogCreator == null ? null : dialogCreator.createDialog();
            return this;
        }

        public Builder layoutId(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder setDialogParams(CommonParams dialogParams) {
            this.dialogParams = dialogParams;
            return this;
        }

        public Builder bindView(IViewBinder viewBinder) {
            this.viewBinder = viewBinder;
            return this;
        }

        /**
         * Like dialog, the creator runs now rather than when the fragment is shown; passing null
         * clears the view.
         */
        public Builder contentView(IViewCreator viewCreator) {
            this.contentView = viewCreator == null ? null : viewCreator.createView();
            return this;
        }

        public Builder setDismissResult(IDismissResult dismissResult) {
            this.dismissResult = dismissResult;
            return this;
        }

        /**
         * Both overloads write clickViewIds. If they are called one after the other, the later
         * call's ids are used for both listeners.
         */
        public Builder setOnClickListener(OnViewClickListener onViewClickListener, int... clickViewIds) {
            this.clickViewIds = clickViewIds;
            this.onViewClickListener = onViewClickListener;
            return this;
        }

        public Builder setOnClickListener(View.OnClickListener viewClickListener, int... clickViewIds) {
            this.clickViewIds = clickViewIds;
            this.viewClickListener = viewClickListener;
            return this;
        }


        /**
         * Keys are string resource ids used as hints; values are EditText ids.
         */
        public Builder setEdHintBindMap(Map<Integer, Integer> edHintBindMap) {
            this.editHintMap = edHintBindMap;
            return this;
        }
        public Builder setImageBitmap(Map<Bitmap, Integer> imageBitmapMap) {
            this.imageBitmapMap = imageBitmapMap;
            return this;
        }

        public Builder setImageResource(Map<Integer, Integer> imageResourceMap) {
            this.imageResourceMap = imageResourceMap;
            return this;
        }

        public Builder setImageDrawable(Map<Drawable, Integer> imageDrawableMap) {
            this.imageDrawableMap = imageDrawableMap;
            return this;
        }

        public Builder setViewText(Map<String, Integer> textStringMap) {
            this.textStringMap = textStringMap;
            return this;
        }

        /**
         * The map is stored in maxLinesMap and applied as a character-length limit, not as a line
         * count.
         */
        public Builder setViewMaxLenth(Map<Integer, Integer> maxLenthMap) {
            this.maxLinesMap = maxLenthMap;
            return this;
        }
        public Builder setProgressMap(Map<Integer, Integer> progressMap) {
            this.progressMap = progressMap;
            return this;
        }

        public Builder setEditInputType(Map<Integer, Integer> inputTypeMap) {
            this.inputTypeMap = inputTypeMap;
            return this;
        }

        /**
         * Each call returns a new fragment built from the builder's current fields, so one builder
         * can produce several fragments.
         */
        public CommonDialogFragment build() {
            return new CommonDialogFragment(this);
        }
    }
}
