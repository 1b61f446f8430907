/*
 * Describes one image folder by name, path, cover image and image list; two folders are equal when
 * path and name match ignoring case.
 */
package library.multiple_pictures_selector.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ImageFolder implements Serializable{
    public String name;                         //当前文件夹的名字
    public String path;                         //当前文件夹的路径
    public ImageItem cover;                     //当前文件夹需要要显示的缩略图
    public ArrayList<ImageItem> images;//该文件夹下的所有图片的集合

    @Override
    public boolean equals(Object o) {
        // A non-folder argument fails the cast and falls back to identity comparison.
        try {
            ImageFolder folder = (ImageFolder) o;
            return (o == null) ? false : path.equalsIgnoreCase(folder.path) && name.equalsIgnoreCase(folder.name);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return super.equals(o);
    }
}
