/*
 * Drives single-picture picking: a two-option dialog sets an 800 by 800 crop in rectangle or
 * circle style on the shared ImagePicker singleton, then starts ImageGridActivity for a result.
 * The host activity must forward its onActivityResult arguments to startScreen, which chooses the
 * image list by request and result code and hands it to startZip. startZip compresses the files
 * with Luban and reports the original items, compressed files and selection type to the listener
 * set through setSelectorImageListener. selectedItems is shared state that is reset on every
 * startScreen call.
 */
package library.multiple_pictures_selector.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lzy.imagepicker.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import library.common.util.LogUtils;
import library.common.util.RxDataTool;
import library.multiple_pictures_selector.ImagePicker;
import library.multiple_pictures_selector.PicSelectorUtils;
import library.multiple_pictures_selector.bean.ImageItem;
import library.multiple_pictures_selector.constant.AppConstant;
import library.multiple_pictures_selector.listener.GetSelectorImage;
import library.multiple_pictures_selector.ui.ImageGridActivity;
import library.multiple_pictures_selector.utils.SelectItemType;
import library.multiple_pictures_selector.utils.ShapeItem;
import library.multiple_pictures_selector.view.CropImageView;

import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnMultiCompressListener;

public class ShowDialogUtil {

    /**
     * Cleared at the start of each startScreen call and replaced by the preview list on a preview
     * result; the same object is what startZip later reports to the listener.
     */
    ArrayList<ImageItem> selectedItems =new ArrayList<>();
    private PicSelectorUtils picSelectorUtils;
    private GetSelectorImage selectorImageListener;

