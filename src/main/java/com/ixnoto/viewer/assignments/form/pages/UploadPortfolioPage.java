/*
 * Runs a form page where the user attaches photos to one section per specialty and each picked
 * image is uploaded in two steps. A thumbnail is loaded and added to its section, a photo record
 * is created through ApiService, and then UploadService is started with that record to transfer
 * the file. UploadManager callbacks are routed back to the section that holds the upload's uri,
 * and a successful upload is added to the gallery whose index was stored for its photo id. The
 * sections map, currentSectionKey and the two pending maps are shared by the fragment and its
 * inner classes, and the pending maps and key are kept across recreation through the saved state.
 * validate passes only when every section holds at least four photos.
 */
package com.ixnoto.viewer.assignments.form.pages;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.ixnoto.core.App;
import app.common.api.PermissionHelper;
import android.util.Size;
import com.ixnoto.core.utils.BitmapUtils;
import com.ixnoto.sdk.auth.SessionManager;
import com.ixnoto.sdk.models.GalleryItemsUpdate;
import com.ixnoto.core.models.Photo;
import com.ixnoto.core.models.PhotoUploadResult;
import com.ixnoto.sdk.models.Photographer;
import com.ixnoto.core.models.User;
import com.ixnoto.sdk.rest.ApiService;
import com.ixnoto.sdk.rest.RestQueryMap;
import com.ixnoto.viewer.R;
import com.ixnoto.viewer.assignments.form.BaseFormFragment;
import com.ixnoto.viewer.assignments.form.ImageUploadViewHolder;
import com.ixnoto.viewer.upload.ImagePickerUtils;
import com.ixnoto.viewer.upload.Upload;
import com.ixnoto.viewer.upload.UploadManager;
import com.ixnoto.viewer.upload.UploadService;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import retrofit.RetrofitError;

public class UploadPortfolioPage extends BaseFormFragment {

    public static final String TAG = UploadPortfolioPage.class.getName();

    @Bind(R.id.uploads_layout)
    LinearLayout mLayout;

    @Bind(R.id.uploads_scrollview)
    ScrollView mScrollView;

    /**
     * Maps a server photo id to the section index it was created for; filled in onPhotoUploaded
     * and removed in onUploadFinished, so each id triggers at most one gallery add.
     */
    private HashMap<Integer, Integer> pendingGalleryRequests = new HashMap<>();
    /**
     * Keyed by the upload's uri string; an entry is written on each progress event and removed
     * when the upload succeeds.
     */
    private HashMap<String, String> pendingUploads = new HashMap<>();
    /**
     * In-flight API subscriptions, all unsubscribed in onDestroyView.
     */
    private ArrayList<rx.Subscription> subscriptions = new ArrayList<>();

    private String[] specialties;
    /**
     * Specialty key of the section that should receive the next picked image; it is set before the
     * picker opens and read in onActivityResult, and it is saved because the fragment can be
     * recreated while the picker is open.
     */
    private String currentSectionKey;
    /**
     * Keyed by specialty key.
     */
    private HashMap<String, Section> sections = new HashMap<>();

    /**
     * State of one photo cell. photoId stays -1 until the server record exists.
     */
    public static class PhotoItem {

        public Bitmap thumbnail;
        public Uri uri;
        public int photoId;
        public boolean uploading = false;
        public boolean failed = false;
        /** Whether the photo is shown from the server; the photos here are picked on the device. */
        public boolean remote = false;

        PhotoItem(Bitmap thumbnail, Uri uri, int photoId) {
            this.thumbnail = thumbnail;
            this.uri = uri;
            this.photoId = photoId;
        }
    }

    /** What a photo's row asks of its section: a new try at its upload, or its removal. */
    public interface PhotoListener {
        void onRetryUpload(PhotoItem photo);

        void onPhotoRemoved(PhotoItem photo);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        specialties = getResources().getStringArray(R.array.assignments_specialties);

