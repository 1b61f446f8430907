package library.multiple_pictures_selector.listener;

import java.io.File;
import java.util.List;

import library.multiple_pictures_selector.bean.ImageItem;
import library.multiple_pictures_selector.utils.SelectItemType;

public interface GetSelectorImage {
    void getImageList(List<ImageItem> imageItems, List<File> files, SelectItemType selectItemType);
}
