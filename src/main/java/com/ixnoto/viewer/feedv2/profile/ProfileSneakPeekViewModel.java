/*
 * Loads one user's photos for a profile preview. The constructor builds and starts a paged request
 * on the photos endpoint for the given user id. Its callback turns start, completion and error
 * into RestResult values passed to photosResource, and the request is unbound when the view model
 * is cleared.
 */
package com.ixnoto.viewer.feedv2.profile;

import android.arch.lifecycle.ViewModel;

import com.ixnoto.sdk.models.Photo;
import com.ixnoto.sdk.rest.PagedRequest;
import com.ixnoto.sdk.rest.QueryParams;
import com.ixnoto.sdk.rest.RequestCallback;
import com.ixnoto.sdk.rest.RestResult;

import app.shared.core.ResultLiveData;

import java.util.List;

public class ProfileSneakPeekViewModel extends ViewModel {
    private ResultLiveData<RestResult<List<Photo>>> photosResource = new ResultLiveData<>();
    private PagedRequest<Photo> photosRequest;

    /**
     * Field initializers run before the constructor body, so this is assigned by the time the
     * builder receives it.
     */
    private RequestCallback<Photo> photosCallback = new RequestCallback<Photo>() {

        @Override
        public void onError(Throwable e) {
            photosResource.b(RestResult.error(null));
        }

        @Override
        public void onComplete(List<Photo> response) {
            photosResource.b(RestResult.success(response));
        }

        @Override
        public void onStart() {
            photosResource.b(RestResult.loading());
        }
    };

    /**
     * The int parameter means the default ViewModelProvider factory, which needs a no-argument
     * constructor, cannot create this class. Paging depends on the cache: an uncached endpoint
     * gets a new request with no next-page key, and a cached one gets key nextPage.
     */
    public ProfileSneakPeekViewModel(int userId) {
        PagedRequest.Builder photosRequestBuilder = PagedRequest.builder();
        photosRequestBuilder.endpoint("/photos");
        photosRequestBuilder.params(buildPhotoParams(userId));
        photosRequestBuilder.callback(photosCallback);
        photosRequestBuilder.pageKey("page");
        boolean isNewRequest = !PagedRequest.isCached("/photos");
        photosRequestBuilder.newRequest(isNewRequest);
        photosRequestBuilder.nextPageKey(PagedRequest.isCached("/photos") ? "nextPage" : null);
        photosRequest = photosRequestBuilder.build();
        photosRequest.bind();
        photosRequest.load();
    }

    public ResultLiveData<RestResult<List<Photo>>> getPhotosResource() {
        return photosResource;
    }

    /**
     * Arguments alternate name and value, giving feature=user, user_id=userId and rpp=25.
     */
    private QueryParams buildPhotoParams(int userId) {
        return new QueryParams(
                "feature",
                "user",
                "user_id",
                userId,
                "rpp",
                25
        );
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Undoes the bind call made in the constructor.
        photosRequest.unbind();
    }
}