        // Restores the values onSaveInstanceState wrote under the same keys, replacing the empty
        // maps from the field initializers.
        if (savedInstanceState != null) {
            currentSectionKey = savedInstanceState.getString("sectionForUpload");
            pendingGalleryRequests = (HashMap) savedInstanceState.getSerializable("pendingGalleryRequests");
            pendingUploads = (HashMap) savedInstanceState.getSerializable("pendingUploads");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Registered here and removed in onDestroyView, so upload events only reach the page while
        // its views exist.
        UploadManager.getInstance().addListener(uploadListener);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setupScrollView(mScrollView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        UploadManager.getInstance().removeListener(uploadListener);
        // Cancels pending API calls so their callbacks do not run against a destroyed view.
        for (rx.Subscription sub : subscriptions) {
            sub.unsubscribe();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in onCreate.
        outState.putString("sectionForUpload", currentSectionKey);
        outState.putSerializable("pendingGalleryRequests", pendingGalleryRequests);
        outState.putSerializable("pendingUploads", pendingUploads);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_upload_portfolio_page;
    }

    public static UploadPortfolioPage newInstance() {
        return new UploadPortfolioPage();
    }

    @Override
    public String getTitle() {
        return getString(R.string.assignments_upload_portfolio);
    }

    @Override
    public String getSubtitle() {
        return getString(R.string.assignments_upload_subtitle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results for request code 99, the picker's code, are handled. The image goes to the
        // section named by currentSectionKey, and a uri the section already holds is not added
        // twice.
        if (requestCode == 99 && data != null) {
            Uri uri = ImagePickerUtils.getImageUri(data, getContext());
            if (uri != null) {
                Section section = sections.get(currentSectionKey);
                if (section != null && !section.containsPhoto(uri)) {
                    section.addPhoto(uri);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The picker is launched with the request code that onActivityResult handles.
        if (PermissionHelper.isGranted(grantResults)) {
            Intent intent = ImagePickerUtils.createPickerIntent(getContext());
            startActivityForResult(intent, 99);
        } else {
            // When permission is denied, only a toast is shown and the picker is not opened.
            App.showToast(R.string.enable_storage_permissions);
        }
    }

    /**
     * Step one of an upload: creates the server photo record with privacy set to 1, then hands the
     * result on the main thread to onPhotoUploaded, which starts the file transfer; errors go to
     * onUploadError.
     */
    private void uploadPhoto(PhotoItem item, int sectionIndex) {
        rx.Subscription subscription = ApiService.getInstance()
                .createPhoto(new RestQueryMap("privacy", 1))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(result -> onPhotoUploaded(sectionIndex, item, result),
                        error -> onUploadError(item, error),
                        this::removeSubscription);
        subscriptions.add(subscription);
    }

    /**
     * Uploads are matched to sections by uri, because events from the UploadManager singleton
     * carry no section.
     */
    private UploadManager.Listener uploadListener = new UploadManager.Listener() {

        @Override
        public void onUploadProgress(Upload upload) {
            // Events for a uri that no section holds are ignored.
            Section section = findSection(upload.getUri());
            if (section != null) {
                section.updateUploadProgress(upload);
                pendingUploads.put(upload.getUri().toString(), currentSectionKey);
            }
        }

        @Override
        public void onUploadsUpdated(List<Upload> uploads) {
        }

        @Override
        public void onUploadFinished(Upload upload, boolean success) {
            // The host activity must implement ErrorDisplay or this cast fails. On failure the
            // pending entries are left in place.
            if (!success) {
                ((BaseFormFragment.ErrorDisplay) getActivity()).showError(R.string.notification_upload_failed_body);
            } else {
                Section section = findSection(upload.getUri());
                if (section != null) {
                    section.updateUploadResult(upload);
                }

                // Removing the gallery request returns its section index; a null result means no
                // gallery add is owed for this photo id.
                pendingUploads.remove(upload.getUri().toString());
                Integer sectionId = pendingGalleryRequests.remove(upload.getPhoto().getId());
                if (sectionId != null) {
                    addPhotoToGallery(upload.getPhoto(), sectionId);
                }
            }
        }
    };

    /**
     * One specialty's block: a RecyclerView showing a header, the picked photos and empty
     * add-photo slots. photoUris and photos are kept in the same order, so index i in both lists
     * is adapter position i + 1.
     */
    public class Section {
        private String title;
        private ArrayList<Uri> photoUris;
        private ArrayList<PhotoItem> photos;
        private SectionAdapter adapter;
        private RecyclerView recyclerView;
        /**
         * Passed to uploadPhoto and later used as the gallery index in addGalleryItems.
         */
        private int sectionIndex;
        private String specialtyKey;
        UploadPortfolioPage page;

        /**
         * A thumbnail that fails to load is not added to the section.
         */
        private void onLoadError(Throwable error) {
            ((BaseFormFragment.ErrorDisplay) page.getActivity()).showError(R.string.assignments_cannot_load_file);
        }

        private class SectionViewHolder extends RecyclerView.ViewHolder {
            private final TextView titleView;
            private final ImageButton removeButton;

            public SectionViewHolder(View itemView) {
                super(itemView);
                titleView = (TextView) itemView.findViewById(R.id.section_title);
                removeButton = (ImageButton) itemView.findViewById(R.id.remove_section_button);
            }
        }

        /**
         * Position 0 is the header (view type 0); every other position is a photo cell (view type
         * 1). Positions after the last photo bind null, which gives an empty slot whose click
         * opens the picker.
         */
        public class SectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

            Section section;
            private Section parentSection;
            /**
             * Hold the specialty removed locally so onRemoveError can put it back.
             */
            private Photographer removedFromPhotographer;
            private Photographer.Specialty removedSpecialty;

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                RecyclerView.ViewHolder viewHolder;
                if (viewType == 0) {
                    View view = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.assignments_uploads_section, parent, false);
                    // SectionViewHolder is an inner class, so it is created through its enclosing
                    // Section.
                    viewHolder = section.new SectionViewHolder(view);
                } else {
                    View view = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.assignments_uploads_photo, parent, false);
                    viewHolder = new ImageUploadViewHolder(view, this::onAddPhotoClick);
                }

                return viewHolder;
            }

            private void onAddPhotoClick(View view) {
                // The picker opens only when request() returns true. Otherwise the picker is
                // opened later, from onRequestPermissionsResult.
                // Remembers which section should receive the picked image once
                // onActivityResult runs.
                section.page.currentSectionKey = section.specialtyKey;
                // check() returns true when the storage permission is already granted; otherwise a
                // request is made with code 142 and the picker waits for
                // onRequestPermissionsResult.
                if (PermissionHelper.builder().fragment(section.page).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .requestCode(142).build().check()) {
                    Intent intent = ImagePickerUtils.createPickerIntent(section.page.getContext());
                    section.page.getActivity().startActivityForResult(intent, 99);
                }
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                if (position == 0) {
                    bindSectionHeader(holder);
                } else {
                    bindPhoto(holder, position);
                }
            }

            private void bindPhoto(RecyclerView.ViewHolder holder, int position) {
                // Position 1 is index 0. With 2 photos and 6 rows, positions 1 and 2 bind photos
                // and positions 3 to 5 bind null.
                int index = position - 1;
                ImageUploadViewHolder photoHolder = ((ImageUploadViewHolder) holder);
                photoHolder.bind(index < section.photos.size() ? section.photos.get(index) : null,
                        parentSection);
            }

            private void bindSectionHeader(RecyclerView.ViewHolder holder) {
                SectionViewHolder sectionHolder = (SectionViewHolder) holder;
                sectionHolder.titleView.setText(section.title);
                sectionHolder.removeButton.setOnClickListener(this::onRemoveSectionClick);
            }

            /**
             * The specialty is removed from the photographer's list before the whole photographer
             * is sent. The section view is only removed once the server accepts the change, and
             * the local list is restored if it fails. The last remaining section cannot be
             * removed.
             */
            private void onRemoveSectionClick(View view) {
                if (section.page.sections.size() != 1) {
                    Photographer photographer =
                            ((BaseFormFragment.PhotographerProvider) section.page.getActivity()).getPhotographer();
                    Iterator<Photographer.Specialty> iterator = photographer.getSpecialities().iterator();
                    while (iterator.hasNext()) {
                        Photographer.Specialty specialty = iterator.next();
                        if (specialty.getSpecialtyKey().equals(section.specialtyKey)) {
                            removedFromPhotographer = photographer;
                            removedSpecialty = specialty;
                            iterator.remove();
                            break;
                        }
                    }
                    photographer.setIsForServer(true);
                    ApiService.getInstance()
                            .updatePhotographer(photographer)
                            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(this::onSpecialtyRemoved, this::onRemoveError);
                } else {
                    ((BaseFormFragment.ErrorDisplay) section.page.getActivity())
                            .showError(R.string.assignments_must_have_one_specialty);
                }
            }

            /**
             * The specialty is appended at the end of the list rather than at its old place. Both
             * fields are then cleared so a later failure cannot add it again.
             */
            private void onRemoveError(Throwable error) {
                if (removedFromPhotographer != null && removedSpecialty != null) {
                    removedFromPhotographer.getSpecialities().add(removedSpecialty);
                }
                removedFromPhotographer = null;
                removedSpecialty = null;
            }

            /**
             * Dropping the section from the map keeps findSection and validate from seeing it
             * again.
             */
            private void onSpecialtyRemoved(Photographer photographer) {
                section.page.mLayout.removeView(section.recyclerView);
                section.photos.clear();
                section.photoUris.clear();
                section.recyclerView = null;
                section.adapter = null;
                section.page.sections.remove(section.specialtyKey);
            }

            @Override
            public int getItemViewType(int position) {
                if (position == 0) {
                    return 0;
                } else {
                    return 1;
                }
            }

            @Override
            public int getItemCount() {
                // Worked values: 0 photos gives 6 rows (header and 5 slots), 4 photos gives max(6,
                // 6) = 6, and 5 photos gives 7, which is the header, the 5 photos and one add
                // slot.
                return Math.max(6, section.photos.size() + 2); // 1 for section title and 1 for add photo
            }
        }

        // Adapter position of a photo; position 0 holds the section header
        private int photoPosition(Uri uri) {
            // An unknown uri falls back to position 1, the first photo cell.
            int position = photoUris.indexOf(uri);
            if (position == -1) {
                return 1;
            } else {
                return position + 1;
            }
        }

        public void addPhoto(Uri uri) {
            loadPhoto(uri, true);
        }

        /**
         * Decodes with a 256 by 256 target size on the io scheduler and delivers the bitmap on the
         * main thread.
         */
        private void loadPhoto(Uri uri, boolean upload) {
            BitmapUtils.loadScaledBitmap(uri, new Size(256, 256), App.getContext()
                    .getContentResolver())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(bitmap -> onPhotoLoaded(uri, upload, bitmap), this::onLoadError);
        }

        /**
         * A null bitmap is dropped without a message. The photo is added to both lists before the
         * upload starts, so findSection can already locate it when upload events arrive.
         */
        final void onPhotoLoaded(Uri uri, boolean upload, Bitmap bitmap) {
            if (bitmap != null) {
                PhotoItem photoItem = new PhotoItem(bitmap, uri, -1);
                photos.add(photoItem);
                photoUris.add(uri);
                if (upload) {
                    page.uploadPhoto(photoItem, sectionIndex);
                }
                // Matches getItemCount: when the fifth photo arrives, the count goes from 6 to 7,
                // so a row is inserted; with fewer photos it stays at 6 and an empty slot becomes
                // a photo.
                if (photos.size() >= 5) {
                    adapter.notifyItemInserted(photoPosition(uri));
                } else {
                    adapter.notifyItemChanged(photoPosition(uri));
                }
            }
        }

        public void removePhoto(PhotoItem photo) {
            // The position is read before the uri is removed, because afterwards photoPosition
            // falls back to 1.
            int position = photoPosition(photo.uri);

            int oldCount = photoUris.size();
            photoUris.remove(photo.uri);
            boolean removed = photos.remove(photo);
            if (removed) {
                // With 5 or more photos, removing one drops the row count by one. With 4 or
                // fewer, getItemCount stays at 6, so the rows from the removed position on are
                // notified instead.
                if (oldCount > 4) {
                    adapter.notifyItemRemoved(position);
                } else {
                    adapter.notifyItemRangeChanged(position, photoUris.size() + 1);
                }
            }
        }

        public boolean containsPhoto(Uri uri) {
            return photoUris.contains(uri);
        }

        public void updateUploadProgress(Upload result) {
            int position = photoPosition(result.getUri());
            // The lookup gives no ImageUploadViewHolder for the header or for a row that is not on
            // screen, and such rows are skipped.
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
            if (holder instanceof ImageUploadViewHolder) {
                ((ImageUploadViewHolder) holder).updateProgress(result);
            }
        }

        public void updateUploadResult(Upload result) {
            int position = photoPosition(result.getUri());
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
            if (holder instanceof ImageUploadViewHolder) {
                ((ImageUploadViewHolder) holder).updateResult(result);
            }
        }

        /**
         * List index plus one gives the adapter position, the same mapping photoPosition uses; an
         * unknown uri is ignored.
         */
        public void markFailed(Uri uri) {
            int position = photoUris.indexOf(uri);
            if (position != -1) {
                photos.get(position).failed = true;
                adapter.notifyItemChanged(position + 1);
            }
        }

        /**
         * Creates a new server record for the same PhotoItem, so its photoId is replaced when that
         * call succeeds.
         */
        public void retryUpload(PhotoItem photo) {
            page.uploadPhoto(photo, sectionIndex);
        }

        public int getPhotoCount() {
            return photos.size();
        }
    }
    /**
     * The id is stored against the section before the service starts, so onUploadFinished can find
     * it. The service receives the uri, the create result, the form flag and the access token read
     * at this moment.
     */
    final void onPhotoUploaded(int sectionId, PhotoItem item, PhotoUploadResult result) {
        pendingGalleryRequests.put(result.getPhoto().getId(), sectionId);
        item.photoId = result.getPhoto().getId();
        Intent intent = new Intent(getActivity(), UploadService.class)
                .putExtra(UploadService.EXTRA_URI, item.uri)
                .putExtra(UploadService.EXTRA_UPLOAD_RESULT, result)
                .putExtra(UploadService.EXTRA_FROM_ASSIGNMENT_FORM, true);

        String authToken = SessionManager.getInstance().getAccessToken().token;
        intent.putExtra(UploadService.EXTRA_ACCESS_TOKEN, authToken);
        getActivity().startService(intent);
    }

    /**
     * Only RetrofitError is handled. A network failure with no response also shows a message, and
     * any RetrofitError marks the row as failed.
     */
    private void onUploadError(PhotoItem item, Throwable error) {
        if (error instanceof RetrofitError) {
            RetrofitError retrofitError = (RetrofitError) error;
            if (retrofitError.getResponse() == null && retrofitError.getKind() == RetrofitError.Kind.NETWORK) {
                ((BaseFormFragment.ErrorDisplay) getActivity()).showError(R.string.notification_upload_failed_body);
            }
            Section section = findSection(item.uri);
            if (section != null) {
                section.markFailed(item.uri);
            }
        }
    }

    final void removeSubscription() {
        subscriptions.remove(this);
    }

    /**
     * Returns the first section whose list holds the uri, or null. HashMap order is not fixed, so
     * if two sections held the same uri, which one is returned could vary.
     */
    private Section findSection(Uri uri) {
        Section found = null;
        for (Section section : sections.values()) {
            if (section.containsPhoto(uri)) {
                found = section;
                break;
            }
        }
        return found;
    }

    /**
     * Adds the single photo id to the current user's gallery at sectionIndex. The results are only
     * logged, so no main-thread observer is needed.
     */
    private void addPhotoToGallery(Photo photo, int sectionIndex) {
        int userId = User.getCurrentUser().getId();
        int photoId = photo.getId();

        GalleryItemsUpdate itemsUpdate = new GalleryItemsUpdate(new Integer[]{photoId}, null);

        rx.Subscription subscription = ApiService.getInstance()
                .addGalleryItems(userId, sectionIndex, itemsUpdate)
                .subscribe(UploadPortfolioPage::logGalleryAddSuccess,
                        error -> logGalleryAddError(sectionIndex, error),
                        this::removeCompletedSubscription);
        subscriptions.add(subscription);
    }

    private static void logGalleryAddSuccess(Object response) {
        Log.d(TAG, "Photo added to gallery");
    }

    static void logGalleryAddError(int sectionIndex, Throwable error) {
        Log.d(TAG, "Error adding photo to gallery (id: " + sectionIndex + ")", error);
    }

    final void removeCompletedSubscription() {
        subscriptions.remove(this);
    }

    /**
     * Stops at the first section with fewer than 4 photos and shows an error. Photos still
     * uploading or marked failed count as well, and a page with no sections passes.
     */
    @Override
    public boolean validate() {
        for (Section section : sections.values()) {
            if (section.getPhotoCount() < 4) {
                ((BaseFormFragment.ErrorDisplay) getActivity()).showError(R.string.assignments_upload_at_least_four);
                return false;
            }
        }
        return true;
    }
}
