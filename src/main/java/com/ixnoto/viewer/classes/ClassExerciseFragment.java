/*
 * Shows one class lesson exercise: its title, its markdown description, a two-row grid of example
 * photos, and a paged grid of submitted photos under a header that slides up as that grid scrolls.
 * onCreate unwraps the exercise from the arguments and either restores the two QuestRequests or
 * builds them. onCreateView binds the views, sets up both grids and the submit button, then loads
 * the example gallery. Each outcome of that load, except a connection or timeout error, starts the
 * submissions paging and the upload listener. Submitting a photo goes through a storage permission
 * check and a picker. Afterwards a finished upload or an existing-photo submission resets the
 * paginator and refreshes the submissions. onDestroyView releases every subscription and listener
 * that setupSubmissionsSection and setupSubmitButton attached.
 */
package com.ixnoto.viewer.classes;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.core.AppGlobals;
import app.common.api.PermissionHelper;
import app.util.DensityUtils;
import com.ixnoto.core.utils.NumberUtils;
import com.ixnoto.core.utils.ScrollViewUtils;
import com.ixnoto.core.viewlogger.ViewsLogger;
import com.ixnoto.greedolayout.GreedoLayoutManager;
import com.ixnoto.greedolayout.GreedoSpacingItemDecoration;
import com.ixnoto.network.ApiErrors;
import com.ixnoto.network.models.classes.ClassLesson;
import com.ixnoto.sdk.models.Photo;
import com.ixnoto.sdk.rest.ApiService;
import com.ixnoto.core.rest.QueryMap;
import com.ixnoto.sdk.rest.QuestCallback;
import com.ixnoto.sdk.rest.QuestRequest;
import com.ixnoto.ui.BaseFragment;
import com.ixnoto.ui.BottomBarButton;
import com.ixnoto.ui.emptystate.EmptyStateView;
import com.ixnoto.ui.pagination.RecyclerPaginator;
import com.ixnoto.viewer.R;
import com.ixnoto.components.views.loading.ProgressBarView;
import com.ixnoto.viewer.main.SubmitPhotoController;
import com.ixnoto.viewer.photodetail.FocusViewActivity;
import com.ixnoto.viewer.shared.photos.PhotoAdapter;
import com.ixnoto.viewer.quests.UploadsLibraryActivity;
import com.ixnoto.viewer.upload.ImagePicker;
import com.ixnoto.viewer.upload.UploadFormActivity;
import com.ixnoto.viewer.upload.Upload;
import com.ixnoto.viewer.upload.UploadManager;

import org.parceler.Parcels;

import java.util.List;

public class ClassExerciseFragment extends BaseFragment {

    private static final String TAG = "QuestFragment";
    /**
     * These keys are prefixed with TAG so they do not collide with other entries in the same
     * Bundle.
     */
    private static final String QUEST_ID_ARG = TAG + ".QUEST_ID";
    private static final String QUEST_REST_BINDER_ARG = TAG + ".QUEST_REST_BINDER";
    private static final String QUEST_SUBMISSIONS_REST_BINDER_ARG = TAG + ".QUEST_SUBMISSIONS_REST_BINDER";
    public static final String LESSON_EXERCISE_ID_ARG = TAG + ".LESSON_EXERCISE_ID";

    @Bind(R.id.class_exercise_title) TextView mExerciseTitle;
    @Bind(R.id.class_exercise_description) TextView mExerciseDescription;
    @Bind(R.id.class_exercise_inspiration_recycler_view) RecyclerView mInspirationRecyclerView;
    @Bind(R.id.class_exercise_submissions_recycler_view) RecyclerView mSubmittedPhotosRecyclerView;
    @Bind(R.id.class_exercise_header_layout) LinearLayout mLinearLayout;
    @Bind(R.id.button_submit_photo) BottomBarButton mSubmitPhotoButton;
    @Bind(R.id.empty_state_view) EmptyStateView mEmptyStateView;
    @Bind(R.id.exercise_scroll_view) ScrollView mExerciseScrollView;
    @Bind(R.id.exercise_progress_bar) ProgressBarView mProgressBarView;
    @Bind(R.id.class_exercise_frame_layout) FrameLayout mExerciseFrameLayout;
    @Bind(R.id.inspiration_gallery_empty_text) TextView mInspirationGalleryEmptyText;
    @Bind(R.id.submission_gallery_empty_text) TextView mSubmissionsGalleryEmptyText;