    /**
     * The crop shape is read from picSelectorUtils on each dialog click, so a shape change takes
     * effect on the next pick.
     */
    public ShowDialogUtil(PicSelectorUtils picSelectorUtils) {
        this.picSelectorUtils=picSelectorUtils;

    }
    /**
     * Both options set single mode and identical crop settings; they differ only in the TAKE extra
     * that opens the camera directly.
     */
    public  void showSingleItem(final Activity activity){

        final  List<String> strings = new ArrayList<>();
        strings.add("拍照");
        strings.add("从相册选取");
        showSelectDialog(activity, new SelectDialog.SelectDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0: { // 直接调起相机
                        //创建拍照跳转
                        ImagePicker.getInstance().setFocusWidth(800);
                        // These settings go on the ImagePicker singleton and stay in effect for
                        // later picks until something changes them.
                        ImagePicker.getInstance().setFocusHeight(800);
                        //多选状态
                        ImagePicker.getInstance().setMultiMode(false);

                        //判断显示图片的样式 是矩形还是圆形
                        if (ShapeItem.Rectangle == picSelectorUtils.getShapeItem()) {
                            //保存剪切的图片( 矩形图片 )
                            ImagePicker.getInstance().setSaveRectangle(true);
                            // Any shape other than Rectangle, including a null result from
                            // getShapeItem, takes the circle branch.
                            ImagePicker.getInstance().setStyle(CropImageView.Style.RECTANGLE);

                        } else {
                            //保存剪切的图片( 圆形图片 )
                            ImagePicker.getInstance().setSaveRectangle(false);
                            ImagePicker.getInstance().setStyle(CropImageView.Style.CIRCLE);
                        }

                        Intent intent1 = new Intent(activity, ImageGridActivity.class);
                        intent1.putExtra("TAKE", true); // 是否是直接打开相机
                        // The result comes back under REQUEST_CODE_SELECT, which startScreen
                        // routes to single-item compression.
                        activity.startActivityForResult(intent1, AppConstant.REQUEST_CODE_SELECT);
                    }
                    break;
                    case 1: { //选择相册
                        //创建相册跳转
                        ImagePicker.getInstance().setFocusWidth(800);
                        ImagePicker.getInstance().setFocusHeight(800);
                        //多选状态
                        ImagePicker.getInstance().setMultiMode(false);

                        //判断显示图片的样式 是矩形还是圆形
                        if (ShapeItem.Rectangle == picSelectorUtils.getShapeItem()) {
                            //保存剪切的图片( 矩形图片 )
                            ImagePicker.getInstance().setSaveRectangle(true);
                            ImagePicker.getInstance().setStyle(CropImageView.Style.RECTANGLE);
                        } else {
                            //保存剪切的图片( 圆形图片 )
                            ImagePicker.getInstance().setSaveRectangle(false);
                            ImagePicker.getInstance().setStyle(CropImageView.Style.CIRCLE);
                        }

                        Intent intent = new Intent(activity, ImageGridActivity.class);
                        // Same request code as the camera option, so startScreen cannot tell
                        // camera and album results apart.
                        activity.startActivityForResult(intent, AppConstant.REQUEST_CODE_SELECT);
                    }
                    break;
                    default:
                        break;
                }
            }
        }, strings);
    }


    /****************************************** ImagePicker *******************************************/

    /**
     * 选择图片的弹窗函数
     */
    private SelectDialog showSelectDialog(Activity activity, SelectDialog.SelectDialogListener listener, List<String> data) {
        // The dialog is always built but shown only while the activity is not finishing, which
        // avoids attaching a window to a closing activity.
        SelectDialog dialog = new SelectDialog(activity, R.style.transparentFrameWindowStyle, listener, data);
        if (!activity.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }


    /**
     *
     * @param context
     * @param items  图片集合
     * @param selectItemType 是SingleItem 单个选项,MultipleItem 多个选项
     */
    public void startZip(Context context, final ArrayList<ImageItem> items , final SelectItemType selectItemType) {
        // Logs each original file's size so it can be compared with the size logged after
        // compression.
        for (ImageItem item : items) {
            File file = new File(item.path);
            LogUtils.i("图片开始压缩前名称 : " + file.getName() + " 大小: " + RxDataTool.byte2FitSize(file.length()));
        }

        // An empty items list skips compression entirely and reports empty lists to the listener
        // right away.
        List<File> files = new ArrayList<>();
        for (ImageItem item : items) {
            files.add(new File(item.path));
        }

        if(files.size()>0){
            // Compression runs asynchronously, so startZip returns before any listener callback
            // fires.
            Luban.compress(context, files)
                    .putGear(4)
                    .setMaxSize(200)                //限制大小
                    .launch(new OnMultiCompressListener() {
                        @Override
                        public void onStart() {
                            LogUtils.i("图片开始压缩");
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure the listener is not called, so the caller gets no result
                            // for this pick.
                            e.printStackTrace();
                            LogUtils.i("图片压缩失败");
                        }

                        @Override
                        public void onSuccess(List<File> files) {
                            LogUtils.i("图片压缩成功");
                            // The original items, the compressed files and the caller's type are
                            // reported together; with no listener set, the result is only logged.
                            if (selectorImageListener != null) {
                                selectorImageListener.getImageList(items, files, selectItemType);
                            }
                            for (File file1 : files) {
                                LogUtils.i("图片开始压缩后名称 : " + file1.getName() + " 大小: " + RxDataTool.byte2FitSize(file1.length()));
                            }

                        }
                    });
        }else {
            if (selectorImageListener!= null) {
                // Empty input still notifies the listener, so callers learn that the pick came
                // back empty.
                selectorImageListener.getImageList(new ArrayList<ImageItem>(), new ArrayList<File>(), selectItemType);
            }
        }
    }

    /**
     * The field is read when compression completes, not when it starts, so it must be set before
     * results arrive.
     */
    public void setSelectorImageListener(GetSelectorImage selectorImageListener) {
        this.selectorImageListener = selectorImageListener;
    }


    /**
     * Routes a forwarded activity result. RESULT_CODE_ITEMS with REQUEST_CODE_SELECT compresses as
     * SingleItem, and with REQUEST_MULTIPLECODE_SELECT as MultipleItem. Result code 1005 with
     * REQUEST_CODE_PREVIEW uses the preview list. Any other combination, or null data, does
     * nothing beyond clearing selectedItems.
     */
    public  void startScreen(Context context,int requestCode, int resultCode, Intent data){
        selectedItems.clear();
        if (resultCode ==  ImagePicker.RESULT_CODE_ITEMS) {
            LogUtils.i(" 从图片返回 12");
            if (data != null && requestCode == AppConstant.REQUEST_CODE_SELECT) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null && images.size()>0 ) {
                    startZip(context, images,SelectItemType.SingleItem);
                } else {
                    // An empty single-select result is reported with MultipleItem as its type.
                    startZip(context, new ArrayList<ImageItem>(),SelectItemType.MultipleItem);
                }
            }else if (data != null && requestCode == AppConstant.REQUEST_MULTIPLECODE_SELECT) {

                ArrayList<ImageItem> resultItems = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (resultItems != null) {
                    // The results are copied into the field, so the list passed to startZip is
                    // selectedItems itself, not the intent's list.
                    selectedItems.addAll(resultItems);
                }
                LogUtils.i(" 后 多选返回 imagesItems = " + selectedItems.size());
                if (selectedItems != null && selectedItems.size()>0 ) {
                    startZip(context, selectedItems,SelectItemType.MultipleItem);
                } else {
                    startZip(context, new ArrayList<ImageItem>(),SelectItemType.MultipleItem);
                }
            }
        } else if (resultCode ==  1005) {
            if (data != null && requestCode == AppConstant.REQUEST_CODE_PREVIEW) {
                //从预览界面返回
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                // Unlike the multi-select branch, the field is replaced by the intent's list
                // instead of being filled from it, so later clears act on that list.
                selectedItems = images != null ? images : new ArrayList<ImageItem>();
                if (selectedItems != null && selectedItems.size()>0) {
                    startZip(context, selectedItems,SelectItemType.MultipleItem);
                } else {
                    startZip(context, new ArrayList<ImageItem>(),SelectItemType.MultipleItem);
                }
            }
        }
    }
}
