/*
 * Callers use the ImageRepository signatures with strings and files. Each default method wraps
 * strings with text() and files with file(), then calls the annotated overload of the same name,
 * which Retrofit sends as a multipart POST. saveLargeImage also carries timeout headers that
 * CustomTimeoutInterceptor reads and removes before the request goes out.
 */
package app.network;

import com.google.gson.Gson;

import java.io.File;
import java.util.List;

import ixvelio.app.remove.network.model.EraseObjectResponseV5;
import ixvelio.app.remove.network.model.MaskObject;
import ixvelio.app.remove.network.model.SaveLargeImageModel;
import ixvelio.app.remove.network.model.SaveLargeImageResponse;
import ixvelio.app.remove.network.model.ScanObjectResponse;
import kotlinx.coroutines.Deferred;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Retrofit service of the backend (base URL R.string.base_endpoint). The annotated methods are the
 * multipart endpoints; the ImageRepository methods are default methods that turn the files into
 * parts, since the client's only converter (Gson) cannot send files. Null parts are left out.
 */
public interface RestServerInterface extends ImageRepository {
    @Multipart
    @POST("v1/objects/scan")
    Deferred<ScanObjectResponse> scanObjects(@Part("language") RequestBody language, @Part("session_id") RequestBody sessionId,
                                             @Part MultipartBody.Part originalPreviewImage);

    /**
     * mask_objects is a single text part holding the whole object list as JSON.
     */
    @Multipart
    @POST("v1/objects/erase")
    Deferred<EraseObjectResponseV5> eraseObject(@Part("session_id") RequestBody sessionId, @Part MultipartBody.Part originalImage,
                                                @Part MultipartBody.Part maskBase, @Part MultipartBody.Part maskBrush,
                                                @Part("mask_objects") RequestBody maskObjects);

    // Composing a full-size image takes longer than the client's default timeouts allow for.
    @Multipart
    @Headers({CustomTimeoutInterceptor.READ_TIMEOUT + ": 60", CustomTimeoutInterceptor.WRITE_TIMEOUT + ": 60"})
    @POST("v1/images/save-large")
    Deferred<SaveLargeImageResponse> saveLargeImage(@Part("session_id") RequestBody sessionId, @Part MultipartBody.Part previewImage,
                                                    @Part MultipartBody.Part originalImage, @Part MultipartBody.Part previewMask);

    /**
     * Because text() and file() return RequestBody and Part, Java resolves this call to the
     * annotated endpoint rather than back to this method.
     */
    @Override
    default Deferred<ScanObjectResponse> scanObjects(String language, String sessionId, File originalPreviewImage) {
        return scanObjects(text(language), text(sessionId), file("original_preview_image", originalPreviewImage));
    }

    @Override
    default Deferred<EraseObjectResponseV5> eraseObject(String sessionId, File originalImage, File maskBase, File maskBrush, List<MaskObject> maskObjects) {
        // A null list leaves mask_objects out; otherwise a new Gson serializes it, e.g. two
        // MaskObjects become one JSON array of two entries.
        return eraseObject(text(sessionId), file("original_image", originalImage), file("mask_base", maskBase),
                file("mask_brush", maskBrush), maskObjects == null ? null : text(new Gson().toJson(maskObjects)));
    }

    @Override
    default Deferred<SaveLargeImageResponse> saveLargeImage(SaveLargeImageModel body) {
        // All four parts come from the model; any null file among them is simply not sent.
        return saveLargeImage(text(body.getSessionId()), file("preview_image", body.getPreviewImageFile()),
                file("original_image", body.getOriginalImageFile()), file("preview_mask", body.getPreviewMask()));
    }

    /**
     * Returns null for a null value so the part is dropped; otherwise the text is sent as
     * text/plain.
     */
    static RequestBody text(String value) {
        return value == null ? null : RequestBody.create(value, MediaType.parse("text/plain"));
    }

    /**
     * The part uses the given field name and the file's own name as filename, e.g.
     * file("mask_base", new File(dir, "m.png")) sends field mask_base with filename m.png and the
     * file's bytes as application/octet-stream.
     */
    static MultipartBody.Part file(String name, File file) {
        return file == null ? null
                : MultipartBody.Part.createFormData(name, file.getName(), RequestBody.create(file, MediaType.parse("application/octet-stream")));
    }
}