    private ClassLesson.LessonExercise lessonExercise;
    private rx.Subscription subscription;
    /**
     * Running total of vertical scroll deltas from scrollListener, in pixels. It is not reset when
     * the view is rebuilt.
     */
    private int scrollOffset;
    /**
     * Header height in pixels. It is first estimated by an explicit measure in
     * setupSubmissionsGrid and then replaced after layout. It serves both as the submissions
     * adapter's top gap and as the limit on how far the header may slide.
     */
    private int headerHeight = 0;
    private SubmitPhotoController submitController;
    private PhotoAdapter submissionsAdapter;
    private PhotoAdapter inspirationAdapter;
    private PhotoAdapter.Listener submissionsListener;

    /**
     * Stays null until the first inspiration outcome reaches setupSubmissionsSection, which is why
     * every use checks it for null first.
     */
    RecyclerPaginator submissionsPaginator;
    QuestRequest exampleGalleryRequest;
    QuestRequest submissionsRequest;

    /**
     * The retry button refreshes only the example gallery request when one exists. Its callback
     * then sets up the submissions again. The submissions request is refreshed directly only when
     * there is no gallery request.
     */
    private final EmptyStateView.Builder emptyStateError = EmptyStateView.Builder.builder()
            .title(R.string.cannot_reach_500px)
            .icon(R.drawable.ic_noconnection)
            .buttonText(R.string.retry)
            .buttonListener(view -> {
                if (exampleGalleryRequest != null) {
                    exampleGalleryRequest.refresh();
                } else if (submissionsRequest != null) {
                    submissionsRequest.refresh();
                }
            })
            .build();

    private final EmptyStateView.Builder emptyStateNoGallery = EmptyStateView.Builder.builder()
            .title(R.string.no_exercise_gallery_found)
            .subtitle(R.string.check_back_later)
            .build();

    public ClassExerciseFragment() {
        this.submitController = new SubmitPhotoController();
    }

    public static ClassExerciseFragment newInstance(int questId) {
        ClassExerciseFragment fragment = new ClassExerciseFragment();
        fragment.setArguments(makeArgs(questId));
        return fragment;
    }

    public static ClassExerciseFragment newInstance(Bundle args) {
        ClassExerciseFragment fragment = new ClassExerciseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static Bundle makeArgs(int questId) {
        Bundle args = new Bundle();
        args.putInt(QUEST_ID_ARG, questId);
        return args;
    }

    public static Bundle makeArgs(ClassLesson.LessonExercise lessonExercise) {
        Bundle args = new Bundle();
        args.putParcelable(LESSON_EXERCISE_ID_ARG, Parcels.wrap(lessonExercise));
        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();

        if (arguments != null) {
            lessonExercise = Parcels.unwrap(arguments.getParcelable(LESSON_EXERCISE_ID_ARG));
        }

        // This local variable shadows the field. QuestRequest.restore yields null when nothing was
        // saved under the key, including on a first start, and then a fresh request is built. A
        // restored request must have the callback of this new fragment instance attached.
        QuestRequest exampleGalleryRequest = QuestRequest.restore(
                savedInstanceState, QUEST_REST_BINDER_ARG);

        if (exampleGalleryRequest == null) {
            createInspirationRequest();
        } else {
            this.exampleGalleryRequest = exampleGalleryRequest;
            this.exampleGalleryRequest.setCallback(inspirationCallback);
        }

        QuestRequest submissionsRestRequest = QuestRequest.restore(savedInstanceState,
                QUEST_SUBMISSIONS_REST_BINDER_ARG);

        if (submissionsRestRequest == null) {
            createSubmissionsRequest();
        } else {
            this.submissionsRequest = submissionsRestRequest;
            this.submissionsRequest.setCallback(submissionsCallback);
        }

        // getActivity() is used without a null check, so this relies on onCreate running while the
        // fragment is attached.
        setActivityTitle();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_class_exercise, container, false);

        ButterKnife.bind(this, view);

        // The grids and the submit button are set up before bindExercise because loading can reach
        // the adapters and the paginator through the callbacks.
        setupInspirationGrid();
        setupSubmissionsGrid();
        setupSubmitButton();

        if (lessonExercise != null) {
            bindExercise();
        } else {
            showEmptyState(emptyStateNoGallery);
        }

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Both requests are saved under separate keys so onCreate can restore them independently.
        // A request may be null here when there is no gallery or no exercise.
        QuestRequest.save(outState, exampleGalleryRequest, QUEST_REST_BINDER_ARG);
        QuestRequest.save(outState, this.submissionsRequest, QUEST_SUBMISSIONS_REST_BINDER_ARG);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.submitController.refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        releaseRequests();
    }

