/*
 * Maps a ContentType to its MIME string; FORM, and any value added later, falls through to
 * multipart/form-data.
 */
package library.net.retrofit;

public class RxContextType {

    public enum ContentType {
        FORM
    }

    public static String typeToString(ContentType contentType) {
        switch (contentType) {
            case FORM:
            default:
                return "multipart/form-data";
        }
    }
}