    /**
     * PermissionHelper.checkAndRequest decides here. When the permission is already held it opens
     * the submit picker at once. Otherwise the request goes out with code 143, and the answer
     * arrives in onRequestPermissionsResult, which opens the plain picker under the same result
     * code 3592.
     */
    @OnClick(R.id.button_submit_photo)
    void onSubmitPhotoClicked() {
        PermissionHelper permissionHelper = PermissionHelper.builder()
                .fragment(this)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .requestCode(143)
                .build();

        if (permissionHelper.checkAndRequest()) {
            startActivityForResult(ImagePicker.getSubmitIntent(getContext()), 3592);
        }
    }

    /**
     * The picked image is reset right after the upload form is started, so a later picker result
     * is not mistaken for this one.
     */
    private void launchUploadForm() {
        Intent intent = UploadFormActivity.newIntent(getContext(), lessonExercise);
        startActivityForResult(intent, 172);
        ImagePicker.reset(getContext());
    }

    /**
     * Only result code 3592 is acted on, and only when the result is OK. A result that carries an
     * existing photo id is submitted as it is and never opens the upload form. Otherwise the form
     * opens only if ImagePicker finds a picked image.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 3592:
                if (data != null && data.hasExtra(UploadsLibraryActivity.EXTRA_EXISTING_PHOTO_ID)) {
                    submitExistingPhoto(data);
                    break;
                }
                if (ImagePicker.getPickedImage(data, getContext()) != null) {
                    launchUploadForm();
                }
                break;
        }
    }

    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                                     int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The picker opens only for code 143 with a granted result. Every other combination,
        // including other request codes, shows the storage-permission toast.
        if (requestCode == 143
                && PermissionHelper.isGranted(grantResults)) {
            startActivityForResult(ImagePicker.getPickerIntent(getContext()), 3592);
        } else {
            AppGlobals.showToast(R.string.enable_storage_permissions, android.widget.Toast.LENGTH_SHORT);
        }
    }

    /**
     * The default of 0 is never reached in practice because this is only called after hasExtra
     * confirmed the extra. On success the paginator is reset and the submissions refreshed, so the
     * new photo appears from page one.
     */
    private void submitExistingPhoto(Intent data) {
        int photoId = data.getIntExtra(UploadsLibraryActivity.EXTRA_EXISTING_PHOTO_ID, 0);

        ApiService apiService = ApiService.getInstance();
        apiService.submitToExercise(photoId, lessonExercise, () -> {
            if (submissionsPaginator != null) {
                submissionsPaginator.reset();
            }
            submissionsRequest.refresh();
        });
    }

    /**
     * Undoes each attachment made by setupSubmissionsSection and setupSubmitButton, so callbacks
     * cannot reach the views of a destroyed layout. ApiService.unsubscribe receives the page
     * subscription even before one exists.
     */
    private void releaseRequests() {
        if (exampleGalleryRequest != null) {
            exampleGalleryRequest.unsubscribe();
        }

        if (submissionsRequest != null) {
            submissionsRequest.unsubscribe();
        }

        ApiService.unsubscribe(this.subscription);
        UploadManager.getInstance().removeListener(this.uploadListener);

        detachScrollView(mSubmittedPhotosRecyclerView);
    }

    /**
     * A null request means the exercise has no example gallery, because createInspirationRequest
     * only builds one when a gallery exists. In that case the submissions start at once, since no
     * inspiration callback will ever trigger them.
     */
    private void loadInspiration() {
        if (exampleGalleryRequest == null) {
            mInspirationGalleryEmptyText.setVisibility(View.VISIBLE);
            setupSubmissionsSection();

            return;
        }

        // subscribe comes before load so the callback is attached before any result is delivered.
        exampleGalleryRequest.subscribe();
        exampleGalleryRequest.load();
    }

    private void setupSubmissionsSection() {
        // This runs after every inspiration load or not-found error. A second run drops the earlier
        // page subscription and upload listener before attaching new ones.
        ApiService.unsubscribe(this.subscription);
        UploadManager.getInstance().removeListener(uploadListener);
        // Each page the paginator emits asks the request for its next page. onLoadedMore later
        // calls finishLoading so the paginator can emit again.
        this.submissionsPaginator = RecyclerPaginator.attach(this.mSubmittedPhotosRecyclerView);
        this.subscription = this.submissionsPaginator.getPageObservable()
                .subscribe(page -> submissionsRequest.loadNext());

        this.submissionsRequest.subscribe();
        this.submissionsRequest.load();

        UploadManager.getInstance().addListener(uploadListener);

        // Once laid out, re-measure the header and pass its height to the submissions adapter.

        mInspirationRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself, so it runs once after the next layout pass, when
                // the title, description and inspiration grid have their real sizes. The
                // submissions grid is made visible only once the adapter has this measured header
                // height.
                mInspirationRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                headerHeight = mLinearLayout.getMeasuredHeight();
                submissionsAdapter.setHeaderHeight(headerHeight, getContext());
                mSubmittedPhotosRecyclerView.setVisibility(View.VISIBLE);
            }
        });
    }

    private void createInspirationRequest() {
        // Without an example gallery no request is built and exampleGalleryRequest stays null,
        // which loadInspiration and the retry button both treat as "no gallery".
        if (lessonExercise != null && lessonExercise.getExerciseExampleGallery() != null) {
            exampleGalleryRequest = QuestRequest.builder()
                    .endpoint("/user/private_galleries/items")
                    .callback(inspirationCallback)
                    .params(lessonExercise.getExerciseExampleGallery().toRestQueryParams())
                    .pageKey("page")
                    .usePageNumbers(true)
                    .build();
        }
    }

    private void createSubmissionsRequest() {
        if (lessonExercise == null) {
            return;
        }
        // The paging mode follows QuestRequest.usesNextPageCursor for this endpoint. When it is
        // true, pages are fetched by the "nextPage" cursor and page numbers are off. Otherwise
        // page numbers are used under "page" and there is no cursor key.
        submissionsRequest = QuestRequest.builder()
                .endpoint("/classes/lesson/submissions")
                .params(new QueryMap("class_id", lessonExercise.getClassId(), "lesson_id",
                        lessonExercise.getId()))
                .callback(submissionsCallback)
                .pageKey("page")
                .usePageNumbers(!QuestRequest.usesNextPageCursor("/classes/lesson/submissions"))
                .nextPageKey(QuestRequest.usesNextPageCursor("/classes/lesson/submissions")
                        ? "nextPage" : null)
                .build();
    }

    /**
     * The progress bar shown in onStart is hidden only by showEmptyState, which the submissions
     * callback calls on success and on handled errors.
     */
    private QuestCallback<Photo> inspirationCallback = new QuestCallback<Photo>() {
        @Override
        public void onStart() {
            super.onStart();

            mProgressBarView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onLoaded(List<Photo> photos) {
            if (photos.isEmpty()) {
                mInspirationGalleryEmptyText.setVisibility(View.VISIBLE);
                mInspirationRecyclerView.setVisibility(View.GONE);
            } else {
                inspirationAdapter.setPhotos(photos);
            }

            // The submissions are set up whether the gallery was empty or not, so the page always
            // moves on to its second section.
            setupSubmissionsSection();
        }

        @Override
        public void onError(Throwable error) {
            super.onError(error);
            // Connection and timeout errors replace the whole page with the retry state. A
            // not-found error is treated like an empty gallery, and the submissions still load.
            // Any other error only reaches the superclass handler.
            if (ApiErrors.isConnectionError(error) || ApiErrors.isTimeoutError(error)) {
                showEmptyState(emptyStateError);
            } else if (ApiErrors.isNotFoundError(error)) {
                mInspirationGalleryEmptyText.setVisibility(View.VISIBLE);
                mInspirationRecyclerView.setVisibility(View.GONE);

                setupSubmissionsSection();
            }
        }
    };

    private QuestCallback<Photo> submissionsCallback = new QuestCallback<Photo>() {

        @Override
        public void onLoaded(List<Photo> photos) {
            // Passing null hides the progress bar, ends any paginator loading and shows the
            // content frame instead of an empty state.
            showEmptyState(null);

            ViewsLogger.logItemsPage(photos, submissionsRequest.getSource());

            if (photos.isEmpty()) {
                mSubmissionsGalleryEmptyText.setVisibility(View.VISIBLE);
            } else {
                submissionsAdapter.setPhotos(photos);
            }
        }

        @Override
        public void onLoadedMore(List<Photo> photos) {
            // finishLoading lets the paginator emit its next page request. The new photos are
            // appended with addPhotos, not replacing the earlier ones.
            submissionsPaginator.finishLoading();

            ViewsLogger.logItemsPage(photos, submissionsRequest.getSource());
            submissionsAdapter.addPhotos(photos);
        }

        @Override
        public void onError(Throwable throwable) {
            super.onError(throwable);
            if (ApiErrors.isConnectionError(throwable) || ApiErrors.isTimeoutError(throwable)) {
                showEmptyState(emptyStateError);
            } else if (ApiErrors.isNotFoundError(throwable)) {

                showEmptyState(null);
                mSubmissionsGalleryEmptyText.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Only a finished upload matters. It resets the paginator and refreshes the submissions so the
     * new photo shows up from the first page.
     */
    private UploadManager.Listener uploadListener = new UploadManager.Listener() {

        @Override
        public void onUploadProgress(Upload upload) {

        }

        @Override
        public void onUploadFinished(Upload upload, boolean added) {
            if (submissionsPaginator != null) {
                submissionsPaginator.reset();
            }
            submissionsRequest.refresh();
        }

        @Override
        public void onUploadsUpdated(List<Upload> uploads) {

        }
    };

    private void bindExercise() {
        mExerciseTitle.setText(lessonExercise.getTitle());
        // The description is rendered as markdown into the TextView rather than set as plain text.
        markdown.text.render.MarkdownRenderer.render(mExerciseDescription, lessonExercise.getExerciseDescriptionMd());
        loadInspiration();
    }

    private void setActivityTitle() {
        getActivity().setTitle(R.string.class_exercise);
    }

    private void setupInspirationGrid() {
        Context context = getContext();
        PhotoAdapter.Listener listener = (view, photo, position) ->
                startActivity(createFocusIntent(photo, exampleGalleryRequest));
        this.inspirationAdapter = new PhotoAdapter(getContext());
        this.inspirationAdapter.setOnPhotoClickListener(listener);

        GreedoLayoutManager layoutManager = new GreedoLayoutManager(inspirationAdapter) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        // Row height is a quarter of the longer screen side. For example, 1080x1920 gives 480 px
        // rows and a 960 px tall grid, which is two rows. Vertical scrolling is turned off, so the
        // grid shows a fixed area inside the page's scroll view.
        int photoSpacing = Math.max(DensityUtils.getScreenWidth(context), DensityUtils.getScreenHeight(context)) / 4;
        layoutManager.setFixedHeight(true);
        layoutManager.setMaxRowHeight(photoSpacing);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mInspirationRecyclerView.getLayoutParams();
        layoutParams.height = 2 * photoSpacing;

        int spacing = DensityUtils.dpToPx(4, context);
        mInspirationRecyclerView.addItemDecoration(new GreedoSpacingItemDecoration(spacing));
        mInspirationRecyclerView.setAdapter(inspirationAdapter);
        mInspirationRecyclerView.setLayoutManager(layoutManager);
    }

    private void setupSubmissionsGrid() {
        Context context = getContext();

        // The listener is created once and kept, so rebuilding the view reuses it. Its result code
        // 1106 is not handled in onActivityResult.
        if (this.submissionsListener == null) {
            this.submissionsListener = (view, photo, position) ->
                    startActivityForResult(createFocusIntent(photo, submissionsRequest), 1106);
        }

        int windowWidth = DensityUtils.getScreenWidth(getContext());
        boolean isSplitWindow = ScrollViewUtils.isSplitWindow(getActivity());

        // The header is measured at exactly the window width, or half of it in split-window mode,
        // with an unconstrained height. This gives the adapter an initial header gap before any
        // layout has happened. setupSubmissionsSection later replaces it with the laid-out height.
        mLinearLayout.measure(View.MeasureSpec.makeMeasureSpec(
                        isSplitWindow ? windowWidth / 2 : windowWidth,
                        View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        headerHeight = mLinearLayout.getMeasuredHeight();


        submissionsAdapter = new PhotoAdapter(headerHeight, context);
        // Touches on the adapter's header space are passed on to the header layout.
        submissionsAdapter.setHeaderTouchListener((view, event) -> mLinearLayout.dispatchTouchEvent(event));
        submissionsAdapter.setOnPhotoClickListener(submissionsListener);
        mSubmittedPhotosRecyclerView.setAdapter(submissionsAdapter);

        GreedoLayoutManager layoutManager = new GreedoLayoutManager(submissionsAdapter);
        layoutManager.setFixedHeight(true);
        mSubmittedPhotosRecyclerView.setLayoutManager(layoutManager);

        int viewportWidth = Math.max(DensityUtils.getScreenWidth(context), DensityUtils.getScreenHeight(context));
        // Rows are at most a third of the longer screen side. For example, 1920 px gives 640 px.
        layoutManager.setMaxRowHeight(viewportWidth / 3);

        int spacing = DensityUtils.dpToPx(4, getActivity());
        mSubmittedPhotosRecyclerView.addItemDecoration(new GreedoSpacingItemDecoration(spacing));
        mSubmittedPhotosRecyclerView.addOnScrollListener(scrollListener);
    }

    private void setupSubmitButton() {
        // The button starts inactive, and this controller becomes the fragment's bottom-bar
        // controller. attachScrollView is paired with detachScrollView in releaseRequests.
        this.submitController.setButton(mSubmitPhotoButton);
        this.submitController.setActive(false);

        setBottomBarController(this.submitController);

        attachScrollView(mSubmittedPhotosRecyclerView);
    }

    private Intent createFocusIntent(Photo photo, QuestRequest request) {
        Intent intent = new Intent(getActivity(), FocusViewActivity.class);

        intent.putExtra(FocusViewActivity.INITIAL_PHOTO_ID_KEY, photo.getId());
        // The request key is passed so FocusViewActivity can keep paging through the same request
        // the grid was showing.
        intent.putExtra(FocusViewActivity.REST_BINDER_KEY, request.getKey());
        intent.putExtra(FocusViewActivity.SHOULD_PAGINATE_KEY, true);

        return intent;
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // Scrolling down gives a positive dy, so the running total grows as the list moves up.
            scrollOffset += dy;

            updateHeaderOffset(scrollOffset);
        }
    };

    // Moves the header up with the submissions list, but no further than its own height.
    private void updateHeaderOffset(int scrollOffset) {
        // The offset is clamped between minus the header height and 0. For example, with
        // headerHeight 300, scrollOffset 120 gives -120 and 500 gives -300. A negative
        // scrollOffset such as -50 clamps to 0, so the header never moves below its resting place.
        float headerOffset = NumberUtils.clamp(-Math.min(scrollOffset, headerHeight), -headerHeight, 0);
        mLinearLayout.setTranslationY(headerOffset);
    }

    /**
     * A null builder means the content should be shown. Either way the progress bar is hidden and
     * any paginator loading ends, so a failed page does not leave the paginator stuck. The content
     * frame and the empty-state view are always given opposite visibility.
     */
    private void showEmptyState(EmptyStateView.Builder emptyStateError) {
        mProgressBarView.setVisibility(View.GONE);
        if (this.submissionsPaginator != null) {
            this.submissionsPaginator.finishLoading();
        }

        mExerciseFrameLayout.setVisibility(emptyStateError != null ? View.GONE : View.VISIBLE);
        mEmptyStateView.setVisibility(emptyStateError == null ? View.GONE : View.VISIBLE);
        if (emptyStateError != null) {
            mEmptyStateView.bind(emptyStateError);
        }
    }

}
